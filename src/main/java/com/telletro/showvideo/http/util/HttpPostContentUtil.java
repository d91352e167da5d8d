package com.telletro.showvideo.http.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装提交给服务器的请求内容：请求编号和 JSON 数据放在一起，作为 "method" 参数提交。
 */
public class HttpPostContentUtil {

	private static HttpPostContentUtil instance;

	public static synchronized HttpPostContentUtil getInstance() {
		if (instance == null) {
			instance = new HttpPostContentUtil();
		}
		return instance;
	}

	/**
	 * 把请求编号 code 和数据 json 组成 {"code":code,"data":json}。
	 */
	public String sendJSONData(String code, JSONObject json) {
		JSONObject content = new JSONObject();
		try {
			content.put("code", code);
			content.put("data", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return content.toString();
	}
}
