/*
 * Base screen that shows and hides a loading spinner and a no-data message for subclasses that
 * display loaded data. onCreate looks up the three views right after the superclass onCreate, so
 * they are found only if a layout containing their ids is already set by then. The methods below
 * then switch the visibility of those views.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvideo.R;

/**
 * 处理基本的数据加载的loading，默认界面无数据时候等的显示和隐藏
 */
public class DataLoadingActivity extends MyMainAcitvity {
	protected RelativeLayout nodata_layout;
	protected TextView nodata_textview;
	protected LinearLayout loading_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
		nodata_textview = (TextView) findViewById(R.id.nodata_textview);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// 监听返回键
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// A single back press finishes the screen and consumes the key; repeated events from a
			// held key go to the superclass.
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	/**
	 * 
	 * TODO 隐藏数据加载过程中的加载框
	 * @return void
	 */
	public void setLoadingGone(){
		loading_layout.setVisibility(View.GONE);
	}
	/**
	 * 
	 * TODO 显示数据加载过程中的加载框
	 * @return void
	 */
	public void setLoadingVisible(){
		findViewById(R.id.loading_include).setVisibility(View.VISIBLE);
		loading_layout.setVisibility(View.VISIBLE);
	}
	/**
	 * 
	 * TODO 设置页面数据加载条件根据条件设置加载框布局
	 * @param isdata 是否有数据
	 * @param errorTip 提示
	 * @return void
	 */
	public void nodatashow(boolean isdata, String errorTip) {
		// With data, the no-data layout and the included loading container are hidden. Without
		// data, both are shown and the text is errorTip, or the default no-data string when
		// errorTip is empty. The spinner is hidden in either case.
		if (isdata) {
			nodata_layout.setVisibility(View.GONE);
			findViewById(R.id.loading_include).setVisibility(View.GONE);
		} else {
			nodata_layout.setVisibility(View.VISIBLE);
			findViewById(R.id.loading_include).setVisibility(View.VISIBLE);// 加载过程等
			if (!TextUtils.isEmpty(errorTip)) {
				nodata_textview.setText(errorTip);
			} else {
				nodata_textview.setText(getString(R.string.error_nodata));
			}
		}
		loading_layout.setVisibility(View.GONE);
	}
}
