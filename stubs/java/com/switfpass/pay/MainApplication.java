package com.switfpass.pay;

/**
 * Stand-in for com.switfpass.pay.MainApplication (SwiftPass's payment SDK, which can't be had): the
 * trade-type constant the app reads.
 */
public class MainApplication {

	/** WeChat in-app payment. */
	public static final String WX_APP_TYPE = "pay.weixin.app";
}
