/*
 * Drives QQ and WeChat sign-in on the login screen. handlerThirdPartyLogin binds the two buttons
 * to Umeng calls that report to mAuthListener. QQ returns profile data directly, while WeChat
 * returns a code that is exchanged for a token (10116) and then a profile (10117) through
 * HttpMessage, with the replies arriving on mHandler. Both paths end in requestThirdPartyLogin
 * (10059), and a successful reply passes the server's account id and password plus the stored
 * profile to the callback. A room id and anchor level set beforehand tag the request and produce a
 * retention entry.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.ThirdPartyLoginCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GetWXAccessTokenRq;
import com.telletro.showvideo.http.entity.GetWXAccessTokenRs;
import com.telletro.showvideo.http.entity.GetWXUserInfoRq;
import com.telletro.showvideo.http.entity.GetWXUserInfoRs;
import com.telletro.showvideo.http.entity.QQUserInfoRs;
import com.telletro.showvideo.http.entity.ThirdPartyLoginRq;
import com.telletro.showvideo.http.entity.ThirdPartyLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录：登录页上的 QQ（qqlogin_btn）、微信（wxlogin_btn）按钮。
 * QQ 经友盟取得用户信息；微信经友盟取得授权码，再换 token（10116）、取用户信息（10117）。
 * 然后向服务器做第三方登录（10059），成功后把服务器给的帐号、密码和第三方用户信息交给回调。
 */
public class ThirdPartyLoginLogic {

	/** 微信开放平台的应用 id 与密钥 */
	private static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String WX_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	/** 服务器上的登录类型：1 微信，3 QQ */
	private static final String LOGINTYPE_WEIXIN = "1";
	/**
	 * These values are sent as logintype in the 10059 request.
	 */
	private static final String LOGINTYPE_QQ = "3";

	private static ThirdPartyLoginLogic instance;

	private Activity mActivity;
	private ThirdPartyLoginCallBack mCallBack;
	/**
	 * This is the shared dialog instance; every failure path closes its progress dialog and shows
	 * a toast.
	 */
	private MyDialog mMyDialog = MyDialog.getInstance();
	/** 需要跳转的房间主播等级 */
	private String mAuthorTalentlevel;
	/** 需要跳转的房间号 */
	private String mRoomId;
	/** 当前第三方帐号的信息 */
	private QQUserInfoRs mUserInfo;

	/**
	 * The handler is bound to the main looper, so replies are handled on the UI thread no matter
	 * which thread posts them.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Replies that arrive before any screen has called handlerThirdPartyLogin are ignored.
			if (mActivity == null) {
				return false;
			}
			// Each reply carries an isNetWork flag. When it is false, the request failed to get a
			// response, and it is shown as a network error whatever the request code.
			if (!msg.getData().getBoolean("isNetWork")) {
				mMyDialog.closeProgressDialog(null);
				mMyDialog.getToast(mActivity, mActivity.getString(R.string.error_network));
				return false;
			}
			switch (msg.what) {
			case 10116:
				GetWXAccessTokenRs tokenRs = msg.getData().getParcelable("result");
				// A missing access token ends the WeChat chain with a server-failure toast;
				// otherwise the token and openid feed the profile request.
				if (tokenRs == null || TextUtils.isEmpty(tokenRs.access_token)) {
					mMyDialog.closeProgressDialog(null);
					mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
				} else {
					GetWXUserInfoRq userInfoRq = new GetWXUserInfoRq();
					userInfoRq.access_token = tokenRs.access_token;
					userInfoRq.openid = tokenRs.openid;
					// The 10117 reply comes back to this same handler, continuing the chain, and
					// the progress dialog opened in onComplete stays up.
					new HttpMessage(mHandler, 10117, userInfoRq);
				}
				break;
			case 10117:
				GetWXUserInfoRs wxUserInfoRs = msg.getData().getParcelable("result");
				if (wxUserInfoRs == null || TextUtils.isEmpty(wxUserInfoRs.openid)) {
					mMyDialog.closeProgressDialog(null);
					mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
				} else {
					// The WeChat profile is copied into a QQUserInfoRs so that both platforms
					// reach requestThirdPartyLogin in one shape. Gender and access token are left
					// unset.
					QQUserInfoRs userInfo = new QQUserInfoRs();
					userInfo.openid = wxUserInfoRs.openid;
					userInfo.nickname = wxUserInfoRs.nickname;
					userInfo.figureurl = wxUserInfoRs.headimgurl;
					requestThirdPartyLogin(userInfo, LOGINTYPE_WEIXIN);
				}
				break;
			case 10059:
				ThirdPartyLoginRs loginRs = msg.getData().getParcelable("result");
				if (loginRs == null) {
					mMyDialog.closeProgressDialog(null);
					mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
				} else if ("1".equals(loginRs.result) && !TextUtils.isEmpty(loginRs.userid)) {
					// 从直播间来登录时记下留存信息
					if (!TextUtils.isEmpty(mRoomId)) {
						// This is a type "4" retention entry with rlevel "-1". tlevel falls back
						// to "-1" when no anchor level was set, and isreg is whatever the server
						// returned.
						RetentionEntity retentionEntity = new RetentionEntity();
						retentionEntity.uid = loginRs.userid;
						retentionEntity.rlevel = "-1";
						retentionEntity.rid = mRoomId;
						retentionEntity.tlevel = TextUtils.isEmpty(mAuthorTalentlevel) ? "-1" : mAuthorTalentlevel;
						retentionEntity.type = "4";
						retentionEntity.isreg = loginRs.isreg;
						RetentionQueneLogic.getInstance().saveToDB(retentionEntity);
					}
					// On success the progress dialog is left open; the callback receives loginRs.p
					// as the password.
					mCallBack.thirdPartyLogin(loginRs.userid, loginRs.p, mUserInfo);
				} else {
					mMyDialog.closeProgressDialog(null);
					// A non-success result shows the server's own message text.
					mMyDialog.getToast(mActivity, loginRs.msg);
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	/** 友盟登录的回调：QQ 直接给用户信息，微信给授权码 */
	private UMAuthListener mAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// A null data map is ignored without any toast or dialog change.
			if (data == null) {
				return;
			}
			// getPlatformInfo already returned the QQ profile, so the server login starts at once.
			if (platform == SHARE_MEDIA.QQ) {
				QQUserInfoRs userInfo = new QQUserInfoRs();
				userInfo.openid = data.get("openid");
				userInfo.accesstoken = data.get("access_token");
				userInfo.nickname = data.get("name");
				userInfo.gender = data.get("gender");
				userInfo.province = data.get("province");
				userInfo.figureurl = data.get("iconurl");
				requestThirdPartyLogin(userInfo, LOGINTYPE_QQ);
			} else if (platform == SHARE_MEDIA.WEIXIN) {
				// The dialog opens here for WeChat because two HTTP calls come before
				// requestThirdPartyLogin, which opens it again.
				mMyDialog.getProgressDialog(mActivity);
				GetWXAccessTokenRq tokenRq = new GetWXAccessTokenRq();
				tokenRq.appid = WX_APP_ID;
				tokenRq.secret = WX_APP_SECRET;
				tokenRq.code = data.get("code");
				// This is the OAuth2 authorization-code grant that trades the code for an access
				// token.
				tokenRq.grant_type = "authorization_code";
				new HttpMessage(mHandler, 10116, tokenRq);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			mMyDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_operator_fail));
		}

		// Cancelling leaves the screen unchanged.
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};

	public static synchronized ThirdPartyLoginLogic getInstance() {
		if (instance == null) {
			instance = new ThirdPartyLoginLogic();
		}
		return instance;
	}

	/**
	 * The value stays on the singleton until overwritten, so it also applies to later logins.
	 */
	public void setAuthorTalentlevel(String authorTalentlevel) {
		mAuthorTalentlevel = authorTalentlevel;
	}

	public void setRoomId(String roomId) {
		mRoomId = roomId;
	}

	/**
	 * 给登录页上的 QQ、微信按钮加上第三方登录
	 */
	public void handlerThirdPartyLogin(final Activity activity, View rootView, ThirdPartyLoginCallBack callBack) {
		// These fields are stored on the singleton, so the screen that called this most recently
		// receives all later replies.
		mActivity = activity;
		mCallBack = callBack;
		rootView.findViewById(R.id.qqlogin_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// QQ uses getPlatformInfo, which returns a profile, while WeChat uses
				// doOauthVerify, which returns only a code; both report to mAuthListener.
				UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, mAuthListener);
			}
		});
		rootView.findViewById(R.id.wxlogin_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, mAuthListener);
			}
		});
	}

	private void requestThirdPartyLogin(QQUserInfoRs userInfo, String loginType) {
		// The profile is kept so that the success branch of the 10059 reply can pass it to the
		// callback.
		mUserInfo = userInfo;
		mMyDialog.getProgressDialog(mActivity);
		PhoneInformationUtil mUtils = PhoneInformationUtil.getInstance(mActivity);
		ThirdPartyLoginRq loginRq = new ThirdPartyLoginRq();
		// userid is always "-1" here; roomid falls back to "-1" when none was set.
		loginRq.userid = "-1";
		loginRq.openid = userInfo.openid;
		loginRq.accesstoken = userInfo.accesstoken;
		loginRq.nickname = userInfo.nickname;
		loginRq.headiconurl = userInfo.figureurl;
		loginRq.sex = userInfo.gender;
		loginRq.logintype = loginType;
		loginRq.roomid = TextUtils.isEmpty(mRoomId) ? "-1" : mRoomId;
		// Device id, IMEI, IMSI, app version and channel are sent along with the profile.
		loginRq.deviceid = LocalInformation.getUdid(mActivity);
		loginRq.imei = mUtils.getIMEI();
		loginRq.imsi = mUtils.getIMSI();
		loginRq.version = UpdataVersionLogic.mCurrentVersion;
		loginRq.channelID = LocalInformation.getChannelId(mActivity);
		new HttpMessage(mHandler, 10059, loginRq);
	}
}
