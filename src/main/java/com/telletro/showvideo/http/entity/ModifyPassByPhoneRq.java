/*
 * getMap collects userid, p, phonenumber, smscode and newpass with the inherited version,
 * channelID and platform into a JSON object. It then adds the key and passes the object through
 * HttpPostContentUtil, whose result becomes the "method" entry of the returned map.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过手机修改密码
 */
public class ModifyPassByPhoneRq extends BaseRequest {

	public String userid;
	public String p;
	public String phonenumber;
	public String smscode;
	public String newpass;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("p", p);
			jsonobject.put("phonenumber", phonenumber);
			jsonobject.put("smscode", smscode);
			jsonobject.put("newpass", newpass);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// Only userid, version, channelID and platform feed the key. phonenumber, smscode and
			// newpass travel in the JSON but do not enter this call.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10122"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
