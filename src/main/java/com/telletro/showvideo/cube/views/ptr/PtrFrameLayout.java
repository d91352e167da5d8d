/*
 * Lays out a header directly above a content view and shifts both down by a shared offset,
 * mCurrentPos, driven either by finger drags or by a Scroller animation. dispatchTouchEvent
 * decides when a vertical drag belongs to the container, asks the PtrHandler whether a pull may
 * start, cancels the content's touch, and feeds resisted deltas into setPos. setPos clamps the
 * offset, moves the children, and advances the status through INIT, PREPARE, LOADING, COMPLETE and
 * back to INIT. Each change is reported through the overridable hooks. On release, or when
 * refreshComplete is called, ScrollChecker animates the offset either to the header height or back
 * to zero.
 */
package com.telletro.showvideo.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 下拉刷新容器：头部（setHeaderView 指定，或布局里两个子 View 中的第一个）加一个内容 View。
 * 内容在顶部时往下拉，头部按阻力跟着手指露出；松手时拉过“头部高度 × 比例”就开始刷新，回调
 * PtrHandler.onRefreshBegin，数据回来后调用 refreshComplete 收起头部。
 */
public class PtrFrameLayout extends ViewGroup {

	// 状态：空闲、下拉中、刷新中、刷新完成（收起中）
	static final byte PTR_STATUS_INIT = 1;
	static final byte PTR_STATUS_PREPARE = 2;
	static final byte PTR_STATUS_LOADING = 3;
	static final byte PTR_STATUS_COMPLETE = 4;

	/**
	 * Changed only through changeStatus, so every transition reaches onPtrStatusChange.
	 */
	private byte mStatus = PTR_STATUS_INIT;
	private View mHeaderView;
	private View mContent;
	private PtrHandler mPtrHandler;

	private float mResistance = 1.7f;
	private float mRatioOfHeaderHeightToRefresh = 1.2f;
	private int mDurationToClose = 200;
	private int mDurationToCloseHeader = 1000;
	private boolean mKeepHeaderWhenRefresh = true;
	private boolean mPullToRefresh = false;

	/**
	 * Header height plus its vertical margins, set in onMeasure. It stays 0 before the first
	 * measure, and the mHeaderHeight > 0 checks then prevent any refresh from being triggered.
	 */
	private int mHeaderHeight;
	// 内容往下移动的距离
	private float mPos;
	/**
	 * The integer part of mPos, which is the offset the children are laid out at. The fraction
	 * stays in mPos so that small drags divided by the resistance still add up.
	 */
	private int mCurrentPos;

	private final int mTouchSlop;
	private float mDownY;
	private float mLastY;
	/**
	 * True from DOWN until UP or CANCEL. refreshComplete uses it to defer closing the header, and
	 * setPos uses it so that only a finger can enter PREPARE.
	 */
	private boolean mIsUnderTouch;
	/**
	 * Set once the current gesture has been taken away from the content. It is reset on every DOWN
	 * and on release.
	 */
	private boolean mIsDragging;
	// autoRefresh(false, ...)：滚到刷新位置后再回调 onRefreshBegin
	private boolean mRefreshBeginPending;
	private final ScrollChecker mScrollChecker;

	public PtrFrameLayout(Context context) {
		this(context, null);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScrollChecker = new ScrollChecker();
	}

	public void setPtrHandler(PtrHandler ptrHandler) {
		mPtrHandler = ptrHandler;
	}

	/**
	 * 下拉的阻力：手指移动距离 / 阻力 = 头部移动距离
	 */
	public void setResistance(float resistance) {
		mResistance = resistance;
	}

	/**
	 * 松手时拉过 头部高度 × ratio 才开始刷新
	 */
	public void setRatioOfHeaderHeightToRefresh(float ratio) {
		mRatioOfHeaderHeightToRefresh = ratio;
	}

	/**
	 * 松手后回弹（回到刷新位置或收起）的时长，毫秒
	 */
	public void setDurationToClose(int duration) {
		mDurationToClose = duration;
	}

	/**
	 * 刷新完成后收起头部的时长，毫秒
	 */
	public void setDurationToCloseHeader(int duration) {
		mDurationToCloseHeader = duration;
	}

	/**
	 * 刷新时头部停留显示
	 */
	public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
		mKeepHeaderWhenRefresh = keepOrNot;
	}

	/**
	 * true：拉到刷新位置立即刷新；false：松手时才刷新
	 */
	public void setPullToRefresh(boolean pullToRefresh) {
		mPullToRefresh = pullToRefresh;
	}

	public boolean isRefreshing() {
		return mStatus == PTR_STATUS_LOADING;
	}

	/**
	 * 数据加载完成，收起头部。没有在刷新时调用也没关系：头部若露着就收起。
	 */
	public final void refreshComplete() {
		mRefreshBeginPending = false;
		// COMPLETE is entered only from LOADING. If the header is already hidden in any other
		// state, nothing changes.
		if (mStatus == PTR_STATUS_LOADING) {
			changeStatus(PTR_STATUS_COMPLETE);
		}
		if (mIsUnderTouch) {
			// 手指还按着，松手时再收起
			return;
		}
		// When the header is visible, it is animated shut. The switch from COMPLETE to INIT then
		// happens in setPos when the offset reaches 0. When the header is already at 0, the switch
		// is made here directly.
		if (mCurrentPos > 0) {
			mScrollChecker.tryToScrollTo(0, mDurationToCloseHeader);
		} else if (mStatus == PTR_STATUS_COMPLETE) {
			changeStatus(PTR_STATUS_INIT);
		}
	}

	/**
	 * 代码触发刷新：头部在 duration 毫秒内滚出；atOnce 为 true 时马上回调 onRefreshBegin，否则滚到位后回调
	 */
	public void autoRefresh(boolean atOnce, int duration) {
		// Ignored unless the layout is idle. LOADING is set before scrolling starts, so setPos
		// never moves into PREPARE during this animation.
		if (mStatus != PTR_STATUS_INIT) {
			return;
		}
		changeStatus(PTR_STATUS_LOADING);
		if (atOnce) {
			if (mPtrHandler != null) {
				mPtrHandler.onRefreshBegin(this);
			}
		} else {
			mRefreshBeginPending = true;
		}
		// Scrolls to the full header height, not to the refresh threshold.
		mScrollChecker.tryToScrollTo(mHeaderHeight, duration);
	}

	/**
	 * 设置头部，放在第一个子 View
	 */
	protected void setHeaderView(View header) {
		if (mHeaderView != null && mHeaderView != header) {
			removeView(mHeaderView);
		}
		mHeaderView = header;
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		if (lp == null) {
			lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// Index 0 keeps the header first, so findContent treats the first other child as the
		// content.
		addView(header, 0, lp);
	}

	/**
	 * 状态变化，子类用来更新头部
	 */
	protected void onPtrStatusChange(byte status) {
	}

	/**
	 * 下拉中位置变化；overRefreshLine 为已拉过刷新线
	 */
	protected void onPtrPositionChange(boolean overRefreshLine) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findContent();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mScrollChecker.finishAtOnce();
	}

	private void findContent() {
		// In XML with two children and no header set by code, the first child becomes the header.
		if (mHeaderView == null && getChildCount() >= 2) {
			mHeaderView = getChildAt(0);
		}
		// The cached content is kept as long as it is still a child of this layout; otherwise the
		// first non-header child is searched for again.
		if (mContent != null && mContent.getParent() == this) {
			return;
		}
		mContent = null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeaderView) {
				mContent = child;
				break;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		findContent();
		if (mHeaderView != null) {
			// The header is measured with an unspecified height so it takes its natural height
			// regardless of the container's size.
			measureChildWithMargins(mHeaderView, widthMeasureSpec, 0,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
			// The cast relies on checkLayoutParams and the generateLayoutParams overrides, which
			// make every child carry MarginLayoutParams.
			MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
			mHeaderHeight = mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
		}
		if (mContent != null) {
			measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		if (mHeaderView != null) {
			MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
			int left = paddingLeft + lp.leftMargin;
			// The header's bottom edge touches the content's top edge. For example, with a header
			// of 120 the top is -120 (hidden) at offset 0 and 0 (fully shown) at offset 120.
			int top = paddingTop + lp.topMargin + mCurrentPos - mHeaderHeight;
			mHeaderView.layout(left, top, left + mHeaderView.getMeasuredWidth(),
					top + mHeaderView.getMeasuredHeight());
		}
		if (mContent != null) {
			MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
			int left = paddingLeft + lp.leftMargin;
			int top = paddingTop + lp.topMargin + mCurrentPos;
			mContent.layout(left, top, left + mContent.getMeasuredWidth(),
					top + mContent.getMeasuredHeight());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// Without both a header and a content view, touches behave as in a plain ViewGroup.
		if (!isEnabled() || mContent == null || mHeaderView == null) {
			return super.dispatchTouchEvent(e);
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mIsUnderTouch = true;
			mIsDragging = false;
			mDownY = e.getY();
			mLastY = mDownY;
			// A new touch stops any running animation where it is, so the user can grab a header
			// that is halfway through moving.
			mScrollChecker.abort();
			// DOWN is always passed to the children and then consumed, so this layout keeps
			// receiving the rest of the gesture.
			super.dispatchTouchEvent(e);
			return true;

		case MotionEvent.ACTION_MOVE: {
			float y = e.getY();
			// 没超过 touchSlop 之前交给内容（点击不受影响）
			if (!mIsDragging && Math.abs(y - mDownY) < mTouchSlop) {
				return super.dispatchTouchEvent(e);
			}
			// The first move after the slop is measured from mDownY, so that delta includes the
			// slop distance.
			float offsetY = y - mLastY;
			mLastY = y;
			if (!mIsDragging) {
				boolean canPullDown = offsetY > 0 && mPtrHandler != null
						&& mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
				// An upward drag, or a handler that refuses, goes to the content while the header
				// is hidden. Once the header shows, drags in either direction are taken here, so
				// pushing up closes it.
				if (!canPullDown && mCurrentPos <= 0) {
					return super.dispatchTouchEvent(e);
				}
				mIsDragging = true;
				// The content gets CANCEL so it drops its pressed state and its own tracking of
				// this gesture.
				sendCancelEvent(e);
			}
			// For example, with resistance 1.7 a 34 px finger move shifts the header 20 px.
			movePos(offsetY / mResistance);
			return true;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsUnderTouch = false;
			// Only a visible header needs a decision; at 0 there is nothing to animate.
			if (mCurrentPos > 0) {
				onRelease();
			}
			// An UP from our own drag is consumed, because the content has already received
			// CANCEL.
			if (mIsDragging) {
				mIsDragging = false;
				return true;
			}
			return super.dispatchTouchEvent(e);

		default:
			return super.dispatchTouchEvent(e);
		}
	}

	// 开始拖动头部时，让内容放弃这次按下
	private void sendCancelEvent(MotionEvent e) {
		// A copy of the event is used so the caller's event is untouched; the copy is recycled
		// after dispatch.
		MotionEvent cancel = MotionEvent.obtain(e);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
	}

	private int getOffsetToRefresh() {
		// Truncated; for example, a header of 100 with ratio 1.2 gives a threshold of 120 px.
		return (int) (mHeaderHeight * mRatioOfHeaderHeightToRefresh);
	}

	private void movePos(float deltaY) {
		setPos(mPos + deltaY);
	}

	private void setPos(float to) {
		// The content never moves above its resting position.
		if (to < 0) {
			to = 0;
		}
		int oldPos = mCurrentPos;
		mPos = to;
		mCurrentPos = (int) to;

		// PREPARE is entered only from INIT and only under a finger, so animations started by
		// autoRefresh never enter it.
		if (mStatus == PTR_STATUS_INIT && mCurrentPos > 0 && mIsUnderTouch) {
			changeStatus(PTR_STATUS_PREPARE);
		} else if (mCurrentPos == 0 && (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_COMPLETE)) {
			changeStatus(PTR_STATUS_INIT);
		}

		// Children are shifted by the delta instead of relaid out; onLayout uses the same
		// mCurrentPos, so a later layout agrees with this shift.
		int change = mCurrentPos - oldPos;
		if (change != 0) {
			if (mHeaderView != null) {
				mHeaderView.offsetTopAndBottom(change);
			}
			if (mContent != null) {
				mContent.offsetTopAndBottom(change);
			}
			invalidate();
		}

		// With mPullToRefresh set, crossing the threshold starts the refresh at once. Status then
		// leaves PREPARE, so this branch fires only once per pull.
		if (mStatus == PTR_STATUS_PREPARE && mIsUnderTouch) {
			boolean over = mHeaderHeight > 0 && mCurrentPos >= getOffsetToRefresh();
			if (over && mPullToRefresh) {
				performRefresh();
			} else {
				onPtrPositionChange(over);
			}
		}
	}

	// 松手
	private void onRelease() {
		// Below the threshold the header closes, and reaching 0 returns to INIT. Above it, the
		// status becomes LOADING and falls through to the next check.
		if (mStatus == PTR_STATUS_PREPARE) {
			if (mHeaderHeight > 0 && mCurrentPos >= getOffsetToRefresh()) {
				performRefresh();
			} else {
				mScrollChecker.tryToScrollTo(0, mDurationToClose);
				return;
			}
		}
		// This covers a refresh started just now or one already running, whose header was dragged
		// again.
		if (mStatus == PTR_STATUS_LOADING) {
			if (mKeepHeaderWhenRefresh) {
				mScrollChecker.tryToScrollTo(mHeaderHeight, mDurationToClose);
			} else {
				mScrollChecker.tryToScrollTo(0, mDurationToCloseHeader);
			}
		} else {
			// COMPLETE, or a header dragged while idle, simply closes.
			mScrollChecker.tryToScrollTo(0, mDurationToCloseHeader);
		}
	}

	private void performRefresh() {
		changeStatus(PTR_STATUS_LOADING);
		if (mPtrHandler != null) {
			mPtrHandler.onRefreshBegin(this);
		}
	}

	/**
	 * There is no check for an equal status, so callers must avoid repeating a transition; the
	 * hook runs synchronously each time.
	 */
	private void changeStatus(byte status) {
		mStatus = status;
		onPtrStatusChange(status);
	}

	// 回弹结束
	private void onScrollFinish() {
		// The deferred callback from autoRefresh(false, ...) fires here once the scroll arrives.
		// refreshComplete clears the flag, so completing before arrival skips it.
		if (mRefreshBeginPending && mStatus == PTR_STATUS_LOADING) {
			mRefreshBeginPending = false;
			if (mPtrHandler != null) {
				mPtrHandler.onRefreshBegin(this);
			}
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Params of any other type are rejected here and converted through
		// generateLayoutParams(p).
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	/**
	 * 把头部平滑地移到指定位置
	 */
	private class ScrollChecker implements Runnable {
		private final Scroller mScroller = new Scroller(getContext());
		/**
		 * The scroller runs from 0 to the distance, and this holds the last Y it reported, so each
		 * frame applies only the change.
		 */
		private int mLastFlingY;
		private int mTo;
		private boolean mIsRunning;

		@Override
		public void run() {
			boolean more = mScroller.computeScrollOffset();
			int curY = mScroller.getCurrY();
			// Frames go through movePos, so animation and finger drags update the same mPos.
			int deltaY = curY - mLastFlingY;
			mLastFlingY = curY;
			if (deltaY != 0) {
				movePos(deltaY);
			}
			if (more && !mScroller.isFinished()) {
				postOnAnimation(this);
			} else {
				// finish snaps the offset to mTo exactly, absorbing truncation, and then runs
				// onScrollFinish.
				finish();
			}
		}

		private void finish() {
			mIsRunning = false;
			mScroller.forceFinished(true);
			setPos(mTo);
			onScrollFinish();
		}

		/**
		 * Stops the animation without snapping and without onScrollFinish, so a pending refresh
		 * callback is not delivered through this path.
		 */
		void abort() {
			if (mIsRunning) {
				removeCallbacks(this);
				mScroller.forceFinished(true);
				mIsRunning = false;
			}
		}

		// 离开窗口时不再等动画，直接到终点
		void finishAtOnce() {
			if (mIsRunning) {
				removeCallbacks(this);
				finish();
			}
		}

		/**
		 * Any running animation is stopped first so only one runs at a time. For example, with
		 * mCurrentPos at 150 and a target of 0, the scroller runs from 0 to -150 over the
		 * duration.
		 */
		void tryToScrollTo(int to, int duration) {
			abort();
			mTo = to;
			int distance = to - mCurrentPos;
			// No movement is needed, for example autoRefresh when the header already sits at full
			// height, so the position is applied and finished immediately.
			if (distance == 0) {
				setPos(to);
				onScrollFinish();
				return;
			}
			mLastFlingY = 0;
			mScroller.startScroll(0, 0, 0, distance, duration);
			mIsRunning = true;
			postOnAnimation(this);
		}
	}
}
