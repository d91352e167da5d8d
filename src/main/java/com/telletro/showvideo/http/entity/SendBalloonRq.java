/*
 * Builds the POST map for a request with ten caller-set fields, from userid and reciveid through
 * x, y, deviceid and phoneinfo, plus the inherited version, channelID and platform. They all go
 * into one JSON object, which HttpPostContentUtil encodes into the map's single method entry.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送气球
 */
public class SendBalloonRq extends BaseRequest {

	public String userid;
	public String reciveid;
	public String count;
	public String time;
	public String x;
	public String y;
	public String deviceid;
	public String experiencelevel;
	public String pbrand;
	public String phoneinfo;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			// Any of these fields left null is dropped from the JSON, because JSONObject.put
			// removes a name whose value is null.
			jsonobject.put("userid", userid);
			jsonobject.put("reciveid", reciveid);
			jsonobject.put("count", count);
			jsonobject.put("time", time);
			jsonobject.put("x", x);
			jsonobject.put("y", y);
			jsonobject.put("deviceid", deviceid);
			jsonobject.put("experiencelevel", experiencelevel);
			jsonobject.put("pbrand", pbrand);
			jsonobject.put("phoneinfo", phoneinfo);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// The key covers only userid, version, channelID, platform and the code 10086.
			// reciveid, count, time, x, y and the device fields are sent without feeding into it.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10086"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
