package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Stand-in for com.switfpass.pay.activity.PayPlugin (SwiftPass's payment SDK, which can't be had):
 * its WeChat in-app payment hands the order to WeChat, whose answer comes back through the app's
 * wxapi.WXPayEntryActivity; so does this one, through the WeChat stand-in, which pays nothing.
 */
public class PayPlugin {

	public static void unifiedAppPay(Activity activity, RequestMsg msg) {
		PayReq req = new PayReq();
		req.appId = msg.getAppId();
		WXAPIFactory.createWXAPI(activity, msg.getAppId()).sendReq(req);
	}
}
