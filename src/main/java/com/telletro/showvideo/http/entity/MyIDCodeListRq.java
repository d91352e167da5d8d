/*
 * getMap places userid, sku and pcount with the inherited version, channelID and platform into a
 * JSON object. It adds a key computed from userid and the three inherited values, then returns a
 * map whose only entry, "method", holds what HttpPostContentUtil produces from the object.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一元云购 我在某期商品（sku、pcount）的夺宝号码
 */
public class MyIDCodeListRq extends BaseRequest {

	public String userid;
	public String sku;
	public String pcount;

	@Override
	public HashMap<String, String> getMap() {
		// A fresh map and JSON object are built on every call, so each call reflects the fields'
		// current values and recomputes the key.
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("sku", sku);
			jsonobject.put("pcount", pcount);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10096"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
