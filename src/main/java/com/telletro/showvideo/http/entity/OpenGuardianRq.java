/*
 * getMap places nine request fields, from userid to gconstellatory, plus the inherited version,
 * channelID and platform, into a JSON object. It then adds the key and wraps the object through
 * HttpPostContentUtil into the one "method" entry of the returned map.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通守护
 */
public class OpenGuardianRq extends BaseRequest {

	public String userid;
	public String p;
	public String time;
	public String iskeeppay;
	public String isdelete;
	public String friendid;
	public String type;
	public String guardianid;
	public String gconstellatory;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("p", p);
			jsonobject.put("time", time);
			jsonobject.put("iskeeppay", iskeeppay);
			jsonobject.put("isdelete", isdelete);
			jsonobject.put("friendid", friendid);
			jsonobject.put("type", type);
			jsonobject.put("guardianid", guardianid);
			jsonobject.put("gconstellatory", gconstellatory);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// Of the nine request fields, only userid enters the key. The other eight ride in the
			// JSON alone, so changing them does not change the key.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10066"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			// When a put fails, the trace is printed and the map is returned without "method".
			e.printStackTrace();
		}
		return map;
	}
}
