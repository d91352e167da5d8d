/*
 * Builds the map for a daily reward request. userid, p and sign, plus the inherited version,
 * channelID and platform, go into JSON with a VideoJNIUtil key, and HttpPostContentUtil encodes it
 * as the single "method" entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDayRewardRq extends BaseRequest {
    public String userid;
    public String p;
    public String sign;

    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonobject = new JSONObject();

        try {
            jsonobject.put("userid", userid);
            jsonobject.put("p", p);
            jsonobject.put("sign", sign);
            jsonobject.put("version", version);
            jsonobject.put("channelID", channelID);
            jsonobject.put("platform", platform);
            // p and sign are sent as given but are not inputs to the key.
            jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "199"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("19", jsonobject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
