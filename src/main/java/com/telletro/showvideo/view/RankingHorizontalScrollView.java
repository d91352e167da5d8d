/*
 * Sends the adding and clearing of children to an inner horizontal LinearLayout, because a
 * HorizontalScrollView takes only one child. init creates that row once in every constructor and
 * attaches it through super.addView, so it bypasses the overrides below.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 排名称号勋章条：可横向滚动的一行，addView、removeAllViews 作用在里面那一行上，
 * 所以可以加多个勋章。
 */
public class RankingHorizontalScrollView extends HorizontalScrollView {

	private LinearLayout mRow;

	public RankingHorizontalScrollView(Context context) {
		super(context);
		init();
	}

	public RankingHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RankingHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setHorizontalScrollBarEnabled(false);
		mRow = new LinearLayout(getContext());
		mRow.setOrientation(LinearLayout.HORIZONTAL);
		// super is needed here: the overridden addView forwards to mRow and would try to add the
		// row to itself.
		super.addView(mRow, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void addView(View child) {
		mRow.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		mRow.addView(child, index);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		mRow.addView(child, params);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		mRow.addView(child, index, params);
	}

	@Override
	public void removeAllViews() {
		// Only the row's children are cleared, and the row stays the single child, so later
		// addView calls keep working.
		mRow.removeAllViews();
	}
}
