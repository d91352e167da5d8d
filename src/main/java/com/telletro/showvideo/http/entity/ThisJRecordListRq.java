/*
 * Builds the request for one period's participation records. userid, page, sku and pcount plus the
 * inherited version, channelID and platform become JSON, which is passed with "27" to
 * sendJSONData; the returned string is the "method" entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一元云购 本期参与记录
 */
public class ThisJRecordListRq extends BaseRequest {

	public String userid;
	public String page;
	public String sku;
	public String pcount;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			// page and pcount are sent as strings, and nothing here checks that they are numeric
			// or positive.
			jsonobject.put("page", page);
			jsonobject.put("sku", sku);
			jsonobject.put("pcount", pcount);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key comes from requestThisJRecordList with userid, sku, version and channelID.
			// page, pcount and platform are not part of it.
			jsonobject.put("key", VideoJNIUtil.requestThisJRecordList(userid, sku, version, channelID));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
