/*
 * Base for main tab pages: on those pages the back key sends the app to the background instead of
 * closing the page.
 */
package com.telletro.showvideo.activity;

import android.view.KeyEvent;

/**
 * 主界面（底部标签里的页面）的基类。主界面上按返回键时应用退到后台而不是关闭页面；
 * 借用这个基类的普通页面用 setIsMeinterface(false) 恢复默认的返回行为。
 */
public class MyMainAcitvity extends MyAcitvity {

	private boolean isMeinterface = true;

	public void setIsMeinterface(boolean isMeinterface) {
		this.isMeinterface = isMeinterface;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts (repeat count 0), so a held key does not trigger this
		// repeatedly. Any other key falls through to the default handling.
		if (isMeinterface && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
