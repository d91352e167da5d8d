/*
 * Builds the POST parameters for a ranking list chosen by type and r_category. It also sends
 * userid, the riches level and the role along with the client fields. The JSON object is signed
 * and then turned into the "method" parameter.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人气榜、土豪榜、贵族等级榜
 */
public class GetRankingListByTypeRq extends BaseRequest {

	public String userid;
	public String richeslevel;
	public String role;
	public String type;
	public String r_category;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("richeslevel", richeslevel);
			jsonobject.put("role", role);
			jsonobject.put("type", type);
			jsonobject.put("r_category", r_category);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// Unlike most requests here, the key comes from requestGetRankingListByType and is
			// built from r_category, version, type and userid, in that order. channelID, platform,
			// role and richeslevel do not feed it.
			jsonobject.put("key", VideoJNIUtil.requestGetRankingListByType(r_category, version, type, userid));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
