/*
 * Shows a list of guardian entries and ticks either the row the user tapped or, before any tap,
 * the row whose cname equals the one passed in. Tapping a row whose isopenfull is not "1" stores
 * its position, redraws and finishes the activity, so the caller reads getSelectPoistion once the
 * screen has closed. A value of -1 means the screen closed without a tap.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;

import java.util.ArrayList;

/**
 * 选择守护（星座）列表：当前守护（cname 相同）打勾；点击一个未满（isopenfull 不为 "1"）的守护即选中并关闭界面，
 * 界面关闭时以 getSelectPoistion 取回选中的位置。
 */
public class SelectGuardianListAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<SelectGuardianListEntity> mList;
	private LayoutInflater mInflater;
	private String mCname;
	/** 点击选中的位置，-1 表示未点击 */
	private int mSelectPosition = -1;

	public SelectGuardianListAdapter(Activity activity, ArrayList<SelectGuardianListEntity> list, String cname) {
		this.mActivity = activity;
		this.mList = list;
		this.mCname = cname;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SelectGuardianListEntity entity = mList.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.selectguardian_list_item, null);
		}
		TextView cname_textview = (TextView) convertView.findViewById(R.id.cname_textview);
		ImageView select_tag = (ImageView) convertView.findViewById(R.id.select_tag);
		cname_textview.setText(entity.cname);
		// Once a row has been tapped, only the tap decides the tick; until then a null or empty
		// mCname ticks nothing. For example, with mCname "A" and rows "A" and "B", row 0 is ticked
		// until row 1 is tapped, and after that only row 1 is ticked.
		boolean isSelect = mSelectPosition >= 0 ? mSelectPosition == position
				: !TextUtils.isEmpty(mCname) && mCname.equals(entity.cname);
		select_tag.setVisibility(isSelect ? View.VISIBLE : View.GONE);
		// Rows are reused, so both branches must reset the enabled state and the listener;
		// otherwise a recycled full row would keep the click listener of a row it showed earlier.
		if ("1".equals(entity.isopenfull)) {
			// 已满的守护不能选择
			convertView.setEnabled(false);
			convertView.setOnClickListener(null);
		} else {
			convertView.setEnabled(true);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is rebuilt on every getView, so the captured position is always
					// the row currently bound to this view.
					mSelectPosition = position;
					notifyDataSetChanged();
					mActivity.finish();
				}
			});
		}
		return convertView;
	}

	/** 点击选中的位置，未选择时为 -1 */
	public int getSelectPoistion() {
		return mSelectPosition;
	}
}
