/*
 * Horizontal scrolling row that lays out every adapter item at once in a single LinearLayout. The
 * only reuse is index by index. The observer registered in setAdapter rebuilds the row on every
 * data change and hands the child at each index back to getView as convertView.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：按适配器的条目横排一行，可左右滑动；数据变化时重建，已有的条目 View 交给适配器复用。
 */
public class HorizontalListView extends HorizontalScrollView {

	private LinearLayout mRow;
	private ListAdapter mAdapter;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}

		@Override
		public void onInvalidated() {
			fillRow();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		init();
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setHorizontalScrollBarEnabled(false);
		mRow = new LinearLayout(getContext());
		mRow.setOrientation(LinearLayout.HORIZONTAL);
		addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering the old adapter stops its later changes from rebuilding this row.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillRow();
	}

	// 按适配器重建这一行，第 i 个旧 View 交给 getView 复用
	private void fillRow() {
		// A null adapter gives count 0, which removes every child.
		int count = mAdapter != null ? mAdapter.getCount() : 0;
		for (int i = 0; i < count; i++) {
			View old = i < mRow.getChildCount() ? mRow.getChildAt(i) : null;
			View view = mAdapter.getView(i, old, mRow);
			// If getView returned the old view, it stays where it is; otherwise the new view
			// replaces it at the same index.
			if (view != old) {
				if (old != null) {
					mRow.removeViewAt(i);
				}
				// A view still attached to another parent must be detached first, or addView would
				// throw.
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				mRow.addView(view, i);
			}
		}
		// Removes children left over when the data shrank: 5 views and 3 items removes the last 2.
		while (mRow.getChildCount() > count) {
			mRow.removeViewAt(mRow.getChildCount() - 1);
		}
	}
}
