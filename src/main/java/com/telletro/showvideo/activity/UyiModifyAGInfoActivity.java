/*
 * Edits the notice of one group. onCreate reads the login record and the "aginfo" and "groupid"
 * extras, and init shows the group name and pre-fills the notice box with the current notice.
 * Submit sends the box's text with the group id, and the reply comes back tagged 10052. On "1" the
 * screen toasts and closes; otherwise it toasts and keeps the edit.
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
import com.telletro.showvideo.http.entity.ModifyAgInfoRq;
import com.telletro.showvideo.http.entity.ModifyAgInfoRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

/**
 * 修改军团资料（军团公告）。传入 "aginfo"（AGInfoRsEntity）和 "groupid"；
 * 修改成功后以结果码 10001 返回，军团资料页据此重新查询。
 */
public class UyiModifyAGInfoActivity extends MyAcitvity {
	private TextView titleTextView;
	private Button leftBtn;
	private Button submit_btn;
	private TextView agname_textview;
	private EditText agnotice_edittext;
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;
	private AGInfoRsEntity mAGInfoRsEntity;
	private String mGroupid;

	/**
	 * The dialog is closed before the reply is examined, so every outcome, including a null reply,
	 * ends the spinner.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10052:// 修改军团资料返回
				mMyDialog.closeProgressDialog(null);
				ModifyAgInfoRs mModifyAgInfoRs = msg.getData().getParcelable("result");
				if (mModifyAgInfoRs == null) {
					mMyDialog.getToast(UyiModifyAGInfoActivity.this,
							getString(R.string.system_setting_res_serverrequestfail));
				} else if ("1".equals(mModifyAgInfoRs.result)) {
					mMyDialog.getToast(UyiModifyAGInfoActivity.this, mModifyAgInfoRs.msg);
					// The result code is set only on success. Leaving by the back button returns
					// the default cancelled result.
					setResult(10001);
					finish();
				} else {
					mMyDialog.getToast(UyiModifyAGInfoActivity.this, mModifyAgInfoRs.msg);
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
		setContentView(R.layout.activity_modifyaginfo);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		// The entity only seeds the labels and the request uses the "groupid" extra. A missing
		// "aginfo" therefore leaves an empty notice box but still allows submitting.
		mAGInfoRsEntity = getIntent().getParcelableExtra("aginfo");
		mGroupid = getIntent().getStringExtra("groupid");
		init();
		// The guard follows init so the layout is ready even when the screen is about to close.
		if (mLoginEntity == null || TextUtils.isEmpty(mGroupid)) {
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
			finish();
		}
	}

	private void init() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.armygroup_res_modifymaterial));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);

		agname_textview = (TextView) findViewById(R.id.agname_textview);
		agnotice_edittext = (EditText) findViewById(R.id.agnotice_edittext);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		if (mAGInfoRsEntity != null) {
			agname_textview.setText(mAGInfoRsEntity.agname);
			// An empty current notice leaves the box untouched, so the layout's own text or hint
			// stays visible.
			if (!TextUtils.isEmpty(mAGInfoRsEntity.agnotice)) {
				agnotice_edittext.setText(mAGInfoRsEntity.agnotice);
			}
		}
	}

	/**
	 * 提交新的军团公告，应答为 10052
	 */
	private void requestModifyAgInfo() {
		SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
		mMyDialog.getProgressDialog(this);
		ModifyAgInfoRq mModifyAgInfoRq = new ModifyAgInfoRq();
		mModifyAgInfoRq.userid = mLoginEntity.userid;
		mModifyAgInfoRq.groupid = mGroupid;
		// The box's full text replaces the notice. Nothing is trimmed or checked, so an empty box
		// sends an empty notice.
		mModifyAgInfoRq.agnotice = agnotice_edittext.getText().toString();
		mModifyAgInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		mModifyAgInfoRq.channelID = LocalInformation.getChannelId(this);
		new HttpMessage(mHandler, 10052, mModifyAgInfoRq);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// The keyboard is hidden before finish so it does not stay open over the previous
			// screen.
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			finish();
			break;
		case R.id.submit_btn:
			requestModifyAgInfo();
			break;
		default:
			break;
		}
	}
}
