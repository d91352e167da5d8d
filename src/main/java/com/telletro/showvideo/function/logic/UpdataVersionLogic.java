/*
 * Asks the server whether a newer app version exists and acts on the reply on the UI thread.
 * updataVersionLogic stores the activity, dialog helper, login record and preferences, then
 * requestUpdateVersion sends the request. The reply comes back to handler as what 1021. The
 * handler applies the server flags (limit, pay type, blacklist), then offers an update dialog,
 * reports that the version is current, or hands over to the HMS update check. A missing reply
 * causes one retry. updataVersionLogic must run first, because both the handler and the request
 * read the fields it sets.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.snail.antifake.UyiPhoneInfo;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.UpdateVersionRq;
import com.telletro.showvideo.http.entity.UpdateVersionRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.notification.NotificationDownloadService;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.UpdateVersion;

/**
 * 版本更新逻辑
 *
 */
public class UpdataVersionLogic {
	private Activity mActivity;
	//错误提示框
	private MyDialog myDialog;
	private UpdateVersion mUpdateVersion;
	private SharePreferenceSave mSaveUtils;
	private LoginEntity mLoginEntity;

	/***
	 * 当前版本号
	 */
	public static String mCurrentVersion = "7.1";
	/***
	 * 是否是需要更新的新版本
	 */
	public static boolean isNewVersion = false;
	/**
	 * 是否显示加载框及提示
	 */
	private boolean isShowLoading;
	/**
	 * 请求失败后是否已重新发起过请求
	 */
	private boolean isRetried;

	/**
	 * Built without a Looper argument, so the Handler binds to the looper of the thread that
	 * constructs this object. Construct it on the main thread so the callback can show dialogs and
	 * toasts.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case 1021://请求接口
				// The reply arrives as a Parcelable under "result"; null means the request
				// produced no usable response.
				UpdateVersionRs updateVersionRs = msg.getData().getParcelable("result");

				if(updateVersionRs != null){
					if ("1".equals(updateVersionRs.result)) {
						// A non-empty islimit is published to the static
						// LimitByUnPhoneLogic.islimit; an empty value leaves the previous one in
						// place.
						if(!TextUtils.isEmpty(updateVersionRs.key.islimit)){
							LimitByUnPhoneLogic.islimit = updateVersionRs.key.islimit;
						}
						//保存支付类型 huaweipay_status
						if(!TextUtils.isEmpty(updateVersionRs.key.paytype)){
							if(mSaveUtils != null){
								mSaveUtils.saveOnlyParameters("huaweipay_status", updateVersionRs.key.paytype);
							}
						}
						// A blacklisted device is shown isblackdes as a toast. A background thread
						// then waits one second before exiting, so the toast can appear first.
						if (!TextUtils.isEmpty(updateVersionRs.key.isblack) && "1".equals(updateVersionRs.key.isblack)) {
							myDialog.getToast(mActivity, updateVersionRs.key.isblackdes);
							new Thread() {
								@Override
								public void run() {
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									CommonData.exitApp(mActivity);
								}
							}.start();
						} else if (!TextUtils.isEmpty(updateVersionRs.key.paytype) &&
								(TextUtils.isEmpty(updateVersionRs.key.paytype) || !"1".equals(updateVersionRs.key.paytype))) {
							// Reached when paytype is non-empty and not "1". update "0" (optional)
							// and "1" (forced) both open showDialogUpdate; "2" means already
							// current and is announced only when isShowLoading is set; any other
							// value does nothing.
							if ("0".equals(updateVersionRs.key.update) || "1".equals(updateVersionRs.key.update)) {
								// Nothing here resets isNewVersion, so once an update has been
								// offered it stays true for the rest of the process.
								isNewVersion = true;
								showDialogUpdate(updateVersionRs.key.update, updateVersionRs.key.descri, updateVersionRs.key.url);
							} else if ("2".equals(updateVersionRs.key.update)) {
								if (isShowLoading) {
									myDialog.getToast(mActivity,
											mActivity.getString(R.string.system_setting_res_versionlast));
								}
							}
						} else {
							//检测更新
							HMSAgent.checkUpdate(mActivity, new CheckUpdateHandler() {
				
								// When paytype is empty or "1", the server's update fields are
								// ignored and the HMS agent runs its own check; its result code is
								// not used.
								@Override
								public void onResult(int rst) {
								}
							});
						}
						
					}else{
						if(isShowLoading){
							myDialog.getToast(mActivity, updateVersionRs.msg);
						}
					}

				}else{
					if(isShowLoading){
						myDialog.getToast(mActivity, mActivity.getResources().getString(R.string.system_setting_res_update_fail));
					}
					// Allows only one extra request per updataVersionLogic call. A first null
					// reply retries; a second null reply only shows the failure toast.
					if (!isRetried) {
						isRetried = true;
						requestUpdateVersion();
					}
				}
		
				if(isShowLoading){
					myDialog.closeProgressDialog(null);
				}
				break;
			}
			return false;
		}
	});
	
	
	/**
	 * 启动版本更新逻辑
	 */
	public void updataVersionLogic(Activity activity,boolean isShowLoading) {
		// Every call resets all state, including isRetried, so the one-retry allowance starts over
		// with each check.
		this.mActivity = activity;
		myDialog=new MyDialog();
		this.isShowLoading = isShowLoading;
		this.isRetried = false;
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		mSaveUtils = SharePreferenceSave.getInstance(mActivity);
		/**
		 * 版本更新
		 */
		mUpdateVersion = new UpdateVersion(activity);
		requestUpdateVersion();
	}
	
	/**
	 * 发起版本更新
	 */
	private void requestUpdateVersion() {
		if (isShowLoading) {
			myDialog.getProgressDialog(mActivity,null);
		}
		// Refreshes the shared static version string from the installed package, and the same
		// value is sent to the server.
		mCurrentVersion = String.valueOf(mUpdateVersion.getVersionName());
		UpdateVersionRq updateVersionRq = new UpdateVersionRq();
		updateVersionRq.version = String.valueOf(mUpdateVersion.getVersionName());
		updateVersionRq.channelID = LocalInformation.getChannelId(mActivity);
		updateVersionRq.imsi = PhoneInformationUtil.getInstance(mActivity).getIMSI();
		updateVersionRq.deviceid = LocalInformation.getUdid(mActivity);
		updateVersionRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
		updateVersionRq.apptype = "3";
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
			updateVersionRq.userid = mLoginEntity.userid;
		}else{
			updateVersionRq.userid = "";
		}
		updateVersionRq.pbrand = PhoneInformationUtil.getInstance(mActivity).getPhoneBaseInfo();
		
		// The parsed reply is expected back on handler as what 1021, the only case handleMessage
		// handles.
		new HttpMessage(handler, 1021,
				updateVersionRq);
	}
	
	
	/**
	 * 更新提示框
	 */
	private void showDialogUpdate(final String updateStatus,String des,final String url) {
		String confirm_btn = mActivity.getString(R.string.system_setting_res_immediately_update);
		String cancel_btn = mActivity.getString(R.string.system_setting_res_update_later);
		if("1".equals(updateStatus)){
			cancel_btn = mActivity.getString(R.string.system_setting_res_update_exit);
		}
		// With an empty url no dialog is shown, so that update offer is dropped.
		if (!TextUtils.isEmpty(url)) {
			myDialog.getAlertDialog(mActivity, mActivity.getResources().getString(R.string.system_setting_update_version), des, confirm_btn, cancel_btn, new UyiCommonCallBack() {
				
				@Override
				public void commonCallback(boolean isSuccess, String successDes,String failReason) {
					if (isSuccess) {
						
						// A forced update downloads directly through mUpdateVersion. An optional
						// update passes the URL to NotificationDownloadService with id 0.
						if("1".equals(updateStatus)){
							mUpdateVersion.downFile(url);
						}else{
							Intent intent = new Intent(mActivity,NotificationDownloadService.class);
							intent.putExtra("id", 0);
							intent.putExtra("url", url);
							mActivity.startService(intent);
						}
					} else {
						// Declining a forced update sends the user to the home screen and then
						// kills this process. Declining an optional update does nothing here.
						if("1".equals(updateStatus)){
							Intent intent= new Intent(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_HOME);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mActivity.startActivity(intent);
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}
				}
			});
		}
		
	}
}
