/*
 * Builds the form map for a car purchase request. The request fields and the version, channelID
 * and platform inherited from BaseRequest go into a JSON object, a key from VideoJNIUtil is added,
 * and HttpPostContentUtil turns the object into the single "method" entry of the returned map.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买坐骑
 */

public class GetBuyCarV7Rq extends BaseRequest {
    public String userid;
    public String carid;
    public String type;
    public String isswitch;
    public String p;

    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonobject = new JSONObject();

        // map.put is the last step, so a JSONException anywhere above leaves the returned map
        // empty after the stack trace is printed; org.json's put drops a key whose value is null,
        // so unset fields are simply absent from the JSON.
        try {
            jsonobject.put("userid", userid);
            jsonobject.put("carid", carid);
            jsonobject.put("type", type);
            jsonobject.put("isswitch", isswitch);
            jsonobject.put("p", p);
            jsonobject.put("version", version);
            jsonobject.put("channelID", channelID);
            jsonobject.put("platform", platform);
            jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "187"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("64", jsonobject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
