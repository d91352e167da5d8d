package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for com.opensource.svgaplayer.SVGAImageView (the SVGA animation player, not served).
 * It draws nothing: startAnimation plays the SVGADrawable's movie once by the clock (frames / fps
 * seconds) and then reports onFinished; stopAnimation ends a running movie early, which also
 * reports onFinished, as the player's animator does when it is cancelled.
 */
public class SVGAImageView extends ImageView {

	private SVGACallback mCallback;
	private boolean mAnimating;

	private final Runnable mFinish = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};

	public SVGAImageView(Context context) {
		super(context);
	}

	public SVGAImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setCallback(SVGACallback callback) {
		mCallback = callback;
	}

	public void startAnimation() {
		if (!(getDrawable() instanceof SVGADrawable)) {
			return;
		}
		SVGAVideoEntity videoItem = ((SVGADrawable) getDrawable()).getVideoItem();
		removeCallbacks(mFinish);
		mAnimating = true;
		postDelayed(mFinish, videoItem.getFrames() * 1000L / videoItem.getFPS());
	}

	public void stopAnimation(boolean clear) {
		if (mAnimating) {
			removeCallbacks(mFinish);
			finish();
		}
		if (clear) {
			setImageDrawable(null);
		}
	}

	/**
	 * Only onFinished is reported. The SVGA player also calls onStep for each frame and onRepeat
	 * for each loop.
	 */
	private void finish() {
		mAnimating = false;
		if (mCallback != null) {
			mCallback.onFinished();
		}
	}
}
