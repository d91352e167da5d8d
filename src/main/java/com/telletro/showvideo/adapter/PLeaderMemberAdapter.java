/*
 * Fills the rows of a group member list. Each row shows an avatar, a role badge, a name or a
 * vacancy label, a position title, wealth and talent level icons, medals, a pretty-number badge, a
 * group logo and a live-room button. Each getView call runs createView, which looks up the child
 * views again, reads the member at position and sets the views from it, hiding the parts that do
 * not apply. Rows with a userid show level icons and medals; rows without one show the unmet join
 * conditions instead. The live-room button builds a room entity from the member's room fields and
 * chooses LivePlayActivity or the chatroom by room type.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.ShowGifUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

/**
 * 军团成员
 */
public class PLeaderMemberAdapter extends BaseAdapter {

	private Activity mActivity;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private ArrayList<NewAGMemberListRsEntity> mMemberlist;

	/**
	 * The image loader is stored as given. mOptions enables memory and disk caching, with
	 * RoundedBitmapDisplayer(0) giving square corners.
	 */
	public PLeaderMemberAdapter(Activity activity, ArrayList<NewAGMemberListRsEntity> memberlist,ImageLoader imageloader) {
		mActivity = activity;
		this.mMemberlist = memberlist;
		this.mImageLoader = imageloader;
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();

	}

	@Override
	public int getCount() {
		return mMemberlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mMemberlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both branches call createView: a fresh row is inflated first, a recycled row is refilled
		// in place, and no holder is kept in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_agmemberlist, null);
			createView(convertView, position);
		} else {
			createView(convertView, position);
		}
		return convertView;
	}

	/**
	 * 设置数据
	 * 
	 * @param convertView
	 * @param position
	 */
	public View createView(View convertView, int position) {
		// The holder is rebuilt by findViewById on every call, so its fields live only for this
		// bind.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.userinfo_header_imageview = (CircleImageView) convertView
				.findViewById(R.id.userinfo_header_imageview);
		viewHolder.rankingplay_imageview = (ImageView) convertView
				.findViewById(R.id.rankingplay_imageview);
		//财富等级
		viewHolder.userinfo_level01_imageview = (ImageView) convertView
				.findViewById(R.id.userinfo_level01_imageview);
		//主播等级
		viewHolder.userinfo_level02_imageview = (ImageView) convertView
				.findViewById(R.id.userinfo_level02_imageview);
		viewHolder.userinfo_roleidentity_imageview = (ImageView) convertView
				.findViewById(R.id.userinfo_roleidentity_imageview);
		//用户名
		viewHolder.userinfo_username_textview = (TextView) convertView
				.findViewById(R.id.userinfo_username_textview);
		//头衔
		viewHolder.userinfo_userid_textview = (TextView) convertView
				.findViewById(R.id.userinfo_userid_textview);
		viewHolder.rankingtype_layout = (LinearLayout) convertView
				.findViewById(R.id.rankingtype_layout);
		viewHolder.level_layout = (LinearLayout) convertView
				.findViewById(R.id.level_layout);
		//未满足的加入军团条件
		viewHolder.offcondition_textview = (TextView) convertView
				.findViewById(R.id.offcondition_textview);
		viewHolder.ag_ag_logo = (LinearLayout) convertView
				.findViewById(R.id.ag_ag_logo);
		
		// The member is read straight from the list; a position outside it throws
		// IndexOutOfBoundsException.
		final NewAGMemberListRsEntity entity = mMemberlist.get(position);

		// "-1" hides the role badge. Any other value is parsed with Integer.parseInt as a drawable
		// resource id, so it must be a decimal integer string or the bind throws
		// NumberFormatException.
		String mRoleIdentity = ChatroomUtil.getUserRoleIdentity(entity.role,
				"1", null);
		if ("-1".equals(mRoleIdentity)) {
			viewHolder.userinfo_roleidentity_imageview
					.setBackgroundDrawable(null);
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.GONE);
		} else {
			viewHolder.userinfo_roleidentity_imageview
					.setBackgroundResource(Integer.parseInt(mRoleIdentity));
			viewHolder.userinfo_roleidentity_imageview
					.setVisibility(View.VISIBLE);
		}

		// The button starts hidden and is shown only for roomisonline "1" (ranking_play icon) or
		// "2" (trackroom icon); only in that case is a click listener attached.
		viewHolder.rankingplay_imageview.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(entity.roomisonline)) {
			if ("1".equals(entity.roomisonline)
					|| "2".equals(entity.roomisonline)) {
				viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if ("1".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview
							.setBackgroundResource(R.drawable.ranking_play);
				} else if ("2".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview
							.setBackgroundResource(R.drawable.trackroom);
				}

				viewHolder.rankingplay_imageview
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Copies the member's room fields into a new ChatroomRsEntity;
								// userid is filled from roomid, so the room owner is also the user
								// of that entity.
								ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
								mChatroomRsEntity.roomid = entity.roomid;
								mChatroomRsEntity.roomVedioLink = entity.roomVedioLink;
								mChatroomRsEntity.roomisonline = entity.roomisonline;
								mChatroomRsEntity.userid = entity.roomid;
								mChatroomRsEntity.useridentity = entity.roomrole;
								mChatroomRsEntity.userimage = entity.roomheadiconurl;
								mChatroomRsEntity.username = entity.roomname;
								mChatroomRsEntity.usertalentlevel = entity.roomtalentlevel;
								mChatroomRsEntity.userwealthlever = entity.roomricheslevel;
								mChatroomRsEntity.roomimage = entity.roomimage;
								mChatroomRsEntity.roomtype = entity.roomtype;
								// Room type "2" opens LivePlayActivity with the entity as extra
								// "chatroomRs"; any other type enters through
								// ChatroomUtil.enterChatroom.
								if ("2".equals(entity.roomtype)) {
									boolean pushing_can_jump = true;
									LoginEntity mLoginEntity = DB_CommonData
											.getLoginInfo(mActivity);
									// The jump is blocked only when the logged-in user carries the
									// anchor mark and ConstantUtil.ISPUSHING is set; a tip toast
									// is shown instead.
									if (mLoginEntity != null
											&& ChatroomUtil
													.isAnchor(
															mLoginEntity.role,
															ChatroomUtil.ANCHOR_MARK)) {
										if (ConstantUtil.ISPUSHING) {
											pushing_can_jump = false;
											if (mActivity != null) {
												MyDialog
														.getInstance()
														.getToast(
																mActivity,
																mActivity
																		.getString(R.string.pushlive_skip_tip));
											}
										}
									}
									if (pushing_can_jump) {
										Intent intent = new Intent(
												mActivity,
												LivePlayActivity.class);
										intent.putExtra("chatroomRs",
												mChatroomRsEntity);
										mActivity.startActivity(intent);
									}
								} else {
									ChatroomUtil.getInstance(mActivity,
											mChatroomRsEntity)
											.enterChatroom(mActivity,
													mChatroomRsEntity, false);
								}
							}
						});
			} else {
				viewHolder.rankingplay_imageview.setVisibility(View.GONE);
			}
		} else {
			viewHolder.rankingplay_imageview.setVisibility(View.GONE);
		}

		// 用户头像
		Glide.with(mActivity).load(entity.headiconurl).error(R.drawable.default_visitor).into(viewHolder.userinfo_header_imageview);

		//用户名
		if (!TextUtils.isEmpty(entity.username)) {
			// A member with a name gets the normal colour; a member without one is shown in red
			// with the vacancy text.
			viewHolder.userinfo_username_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_setting_textview_color));
			viewHolder.userinfo_username_textview.setText(entity.username);
		} else {
			viewHolder.userinfo_username_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_float_red_bg));
			viewHolder.userinfo_username_textview.setText(mActivity.getString(R.string.armygroup_res_vacancy));
		}
		//会长、VP
		if(!TextUtils.isEmpty(entity.positonname))
			viewHolder.userinfo_userid_textview.setText(entity.positonname);
		else
			viewHolder.userinfo_userid_textview.setText("");
		// userid chooses the row form. With it, the level icons and the medal layout are shown.
		// Without it, both are hidden and the localized prefix plus offcondition is shown, parsed
		// as HTML.
		if (!TextUtils.isEmpty(entity.userid)) {
			viewHolder.level_layout.setVisibility(View.VISIBLE);
			viewHolder.offcondition_textview.setVisibility(View.GONE);
			//财富、等级
			viewHolder.userinfo_level01_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(entity.richlever));
			viewHolder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
			viewHolder.rankingtype_layout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.level_layout.setVisibility(View.GONE);
			viewHolder.offcondition_textview.setVisibility(View.VISIBLE);
			viewHolder.offcondition_textview.setText(Html.fromHtml(mActivity.getString(R.string.armygroup_res_offcondition)+entity.offcondition));
			viewHolder.rankingtype_layout.setVisibility(View.GONE);
		}

		//个人财富、等级、勋章
		RankingTypeLogic.getInstance(mActivity).getRankingMark(viewHolder.rankingtype_layout, entity.medalmark, DipUtils.dip2px(mActivity, 20));

		//靓号
		viewHolder.pretty_layout = (LinearLayout) convertView
				.findViewById(R.id.pretty_layout);
		viewHolder.prettyid_textview = (TextView) convertView
				.findViewById(R.id.prettyid_textview);
		if (!TextUtils.isEmpty(entity.prettycode)) {
			// The limit -1 keeps trailing empty parts. For example, "a-8888-3" splits into three
			// parts, so "8888" is shown with a background and text colour chosen by type "3".
			// Fewer than three parts hides the badge.
			String[] mPrettyCodes = entity.prettycode.split("-", -1);
			if (mPrettyCodes.length > 2) {
				viewHolder.pretty_layout.setVisibility(View.VISIBLE);
				viewHolder.pretty_layout.setBackgroundResource(CommonData
						.getPrettyCodeBgByType(mPrettyCodes[2]));
				viewHolder.prettyid_textview.setText(mPrettyCodes[1]);
				viewHolder.prettyid_textview.setTextColor(CommonData
						.getPrettyCodeColorByType(mPrettyCodes[2]));
			} else {
				viewHolder.pretty_layout.setVisibility(View.GONE);
			}
		} else {
			viewHolder.pretty_layout.setVisibility(View.GONE);
		}
		//军团图标
		ArmyGroupUtil.getInstance().getAgLogo(mActivity, viewHolder.ag_ag_logo, entity.agshortname, entity.agvaluelevel, entity.aglevel);
		//风云榜标识
		ShowGifUtil.getInstance(mActivity).showShineLevel(entity.shinelevel, viewHolder.userinfo_level01_imageview);
		return null;
	}

	/**
	 * Holds the looked-up child views for a single createView call.
	 */
	static class ViewHolder {
		CircleImageView userinfo_header_imageview;
		ImageView rankingplay_imageview;
		ImageView userinfo_level01_imageview;
		ImageView userinfo_level02_imageview;
		ImageView userinfo_roleidentity_imageview;
		TextView userinfo_username_textview;
		TextView userinfo_userid_textview;
		LinearLayout rankingtype_layout;
		LinearLayout level_layout;
		TextView offcondition_textview;
		LinearLayout pretty_layout;
		TextView prettyid_textview;
		LinearLayout ag_ag_logo;
	}
}
