/*
 * Registers itself in the constructor on the content view's ViewTreeObserver, so it runs on every
 * layout pass of the window. Each pass compares the root view's height with the bottom of the
 * window's visible frame, and the listener hears only when the shown or hidden state flips.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起：页面可见区域比屏幕矮出一截时视为键盘弹出。
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * 键盘变化回调
	 */
	public interface KeyBoardListener {
		void onKeyboardChange(boolean isShow, int keyboardHeight);
	}

	private View mContentView;
	private KeyBoardListener mKeyBoardListener;
	/**
	 * The last state reported; it starts false, so a first layout with the keyboard hidden reports
	 * nothing.
	 */
	private boolean mShowing = false;

	public KeyboardChangeListener(Activity activity) {
		mContentView = activity.findViewById(android.R.id.content);
		mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
		mKeyBoardListener = keyBoardListener;
	}

	@Override
	public void onGlobalLayout() {
		Rect visible = new Rect();
		mContentView.getWindowVisibleDisplayFrame(visible);
		int screenHeight = mContentView.getRootView().getHeight();
		// With a 1920 px root and a visible bottom of 1100, the height is 820, above 1920 / 4 =
		// 480, so the keyboard counts as shown; a small gap such as a navigation bar stays under
		// the quarter and counts as hidden.
		int keyboardHeight = screenHeight - visible.bottom;
		// 可见区域少于屏幕的 3/4 时认为键盘弹出
		boolean isShow = keyboardHeight > screenHeight / 4;
		if (isShow != mShowing) {
			mShowing = isShow;
			if (mKeyBoardListener != null) {
				// A hidden keyboard is always reported with height 0.
				mKeyBoardListener.onKeyboardChange(isShow, isShow ? keyboardHeight : 0);
			}
		}
	}
}
