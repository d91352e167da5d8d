/*
 * Builds the new red envelope grab request: userid, p, roomid and redinfo plus the BaseRequest
 * version, channelID and platform go into a JSONObject with a key from VideoJNIUtil, and the
 * encoded text is stored under "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新抢红包
 */
public class KnockNewRedEnvelopeRq extends BaseRequest {

	public String userid;
	public String p;
	public String roomid;
	public String redinfo;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("p", p);
			jsonobject.put("roomid", roomid);
			jsonobject.put("redinfo", redinfo);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key uses only userid, version, channelID, platform and the fixed code "10104";
			// roomid and redinfo are sent but not included.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10104"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
