/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager taken from the stored
 * Context. getInstance builds a new object on every call, so callers share no state.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**系统控制工具
 * 
 *
 */
public class  SystemControllerUtil {
	private  Context ctx;
	public SystemControllerUtil(Context ctx) {
		this.ctx = ctx;
	}
	/**
	 * 创建新的实例（每次调用都返回新对象）
	 */
	public synchronized static SystemControllerUtil getInstance(Context ctx) {
		return new  SystemControllerUtil(ctx);
	}

	public void startKeybroad(View v) {
		InputMethodManager m = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the keyboard first, then asks for it to be shown implicitly with v as the input
		// target.
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		m.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Does nothing when the Context is null. Hiding uses the view's window token, so v must be
	 * attached to a window.
	 */
	public void shutdownKeybroad(View v) {
		if (ctx != null) {
			InputMethodManager m = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
