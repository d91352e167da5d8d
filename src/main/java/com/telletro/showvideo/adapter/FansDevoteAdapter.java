/*
 * Binds a list of FansDevoteEntity rows into a ranking list, using one recycled item_fansdevote
 * row per entry. getView inflates a row only when the list view has none to reuse, caches its
 * child views in a ViewHolder stored as the row's tag, and passes both to createView, which fills
 * the row from the entity at that position. Rows are recycled, so createView resets each view
 * state it changes, such as visibility, text and click listeners, or a previous entry's values
 * would show through. Taps on a row either enter the room the entry points to or open that user's
 * profile page.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FansDevoteEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.ShowGifUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

/**
 * @Description 粉丝贡献榜适配器
 */
public class FansDevoteAdapter extends BaseAdapter {

	/**
	 * Context for inflating rows, loading images, showing toasts and starting activities from row
	 * clicks.
	 */
	private Activity mActivity;
	/**
	 * The caller's list itself, not a copy; getCount, getItem and createView read it on every
	 * call, so after the caller changes it the list view needs notifyDataSetChanged to redraw.
	 */
	private ArrayList<FansDevoteEntity> mUserInfoList;

	public FansDevoteAdapter(Activity at, ArrayList<FansDevoteEntity> alist) {

		mActivity = at;
		mUserInfoList = alist;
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
		// The row position doubles as the id, so ids do not stay with an entry when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// A null convertView means the list view has no row to recycle, so a new row is inflated
		// and its children are looked up once; recycled rows get the same holder back from their
		// tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the layout_ attributes on the root of
			// item_fansdevote are ignored.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_fansdevote, null);
			viewHolder.userinfo_position_imageview = (ImageView) convertView.findViewById(R.id.userinfo_position_imageview);
			viewHolder.userinfo_position_textview = (TextView) convertView.findViewById(R.id.userinfo_position_textview);
			viewHolder.ranking_gift_imageview = (ImageView) convertView.findViewById(R.id.ranking_gift_imageview);
			viewHolder.userinfo_header_imageview = (CircleImageView) convertView.findViewById(R.id.userinfo_header_imageview);
			viewHolder.expand_imageview = (ImageView) convertView.findViewById(R.id.expand_imageview);
			viewHolder.ranking_giftsource_layout = (RelativeLayout) convertView.findViewById(R.id.ranking_giftsource_layout);
			viewHolder.rankingheader_layout = (RelativeLayout) convertView.findViewById(R.id.rankingheader_layout);
			viewHolder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);
			viewHolder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
			viewHolder.userinfo_userid_textview = (TextView) convertView.findViewById(R.id.userinfo_userid_textview);
			viewHolder.userinfo_level01_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level01_imageview);
			viewHolder.userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);
			viewHolder.rankingtype_list_ag_logo = (LinearLayout) convertView.findViewById(R.id.rankingtype_list_ag_logo);
			viewHolder.pretty_layout = (LinearLayout) convertView.findViewById(R.id.pretty_layout);
			viewHolder.prettyid_textview = (TextView) convertView.findViewById(R.id.prettyid_textview);
			viewHolder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
			viewHolder.userinfo_content_textview = (TextView) convertView.findViewById(R.id.userinfo_content_textview);
			viewHolder.userinfo_vipidentity_imageview = (ImageView) convertView.findViewById(R.id.userinfo_vipidentity_imageview);
			viewHolder.userinfo_roleidentity_imageview = (ImageView) convertView.findViewById(R.id.userinfo_roleidentity_imageview);
			viewHolder.userinfo_params_layout = (LinearLayout) convertView.findViewById(R.id.userinfo_params_layout);
			viewHolder.rightinfo_layout = (LinearLayout) convertView.findViewById(R.id.rightinfo_layout);

			// Kept as a plain View, so the divider can be any view type in the layout.
			viewHolder.divider_line_imageview = convertView.findViewById(R.id.divider_line_imageview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// createView fills the row in place; it returns the same convertView, so its result is not
		// needed here.
		createView(convertView, position, viewHolder);

		return convertView;
	}

	/*
	 * 创建普通UI界面
	 */
	public View createView(View convertView, int position, ViewHolder viewHolder) {

		// Final so the click listeners created below can still read this position's entity when
		// they fire later.
		final FansDevoteEntity entity = mUserInfoList.get(position);
		Glide.with(mActivity).load(entity.headiconurl).into(viewHolder.userinfo_header_imageview);

		// roomisonline picks the room button: "1" shows ranking_play and "2" shows trackroom, and
		// both are wired to enter the room; null, empty or any other value hides it. The listener
		// is replaced on each bind, so a recycled row never enters the previous entry's room.
		if (!TextUtils.isEmpty(entity.roomisonline)) {
			if ("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)) {
				viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if ("1".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
				} else if ("2".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
				}
				viewHolder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Builds the chatroom request from the entry's room-prefixed fields;
						// userid is filled from roomid, not from entity.userid.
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

						ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).enterChatroom(mActivity, mChatroomRsEntity, false);
					}
				});
			} else {
				viewHolder.rankingplay_imageview.setVisibility(View.GONE);
			}
		} else {
			viewHolder.rankingplay_imageview.setVisibility(View.GONE);
		}

		// The first three positions get the rank_one, rank_two and rank_three badges and later
		// ones get rank_nomal. Every branch shows entity.rankingNo, not the position, so position
		// 0 with rankingNo "1" shows badge one with "1".
		if (position == 0) {
			viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_one);
			viewHolder.userinfo_position_textview.setText(entity.rankingNo);
		} else if (position == 1) {
			viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_two);
			viewHolder.userinfo_position_textview.setText(entity.rankingNo);
		}else if (position == 2) {
			viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_three);
			viewHolder.userinfo_position_textview.setText(entity.rankingNo);
		}else {
			viewHolder.userinfo_position_imageview.setVisibility(View.VISIBLE);
			viewHolder.userinfo_position_textview.setVisibility(View.VISIBLE);
			viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_nomal);
			viewHolder.userinfo_position_textview.setText(entity.rankingNo);
		}

		// An empty name clears the text explicitly, so a recycled row does not keep the old name.
		if (!TextUtils.isEmpty(entity.username)) {
			viewHolder.userinfo_username_textview.setText(entity.username);
		} else {
			viewHolder.userinfo_username_textview.setText("");
		}

		// Medal marks are drawn into rankingtype_layout with a size of 20dp converted to pixels
		// for this screen's density.
		RankingTypeLogic.getInstance(mActivity).getRankingMark(viewHolder.rankingtype_layout, entity.medalmark, DipUtils.dip2px(mActivity, 20));

		if (!TextUtils.isEmpty(entity.userid)) {
			// Wraps the id in parentheses, so userid "1024" shows as "(1024)"; an empty id clears
			// the text.
			viewHolder.userinfo_userid_textview.setText("(" + entity.userid + ")");
		} else {
			viewHolder.userinfo_userid_textview.setText("");
		}

		// des is rendered as HTML, so tags in it become styling rather than literal text.
		viewHolder.userinfo_content_textview.setText(Html.fromHtml(entity.des));

		// Both level images use drawable ids that ChatroomUtil maps from richlever and
		// talentlevel; showShineLevel then runs on the same level01 image after its background is
		// set.
		viewHolder.userinfo_level01_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(entity.richlever));
		viewHolder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
		ArmyGroupUtil.getInstance().getAgLogo(mActivity, viewHolder.rankingtype_list_ag_logo, entity.agshortname, entity.agvaluelevel, entity.aglevel);
		ShowGifUtil.getInstance(mActivity).showShineLevel(entity.shinelevel, viewHolder.userinfo_level01_imageview);

		// prettycode is split on "-" with limit -1, so empty fields are kept, and at least three
		// parts are needed: part 1 is the displayed id and part 2 selects both background and text
		// colour. For "x-8888-3" the box shows "8888" styled by type "3"; "x-8888" has only two
		// parts and hides the box.
		if (!TextUtils.isEmpty(entity.prettycode)) {
			String[] mPrettyCodes = entity.prettycode.split("-", -1);
			if (mPrettyCodes.length > 2) {
				viewHolder.pretty_layout.setVisibility(View.VISIBLE);
				viewHolder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(mPrettyCodes[2]));
				viewHolder.prettyid_textview.setText(mPrettyCodes[1]);
				viewHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(mPrettyCodes[2]));
			} else {
				viewHolder.pretty_layout.setVisibility(View.GONE);
			}
		} else {
			viewHolder.pretty_layout.setVisibility(View.GONE);
		}

		// Kind "1" is requested here and kind "2" below. A result of "-1" clears and hides the
		// icon; any other result is parsed as a drawable resource id, so a non-numeric result
		// would throw NumberFormatException.
		String mRoleIdentity = ChatroomUtil.getUserRoleIdentity(entity.role, "1", null);
		if ("-1".equals(mRoleIdentity)) {
			viewHolder.userinfo_roleidentity_imageview.setBackgroundDrawable(null);
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.GONE);
		} else {
			viewHolder.userinfo_roleidentity_imageview.setBackgroundResource(Integer.parseInt(mRoleIdentity));
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.VISIBLE);
		}

		String mVIPIdentity = ChatroomUtil.getUserRoleIdentity(entity.role, "2", null);
		if ("-1".equals(mVIPIdentity)) {
			viewHolder.userinfo_vipidentity_imageview.setBackgroundDrawable(null);
			viewHolder.userinfo_vipidentity_imageview.setVisibility(View.GONE);
		} else {
			viewHolder.userinfo_vipidentity_imageview.setBackgroundResource(Integer.parseInt(mVIPIdentity));
			viewHolder.userinfo_vipidentity_imageview.setVisibility(View.VISIBLE);
		}

		// Tapping the user area opens that user's profile page with ismeinterface false and
		// friendid set to the entry's userid; when the entry is the logged-in user, a toast is
		// shown instead.
		viewHolder.userinfo_params_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
					mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", entity.userid));
				} else {
					MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
				}
			}
		});
		// The divider is hidden on the first row and shown on all others, and it is set on every
		// bind because rows move between positions.
		if (position == 0) {
			viewHolder.divider_line_imageview.setVisibility(View.GONE);
		} else {
			viewHolder.divider_line_imageview.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * One holder per inflated row, stored as that row's tag, so binds reuse the views found at
	 * inflation.
	 */
	static class ViewHolder {

		CircleImageView userinfo_header_imageview;
		RelativeLayout rankingheader_layout;
		RelativeLayout ranking_giftsource_layout;
		ImageView ranking_gift_imageview;
		ImageView rankingplay_imageview;
		TextView userinfo_username_textview;
		TextView userinfo_userid_textview;
		ImageView expand_imageview;
		ImageView userinfo_level01_imageview;
		ImageView userinfo_level02_imageview;
		ImageView userinfo_position_imageview;
		TextView userinfo_position_textview;

		LinearLayout rankingtype_list_ag_logo;

		LinearLayout pretty_layout;
		TextView prettyid_textview;

		LinearLayout rankingtype_layout;
		TextView userinfo_content_textview;
		LinearLayout userinfo_params_layout;
		ImageView userinfo_vipidentity_imageview;
		ImageView userinfo_roleidentity_imageview;
		LinearLayout rightinfo_layout;

		View divider_line_imageview;

	}
}
