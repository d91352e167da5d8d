package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.youth.banner.Banner (the banner library's 1.4 API, which is not served at that
 * version): a small working banner. start() makes one ImageView per element of the image list,
 * filled by the given ImageLoader, and shows the first; with autoplay on (the default) it shows the
 * next one every delay time (2000 ms unless set), round and round, while it is on screen. A tap
 * reports the position of the image shown. It draws no indicator, whatever the style.
 */
public class Banner extends FrameLayout {

	private final List<Object> images = new ArrayList<Object>();
	private ImageLoader imageLoader;
	private OnBannerListener listener;
	private boolean isAutoPlay = true;
	private int delayTime = 2000;
	private int current;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			show((current + 1) % getChildCount());
			cycle();
		}
	};

	public Banner(Context context) {
		super(context);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Banner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Banner isAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
		return this;
	}

	public Banner setDelayTime(int delayTime) {
		this.delayTime = delayTime;
		return this;
	}

	public Banner setBannerStyle(int bannerStyle) {
		return this;
	}

	public Banner setImages(List<?> imageUrls) {
		images.clear();
		if (imageUrls != null) {
			images.addAll(imageUrls);
		}
		return this;
	}

	public Banner setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		return this;
	}

	public Banner setOnBannerListener(OnBannerListener listener) {
		this.listener = listener;
		return this;
	}

	public Banner start() {
		removeCallbacks(next);
		removeAllViews();
		for (int i = 0; i < images.size(); i++) {
			final int position = i;
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			if (imageLoader != null) {
				imageLoader.displayImage(getContext(), images.get(i), imageView);
			}
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnBannerClick(position);
					}
				}
			});
		}
		show(0);
		cycle();
		return this;
	}

	/**
	 * Pages change here only through the timer or start(); the library's banner holds its pages in
	 * a ViewPager that the user can also swipe.
	 */
	private void show(int position) {
		current = position;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
		}
	}

	private void cycle() {
		removeCallbacks(next);
		if (isAutoPlay && getChildCount() > 1 && isAttachedToWindow()) {
			postDelayed(next, delayTime);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		cycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
