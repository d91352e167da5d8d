/*
 * Horizontal scroller meant to sit inside another scrolling container. On each finger-down it asks
 * its parent chain not to intercept, so the rest of that gesture, vertical moves included, stays
 * with this view.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 放在可滑动父容器里的横向滚动条：手指按下后父容器不再拦截，横向滑动归自己。
 */
public class ChildHorizontalScrollView extends HorizontalScrollView {

	public ChildHorizontalScrollView(Context context) {
		super(context);
	}

	public ChildHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The request lasts one gesture, because the framework resets it when the next ACTION_DOWN
		// reaches the parent, so it is repeated on every press.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
