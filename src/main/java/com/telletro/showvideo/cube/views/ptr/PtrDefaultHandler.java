/*
 * Gives a PtrHandler that allows a pull only when the content cannot scroll further up, and leaves
 * onRefreshBegin to subclasses.
 */
package com.telletro.showvideo.cube.views.ptr;

import android.view.View;
import android.widget.AbsListView;

/**
 * 默认的下拉判断：内容滚到最顶部时才可以下拉刷新，使用者只需实现 onRefreshBegin。
 */
public abstract class PtrDefaultHandler implements PtrHandler {

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return !canChildScrollUp(content);
	}

	/**
	 * 内容还能往上滚（没到顶部）时返回 true
	 */
	private static boolean canChildScrollUp(View view) {
		if (view == null) {
			return false;
		}
		if (view instanceof AbsListView) {
			AbsListView absListView = (AbsListView) view;
			// For lists, "not at top" means the first visible item is past position 0, or the
			// first child's top is above the list's top padding. An empty list counts as being at
			// the top.
			return absListView.getChildCount() > 0
					&& (absListView.getFirstVisiblePosition() > 0
					|| absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
		}
		// For any other view, either scroll capability upward or a positive scrollY blocks the
		// pull.
		return view.canScrollVertically(-1) || view.getScrollY() > 0;
	}
}
