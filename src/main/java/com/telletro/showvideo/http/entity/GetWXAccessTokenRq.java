/*
 * Returns the four fields as plain map entries, with no JSON wrapping and no key. A null field
 * still produces an entry with a null value, because HashMap accepts null.
 */
package com.telletro.showvideo.http.entity;

import java.util.HashMap;

/**
 * 获取微信用户 Token 的请求参数（直接作为 GET 参数发给微信）
 */
public class GetWXAccessTokenRq extends BaseRequest {

	public String appid;
	public String secret;
	public String code;
	public String grant_type;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid);
		map.put("secret", secret);
		map.put("code", code);
		map.put("grant_type", grant_type);
		return map;
	}
}
