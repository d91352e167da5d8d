/*
 * Builds one horizontal row of live-room cards from a list of room entries and wires each card's
 * tap to either open the room or show the host's profile. Callers get the shared instance through
 * getInstance, which rebinds it to the calling Activity, and then call getOccRoomView to get the
 * row. Each card is inflated from a layout, padded by its position, given a Glide-loaded room
 * image, and has its online label shown or hidden. The click handler reads the same entry captured
 * per card and uses the login record and the global pushing flag to decide where to go.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetOccRoomListEntity;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

/**
 * occroom逻辑处理类
 */
public class UyiOccRoomLogic {

	/**
	 * Single shared instance; kept across calls so the dialog helper is created only once.
	 */
	private static UyiOccRoomLogic instance;
	private Activity mActivity;
	private MyDialog mMyDialog;

	private UyiOccRoomLogic(Activity at,ImageLoader imageLoader) {
		mActivity = at;
		mMyDialog = MyDialog.getInstance();
	}

	/**
	 * Always returns the same object once created, but overwrites its Activity with the caller's
	 * each time, so inflation, Glide targets and click intents all use the most recent caller's
	 * Activity, including for cards built earlier.
	 */
	public static UyiOccRoomLogic getInstance(Activity at,ImageLoader imageLoader) {
		UyiOccRoomLogic occRoomLogic = null;
		if (instance != null) {
			occRoomLogic = instance;
			occRoomLogic.mActivity = at;
		} else {
			occRoomLogic = new UyiOccRoomLogic(at, imageLoader);
		}
		instance = occRoomLogic;
		return occRoomLogic;
	}


	/**
	 * 获取正在直播的用户
	 */
	public View getOccRoomView(ArrayList<GetOccRoomListEntity> list) {

		// Fills the parent in both directions; cards are simply appended left to right.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout mLinearLayout = new LinearLayout(mActivity);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLinearLayout.setLayoutParams(mParams);


		if (null != list && list.size() > 0) {
			int memberlist = list.size();
			for (int i = 0; i < memberlist; i++) {
				final GetOccRoomListEntity entity = list.get(i);
				View convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.uyioccroom_list_show_item, null);
				RelativeLayout root_item_layout = (RelativeLayout) convertView.findViewById(R.id.root_item_layout);
				// Padding keeps a 16dp margin at both ends and 2dp gaps between cards: with three
				// entries the left/right padding is 16/2, 0/2 and 0/16 dp. A single entry takes
				// the first branch, so it gets 16/2 and no 16dp right margin.
				if(i == 0){
					root_item_layout.setPadding(DipUtils.dip2px(mActivity,16), 0, DipUtils.dip2px(mActivity,2), 0);
				}else if(i == memberlist - 1){
					root_item_layout.setPadding(DipUtils.dip2px(mActivity,0), 0, DipUtils.dip2px(mActivity,16), 0);
				}else {
					root_item_layout.setPadding(0, 0, DipUtils.dip2px(mActivity,2), 0);
				}
				ImageView liveroom_headerimage = (ImageView) convertView.findViewById(R.id.liveroom_headerimage);
				TextView onlinecount_textview = (TextView) convertView.findViewById(R.id.onlinecount_textview);

				// Loads through the application context so the request is not bound to this
				// Activity's lifecycle; the source data is cached on disk and a default image is
				// shown if the load fails.
				Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entity.roomimage).asBitmap()
						.error(R.drawable.default_showimage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(liveroom_headerimage);

				//点击进入直播间或查看用户资料
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An online room is copied into a ChatroomRsEntity, then room type "2"
						// goes to the video player and any other type goes through ChatroomUtil;
						// an offline room leads to the host's profile instead.
						if(entity != null && entity.roomisonline.equals("1")){//正在直播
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

							// A logged-in anchor who is currently pushing a stream is stopped here
							// with a toast, so a second live session is not opened; without a
							// login record the player opens directly.
							if("2".equals(mChatroomRsEntity.roomtype)){//视频聊天室
								LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
								if (mLoginEntity != null) {
									//主播权限
									boolean isAnchor = ChatroomUtil.isAnchor(mLoginEntity.role,ChatroomUtil.ANCHOR_MARK);
									if(isAnchor && ConstantUtil.ISPUSHING){//是主播,并且正在直播
										if(mMyDialog != null && mActivity != null){
											mMyDialog.getToast(mActivity,mActivity.getString(R.string.pushlive_skip_tip));
										}
										return;
									}
								}
								Intent intent = new Intent(mActivity, LivePlayActivity.class);
								intent.putExtra("chatroomRs", mChatroomRsEntity);
								mActivity.startActivity(intent);

							}else{
								ChatroomUtil mChatroomUtil = ChatroomUtil
										.getInstance(mActivity, mChatroomRsEntity);
								mChatroomUtil.enterChatroom(mActivity,
										mChatroomRsEntity, false);
							}

						}else{//没有直播
							// Tapping your own offline room shows a toast instead of opening your
							// profile as a friend's.
							if(!DB_CommonData.isCurrentLoginUserId(entity.roomid)){

								Intent intent = new Intent(mActivity,
										MainMyInfoActivity.class);
								intent.putExtra("friendid", entity.roomid);
								intent.putExtra("ismeinterface", false);
								mActivity.startActivity(intent);

							}else{
								mMyDialog.getToast(mActivity,
										mActivity.getString(R.string.system_res_lookuserinfo_tip));
							}
						}

					}
				});

				// The online-count label is only visible for entries whose online flag is "1".
				if (entity.roomisonline.equals("1")) {//正在直播
					onlinecount_textview.setVisibility(View.VISIBLE);
				} else {
					onlinecount_textview.setVisibility(View.GONE);
				}

				//直播间item --- view
				mLinearLayout.addView(convertView);
			}
		}

		// With a null or empty list the row is returned with no children.
		return mLinearLayout;
	}


}
