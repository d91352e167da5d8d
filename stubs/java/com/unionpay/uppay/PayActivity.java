package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for com.unionpay.uppay.PayActivity (UnionPay's payment screen, which can't be had; the
 * app's manifest declares it as the plugin asks). No card can be charged here, so it answers at
 * once with pay_result "cancel" and closes.
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
