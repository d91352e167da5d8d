/*
 * Serialises userid, roomid, d_blevel and d_clevel with the inherited version, channelID and
 * platform into a JSON object, adds a key, and wraps the encoded JSON under "method" in a new map.
 * Nothing is cached between calls, so changed fields take effect the next time getMap is called.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入房间后统计 IM 聊天室连接的请求参数
 */
public class CroombyImRq extends BaseRequest {

	public String userid;
	public String roomid;
	public String d_blevel;
	public String d_clevel;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("roomid", roomid);
			jsonobject.put("d_blevel", d_blevel);
			jsonobject.put("d_clevel", d_clevel);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// roomid, d_blevel and d_clevel are sent but not used for the key, which depends only
			// on userid, version, channelID, platform and "10148".
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10148"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
