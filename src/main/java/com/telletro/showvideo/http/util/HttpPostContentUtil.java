/*
 * Wraps a request's JSON with its request code for sending, and reads the common result and msg
 * fields from a JSON reply. The Rq classes call sendJSONData through the shared instance and store
 * its output under the "method" key.
 */
package com.telletro.showvideo.http.util;

import com.telletro.showvideo.http.entity.ServerResponseRs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装提交给服务器的请求内容：请求编号和 JSON 数据放在一起，作为 "method" 参数提交。
 */
public class HttpPostContentUtil {

	private static HttpPostContentUtil instance;

	/**
	 * Creates the instance on first use. Because the method is synchronized, concurrent first
	 * calls still get one object.
	 */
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
		// Example: code "27" with {"userid":"5"} gives an object whose "code" is "27" and whose
		// "data" is that object nested, not a quoted string. If a put throws, whatever was added
		// so far is returned.
		JSONObject content = new JSONObject();
		try {
			content.put("code", code);
			content.put("data", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return content.toString();
	}

	/**
	 * 把服务器应答 {"result":"1","msg":"..."} 读成 ServerResponseRs；缺的字段为 null。
	 * 应答不是 JSON 对象时返回 null。
	 */
	public ServerResponseRs getJSONData(String body) {
		try {
			JSONObject json = new JSONObject(body);
			ServerResponseRs rs = new ServerResponseRs();
			// has() is checked first because optString returns "" for a missing key. This keeps an
			// absent field (null) distinct from an empty one.
			rs.result = json.has("result") ? json.optString("result") : null;
			rs.msg = json.has("msg") ? json.optString("msg") : null;
			return rs;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
