/*
 * Collects a room-list query into JSON: userid, several level and profile filters, page, type and
 * lat/lng, along with the inherited version, channelID and platform. HttpPostContentUtil wraps
 * that JSON under code "27", and the result becomes the single "method" entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过房间类型获取房间列表
 */
public class GetRoomlListByTypeRq extends BaseRequest {

	public String userid;
	public String richeslevel;
	public String age;
	public String address;
	public String talentlevel;
	public String experiencelevel;
	public String isFCharge;
	public String ischeckbday;
	public String page;
	public String type;
	public String lat;	//纬度
	public String lng;	//经度

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("richeslevel", richeslevel);
			jsonobject.put("age", age);
			jsonobject.put("address", address);
			jsonobject.put("talentlevel", talentlevel);
			jsonobject.put("experiencelevel", experiencelevel);
			jsonobject.put("isFCharge", isFCharge);
			jsonobject.put("ischeckbday", ischeckbday);
			jsonobject.put("page", page);
			jsonobject.put("type", type);
			// Both coordinates travel as strings. A null one is omitted from the JSON, because
			// org.json removes keys put with null.
			jsonobject.put("lat", lat);
			jsonobject.put("lng", lng);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key depends only on channelID, platform and version, so changing a filter, page
			// or position leaves it unchanged.
			jsonobject.put("key", VideoJNIUtil.getRoomlListByTypeRq(channelID, platform, version));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
