/*
 * Builds the user search request. getMap puts userid, keyword and the inherited version, channelID
 * and platform into a JSONObject, adds the computed key, and returns a map whose only entry is
 * "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找用户的请求参数
 */
public class FindFriendInfoRq extends BaseRequest {

	public String userid;
	/** 搜索的昵称或ID */
	public String keyword;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("keyword", keyword);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10103"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			// On a JSONException the stack trace is printed and an empty map is returned, so the
			// caller receives no exception to react to.
			e.printStackTrace();
		}
		return map;
	}
}
