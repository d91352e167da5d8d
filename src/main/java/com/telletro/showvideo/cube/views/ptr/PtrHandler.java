package com.telletro.showvideo.cube.views.ptr;

import android.view.View;

/**
 * 下拉刷新回调：能否开始下拉，以及刷新开始。
 */
public interface PtrHandler {

	/**
	 * 手指往下拉时询问：内容已在顶部、可以拉出头部时返回 true
	 */
	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	/**
	 * 松手到达刷新位置（或自动刷新）时调用，数据加载完后调用 frame.refreshComplete()
	 */
	void onRefreshBegin(PtrFrameLayout frame);
}
