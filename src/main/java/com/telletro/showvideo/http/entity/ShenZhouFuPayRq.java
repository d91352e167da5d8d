/*
 * Unlike the other requests here, getMap returns a flat map of plain form fields, with no JSON
 * wrapping and no computed key. md5String is taken exactly as the caller set it.
 */
package com.telletro.showvideo.http.entity;

import java.util.HashMap;

/**
 * 神州付充值的请求参数（直接提交给神州付网关）
 */
public class ShenZhouFuPayRq extends BaseRequest {

	public String merId;
	public String payMoney;
	public String orderId;
	public String returnUrl;
	public String cardInfo;
	public String merUserName;
	public String merUserMail;
	public String privateField;
	public String verifyType;
	public String cardTypeCombine;
	public String md5String;

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		// HashMap accepts null values, so unset fields stay in the map as null entries rather than
		// being dropped. version is the inherited field.
		map.put("version", version);
		map.put("merId", merId);
		map.put("payMoney", payMoney);
		map.put("orderId", orderId);
		map.put("returnUrl", returnUrl);
		map.put("cardInfo", cardInfo);
		map.put("merUserName", merUserName);
		map.put("merUserMail", merUserMail);
		map.put("privateField", privateField);
		map.put("verifyType", verifyType);
		map.put("cardTypeCombine", cardTypeCombine);
		map.put("md5String", md5String);
		return map;
	}
}
