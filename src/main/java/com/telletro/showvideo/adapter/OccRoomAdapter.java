/*
 * Binds a list of GetOccRoomListEntity rows into live room tiles. Each tile shows a cover image
 * sized from the screen width, a user name, a level icon, an address and a group short name, plus
 * an online count that appears only when the attached chatroom reports more than zero. getView
 * reuses inflated rows through a ViewHolder kept in the view tag. A transparent overlay in each
 * row takes the clicks and either enters the chatroom or opens a user profile. The tile width is
 * computed once in the constructor, while the overlay height is measured from the first laid-out
 * row and then shared by later rows through mHeigh.
 */
package com.telletro.showvideo.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GetOccRoomListEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

/**
 * 职业列表item布局 适配器
 */
public class OccRoomAdapter extends BaseAdapter {

	private Activity mActivity;
	/**
	 * Side length in pixels of the square room image; while it stays 0, getView leaves the image
	 * at the layout's own size.
	 */
	private int mWidth = 0;
	/**
	 * Row height measured by a global layout listener; 0 means not yet measured, so each bind
	 * before that registers its own listener.
	 */
	private int mHeigh = 0;
	private PhoneInformationUtil mUtils;
	private LayoutInflater mInflater;
	private DisplayImageOptions mOptions;
	private ArrayList<GetOccRoomListEntity> mGetOccRoomList;
	private ImageLoader mImageLoader;
	private MyDialog mMyDialog;

	public OccRoomAdapter(Activity activity,
			ArrayList<GetOccRoomListEntity> getOccRoomList) {
		this.mActivity = activity;
		this.mGetOccRoomList = getOccRoomList;
		this.mImageLoader = ImageLoader.getInstance();
		mMyDialog = MyDialog.getInstance();
		// Half the screen width minus a 2 dp gap; for example a 1080 px screen where dip2px
		// returns 6 gives (1080 - 6) / 2 = 537 px per tile.
		if (mWidth == 0) {
			mUtils = PhoneInformationUtil.getInstance(mActivity);
			mWidth = (mUtils.getScreenW() - DipUtils
					.dip2px(mActivity, 2)) / 2;
		}
		mInflater = LayoutInflater.from(mActivity);
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_showimage)
				.showImageForEmptyUri(
						R.drawable.default_showimage)
				.showImageOnFail(
						R.drawable.default_showimage)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	public int getCount() {
		return mGetOccRoomList.size();
	}

	public Object getItem(int position) {
		return mGetOccRoomList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The list is read directly, so a position outside it throws IndexOutOfBoundsException.
		final GetOccRoomListEntity entity = mGetOccRoomList.get(position);
		final ViewHolder viewHolder;
		// A row is inflated only when there is none to recycle; a recycled row already carries its
		// ViewHolder in the view tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.liveroom_list_show_item,
					null);
			viewHolder.root_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.root_item_layout);
			viewHolder.rankingtype_layout = (LinearLayout) convertView
					.findViewById(R.id.rankingtype_layout);
			viewHolder.liveroom_headerimage = (ImageView) convertView
					.findViewById(R.id.liveroom_headerimage);
			viewHolder.userlevel_imageview = (ImageView) convertView
					.findViewById(R.id.userlevel_imageview);
			viewHolder.transparent_imageview = (ImageView) convertView
					.findViewById(R.id.transparent_imageview);
			viewHolder.userlevel_textview = (TextView) convertView
					.findViewById(R.id.userlevel_textview);
			viewHolder.onlinecount_textview = (TextView) convertView
					.findViewById(R.id.onlinecount_textview);
			viewHolder.address_textview = (TextView) convertView
					.findViewById(R.id.address_textview);
			viewHolder.occag_textview = (TextView) convertView
					.findViewById(R.id.occag_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The address is prefixed with " - " so it reads as a suffix, and it is cleared when empty
		// so a recycled row does not keep the previous room's address.
		if (!TextUtils.isEmpty(entity.address)) {
			viewHolder.address_textview.setText(" - " + entity.address);
		} else {
			viewHolder.address_textview.setText("");
		}

		if (!TextUtils.isEmpty(entity.username)) {
			viewHolder.userlevel_textview.setText(entity.username);
		}
		
		if (!TextUtils.isEmpty(entity.count)) {
			viewHolder.onlinecount_textview.setText(entity.count);
		}

		// The level icon is looked up by ChatroomUtil from the user's talent level.
		viewHolder.userlevel_imageview.setImageResource(ChatroomUtil
				.getTalentLevelDrawableID(entity.usertalentlevel));

		// 动态设置直播间的宽高
		if (mWidth != 0) {
			// Width and height are both mWidth, which makes the cover image square.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					mWidth, mWidth);
			viewHolder.liveroom_headerimage.setLayoutParams(params);
		}

		// 直播间图片
		Glide.with(mActivity).load(entity.roomimage).placeholder(R.drawable.liveroom_default_bg).error(R.drawable.liveroom_default_bg).dontAnimate().into(viewHolder.liveroom_headerimage);

		// The overlay covers the tile, so its click decides the action. With chatroom data the
		// room is entered. Otherwise the profile for roomid opens, unless roomid is the logged-in
		// user, in which case only a tip toast is shown.
		viewHolder.transparent_imageview
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (entity != null
								&& entity.mChatroomRsEntity != null) {
							ChatroomUtil.getInstance(
									mActivity, entity.mChatroomRsEntity)
									.enterChatroom(mActivity,
											entity.mChatroomRsEntity,
											false);
						} else {
							if (!DB_CommonData.isCurrentLoginUserId(entity.roomid)) {
								// ismeinterface false together with friendid tell
								// MainMyInfoActivity to show the user whose id is this row's
								// roomid.
								mActivity.startActivity(new Intent(
										mActivity,
										MainMyInfoActivity.class)
										.putExtra("ismeinterface", false)
										.putExtra("friendid",
												entity.roomid));
							} else {
								MyDialog.getInstance().getToast(
										mActivity,
										mActivity
												.getString(R.string.system_res_lookuserinfo_tip));
							}
						}
					}
				});
		// A height can only be read after layout, so early binds wait for onGlobalLayout. Once a
		// positive height is stored, later binds size the overlay directly from mHeigh.
		if (mHeigh == 0) {
			// 获取视图树, 对布局进行事件监听
			ViewTreeObserver mViewTreeObserverm = viewHolder.root_item_layout
					.getViewTreeObserver();
			mViewTreeObserverm
					.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
						@TargetApi(Build.VERSION_CODES.KITKAT)
						@Override
						public void onGlobalLayout() {
							mHeigh = viewHolder.root_item_layout.getHeight(); // 获取高度
							// A layout pass can report 0 before the row is measured; the listener
							// stays registered until a positive height arrives, then removes
							// itself.
							if (mHeigh > 0) {
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
										android.view.ViewGroup.LayoutParams.MATCH_PARENT,
										mHeigh);
								viewHolder.transparent_imageview
										.setLayoutParams(params);
								viewHolder.root_item_layout
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}
						}
					});
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					mHeigh);
			viewHolder.transparent_imageview.setLayoutParams(params);
		}


		// The group short name view is made visible on every bind, even when agshortname is empty.
		viewHolder.occag_textview.setVisibility(View.VISIBLE);
		// 职业/军团
		viewHolder.occag_textview.setText(entity.agshortname);
		
		// 直播间在线人数
		if(null != entity.mChatroomRsEntity){
			// count defaults to 0, so a missing or non-numeric chatroom count hides the online
			// label instead of failing the bind.
			int count = 0;
			try{
				count = Integer.parseInt(entity.mChatroomRsEntity.count);
			}catch(Exception e){}
			if(count > 0){
				viewHolder.onlinecount_textview.setVisibility(View.VISIBLE);
			}else{
				viewHolder.onlinecount_textview.setVisibility(View.GONE);
			}
		}else{
			viewHolder.onlinecount_textview.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row skips repeated findViewById lookups.
	 */
	static class ViewHolder {
		RelativeLayout root_item_layout;
		LinearLayout rankingtype_layout;
		ImageView liveroom_headerimage;
		ImageView userlevel_imageview;
		ImageView transparent_imageview;
		TextView userlevel_textview;
		TextView onlinecount_textview;
		TextView address_textview;
		TextView occag_textview;
	}
}
