/*
 * Banner image loader for the hall carousel: each banner item is a GetHallActivityListEntity, and
 * Glide draws its activity image into the page's ImageView.
 */
package com.telletro.showvideo.pic;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telletro.showvideo.http.entity.GetHallActivityListEntity;
import com.youth.banner.loader.ImageLoader;

/**
 * 大厅轮播图的图片加载：轮播的每一项是 GetHallActivityListEntity，用 Glide 加载它的活动图片。
 */
public class GlideImageLoader extends ImageLoader {

	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		// The banner's data list must hold GetHallActivityListEntity objects; any other item type
		// throws ClassCastException here.
		GetHallActivityListEntity entity = (GetHallActivityListEntity) path;
		// The application context ties the request to the app's lifetime, not to the activity.
		// dontAnimate shows the image at once, without a fade.
		Glide.with(context.getApplicationContext()).load(entity.activity_image).dontAnimate().into(imageView);
	}
}
