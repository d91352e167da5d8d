/*
 * Shows whether the logged-in user has a bound phone and offers a button to bind one. The state is
 * read in onResume rather than onCreate, so every return to this screen redraws the labels from
 * the stored login record without any network call.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;

/**
 * 手机绑定状态：已绑定时显示绑定的号码，未绑定时可以去绑定（NewBandingPhoneActivity），
 * 绑定后回到这里时按本地保存的登录信息刷新。
 */
public class UyiBandingStatusActivity extends MyAcitvity {
	private Button leftBtn;
	private TextView titleTextView;
	private TextView bandingstatus_textview;
	private TextView bandingphone_textview;
	private Button banding_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uyibandingstatus);
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.system_setting_bangding_phone));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		bandingstatus_textview = (TextView) findViewById(R.id.bandingstatus_textview);
		bandingphone_textview = (TextView) findViewById(R.id.bandingphone_textview);
		banding_btn = (Button) findViewById(R.id.banding_btn);
		banding_btn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing login record closes the screen. The return stops the view updates below from
		// running on it.
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		if (loginEntity == null) {
			MyDialog.getInstance().getToast(this, getString(R.string.dialog_login));
			finish();
			return;
		}
		// A non-empty isbangemail is the only test for being bound. Its text is shown as the
		// number, and the bind button is hidden so a second binding can't be started.
		if (!TextUtils.isEmpty(loginEntity.isbangemail)) {
			// 已绑定
			bandingstatus_textview.setText(getString(R.string.system_setting_res_areadybingphone));
			bandingphone_textview.setText(loginEntity.isbangemail);
			banding_btn.setVisibility(View.GONE);
		} else {
			// 未绑定
			bandingstatus_textview.setText(getString(R.string.system_setting_res_nobingphone));
			// Cleared explicitly in case an earlier resume showed a number.
			bandingphone_textview.setText("");
			banding_btn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.banding_btn:
			startActivity(new Intent(this, NewBandingPhoneActivity.class));
			break;
		default:
			break;
		}
	}
}
