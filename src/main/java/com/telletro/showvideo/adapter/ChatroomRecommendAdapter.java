/*
 * Supplies recommended-room tiles built in code: a vertical LinearLayout with the image at child 0
 * and the name at child 1. getView relies on that child order when it rebinds a recycled tile. It
 * loads roomimage through the shared ImageLoader and shows roomname, or username when roomname is
 * null. Tapping a tile enters that room through ChatroomUtil.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;

import java.util.ArrayList;

/**
 * 直播结束后推荐的房间：房间图片和名称，点一项进入该房间。
 */
public class ChatroomRecommendAdapter extends BaseAdapter {

	private Activity mActivity;
	private ImageLoader mImageLoader;
	private ArrayList<ChatroomRsEntity> mRoomList;
	/**
	 * WRAP_CONTENT is a negative constant, so until a positive width is set, the image height also
	 * falls back to wrap content.
	 */
	private int mItemWidth = AbsListView.LayoutParams.WRAP_CONTENT;

	public ChatroomRecommendAdapter(Activity activity, ImageLoader imageLoader, ArrayList<ChatroomRsEntity> roomList) {
		mActivity = activity;
		mImageLoader = imageLoader;
		mRoomList = roomList;
	}

	/** 每项的宽度 */
	public void setItemWidth(int itemWidth) {
		// The width is read only when a tile is created, so call this before the grid first lays
		// out; tiles already built keep their old size.
		mItemWidth = itemWidth;
	}

	@Override
	public int getCount() {
		return mRoomList.size();
	}

	@Override
	public Object getItem(int position) {
		return mRoomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout itemView = (LinearLayout) convertView;
		if (itemView == null) {
			itemView = new LinearLayout(mActivity);
			itemView.setOrientation(LinearLayout.VERTICAL);
			itemView.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
			ImageView imageView = new ImageView(mActivity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The image height is three quarters of the width; for example, a 240px width gives a
			// 180px height.
			itemView.addView(imageView, new LinearLayout.LayoutParams(mItemWidth, mItemWidth > 0 ? mItemWidth * 3 / 4 : LinearLayout.LayoutParams.WRAP_CONTENT));
			itemView.addView(new TextView(mActivity));
		}
		final ChatroomRsEntity entity = mRoomList.get(position);
		mImageLoader.displayImage(entity.roomimage, (ImageView) itemView.getChildAt(0));
		((TextView) itemView.getChildAt(1)).setText(entity.roomname != null ? entity.roomname : entity.username);
		// Set on every bind because a recycled tile now shows a different entity, which the
		// listener captures.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatroomUtil.getInstance(mActivity, entity).enterChatroom(mActivity, entity, true);
			}
		});
		return itemView;
	}
}
