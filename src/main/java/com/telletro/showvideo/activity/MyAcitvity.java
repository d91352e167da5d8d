/*
 * Base for ordinary pages: one shared image loader, one default display option set, and empty
 * click handlers that subclasses override.
 */
package com.telletro.showvideo.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.telletro.showvideo.pic.UyiImageLoader;

/**
 * 普通页面的基类：页面自己处理点击和列表项点击，并带一个图片加载器和默认的加载选项。
 */
public class MyAcitvity extends UyiBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	protected UyiImageLoader mImageLoader = UyiImageLoader.getInstance();
	/**
	 * Caches in memory and on disk; RGB_565 drops alpha and uses 2 bytes per pixel.
	 */
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

	/** 子类按需要覆盖 */
	@Override
	public void onClick(View v) {
	}

	/** 子类按需要覆盖 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
