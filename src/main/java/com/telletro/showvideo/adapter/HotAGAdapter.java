/*
 * Shows a list of AG entries, each row with a head icon, a logo built from short name and level, a
 * name and an HTML description. Head icons load through the caller's Universal Image Loader with
 * shared display options. The first time a URI finishes loading in this adapter it fades in, and
 * mDisplayedImages records it so later rows showing it appear without animation until
 * removeDisplayImages clears the record. The logo is drawn by ArmyGroupUtil into a container in
 * the row, which requires the context to be an Activity.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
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
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.http.entity.GetAGListByTypeRsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 热门军团适配器
 */
public class HotAGAdapter extends BaseAdapter{

	private Context mContext;	
	private ArrayList<GetAGListByTypeRsEntity> mGetAGListByTypeRsList;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * URIs that have already faded in once; the synchronized wrapper makes each add, contains and
	 * clear run under one lock.
	 */
	private List<String> mDisplayedImages = Collections.synchronizedList(new LinkedList<String>());
	
	public HotAGAdapter(Context cxt,ArrayList<GetAGListByTypeRsEntity> userInfoList,ImageLoader imageLoader) {
		this.mContext=cxt;
		this.mGetAGListByTypeRsList=userInfoList;
		this.mImageLoader=imageLoader;
		mInflater=LayoutInflater.from(cxt);	

		// Missing, loading and failed images all show default_showimage; results are cached in
		// memory and on disk, EXIF orientation is applied, and a rounded displayer with radius 0
		// keeps square corners.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_showimage)
		.showImageForEmptyUri(R.drawable.default_showimage)
		.showImageOnFail(R.drawable.default_showimage).cacheInMemory(true)
		.cacheOnDisc(true).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
	}


	/**
	 * Forgets which URIs have faded in, so each one animates again the next time it loads.
	 */
	public void removeDisplayImages(){
		mDisplayedImages.clear();
	}

	@Override
	public int getCount() {
		return mGetAGListByTypeRsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGetAGListByTypeRsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final GetAGListByTypeRsEntity entity=mGetAGListByTypeRsList.get(position);
		
		ViewHolder viewHolder;

		// A new row is inflated without a parent and its views are kept in the tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hotarmygroup_list_item,
					null);
			viewHolder = new ViewHolder();

			viewHolder.agheader_imageview = (ImageView)convertView.findViewById(R.id.agheader_imageview);
			viewHolder.armygroup_aglevel_imageview = (ImageView)convertView.findViewById(R.id.armygroup_aglevel_imageview);
			viewHolder.agname_textview = (TextView)convertView.findViewById(R.id.agname_textview);
			viewHolder.count_textview = (TextView)convertView.findViewById(R.id.count_textview);
			viewHolder.armygroup_shortname_textview = (TextView)convertView.findViewById(R.id.armygroup_shortname_textview);
			viewHolder.hot_ag_ag_logo = (LinearLayout)convertView.findViewById(R.id.hot_ag_ag_logo);
			viewHolder.divider_line_imageview = (ImageView)convertView.findViewById(R.id.divider_line_imageview);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if(!TextUtils.isEmpty(entity.agheadiconurl)){
			// holder is a final copy for the callback; on completion the foreground image is
			// cleared and the loaded bitmap is set as the background instead.
			final ViewHolder holder=viewHolder;
			mImageLoader.displayImage(entity.agheadiconurl,
					viewHolder.agheader_imageview, mOptions,new ImageLoadingListener() {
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
							holder.agheader_imageview.setImageBitmap(null);
							holder.agheader_imageview.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), loadedImage));
							if(loadedImage!=null){
								ImageView imageView = (ImageView) view;
								// The fade runs for 500 ms only when the URI is not yet recorded;
								// two rows with the same icon URL animate once.
								boolean firstDisplay = !mDisplayedImages.contains(imageUri);
								if (firstDisplay) {
									FadeInBitmapDisplayer.animate(imageView, 500);
									mDisplayedImages.add(imageUri);
								}
							}
						}
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}else{
			// Without a URL any pending load for this view is cancelled and its image cleared, so
			// only the background shows.
			mImageLoader.cancelDisplayTask(viewHolder.agheader_imageview);
			viewHolder.agheader_imageview.setImageBitmap(null);
			viewHolder.agheader_imageview.setBackgroundResource(R.drawable.ic_launche);
		}
		 
		// The context is cast to Activity here, so an adapter built with any other Context throws
		// ClassCastException when a row is bound; the logo gets the short name and level, with
		// null passed for the fourth argument.
		ArmyGroupUtil.getInstance().getAgLogo((Activity) mContext, viewHolder.hot_ag_ag_logo,entity.agshortname,null,entity.aglevel);

		// Empty values write blank text so a recycled row does not keep the previous entry's name
		// or description.
		if(!TextUtils.isEmpty(entity.agname)){
			viewHolder.agname_textview.setText(entity.agname);
		}else{
			viewHolder.agname_textview.setText("");
		}
		
		if(!TextUtils.isEmpty(entity.agdes)){
			viewHolder.count_textview.setText(Html.fromHtml(entity.agdes));
		}else{
			viewHolder.count_textview.setText("");
		}

		return convertView;
	}

	/**
	 * Caches the row views found when a row is inflated, so later binds skip findViewById.
	 */
	static class ViewHolder {
		/*军团头像*/
		ImageView agheader_imageview;
		/*军团等级标识*/
		ImageView armygroup_aglevel_imageview;
		/*军团名*/
		TextView agname_textview;
		TextView count_textview;
		TextView armygroup_shortname_textview;
		/*军团LOGO*/
		LinearLayout hot_ag_ag_logo;
		/*分割线*/
		ImageView divider_line_imageview;
	}
}
