/*
 * Pages through sets of face icons in a ViewPager: each page is one int[] of drawable ids shown in
 * a GridView by ChattingHeaderAdapter. Tapping a cell sends that cell's id as a decimal string in
 * the callback's successDes. Pages are inflated when the pager asks for them and removed in
 * destroyItem.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;

import java.util.ArrayList;

public class FaceListAdapter extends PagerAdapter{
	// 每页的表情资源Id
	private ArrayList<int[]> mFaceRes = new ArrayList<int[]>();
	
	private Context mContext;


	
	private UyiCommonCallBack mCallback;
	/**
	 * 构造函数
	 * @param context：上下文
	 * @param faceRes：资源Id数组
	 * @param sCallback：点击表情回调
	 */
	public FaceListAdapter(Context context,ArrayList<int[]> faceRes,UyiCommonCallBack sCallback){
		mContext = context;
		mFaceRes = faceRes;
		mCallback = sCallback;
	}

	@Override
	public int getCount() {
		return mFaceRes.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object obj) {
		// Each page's key object is its own inflated layout, so identity comparison matches a view
		// to its page.
		return arg0 == ((View)obj);
	}

	@Override
	public Object instantiateItem(View view, int position) {

		final int[] mFeceResIDs = mFaceRes.get(position);
		// The context must be an Activity, because its layout inflater is reached through a cast.
		View layout = ((Activity)mContext).getLayoutInflater().inflate(R.layout.chatting_header,null);
		layout.findViewById(R.id.chatting_header_layout).setVisibility(View.VISIBLE);
		GridView mGridView = (GridView) layout.findViewById(R.id.chatting_header_grid);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position here is the grid cell, not the page. For example, the third cell sends
				// mFeceResIDs[2] as a string.
				mCallback.commonCallback(true,""+mFeceResIDs[position],null);
			}
        });
		ChattingHeaderAdapter mAdapter = new ChattingHeaderAdapter(mContext,mFeceResIDs);
		mGridView.setAdapter(mAdapter);
		((ViewPager)view).addView(layout, 0);
		
		return layout;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

}
