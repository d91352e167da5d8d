/*
 * Returns access_token and openid as a two-entry map, with no JSON wrapping or key, and null
 * fields stay as null values.
 */
package com.telletro.showvideo.http.entity;

import java.util.HashMap;

/**
 * 获取微信用户信息的请求参数（直接作为 GET 参数发给微信）
 */
public class GetWXUserInfoRq extends BaseRequest {

	public String access_token;
	public String openid;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("access_token", access_token);
		map.put("openid", openid);
		return map;
	}
}
