/*
 * Feeds a grid with square ImageViews, one per drawable id in mFaceResIds, in array order; getItem
 * returns the boxed resource id.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telletro.showvideo.util.DipUtils;

/**
 * 表情面板一页的表情格子，每格一个表情图片。
 */
public class ChattingHeaderAdapter extends BaseAdapter {

	private Context mContext;
	private int[] mFaceResIds;
	private int mSize;

	public ChattingHeaderAdapter(Context context, int[] faceResIds) {
		mContext = context;
		mFaceResIds = faceResIds;
		// The cell side is 40dp converted to pixels once, at construction.
		mSize = DipUtils.dip2px(context, 40);
	}

	@Override
	public int getCount() {
		return mFaceResIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mFaceResIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			// Size and scale type are set only on a new view; recycled views keep them and just
			// get a new image.
			imageView.setLayoutParams(new AbsListView.LayoutParams(mSize, mSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		imageView.setImageResource(mFaceResIds[position]);
		return imageView;
	}
}
