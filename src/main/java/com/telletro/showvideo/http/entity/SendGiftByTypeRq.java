/*
 * Builds the POST map for a request carrying seventeen caller-set fields, covering sender and
 * receiver ids, room, product, value, count and device details, plus the inherited version,
 * channelID and platform. All of them go into one JSON object, which HttpPostContentUtil encodes
 * into the map's only entry, method.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按类型赠送礼物
 */
public class SendGiftByTypeRq extends BaseRequest {

	public String userid;
	public String p;
	public String issbcast;
	public String isdefine;
	public String reciveid;
	public String roomid;
	public String ptype;
	public String productid;
	public String value;
	public String count;
	public String descrption;
	public String revicename;
	public String imei;
	public String imsi;
	public String deviceid;
	public String iscarom;
	public String phoneinfo;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("p", p);
			jsonobject.put("issbcast", issbcast);
			jsonobject.put("isdefine", isdefine);
			jsonobject.put("reciveid", reciveid);
			jsonobject.put("roomid", roomid);
			jsonobject.put("ptype", ptype);
			jsonobject.put("productid", productid);
			jsonobject.put("value", value);
			jsonobject.put("count", count);
			// Each JSON name is a literal string, so renaming a Java field does not change what is
			// sent. descrption and revicename go out spelled exactly this way.
			jsonobject.put("descrption", descrption);
			jsonobject.put("revicename", revicename);
			jsonobject.put("imei", imei);
			jsonobject.put("imsi", imsi);
			jsonobject.put("deviceid", deviceid);
			jsonobject.put("iscarom", iscarom);
			jsonobject.put("phoneinfo", phoneinfo);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key is derived from userid, ptype, count and channelID through
			// requestSendGiftByType rather than from version and platform. The other fields are
			// sent without feeding into it.
			jsonobject.put("key", VideoJNIUtil.requestSendGiftByType(userid, ptype, count, channelID));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
