/*
 * Lets a logged-in user bind a phone number by entering the number and an SMS verification code. A
 * submit click validates both inputs, then requestSmsCode sends the code to the server tagged
 * 10035. Every network reply comes back through mHandler under the bundle key "result". On success
 * the 10035 branch saves the number on the cached login record and requests user info tagged
 * 10097; that branch refreshes the stored record, shows a success toast and closes the screen.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.ServerResponseRs;
import com.telletro.showvideo.http.entity.SmsCodeRq;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.GetSmsCodeView;

public class NewBandingPhoneActivity extends MyAcitvity {
	/**
	 * Filled by checkPhoneNumber on each submit and read later by the 10035 success branch, so the
	 * saved number is the one entered at submit time.
	 */
	private String mPhoneNumber;
	private Button leftBtn;
	private TextView titleTextView;
	private Button rightBtn;
	private Button submit_btn;
	private LoginEntity mLoginEntity;
	private EditText userid_edittext;
	private EditText verificationcode_edittext;
	private TextView getsmscode_textview;
	private MyDialog mMyDialog;
	private ScrollView scrollView;
	private LoginService mLoginService;
	/**
	 * Passed only to GetSmsCodeView; the code submission itself sends type "6".
	 */
	private String mSmsCodeType="8";
	private PhoneInformationUtil mUtils;
	/**
	 * Returning false from this callback lets the Handler's own handleMessage run too; a plain
	 * Handler does nothing there.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Posted by requestSmsCode before each submission; it hides the keyboard and shows the
			// progress dialog.
			case 1:
				SystemControllerUtil.getInstance(NewBandingPhoneActivity.this).shutdownKeybroad(leftBtn);
				mMyDialog.getProgressDialog(NewBandingPhoneActivity.this);
				break;
			// The progress dialog is closed before the result is checked. A reply that is null,
			// "0" or any other value ends here with no further request.
			case 10035:
				mMyDialog.closeProgressDialog(null);
				// 获取有效数据包
				ServerResponseRs getSmsCodeRs = msg.getData().getParcelable(
						"result");
				// 如果请求失败返回数据为null，弹出错误信息。
				if (getSmsCodeRs == null) {
					mMyDialog.getToast(
							NewBandingPhoneActivity.this,
							getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog(null);
					break;
				}
				// 0代表失败，1为成功
				if ("0".equals(getSmsCodeRs.result)) {
					mMyDialog.getToast(NewBandingPhoneActivity.this,
							getSmsCodeRs.msg);
					mMyDialog.closeProgressDialog(null);
					break;
				}
				// 0代表失败，1为成功
				if ("1".equals(getSmsCodeRs.result)) {
					// The validated phone number is stored in the login entity's isbangemail field
					// and saved at once, before user info is fetched.
					mLoginEntity.isbangemail=mPhoneNumber;//设置绑定手机号码
					mLoginService
							.saveOrUpdateLoginInfo(mLoginEntity);
					// No progress dialog is shown during this second request, because it was
					// closed at the start of this branch.
					requestUserInfo();
				}

				break;
			// The success toast and finish() run whatever this reply holds; only a reply with
			// result "1" updates the stored login record.
			case 10097:
				// 获取有效数据包
				GetUserInfoRs userInfoRs = msg.getData().getParcelable(
						"result");
				// 如果请求失败不缓存
				if (userInfoRs != null && "1".equals(userInfoRs.result)) {
					UserInfoRsEntity mUserInfoRsEntity = userInfoRs.list.get(0);
					 String userid=mLoginEntity.userid;
                     String password=mLoginEntity.password;
                     // The record is rebuilt from the server's first user entry, keeping the
                     // locally stored userid and password.
                     mLoginService.saveOrUpdateLoginInfo(CommonData.getInstance().userTransform(mUserInfoRsEntity,
                     userid,password));

				}
				mMyDialog.getToast(
						NewBandingPhoneActivity.this,
						getString(R.string.system_setting_bingdingphonesuccess));
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				NewBandingPhoneActivity.this.finish();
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
		mUtils=PhoneInformationUtil.getInstance(this);
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		// 判断是否处于登录状态
		if (mLoginEntity == null) {
			mMyDialog.getToast(NewBandingPhoneActivity.this,
					NewBandingPhoneActivity.this
							.getString(R.string.dialog_login));
			// 若不是则销毁当前页面
			finish();
		}
		init();
		setSubmitBtnState();
		//获取验证码实例化类
		new GetSmsCodeView(this,scrollView,mSmsCodeType);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		this.topInit();
		this.centerInit();
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.system_setting_bangding_phone));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) this.findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(Button.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) this.findViewById(R.id.rightBtn);
		rightBtn.setVisibility(Button.GONE);
	}

	private void centerInit() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		userid_edittext = (EditText) findViewById(R.id.userid_edittext);
		verificationcode_edittext=(EditText) findViewById(R.id.verificationcode_edittext);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		getsmscode_textview=(TextView) findViewById(R.id.getsmscode_textview);
		getsmscode_textview.setOnClickListener(this);
	}

	private void setSubmitBtnState(){
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			SystemControllerUtil.getInstance(NewBandingPhoneActivity.this).shutdownKeybroad(leftBtn);
			finish();
			break;
		// The SMS code is checked first, so an empty code shows only that toast and the phone
		// number is not checked.
		case R.id.submit_btn:
			String mSmsCodeStr=verificationcode_edittext.getText().toString();
			if(!TextUtils.isEmpty(mSmsCodeStr)){
				if(checkPhoneNumber()){
					requestSmsCode(mSmsCodeStr);
				}
			}else{
				mMyDialog.getToast(this,
						getString(R.string.system_setting_input_smscode));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Switches the submit background only when both fields are non-empty and never switches it
	 * back.
	 */
	class MyTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (verificationcode_edittext.getText().length() > 0&&userid_edittext.getText().length()>0) {
				submit_btn
						.setBackgroundResource(R.drawable.selector_login_bg);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}
	
	/**
	 * 提交申请
	 * 
	 * @param mSmsCodeStr
	 */
	private void requestSmsCode(String mSmsCodeStr) {
		// The message is queued, so the keyboard is hidden and the dialog shown after this method
		// returns.
		mHandler.sendEmptyMessage(1);
		SmsCodeRq mSmsCodeRq = new SmsCodeRq();
		// 判断是否处于登录状态
		if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)) {
			mSmsCodeRq.userid = "-1";
			mSmsCodeRq.p = "-1";
		} else {
			mSmsCodeRq.userid = mLoginEntity.userid;
			mSmsCodeRq.p = mLoginEntity.password;
		}
		mSmsCodeRq.smscode = mSmsCodeStr;
		mSmsCodeRq.type = "6";
		mSmsCodeRq.version = UpdataVersionLogic.mCurrentVersion;
		mSmsCodeRq.channelID = LocalInformation.getChannelId(this);
		mSmsCodeRq.deviceid = LocalInformation.getUdid(this);
		mSmsCodeRq.imei = mUtils.getIMEI();
		mSmsCodeRq.imsi = mUtils.getIMSI();
		// The reply is delivered to mHandler with what = 10035.
		new HttpMessage(mHandler, 10035, mSmsCodeRq);
	}
	
	private void requestUserInfo() {
		GetUserInfoRq userInfoRq = new GetUserInfoRq();
		userInfoRq.userid = mLoginEntity.userid;
		// "-1" is sent as friendid, as in the no-login fallback above.
		userInfoRq.friendid = "-1";
		userInfoRq.type = "1";
		userInfoRq.channelID = LocalInformation.getChannelId(NewBandingPhoneActivity.this);
		userInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		new HttpMessage(mHandler,
				10097, userInfoRq);
	}
	
	/**
	 * Accepts any non-empty text of at least 11 characters, digits or not. For example, a
	 * 10-character entry is rejected with an error toast, while 11 characters pass. mPhoneNumber
	 * is overwritten even when the check fails.
	 */
	private boolean checkPhoneNumber(){
		boolean checkresult=false;
		mPhoneNumber = userid_edittext.getText().toString();
		if (!TextUtils.isEmpty(mPhoneNumber)) {
			if (mPhoneNumber.length() >= 11) {
				checkresult = true;
			} else {
				checkresult = false;
				mMyDialog.getToast(NewBandingPhoneActivity.this,
						getString(R.string.system_setting_input_errorphonenumber));
			}
		} else {
			mMyDialog.getToast(NewBandingPhoneActivity.this,
					getString(R.string.system_setting_input_phonenumber));
		}
		return checkresult;
	}

}
