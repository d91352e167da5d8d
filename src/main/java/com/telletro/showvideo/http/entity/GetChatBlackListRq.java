/*
 * Builds the map for fetching a user's chat black list. userid, with the inherited version,
 * channelID and platform, goes into JSON, and HttpPostContentUtil encodes it as the "method"
 * entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetChatBlackListRq extends BaseRequest {
    public String userid;

    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonobject = new JSONObject();

        try {
            jsonobject.put("userid", userid);
            jsonobject.put("version", version);
            jsonobject.put("channelID", channelID);
            jsonobject.put("platform", platform);
            // Unlike the requests built with requestUYITVMethod, this key comes from
            // getChatBlackList and depends only on userid and version.
            jsonobject.put("key", VideoJNIUtil.getChatBlackList(userid, version));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("38", jsonobject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
