/*
 * Builds the login-validation form. Device, account and phone fields go under their own names with
 * the BaseRequest fields, and the object is wrapped with code "27" under "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录验证
 */
public class ValidateLoginRq extends BaseRequest {

	public String userid;
	public String roomid;
	public String deviceid;
	public String etype;
	public String imei;
	public String imsi;
	public String password;
	public String pbrand;
	public String phoneinfo;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("roomid", roomid);
			jsonobject.put("deviceid", deviceid);
			jsonobject.put("etype", etype);
			jsonobject.put("imei", imei);
			jsonobject.put("imsi", imsi);
			jsonobject.put("password", password);
			jsonobject.put("pbrand", pbrand);
			jsonobject.put("phoneinfo", phoneinfo);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// validateLoginRq takes roomid, password, userid, deviceid, etype, platform, channelID
			// and version in that order. imei, imsi, pbrand and phoneinfo are sent but not passed
			// in, so changing them leaves the key unchanged.
			jsonobject.put("key", VideoJNIUtil.validateLoginRq(roomid, password, userid, deviceid, etype, platform, channelID, version));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a JSON put throws, the map comes back empty.
		return map;
	}
}
