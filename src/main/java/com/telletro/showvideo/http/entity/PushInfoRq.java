/*
 * Builds the parameters for PushInfoRq. getMap writes userid, type, deviceid and the inherited
 * version, channelID and platform into JSON, adds a key from VideoJNIUtil and stores
 * HttpPostContentUtil's result under "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当开始直播之前，获取推流信息的请求实体
 */
public class PushInfoRq extends BaseRequest {

	/** 您的用户ID */
	public String userid;
	/** 设备ID */
	public String deviceid;
	/** 代表哪一个，这个参数暂时没用一直让他传1 */
	public String type = "1";

	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("type", type);
			jsonobject.put("deviceid", deviceid);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key uses userid, version, channelID, platform and "175"; deviceid and type are
			// sent but are not part of it.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "175"));
			String body = HttpPostContentUtil.getInstance().sendJSONData("27" ,jsonobject);
			map.put("method", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
