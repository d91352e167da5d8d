/*
 * Builds the map for requesting the car records of one category for a user. userid and category,
 * plus the inherited version, channelID and platform, are packed into JSON with a VideoJNIUtil
 * key, and HttpPostContentUtil encodes that JSON as the map's "method" value.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 坐骑分类记录
 */

public class GetCCarListV7Rq extends BaseRequest {
    public String category;
    public String userid;

    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonobject = new JSONObject();

        try {
            jsonobject.put("userid", userid);
            jsonobject.put("category", category);
            jsonobject.put("version", version);
            jsonobject.put("channelID", channelID);
            jsonobject.put("platform", platform);
            // The key is computed from userid, version, channelID and platform only, so category
            // does not change it.
            jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "186"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("64", jsonobject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
