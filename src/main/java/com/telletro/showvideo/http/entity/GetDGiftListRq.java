/*
 * Builds the map for fetching the gift list. userid, type and gversion, with the inherited
 * version, channelID and platform, go into JSON, a key from VideoJNIUtil.requestGetDGiftList is
 * added, and HttpPostContentUtil encodes the whole object as the "method" entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取礼物标题列表
 */

public class GetDGiftListRq extends BaseRequest {

    public String userid;
    public String type;
    public String gversion;

    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonobject = new JSONObject();

        try {
            jsonobject.put("userid", userid);
            jsonobject.put("type", type);
            jsonobject.put("gversion", gversion);
            jsonobject.put("version", version);
            jsonobject.put("channelID", channelID);
            jsonobject.put("platform", platform);
            // The key covers userid, version, channelID and platform but not type or gversion.
            jsonobject.put("key", VideoJNIUtil.requestGetDGiftList(userid, version, channelID, platform));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("25", jsonobject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
