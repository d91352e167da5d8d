/*
 * Sends userid and content with the inherited version, channelID and platform as JSON. A key is
 * derived through requestUYITVMethod, and the encoded JSON is returned under "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateventRq  extends BaseRequest{

	public String userid;				//	用户ID
	public String content;				//	意见反馈内容

	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("content", content);
			json.put("version",  version);
			json.put("channelID",  channelID);
			json.put("platform",  platform);
			// Passed as the last argument to requestUYITVMethod alongside userid, version,
			// channelID and platform.
			String KEY_ENCODE = "153";
			json.put("key",  VideoJNIUtil.requestUYITVMethod(userid,version,channelID,platform,KEY_ENCODE));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("37", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
