/*
 * Popup base class that dims its host activity while it shows. showAtLocation sets the window
 * alpha to mShowAlpha after showing, and the dismiss listener from the constructor puts it back to
 * 1. Dimming only works when the context is an Activity.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类：显示时把所在页面调成 mShowAlpha 的透明度，关闭时恢复。
 */
public class BasePopupWindow extends PopupWindow {

	private Context mContext;
	private float mShowAlpha = 1.0F;

	public BasePopupWindow(Context context) {
		super(context);
		mContext = context;
		setFocusable(true);
		// This listener restores the alpha. Any later setOnDismissListener call replaces it, and
		// the page would then stay dimmed after the popup closes.
		super.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1.0F);
			}
		});
	}

	/** 显示时页面的透明度 */
	public void setmShowAlpha(float showAlpha) {
		mShowAlpha = showAlpha;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Only this show method dims the page; showAsDropDown is not overridden and leaves the
		// alpha unchanged.
		setWindowAlpha(mShowAlpha);
	}

	private void setWindowAlpha(float alpha) {
		if (mContext instanceof Activity) {
			WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
			params.alpha = alpha;
			((Activity) mContext).getWindow().setAttributes(params);
		}
	}
}
