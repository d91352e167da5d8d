/*
 * Packs the user id, phone info, device id and pnames with the inherited version, channelID and
 * platform into JSON. It adds a key from VideoJNIUtil.requestUYITVMethod and returns the JSON,
 * encoded by HttpPostContentUtil, as the "method" entry of a parameter map.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpPinfoRq  extends BaseRequest{
	public String userid;		//	用户ID

	public String phoneinfo;		//	手机品牌型号
	public String deviceid;		//	设备号
	public String pnames;		//	手机已安装的App
	public String key;

	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("phoneinfo", phoneinfo);
			json.put("deviceid", deviceid);
			json.put("version",  version);
			json.put("channelID",  channelID);
			json.put("platform",  platform);
			// Android's JSONObject.put removes the name when the value is null, so an unset field
			// is simply absent from the JSON.
			json.put("pnames",  pnames);
			String KEY_ENCODE = "172";
			json.put("key",  VideoJNIUtil.requestUYITVMethod(userid,version,channelID,platform,KEY_ENCODE));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("99", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
