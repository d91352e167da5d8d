/*
 * Maps a numeric level string to one of ten animation-list drawables and plays it looping in the
 * given ImageView, clearing the image for any other value. One lazily created shared instance
 * serves all callers; it holds no state, and the Context passed in is not kept.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.telletro.showvideo.activity.R;

/**
 * 显示gif
 */
public class ShowGifUtil {

	private static ShowGifUtil instance = null;

	/**
	 * The instance is created on the first call without synchronization, and later calls ignore
	 * their Context argument.
	 */
	public static ShowGifUtil getInstance(Context context) {
		if (instance != null) {
			return instance;
		} else {
			instance = new  ShowGifUtil(context);
		}
		return instance;
	}

	private ShowGifUtil(Context context) {
	}

	/**
	 * 显示用户等级gif
	 * 
	 * @param userLevel
	 *            等级（1-10），其余值清空图片
	 * @param userLevelImageView
	 *            显示动画的控件
	 */
	public void showShineLevel(String userLevel, ImageView userLevelImageView) {

		if (userLevel != null && userLevel.length() > 0) {
			// -1 means no drawable was chosen. It stays -1 when parsing fails (for example "abc")
			// or the number is outside 1–10 (for example "11"), and both cases clear the image.
			int gifListID = -1;
			try {
				int gifLevel = Integer.parseInt(userLevel);
				switch (gifLevel) {
				case 1:
					gifListID = R.drawable.shine_level_list_1;
					break;
				case 2:
					gifListID = R.drawable.shine_level_list_2;
					break;
				case 3:
					gifListID = R.drawable.shine_level_list_3;
					break;
				case 4:
					gifListID = R.drawable.shine_level_list_4;
					break;
				case 5:
					gifListID = R.drawable.shine_level_list_5;
					break;
				case 6:
					gifListID = R.drawable.shine_level_list_6;
					break;
				case 7:
					gifListID = R.drawable.shine_level_list_7;
					break;
				case 8:
					gifListID = R.drawable.shine_level_list_8;
					break;
				case 9:
					gifListID = R.drawable.shine_level_list_9;
					break;
				case 10:
					gifListID = R.drawable.shine_level_list_10;
					break;
				}
			} catch (Exception e) {

			}

			if (gifListID != -1) {
				userLevelImageView.setImageResource(gifListID);
				// The cast relies on each shine_level_list resource inflating to an
				// AnimationDrawable. setOneShot(false) makes it loop instead of stopping on the
				// last frame.
				AnimationDrawable animation = (AnimationDrawable) userLevelImageView.getDrawable();
				animation.setOneShot(false);
				animation.start();
			} else {
				userLevelImageView.setImageBitmap(null);
			}

		} else {
			userLevelImageView.setImageBitmap(null);
		}
	}
}
