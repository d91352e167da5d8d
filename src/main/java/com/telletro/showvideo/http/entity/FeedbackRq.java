/*
 * Builds the feedback request: userid and the feedback content go into a JSON payload, which
 * HttpPostContentUtil turns into the "method" entry of the returned map.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户反馈的请求参数
 */
public class FeedbackRq extends BaseRequest {

	public String userid;
	public String content;	//	反馈内容

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			// A null content is dropped from the JSON by org.json rather than sent as null, and no
			// check on length or emptiness is made here.
			jsonobject.put("content", content);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "1007"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
