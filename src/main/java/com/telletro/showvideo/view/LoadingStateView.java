/*
 * Centred vertical status panel, built in code, with a progress spinner above a tip text. Each
 * state method goes through show, which sets the spinner's visibility, chooses the caller's tip or
 * a default string, and sets the panel's own visibility. requestSuccessState only hides the panel.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;

/**
 * 加载状态页：请求中显示进度圈，无数据、请求失败、无响应时显示提示文字，成功后隐藏。
 * 各状态方法的 tip 为空时用默认提示，isShow 为 false 时整个状态页隐藏。
 */
public class LoadingStateView extends LinearLayout {

	private ProgressBar mProgressBar;
	private TextView mTipTextView;

	public LoadingStateView(Context context) {
		super(context);
		init();
	}

	public LoadingStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mProgressBar = new ProgressBar(getContext());
		addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mTipTextView = new TextView(getContext());
		mTipTextView.setTextColor(Color.parseColor("#999999"));
		mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mTipTextView.setGravity(Gravity.CENTER);
		addView(mTipTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 开始请求
	 */
	public void startRequestState(String tip, boolean isShow) {
		// The loading state has no default tip, so an empty tip hides the text and only the
		// spinner shows.
		show(true, tip, 0, isShow);
	}

	/**
	 * 请求成功，隐藏状态页
	 */
	public void requestSuccessState() {
		setVisibility(View.GONE);
	}

	/**
	 * 没有数据
	 */
	public void noDataSate(String tip, boolean isShow) {
		show(false, tip, R.string.error_nodata, isShow);
	}

	/**
	 * 服务器没有响应（网络问题）
	 */
	public void noResponseState(String tip, boolean isShow) {
		show(false, tip, R.string.error_network, isShow);
	}

	/**
	 * 请求失败
	 */
	public void requestFailState(String tip, boolean isShow) {
		show(false, tip, R.string.system_setting_res_serverrequestfail, isShow);
	}

	private void show(boolean loading, String tip, int defaultTipId, boolean isShow) {
		// isShow false hides the whole panel and leaves the spinner and text as they were.
		if (!isShow) {
			setVisibility(View.GONE);
			return;
		}
		mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		// A non-empty caller tip wins over the default; a defaultTipId of 0 means there is no
		// default.
		if (!TextUtils.isEmpty(tip)) {
			mTipTextView.setText(tip);
			mTipTextView.setVisibility(View.VISIBLE);
		} else if (defaultTipId != 0) {
			mTipTextView.setText(defaultTipId);
			mTipTextView.setVisibility(View.VISIBLE);
		} else {
			mTipTextView.setVisibility(View.GONE);
		}
		// The panel is made visible last, once its children are set.
		setVisibility(View.VISIBLE);
	}
}
