/*
 * Process-wide Universal Image Loader instance that adds helpers for reading and writing its
 * memory cache directly. getInstance creates and initializes the loader with the default
 * configuration from the application. The cache helpers all work on that loader's memory cache.
 */
package com.telletro.showvideo.pic;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.telletro.showvideo.activity.MyApplicationProxy;

import java.util.List;

/**
 * 页面用的图片加载器：UIL 的 ImageLoader，另可按图片地址从内存缓存取已加载的图片。
 */
public class UyiImageLoader extends ImageLoader {

	/**
	 * volatile makes a thread that sees a non-null instance also see it fully initialized.
	 */
	private static volatile UyiImageLoader instance;

	public static UyiImageLoader getInstance() {
		if (instance == null) {
			synchronized (UyiImageLoader.class) {
				if (instance == null) {
					UyiImageLoader loader = new UyiImageLoader();
					// init runs before the loader is published to instance, so no caller ever gets
					// an uninitialized loader.
					loader.init(ImageLoaderConfiguration.createDefault(MyApplicationProxy.getInstance().getApplication()));
					instance = loader;
				}
			}
		}
		return instance;
	}

	/**
	 * 内存缓存里该地址的图片（任一尺寸），没有时为 null
	 */
	public Bitmap getBitmapFromMemoryCache(String uri) {
		// The memory cache can hold one image under several size variants; this returns the first
		// match, and which size comes first is not fixed.
		List<Bitmap> bitmaps = MemoryCacheUtil.findCachedBitmapsForImageUri(uri, getMemoryCache());
		return bitmaps.isEmpty() ? null : bitmaps.get(0);
	}

	/**
	 * 把图片按给定的键存入内存缓存
	 */
	public void saveBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			getMemoryCache().put(key, bitmap);
		}
	}

	/**
	 * 图片地址的文件名（最后一个 "/" 之后的部分）
	 */
	public String getFileName(String uri) {
		// When there is no '/', lastIndexOf gives -1 and the whole string comes back. For example,
		// "a/b/c.jpg" gives "c.jpg", and a trailing '/' gives "".
		return uri.substring(uri.lastIndexOf('/') + 1);
	}
}
