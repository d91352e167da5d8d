/*
 * Keeps a row of TextView tabs in step with a ViewPager. setViewPager registers an inner
 * PageListener and builds the tabs through notifyDataSetChanged. After that, each scroll callback
 * stores the left page and its fraction in mCurrentPosition and mCurrentPositionOffset, and onDraw
 * reads them to slide the indicator. Page selection sets selectedPosition and restyles the tabs
 * through updateTabStyles, and every callback is then passed on to the listener given to
 * setOnPageChangeListener. The style fields are protected so a subclass can change them and then
 * call updateTabStyles or invalidate, and onTabScrolled is the hook it overrides for effects on
 * each frame.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;

/**
 * ViewPager 的标题栏：每页一个文字标签（取 getPageTitle），点击切页，
 * 当前页标签下画指示条并随滑动移动，标签多时可横向滚动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * The only child of the scroll view, and tab i is child i; scrollToChild, onDraw and
	 * updateTabStyles all rely on this.
	 */
	protected final LinearLayout mTabsContainer;
	private ViewPager mPager;
	private ViewPager.OnPageChangeListener mDelegatePageListener;

	/**
	 * Set from the adapter in notifyDataSetChanged; every tab loop runs to this count, not to the
	 * container's child count.
	 */
	protected int mTabCount;
	// 滑动中左边那页及滑过的比例
	private int mCurrentPosition;
	private float mCurrentPositionOffset;
	// 当前选中页
	public int selectedPosition;

	private final Paint mRectPaint;
	private final Paint mDividerPaint;

	/**
	 * Read only when tabs are built in addTextTab, so a change takes effect after
	 * notifyDataSetChanged rebuilds them.
	 */
	protected boolean mShouldExpand = true;
	protected int mIndicatorColor;
	protected int mUnderlineColor = 0x1A000000;
	protected int mDividerColor = 0x1A000000;
	// 以下尺寸都是像素
	protected int mIndicatorHeight;
	// 0 表示与标签同宽
	protected int mIndicatorWidth = 0;
	protected int mUnderlineHeight;
	protected int mDividerPadding;
	protected int mTabPadding;
	protected float mTabTextSize;
	protected int mTabTextColor;
	protected int mSelectedTabTextColor;
	protected int mTabBackgroundResId = 0;

	private final int mDividerWidth;
	/**
	 * How far the strip stays to the left of a tab's left edge when it scrolls to that tab, so the
	 * tab before it stays partly in view.
	 */
	private final int mScrollOffset;
	/**
	 * Last value given to scrollTo; scrollToChild skips the call when the target is unchanged,
	 * which happens on many scroll frames.
	 */
	private int mLastScrollX = 0;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fill viewport stretches the container to the strip's width when the tabs are few, which
		// the weighted tabs need so they can share that width.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default, but the indicator, underline and dividers are all
		// drawn there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Defaults are turned into pixels with the screen density; for example, at density 3 dp(2)
		// gives a 6 px indicator.
		mIndicatorHeight = dp(2);
		mUnderlineHeight = dp(1);
		mDividerPadding = dp(12);
		mTabPadding = dp(12);
		mDividerWidth = dp(1);
		mScrollOffset = dp(52);
		mTabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics());
		mIndicatorColor = getResources().getColor(R.color.ue_main_bg);
		mSelectedTabTextColor = getResources().getColor(R.color.ue_main_bg);
		mTabTextColor = getResources().getColor(R.color.ue_color_333333);

		mRectPaint = new Paint();
		mRectPaint.setAntiAlias(true);
		mRectPaint.setStyle(Paint.Style.FILL);
		mDividerPaint = new Paint();
		mDividerPaint.setAntiAlias(true);
		// Only the dividers are stroked, so only this paint needs a stroke width; mRectPaint fills
		// rectangles.
		mDividerPaint.setStrokeWidth(mDividerWidth);
	}

	/**
	 * 绑定 ViewPager（需已设置适配器）
	 */
	public void setViewPager(ViewPager pager) {
		// Checked first because notifyDataSetChanged reads the adapter's count and titles at once.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mPager = pager;
		// add rather than set, so listeners already on the pager are kept.
		pager.addOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	/**
	 * 本控件已监听 ViewPager 的翻页，外部的翻页监听设在这里
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mDelegatePageListener = listener;
	}

	/**
	 * 按适配器当前的页重建标签
	 */
	public void notifyDataSetChanged() {
		// Until setViewPager there is no adapter to read, so the call does nothing.
		if (mPager == null) {
			return;
		}
		// All tabs are recreated, so layout params and click handlers follow the current settings.
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = mPager.getAdapter();
		mTabCount = adapter.getCount();
		for (int i = 0; i < mTabCount; i++) {
			CharSequence title = adapter.getPageTitle(i);
			// A null title gives an empty tab instead of failing on toString.
			addTextTab(i, title == null ? "" : title.toString());
		}
		// Starts at the pager's current page with no offset, so the indicator sits fully under
		// that tab until the next scroll callback.
		mCurrentPosition = mPager.getCurrentItem();
		mCurrentPositionOffset = 0;
		selectedPosition = mCurrentPosition;
		updateTabStyles();
		// Posted because the new tabs have no layout yet; until the container is laid out, getLeft
		// would still be 0.
		post(new Runnable() {
			@Override
			public void run() {
				scrollToChild(mCurrentPosition, 0);
			}
		});
	}

	private void addTextTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each listener captures its own position, and the page change it causes comes
				// back through PageListener, which moves the indicator and restyles the tabs.
				mPager.setCurrentItem(position);
			}
		});
		// With expand, width 0 and weight 1 split the container evenly; without it, each tab is as
		// wide as its text plus padding.
		LinearLayout.LayoutParams params = mShouldExpand
				? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mTabsContainer.addView(tab, position, params);
	}

	/**
	 * 按当前设置刷新各标签的背景、间距、字号和颜色
	 */
	protected void updateTabStyles() {
		for (int i = 0; i < mTabCount; i++) {
			View v = mTabsContainer.getChildAt(i);
			// 0 means no custom background, so the tab keeps the one it already has.
			if (mTabBackgroundResId != 0) {
				v.setBackgroundResource(mTabBackgroundResId);
			}
			v.setPadding(mTabPadding, 0, mTabPadding, 0);
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				// The size is stored in pixels, so the unit here must be PX; SP would scale it a
				// second time.
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
				tab.setTextColor(i == selectedPosition ? mSelectedTabTextColor : mTabTextColor);
			}
		}
	}

	/**
	 * 页面滑动中，position 为左边那页，offset 为滑过的比例；子类用来做渐变
	 */
	protected void onTabScrolled(int position, float offset) {
	}

	/**
	 * Scrolls so the tab at position, moved right by offset pixels, sits mScrollOffset from the
	 * left edge, and HorizontalScrollView clamps the value to its range. For example, tab 3 at
	 * left 400 with offset 60 and an mScrollOffset of 156 px gives 400 + 60 - 156 = 304. Tab 0
	 * with no offset is not shifted, so the strip returns to 0.
	 */
	private void scrollToChild(int position, int offset) {
		// Covers the posted call from notifyDataSetChanged and page callbacks that arrive when
		// there are no tabs, or fewer tabs than the pager has pages.
		if (mTabCount == 0 || position >= mTabsContainer.getChildCount()) {
			return;
		}
		int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= mScrollOffset;
		}
		if (newScrollX != mLastScrollX) {
			mLastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Skipped in the layout editor, when there are no tabs, and when the stored position has
		// no tab.
		if (isInEditMode() || mTabCount == 0 || mCurrentPosition >= mTabsContainer.getChildCount()) {
			return;
		}
		int height = getHeight();

		// 指示条：在当前标签与下一个标签之间按滑动比例插值
		View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// A linear blend of the two tabs' edges. For example, current tab 0..200, next tab
		// 200..350 and offset 0.4 give left 0.4*200 + 0.6*0 = 80 and right 0.4*350 + 0.6*200 =
		// 260.
		if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
			View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
			lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
			lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
		}
		// A fixed width keeps the blended center and replaces the span; for example, width 40 with
		// center 170 draws from 150 to 190.
		if (mIndicatorWidth > 0) {
			float center = (lineLeft + lineRight) / 2;
			lineLeft = center - mIndicatorWidth / 2f;
			lineRight = center + mIndicatorWidth / 2f;
		}
		mRectPaint.setColor(mIndicatorColor);
		canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mRectPaint);

		// 底线
		if (mUnderlineHeight > 0) {
			mRectPaint.setColor(mUnderlineColor);
			// Runs across the whole container, not only the visible part, so it scrolls with the
			// tabs.
			canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);
		}

		// 标签间的分隔线
		mDividerPaint.setColor(mDividerColor);
		// One divider after every tab except the last, at the tab's right edge and inset by
		// mDividerPadding at top and bottom.
		for (int i = 0; i < mTabCount - 1; i++) {
			View tab = mTabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mDividerPaint);
		}
	}

	/**
	 * The cast truncates instead of rounding; for example, 1 dp at density 1.5 gives 1 px.
	 */
	protected int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * Updates the strip's state first and then passes each callback on to mDelegatePageListener,
	 * if one is set.
	 */
	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// During a swipe, position is the left page and positionOffset is how far it has
			// moved, from 0 up to just below 1; onDraw reads both.
			mCurrentPosition = position;
			mCurrentPositionOffset = positionOffset;
			if (position < mTabsContainer.getChildCount()) {
				// The scroll offset is that fraction of the left tab's width, so the strip follows
				// the swipe; for example, 0.5 across a 200 px tab adds 100 px.
				scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
			}
			// The subclass hook runs on every frame of the swipe, before the redraw is requested.
			onTabScrolled(position, positionOffset);
			invalidate();
			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When scrolling stops, the strip snaps to the settled page with no offset, because
			// the last scroll frame may have left a fraction behind.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(mPager.getCurrentItem(), 0);
			}
			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Text colors change only here and in notifyDataSetChanged, not while dragging; the
			// indicator is what moves on scroll frames.
			selectedPosition = position;
			updateTabStyles();
			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageSelected(position);
			}
		}
	}
}
