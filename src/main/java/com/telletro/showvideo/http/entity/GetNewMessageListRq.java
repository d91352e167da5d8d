/*
 * Builds a paged message query with receiver, room, ordering and type filters, adds the inherited
 * version, channelID and platform plus a computed key, and wraps the JSON object into the single
 * map entry method.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取系统消息列表
 */
public class GetNewMessageListRq extends BaseRequest {

	public String userid;
	public String friendid;	//消息接收方
	public String roomid;
	public String isorder;	//2 获取最新消息
	public String type;	//1 系统消息 2 互动消息 3 军团动态
	public String page;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("friendid", friendid);
			jsonobject.put("roomid", roomid);
			jsonobject.put("isorder", isorder);
			jsonobject.put("type", type);
			jsonobject.put("page", page);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// Only userid, version, channelID, platform and a fixed code feed the key; friendid,
			// roomid, isorder, type and page are sent but not covered by it, and any of them left
			// null is dropped from the JSON.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10133"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
