/*
 * Checks an SMS code sent to the user's bound phone and, once the server accepts it, dissolves the
 * user's current group. A tap on submit sends the code with reply code 10035. A "1" reply chains
 * straight into requestAGDestroy without closing the progress dialog, so one spinner covers both
 * requests. On a successful destroy reply, the group fields of the stored login record are blanked
 * and saved through LoginService before the result code is set and the screen closes.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AGDestroyRq;
import com.telletro.showvideo.http.entity.AGDestroyRs;
import com.telletro.showvideo.http.entity.ServerResponseRs;
import com.telletro.showvideo.http.entity.SmsCodeRq;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.GetSmsCodeView;

/**
 * 解散军团前的短信验证：传入 "type"（验证码用途，解散军团为 "4"）。
 * 向绑定的手机要验证码，验证通过（10035）后解散当前用户的军团（10049，type 1），
 * 成功后清空本地的军团信息，以结果码 10002 返回，军团资料页随之关闭。
 */
public class UyiBandingSmsCodeActivity extends MyAcitvity {
	private TextView titleTextView;
	private Button leftBtn;
	private Button submit_btn;
	private EditText userid_edittext;
	private EditText verificationcode_edittext;
	private ScrollView scrollView;
	private MyDialog mMyDialog;
	private LoginService mLoginService;
	private LoginEntity mLoginEntity;
	/**
	 * Defaults to "4" and is replaced only by a non-empty "type" extra. The same value is handed
	 * to GetSmsCodeView and sent with the check request.
	 */
	private String mSmsCodeType = "4";

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10035:// 验证码校验返回
				ServerResponseRs mSmsCodeRs = msg.getData().getParcelable("result");
				// Failure branches close the dialog here because the success branch leaves it open
				// for the follow-on destroy request.
				if (mSmsCodeRs == null) {
					mMyDialog.closeProgressDialog(null);
					mMyDialog.getToast(UyiBandingSmsCodeActivity.this,
							getString(R.string.system_setting_res_serverrequestfail));
				} else if ("1".equals(mSmsCodeRs.result)) {
					requestAGDestroy();
				} else {
					mMyDialog.closeProgressDialog(null);
					mMyDialog.getToast(UyiBandingSmsCodeActivity.this, mSmsCodeRs.msg);
				}
				break;
			// Reached only after a successful code check. The dialog opened in requestCheckSmsCode
			// is closed here whatever the outcome.
			case 10049:// 解散军团返回
				mMyDialog.closeProgressDialog(null);
				AGDestroyRs mAGDestroyRs = msg.getData().getParcelable("result");
				if (mAGDestroyRs == null) {
					mMyDialog.getToast(UyiBandingSmsCodeActivity.this,
							getString(R.string.system_setting_res_serverrequestfail));
				} else if ("1".equals(mAGDestroyRs.result)) {
					// 与军团资料页解散、退出成功时一样清空本地的军团信息
					mLoginEntity.groupid = "";
					mLoginEntity.aglevel = "";
					mLoginEntity.agname = "";
					mLoginEntity.agshortname = "";
					mLoginEntity.agvalue = "";
					mLoginEntity.mypositon = "";
					mLoginEntity.mypositonname = "";
					mLoginEntity.isreceive = "";
					mLoginEntity.agtype = "";
					mLoginEntity.agheadiconurl = "";
					// The blanked entity is persisted before setResult and finish, so the stored
					// login record already shows no group when control returns to the caller.
					mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
					mMyDialog.getToast(UyiBandingSmsCodeActivity.this, mAGDestroyRs.msg);
					setResult(10002);
					finish();
				} else {
					mMyDialog.getToast(UyiBandingSmsCodeActivity.this, mAGDestroyRs.msg);
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uyiaddbanding);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		String type = getIntent().getStringExtra("type");
		if (!TextUtils.isEmpty(type)) {
			mSmsCodeType = type;
		}
		init();
		// Created after init because it needs the scroll view that init looks up.
		new GetSmsCodeView(this, scrollView, mSmsCodeType);
		// The guard runs after the views and the code widget are built. A user with no login or no
		// group sees the not-in-a-group toast and the screen closes at once.
		if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.groupid)) {
			mMyDialog.getToast(this, getString(R.string.armygroup_noadd_armygroup));
			finish();
		}
	}

	private void init() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.system_setting_verificationcode));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		userid_edittext = (EditText) findViewById(R.id.userid_edittext);
		verificationcode_edittext = (EditText) findViewById(R.id.verificationcode_edittext);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		// 验证码发到已绑定的手机
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.isbangemail)) {
			userid_edittext.setText(mLoginEntity.isbangemail);
		}
	}

	/**
	 * 提交验证码，应答为 10035
	 */
	private void requestCheckSmsCode(String smsCode) {
		// The check request carries the stored userid and password plus device identifiers. The
		// phone number is trimmed, but the code itself is sent as typed.
		SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
		mMyDialog.getProgressDialog(this);
		SmsCodeRq mSmsCodeRq = new SmsCodeRq();
		mSmsCodeRq.userid = mLoginEntity.userid;
		mSmsCodeRq.p = mLoginEntity.password;
		mSmsCodeRq.phonenumber = userid_edittext.getText().toString().trim();
		mSmsCodeRq.smscode = smsCode;
		mSmsCodeRq.type = mSmsCodeType;
		mSmsCodeRq.version = UpdataVersionLogic.mCurrentVersion;
		mSmsCodeRq.channelID = LocalInformation.getChannelId(this);
		mSmsCodeRq.deviceid = LocalInformation.getUdid(this);
		PhoneInformationUtil mUtils = PhoneInformationUtil.getInstance(this);
		mSmsCodeRq.imei = mUtils.getIMEI();
		mSmsCodeRq.imsi = mUtils.getIMSI();
		new HttpMessage(mHandler, 10035, mSmsCodeRq);
	}

	/**
	 * 解散军团，应答为 10049
	 */
	private void requestAGDestroy() {
		// No progress dialog is opened here because it is still showing from the code check. The
		// group id comes from the stored login record, not from an extra, so this always targets
		// the user's own group.
		AGDestroyRq mAGDestroyRq = new AGDestroyRq();
		mAGDestroyRq.userid = mLoginEntity.userid;
		mAGDestroyRq.groupid = mLoginEntity.groupid;
		mAGDestroyRq.type = "1";
		mAGDestroyRq.version = UpdataVersionLogic.mCurrentVersion;
		mAGDestroyRq.channelID = LocalInformation.getChannelId(this);
		new HttpMessage(mHandler, 10049, mAGDestroyRq);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			finish();
			break;
		case R.id.submit_btn:
			// Only emptiness is checked locally. A wrong code is rejected by the server in the
			// 10035 reply.
			String smsCode = verificationcode_edittext.getText().toString();
			if (!TextUtils.isEmpty(smsCode)) {
				requestCheckSmsCode(smsCode);
			} else {
				mMyDialog.getToast(this, getString(R.string.system_setting_input_smscode));
			}
			break;
		default:
			break;
		}
	}
}
