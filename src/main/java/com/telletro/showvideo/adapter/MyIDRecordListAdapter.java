/*
 * Adapter that turns a list of participation-record entities into list rows and opens a
 * goods-detail screen when a row is tapped. getView reuses recycled rows through a ViewHolder
 * stored as the row's tag, then fills every widget from the row's entity. The goods picture loads
 * asynchronously through Universal Image Loader, and a status badge is styled according to the
 * entity's type code. Each text field is reset to empty when its value is missing, so a recycled
 * row does not keep text from an earlier item. The adapter holds the caller's list object itself,
 * so later changes to that list appear after notifyDataSetChanged.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiIDGoodsInfoActivity;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.GetMyIDRecordListRsEntity;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyIDRecordListAdapter extends BaseAdapter{

	/**
	 * The caller's list, not a copy; getCount, getItem and getView all read it directly.
	 */
	private ArrayList<GetMyIDRecordListRsEntity> mList;
	private Activity mActivity;
	private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private int mRatioWidth=0;
	private final List<String> mDisplayedImages = Collections.synchronizedList(new LinkedList<String>());
	public MyIDRecordListAdapter(Activity at,ArrayList<GetMyIDRecordListRsEntity> recordList) {
		this.mActivity=at;
		this.mList = recordList;
		mImageLoader=ImageLoader.getInstance();
		mInflater=LayoutInflater.from(mActivity);
		mRatioWidth=DipUtils.dip2px(mActivity, 160);
		// Caching in memory and on disc lets rows scrolled back into view reuse the loaded
		// picture, considerExifParams applies the image's EXIF orientation, and a corner radius of
		// 0 keeps the corners square.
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
		// The id is just the position, so ids are not stable when the list's contents shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Declared final so the click listener below can capture the entity for this position.
		final GetMyIDRecordListRsEntity entity = mList.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.myidrecord_list_item, null);
			viewHolder.idrecord_layout=(RelativeLayout) convertView.findViewById(R.id.idrecord_layout);
			viewHolder.recorddate_textview=(TextView) convertView.findViewById(R.id.recorddate_textview);
			viewHolder.idcontinue_textview=(TextView) convertView.findViewById(R.id.idcontinue_textview);
			viewHolder.goodsname_textview=(TextView) convertView.findViewById(R.id.goodsname_textview);
			viewHolder.pcount_textview=(TextView) convertView.findViewById(R.id.pcount_textview);
			viewHolder.goodspic_imageview=(ImageView) convertView.findViewById(R.id.goodspic_imageview);
			viewHolder.recordereward_imageview=(ImageView) convertView.findViewById(R.id.recordereward_imageview);
			viewHolder.joincountdes_textview=(TextView) convertView.findViewById(R.id.joincountdes_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A new listener is set on every bind, so a recycled row opens the item it now shows
		// rather than the one it was inflated for.
		viewHolder.idrecord_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mActivity,UyiIDGoodsInfoActivity.class);
				intent.putExtra("idgoodsinfo", setSkipEntity(entity));
				mActivity.startActivity(intent);
			}
		});
		// 商品图片
		if(!TextUtils.isEmpty(entity.goodspic)){
			// Final copy of the holder for use inside the anonymous listener.
			final ViewHolder holder=viewHolder;
			mImageLoader.displayImage( entity.goodspic,viewHolder.goodspic_imageview, mOptions, new ImageLoadingListener(){

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					// The loaded bitmap is shown as the view's background rather than its image,
					// so it is stretched to the view's bounds; the image is cleared so nothing
					// draws on top of it.
					holder.goodspic_imageview.setImageBitmap(null);
					holder.goodspic_imageview.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), loadedImage));
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}});
		}else{
			// Cancelling a pending load stops an earlier request for this recycled view from
			// painting an old picture once it finishes; image and background are then both
			// cleared.
			mImageLoader.cancelDisplayTask(viewHolder.goodspic_imageview);
			viewHolder.goodspic_imageview.setImageBitmap(null);
			viewHolder.goodspic_imageview.setBackgroundDrawable(null);
		}
		//奖励类型
		if(!TextUtils.isEmpty(entity.type)){
			// Any type other than "3" shows the text badge and hides the reward image; "3" swaps
			// the two below. With an empty or unlisted type, visibility and colours stay as the
			// previous bind left them.
			if(!entity.type.equals("3")){
				viewHolder.idcontinue_textview.setVisibility(View.VISIBLE);
				viewHolder.recordereward_imageview.setVisibility(View.GONE);
			}
			//用户参与记录 中奖
			if("1".equals(entity.type)){
				viewHolder.idcontinue_textview.setTextColor(mActivity.getResources().getColor(R.color.uyi_balloon9_bg));
				viewHolder.idcontinue_textview.setBackgroundResource(R.drawable.ue_idgoods_idcontinue_bg);
				//用户参与记录 未中奖
			}else if("2".equals(entity.type)){
				viewHolder.idcontinue_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
				viewHolder.idcontinue_textview.setBackgroundResource(R.drawable.shpae_snake_treasure_not_win_bg);
			}else if("3".equals(entity.type)){//头等奖奖励
				viewHolder.idcontinue_textview.setVisibility(View.GONE);
				viewHolder.recordereward_imageview.setVisibility(View.VISIBLE);
			}else if("4".equals(entity.type)){//揭晓中
				viewHolder.idcontinue_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
				viewHolder.idcontinue_textview.setBackgroundResource(R.drawable.shape_snake_treasure_being_publish_bg);
			}
		}
		//圆形标志 状态
		if(!TextUtils.isEmpty(entity.status)){
			// Status text may contain HTML markup, which is rendered as styled text.
			viewHolder.idcontinue_textview.setText(Html.fromHtml(entity.status));
		}else{
			viewHolder.idcontinue_textview.setText("");
		}
		//商品名称
		if(!TextUtils.isEmpty(entity.goodsname)){
			viewHolder.goodsname_textview.setText(Html.fromHtml(entity.goodsname));
		}else{
			viewHolder.goodsname_textview.setText("");
		}
		//购买包数
		if(!TextUtils.isEmpty(entity.pcount)){
			// Concatenating the parsed text with strings keeps only its plain text, so a pcount of
			// "5" shows as "[5] ".
			viewHolder.pcount_textview.setText("["+Html.fromHtml(entity.pcount)+"] ");
		}else{
			viewHolder.pcount_textview.setText("");
		}
		//参与时间
		if(!TextUtils.isEmpty(entity.newtime)){
			// The time string is shown as given, without HTML parsing.
			viewHolder.recorddate_textview.setText(entity.newtime);
		}else{
			viewHolder.recorddate_textview.setText("");
		}
		//参与描述
		if(!TextUtils.isEmpty(entity.jcount)){
			viewHolder.joincountdes_textview.setText(Html.fromHtml(entity.jcount));
		}else{
			viewHolder.joincountdes_textview.setText("");
		}
		return convertView;
	}
	
	/**
	 * Builds the extra for the detail screen, copying only sku and pcount; every other field of
	 * the new entity keeps its default value.
	 */
	private GetIDGoodsInfoEntity setSkipEntity(GetMyIDRecordListRsEntity entity){
		GetIDGoodsInfoEntity mGetIDGoodsInfoEntity=new GetIDGoodsInfoEntity();
		mGetIDGoodsInfoEntity.sku=entity.sku;
		mGetIDGoodsInfoEntity.pcount=entity.pcount;
		return mGetIDGoodsInfoEntity;
	}
	
	/**
	 * Holds the row's child views once they are looked up, so recycled rows skip repeated
	 * findViewById calls.
	 */
	static class ViewHolder {
		RelativeLayout idrecord_layout;
		TextView recorddate_textview;
		TextView idcontinue_textview;
		TextView goodsname_textview;
		TextView pcount_textview;
		ImageView goodspic_imageview;
		ImageView recordereward_imageview;
		TextView joincountdes_textview;
	}
}
