/*
 * Adds setters over PagerSlidingTabStrip's protected style fields. Values given in dp or sp are
 * first turned into pixels. Settings that are only drawn call invalidate, settings on the tab
 * views call updateTabStyles, and setShouldExpand needs a full rebuild. With fade on,
 * updateTabStyles sets each tab fully selected or fully plain, and onTabScrolled blends the two
 * tabs on either side of a swipe; both go through setTabProgress.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 可定制样式的 ViewPager 标题栏（直播大厅分类）：在 PagerSlidingTabStrip 之上可设颜色、尺寸，
 * 并可在翻页时让标签文字颜色渐变、选中标签放大。
 */
public class PagerSlidingTabStripView extends PagerSlidingTabStrip {

	/**
	 * Off by default, so tabs keep their plain colors and are not scaled unless this is turned on.
	 */
	private boolean mFadeEnabled = false;
	// 选中标签放大的比例，0.13 即放大到 1.13 倍
	private float mZoomMax = 0f;

	public PagerSlidingTabStripView(Context context) {
		super(context);
	}

	public PagerSlidingTabStripView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * true：各标签平分宽度；false：按文字宽度排列
	 */
	public void setShouldExpand(boolean shouldExpand) {
		mShouldExpand = shouldExpand;
		// Layout params are fixed when the tabs are built, so the tabs are rebuilt.
		notifyDataSetChanged();
	}

	public void setDividerColor(int color) {
		mDividerColor = color;
		invalidate();
	}

	/**
	 * 分隔线上下留白，dp
	 */
	public void setDividerPaddingTopBottom(int dp) {
		mDividerPadding = dp(dp);
		invalidate();
	}

	/**
	 * 底线高度，dp
	 */
	public void setUnderlineHeight(int dp) {
		mUnderlineHeight = dp(dp);
		invalidate();
	}

	public void setUnderlineColor(int color) {
		mUnderlineColor = color;
		invalidate();
	}

	/**
	 * 指示条高度，dp
	 */
	public void setIndicatorHeight(int dp) {
		mIndicatorHeight = dp(dp);
		invalidate();
	}

	/**
	 * 指示条宽度，像素；0 为与标签同宽
	 */
	public void setIndicatorWidth(int px) {
		mIndicatorWidth = px;
		invalidate();
	}

	public void setIndicatorColor(int color) {
		mIndicatorColor = color;
		invalidate();
	}

	/**
	 * 标签文字大小，sp
	 */
	public void setTextSize(int sp) {
		mTabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				getResources().getDisplayMetrics());
		updateTabStyles();
	}

	public void setTextColor(int color) {
		mTabTextColor = color;
		updateTabStyles();
	}

	public void setSelectedTextColor(int color) {
		mSelectedTabTextColor = color;
		updateTabStyles();
	}

	public void setTabBackground(int resId) {
		mTabBackgroundResId = resId;
		updateTabStyles();
	}

	/**
	 * 标签左右内边距，dp
	 */
	public void setTabPaddingLeftRight(int dp) {
		mTabPadding = dp(dp);
		updateTabStyles();
	}

	/**
	 * 翻页时文字颜色渐变、标签缩放
	 */
	public void setFadeEnabled(boolean fadeEnabled) {
		mFadeEnabled = fadeEnabled;
		updateTabStyles();
	}

	public void setZoomMax(float zoomMax) {
		mZoomMax = zoomMax;
		updateTabStyles();
	}

	@Override
	protected void updateTabStyles() {
		// Base styles go first because they reset the text colors, which the fade step then
		// replaces.
		super.updateTabStyles();
		if (!mFadeEnabled) {
			return;
		}
		for (int i = 0; i < mTabCount; i++) {
			setTabProgress(mTabsContainer.getChildAt(i), i == selectedPosition ? 1f : 0f);
		}
	}

	@Override
	protected void onTabScrolled(int position, float offset) {
		// Nothing blends at rest (offset 0) or at the last tab, which has no right neighbour.
		if (!mFadeEnabled || offset <= 0f || position + 1 >= mTabCount) {
			return;
		}
		// The left tab fades out while the right one fades in; for example, offset 0.25 gives the
		// left tab progress 0.75 and the right tab 0.25.
		setTabProgress(mTabsContainer.getChildAt(position), 1f - offset);
		setTabProgress(mTabsContainer.getChildAt(position + 1), offset);
	}

	// progress 为 1 时是选中样式，0 时是普通样式，中间渐变
	private void setTabProgress(View tab, float progress) {
		// Scale runs from 1 to 1 + mZoomMax; for example, 0.13 at progress 0.5 gives 1.065.
		// Scaling turns about the view's pivot, its center by default, and does not change the
		// layout size.
		float scale = 1f + mZoomMax * progress;
		tab.setScaleX(scale);
		tab.setScaleY(scale);
		if (tab instanceof TextView) {
			((TextView) tab).setTextColor(blendColor(mTabTextColor, mSelectedTabTextColor, progress));
		}
	}

	/**
	 * Blends each 8-bit channel on its own and truncates; for example, a channel going from 0 to
	 * 255 at ratio 0.5 gives 127. The masks keep each channel within 0..255 before it is shifted
	 * back.
	 */
	private static int blendColor(int from, int to, float ratio) {
		int a = (int) (((from >>> 24) & 0xff) * (1 - ratio) + ((to >>> 24) & 0xff) * ratio);
		int r = (int) (((from >> 16) & 0xff) * (1 - ratio) + ((to >> 16) & 0xff) * ratio);
		int g = (int) (((from >> 8) & 0xff) * (1 - ratio) + ((to >> 8) & 0xff) * ratio);
		int b = (int) ((from & 0xff) * (1 - ratio) + (to & 0xff) * ratio);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
