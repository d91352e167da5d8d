/*
 * Binds user search results into myfriend_list_show_item rows, recycling each row through a
 * ViewHolder kept as its tag, with getView handling inflation and createView filling fields.
 * createView loads the avatar with Glide and sets the room button, medal marks, level images, logo
 * layout and pretty id box. It also wraps every occurrence of the search keyword in the name in a
 * red font tag before rendering the name as HTML, so name "abcab" with keyword "ab" shows both
 * "ab" parts in red. The room button opens LivePlayActivity for rooms of type "2" and otherwise
 * enters a chatroom through ChatroomUtil.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.telletro.showvideo.http.entity.FindFriendInfoRsEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.ShowGifUtil;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;

/**
 * @Description 查找用户专用适配器
 */
public class FindUserAdapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * The caller's list itself; getCount, getItem and createView read it on each call, so changes
	 * need notifyDataSetChanged.
	 */
	private ArrayList<FindFriendInfoRsEntity> mUserInfoList;

	public FindUserAdapter(Activity at, ArrayList<FindFriendInfoRsEntity> alist) {

		mInflater = LayoutInflater.from(at);
		mActivity = at;
		mUserInfoList = alist;

		mImageLoader = ImageLoader.getInstance();

		// These options show default_showimage for an empty URI or a failed load, cache in memory
		// and on disc, and decode as RGB_565, which takes 2 bytes per pixel instead of the 4 that
		// ARGB_8888 takes.
		mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_showimage).showImageOnFail(R.drawable.default_showimage).cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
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

		ViewHolder viewHolder = null;

		// New rows are inflated only when nothing can be recycled. The role identity icon is
		// cleared and hidden once here, and createView never sets it, so it stays hidden on every
		// row.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			// A null parent means the layout_ attributes on the root of myfriend_list_show_item
			// are ignored.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.myfriend_list_show_item, null);

			viewHolder.userinfo_roleidentity_imageview = (ImageView) convertView.findViewById(R.id.userinfo_roleidentity_imageview);
			viewHolder.userinfo_roleidentity_imageview.setBackgroundDrawable(null);
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.GONE);
			viewHolder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);
			viewHolder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
			viewHolder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
			viewHolder.userinfo_userid_textview = (TextView) convertView.findViewById(R.id.userinfo_userid_textview);
			viewHolder.userinfo_level01_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level01_imageview);
			viewHolder.userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);
			viewHolder.ag_ag_logo = (LinearLayout) convertView.findViewById(R.id.ag_ag_logo);
			viewHolder.pretty_layout = (LinearLayout) convertView.findViewById(R.id.pretty_layout);
			viewHolder.prettyid_textview = (TextView) convertView.findViewById(R.id.prettyid_textview);

			viewHolder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The argument order differs from getView's: holder first, then position, then the row.
		createView(viewHolder, position, convertView);

		return convertView;
	}

	/*
	 * 创建普通UI界面
	 */
	public void createView(final ViewHolder viewHolder, int position, View convertView) {

		final FindFriendInfoRsEntity entity = mUserInfoList.get(position);
		// asBitmap loads a still image, error shows default_showimage if loading fails, and
		// DiskCacheStrategy.SOURCE caches the downloaded source data rather than resized results.
		Glide.with(mActivity).load(entity.headiconurl).asBitmap().error(R.drawable.default_showimage)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.userinfo_header_imageview);

		// "1" shows ranking_play_unselect and "2" shows trackroom_unselect, and both get a new
		// listener on each bind; null, empty or any other value hides the button.
		if (!TextUtils.isEmpty(entity.roomisonline)) {
			if ("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)) {
				viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if ("1".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play_unselect);
				} else if ("2".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom_unselect);
				}
				viewHolder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Closes the soft keyboard, using the tapped button as the view to act on,
						// before either navigation path runs.
						SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(viewHolder.rankingplay_imageview);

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
						// roomtype is copied as well, because it decides below which screen opens.
						mChatroomRsEntity.roomtype = entity.roomtype;

						// Type "2" opens LivePlayActivity with the request as the "chatroomRs"
						// extra. If ChatroomUtil.isAnchor matches the logged-in role against
						// ANCHOR_MARK and ConstantUtil.ISPUSHING is set, a toast appears and the
						// click returns instead. With no login record the check is skipped and the
						// activity opens. Other room types go through enterChatroom.
						if ("2".equals(mChatroomRsEntity.roomtype)) {
							LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
							if (mLoginEntity != null) {
								boolean isAnchor = ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK);
								if (isAnchor) {
									if (ConstantUtil.ISPUSHING) {
										if (mActivity != null)
											MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
										return;
									}
								}
							}

							Intent intent = new Intent(mActivity, LivePlayActivity.class);
							intent.putExtra("chatroomRs", mChatroomRsEntity);
							mActivity.startActivity(intent);
						} else {
							ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).enterChatroom(mActivity, mChatroomRsEntity, false);
						}

					}
				});
			} else {
				viewHolder.rankingplay_imageview.setVisibility(View.GONE);
			}
		} else {
			viewHolder.rankingplay_imageview.setVisibility(View.GONE);
		}

		RankingTypeLogic.getInstance(mActivity).getRankingMark(viewHolder.rankingtype_layout, entity.medalmark, DipUtils.dip2px(mActivity, 20));

		// 高亮显示搜索关键字
		viewHolder.userinfo_username_textview.setText(Html.fromHtml(entity.username.replace(entity.keyword, "<font color='#EA0000'>" + entity.keyword + "</font>")));
		// The id line is hidden on every search result, so only the highlighted name identifies
		// the user.
		viewHolder.userinfo_userid_textview.setVisibility(View.GONE);
		ShowGifUtil.getInstance(mActivity).showShineLevel(entity.shinelevel, viewHolder.userinfo_level01_imageview);

		// Level images come from drawable ids that ChatroomUtil maps from richlever and
		// talentlevel.
		viewHolder.userinfo_level01_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(entity.richlever));

		viewHolder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));

		// Fills ag_ag_logo from agshortname, agvaluelevel and aglevel on each bind, so a recycled
		// row shows the current entry's values.
		ArmyGroupUtil.getInstance().getAgLogo(mActivity, viewHolder.ag_ag_logo, entity.agshortname, entity.agvaluelevel, entity.aglevel);

		// Same rule as the ranking rows: split on "-" keeping empty fields, and require three
		// parts. For "x-1234-2" the box shows "1234" with background and colour chosen by "2";
		// anything shorter hides the box.
		if (!TextUtils.isEmpty(entity.prettycode)) {
			String[] mPrettyCodes = entity.prettycode.split("-", -1);
			if (mPrettyCodes.length > 2) {
				viewHolder.pretty_layout.setVisibility(View.VISIBLE);
				viewHolder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(mPrettyCodes[2]));
				viewHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(mPrettyCodes[2]));
				viewHolder.prettyid_textview.setText(mPrettyCodes[1]);
			} else {
				viewHolder.pretty_layout.setVisibility(View.GONE);
			}
		} else {
			viewHolder.pretty_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * One holder per inflated row, kept as its tag, so createView reuses the views found at
	 * inflation.
	 */
	static class ViewHolder {

		ImageView userinfo_roleidentity_imageview;
		ImageView userinfo_header_imageview;
		LinearLayout rankingtype_layout;
		TextView userinfo_username_textview;
		TextView userinfo_userid_textview;
		ImageView userinfo_level01_imageview;
		ImageView userinfo_level02_imageview;
		LinearLayout ag_ag_logo;
		ImageView armygroup_aglevel_imageview;
		TextView armygroup_shortname_textview;
		LinearLayout pretty_layout;
		TextView prettyid_textview;
		ImageView rankingplay_imageview;
	}
}
