/*
 * Binds the participation records of the current round into list rows, each showing an avatar, a
 * user name, a description line and a time. Rows are recycled through a ViewHolder kept as the
 * view tag, so the child views are looked up only once per inflated row. Every visible field is
 * reassigned on each bind, so a reused row never shows an older record.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.ThisJRecordListRsEntity;

import java.util.ArrayList;

/**
 * 本期夺宝参与记录：每行显示参与者头像、昵称、参与描述和参与时间；点击由所在界面的 onItemClick 处理。
 */
public class ThisJRecordListAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<ThisJRecordListRsEntity> mList;
	private LayoutInflater mInflater;

	public ThisJRecordListAdapter(Activity activity, ArrayList<ThisJRecordListRsEntity> list) {
		this.mActivity = activity;
		this.mList = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ThisJRecordListRsEntity entity = mList.get(position);
		ViewHolder viewHolder;
		// A null convertView means a new row: inflate it and cache its child views in the tag;
		// otherwise read back the holder stored here earlier.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.thisjrecord_list_item, null);
			viewHolder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);
			viewHolder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
			viewHolder.joindes_textview = (TextView) convertView.findViewById(R.id.joindes_textview);
			viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Glide loads the avatar asynchronously into the reused ImageView and shows
		// default_visitor when loading fails.
		Glide.with(mActivity).load(entity.headiconurl).error(R.drawable.default_visitor).into(viewHolder.userinfo_header_imageview);
		viewHolder.userinfo_username_textview.setText(entity.username);
		// joindes may carry HTML markup and is rendered through Html.fromHtml; when it is null or
		// empty, the raw jcount string is shown instead.
		if (!TextUtils.isEmpty(entity.joindes)) {
			viewHolder.joindes_textview.setText(Html.fromHtml(entity.joindes));
		} else {
			viewHolder.joindes_textview.setText(entity.jcount);
		}
		viewHolder.time_textview.setText(entity.time);
		return convertView;
	}

	/**
	 * Keeps the row's child views so getView does not call findViewById again for a reused row.
	 */
	static class ViewHolder {
		ImageView userinfo_header_imageview;
		TextView userinfo_username_textview;
		TextView joindes_textview;
		TextView time_textview;
	}
}
