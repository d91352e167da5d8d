/*
 * Measures the soft keyboard with an invisible popup that is zero wide, full height and set to
 * resize for the input method. Each global layout of the popup compares the display height with
 * the bottom of the visible frame and reports any change to the observer. start needs the content
 * view to have a window token, so call it after layout; dismiss clears the observer and closes the
 * popup.
 */
package com.telletro.showvideo.view;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 测软键盘高度：在页面上放一个宽 0、高满屏、随键盘缩放的透明弹窗，
 * 布局变化时用屏幕高度减去弹窗可见区域的底部，得到键盘高度并通知监听者。
 * start() 要在页面布局完成后调用（比如 post 到根 View），页面销毁时调用 dismiss()。
 */
public class KeyboardHeightProvider extends PopupWindow {

	private final Activity mActivity;
	private final View mPopupView;
	private KeyboardHeightObserver mObserver;
	/**
	 * Last reported height; -1 makes the first measurement always count as a change.
	 */
	private int mLastHeight = -1;

	public KeyboardHeightProvider(Activity activity) {
		super(activity);
		mActivity = activity;
		mPopupView = new View(activity);
		setContentView(mPopupView);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setWidth(0);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0));
		mPopupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				handleOnGlobalLayout();
			}
		});
	}

	/**
	 * 开始测量
	 */
	public void start() {
		View parentView = mActivity.findViewById(android.R.id.content);
		// Without a window token, showing the popup would fail, so start does nothing; it can be
		// called again later.
		if (!isShowing() && parentView != null && parentView.getWindowToken() != null) {
			showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
		}
	}

	public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
		mObserver = observer;
	}

	/**
	 * 停止测量，关掉弹窗
	 */
	@Override
	public void dismiss() {
		mObserver = null;
		super.dismiss();
	}

	private void handleOnGlobalLayout() {
		Point screenSize = new Point();
		mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
		Rect rect = new Rect();
		mPopupView.getWindowVisibleDisplayFrame(rect);
		// Example: a display height of 1920 and a visible frame ending at 1100 give a keyboard of
		// 820 pixels. With no keyboard the frame reaches the bottom, giving 0.
		int keyboardHeight = screenSize.y - rect.bottom;
		// Clamped at 0 for when the visible frame extends past the reported display height.
		if (keyboardHeight < 0) {
			keyboardHeight = 0;
		}
		// Only changes are reported. mLastHeight is not updated while no observer is set, so a
		// newly set observer gets the next height.
		if (keyboardHeight != mLastHeight && mObserver != null) {
			mLastHeight = keyboardHeight;
			mObserver.onKeyboardHeightChanged(keyboardHeight,
					mActivity.getResources().getConfiguration().orientation);
		}
	}
}
