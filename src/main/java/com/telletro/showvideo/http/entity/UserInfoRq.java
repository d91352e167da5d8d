/*
 * Sends userid and friendid with the inherited version, channelID and platform as JSON. A key is
 * added, and the JSON encoded by HttpPostContentUtil is returned as the "method" entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRq  extends BaseRequest{

	public String userid;				//	用户ID
	public String friendid; 	//	用户ID

	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("friendid", friendid);
			json.put("version",  version);
			json.put("channelID",  channelID);
			json.put("platform",  platform);
			// The key is derived from userid and friendid only.
			json.put("key",  VideoJNIUtil.getUserInfo(userid,friendid));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("04", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
