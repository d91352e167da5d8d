/*
 * Binds a list of user records into friend rows showing a role badge, avatar, medal marks, name,
 * wealth and talent level icons, a group logo, an optional special-id badge, and a shortcut into
 * the user's room. getView inflates a row or reuses a recycled one with its ViewHolder from the
 * tag, then hands both to createView. createView fills every field from the entry at that
 * position. Tapping the room icon builds a ChatroomRsEntity from the entry's room fields and opens
 * the live-play screen for room type "2", or the chatroom entry routine otherwise.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

public class MyFriendListShowAdapter extends BaseAdapter{  
    
	private Activity mActivity;
    private LayoutInflater mInflater;  
    private ArrayList<UserInfoRsEntity> mUserInfoList;

	/**
	 * The list is kept by reference, so the caller's later edits show once the adapter is
	 * notified.
	 */
	public MyFriendListShowAdapter(Activity at, ArrayList<UserInfoRsEntity> userInfoList,
			ImageLoader imageLoader) {
		this.mInflater=LayoutInflater.from(at);
		this.mActivity=at;
		this.mUserInfoList=userInfoList;
	}
	
	@Override
	public int getCount() {  
	    return mUserInfoList.size();
	}  
	
	@Override 
    public Object getItem(int i) { 
        return mUserInfoList.get(i); 
    } 
   
    @Override 
    public long getItemId(int i) { 
        return i; 
    } 
   
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		
		ViewHolder viewHolder;
    	
		if (convertView == null) { 
			viewHolder = new ViewHolder(); 
	   
            convertView = LayoutInflater.from(this.mActivity).inflate(R.layout.myfriend_list_show_item, null); 

            viewHolder.userinfo_roleidentity_imageview=(ImageView)convertView.findViewById(R.id.userinfo_roleidentity_imageview);
            viewHolder.userinfo_header_imageview=(ImageView)convertView.findViewById(R.id.userinfo_header_imageview);
            viewHolder.rankingtype_layout=(LinearLayout)convertView.findViewById(R.id.rankingtype_layout);
            viewHolder.rankingplay_imageview=(ImageView)convertView.findViewById(R.id.rankingplay_imageview);
            viewHolder.userinfo_username_textview=(TextView)convertView.findViewById(R.id.userinfo_username_textview);
            viewHolder.userinfo_userid_textview=(TextView)convertView.findViewById(R.id.userinfo_userid_textview);
            viewHolder.userinfo_level01_imageview=(ImageView)convertView.findViewById(R.id.userinfo_level01_imageview);
            viewHolder.userinfo_level02_imageview=(ImageView)convertView.findViewById(R.id.userinfo_level02_imageview);
            viewHolder.ag_ag_logo=(LinearLayout)convertView.findViewById(R.id.ag_ag_logo);
            viewHolder.pretty_layout=(LinearLayout)convertView.findViewById(R.id.pretty_layout);
            viewHolder.prettyid_textview=(TextView)convertView.findViewById(R.id.prettyid_textview);
            
			convertView.setTag(viewHolder); 
        }else { 
        	viewHolder = (ViewHolder) convertView.getTag();    
        }
		
		return createView(convertView, position, viewHolder);
	}
	
	/**
	 * Needs a holder whose fields were filled by getView and a position within the list; each
	 * branch sets visibility both ways so recycled rows do not keep the previous user's badges.
	 */
	public View createView(View convertView, int position, ViewHolder viewHolder) {
		final UserInfoRsEntity entity=mUserInfoList.get(position);
		// "-1" means no badge; any other result is parsed as a drawable resource id, so it must be
		// a decimal integer string or parseInt throws.
		String mRoleIdentity=ChatroomUtil.getUserRoleIdentity(entity.role,"1",null);
		if("-1".equals(mRoleIdentity)){
			viewHolder.userinfo_roleidentity_imageview.setBackgroundDrawable(null);
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.GONE);
		}else{
			viewHolder.userinfo_roleidentity_imageview.setBackgroundResource(Integer.parseInt(mRoleIdentity));
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.VISIBLE);
		}
		
		
		// A null or failing avatar URL shows default_showimage instead.
		Glide.with(mActivity)
		.load(entity.headiconurl)
		.error(R.drawable.default_showimage)
		.into(viewHolder.userinfo_header_imageview);
		
		if(!TextUtils.isEmpty(entity.roomisonline)){
			if("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)){
				viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if("1".equals(entity.roomisonline)){
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
				}else if("2".equals(entity.roomisonline)){
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
				}
				
				viewHolder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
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
						
						// Same gate as a push-in-progress anchor: a toast and no navigation when
						// the logged-in user is an anchor and ConstantUtil.ISPUSHING is set;
						// without stored login info the live screen opens directly.
						if("2".equals(entity.roomtype)){
							LoginEntity mLoginEntity=DB_CommonData.getLoginInfo(mActivity);
							if(mLoginEntity!=null){
								boolean isAnchor = ChatroomUtil.isAnchor(mLoginEntity.role,ChatroomUtil.ANCHOR_MARK);
								if (isAnchor && ConstantUtil.ISPUSHING) {
									if(mActivity!=null){
										MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
									}
									return;
								}
							}
							
							Intent intent = new Intent(mActivity,LivePlayActivity.class);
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
		
		// Medal marks are drawn into the layout at a size of 20dp converted to pixels for this
		// device.
		RankingTypeLogic.getInstance(this.mActivity).getRankingMark(viewHolder.rankingtype_layout, entity.medalmark, DipUtils.dip2px(this.mActivity, 20));
		viewHolder.userinfo_username_textview.setText(entity.username);
		// The user id text is hidden on every bind, so it never shows in this list.
		viewHolder.userinfo_userid_textview.setVisibility(View.GONE);
		
		viewHolder.userinfo_level01_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(entity.richlever));
		viewHolder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
		
		ArmyGroupUtil.getInstance().getAgLogo(mActivity, viewHolder.ag_ag_logo, entity.agshortname,entity.agvaluelevel,entity.aglevel);
		
		// split with limit -1 keeps trailing empty parts, and at least three parts are needed; for
		// "a-8888-3" the badge shows "8888" and part "3" picks its background and text color.
		if(!TextUtils.isEmpty(entity.prettycode)){
 			String[] mPrettyCodes=entity.prettycode.split("-",-1);
 			if(mPrettyCodes.length>2){
	 			viewHolder.pretty_layout.setVisibility(View.VISIBLE);
	 			viewHolder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(mPrettyCodes[2]));
	 			viewHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(mPrettyCodes[2]));
	 			viewHolder.prettyid_textview.setText(mPrettyCodes[1]);
 			}else{
 				viewHolder.pretty_layout.setVisibility(View.GONE);
 			}
 		}else{
 			viewHolder.pretty_layout.setVisibility(View.GONE);
 		}
		
		// Runs last on the wealth-level view, after its background was set above, so any shine
		// effect applies on top of that icon.
		ShowGifUtil.getInstance(this.mActivity).showShineLevel(entity.shinelevel, viewHolder.userinfo_level01_imageview);
		return convertView; 
	}
	
	/**
	 * Cached child views for one inflated row, stored as the row view's tag.
	 */
	static class ViewHolder {
        ImageView userinfo_roleidentity_imageview,userinfo_header_imageview;
        LinearLayout rankingtype_layout;
        ImageView rankingplay_imageview;
        TextView   userinfo_userid_textview,userinfo_username_textview;
        ImageView  userinfo_level01_imageview,userinfo_level02_imageview;
        ImageView armygroup_aglevel_imageview;
        TextView armygroup_shortname_textview;
        LinearLayout pretty_layout, ag_ag_logo;
        TextView prettyid_textview;
    }   
}
