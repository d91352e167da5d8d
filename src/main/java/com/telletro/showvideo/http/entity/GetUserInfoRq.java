/*
 * Puts userid, friendid and type with the inherited version, channelID and platform into JSON. It
 * adds a key from VideoJNIUtil and returns HttpPostContentUtil's code "04" output as the map's
 * "method" entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取自己的用户信息（经验等级与经验值）
 */
public class GetUserInfoRq extends BaseRequest {

	public String userid;
	public String friendid;
	public String type;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("friendid", friendid);
			jsonobject.put("type", type);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key depends only on userid and friendid; type and the common fields do not
			// affect it.
			jsonobject.put("key", VideoJNIUtil.getUserInfo(userid, friendid));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("04", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
