package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for com.youth.banner.loader.ImageLoader (the banner library's 1.4 API, which is not
 * served at that version): the app's loader puts one element of the banner's image list into the
 * banner's ImageView.
 */
public abstract class ImageLoader {

	public abstract void displayImage(Context context, Object path, ImageView imageView);
}
