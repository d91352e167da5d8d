/*
 * getMap packs userid, sign and stealthname, together with the inherited version, channelID and
 * platform, into a JSON object. It then adds a key computed from some of those values and hands
 * the object to HttpPostContentUtil. Whatever that call returns becomes the single "method" entry
 * of the returned map.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改隐身昵称
 */
public class MStealthNameRq extends BaseRequest {

	public String userid;
	public String sign;
	public String stealthname;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("sign", sign);
			jsonobject.put("stealthname", stealthname);
			// A null field leaves its name out of the JSON, since JSONObject.put with a null value
			// removes the key.
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10084"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			// On a JSONException the trace is printed and the map comes back without a "method"
			// entry.
			e.printStackTrace();
		}
		return map;
	}
}
