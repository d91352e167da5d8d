/*
 * Shows a bottom popup with a single "砸蛋" button and sends one game request (code 10061) for each
 * tap, using the stored login and this room's id. The answer comes back on the main looper: a
 * failure or the server's message is shown as a toast. A message with result "1" is also passed to
 * the callback as a public chat line while isShowMessage is set. Each instance registers a
 * receiver in its constructor that reloads the login when a "keep_connect_openfire" broadcast
 * arrives during a game, so shutGameBroadcastReceiver must be called when the room is left.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.NewDropEggGameRq;
import com.telletro.showvideo.http.entity.NewDropEggGameRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

/**
 * 房间里的砸蛋游戏窗口：点“砸蛋”请求一次游戏（10061），结果提示给用户，
 * 游戏消息在允许展示时交给房间的公聊。聊天服务器重连后重新进入游戏。
 */
public class UyiDropGameViewPopLogic {

	private Activity mActivity;
	private ChatroomRsEntity mChatroomRs;
	private UyiChatroomFloatCallBack mCallBack;
	private LoginEntity mLoginEntity;
	private PopupWindow mPopupWindow;
	/**
	 * Height of the popup, read only when the window is first built in showPopupWindow; a later
	 * setWindowsSize does not resize a window that already exists.
	 */
	private int mWindowsSize = ViewGroup.LayoutParams.WRAP_CONTENT;
	private boolean isShowMessage = true;
	/**
	 * True from showPopupWindow until the popup is dismissed or exitDropGameroomFromOpenfire runs;
	 * reEnterGameRoom acts only while it is true.
	 */
	private boolean isInGame = false;
	/**
	 * Set to null once unregistered, so a second shutGameBroadcastReceiver call does nothing.
	 */
	private BroadcastReceiver mGameReceiver;

	/**
	 * Returns a new object on every call, and each one registers its own receiver.
	 */
	public static UyiDropGameViewPopLogic getInstance(Activity activity, ChatroomRsEntity chatroomRs,
			UyiChatroomFloatCallBack callBack) {
		return new UyiDropGameViewPopLogic(activity, chatroomRs, callBack);
	}

	private UyiDropGameViewPopLogic(Activity activity, ChatroomRsEntity chatroomRs,
			UyiChatroomFloatCallBack callBack) {
		mActivity = activity;
		mChatroomRs = chatroomRs;
		mCallBack = callBack;
		// May be null when nobody is logged in; requestDropEgg then shows the not-logged-in toast
		// instead of sending.
		mLoginEntity = DB_CommonData.getLoginInfo(activity);
		mGameReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				reEnterGameRoom();
			}
		};
		// This registration stays until shutGameBroadcastReceiver is called.
		CommonData.registerAppReceiver(mActivity, mGameReceiver, new IntentFilter("keep_connect_openfire"));
	}

	/**
	 * Returns this so that it can be chained before showPopupWindow; it has an effect only before
	 * the window is first built.
	 */
	public UyiDropGameViewPopLogic setWindowsSize(int windowsSize) {
		mWindowsSize = windowsSize;
		return this;
	}

	/** 是否把游戏消息交给公聊 */
	public void setShowMessage(boolean showMessage) {
		isShowMessage = showMessage;
	}

	public void resetLoginEntity() {
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
	}

	/**
	 * The window and its views are built once, on the first call, and reused by every later call.
	 */
	public void showPopupWindow() {
		if (mPopupWindow == null) {
			LinearLayout rootView = new LinearLayout(mActivity);
			rootView.setOrientation(LinearLayout.VERTICAL);
			rootView.setGravity(Gravity.CENTER);
			rootView.setBackgroundColor(0xffffffff);
			TextView hitView = new TextView(mActivity);
			hitView.setId(R.id.dropegg_game_layout);
			hitView.setGravity(Gravity.CENTER);
			hitView.setText("砸蛋");
			hitView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestDropEgg();
				}
			});
			rootView.addView(hitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, mWindowsSize, true);
			// A background drawable is set so that the focusable window can be closed by the back
			// key or a touch outside it; that path also ends in the dismiss listener below.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Every way of closing the popup clears the game flag, including dismiss()
					// from exitDropGameroomFromOpenfire.
					isInGame = false;
				}
			});
		}
		isInGame = true;
		mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/** 离开游戏 */
	public void exitDropGameroomFromOpenfire() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		isInGame = false;
	}

	/** 重新进入游戏：换用当前的登录信息 */
	public void reEnterGameRoom() {
		// A reconnect broadcast that arrives while no game window is open is ignored.
		if (isInGame) {
			resetLoginEntity();
		}
	}

	public void shutGameBroadcastReceiver() {
		if (mGameReceiver != null) {
			mActivity.unregisterReceiver(mGameReceiver);
			mGameReceiver = null;
		}
	}

	private void requestDropEgg() {
		if (mLoginEntity == null) {
			MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.userinfo_res_unlogin));
			return;
		}
		NewDropEggGameRq rq = new NewDropEggGameRq();
		rq.userid = mLoginEntity.userid;
		rq.p = mLoginEntity.password;
		rq.roomid = mChatroomRs.roomid;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		// The handler uses the main looper so that the toasts and the callback run on the UI
		// thread, whatever thread HttpMessage answers from.
		new HttpMessage(new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// A missing "result" parcel means the request failed, and the generic
				// server-failure text is shown.
				NewDropEggGameRs rs = (NewDropEggGameRs) msg.getData().getParcelable("result");
				if (rs == null) {
					MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
				} else if (!TextUtils.isEmpty(rs.msg)) {
					MyDialog.getInstance().getToast(mActivity, rs.msg);
					if ("1".equals(rs.result) && isShowMessage && mCallBack != null) {
						// The text is HTML-escaped and prefixed with the "-1@userid" field, so
						// "won 5 & more" is posted as "-1@useridwon 5 &amp; more".
						mCallBack.chatroomMessage("-1@userid" + TextUtils.htmlEncode(rs.msg));
					}
				}
				return true;
			}
		}), 10061, rq);
	}
}
