/*
 * Builds the paged request map for a chatroom game list, sending userid, richeslevel, page, age,
 * address, talentlevel, experiencelevel and roomid along with the inherited version, channelID and
 * platform. The JSON gets a VideoJNIUtil key, and HttpPostContentUtil turns it into the returned
 * map's only "method" entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetChatroomGameListRq extends BaseRequest {
    public String userid;
    public String richeslevel;
    public String page;
    public String age;
    public String address;
    public String talentlevel;
    public String experiencelevel;
    public String roomid;

    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jsonobject = new JSONObject();

        try {
            jsonobject.put("userid", userid);
            jsonobject.put("richeslevel", richeslevel);
            jsonobject.put("page", page);
            jsonobject.put("age", age);
            jsonobject.put("address", address);
            jsonobject.put("talentlevel", talentlevel);
            jsonobject.put("experiencelevel", experiencelevel);
            jsonobject.put("roomid", roomid);
            jsonobject.put("version", version);
            jsonobject.put("channelID", channelID);
            jsonobject.put("platform", platform);
            // The key takes userid, version, channelID and platform, so the filter fields and
            // roomid can change without changing the key.
            jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "139"));
            map.put("method", HttpPostContentUtil.getInstance().sendJSONData("64", jsonobject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
