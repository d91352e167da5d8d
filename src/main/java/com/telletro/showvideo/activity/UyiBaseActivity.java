/*
 * Base activity that reacts to an "OTHERDEVICELOGIN" broadcast whose message contains "conflict"
 * by removing the current account from the saved accounts, then either logging in with the next
 * saved account or logging out. An account switch runs ChageAccountLoginLogic, which posts message
 * 1 to mHandler, disconnects XMPP and sends a login-validation request whose reply comes back to
 * mHandler as code 10037. A successful validation starts UserLoginLogic, which logs in, clears
 * data and requests user info, answered as code 10097. That last branch saves the profile into the
 * login and account records and finishes the activity unless it is the hall page.
 * accountManageEntity and isHallPage carry state between these asynchronous steps.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.snail.antifake.UyiPhoneInfo;
import com.tencent.tauth.Tencent;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAGHistoryMessageLogic;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UyiBaseActivity extends FragmentActivity {

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only listens while this activity
	 * exists.
	 */
	private BaseBroadReceiver baseBroadReceiver = new BaseBroadReceiver();
	/**
	 * Account being switched to. It is set before every ChageAccountLoginLogic run, then read
	 * again by UserLoginLogic, getUserinfo and the 10097 branch.
	 */
	private AccountManageEntity accountManageEntity;
	/**
	 * Set by the receiver just before a foreground switch; the 10097 branch keeps the activity
	 * open only when this is true.
	 */
	private boolean isHallPage = false;

	/**
	 * Created during field initialization without a Looper argument, so it uses the looper of the
	 * thread that builds the activity; messages posted from AsyncTask background threads therefore
	 * run their dialog work on that thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {

			// Posted from ChageAccountLoginLogic.doInBackground to show the switching progress and
			// notice off the background thread.
			case 1:

				mMyDialog.getProgressDialog(UyiBaseActivity.this);
				MyDialog.getInstance().getAlertDialog(UyiBaseActivity.this,
						true, getString(R.string.util_tips),
						getString(R.string.util_changeaccount_des),
						getString(R.string.chatroom_res_iknow),
						new UyiCommonCallBack() {

							@Override
							public void commonCallback(boolean isSuccess,
									String successDes, String failReason) {

							}
						});

				break;

			case 10037:

				// Reply to the request built in validateLoginRq, which passes this handler with
				// code 10037.
				ValidateLoginRs mValidateLoginRs = (ValidateLoginRs) msg
						.getData().getParcelable("result");

				// A missing reply counts as a failed switch; return false ends handling without
				// reaching the checks below.
				if (mValidateLoginRs == null) {

					mMyDialog.getToast(
							UyiBaseActivity.this,
							getString(R.string.userinfo_res_accountchangefail));
					mMyDialog.closeProgressDialog(null);
					return false;
				}

				// Result "0": the server's own msg text is shown and the switch stops.
				if ("0".equals(mValidateLoginRs.result)) {

					mMyDialog.getToast(UyiBaseActivity.this,
							mValidateLoginRs.msg);
					mMyDialog.closeProgressDialog(null);
				} else if ("1".equals(mValidateLoginRs.result)) {

					mMyDialog.closeProgressDialog(null);

					// A blacklisted account takes priority over every other outcome: toast, then
					// exit the app.
					if (mValidateLoginRs.key != null
							&& (!TextUtils.isEmpty(mValidateLoginRs.key.isblack))
							&& "1".equals(mValidateLoginRs.key.isblack)) {
						mMyDialog.getToast(UyiBaseActivity.this,
								mValidateLoginRs.key.isblackdes);

						// The sleep runs on a new thread, so the toast is shown first and the UI
						// thread is not blocked for the one-second wait.
						Thread mThread = new Thread() {
							public void run() {

								try {
									sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

								CommonData.exitApp(UyiBaseActivity.this);
							}
						};
						mThread.start();
						return false;
					}

					// Type "1" drops the account named in key.userid and retries with the first
					// remaining saved account. Example: saved accounts [A, B] and userid A gives
					// [B], so B becomes accountManageEntity and the whole switch restarts; an
					// empty list shows the conflict tip and logs out.
					if (mValidateLoginRs.key != null
							&& "1".equals(mValidateLoginRs.key.type)) {
						mMyDialog.getToast(UyiBaseActivity.this,
								mValidateLoginRs.key.des);

						if (!TextUtils.isEmpty(mValidateLoginRs.key.userid)) {
							AccountManageService mAccountService = new AccountManageService();
							mAccountService
									.deleteById(mValidateLoginRs.key.userid);
							mMyDialog.closeProgressDialog(null);
							ArrayList<AccountManageEntity> mAccountList = mAccountService
									.getAccountManageList();
							if (mAccountList != null && mAccountList.size() > 0) {
								accountManageEntity = mAccountList.get(0);
								new ChageAccountLoginLogic()
										.execute(accountManageEntity);
							} else {
								showConflictTip(UyiBaseActivity.this);
								// 退出登录
								exitLogin();
							}
						}
					} else {
						// Any other successful validation goes on to the full login.
						new UserLoginLogic().execute(new Void[0]);
					}
				}

				break;

			case 10097:

				// Reply to getUserinfo, sent with code 10097.
				GetUserInfoRs userInfoRs = (GetUserInfoRs) msg.getData()
						.getParcelable("result");
				if (userInfoRs != null && "1".equals(userInfoRs.result)) {
					// Only the first user entry in the list is used; an empty list is reported as
					// a network error.
					if (userInfoRs.list.size() > 0) {
						LoginService mLoginService = new LoginService();
						AccountManageService mAccountService = new AccountManageService();
						UserInfoRsEntity mUserInfoRsEntity = userInfoRs.list
								.get(0);
						// The login record combines the server profile with the userid and
						// password stored on the account being switched to.
						LoginEntity loginEntity = CommonData.getInstance()
								.userTransform(mUserInfoRsEntity,
										accountManageEntity.userid,
										accountManageEntity.password);
						mLoginService.saveOrUpdateLoginInfo(loginEntity);
						UyiAGHistoryMessageLogic.getIntance()
								.handleAGHistoryMessage(UyiBaseActivity.this,
										loginEntity, null);

						// Runs before the entity below is saved with islogin set to "1".
						mAccountService.updateLoginStatu();
						// Copies the fresh profile fields onto the saved account so the account
						// list shows the same data as the login record.
						accountManageEntity.islogin = "1";
						accountManageEntity.aglevel = loginEntity.aglevel;
						accountManageEntity.headiconurl = loginEntity.headiconurl;
						accountManageEntity.agname = loginEntity.agname;
						accountManageEntity.agshortname = loginEntity.agshortname;
						accountManageEntity.agtype = loginEntity.agtype;
						accountManageEntity.groupid = loginEntity.groupid;
						accountManageEntity.richeslevel = loginEntity.richeslevel;
						accountManageEntity.role = loginEntity.role;
						accountManageEntity.username = loginEntity.username;
						accountManageEntity.agvaluelevel = loginEntity.agvaluelevel;
						mAccountService
								.saveOrUpdateLoginInfo(accountManageEntity);
						GroupFragmentMainActivity.setCurrentPage(0);
						// The hall page stays open after a switch; any other page is closed.
						if (!isHallPage) {

							UyiBaseActivity.this.finish();
						}
					} else {

						mMyDialog.getToast(UyiBaseActivity.this,
								getString(R.string.error_network));
					}
				} else {

					mMyDialog.getToast(UyiBaseActivity.this,
							getString(R.string.error_network));
				}
				mMyDialog.closeProgressDialog(null);
				break;

			// Only closes the progress dialog.
			case 2:
				mMyDialog.closeProgressDialog(null);
				break;

			}

			// Returning false lets Handler.dispatchMessage also call handleMessage, which this
			// Handler does not override.
			return false;
		}
	});

	/**
	 * Inner class so it can set isHallPage and call the activity's switch and finish methods.
	 */
	class BaseBroadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Broadcasts are ignored when no user is logged in.
			LoginEntity loginEntity = DB_CommonData
					.getLoginInfo(getApplicationContext());
			if (loginEntity != null && intent != null) {
				if (!TextUtils.isEmpty(intent.getStringExtra("message"))
						&& intent.getStringExtra("message").contains("conflict")) {
					// The switch starts only when the receiving activity is the top activity of a
					// task; see isForegroundRuning for how many tasks are searched.
					if (isForegroundRuning(context, context.getClass()
							.getName())) {
						if (context instanceof GroupFragmentMainActivity) {
							isHallPage = true;
						} else {
							isHallPage = false;
						}
						startChangeAccount(context, loginEntity);
					} else if (context instanceof GroupFragmentMainActivity) {

						GroupFragmentMainActivity.setCurrentPage(0);
					} else if (context instanceof MainLiveRoomActivity) {
					} else if (context instanceof MainRankingActivity) {
					} else if (context instanceof MainMessageActivity) {
					} else if (context instanceof MainMyInfoActivity) {
						if (((MainMyInfoActivity) context).isSkipToHere()) {
							UyiBaseActivity.this.finish();
						}
					} else if (context instanceof MainSeetingActivity) {
					} else {

						UyiBaseActivity.this.finish();
					}

				}
			}
		}
	}

	/**
	 * Removes the conflicting loginEntity's account from the saved accounts and switches to the
	 * first one left, or shows the conflict tip and logs out when none remain. loginEntity must
	 * not be null.
	 */
	public void startChangeAccount(final Context context, LoginEntity loginEntity) {

		AccountManageService mAccountService = new AccountManageService();
		if (mAccountService != null) {
			mAccountService.deleteById(loginEntity.userid);
			ArrayList<AccountManageEntity> mAccountList = mAccountService
					.getAccountManageList();
			if (mAccountList != null && mAccountList.size() > 0) {
				accountManageEntity = mAccountList.get(0);
				new ChageAccountLoginLogic().execute(accountManageEntity);
			} else {
				showConflictTip(context);
				// 退出登录
				exitLogin();
			}
		}
	}

	/**
	 * 切换到保存的帐号（帐号管理页）
	 */
	public void changeAccount(AccountManageEntity entity) {
		// Stored so the later handler and login steps act on this account.
		accountManageEntity = entity;
		new ChageAccountLoginLogic().execute(accountManageEntity);
	}

	/**
	 * 获取用户信息
	 */
	private void getUserinfo() {

		// Sends nothing unless an account with a userid is set; the reply arrives at mHandler as
		// 10097.
		if (accountManageEntity != null
				&& !KOStringUtil.getInstance().isNull(
						accountManageEntity.userid)) {

			GetUserInfoRq mGetUserInfoRq = new GetUserInfoRq();
			mGetUserInfoRq.userid = accountManageEntity.userid;
			mGetUserInfoRq.friendid = "-1";
			mGetUserInfoRq.type = "1";
			mGetUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
			mGetUserInfoRq.channelID = LocalInformation
					.getChannelId(UyiBaseActivity.this);
			@SuppressWarnings("unused")
			HttpMessage httpMsg = new HttpMessage(mHandler,
					10097, mGetUserInfoRq);
		}
	}

	/**
	 * Builds the validation request from the account's userid and password plus device
	 * identifiers; the reply arrives at mHandler as 10037. A null account or empty userid returns
	 * without sending, so no 10037 reply follows.
	 */
	private void validateLoginRq(AccountManageEntity mEntity) {

		if (mEntity == null) {
			return;
		}

		if (TextUtils.isEmpty(mEntity.userid)) {
			return;
		}

		PhoneInformationUtil mPhoneInformationUtil = PhoneInformationUtil
				.getInstance(UyiBaseActivity.this);
		ValidateLoginRq mValidateLoginRq = new ValidateLoginRq();
		mValidateLoginRq.userid = mEntity.userid;
		mValidateLoginRq.deviceid = LocalInformation
				.getUdid(UyiBaseActivity.this);
		mValidateLoginRq.etype = "5";
		mValidateLoginRq.imei = mPhoneInformationUtil.getIMEI();
		mValidateLoginRq.imsi = mPhoneInformationUtil.getIMSI();
		mValidateLoginRq.version = UpdataVersionLogic.mCurrentVersion;
		mValidateLoginRq.channelID = LocalInformation
				.getChannelId(UyiBaseActivity.this);
		mValidateLoginRq.password = mEntity.password;
		mValidateLoginRq.pbrand = mPhoneInformationUtil.getPhoneBaseInfo();
		mValidateLoginRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
		@SuppressWarnings("unused")
		HttpMessage mHttpMessage = new HttpMessage(mHandler,
				10037, mValidateLoginRq);
	}

	/**
	 * 退出登录
	 */
	public void exitLogin() {
		// 隐藏房间
		Intent intent = new Intent(this, ChatroomSeparateService.class);
		// Stops the chatroom service before the rest of the logout.
		stopService(intent);

		SharePreferenceSave.getInstance(this).saveOnlyParameters(
				"FILTERUSERLEVEL", "-1");// 重置用户等级筛选信息
		// The third-party logouts and CommonData.exitLogin run on a new thread; the WeChat
		// deauthorization listener ignores every outcome.
		Thread mThread = new Thread() {

			public void run() {

				Tencent mTecent = MyApplicationProxy.getInstance().getTecent();
				if (mTecent != null) {
					mTecent.logout(MyApplicationProxy.getInstance()
							.getApplication());
				}

				CommonData.getInstance().exitLogin();

				UMShareAPI.get(UyiBaseActivity.this).deleteOauth(
						UyiBaseActivity.this, SHARE_MEDIA.WEIXIN,
						new UMAuthListener() {
							@Override
							public void onStart(SHARE_MEDIA share_media) {

							}

							@Override
							public void onComplete(SHARE_MEDIA share_media,
									int i, Map<String, String> map) {

							}

							@Override
							public void onError(SHARE_MEDIA share_media, int i,
									Throwable throwable) {

							}

							@Override
							public void onCancel(SHARE_MEDIA share_media, int i) {

							}
						});
			}
		};
		mThread.start();
	}

	/**
	 * 判断app是否在后台
	 * 
	 * @param context
	 * @return
	 */
	public boolean isBackground(Context context) {

		// Returns true when this app's process importance is anything but FOREGROUND. Example:
		// VISIBLE gives true. It returns false when the process is in the foreground or is not in
		// the list.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses != null) {

			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(context.getPackageName())) {
					/*
					 * BACKGROUND=400 EMPTY=500 FOREGROUND=100
					 * GONE=1000 PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
					 */
					if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					} else {
						return false;
					}

				}
			}
		}
		return false;
	}

	/**
	 * 判断某一个类是否为任务栈的栈顶Activity
	 * 
	 * @param stackLevel
	 * @param className
	 * @return
	 */
	private boolean isForeground(int stackLevel, String className) {

		// Checks the top activity of up to stackLevel running tasks and returns true if any
		// matches className; an empty name returns false.
		boolean isForeground = false;

		if (!TextUtils.isEmpty(className)) {

			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

			List<ActivityManager.RunningTaskInfo> list = am
					.getRunningTasks(stackLevel);

			for (ActivityManager.RunningTaskInfo info : list) {
				ComponentName cpn = info.topActivity;

				if (className.equals(cpn.getClassName())) {
					isForeground = true;
				}
			}

		}
		return isForeground;
	}

	/**
	 * 程序在内存中是否在运行
	 * 
	 * @param context
	 * @return
	 */
	public boolean isForegroundRuning(Context context, String classname) {

		// In the background up to 20 tasks are searched; in the foreground only the top task, so
		// the class must be the current top activity.
		if (isBackground(context)) {

			// 调用isForeground就行了 参数代表Task结果数
			return isForeground(20, classname);

		} else {
			return isForeground(1, classname);
		}
	}

	/**
	 * Field initializers run before onCreate, so this is set before any handler message or
	 * broadcast uses it.
	 */
	private MyDialog mMyDialog = MyDialog.getInstance();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		// Action sent for a login from another device; the receiver also checks the message text.
		intentFilter.addAction("OTHERDEVICELOGIN");
		CommonData.registerAppReceiver(this, baseBroadReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (baseBroadReceiver != null) {
			// Undoes the registration made in onCreate.
			unregisterReceiver(baseBroadReceiver);
		}
	}

	/**
	 * 异地登录提示
	 * 
	 * @param context
	 */
	private void showConflictTip(final Context context) {

		// OK opens LoginActivity and cancel resets the hall to tab 0. After either choice, the
		// hall page re-runs its account change after 300 ms, MainMyInfoActivity finishes only when
		// isSkipToHere, and other activities finish.
		MyDialog myDialog = new MyDialog();
		myDialog.getAlertDialog(UyiBaseActivity.this,
				getString(R.string.util_tips),
				getString(R.string.systemmessage_res_otherdevicelogin),
				getString(R.string.util_ok), getString(R.string.util_cancel),
				new UyiCommonCallBack() {

					@Override
					public void commonCallback(boolean isSuccess,
							String successDes, String failReason) {
						
						if (isSuccess){

							Intent noteList = new Intent(UyiBaseActivity.this,
									LoginActivity.class);
							startActivity(noteList);
						}
						else{
							GroupFragmentMainActivity.setCurrentPage(0);
						}
						
						if (context instanceof GroupFragmentMainActivity) {
							// The delayed message finds the hall activity by class name; a null
							// result skips reChangeAccount.
							Handler mHandler = new Handler() {

								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									GroupFragmentMainActivity.setCurrentPage(0);
									Activity activity = MyApplicationProxy
											.getInstance()
											.getActivitybyName(
													GroupFragmentMainActivity.class
															.getName());
									if (activity != null) {

										((GroupFragmentMainActivity) activity)
												.reChangeAccount();
									}

								}
							};
							mHandler.sendEmptyMessageDelayed(0, 300);
						} else if (context instanceof MainMyInfoActivity) {
							if (((MainMyInfoActivity) context).isSkipToHere()) {
								UyiBaseActivity.this.finish();
							}
						} else {

							UyiBaseActivity.this.finish();
						}
					}

				});
	}

	/**
	 * 切换帐号
	 * 
	 */
	class ChageAccountLoginLogic extends AsyncTask<AccountManageEntity, Void,
	String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(AccountManageEntity... params) {
			// "0" is returned for a null account or empty userid, and onPostExecute turns it into
			// an error toast.
			String responseResult = "0";

			AccountManageEntity mEntity = params[0];
			if (mEntity == null) {
				return responseResult;
			}

			if (TextUtils.isEmpty(mEntity.userid)) {
				return responseResult;
			}

			// 进入切换中状态
			mHandler.sendEmptyMessage(1);

			// 断开XMPP链接
			CommonData.getInstance().disConnectXMPP();
			try {
				// Short pause between the XMPP disconnect and the new validation request; an
				// interrupt just ends the wait early.
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			// 发消息登陆
			validateLoginRq(mEntity);

			// null means the request was sent: onPostExecute shows nothing and the outcome arrives
			// at mHandler as 10037.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("0".equals(result)) {
				mMyDialog.getToast(UyiBaseActivity.this,
						getString(R.string.error_res_exception));
			} else if ("1".equals(result)) {

			}
		}
	}

	/**
	 * 用户登陆
	 * 
	 */
	class UserLoginLogic extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {

			// Returns null when no account is set; otherwise returns sendLogin's result, which
			// onPostExecute does not use.
			String result = null;
			if (accountManageEntity != null) {

				result = RqLogic.getInstance().sendLogin(
						getApplicationContext(),
						accountManageEntity.userid,
						accountManageEntity.password);

				// 清除数据
				CommonData.getInstance().clearDB(false);

				// The reply is handled by the 10097 branch of mHandler.
				getUserinfo();

				Intent intent = new Intent(UyiBaseActivity.this,
						ChatroomSeparateService.class);
				stopService(intent);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
}
