/*
 * Builds the SMS code login request: phone number, SMS code, type, roomid and device details plus
 * the BaseRequest version, channelID and platform go into a JSONObject with a key from
 * VideoJNIUtil, and the encoded text is returned under "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码登录
 */
public class LoginByPhoneRq extends BaseRequest {

	public String phonenumber;
	public String smscode;
	public String type;
	public String roomid;
	public String deviceid;
	public String pbrand;
	/**
	 * imei, imsi and phoneinfo are sent as given; a null value leaves that key out of the JSON.
	 */
	public String imei;
	public String imsi;
	public String phoneinfo;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("phonenumber", phonenumber);
			jsonobject.put("smscode", smscode);
			jsonobject.put("type", type);
			jsonobject.put("roomid", roomid);
			jsonobject.put("deviceid", deviceid);
			jsonobject.put("pbrand", pbrand);
			jsonobject.put("imei", imei);
			jsonobject.put("imsi", imsi);
			jsonobject.put("phoneinfo", phoneinfo);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// Unlike requests keyed by userid, this key takes phonenumber in the first slot, with
			// the fixed code "10120"; smscode and device fields are not part of it.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(phonenumber, version, channelID, platform, "10120"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
