/*
 * Builds the form for adding a user to, or removing one from, the blacklist. getMap puts the ids,
 * the type and the common BaseRequest fields into a JSON object, signs it with a key from
 * VideoJNIUtil.getAddChatBlack, and passes it to HttpPostContentUtil.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入（type 1）或移出（type 2）黑名单的请求参数
 */
public class AddChatBlackRq extends BaseRequest {

	public String userid;
	public String friendid;
	public String type;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			// Android's JSONObject.put drops the entry when the value is null, so any field left
			// unset is missing from the JSON rather than sent as null.
			jsonobject.put("userid", userid);
			jsonobject.put("friendid", friendid);
			jsonobject.put("type", type);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// Unlike most requests in this package, this key is computed only from userid, version
			// and friendid, so channelID and platform do not affect it.
			jsonobject.put("key", VideoJNIUtil.getAddChatBlack(userid, version, friendid));
			// The whole JSON object becomes the single "method" entry. If a JSONException is
			// thrown before this point, the trace is printed and an empty map is returned.
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
