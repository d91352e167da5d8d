/*
 * Binds a list of LastlotteryListRsEntity results to rows of lastlottery_list_item, using
 * LastLotteryListAdapter.ViewHolder to hold each row's views. A row shows the goods name, count,
 * reward code, time and goods picture, plus the row user's avatar, name and join count. When
 * roomisonline is "1" or "2", the row also shows a room icon. There are three tap targets: the
 * room icon enters that room through a live-play screen or a chatroom, the goods area opens the
 * goods info screen, and the user area opens that user's profile. Goods pictures go through
 * Universal Image Loader with memory and disk caching; avatars go through Glide.
 */
package com.telletro.showvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiIDGoodsInfoActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.LastlotteryListRsEntity;
import com.telletro.showvideo.util.ConstantUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GetIDSoonEntityListAdapter extends BaseAdapter{
	
	private Activity mActivity;	
	private ArrayList<LastlotteryListRsEntity> mList;
	
	/**
	 * The loader and its options are built once in the constructor and shared by every row.
	 */
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private LayoutInflater mInflater;
	
	private List<String> mDisplayedImages =Collections.synchronizedList(new LinkedList<String>());
    
	public GetIDSoonEntityListAdapter(Activity at,ArrayList<LastlotteryListRsEntity> List){
		this.mActivity= at;
		this.mList=List;		
		mImageLoader =ImageLoader.getInstance();
		mInflater =LayoutInflater.from(mActivity);
		// The options cache in memory and on disk and apply EXIF orientation. The
		// RoundedBitmapDisplayer has radius 0, so corners stay square.
		mOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(0))
        .build();
	}
	
	public void removeDisplayImages(){
		mDisplayedImages.clear();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they are not stable across changes to the list.
		return position;
	}

	/**
	 * Binds one row. Each text field is either set or cleared to "", so a recycled row does not
	 * show another item's text.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final LastlotteryListRsEntity entity=mList.get(position);
		// The holder type comes from LastLotteryListAdapter, so lastlottery_list_item's view ids
		// must match the fields it stores.
		LastLotteryListAdapter.ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new LastLotteryListAdapter.ViewHolder();
			convertView=mInflater.inflate(R.layout.lastlottery_list_item,null);
			viewHolder.idgoods_rewardinfo_layout=(RelativeLayout)convertView.findViewById(R.id.idgoods_rewardinfo_layout);
			viewHolder.goodspic_imageview=(ImageView)convertView.findViewById(R.id.goodspic_imageview);
			viewHolder.userinfo_header_imageview=(ImageView)convertView.findViewById(R.id.userinfo_header_imageview);
			viewHolder.rankingplay_imageview=(ImageView)convertView.findViewById(R.id.rankingplay_imageview);
		    viewHolder.goodsname_textview=(TextView)convertView.findViewById(R.id.goodsname_textview);
		    viewHolder.pcount_textview=(TextView)convertView.findViewById(R.id.pcount_textview);
		    viewHolder.rewardcode_textview=(TextView)convertView.findViewById(R.id.rewardcode_textview);
		    viewHolder.rewarddate_textview=(TextView)convertView.findViewById(R.id.rewarddate_textview);
		    viewHolder.userinfo_username_textview=(TextView)convertView.findViewById(R.id.userinfo_username_textview);
		    viewHolder.joincountdes_textview=(TextView)convertView.findViewById(R.id.joincountdes_textview);
		    viewHolder.userinfo_reward_layout=(RelativeLayout)convertView.findViewById(R.id.userinfo_reward_layout);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(LastLotteryListAdapter.ViewHolder)convertView.getTag();
		}
		
		// The reward code colour is applied on every bind, read from resources.
		viewHolder.rewardcode_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
		
		// Value "1" shows the ranking_play drawable and "2" shows trackroom. An empty value or any
		// other value hides the icon, so its listener cannot be reached.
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
						// Copies the row's room fields into a ChatroomRsEntity. The room id fills
						// both roomid and userid.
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
						
						// Room type "2" opens LivePlayActivity with the entity as the "chatroomRs"
						// extra. Any other type goes through ChatroomUtil.enterChatroom.
						if("2".equals(mChatroomRsEntity.roomtype)){
							// If the logged-in user's role carries ChatroomUtil.ANCHOR_MARK while
							// ConstantUtil.ISPUSHING is set, a toast is shown and nothing opens.
							// With no login info, the check is skipped and the live screen opens.
							LoginEntity mLoginEntity=DB_CommonData.getLoginInfo(mActivity);
							
							if(mLoginEntity!=null){
								boolean isAnchor=ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK);
								if(isAnchor&&ConstantUtil.ISPUSHING){
									if(mActivity!=null){
									    MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
									}
									return;
								}
							}
							
							Intent intent=new Intent(mActivity,LivePlayActivity.class);
							intent.putExtra("chatroomRs", mChatroomRsEntity);
							mActivity.startActivity(intent);
							
						}else{
							ChatroomUtil.getInstance(mActivity,mChatroomRsEntity).enterChatroom(mActivity, mChatroomRsEntity, false);
						}
					}
				});
				
			}else{
				viewHolder.rankingplay_imageview.setVisibility(View.GONE);
			}
		}else{
			viewHolder.rankingplay_imageview.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(entity.goodsname)){
			viewHolder.goodsname_textview.setText(Html.fromHtml(entity.goodsname));
		}else{
			viewHolder.goodsname_textview.setText("");
		} 
		
		if(!TextUtils.isEmpty(entity.pcount)){
			// The concatenation turns the parsed HTML back into a plain String, so only its text
			// survives. For example, pcount "12" shows as "[12] ".
			viewHolder.pcount_textview.setText( "["+Html.fromHtml(entity.pcount) +"] ");
		}else{
			viewHolder.pcount_textview.setText("");
		}
		
		if(!TextUtils.isEmpty(entity.cvalue)){
			viewHolder.rewardcode_textview.setText(Html.fromHtml(entity.cvalue));
		}else{
			viewHolder.rewardcode_textview.setText("");
		} 
		
		if(!TextUtils.isEmpty(entity.time)){
			viewHolder.rewarddate_textview.setText(entity.time);
		}else{
			viewHolder.rewarddate_textview.setText("");
		}
		
		// The goods picture is requested only when a URL exists.
		if(!TextUtils.isEmpty(entity.goodspic)){
		   mImageLoader.displayImage(entity.goodspic, viewHolder.goodspic_imageview, mOptions, new ImageLoadingListener() {
	            @Override
	            public void onLoadingStarted(String imageUri, View view) {
	               
	            }

				@Override
	            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	            	
	            }

	            @SuppressWarnings("deprecation")
				@Override
	            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	                // On success the src image is cleared and the bitmap is set as the background,
	                // which Android stretches to the view's bounds. Started, failed and cancelled
	                // loads leave the view unchanged.
	                viewHolder.goodspic_imageview.setImageBitmap(null);
	                viewHolder.goodspic_imageview.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(),loadedImage));
	            }

	            @Override
	            public void onLoadingCancelled(String imageUri, View view) {
	            }
	        }); 
		}
		
		// Opens UyiIDGoodsInfoActivity with the entity built by setSkipEntity, passed as the
		// "idgoodsinfo" extra.
		viewHolder.idgoods_rewardinfo_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				mActivity.startActivity(new Intent(mActivity, UyiIDGoodsInfoActivity.class)
				.putExtra("idgoodsinfo", setSkipEntity(entity)));
			}
		});
		
		// Clears any listener left by a recycled row, so a row with an empty userid does not open
		// the previous item's user.
		viewHolder.userinfo_reward_layout.setOnClickListener(null);
		if(!TextUtils.isEmpty(entity.userid)){
			viewHolder.userinfo_reward_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Another user's id opens MainMyInfoActivity with ismeinterface false and that
					// id as friendid. The logged-in user's own id shows a toast instead.
					if(!DB_CommonData.isCurrentLoginUserId(entity.userid)){
						mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
						.putExtra("ismeinterface", false)
						.putExtra("friendid", entity.userid));
					}else{
						MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));	
					}  
				}
			});
			
		}
		
		// The avatar is loaded with Glide bound to the activity, and only when a URL exists.
		if(!TextUtils.isEmpty(entity.headiconurl)){
			Glide.with(mActivity)
			.load(entity.headiconurl)
			.into(viewHolder.userinfo_header_imageview);
		}
		
		if(!TextUtils.isEmpty(entity.username)){
			viewHolder.userinfo_username_textview.setText(Html.fromHtml(entity.username));
		}else{
			viewHolder.userinfo_username_textview.setText("");
		}
		
		if(!TextUtils.isEmpty(entity.jcount)){
			viewHolder.joincountdes_textview.setText(Html.fromHtml(entity.jcount));
		}else{
			viewHolder.joincountdes_textview.setText("");
		}
		
		return convertView;
	}
	/**
	 * Copies only sku and pcount into a new GetIDGoodsInfoEntity; every other field keeps its
	 * default value.
	 */
	private GetIDGoodsInfoEntity setSkipEntity(LastlotteryListRsEntity entity){
		GetIDGoodsInfoEntity mGetIDGoodsInfoEntity=new GetIDGoodsInfoEntity();
		mGetIDGoodsInfoEntity.sku=entity.sku;
		mGetIDGoodsInfoEntity.pcount=entity.pcount;
		return mGetIDGoodsInfoEntity;
	}
	
	/**
	 * Holds one field per child view of a lottery row.
	 */
	static class ViewHolder{
		TextView goodsname_textview;
		ImageView goodspic_imageview;
		RelativeLayout idgoods_rewardinfo_layout;
		TextView joincountdes_textview;
		TextView pcount_textview;
		ImageView rankingplay_imageview;
		TextView rewardcode_textview;
		TextView rewarddate_textview;
		ImageView userinfo_header_imageview;
		RelativeLayout userinfo_reward_layout;
		TextView userinfo_username_textview;
	}
}
