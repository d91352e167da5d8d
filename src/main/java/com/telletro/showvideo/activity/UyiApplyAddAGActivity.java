/*
 * Lets the logged-in user send a join request to one group. onCreate reads the login record and
 * the two extras, and init wires the title bar and fills in the group name. A tap on submit builds
 * an ApplyAddAGRq from the typed reason and posts it through HttpMessage. The reply comes back to
 * mHandler tagged 10056, which closes the progress dialog first and then either toasts and closes
 * the screen or toasts and stays put.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AGInfoRsEntity;
import com.telletro.showvideo.http.entity.ApplyAddAGRq;
import com.telletro.showvideo.http.entity.ApplyAddAGRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

/**
 * 申请加入军团：传入 "aginfo"（AGInfoRsEntity）和 "groupid"，填写申请理由后提交（10056），
 * 理由即审核列表里显示的 des。
 */
public class UyiApplyAddAGActivity extends MyAcitvity {
	private TextView titleTextView;
	private Button leftBtn;
	private Button submit_btn;
	private TextView agname_textview;
	private EditText applyreason_edittext;
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;
	private AGInfoRsEntity mAGInfoRsEntity;
	private String mGroupid;

	/**
	 * Replies arrive here keyed by the code passed to HttpMessage. The parsed reply is read from
	 * the message data under "result", and a null there is treated as a failed request with the
	 * generic server-failure text.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10056:// 申请加入返回
				mMyDialog.closeProgressDialog(null);
				ApplyAddAGRs mApplyAddAGRs = msg.getData().getParcelable("result");
				if (mApplyAddAGRs == null) {
					mMyDialog.getToast(UyiApplyAddAGActivity.this,
							getString(R.string.system_setting_res_serverrequestfail));
				} else if ("1".equals(mApplyAddAGRs.result)) {
					mMyDialog.getToast(UyiApplyAddAGActivity.this, mApplyAddAGRs.msg);
					finish();
				} else {
					mMyDialog.getToast(UyiApplyAddAGActivity.this, mApplyAddAGRs.msg);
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
		setContentView(R.layout.activity_applyaddag);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		// The group entity only feeds the name label. The group id sent to the server comes from
		// the separate "groupid" extra, so the request still goes out if "aginfo" is absent.
		mAGInfoRsEntity = getIntent().getParcelableExtra("aginfo");
		mGroupid = getIntent().getStringExtra("groupid");
		init();
		// init runs before this check so the views exist even when the screen closes right away
		// for a missing login or group id.
		if (mLoginEntity == null || TextUtils.isEmpty(mGroupid)) {
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
			finish();
		}
	}

	private void init() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText("申请加入");
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);

		agname_textview = (TextView) findViewById(R.id.agname_textview);
		applyreason_edittext = (EditText) findViewById(R.id.applyreason_edittext);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		if (mAGInfoRsEntity != null) {
			agname_textview.setText(mAGInfoRsEntity.agname);
		}
	}

	/**
	 * 提交加入申请，应答为 10056
	 */
	private void requestApplyAddAG() {
		// The keyboard is hidden before the progress dialog appears. The reason is sent exactly as
		// typed, so an empty box submits an empty string.
		SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
		mMyDialog.getProgressDialog(this);
		ApplyAddAGRq mApplyAddAGRq = new ApplyAddAGRq();
		mApplyAddAGRq.userid = mLoginEntity.userid;
		mApplyAddAGRq.groupid = mGroupid;
		mApplyAddAGRq.des = applyreason_edittext.getText().toString();
		mApplyAddAGRq.version = UpdataVersionLogic.mCurrentVersion;
		mApplyAddAGRq.channelID = LocalInformation.getChannelId(this);
		new HttpMessage(mHandler, 10056, mApplyAddAGRq);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			finish();
			break;
		case R.id.submit_btn:
			requestApplyAddAG();
			break;
		default:
			break;
		}
	}
}
