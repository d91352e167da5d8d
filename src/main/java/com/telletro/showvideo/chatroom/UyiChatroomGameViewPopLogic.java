/*
 * Hosts a WebGameView for the chatroom in a bottom popup whose height equals the screen width. The
 * game view's left button closes the popup through WebGameViewListener. The dismiss listener
 * destroys the game view and sets mPopupWindow to null, so every show after a dismissal builds a
 * fresh game view and window, while dismissDialog just closes whatever window is currently open.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.WebGameView;

/**
 * 聊天室游戏对话框
 */
public class UyiChatroomGameViewPopLogic extends View {

	private Activity mActivity;
	private LoginEntity mLoginEntity;
	private LinearLayout mRootView;
	private WebGameView mWebGameViewLogic;
	private PopupWindow mPopupWindow;
	private PhoneInformationUtil mPhoneUtil;
	private ChatroomRsEntity mChatroomRsEntity;
	private int mScreenW = 0;
	private MyDialog mMyDialog;

	public UyiChatroomGameViewPopLogic(Activity at,
			ChatroomRsEntity entity, LoginEntity loginEntity) {
		super(at);
		this.mActivity = at;
		this.mChatroomRsEntity = entity;
		this.mLoginEntity = loginEntity;
		this.mMyDialog = MyDialog.getInstance();
		mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
		mScreenW = mPhoneUtil.getScreenW();
	}

	public static UyiChatroomGameViewPopLogic getInstance(Activity at,
			ChatroomRsEntity entity, LoginEntity loginEntity) {
		return new UyiChatroomGameViewPopLogic(at, entity, loginEntity);
	}

	/**
	 * 弹出游戏窗
	 */
	public void showPopupWindow() {
		try {
			// Built on first show and again after each dismissal, since dismissal destroys the WebGameView.
			if (mPopupWindow == null) {
				mRootView = new LinearLayout(mActivity);
				mRootView.setOrientation(LinearLayout.VERTICAL);
				setCurrentView(mRootView);
				// 注意要加上后面两个参数，不能使用mPopupWindow = new
				// PopupWindow(view);
				mPopupWindow = new PopupWindow(mRootView,
						LinearLayout.LayoutParams.FILL_PARENT, mScreenW);
				mPopupWindow.setFocusable(true);
				// 设置弹窗的动画,进出
				mPopupWindow
						.setAnimationStyle(R.style.PopupAnimationVertical);

				// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
				// Setting mPopupWindow to null here is what makes the next showPopupWindow build
				// everything again.
				mPopupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								if (mWebGameViewLogic != null) {
									mWebGameViewLogic.onDestroy();
								}
								mPopupWindow = null;
							}
						});
			} else {
				// Reached only when the window has not been dismissed since it was built, because
				// every dismissal clears mPopupWindow.
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
			}
		} catch (Exception e) {
		}
	}

	public void dismissDialog() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * 初始化UI界面
	 * 
	 * @param mRootView
	 */
	private void setCurrentView(LinearLayout mRootView) {
		mWebGameViewLogic = new WebGameView(mActivity, mChatroomRsEntity,
				mLoginEntity);
		mWebGameViewLogic
				.setTopButtonListener(new WebGameViewListener() {
					@Override
					public void leftBtnCallback() {
						// Null check is needed because the dismiss listener clears mPopupWindow.
						if (mPopupWindow != null) {
							mPopupWindow.dismiss();
						}
					}
				});
		View view = mWebGameViewLogic.getWebGameView();
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				mScreenW));
		mRootView.addView(view);
	}

	/**
	 * 子类弹窗监听事件
	 */
	public interface WebGameViewListener {
		public void leftBtnCallback();
	}
}
