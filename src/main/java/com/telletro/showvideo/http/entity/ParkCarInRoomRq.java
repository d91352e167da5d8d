/*
 * Builds the parameters for a park-car request. getMap copies userid, friendid, carid, type and
 * the inherited version, channelID and platform into JSON, adds a key, and sends the JSON through
 * HttpPostContentUtil, keeping the returned string as the map's single "method" entry.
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
public class ParkCarInRoomRq extends BaseRequest {

	/** 您的用户ID */
	public String userid;
	/** 家族的（房间）的用户ID */
	public String friendid;

	/** 表示请求类型 0是下车，1是上车 */
	public String type;

	/** 座驾ID */
	public String carid;

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {

			jsonobject.put("userid", userid);
			jsonobject.put("friendid", friendid);
			jsonobject.put("carid", carid);
			jsonobject.put("type", type);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key is computed from userid, version, channelID, platform and the fixed "192"
			// argument; friendid, carid and type do not enter it.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "192"));
			String body = HttpPostContentUtil.getInstance().sendJSONData("27" ,jsonobject);
			map.put("method", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
