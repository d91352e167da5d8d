/*
 * Packs the device and phone identifiers, userid, apptype and the inherited version, channelID and
 * platform into JSON. It returns them encoded by HttpPostContentUtil under "method". Unlike most
 * requests beside it, it adds no key.
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVersionRq extends BaseRequest{

	public String userid;				//	用户ID
	public String apptype;								//	类型
	public String deviceid; //	设备号
	public String imsi;								//	唯一号码
	public String imei;								//	国际移动设备识别码
	public String phoneinfo; 							//	手机型号
	public String pbrand;								//	手机品牌

	@Override
	public HashMap<String, String> getMap() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		try {
			json.put("version", version);
			json.put("channelID", channelID);
			json.put("platform", platform);
			json.put("deviceid", deviceid);
			json.put("imsi", imsi);
			json.put("imei", imei);
			json.put("pbrand", pbrand);
			json.put("userid", userid);
			json.put("phoneinfo", phoneinfo);
			json.put("apptype", apptype);
			// Passes the same code string, "04", as UserInfoRq. If any put throws first, this line
			// is skipped and the returned map is empty.
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("04", json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
