/*
 * Performs phone-number-plus-SMS-code login. requestLoginByPhone first posts message 1 to the
 * main-thread handler, which closes the keyboard and shows a progress dialog. It then fills a
 * request with the phone, code, room and device details and hands it to HttpMessage with code
 * 10120. The handler's case 10120 reads the reply from the "result" parcelable and shows a toast
 * on failure. When the reply lists exactly one account it logs in directly through the callback;
 * when it lists several it opens an account-selection screen. The room id, talent level and entry
 * type given at construction are shared by the request, the retention record and the selection
 * screen.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.snail.antifake.UyiPhoneInfo;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiSelectAccountActivity;
import com.telletro.showvideo.callback.ThirdPartyLoginCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.LoginByPhoneRq;
import com.telletro.showvideo.http.entity.LoginByPhoneRs;
import com.telletro.showvideo.http.entity.LoginByPhoneRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;

public class LoginByPhoneLogic {
	private Activity mActivity;

	private PhoneInformationUtil mUtils;

	private Handler mHandler;

	private MyDialog mMyDialog;

	private ThirdPartyLoginCallBack mCallBack;

	/**
	 * Room id. When it is empty the request sends "-1" in its place; it is passed unchanged to the
	 * account-selection screen.
	 */
	private String roomId;
	
	/**
	 * Talent level. It is copied into the retention record's tlevel ("-1" if empty) and forwarded
	 * to the account-selection screen.
	 */
	private String mAuthorTalent = "";
	
	private String mEnterType = "1";
	
	/**
	 * 构造函数
	 * 
	 * @param at
	 *            activity.
	 * @param view
	 *            点中某个焦点，关闭软键盘。
	 */
	public LoginByPhoneLogic(Activity at, final View view, String entertype, String roomId,
			String authorTalent, ThirdPartyLoginCallBack callback) {
		this.mActivity = at;
		this.mUtils = PhoneInformationUtil.getInstance(this.mActivity);
		this.mEnterType = entertype;
		this.mCallBack = callback;
		this.mMyDialog = MyDialog.getInstance();
		this.roomId = roomId;
		this.mAuthorTalent = authorTalent;
		// Bound to the main looper, so dialog, toast and activity calls run on the UI thread
		// whichever thread sends the messages.
		this.mHandler = new Handler(this.mActivity.getMainLooper(),
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						boolean flag = false;
						switch (msg.what) {
						case 1:
							// 关闭软键盘
							SystemControllerUtil.getInstance(mActivity)
									.shutdownKeybroad(view);
							mMyDialog.getProgressDialog(mActivity);
							break;
						case 10120:
							LoginByPhoneRs mLoginByPhoneRs = msg.getData()
									.getParcelable("result");
							if (mLoginByPhoneRs == null) {
								mMyDialog
										.getToast(
												mActivity,
												mActivity
														.getString(R.string.system_setting_res_serverrequestfail));
							} else {
								if ("0".equals(mLoginByPhoneRs.result)) {
									mMyDialog.getToast(mActivity,
											mLoginByPhoneRs.msg);
								} else if ("1".equals(mLoginByPhoneRs.result)
										&& mLoginByPhoneRs.list != null) {
									// Exactly one account: log in at once with its userid and p,
									// passing null as the callback's third argument.
									if (mLoginByPhoneRs.list.size() == 1) {
										mCallBack.thirdPartyLogin(mLoginByPhoneRs.list.get(0).userid, mLoginByPhoneRs.list.get(0).p, null);
										LoginByPhoneRsEntity loginByPhoneRsEntity = mLoginByPhoneRs.list.get(0);
										// A retention record of type "4" is stored only when the
										// account has a room id. Blank fields become "-1"; for
										// example, an empty richeslevel gives rlevel "-1".
										if (loginByPhoneRsEntity != null && !TextUtils.isEmpty(loginByPhoneRsEntity.roomid)) {
											RetentionEntity retentionEntity = new RetentionEntity();
											retentionEntity.uid = TextUtils.isEmpty(loginByPhoneRsEntity.userid) ? "-1" : loginByPhoneRsEntity.userid;
											retentionEntity.rlevel = TextUtils.isEmpty(loginByPhoneRsEntity.richeslevel) ? "-1" : loginByPhoneRsEntity.richeslevel;
											retentionEntity.rid = TextUtils.isEmpty(loginByPhoneRsEntity.roomid) ? "-1" : loginByPhoneRsEntity.roomid;
											retentionEntity.tlevel = TextUtils.isEmpty(mAuthorTalent) ? "-1" : mAuthorTalent;
											retentionEntity.type = "4";
											retentionEntity.isreg = loginByPhoneRsEntity.isreg;
											RetentionQueneLogic.getInstance().saveToDB(retentionEntity);
											if ("0".equals(loginByPhoneRsEntity.isreg)) {
												
											}
										}
									}
									// Several accounts: the whole reply goes to the selection
									// screen, which is started with request code 100 so the
									// calling activity can match its result.
									if (mLoginByPhoneRs.list.size() > 1) {
										Intent mIntent = new Intent(mActivity,
												UyiSelectAccountActivity.class);
										mIntent.putExtra("accountinfo",
												mLoginByPhoneRs);
										mIntent.putExtra("entertype", mEnterType);
										mIntent.putExtra("roomid", roomId);
										mIntent.putExtra("talentlevel", mAuthorTalent);
										// 进入帐号选择界面
										mActivity.startActivityForResult(
												mIntent, 100);
									}
								}
							}
							// Reached for every 10120 reply, so the progress dialog opened by
							// message 1 is closed on failure and success alike.
							mMyDialog.closeProgressDialog(null);
							flag = false;
							break;
						default:
							flag = false;
							break;
						}
						return flag;
					}
				});
	}

	/**
	 * 请求手机号登录
	 */
	public void requestLoginByPhone(String phonenumber, String smscode,
			String type) {
		// 跳到等待页面
		this.mHandler.sendEmptyMessage(1);

		LoginByPhoneRq mLoginByPhoneRq = new LoginByPhoneRq();
		mLoginByPhoneRq.phonenumber = phonenumber;
		mLoginByPhoneRq.smscode = smscode;
		mLoginByPhoneRq.type = type;
		if (!TextUtils.isEmpty(roomId)) {
			mLoginByPhoneRq.roomid = roomId;
		} else {
			mLoginByPhoneRq.roomid = "-1";
		}
		mLoginByPhoneRq.version = UpdataVersionLogic.mCurrentVersion;
		mLoginByPhoneRq.channelID = LocalInformation.getChannelId(this.mActivity);
		mLoginByPhoneRq.deviceid = LocalInformation.getUdid(this.mActivity);
		mLoginByPhoneRq.pbrand = this.mUtils.getPhoneBaseInfo();
		mLoginByPhoneRq.imei = this.mUtils.getIMEI();
		mLoginByPhoneRq.imsi = this.mUtils.getIMSI();
		mLoginByPhoneRq.phoneinfo = UyiPhoneInfo
				.getPhoneinfo(this.mActivity);
		// The reply is expected back on this handler under code 10120, which matches the case
		// above.
		new HttpMessage(this.mHandler, 10120,
				mLoginByPhoneRq);
	}
}
