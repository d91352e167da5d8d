/*
 * Builds the create-order form. userid, account, paytype, carid, friendid and phoneinfo go under
 * their own names with the BaseRequest fields, and the object is wrapped with code "27" under
 * "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信创建订单
 */
public class WeixinPayRq extends BaseRequest {

	public String userid;
	public String account;
	public String paytype;
	public String carid;
	public String friendid;
	public String phoneinfo;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("account", account);
			jsonobject.put("paytype", paytype);
			jsonobject.put("carid", carid);
			jsonobject.put("friendid", friendid);
			jsonobject.put("phoneinfo", phoneinfo);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// weixinPay takes channelID, platform, userid and version, in an order that differs
			// from the other requests. account, paytype, carid, friendid and phoneinfo are not
			// passed in.
			jsonobject.put("key", VideoJNIUtil.weixinPay(channelID, platform, userid, version));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If any put throws, the map is returned empty.
		return map;
	}
}
