/*
 * Builds the request map for a list of car owners, sending category, carid, richeslevel and page
 * for the given user. These and the inherited version, channelID and platform go into JSON,
 * VideoJNIUtil supplies the key, and HttpPostContentUtil encodes the result as the "method" entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买坐骑的推荐骑手
 */

public class GetCarOwnerListRq extends BaseRequest {
    public String category;
    public String userid;
    public String carid;
    public String page;
    public String richeslevel;//富豪等级

    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonobject = new JSONObject();

        try {
            jsonobject.put("userid", userid);
            jsonobject.put("category", category);
            jsonobject.put("carid", carid);
            jsonobject.put("richeslevel", richeslevel);
            jsonobject.put("page", page);
            jsonobject.put("version", version);
            jsonobject.put("channelID", channelID);
            jsonobject.put("platform", platform);
            // Every value here is a String, and org.json's put removes a key whose value is null,
            // so an unset page or richeslevel is left out of the JSON instead of being sent as
            // null.
            jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "124"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("25", jsonobject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
