/*
 * Wires a phone field and a button, found in the given root view, into an SMS code request. A
 * click is allowed only when no countdown is running and the number passes its checks. It then
 * sends request 10035 and starts a 60-second countdown shown on the button. The one-second ticks
 * and the server reply both arrive on one main-thread handler that shares mSecondsLeft and the
 * button state. A null reply or any result other than "1" stops the countdown so the user can
 * retry.
 */
package com.telletro.showvideo.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ServerResponseRs;
import com.telletro.showvideo.http.entity.SmsCodeRq;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;

/**
 * 获取短信验证码：rootView 里手机号输入框 userid_edittext、按钮 getsmscode_textview。
 * 点按钮时检查手机号，向服务器要验证码（请求 10035，type 由调用方给），
 * 按钮倒计时 60 秒，期间不能再点；请求失败时倒计时停止，可以重新获取。
 */
public class GetSmsCodeView {

	private static final int REQUEST_SMS_CODE = 10035;
	private static final int COUNTDOWN = 60;
	private static final int MSG_TICK = 1;

	private final Activity mActivity;
	private final EditText mPhoneEditText;
	private final TextView mGetCodeTextView;
	private final String mType;
	/**
	 * The button's text from the layout, restored whenever a countdown ends.
	 */
	private final CharSequence mGetCodeText;
	/**
	 * Seconds left; 0 means the button may be clicked.
	 */
	private int mSecondsLeft;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TICK:
				// Each tick takes off one second and schedules the next. From 60, the first tick
				// shows "59s", and the tick that reaches 0 restores the button.
				mSecondsLeft--;
				if (mSecondsLeft > 0) {
					mGetCodeTextView.setText(mSecondsLeft + "s");
					sendEmptyMessageDelayed(MSG_TICK, 1000);
				} else {
					stopCountdown();
				}
				break;
			case REQUEST_SMS_CODE:
				ServerResponseRs rs = msg.getData().getParcelable("result");
				if (rs == null) {
					MyDialog.getInstance().getToast(mActivity,
							mActivity.getString(R.string.system_setting_res_serverrequestfail));
					stopCountdown();
				} else {
					// The server's message is shown whatever the result.
					if (!TextUtils.isEmpty(rs.msg)) {
						MyDialog.getInstance().getToast(mActivity, rs.msg);
					}
					// 1 为已发送，其他为失败
					if (!"1".equals(rs.result)) {
						stopCountdown();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public GetSmsCodeView(Activity activity, View rootView, String type) {
		mActivity = activity;
		mType = type;
		mPhoneEditText = (EditText) rootView.findViewById(R.id.userid_edittext);
		mGetCodeTextView = (TextView) rootView.findViewById(R.id.getsmscode_textview);
		mGetCodeText = mGetCodeTextView.getText();
		mGetCodeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reply comes through mHandler as a message, so it is handled after this click
				// returns, when the countdown has already started.
				if (mSecondsLeft <= 0 && checkPhoneNumber()) {
					requestSmsCode(mPhoneEditText.getText().toString().trim());
					startCountdown();
				}
			}
		});
	}

	// 手机号不能为空，至少 11 位
	private boolean checkPhoneNumber() {
		String phone = mPhoneEditText.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			MyDialog.getInstance().getToast(mActivity,
					mActivity.getString(R.string.system_setting_input_phonenumber));
			return false;
		}
		// Only a minimum length of 11 is checked; longer input and non-digits pass.
		if (phone.length() < 11) {
			MyDialog.getInstance().getToast(mActivity,
					mActivity.getString(R.string.system_setting_input_errorphonenumber));
			return false;
		}
		return true;
	}

	private void requestSmsCode(String phone) {
		SmsCodeRq rq = new SmsCodeRq();
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
		if (loginEntity == null) {
			// Without a stored login, the user id and p are sent as "-1".
			rq.userid = "-1";
			rq.p = "-1";
		} else {
			rq.userid = loginEntity.userid;
			rq.p = loginEntity.password;
		}
		rq.phonenumber = phone;
		rq.smscode = "-1";
		rq.type = mType;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.deviceid = LocalInformation.getUdid(mActivity);
		PhoneInformationUtil phoneUtil = PhoneInformationUtil.getInstance(mActivity);
		rq.imei = phoneUtil.getIMEI();
		rq.imsi = phoneUtil.getIMSI();
		new HttpMessage(mHandler, REQUEST_SMS_CODE, rq);
	}

	private void startCountdown() {
		mSecondsLeft = COUNTDOWN;
		mGetCodeTextView.setText(mSecondsLeft + "s");
		mGetCodeTextView.setEnabled(false);
		mHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
	}

	private void stopCountdown() {
		// Removing the pending tick stops the countdown at once, including when a failed reply
		// arrives mid-count.
		mHandler.removeMessages(MSG_TICK);
		mSecondsLeft = 0;
		mGetCodeTextView.setText(mGetCodeText);
		mGetCodeTextView.setEnabled(true);
	}
}
