/*
 * Builds the form for the balloon request. Its thirteen fields, including those named a, b, c and
 * d, go under keys of the same name together with version, channelID and platform, and the result
 * is wrapped with code "27" under "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟气球（升级礼物）
 */
public class VBalloonRq extends BaseRequest {

	public String userid;
	public String time;
	public String roomid;
	public String count;
	public String x;
	public String y;
	public String type;
	public String a;
	public String b;
	public String c;
	public String d;
	public String sign;
	/**
	 * All values are strings. A field left null is dropped from the JSON object by put, so the
	 * server sees the key as absent rather than empty.
	 */
	public String phoneinfo;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("time", time);
			jsonobject.put("roomid", roomid);
			jsonobject.put("count", count);
			jsonobject.put("x", x);
			jsonobject.put("y", y);
			jsonobject.put("type", type);
			jsonobject.put("a", a);
			jsonobject.put("b", b);
			jsonobject.put("c", c);
			jsonobject.put("d", d);
			jsonobject.put("sign", sign);
			jsonobject.put("phoneinfo", phoneinfo);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key is computed only from userid, version, channelID, platform and the fixed
			// "10134". The position, sign and phoneinfo fields do not affect it.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10134"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a put throws, the map is returned without "method".
		return map;
	}
}
