/*
 * Reports the text and index of the chosen pull-down entry.
 */
package com.telletro.showvideo.callback;

/**
 * 下拉菜单选中一项：选中的文字和位置。
 */
public interface PullDownTypeCallBack {

	void pullDownTypeCallback(String result, int position);
}
