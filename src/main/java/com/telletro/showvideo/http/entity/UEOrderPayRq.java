/*
 * Builds the parameters for an order-payment request. The public fields and the inherited version,
 * channelID and platform go into a JSON object, and a key is derived through VideoJNIUtil.
 * HttpPostContentUtil then turns the JSON into one string, stored under "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UEOrderPayRq  extends BaseRequest{

	public String userid;				//	用户ID
	public String friendid; 	//	赠送用户ID
	public String paytype;							//	充值类型
	public String account;								//	充值金额
	public String phoneinfo;
	public String key;
	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("friendid", friendid);
			json.put("paytype", paytype);
			json.put("account", account);
			json.put("version",  version);
			json.put("channelID",  channelID);
			json.put("platform",  platform);
			json.put("phoneinfo",  phoneinfo);
			// The fixed KEY_ENCODE string is the last argument to requestUYITVMethod; UpPinfoRq
			// and UpdateventRq pass different values here.
			String KEY_ENCODE = "180";
			json.put("key",  VideoJNIUtil.requestUYITVMethod(userid,version,channelID,platform,KEY_ENCODE));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("94", json));
		} catch (JSONException e) {
			// Reached only when a put fails. Because the "method" entry is added last, the method
			// then returns an empty map.
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
