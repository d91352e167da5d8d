/*
 * Builds the parameters for a payment request that also carries carid. The fields and the
 * inherited version, channelID and platform are put into JSON. A key is added, and the JSON
 * encoded by HttpPostContentUtil is returned as the single "method" entry of a map.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayRq  extends BaseRequest{

	public String userid;				//	用户ID
	public String friendid; 	//	赠送用户ID
	public String paytype;							//	充值类型
	public String account;								//	充值金额
	public String phoneinfo;
	public String carid;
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
			json.put("carid", carid);
			json.put("version",  version);
			json.put("channelID",  channelID);
			json.put("platform",  platform);
			json.put("phoneinfo",  phoneinfo);
			// Unlike UEOrderPayRq, the key comes from the payment values themselves (userid,
			// friendid, paytype, account, version) and not from channelID and platform.
			json.put("key",  VideoJNIUtil.getUnionPayRq(userid,friendid,paytype,account,version));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("45", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cast cannot fail, because map was created as a HashMap.
		return (HashMap<String, String>) map;
	}
}
