/*
 * Outer list of recommended numbers. Each row inflates item_recommend and fills its MyGridView
 * with a PrettyCodeRecommendContentAdapter over that row's own list. iBuyPrettyCode is passed
 * down, so taps inside the grid reach it. The outer adapter handles no clicks itself.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendRsListEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.view.MyGridView;

import java.util.ArrayList;

/**
 * 推荐靓号列表：每行是一组推荐靓号，以 PrettyCodeRecommendContentAdapter 排成网格；点击某个靓号交给 iBuyPrettyCode。
 */
public class PrettyCodeRecommendAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<PrettyCodeRecommendRsListEntity> mList;
	private UyiLiveInterface.IBuyPrettyCode iBuyPrettyCode;

	public PrettyCodeRecommendAdapter(Activity activity, ArrayList<PrettyCodeRecommendRsListEntity> list,
			UyiLiveInterface.IBuyPrettyCode iBuyPrettyCode) {
		this.mActivity = activity;
		this.mList = list;
		this.iBuyPrettyCode = iBuyPrettyCode;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_recommend, null);
		}
		MyGridView recommend_gv = (MyGridView) convertView.findViewById(R.id.recommend_gv);
		// A new inner adapter is set on every bind, so a recycled row always shows the current
		// position's group.
		recommend_gv.setAdapter(new PrettyCodeRecommendContentAdapter(mActivity, mList.get(position).list, iBuyPrettyCode));
		return convertView;
	}
}
