/*
 * Builds the parameters for a pay request. getMap puts this object's fields and the version,
 * channelID and platform inherited from BaseRequest into JSON, adds a key from VideoJNIUtil,
 * passes the JSON to HttpPostContentUtil and stores the returned string under "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 去付款的请求参数实体对象
 * 
 */
public class OrderPayRq extends BaseRequest{

	public String userid;
	//用户ID

	public String carid;
	//服务ID

	public String paytype;
	//0表示 微信  1表示支付宝

	public String account;

	//空字符串，不用管
	public String phoneinfo;

	public String friendid;

	public String key;


	public HashMap<String, String> getMap(){
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {

			// Android's JSONObject.put removes the name when the value is null, so any field left
			// unset is omitted from the JSON rather than sent as null.
			jsonobject.put("userid", userid);

			jsonobject.put("friendid",friendid);

			jsonobject.put("paytype",paytype);

			jsonobject.put("account", account);

			jsonobject.put("carid", carid);

			jsonobject.put("version",version);

			jsonobject.put("channelID",channelID);

			jsonobject.put("platform",platform);

			jsonobject.put("phoneinfo",phoneinfo);

			jsonobject.put("key",VideoJNIUtil.getOrderPayDataInfo(userid,friendid,paytype,account));
			String body = HttpPostContentUtil.getInstance().sendJSONData("27" ,jsonobject);
			map.put("method", body);
		} catch (JSONException e) {
			// map.put is the last step in the try block, so after an exception the map comes back
			// without a "method" entry.
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
