package com.youth.banner.listener;

/**
 * Stand-in for com.youth.banner.listener.OnBannerListener (the banner library's 1.4 API, which is
 * not served at that version): told which image of the banner was tapped.
 */
public interface OnBannerListener {

	void OnBannerClick(int position);
}
