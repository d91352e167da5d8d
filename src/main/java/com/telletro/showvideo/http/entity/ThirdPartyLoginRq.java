/*
 * Builds the third-party login request. The external openid and access token, profile fields, room
 * and device identifiers, plus the inherited version, channelID and platform, are put into one
 * JSON object. That object is passed with "27" to sendJSONData, and the returned string is stored
 * as "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方平台登录
 */
public class ThirdPartyLoginRq extends BaseRequest {

	public String userid;
	public String openid;
	public String accesstoken;
	public String nickname;
	public String headiconurl;
	public String sex;
	public String logintype;
	public String roomid;
	public String deviceid;
	public String imei;
	public String imsi;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			// If userid is null, the "userid" entry is left out of the JSON, yet the null is still
			// passed to requestUYITVMethod below.
			jsonobject.put("userid", userid);
			jsonobject.put("openid", openid);
			jsonobject.put("accesstoken", accesstoken);
			jsonobject.put("nickname", nickname);
			jsonobject.put("headiconurl", headiconurl);
			jsonobject.put("sex", sex);
			jsonobject.put("logintype", logintype);
			jsonobject.put("roomid", roomid);
			jsonobject.put("deviceid", deviceid);
			jsonobject.put("imei", imei);
			jsonobject.put("imsi", imsi);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// openid and accesstoken do not enter the key, which uses userid, the inherited fields
			// and "10059".
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10059"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
