/*
 * Exercises pull-to-refresh on a PtrClassicFrameLayout holding a plain full-size view, laid out at
 * 480 × 800. The handler counts onRefreshBegin calls and refuses pulls while canPull is false.
 * pull() sends real touch events in 20 px steps, and settle() runs the main looper for two seconds
 * so spring-back animations finish. content.getTop() is then read as the header's offset.
 */
package com.telletro.showvideo.cube.views.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * 下拉刷新：手指下拉松开后回调 onRefreshBegin，refreshComplete 后收起头部。
 */
@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {

	private PtrClassicFrameLayout frame;
	private View content;
	/**
	 * Incremented by the handler each time a refresh starts.
	 */
	private int refreshCount;
	/**
	 * Lets a test make the handler refuse pulls, regardless of what PtrDefaultHandler decides.
	 */
	private boolean canPull = true;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		frame = new PtrClassicFrameLayout(activity);
		content = new View(activity);
		frame.addView(content, new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		frame.setLastUpdateTimeRelateObject(this);
		// Resistance 1.7 and ratio 1.2 together set the finger travel
		// shortPullSpringsBackWithoutRefresh computes.
		frame.setResistance(1.7f);
		frame.setRatioOfHeaderHeightToRefresh(1.2f);
		frame.setDurationToClose(200);
		frame.setDurationToCloseHeader(1000);
		// Refresh starts on release rather than once the threshold is crossed mid-drag.
		frame.setPullToRefresh(false);
		// Keeps the header open at its own height while refreshing, which the content.getTop()
		// assertions rely on.
		frame.setKeepHeaderWhenRefresh(true);
		frame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshCount++;
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return canPull && super.checkCanDoRefresh(frame, content, header);
			}
		});
		activity.setContentView(frame);
		// Explicit measure and layout give the header a measured height before any test reads it.
		layout();
	}

	@Test
	public void pullPastTheHeaderStartsRefreshAndCompleteClosesIt() {
		// 400 px down in 20 moves, far past the threshold.
		pull(100, 500);

		assertEquals(1, refreshCount);
		assertTrue(frame.isRefreshing());
		settle();
		// 刷新中头部停在自己的高度
		int headerHeight = headerHeight();
		assertTrue(headerHeight > 0);
		assertEquals(headerHeight, content.getTop());

		frame.refreshComplete();
		assertFalse(frame.isRefreshing());
		settle();
		assertEquals(0, content.getTop());
		assertEquals(1, refreshCount);

		// 收起后可以再拉一次
		pull(100, 500);
		// A second full pull refreshes again, so completion reset the state.
		assertEquals(2, refreshCount);
	}

	@Test
	public void shortPullSpringsBackWithoutRefresh() {
		// Half the finger travel the test treats as the threshold. Example: a 100 px header gives
		// 100 × 1.2 × 1.7 = 204 px, so 102 px here.
		int finger = (int) (headerHeight() * 1.2f * 1.7f) / 2;
		// The loop steps in 20 px, so the last move can fall short of toY, while ACTION_UP still
		// reports toY.
		pull(100, 100 + finger);

		assertEquals(0, refreshCount);
		assertFalse(frame.isRefreshing());
		settle();
		assertEquals(0, content.getTop());
	}

	@Test
	public void noPullWhenTheHandlerSaysContentIsNotAtTop() {
		canPull = false;
		pull(100, 500);

		assertEquals(0, refreshCount);
		// Content never moved, so the refused pull left no offset behind.
		assertEquals(0, content.getTop());
	}

	@Test
	public void autoRefreshCallsTheHandlerAtOnce() {
		// Refresh begins synchronously, before any looper time passes.
		frame.autoRefresh(true, 200);

		assertEquals(1, refreshCount);
		assertTrue(frame.isRefreshing());
		settle();
		assertEquals(headerHeight(), content.getTop());
	}

	private void layout() {
		frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		frame.layout(0, 0, 480, 800);
	}

	private int headerHeight() {
		// Child 0 is taken as the header, the content having been added after it.
		return frame.getChildAt(0).getMeasuredHeight();
	}

	// 按下、每次下移 20 像素、松开
	private void pull(int fromY, int toY) {
		long downTime = SystemClock.uptimeMillis();
		// One down time is shared by the whole gesture, as MotionEvent expects.
		frame.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 240, fromY, 0));
		for (int y = fromY + 20; y <= toY; y += 20) {
			frame.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
					MotionEvent.ACTION_MOVE, 240, y, 0));
		}
		frame.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, 240, toY, 0));
	}

	// 让回弹动画跑完
	private void settle() {
		// Two seconds of looper time covers the close durations of 200 and 1000 ms set in setUp.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
