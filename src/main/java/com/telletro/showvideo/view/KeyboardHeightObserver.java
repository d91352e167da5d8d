package com.telletro.showvideo.view;

/**
 * 软键盘高度变化的监听。
 */
public interface KeyboardHeightObserver {

	/**
	 * @param height      键盘高度（像素），0 表示收起
	 * @param orientation 当前屏幕方向，Configuration.ORIENTATION_PORTRAIT 或 ORIENTATION_LANDSCAPE
	 */
	void onKeyboardHeightChanged(int height, int orientation);
}
