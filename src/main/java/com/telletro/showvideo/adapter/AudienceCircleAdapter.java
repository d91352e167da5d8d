/*
 * Fills a strip of fixed-size audience avatars for one room. setAudienceLists replaces the
 * contents with each entity's nickname string, keeping only strings that split into at least five
 * "@userid" segments. getView splits each kept string again, uses segment 4 to pick a role badge
 * through analysisGuard and segment 5 as the avatar URL. Taps on a cell's overlay view pass the
 * row position to the IAudienceCircleAdapter callback, and the room id is used in the second role
 * lookup.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.http.entity.GetRoomAudListRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

public class AudienceCircleAdapter extends BaseAdapter{
	
	public ArrayList<String> mAudienceLists = new ArrayList<String>();
	private Context context;
	private final String roomid;
	private UyiLiveInterface.IAudienceCircleAdapter iAudienceCircleAdapter;
	
	public AudienceCircleAdapter(Context context,String roomid,UyiLiveInterface.IAudienceCircleAdapter iAudienceCircleAdapter) {
		super();
		this.context = context;
		this.roomid = roomid;
		this.iAudienceCircleAdapter = iAudienceCircleAdapter;
	}
	
	/**
	* @Name: optimizationAudienceList
	* @Description: 仅添加以 "@userid" 分隔后至少有 5 段的观众信息
	* @Parameters:
	*		String  getRoomAudListRsEntity
	* @Return: 
	*	void
	 */
	private void optimizationAudienceList(String getRoomAudListRsEntity){
		// A limit of -1 keeps trailing empty segments, so "a@useridb@useridc@useridd@userid"
		// counts as five segments and is kept, while "a@useridb" gives two and is dropped.
		String[] mStrings = getRoomAudListRsEntity.split("@userid",-1);
		boolean isAdd = true ;
		if(mStrings.length<5){
			isAdd = false ;
		}
		if(isAdd){
			mAudienceLists.add(getRoomAudListRsEntity);
		}
	}

	@Override
	public int getCount() {
		return (mAudienceLists != null) ? mAudienceLists.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mAudienceLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder = new ItemViewHolder();
		String audienceInfo = mAudienceLists.get(position);
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_audience_circle, null);
			itemViewHolder.audience_iv = (ImageView) convertView.findViewById(R.id.audience_iv);
			itemViewHolder.tag_iv = (ImageView) convertView.findViewById(R.id.tag_iv);
			itemViewHolder.over_click_vw=convertView.findViewById(R.id.over_click_vw);
			// Each cell is a fixed 40 by 32 dp, converted to pixels for the current screen
			// density.
			android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(DipUtils.dip2px(context, 40), DipUtils.dip2px(context, 32));
			convertView.setLayoutParams(layoutParams);
			convertView.setTag(itemViewHolder);
		}else{
			itemViewHolder = (ItemViewHolder) convertView.getTag();
		}
		// The split uses the same separator and limit as the filter, so segment indices match the
		// length check made when the row was added.
		String[] results = audienceInfo.split("@userid",-1);
		// analysisGuard returns a drawable resource id or -1; -1 clears the badge with resource 0,
		// so a recycled cell doesn't keep the previous badge.
		int result = analysisGuard(results);
		if(result!=-1){
		    itemViewHolder.tag_iv.setBackgroundResource(result);
		}else{
		    itemViewHolder.tag_iv.setBackgroundResource(0);
		}
		// Segment 5 exists only when the string has six or more segments; with exactly five, Glide
		// receives null.
		Glide.with(context).load(results.length > 5 ? results[5] : null).into(itemViewHolder.audience_iv);
		// A new listener is attached on each bind so a recycled cell reports its current position,
		// not the one it was first built for.
		itemViewHolder.over_click_vw.setOnClickListener(new InerOnClickListener(position));
		return convertView;
	}

	/**
	 * Looks up the role from segment 4, which always exists for filtered rows. A first lookup with
	 * "1" and no room returns a drawable id as a string, or "-1" for no match. On "-1" a second
	 * lookup with "3" and the room id is tried. Ids from the first lookup for the owner, official
	 * and manager images are swapped for their cr_ versions; other ids pass through unchanged.
	 */
	private int analysisGuard(String[] results){
		int result = -1;
		String mRoleIdentity = ChatroomUtil.getUserRoleIdentity(results[4], "1", null);
		if("-1".equals(mRoleIdentity)){
			mRoleIdentity = ChatroomUtil.getUserRoleIdentity(results[4], "3", roomid);
			if(!"-1".equals(mRoleIdentity)){
				result = Integer.valueOf(mRoleIdentity);
			}
		}else{
			result = Integer.parseInt(mRoleIdentity);
			if(result == R.drawable.chatroomowner_img){
				result = R.drawable.cr_anchor;
			}else if(result == R.drawable.mrg_identity){
				result = R.drawable.cr_official;
			}else if(result == R.drawable.manage_img){
				result = R.drawable.cr_manage;
			}
		}
		return result;
	}
	
	public void setAudienceLists(ArrayList<GetRoomAudListRsEntity> list){
		// The list is cleared first, so each call replaces the contents. Dropped entries shift
		// later ones, so callback positions index mAudienceLists, not the list passed in.
		mAudienceLists.clear();
		for (int i = 0; i < list.size(); i++) {
			optimizationAudienceList(list.get(i).nickname);
		}
	}
	
	class InerOnClickListener implements View.OnClickListener{
		
		
		/**
		 * -1 marks no position; onClick does nothing for it or when no callback was given.
		 */
		private int position=-1;
		
		public InerOnClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if(position!=-1&&iAudienceCircleAdapter!=null){
				iAudienceCircleAdapter.onClickPerson(position);
			}
		}
		
		
	}
	
	  class ItemViewHolder{
	    public ImageView audience_iv;
	    public ImageView tag_iv;
	    public View over_click_vw;
	}

}
