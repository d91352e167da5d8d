/*
 * Inner ViewPager that claims every gesture starting on it. On finger-down it stops its parents
 * from intercepting, so horizontal swipes turn its own pages and not the outer pager's.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在外层 ViewPager 里的 ViewPager（表情面板）：在它上面左右滑只翻它自己的页。
 */
public class ChildViewPagerView extends ViewPager {

	public ChildViewPagerView(Context context) {
		super(context);
	}

	public ChildViewPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The unmasked action equals ACTION_DOWN only for the first finger, which is where a
		// gesture starts.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
