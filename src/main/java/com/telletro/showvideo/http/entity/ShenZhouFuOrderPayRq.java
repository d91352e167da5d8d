/*
 * Builds the request that creates a card-payment order. Eleven caller-set strings covering
 * account, card and device details, plus the inherited version, channelID and platform, are put
 * into one JSON object. That object is passed with "27" to sendJSONData, and the returned string
 * becomes the "method" entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神州付创建订单
 */
public class ShenZhouFuOrderPayRq extends BaseRequest {

	public String userid;
	public String paytype;
	public String account;
	public String carid;
	public String friendid;
	public String cardTypeCombine;
	public String cardCode;
	public String cardPassword;
	public String param;
	public String time;
	public String phoneinfo;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			// A null value removes its key in Android's JSONObject, so unset card, friend or phone
			// fields are simply missing from the JSON.
			jsonobject.put("userid", userid);
			jsonobject.put("paytype", paytype);
			jsonobject.put("account", account);
			jsonobject.put("carid", carid);
			jsonobject.put("friendid", friendid);
			jsonobject.put("cardTypeCombine", cardTypeCombine);
			jsonobject.put("cardCode", cardCode);
			jsonobject.put("cardPassword", cardPassword);
			jsonobject.put("param", param);
			jsonobject.put("time", time);
			jsonobject.put("phoneinfo", phoneinfo);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key uses only userid, version, channelID, platform and "1023". None of the card
			// fields or time enter it, so it stays the same however those change.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "1023"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
