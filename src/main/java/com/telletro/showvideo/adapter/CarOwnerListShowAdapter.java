/*
 * Binds one row per UserInfoRsEntity showing user details. Each row shows a role badge, avatar,
 * live-room indicator, medal marks, name, wealth and talent levels, group logo, a special-id badge
 * and a shine-level overlay. getView handles inflation and recycling through a ViewHolder and
 * passes the holder to createView, which does all the binding. The room indicator's click listener
 * copies the entity's room fields into a ChatroomRsEntity. For room type "2" it starts
 * LivePlayActivity, unless the logged-in user is an anchor while ConstantUtil.ISPUSHING is set.
 * Any other room type goes through ChatroomUtil.enterChatroom.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.ShowGifUtil;

import java.util.ArrayList;

public class CarOwnerListShowAdapter extends BaseAdapter {

	/**
	 * An Activity, not a plain Context, because the click handler starts activities from it and
	 * shows toasts on it.
	 */
	private Activity mActivity;
	private ArrayList<UserInfoRsEntity> mUserInfoList;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public CarOwnerListShowAdapter(Activity at,ArrayList<UserInfoRsEntity> userInfoList) {
		mActivity = at;
		mUserInfoList = userInfoList;
		mImageLoader = ImageLoader.getInstance();

		// Image options: default_showimage for empty or failed URIs, caching in memory and on
		// disc, and RGB_565 bitmaps.
		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_showimage)
				.showImageOnFail(R.drawable.default_showimage).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		return mUserInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_car_owner_list, null);
			viewHolder.userinfo_roleidentity_imageview = (ImageView) convertView.findViewById(R.id.userinfo_roleidentity_imageview);
			viewHolder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);
			viewHolder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);
			viewHolder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
			viewHolder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
			viewHolder.userinfo_userid_textview = (TextView) convertView.findViewById(R.id.userinfo_userid_textview);
			viewHolder.userinfo_level01_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level01_imageview);
			viewHolder.userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);
			viewHolder.car_list_ag_logo = (LinearLayout) convertView.findViewById(R.id.car_list_ag_logo);
			viewHolder.pretty_layout = (LinearLayout) convertView.findViewById(R.id.pretty_layout);
			viewHolder.prettyid_textview = (TextView) convertView.findViewById(R.id.prettyid_textview);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Binding is shared by both branches; createView receives a holder either way.
		createView(convertView, position, viewHolder);
		return convertView;
	}

	static class ViewHolder {
		ImageView userinfo_roleidentity_imageview;
		ImageView userinfo_header_imageview;
		ImageView rankingplay_imageview;
		LinearLayout rankingtype_layout;
		TextView userinfo_username_textview;
		TextView userinfo_userid_textview;
		ImageView userinfo_level01_imageview;
		ImageView userinfo_level02_imageview;
		LinearLayout car_list_ag_logo;
		LinearLayout pretty_layout;
		TextView prettyid_textview;
	}

	/**
	 * Each view touched here is set in every branch, so a recycled row never keeps an earlier
	 * row's visibility or images.
	 */
	public View createView(View convertView, int position, ViewHolder viewHolder) {

		final UserInfoRsEntity entity = mUserInfoList.get(position);

		// "-1" means the role has no badge and the view is hidden; any other result is a drawable
		// resource id in string form.
		String mRoleIdentity = ChatroomUtil.getUserRoleIdentity(entity.role, "1", null);
		if ("-1".equals(mRoleIdentity)) {
			viewHolder.userinfo_roleidentity_imageview.setBackgroundDrawable(null);
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.GONE);
		} else {
			viewHolder.userinfo_roleidentity_imageview.setBackgroundResource(Integer.parseInt(mRoleIdentity));
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.VISIBLE);
		}

		Glide.with(mActivity).load(entity.headiconurl).error(R.drawable.default_visitor).into(viewHolder.userinfo_header_imageview);

		// roomisonline "1" shows ranking_play and "2" shows trackroom. Any other value, including
		// empty, hides the indicator, and then no listener is attached.
		if(!TextUtils.isEmpty(entity.roomisonline)){
			if("1".equals(entity.roomisonline)||"2".equals(entity.roomisonline)){
				viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if ("1".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
				}else if("2".equals(entity.roomisonline)){
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
				}
				// The listener captures the final entity, so a click uses this row's data even if
				// the view is later recycled and bound again.
				viewHolder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ChatroomRsEntity mChatroomRsEntity=new ChatroomRsEntity();
						mChatroomRsEntity.roomid=entity.roomid;
						mChatroomRsEntity.roomVedioLink=entity.roomVedioLink;
						mChatroomRsEntity.roomisonline=entity.roomisonline;
						mChatroomRsEntity.userid=entity.roomid;
						mChatroomRsEntity.useridentity=entity.roomrole;
						mChatroomRsEntity.userimage=entity.roomheadiconurl;
						mChatroomRsEntity.username=entity.roomname;
						mChatroomRsEntity.usertalentlevel=entity.roomtalentlevel;
						mChatroomRsEntity.userwealthlever=entity.roomricheslevel;
						mChatroomRsEntity.roomimage=entity.roomimage;
						mChatroomRsEntity.roomtype=entity.roomtype;
						
						// Room type "2" opens LivePlayActivity with the built entity under the
						// "chatroomRs" extra; every other type enters the chatroom through
						// ChatroomUtil with false as the last argument.
						if("2".equals(entity.roomtype)){
							LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
							// The push check applies only when a login record exists and its role
							// carries ANCHOR_MARK. With no login record or a non-anchor role,
							// navigation proceeds.
							if (mLoginEntity != null) {
								boolean isAnchor = ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK);
								if (isAnchor) {
									// While ISPUSHING is true an anchor only gets the skip-tip
									// toast, and the return stops the click from opening the room.
									if(ConstantUtil.ISPUSHING){
										if(mActivity!=null){
											MyDialog.getInstance().getToast(mActivity,mActivity.getString(R.string.pushlive_skip_tip));
										}
										return;
									}
								}
							}
							Intent intent=new Intent(mActivity, LivePlayActivity.class);
							intent.putExtra("chatroomRs", mChatroomRsEntity);
							mActivity.startActivity(intent);
						}else{
							ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).enterChatroom(mActivity, mChatroomRsEntity, false);
						}
					}
				});
			}else{
				viewHolder.rankingplay_imageview.setVisibility(View.GONE);
			}
		}else{
			viewHolder.rankingplay_imageview.setVisibility(View.GONE);
		}
		// Medal marks are drawn at 20 dp, converted to pixels for the current density.
		RankingTypeLogic.getInstance(mActivity).getRankingMark(viewHolder.rankingtype_layout,entity.medalmark, DipUtils.dip2px(mActivity, 20));
		
		viewHolder.userinfo_username_textview.setText(entity.username);
		// The user-id line is always hidden in this list.
		viewHolder.userinfo_userid_textview.setVisibility(View.GONE);

		// Wealth and talent levels are mapped to drawable ids by ChatroomUtil from the entity's
		// level strings.
		viewHolder.userinfo_level01_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(entity.richlever));
		viewHolder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
		ArmyGroupUtil.getInstance().getAgLogo(mActivity, viewHolder.car_list_ag_logo, entity.agshortname,entity.agvaluelevel,entity.aglevel);
		// The code splits on "-" and needs at least three parts: for "a-8888-3" the badge shows
		// "8888" styled by "3". Fewer parts or an empty code hide the badge.
		if(!TextUtils.isEmpty(entity.prettycode)){
			
			String[] mPrettyCodes = entity.prettycode.split("-", -1);
			if (mPrettyCodes.length > 2) {
				viewHolder.pretty_layout.setVisibility(View.VISIBLE);
				viewHolder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(mPrettyCodes[2]));
				viewHolder.prettyid_textview.setText(mPrettyCodes[1]);
				viewHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(mPrettyCodes[2]));
			}else {
				viewHolder.pretty_layout.setVisibility(View.GONE);
			}
		}else{
			viewHolder.pretty_layout.setVisibility(View.GONE);
		}
		
		// This runs after the wealth-level background has been set on the same image view, so it
		// acts on that already-bound view.
		ShowGifUtil.getInstance(mActivity).showShineLevel(entity.shinelevel,viewHolder.userinfo_level01_imageview);
		
		return convertView;
	}
}
