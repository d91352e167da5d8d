/*
 * Slides a view up out of sight or down into place for 300 ms. It tells one shared listener when
 * the animation starts and ends. All callers share the single instance and the listener they set
 * on it.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 顶部栏滑入、滑出动画，开始和结束时通知监听者。
 */
public class AnimationUtil {

	private static final long DURATION = 300;

	private static AnimationUtil mAnimationUtil;
	private AnimationListener mAnimationListener;

	private AnimationUtil() {
	}

	/**
	 * The context argument is not used.
	 */
	public static synchronized AnimationUtil getInstance(Context context) {
		if (mAnimationUtil == null) {
			mAnimationUtil = new AnimationUtil();
		}
		return mAnimationUtil;
	}

	/**
	 * This replaces the listener for every user of the shared instance; set it right before each
	 * animation.
	 */
	public AnimationUtil setAnimationListener(AnimationListener listener) {
		mAnimationListener = listener;
		return this;
	}

	/**
	 * 从顶部上方滑到原位置（显示）
	 */
	public void animTopToButton(View view) {
		start(view, -1.0f, 0.0f);
	}

	/**
	 * 从原位置滑到顶部上方（隐藏）
	 */
	public void animButtonToTop(View view) {
		start(view, 0.0f, -1.0f);
	}

	/**
	 * Y values are fractions of the view's own height, so -1.0 means one full view height above
	 * its place.
	 */
	private void start(View view, float fromYDelta, float toYDelta) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
		animation.setDuration(DURATION);
		// The listener is captured now, so a later setAnimationListener call does not affect an
		// animation that is already running.
		final AnimationListener listener = mAnimationListener;
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (listener != null) {
					listener.onAnimationStart();
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (listener != null) {
					listener.onAnimationEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// fillAfter is not set, so after sliding up the view jumps back to its place unless the
		// caller hides it in onAnimationEnd.
		view.startAnimation(animation);
	}

	/**
	 * 动画开始、结束回调
	 */
	public interface AnimationListener {
		void onAnimationStart();

		void onAnimationEnd();
	}
}
