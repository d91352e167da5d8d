/*
 * Shows a fixed table of ranking categories, each row an icon and a title from a String[][] whose
 * column 0 is a drawable resource id written as text and whose column 1 is the title. Every row is
 * forced to 88 dp high. Separately, setHeadListData supplies per-row lists of top-ranked users,
 * and updataItemInfo draws them as overlapping right-aligned avatars into the headimages_rl
 * container of the matching GridView child, loading each image with Glide.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.RankListTopLevelItemEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankingListShowAdapter extends BaseAdapter {
	private Context mContext;
	private String[][] mRankings;

	public RankingListShowAdapter(Context cxt, String[][] rankings) {
		mContext = cxt;
		mRankings = rankings;
	}

	public int getCount() {
		return mRankings.length;
	}

	public Object getItem(int position) {
		return mRankings[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are reused through the ViewHolder tag; createView refills icon and title, then the
	 * height is reset to 88 dp on every call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ranking_list_show_item, null);
			viewHolder.list_head_img = (ImageView) convertView
					.findViewById(R.id.list_head_img);
			viewHolder.list_title = (TextView) convertView
					.findViewById(R.id.list_title);

			viewHolder.headimages_rl = (RelativeLayout) convertView
					.findViewById(R.id.headimages_rl);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		convertView = createView(convertView, position, viewHolder);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DipUtils.dip2px(mContext, 88.0F));
		convertView.setLayoutParams(params);

		return convertView;
	}

	static class ViewHolder {
		ImageView list_head_img;
		TextView list_title;
		RelativeLayout headimages_rl;

	}

	public View createView(View convertView, int position, ViewHolder viewHolder) {
		// Column 0 must parse as an int resource id; a non-numeric string throws
		// NumberFormatException.
		viewHolder.list_head_img.setImageDrawable(mContext.getResources()
				.getDrawable(Integer.parseInt(mRankings[position][0])));
		viewHolder.list_title.setText(mRankings[position][1]);

		return convertView;

	}

	/**
	 * Returns 0 until setHeadListData has stored a non-null list.
	 */
	public int getHeadlistDataSize() {
		return headlistData == null ? 0 : headlistData.size();
	}

	/**
	 * Row j of headlistData goes into GridView child j, so the grid must already hold at least as
	 * many children as headlistData has rows.
	 */
	public void updataItemInfo(GridView gridView) {
		if (headlistData == null)
			return;
		for (int j = 0; j < headlistData.size(); j++) {
			View listView = gridView.getChildAt(j);
			RelativeLayout container = (RelativeLayout) listView
					.findViewById(R.id.headimages_rl);
			// RelativeLayout头像重叠添加
			container.removeAllViews();// 先移除添加的控件
			List<RankListTopLevelItemEntity> rankLlistTopLevelItemEntrities = headlistData
					.get(j);
			// Avatars are 36 dp squares shifted by 29 dp each, so neighbours overlap by 7 dp.
			int hight = DipUtils.dip2px(mContext, 36.0F);
			int width = hight;
			int marginRight = DipUtils.dip2px(mContext, 29.0F);
			int size = rankLlistTopLevelItemEntrities.size();
			// Walks backwards so the last entry sits flush right with margin 0 and entry 0, added
			// last, is drawn on top; with 3 entries the right margins are 0, 29 dp and 58 dp for i
			// = 2, 1, 0.
			for (int i = size - 1; i >= 0; i--) {

				RankListTopLevelItemEntity rankListTopLevelItemEntity = rankLlistTopLevelItemEntrities
						.get(i);
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.layout_mainfind_toplevel, null);
				CircleImageView imageView = (CircleImageView) view
						.findViewById(R.id.head_iv);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						width, hight);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 控制靠右
				layoutParams.setMargins(0, 0, (size - 1 - i) * marginRight, 0);// 控制右边距，使头像重叠

				// Loaded as a Bitmap into MySimpleTarget, which writes it straight into this
				// avatar's view.
				Glide.with(mContext)
						.load(rankListTopLevelItemEntity.headiconurl)
						.asBitmap().into(new MySimpleTarget(imageView, rankListTopLevelItemEntity));

				container.addView(view, layoutParams);
			}
		}
	}

	/** 一行的数据源 */
	private ArrayList<List<RankListTopLevelItemEntity>> headlistData;

	/**
	 * Stores the reference only; nothing is redrawn until updataItemInfo runs.
	 */
	public void setHeadListData(ArrayList<List<RankListTopLevelItemEntity>> headlistData) {
		this.headlistData = headlistData;
	}

	/**
	 * Glide target that puts the finished bitmap on the image view given at construction.
	 */
	public class MySimpleTarget extends SimpleTarget<Bitmap> {
		private ImageView imageView;
		private RankListTopLevelItemEntity rankListTopLevelItemEntity;

		public MySimpleTarget(ImageView imageView,RankListTopLevelItemEntity rankListTopLevelItemEntity) {
			this.imageView = imageView;
			this.rankListTopLevelItemEntity = rankListTopLevelItemEntity;
		}

		@Override
		public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
			this.imageView.setImageBitmap(bitmap);
		}
	}

}
