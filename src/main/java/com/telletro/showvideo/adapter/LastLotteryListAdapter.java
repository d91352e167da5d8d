/*
 * Binds past lottery draw results into list rows showing the goods name, participant count, reward
 * code, draw time, goods picture, the winner's avatar and name, and a join-count text. getView
 * inflates a row once, caches its child views in a ViewHolder stored as the view's tag, and on
 * every bind resets each text field from the entry at that position. Taps on a row open the
 * goods-detail screen, the winner's profile, or the room linked to the entry. Room type "2" opens
 * the live-play screen, and any other type goes through the chatroom entry routine. Goods pictures
 * load through Universal Image Loader with the options built in the constructor, while avatars
 * load through Glide.
 */
package com.telletro.showvideo.adapter;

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

public class LastLotteryListAdapter extends BaseAdapter{  
    
    /**
     * Only ever cleared by removeDisplayImages; a synchronized wrapper so it may be touched from
     * image-loading threads.
     */
    private List<String> mDisplayedImages = Collections.synchronizedList(new LinkedList<String>());
    private ImageLoader mImageLoader;
    private LayoutInflater mInflater; 
    private DisplayImageOptions mOptions;
    /**
     * Held by reference rather than copied, so changes the caller makes to this list appear after
     * the adapter is told the data changed.
     */
    private ArrayList<LastlotteryListRsEntity> mList;
	private Activity mActivity;
    
    public LastLotteryListAdapter(Activity at, ArrayList<LastlotteryListRsEntity> lastLotteryList){ 
    	this.mActivity=at;
    	this.mList=lastLotteryList;
    	
    	mImageLoader=ImageLoader.getInstance();
    	mInflater=LayoutInflater.from(this.mActivity);
    	
        // A corner radius of 0 given to RoundedBitmapDisplayer leaves the corners square; memory
        // and disc caching let recycled rows reuse pictures without downloading them again.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                         // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                  // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(0))              // 设置显示风格这里是圆角矩形
                .build(); 
	}
    
    public void removeDisplayImages(){
    	this.mDisplayedImages.clear();
    }
    
    public int getCount() { 
        return mList.size(); 
    } 
   
    @Override 
    public Object getItem(int arg0) { 
        return mList.get(arg0);
    } 
   
    @Override 
    public long getItemId(int id) { 
        // The position doubles as the id, so ids are not stable across data changes.
        return id; 
    } 

    @Override 
    public View getView(int position, View convertView, ViewGroup parent) { 
    	
    	final LastlotteryListRsEntity entity=mList.get(position);
    	
    	ViewHolder viewHolder;  
        
        if (convertView == null) { 
           viewHolder = new ViewHolder(); 
   
           convertView = mInflater.inflate(R.layout.lastlottery_list_item, null); 

           viewHolder.idgoods_rewardinfo_layout = (RelativeLayout) convertView.findViewById(R.id.idgoods_rewardinfo_layout); 
           viewHolder.goodspic_imageview = (ImageView) convertView.findViewById(R.id.goodspic_imageview);
           viewHolder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview); 
           viewHolder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);
           viewHolder.goodsname_textview = (TextView) convertView.findViewById(R.id.goodsname_textview);
           viewHolder.pcount_textview = (TextView) convertView.findViewById(R.id.pcount_textview);
           viewHolder.rewardcode_textview = (TextView) convertView.findViewById(R.id.rewardcode_textview);
           viewHolder.rewarddate_textview = (TextView) convertView.findViewById(R.id.rewarddate_textview);
           viewHolder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
           viewHolder.joincountdes_textview = (TextView) convertView.findViewById(R.id.joincountdes_textview);
           viewHolder.userinfo_reward_layout = (RelativeLayout) convertView.findViewById(R.id.userinfo_reward_layout);
           viewHolder.WinningImageView=(ImageView)convertView.findViewById(R.id.winningImageView);
           // Set once when the row is inflated and never changed on rebind, so every row shows
           // this image.
           viewHolder.WinningImageView.setVisibility(View.VISIBLE);
           
           convertView.setTag(viewHolder); 
        }else { 
           viewHolder = (ViewHolder) convertView.getTag();    
        }
        
        // The color is reapplied on every bind, so a recycled row always gets it whether or not it
        // was set before.
        viewHolder.rewardcode_textview.setTextColor(this.mActivity.getResources().getColor(R.color.ue_redenvelopestest_bg));
        // "1" shows the ranking_play icon and "2" the trackroom icon, and both make it clickable;
        // empty or any other value hides the icon.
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
						
						// Type "2" opens the live-play screen unless the logged-in user is an
						// anchor while ConstantUtil.ISPUSHING is true, in which case only a toast
						// appears; with no stored login the check is skipped and the screen opens.
						if("2".equals(mChatroomRsEntity.roomtype)){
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
        
        if(	!TextUtils.isEmpty(entity.goodsname)){
        	viewHolder.goodsname_textview.setText(Html.fromHtml(entity.goodsname));
		}else{
			viewHolder.goodsname_textview.setText("");
		}
			
		if(!TextUtils.isEmpty(entity.pcount)){
			// Concatenating the Spanned from Html.fromHtml with strings calls its toString, so
			// markup is stripped to plain text; for pcount "12" the field shows "[12] ".
			viewHolder.pcount_textview.setText("["+Html.fromHtml(entity.pcount)+"] ");
		}else{
			viewHolder.pcount_textview.setText("");
		}
			
		if(!TextUtils.isEmpty(entity.rewardcode)){
			viewHolder.rewardcode_textview.setText(Html.fromHtml(entity.rewardcode));
		}else{
			viewHolder.rewardcode_textview.setText("");
		}
		if(!TextUtils.isEmpty(entity.newtime)){
			viewHolder.rewarddate_textview.setText(entity.newtime);
		}else{
			viewHolder.rewarddate_textview.setText("");
		}
		
		// The image is only requested when a URL is present; otherwise the image view keeps
		// whatever the recycled row last showed.
		if(!TextUtils.isEmpty(entity.goodspic)){
			final ViewHolder holder=viewHolder;
			mImageLoader.displayImage(entity.goodspic, viewHolder.goodspic_imageview, mOptions, new ImageLoadingListener(){

				@Override
				public void onLoadingStarted(String s, View view){
				}
	
				@Override
				public void onLoadingFailed(String s, View view, FailReason failreason){
				}
	
				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					// The loaded bitmap ends up as the background and the foreground bitmap is
					// cleared, writing through the holder captured at bind time rather than the
					// view passed to the callback.
					holder.goodspic_imageview.setImageBitmap(null);
					holder.goodspic_imageview.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), bitmap));
				}
	
				@Override
				public void onLoadingCancelled(String s, View view) {
				}
				

		});
		}
		// The detail screen receives only the sku and pcount copied by setSkipEntity.
		viewHolder.idgoods_rewardinfo_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mActivity.startActivity( new Intent(mActivity,UyiIDGoodsInfoActivity.class).putExtra("idgoodsinfo", setSkipEntity(entity)));
			}
		});
		
		// The listener is attached only when the winner has a user id; tapping opens that user's
		// profile as a non-self view, or shows a toast when the id is the current login user.
		if(!TextUtils.isEmpty(entity.userid)){
			viewHolder.userinfo_reward_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(!DB_CommonData.isCurrentLoginUserId(entity.userid)){
						mActivity.startActivity(new Intent(mActivity,MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", entity.userid));
					}else{
						MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
					}
				}
			});
		}

		if(!TextUtils.isEmpty(entity.headiconurl)){
			Glide.with(mActivity)
				.load(entity.headiconurl)
				.into(viewHolder.userinfo_header_imageview);
		}else{
			// Loading a null model still replaces any earlier Glide request on this recycled view,
			// so an empty URL does not leave the previous row's avatar loading into it.
			Glide.with(mActivity)
				.load((String) null)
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
     * Child-view lookups cached per inflated row so findViewById runs only once per row.
     */
    static class ViewHolder {
    	TextView goodsname_textview;
		ImageView goodspic_imageview;
		ImageView rankingplay_imageview;
		ImageView userinfo_header_imageview;
		RelativeLayout userinfo_reward_layout,idgoods_rewardinfo_layout;
		TextView   pcount_textview,rewardcode_textview,joincountdes_textview;
		TextView   userinfo_username_textview;
		TextView   rewarddate_textview;
		ImageView WinningImageView;
    }   
    
    /**
     * Builds the extra for the goods-detail screen with only the sku and pcount copied from the
     * entry; all other fields stay at their defaults.
     */
    private GetIDGoodsInfoEntity setSkipEntity(LastlotteryListRsEntity entity){
    	GetIDGoodsInfoEntity mGetIDGoodsInfoEntity=new GetIDGoodsInfoEntity();
    	mGetIDGoodsInfoEntity.sku=entity.sku;
    	mGetIDGoodsInfoEntity.pcount=entity.pcount;
    	return mGetIDGoodsInfoEntity;
    }
}
