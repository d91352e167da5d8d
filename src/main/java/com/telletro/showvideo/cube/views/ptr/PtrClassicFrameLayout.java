/*
 * Supplies a pull-to-refresh container with a built-in header that shows a status title, a small
 * spinner and an optional "last updated" line. The base class reports status changes and
 * drag-position changes, and this class turns each one into a single showState call on the header.
 * Completion times are kept in a static map shared by every instance. The map is keyed by the
 * class name of an object the caller registers, so a new instance for the same page can still show
 * the earlier time. If no object is registered, no time is recorded or shown.
 */
package com.telletro.showvideo.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 带默认头部的下拉刷新容器：头部显示下拉状态文字、刷新进度和上次刷新时间。
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

	// 各页面（按关联对象的类名）上次刷新完成的时间
	private static final HashMap<String, Long> sLastUpdateTimes = new HashMap<String, Long>();

	private ClassicHeader mHeader;
	/**
	 * Null until setLastUpdateTimeRelateObject is called; while it is null, getLastUpdateText
	 * returns null and COMPLETE records nothing.
	 */
	private String mLastUpdateTimeKey;

	public PtrClassicFrameLayout(Context context) {
		super(context);
		initViews();
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Runs from every constructor, before any inflated children are added. setHeaderView puts the
	 * header at index 0, so findContent later picks the first other child as the content.
	 */
	private void initViews() {
		mHeader = new ClassicHeader(getContext());
		setHeaderView(mHeader);
	}

	/**
	 * 上次刷新时间按这个对象的类区分，同一个页面再次进入仍能显示
	 */
	public void setLastUpdateTimeRelateObject(Object object) {
		// A null argument throws NullPointerException from getClass. Two instances given objects
		// of the same class share one stored time.
		mLastUpdateTimeKey = object.getClass().getName();
	}

	@Override
	protected void onPtrStatusChange(byte status) {
		switch (status) {
		case PTR_STATUS_INIT:
			mHeader.showState("下拉刷新", false, getLastUpdateText());
			break;
		case PTR_STATUS_PREPARE:
			mHeader.showState("下拉刷新", false, getLastUpdateText());
			break;
		case PTR_STATUS_LOADING:
			mHeader.showState("正在刷新...", true, null);
			break;
		case PTR_STATUS_COMPLETE:
			// The time is written only on COMPLETE, so the INIT and PREPARE states show the
			// previous finished refresh, not the one in progress.
			if (mLastUpdateTimeKey != null) {
				sLastUpdateTimes.put(mLastUpdateTimeKey, System.currentTimeMillis());
			}
			mHeader.showState("刷新完成", false, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPtrPositionChange(boolean overRefreshLine) {
		// The base class calls this only while in PREPARE with the finger down, so the title
		// toggles between the two prompts as the drag crosses the refresh line.
		mHeader.showState(overRefreshLine ? "释放立即刷新" : "下拉刷新", false, getLastUpdateText());
	}

	private String getLastUpdateText() {
		if (mLastUpdateTimeKey == null) {
			return null;
		}
		Long time = sLastUpdateTimes.get(mLastUpdateTimeKey);
		if (time == null) {
			return null;
		}
		// A new formatter is built on each call and uses the default locale and time zone,
		// producing month-day hour:minute.
		return "上次更新: " + new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
	}

	/**
	 * 默认头部：进度圈 + 状态文字 + 上次刷新时间
	 */
	private static class ClassicHeader extends LinearLayout {
		private final ProgressBar mProgressBar;
		private final TextView mTitle;
		private final TextView mLastUpdate;

		ClassicHeader(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER);
			int padding = dp(12);
			setPadding(0, padding, 0, padding);
			setMinimumHeight(dp(60));

			mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mProgressBar.setVisibility(View.GONE);
			LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			progressParams.rightMargin = dp(10);
			addView(mProgressBar, progressParams);

			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			mTitle = new TextView(context);
			mTitle.setTextColor(Color.parseColor("#999999"));
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mTitle.setText("下拉刷新");
			texts.addView(mTitle);
			mLastUpdate = new TextView(context);
			mLastUpdate.setTextColor(Color.parseColor("#999999"));
			mLastUpdate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			mLastUpdate.setVisibility(View.GONE);
			texts.addView(mLastUpdate);
			addView(texts);
		}

		void showState(String title, boolean loading, String lastUpdate) {
			mTitle.setText(title);
			mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
			// Null hides the time line, so the LOADING and COMPLETE states, or a page with no
			// recorded time, show only the title.
			if (lastUpdate == null) {
				mLastUpdate.setVisibility(View.GONE);
			} else {
				mLastUpdate.setText(lastUpdate);
				mLastUpdate.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Converts dp to pixels and truncates the result; for example, at density 2.0, dp(12)
		 * gives 24 and dp(60) gives 120.
		 */
		private int dp(float value) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
					getResources().getDisplayMetrics());
		}
	}
}
