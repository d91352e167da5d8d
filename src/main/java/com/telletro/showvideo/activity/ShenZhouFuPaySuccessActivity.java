/*
 * Shows the result of a prepaid card purchase. The three values come only from intent extras;
 * nothing is loaded here, and the back button is the only action.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 神州付充值卡提交成功界面：显示充值金额、到账金币和订单号（由充值界面以 account、coin、orderid 传入）。
 */
public class ShenZhouFuPaySuccessActivity extends MyAcitvity {

	private TextView titleTextView;
	private Button leftBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shenzhoufu_paysuccess);
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.recharge_res_shenzhoufupaystyle_paytijiaosuccess));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		((TextView) findViewById(R.id.account_textview)).setText(getIntent().getStringExtra("account"));
		((TextView) findViewById(R.id.coin_textview)).setText(getIntent().getStringExtra("coin"));
		((TextView) findViewById(R.id.orderid_textview)).setText(getIntent().getStringExtra("orderid"));
	}

	@Override
	public void onClick(View v) {
		// The base handler is empty; only leftBtn is handled below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}
}
