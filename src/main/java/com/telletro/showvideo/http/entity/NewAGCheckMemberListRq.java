/*
 * getMap builds a JSON object from userid, groupid, mypositon, agid and page plus the inherited
 * version, channelID and platform. It adds a key computed from userid and those inherited values,
 * and wraps the object with HttpPostContentUtil into the single "method" entry of the returned
 * map.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新主播组审核信息
 */
public class NewAGCheckMemberListRq extends BaseRequest {

	public String userid;
	public String groupid;
	public String mypositon;
	public String agid;
	public String page;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("groupid", groupid);
			// The field and the JSON name are both spelled "mypositon". Renaming the field leaves
			// the key unchanged; editing the string changes what is sent.
			jsonobject.put("mypositon", mypositon);
			jsonobject.put("agid", agid);
			jsonobject.put("page", page);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10063"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
