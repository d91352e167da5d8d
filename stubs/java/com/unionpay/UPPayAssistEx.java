package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/**
 * Stand-in for com.unionpay.UPPayAssistEx (UnionPay's payment plugin, which can't be had): only
 * startPay, the one member the app calls. As the plugin does, it opens its payment screen for a
 * result (request code 10); that screen (uppay.PayActivity, here a stand-in) answers at once with
 * pay_result "cancel": nothing is paid.
 */
public class UPPayAssistEx {

	public static final int PLUGIN_VALID = 0;

	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("paydata", orderInfo);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
		return PLUGIN_VALID;
	}
}
