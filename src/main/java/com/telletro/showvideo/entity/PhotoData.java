/*
 * Plain public-field carrier with no logic. width, height and scaleType sit alongside locOnScreen
 * for the thumbnail.
 */
package com.telletro.showvideo.entity;

import android.widget.ImageView;

/**
 * 查看大图时传给 HeadImgActivity 的图片信息：小图和大图地址，以及点开前缩略图在屏幕上的位置、大小和缩放方式。
 */
public class PhotoData {
	/** 小图地址 */
	public String s_Url;
	/** 大图地址 */
	public String b_Url;
	/** 缩略图在屏幕上的位置 {x, y} */
	public int[] locOnScreen;
	public int width;
	public int height;
	public ImageView.ScaleType scaleType;
}
