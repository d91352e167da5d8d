package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for com.alipay.sdk.app.PayTask (the Alipay payment SDK, which can't be had): only pay,
 * the one member the app calls. No payment can be made here, so every payment ends as the SDK
 * reports a payment the user cancelled: resultStatus 6001.
 */
public class PayTask {

	/**
	 * The activity is ignored, where the SDK uses it to show its payment screens.
	 */
	public PayTask(Activity activity) {
	}

	/** Answers as the SDK does when the user backs out of the payment: nothing is paid. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
