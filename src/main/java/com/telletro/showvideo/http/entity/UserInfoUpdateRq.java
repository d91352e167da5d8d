/*
 * Builds the form for a user profile update. Each public field goes into a JSON object under a key
 * of the same name, together with version, channelID and platform from BaseRequest. The object is
 * then wrapped with request code "27" into the single "method" form value.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息
 */
public class UserInfoUpdateRq extends BaseRequest {

	public String userid;
	public String username;
	public String address;
	public String age;
	public String sex;
	public String issex;
	public String date;
	public String sign;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("username", username);
			jsonobject.put("address", address);
			jsonobject.put("age", age);
			jsonobject.put("sex", sex);
			jsonobject.put("issex", issex);
			jsonobject.put("date", date);
			jsonobject.put("sign", sign);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// VideoJNIUtil computes the key from userid, version, channelID, platform and the
			// fixed "1005", so those four fields must be set before getMap is called. The other
			// profile fields do not go into it.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "1005"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a put throws, "method" is never stored, so the caller gets an empty map.
		return map;
	}
}
