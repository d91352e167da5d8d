package com.switfpass.pay.bean;

/**
 * Stand-in for com.switfpass.pay.bean.RequestMsg (SwiftPass's payment SDK, which can't be had):
 * the order that PayPlugin.unifiedAppPay takes.
 */
public class RequestMsg {
	private String tokenId;
	private String tradeType;
	private String appId;

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}
}
