/*
 * Decides whether a user without a bound phone is restricted and, on request, prompts them to bind
 * one. isLimitActivity combines the static islimit flag, which starts as "0" and is shared by all
 * instances, with fields of the login entity. setHandlerMessage posts to a handler on the
 * activity's main looper. Only what 1 has an effect: it shows a confirm dialog whose positive
 * choice clears ChatroomActivity.isPressEnter and opens UyiBandingStatusActivity with type "1".
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiBandingStatusActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;

/**
 * 功能说明:判断未绑定手机的用户是否需要限制
 */

public class LimitByUnPhoneLogic{
    private Activity mActivity;
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;
	
	public static String islimit = "0";
	private Handler mHandler;
	
	public LimitByUnPhoneLogic(Activity at, LoginEntity entity) {
		mActivity = at;
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = entity;
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					mMyDialog.getAlertDialog(mActivity, mActivity.getString(R.string.armygroup_res_bangdingphonecode), mActivity.getString(R.string.login_res_bandingphoneoperator), mActivity.getString(R.string.login_res_bandinggohead), mActivity.getString(R.string.util_cancel), true, new UyiCommonCallBack() {
						
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							if(isSuccess){
								ChatroomActivity.isPressEnter = false;
								Intent bandingStatusIntent = new Intent(mActivity, UyiBandingStatusActivity.class);
								bandingStatusIntent.putExtra("type", "1");
								mActivity.startActivity(bandingStatusIntent);
							}
						}
					});
					break;

				default:
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * 判断是否需要限制
	 * @return true 限制  false 不限制
	 */
	public boolean isLimitActivity(){
		// Example: islimit "1", empty isbangemail and logintype "0" or null give true. Any
		// logintype of "1", "2" or "3", or a null entity, gives false.
		if(mLoginEntity != null &&  "1".equals(islimit) && TextUtils.isEmpty(mLoginEntity.isbangemail) && !"1".equals(mLoginEntity.logintype) && !"2".equals(mLoginEntity.logintype)  && !"3".equals(mLoginEntity.logintype)){
			return true;
		}else
			return false;
	}
	/**
	 * 发送消息，处理相关逻辑
	 * @param what
	 */
	public void setHandlerMessage(int what){
		// The handler is bound to the main looper, so the dialog is shown on the UI thread
		// whichever thread calls this.
		mHandler.sendEmptyMessage(what);
	}
}
