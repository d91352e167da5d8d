/*
 * Builds the SMS verification-code request. User, phone, code, type and device identifiers plus
 * the inherited version, channelID and platform are put into JSON. That JSON is handed with "27"
 * to sendJSONData, and the result is the map's "method" entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送手机验证码
 */
public class SmsCodeRq extends BaseRequest {

	public String userid;
	public String p;
	public String phonenumber;
	public String smscode;
	public String type;
	public String deviceid;
	public String imei;
	public String imsi;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("p", p);
			jsonobject.put("phonenumber", phonenumber);
			// smscode and type are plain strings passed straight through, and a null leaves the
			// key out of the JSON.
			jsonobject.put("smscode", smscode);
			jsonobject.put("type", type);
			jsonobject.put("deviceid", deviceid);
			jsonobject.put("imei", imei);
			jsonobject.put("imsi", imsi);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key uses userid and the inherited fields with "10035". phonenumber and the
			// device identifiers do not enter it.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10035"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
