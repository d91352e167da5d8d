/*
 * Binds each UserInfoRsEntity in the supplied list to a recycled ranking row. getView inflates
 * rankingchall_list_item only for a new row view and caches its child views in ViewHolder through
 * the view tag. It then refills every shown field on each call, so a recycled row never keeps the
 * previous user's data. Avatars load through the shared ImageLoader with mOptions, and
 * mDisplayedImages remembers which avatar URIs have already faded in. Tapping the row opens
 * another user's profile; tapping the play icon, shown only for two roomisonline values, builds a
 * ChatroomRsEntity and either starts LivePlayActivity or enters the room through ChatroomUtil.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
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
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 排行榜上每一行列表适配器
 */
public class RankingCHallAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied, so the caller's changes to the list appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<UserInfoRsEntity> mUserInfoList;
	private Activity mActivity;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	/**
	 * URIs whose fade-in has already run, so scrolling back to a row shows its avatar without
	 * animating again; removeDisplayImages empties it.
	 */
	private List<String> mDisplayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	public RankingCHallAdapter(Activity at, ArrayList<UserInfoRsEntity> list) {
		mActivity = at;
		mUserInfoList = list;
		mInflater = LayoutInflater.from(mActivity);
		mImageLoader = ImageLoader.getInstance();
		// Avatars are cached in memory and on disk and honour EXIF orientation;
		// RoundedBitmapDisplayer with radius 0 shows the bitmap with no fade of its own, so the
		// listener in getView adds one.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	/**
	 * After clearing, each avatar fades in again the next time it finishes loading.
	 */
	public void removeDisplayImages() {
		mDisplayedImages.clear();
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
		// Declared final so the click listeners below capture it; each call rebinds them to the
		// entity at the current position.
		final UserInfoRsEntity entity = mUserInfoList.get(position);
		ViewHolder vh = null;
		// Child views are looked up only for a fresh inflate; a recycled convertView must carry
		// the ViewHolder set as its tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.rankingchall_list_item,
					null);
			vh.rankingtype_layout = (LinearLayout) convertView
					.findViewById(R.id.rankingtype_layout);
			vh.userinfo_position_textview = (TextView) convertView
					.findViewById(R.id.userinfo_position_textview);
			vh.root_layout = (LinearLayout) convertView
					.findViewById(R.id.root_layout);
			vh.userinfo_header_imageview = (CircleImageView) convertView
					.findViewById(R.id.userinfo_header_imageview);
			vh.userinfo_username_textview = (TextView) convertView
					.findViewById(R.id.userinfo_username_textview);
			vh.time_textview = (TextView) convertView
					.findViewById(R.id.time_textview);
			vh.armygroup_shortname_textview = (TextView) convertView
					.findViewById(R.id.armygroup_shortname_textview);

			vh.userinfo_level01_imageview = (ImageView) convertView
					.findViewById(R.id.userinfo_level01_imageview);
			vh.userinfo_level02_imageview = (ImageView) convertView
					.findViewById(R.id.userinfo_level02_imageview);
			vh.ranking_list_ag_logo = (LinearLayout) convertView
					.findViewById(R.id.ranking_list_ag_logo);

			vh.pretty_layout = (LinearLayout) convertView
					.findViewById(R.id.pretty_layout);
			vh.prettyid_textview = (TextView) convertView
					.findViewById(R.id.prettyid_textview);

			vh.rankingplay_imageview = (ImageView) convertView
					.findViewById(R.id.rankingplay_imageview);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Only roomisonline "1" or "2" shows the play icon; null, empty or any other value hides
		// it, for example "0" reaches the GONE branch.
		if (!TextUtils.isEmpty(entity.roomisonline)) {
			if ("1".equals(entity.roomisonline)
					|| "2".equals(entity.roomisonline)) {
				vh.rankingplay_imageview.setVisibility(View.VISIBLE);
				if ("1".equals(entity.roomisonline)) {// 观看直播
					vh.rankingplay_imageview
							.setBackgroundResource(R.drawable.ranking_play);
				} else if ("2".equals(entity.roomisonline)) {// 追踪视屏
					vh.rankingplay_imageview
							.setBackgroundResource(R.drawable.trackroom);
				}
				// The listener is replaced on every bind, so it always acts on the entity of the
				// row's current position.
				vh.rankingplay_imageview
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Copies the ranked user's room fields into a fresh chatroom
								// entity; roomid fills both roomid and userid.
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
								// roomtype "2" opens LivePlayActivity directly; every other
								// roomtype, including null, goes through
								// ChatroomUtil.enterChatroom.
								if ("2".equals(entity.roomtype)) {
									LoginEntity mLoginEntity = DB_CommonData
											.getLoginInfo(mActivity);
									if (mLoginEntity != null) {
										boolean isAnchor = ChatroomUtil
												.isAnchor(mLoginEntity.role,
														ChatroomUtil.ANCHOR_MARK);
										// When the stored login is an anchor and
										// ConstantUtil.ISPUSHING is set, only a toast is shown and
										// nothing opens; with no stored login the check is skipped
										// and the activity starts.
										if (isAnchor && ConstantUtil.ISPUSHING) {
											if (mActivity != null) {
												MyDialog.getInstance()
														.getToast(
																mActivity,
																mActivity
																		.getString(R.string.pushlive_skip_tip));
											}
											return;
										}
									}
									Intent intent = new Intent(mActivity,
											LivePlayActivity.class);
									intent.putExtra("chatroomRs",
											mChatroomRsEntity);
									mActivity.startActivity(intent);
								} else {
									ChatroomUtil mChatroomUtil = ChatroomUtil
											.getInstance(mActivity,
													mChatroomRsEntity);
									mChatroomUtil.enterChatroom(mActivity,
											mChatroomRsEntity, false);
								}
							}
						});
			} else {
				vh.rankingplay_imageview.setVisibility(View.GONE);
			}
		} else {
			vh.rankingplay_imageview.setVisibility(View.GONE);
		}

		vh.root_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Another user's row opens MainMyInfoActivity in other-user mode with their userid
				// as friendid; the logged-in user's own row only shows a toast.
				boolean mIsCurrentLoginUser = DB_CommonData
						.isCurrentLoginUserId(entity.userid);
				if (!mIsCurrentLoginUser) {
					mActivity.startActivity(new Intent(mActivity,
							MainMyInfoActivity.class)
							.putExtra("ismeinterface", false)
							.putExtra("friendid", entity.userid));
				} else {
					MyDialog.getInstance()
							.getToast(
									mActivity,
									mActivity
											.getString(R.string.system_res_lookuserinfo_tip));
				}
			}
		});
		// challdes is set without an empty check, so a null value leaves the text empty.
		vh.userinfo_position_textview.setText(entity.challdes);
		// Final copy so the image listener can reach this row's views.
		final ViewHolder holder = vh;
		mImageLoader.displayImage(entity.headiconurl,
				vh.userinfo_header_imageview, mOptions,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Clears any background drawable so only the loaded bitmap shows in the
						// avatar view.
						holder.userinfo_header_imageview
								.setBackgroundDrawable(null);
						holder.userinfo_header_imageview
								.setImageBitmap(loadedImage);
						if (loadedImage != null) {
							ImageView imageView = (ImageView) view;
							// The contains-then-add pair limits the 500 ms fade to the first
							// completed load of each URI.
							boolean firstDisplay = !mDisplayedImages
									.contains(imageUri);
							if (firstDisplay) {
								// 圆角没有动太效果
								FadeInBitmapDisplayer.animate(imageView,
										500);
								mDisplayedImages.add(imageUri);
							}
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

		// Empty names are set to "" explicitly so a recycled row does not keep the previous user's
		// name; rankingdes below follows the same rule.
		if (!TextUtils.isEmpty(entity.username)) {
			vh.userinfo_username_textview.setText(entity.username);
		} else {
			vh.userinfo_username_textview.setText("");
		}
		if (!TextUtils.isEmpty(entity.rankingdes)) {
			vh.time_textview.setText(entity.rankingdes);
		} else {
			vh.time_textview.setText("");
		}
		// Rich level and talent level each map to a drawable through ChatroomUtil; showShineLevel
		// then acts on the same first level image view.
		vh.userinfo_level01_imageview.setBackgroundResource(ChatroomUtil
				.getUserLevelDrawableID(entity.richlever));
		ShowGifUtil.getInstance(mActivity).showShineLevel(entity.shinelevel,
				vh.userinfo_level01_imageview);
		vh.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil
				.getTalentLevelDrawableID(entity.talentlevel));
		// The army group logo is built inside ranking_list_ag_logo from the short name and two
		// level values.
		ArmyGroupUtil.getInstance().getAgLogo(mActivity,
				vh.ranking_list_ag_logo, entity.agshortname,
				entity.agvaluelevel, entity.aglevel);

		if (!TextUtils.isEmpty(entity.prettycode)) {
			// Limit -1 keeps trailing empty parts, so "a-b-" gives three parts. At least three are
			// needed: part 1 is the shown text and part 2 picks both background and text color.
			// "a-b" gives two parts and hides the layout.
			String[] mPrettyCodes = entity.prettycode.split("-", -1);
			if (mPrettyCodes.length > 2) {
				vh.pretty_layout.setVisibility(View.VISIBLE);
				vh.pretty_layout.setBackgroundResource(CommonData
						.getPrettyCodeBgByType(mPrettyCodes[2]));
				vh.prettyid_textview.setTextColor(CommonData
						.getPrettyCodeColorByType(mPrettyCodes[2]));
				vh.prettyid_textview.setText(mPrettyCodes[1]);
			} else {
				vh.pretty_layout.setVisibility(View.GONE);
			}
		} else {
			vh.pretty_layout.setVisibility(View.GONE);
		}
		ShowGifUtil.getInstance(mActivity).showShineLevel(entity.shinelevel,
				vh.userinfo_level01_imageview);
		// The medal mark is drawn into rankingtype_layout at 20 dp converted to pixels.
		RankingTypeLogic.getInstance(mActivity).getRankingMark(
				vh.rankingtype_layout, entity.medalmark,
				DipUtils.dip2px(mActivity, 20.0F));

		return convertView;
	}

	/**
	 * Child views looked up once per inflated row and reused while the view is recycled.
	 */
	static class ViewHolder {
		LinearLayout rankingtype_layout;
		TextView userinfo_position_textview;
		LinearLayout root_layout;
		CircleImageView userinfo_header_imageview;
		TextView userinfo_username_textview;
		TextView time_textview;
		TextView armygroup_shortname_textview;
		ImageView userinfo_level01_imageview;
		ImageView userinfo_level02_imageview;
		LinearLayout ranking_list_ag_logo;

		LinearLayout pretty_layout;
		TextView prettyid_textview;
		ImageView rankingplay_imageview;

	}

}
