/*
 * Builds the kick or mute request: userid, friendid, roomid and type, plus the BaseRequest
 * version, channelID and platform, go into a JSONObject with a key from VideoJNIUtil, and the
 * encoded text is returned under "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 踢出房间或禁言
 */
public class IsKickBanChatRq extends BaseRequest {

	public String userid;
	public String friendid;
	public String roomid;
	public String type;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("friendid", friendid);
			jsonobject.put("roomid", roomid);
			jsonobject.put("type", type);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key uses userid, version, friendid and type in that order; roomid is sent but is
			// not part of the key.
			jsonobject.put("key", VideoJNIUtil.getIsKickBanChat(userid, version, friendid, type));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
