/*
 * Builds the request asking whether the user may enter a room: user, role and device details,
 * roomid and type, plus the BaseRequest version, channelID and platform, go into a JSONObject with
 * a key from VideoJNIUtil, and the encoded text becomes the "method" map entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否能进入房间
 */
public class IsEnterChatroomRq extends BaseRequest {

	public String userid;
	public String richeslevel;
	public String role;
	public String isonstealth;
	public String deviceid;
	public String roomid;
	public String type;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("richeslevel", richeslevel);
			jsonobject.put("role", role);
			jsonobject.put("isonstealth", isonstealth);
			jsonobject.put("deviceid", deviceid);
			jsonobject.put("roomid", roomid);
			// Since JSONObject.put with a null value removes the key, any field left null is
			// simply absent from the JSON.
			jsonobject.put("type", type);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key is computed only from roomid and userid; the other fields are sent but do
			// not affect it.
			jsonobject.put("key", VideoJNIUtil.getIsEnterChatroom(roomid, userid));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
