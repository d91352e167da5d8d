/*
 * Builds the request parameters for PrettyCodeRecommendRq. getMap puts userid and the inherited
 * version, channelID and platform into JSON, adds a key computed from those four values and "181",
 * and returns HttpPostContentUtil's result under "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrettyCodeRecommendRq extends BaseRequest {

	/** 您的用户ID */
	public String userid;


	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);

			jsonobject.put("version", version);

			jsonobject.put("channelID", channelID);

			jsonobject.put("platform", platform);

			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "181"));

			String body = HttpPostContentUtil.getInstance().sendJSONData("27" ,jsonobject);
			map.put("method", body);
		} catch (JSONException e) {
			// If building the JSON fails, only the stack trace is printed and an empty map is
			// returned.
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
