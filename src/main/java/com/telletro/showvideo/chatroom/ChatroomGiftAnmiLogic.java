/*
 * Plays gift animations inside a given RelativeLayout: a large gift scales up in the centre, and a
 * gesture gift places a small copy of the gift image at each drawn point. Every start first
 * cancels the current animation, adds its ImageViews to mAnimViews and posts mEndRunnable, which
 * removes them later. isRunning reports whether any of these views are on screen, so only one
 * animation is shown at a time.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.view.GestueGiftView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 房间礼物动画：大礼物图片在动画层中间放大出现，手势礼物按画出的点摆出礼物图片，
 * 播完后从动画层移除。
 */
public class ChatroomGiftAnmiLogic {

	/** 大礼物动画时长 */
	private static final long GIFT_ANIM_TIME = 3000;

	private Activity mActivity;
	private RelativeLayout mAnimLayout;
	private Handler mHandler;
	/**
	 * Holds the views added by the current animation, so cancleAnimation removes exactly those
	 * from the layer.
	 */
	private ArrayList<View> mAnimViews = new ArrayList<View>();
	private boolean isRunning = false;
	/** 0 竖屏，1 横屏 */
	private String mScreenType = "0";

	private Runnable mEndRunnable = new Runnable() {
		@Override
		public void run() {
			cancleAnimation();
		}
	};

	public ChatroomGiftAnmiLogic(Activity activity, RelativeLayout animLayout) {
		mActivity = activity;
		mAnimLayout = animLayout;
		mHandler = new Handler(activity.getMainLooper());
	}

	/** 横竖屏切换：0 竖屏，1 横屏 */
	public void setScreenType(String screenType) {
		mScreenType = screenType;
	}

	public boolean animalIsRunding() {
		return isRunning;
	}

	/** 结束正在播的动画并清掉动画层里的礼物图片 */
	public void cancleAnimation() {
		// Removing the pending end task keeps an older timer from cutting a newer animation short.
		mHandler.removeCallbacks(mEndRunnable);
		for (View view : mAnimViews) {
			view.clearAnimation();
			mAnimLayout.removeView(view);
		}
		mAnimViews.clear();
		isRunning = false;
	}

	/**
	 * 大礼物动画：礼物图片在动画层中间放大出现
	 */
	public void startGiftAnmi(String body, Bitmap giftBitmap) {
		cancleAnimation();
		if (giftBitmap == null || mAnimLayout == null) {
			return;
		}
		// Landscape uses a smaller image, 120dp instead of 180dp.
		int size = DipUtils.dip2px(mActivity, "1".equals(mScreenType) ? 120 : 180);
		ImageView imageView = new ImageView(mActivity);
		imageView.setImageBitmap(giftBitmap);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mAnimLayout.addView(imageView, params);
		mAnimViews.add(imageView);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(0.2F, 1.0F, 0.2F, 1.0F,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F));
		set.addAnimation(new AlphaAnimation(0.3F, 1.0F));
		// The scale and fade run during the first 1000ms of the 3000ms; the image then stays at
		// full size until mEndRunnable removes it.
		set.setDuration(GIFT_ANIM_TIME / 3);
		imageView.startAnimation(set);
		isRunning = true;
		mHandler.postDelayed(mEndRunnable, GIFT_ANIM_TIME);
	}

	/**
	 * 手势礼物动画
	 * @param gestueGiftView 手势画板，点的坐标按它的宽高比例给出
	 * @param jsonObject {"dtime":停留秒数,"dexittime":退出秒数,"list":[{"x":..,"y":..}]}
	 */
	public void startGestureGiftAnim(GestueGiftView gestueGiftView, JSONObject jsonObject, Bitmap giftBitmap) {
		cancleAnimation();
		if (jsonObject == null || giftBitmap == null || mAnimLayout == null) {
			return;
		}
		JSONArray points = jsonObject.optJSONArray("list");
		if (points == null || points.length() == 0) {
			return;
		}
		// Point coordinates are fractions of the drawing board's size; the animation layer's size
		// is used when the board is missing or has not been laid out yet.
		int width = gestueGiftView != null && gestueGiftView.getWidth() > 0 ? gestueGiftView.getWidth() : mAnimLayout.getWidth();
		int height = gestueGiftView != null && gestueGiftView.getHeight() > 0 ? gestueGiftView.getHeight() : mAnimLayout.getHeight();
		int size = DipUtils.dip2px(mActivity, 30);
		for (int i = 0; i < points.length(); i++) {
			JSONObject point = points.optJSONObject(i);
			if (point == null) {
				continue;
			}
			ImageView imageView = new ImageView(mActivity);
			imageView.setImageBitmap(giftBitmap);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
			// Each image is centred on its point: with x at 0.5, a width of 600px and a size of
			// 60px, leftMargin is 300 - 30 = 270.
			params.leftMargin = (int) (point.optDouble("x") * width) - size / 2;
			params.topMargin = (int) (point.optDouble("y") * height) - size / 2;
			mAnimLayout.addView(imageView, params);
			mAnimViews.add(imageView);
		}
		isRunning = true;
		// Missing timings default to 2 and 1 seconds, so the images stay for 3000ms; no animation
		// is applied to each image.
		long showTime = (jsonObject.optLong("dtime", 2) + jsonObject.optLong("dexittime", 1)) * 1000;
		mHandler.postDelayed(mEndRunnable, showTime);
	}
}
