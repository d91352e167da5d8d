/*
 * Builds the map for the list of cars to buy in one category. userid and category, with the
 * inherited version, channelID and platform and a VideoJNIUtil key, go into JSON that
 * HttpPostContentUtil encodes as the "method" value.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据分类获取购买坐骑列表
 */


public class GetCategoryCarListRq extends BaseRequest {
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
            jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "174"));
            // If any put above throws, this line is skipped and the caller gets a map with no
            // entries.
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("25", jsonobject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
