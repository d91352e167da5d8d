/*
 * Lets the logged-in user set a new password. onCreate stops at once when no user is stored;
 * otherwise it picks the form from the stored login record. A submit passes checkInput, then
 * builds one of two requests and hands it to HttpMessage along with mHandler. The reply comes back
 * to mHandler under the same message code, and modifyResult turns it into a toast plus local
 * updates. Message 1 runs through the same handler to close the keyboard and show the progress
 * dialog before each request.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ModifyPassByPhoneRq;
import com.telletro.showvideo.http.entity.ModifyPassByPhoneRs;
import com.telletro.showvideo.http.entity.SetPassRq;
import com.telletro.showvideo.http.entity.SetPassRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.GetSmsCodeView;

/**
 * 修改密码：绑定了手机的帐号用绑定手机收到的验证码修改（10122），其他帐号用原密码修改（1006）。
 * 成功后把本地保存的登录信息和帐号列表里的密码改成新密码，关闭页面。
 */
public class ModifyPasswordActivity extends MyAcitvity {
	private Button leftBtn;
	private TextView titleTextView;
	private Button rightBtn;
	private LinearLayout modifybyphone_layout;
	private LinearLayout oldpassword_layout;
	private EditText userid_edittext;
	private EditText verificationcode_edittext;
	private EditText oldpassword_edittext;
	private EditText newpassword_edittext;
	private Button submit_btn;
	private MyDialog mMyDialog;
	private LoginService mLoginService;
	private LoginEntity mLoginEntity;
	/** 绑定了手机时用验证码修改 */
	private boolean isByPhone;
	/** 提交的新密码，成功后保存到本地 */
	private String mNewPassword;
	/** 交给 GetSmsCodeView 获取验证码的类型 */
	private String mSmsCodeType = "3";

	/**
	 * Runs on the main thread. Code 1 starts the waiting state. Codes 10122 and 1006 carry the
	 * reply parcelable under the key "result". A missing reply becomes a null result, which
	 * modifyResult treats as a failed request rather than a server refusal.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				SystemControllerUtil.getInstance(ModifyPasswordActivity.this).shutdownKeybroad(leftBtn);
				mMyDialog.getProgressDialog(ModifyPasswordActivity.this);
				break;
			case 10122:
				ModifyPassByPhoneRs mModifyPassByPhoneRs = msg.getData().getParcelable("result");
				if (mModifyPassByPhoneRs == null) {
					modifyResult(null, null);
				} else {
					modifyResult(mModifyPassByPhoneRs.result, mModifyPassByPhoneRs.msg);
				}
				break;
			case 1006:
				SetPassRs mSetPassRs = msg.getData().getParcelable("result");
				if (mSetPassRs == null) {
					modifyResult(null, null);
				} else {
					modifyResult(mSetPassRs.result, mSetPassRs.msg);
				}
				break;
			}
			// Returning false lets the Handler's own handleMessage run too; this plain Handler
			// does nothing there.
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypassword);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		// With no stored user there is nothing to change. The return is needed because finish()
		// does not end onCreate, and init() would otherwise bind views for a page that is closing.
		if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)) {
			mMyDialog.getToast(this, getString(R.string.dialog_login));
			finish();
			return;
		}
		// The mode depends only on whether isbangemail is non-empty. That same value is shown as
		// the locked phone field and sent as phonenumber.
		isByPhone = !TextUtils.isEmpty(mLoginEntity.isbangemail);
		init();
	}

	private void init() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.loginaccount_res_modifypassword));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);

		modifybyphone_layout = (LinearLayout) findViewById(R.id.modifybyphone_layout);
		oldpassword_layout = (LinearLayout) findViewById(R.id.oldpassword_layout);
		userid_edittext = (EditText) findViewById(R.id.userid_edittext);
		verificationcode_edittext = (EditText) findViewById(R.id.verificationcode_edittext);
		oldpassword_edittext = (EditText) findViewById(R.id.oldpassword_edittext);
		newpassword_edittext = (EditText) findViewById(R.id.newpassword_edittext);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		if (isByPhone) {
			// 验证码发到绑定的手机
			modifybyphone_layout.setVisibility(View.VISIBLE);
			oldpassword_layout.setVisibility(View.GONE);
			userid_edittext.setText(mLoginEntity.isbangemail);
			userid_edittext.setEnabled(false);
			// The view wires the code request into modifybyphone_layout itself, so no reference to
			// it is kept.
			new GetSmsCodeView(this, modifybyphone_layout, mSmsCodeType);
		} else {
			modifybyphone_layout.setVisibility(View.GONE);
			oldpassword_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The base onClick is empty, so this call changes nothing.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			finish();
			break;
		case R.id.submit_btn:
			// Nothing is sent unless validation passes, and the branch uses the same isByPhone
			// flag that chose the visible form.
			if (checkInput()) {
				if (isByPhone) {
					requestModifyPassByPhone();
				} else {
					requestModifyPass();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 验证码（或原密码）不能为空，新密码 6 到 12 位（与帐号登录的检查相同）
	 */
	private boolean checkInput() {
		// Only the field of the active form is checked: the code in phone mode, the old password
		// otherwise.
		if (isByPhone) {
			if (TextUtils.isEmpty(verificationcode_edittext.getText().toString().trim())) {
				mMyDialog.getToast(this, getString(R.string.system_setting_input_smscode));
				return false;
			}
		} else if (TextUtils.isEmpty(oldpassword_edittext.getText().toString().trim())) {
			mMyDialog.getToast(this, getString(R.string.loginaccount_res_oldpassword));
			return false;
		}
		// The trimmed value is kept in the field so modifyResult can save exactly what was sent.
		// Surrounding spaces are dropped, so "  abc123 " is sent as "abc123".
		mNewPassword = newpassword_edittext.getText().toString().trim();
		if (TextUtils.isEmpty(mNewPassword)) {
			mMyDialog.getToast(this, getString(R.string.loginaccount_res_newpassword));
			return false;
		}
		// The bounds are inclusive: "abc12" (5) fails, "abc123" (6) and a 12-character value pass,
		// and 13 characters fail.
		if (mNewPassword.length() < 6 || mNewPassword.length() > 12) {
			mMyDialog.getToast(this, getString(R.string.reg_check_pwd_exceedlength));
			return false;
		}
		return true;
	}

	private void requestModifyPassByPhone() {
		// Queued rather than called directly, so the dialog appears on the next pass of the main
		// looper while the request is already under way.
		mHandler.sendEmptyMessage(1);
		ModifyPassByPhoneRq mModifyPassByPhoneRq = new ModifyPassByPhoneRq();
		mModifyPassByPhoneRq.userid = mLoginEntity.userid;
		// This mode sends the stored password from the login record, not anything typed, together
		// with the SMS code.
		mModifyPassByPhoneRq.p = mLoginEntity.password;
		mModifyPassByPhoneRq.phonenumber = mLoginEntity.isbangemail;
		mModifyPassByPhoneRq.smscode = verificationcode_edittext.getText().toString().trim();
		mModifyPassByPhoneRq.newpass = mNewPassword;
		mModifyPassByPhoneRq.version = UpdataVersionLogic.mCurrentVersion;
		mModifyPassByPhoneRq.channelID = LocalInformation.getChannelId(this);
		// The code 10122 given here is the what that mHandler switches on when the reply arrives.
		new HttpMessage(mHandler, 10122, mModifyPassByPhoneRq);
	}

	private void requestModifyPass() {
		mHandler.sendEmptyMessage(1);
		SetPassRq mSetPassRq = new SetPassRq();
		mSetPassRq.userid = mLoginEntity.userid;
		// This mode proves identity with the old password as typed, after trimming.
		mSetPassRq.password = oldpassword_edittext.getText().toString().trim();
		mSetPassRq.newpass = mNewPassword;
		mSetPassRq.version = UpdataVersionLogic.mCurrentVersion;
		mSetPassRq.channelID = LocalInformation.getChannelId(this);
		// The reply arrives at mHandler as message 1006.
		new HttpMessage(mHandler, 1006, mSetPassRq);
	}

	/**
	 * 结果为 null 表示请求失败；"1" 成功，其他显示服务器的说明
	 */
	private void modifyResult(String result, String msg) {
		// The progress dialog is closed first, because every outcome ends the waiting state.
		mMyDialog.closeProgressDialog(null);
		if (result == null) {
			mMyDialog.getToast(this, getString(R.string.system_setting_res_serverrequestfail));
		} else if ("1".equals(result)) {
			// The stored password must follow the change or later automatic logins would send the
			// old one. The account list entry is updated only when one exists for this userid.
			mLoginEntity.password = mNewPassword;
			mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
			AccountManageService mAccountService = new AccountManageService();
			AccountManageEntity accountEntity = mAccountService.getAccountManageEntity(mLoginEntity.userid);
			if (accountEntity != null) {
				accountEntity.password = mNewPassword;
				mAccountService.saveOrUpdateLoginInfo(accountEntity);
			}
			// The server's own message is shown before the page closes.
			mMyDialog.getToast(this, msg);
			finish();
		} else {
			// Any result other than "1" leaves the page open with the inputs intact so the user
			// can retry.
			mMyDialog.getToast(this, msg);
		}
	}
}
