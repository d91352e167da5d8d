/*
 * Builds a group-scoped request: userid, groupid and the inherited version, channelID and platform
 * go into a JSON object, a key is added, and the object becomes the single method entry of the
 * returned map.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取开播家族的房间
 */
public class GetOccRoomListRq extends BaseRequest {

	public String userid;
	public String groupid;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("groupid", groupid);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// This key comes from getOccRoomListRq, with its arguments in the order userid,
			// channelID, platform, version; groupid is sent but is not part of it.
			jsonobject.put("key", VideoJNIUtil.getOccRoomListRq(userid, channelID, platform, version));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
