/*
 * Shows the chatroom's game list in a bottom popup. On the first show it builds a vertical
 * LinearLayout around the list view that ChatroomGameListView supplies, and later shows re-display
 * the same window. The listener passed to showPopupWindow is stored before the list view is built,
 * so the list view gets the listener from that first call. dismissDialog closes both the popup and
 * the list view's own dialog.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.ChatroomGameListView;

/**
 * 聊天室游戏列表对话框
 */
public class UyiChatroomGameViewListPopLogic extends View {

	private Activity mActivity;
	private LinearLayout mRootView;
	private PopupWindow mPopupWindow;
	private PhoneInformationUtil mPhoneUtil;
	private ChatroomRsEntity mChatroomRsEntity;
	private int mScreenW = 0, mScreenH = 0, mStatusBarH = 0, windowsSize = 0;
	private UyiChatroomGameViewListPopListener mUyiChatroomGameViewListPopListener;
	private ChatroomGameListView mWebGameListViewLogic;

	public UyiChatroomGameViewListPopLogic(Activity at,
			ChatroomRsEntity entity) {
		super(at);
		this.mActivity = at;
		this.mChatroomRsEntity = entity;
		mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
		mScreenW = mPhoneUtil.getScreenW();
		mScreenH = mPhoneUtil.getScreenH();
		mStatusBarH = mPhoneUtil.getStatusBarHeight();
		// Same height formula as the other chatroom popups: screen height minus three quarters of
		// the width minus the status bar.
		windowsSize = mScreenH - (mScreenW * 3 / 4) - mStatusBarH;
	}

	public static UyiChatroomGameViewListPopLogic getInstance(Activity at,
			ChatroomRsEntity entity) {
		return new UyiChatroomGameViewListPopLogic(at, entity);
	}

	/**
	 * Only takes effect if called before the first showPopupWindow, because the window is created
	 * once with this height.
	 */
	public UyiChatroomGameViewListPopLogic setWindowsSize(int windowsSize) {
		this.windowsSize = windowsSize;
		return this;
	}

	/**
	 * 关闭对话框
	 */
	public void dismissDialog() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		if (mWebGameListViewLogic != null) {
			mWebGameListViewLogic.dismissDialog();
		}
	}

	/**
	 * 弹出游戏列表窗
	 * 
	 * @param mUyiChatroomGameViewListPopListener
	 */
	public void showPopupWindow(
			UyiChatroomGameViewListPopListener mUyiChatroomGameViewListPopListener) {
		try {
			// Stored first because setCurrentView passes this field to the list view when the
			// popup is first built; on later calls the field changes but the list view keeps the
			// first listener.
			this.mUyiChatroomGameViewListPopListener = mUyiChatroomGameViewListPopListener;
			if (mPopupWindow == null) {
				mRootView = new LinearLayout(mActivity);
				mRootView.setOrientation(LinearLayout.VERTICAL);
				setCurrentView(mRootView);
				mPopupWindow = new PopupWindow(mRootView,
						LinearLayout.LayoutParams.FILL_PARENT, windowsSize);
				// 注意要加上后面两个参数，不能使用mPopupWindow = new
				// PopupWindow(view);
				mPopupWindow.setFocusable(true);
				// 设置弹窗的动画,进出
				mPopupWindow
						.setAnimationStyle(R.style.PopupAnimationVertical);

				// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
			} else {
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化UI界面
	 * 
	 * @param mRootView
	 */
	private void setCurrentView(LinearLayout mRootView) {
		mWebGameListViewLogic = new ChatroomGameListView(mActivity,
				mChatroomRsEntity.roomid, mUyiChatroomGameViewListPopListener);
		View view = mWebGameListViewLogic.getWebGameListView();
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				mScreenH - (mScreenW * 3 / 4) - mStatusBarH));
		// The list is refreshed from the start only when it holds no games yet.
		if (mWebGameListViewLogic.getGameList().size() <= 0) {
			mWebGameListViewLogic.onHeaderRefresh();
		}
		mRootView.addView(view);
	}

	/**
	 * 子类弹窗监听事件
	 */
	public interface UyiChatroomGameViewListPopListener {
		public void showLocalDropGame();
	}
}
