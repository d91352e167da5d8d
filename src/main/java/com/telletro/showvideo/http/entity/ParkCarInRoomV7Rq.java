/*
 * Builds the parameters for the V7 park-car request, which adds position to the fields that
 * ParkCarInRoomRq sends. getMap fills a JSON object, attaches a key, converts the JSON with
 * HttpPostContentUtil and returns the result under "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停座驾入房的请求实体
 */
public class ParkCarInRoomV7Rq extends BaseRequest {

	/** 您的用户ID */
	public String userid;

	/** 家族的（房间）的用户ID */
	public String friendid;

	/** 座驾ID */
	public String carid;

	/** 座驾类型 0普通座驾 1守护座驾 2亲密团座驾  */
	public String type;

	/** 轮播位置 0 hot场时 1第一位位置 2第二位位置 4第三 8第四  */
	public String position;

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {

			jsonobject.put("userid", userid);
			jsonobject.put("friendid", friendid);
			jsonobject.put("carid", carid);
			jsonobject.put("type", type);
			jsonobject.put("position", position);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// Only userid, version, channelID and platform, plus "192", feed the key, the same
			// inputs ParkCarInRoomRq uses; carid, type and position do not enter it.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "192"));
			String body = HttpPostContentUtil.getInstance().sendJSONData("27" ,jsonobject);
			map.put("method", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cast succeeds because map was created as a HashMap.
		return (HashMap<String, String>) map;
	}
}
