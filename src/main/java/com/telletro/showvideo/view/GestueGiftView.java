/*
 * Drawing pad for gesture gifts. Once selectDefine starts drawing, dispatchTouchEvent turns a
 * finger trail into gift images at least one gift size apart. Each image is recorded as a point,
 * and the listener is told the running count. removeImageViews drops the images but keeps the
 * points, so getJsonPoints can still give the shape as fractions of this view's width and height.
 * dismiss ends drawing and clears both images and points.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 手势礼物画板：选了“手绘”后显示，手指划过的路径上每隔一个礼物图的距离摆一个礼物图，
 * 每摆一个就把礼物个数告诉监听者。画出的点可取成 JSON（x、y 为相对本 View 宽高的比例，0~1），
 * 发给房间里其他人按同样的形状播放。
 */
public class GestueGiftView extends RelativeLayout {

	// 一次最多摆的礼物个数
	private static final int MAX_GIFT_COUNT = 99;

	private RelativeLayout mDrawBack;
	private OnGestureGiftListener mGiftNumListener;
	private String mGiftUrl;
	/**
	 * While false, touches pass through normally; while true, this view consumes every touch
	 * event.
	 */
	private boolean mIsDrawing = false;
	/**
	 * Gift image size, 30 dp in pixels, which is also the minimum spacing between placed gifts.
	 */
	private final int mGiftSize;

	// 摆出的礼物图，与 mPoints 一一对应（removeImageViews 后只留下点）
	private final ArrayList<ImageView> mImageViews = new ArrayList<ImageView>();
	private final ArrayList<float[]> mPoints = new ArrayList<float[]>();
	/**
	 * Reused buffer for this view's position on screen.
	 */
	private final int[] mLocation = new int[2];

	public GestueGiftView(Context context) {
		this(context, null);
	}

	public GestueGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGiftSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
				getResources().getDisplayMetrics());
	}

	/**
	 * 手绘时显示的背景层（提示等）
	 */
	public void setDraw_back(RelativeLayout drawBack) {
		mDrawBack = drawBack;
	}

	public void setGiftNumListener(OnGestureGiftListener listener) {
		mGiftNumListener = listener;
	}

	/**
	 * 进入手绘：显示画板，用这个礼物图作画。price 为礼物单价，画板本身不用。
	 */
	public void selectDefine(String url, int price) {
		mGiftUrl = url;
		// Every drawing session starts from an empty pad.
		clearDrawing();
		mIsDrawing = true;
		setVisibility(View.VISIBLE);
		if (mDrawBack != null) {
			mDrawBack.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 手绘中换了礼物：之后摆的用新礼物图。price 为礼物单价，画板本身不用。
	 */
	public void setImagePaint(String url, int price) {
		mGiftUrl = url;
	}

	/**
	 * 退出手绘：清掉画的内容，隐藏画板；在手绘中时通知监听者
	 */
	public void dismiss() {
		// mIsDrawing is read and reset before anything else, so dismis fires at most once per
		// drawing session.
		boolean wasDrawing = mIsDrawing;
		mIsDrawing = false;
		clearDrawing();
		if (mDrawBack != null) {
			mDrawBack.setVisibility(View.GONE);
		}
		if (wasDrawing && mGiftNumListener != null) {
			mGiftNumListener.dismis();
		}
	}

	/**
	 * 拿掉摆出的礼物图（礼物已送出），画出的点留着给 getJsonPoints；再按下手指时重新开始画
	 */
	public void removeImageViews() {
		for (ImageView imageView : mImageViews) {
			removeView(imageView);
		}
		mImageViews.clear();
	}

	/**
	 * 画出的点：isdefineanim 为 "1"（手势礼物）时是 [{"x":..,"y":..}, ...]，否则为空数组
	 */
	public JSONArray getJsonPoints(String isdefineanim) {
		JSONArray array = new JSONArray();
		// The points need a laid-out view, because a width or height of 0 would divide by zero.
		// Example: a point at (150, 200) on a 300x400 view becomes x 0.5, y 0.5.
		if (!"1".equals(isdefineanim) || getWidth() == 0 || getHeight() == 0) {
			return array;
		}
		try {
			for (float[] point : mPoints) {
				JSONObject object = new JSONObject();
				object.put("x", (double) point[0] / getWidth());
				object.put("y", (double) point[1] / getHeight());
				array.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!mIsDrawing) {
			return super.dispatchTouchEvent(event);
		}
		// 事件可能是从别的 View 转过来的，按屏幕坐标换算到本 View
		getLocationOnScreen(mLocation);
		// Raw coordinates minus this view's screen position give local coordinates, even for
		// events forwarded from another view.
		float x = event.getRawX() - mLocation[0];
		float y = event.getRawY() - mLocation[1];
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// After removeImageViews the points remain, so a new press clears them and starts a
			// fresh shape. While images are still shown, a new press continues the same shape.
			if (mImageViews.isEmpty()) {
				mPoints.clear();
			}
			addGift(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move adds a gift only when the finger is at least one gift size from the last
			// point: with mGiftSize 90 pixels, a move 60 pixels away is ignored. An empty list
			// covers a press that landed outside the view.
			if (mPoints.isEmpty() || distanceToLast(x, y) >= mGiftSize) {
				addGift(x, y);
			}
			break;
		default:
			break;
		}
		// Returning true for every event keeps the whole gesture here while drawing.
		return true;
	}

	private float distanceToLast(float x, float y) {
		float[] last = mPoints.get(mPoints.size() - 1);
		float dx = x - last[0];
		float dy = y - last[1];
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private void addGift(float x, float y) {
		// Stops at 99 gifts and ignores points outside the view, so the count sent to the listener
		// never exceeds 99.
		if (mPoints.size() >= MAX_GIFT_COUNT || x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
			return;
		}
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LayoutParams params = new LayoutParams(mGiftSize, mGiftSize);
		// The margins centre the image on the touch point. Near the left or top edge they go
		// negative, and the image is partly off the view.
		params.leftMargin = (int) x - mGiftSize / 2;
		params.topMargin = (int) y - mGiftSize / 2;
		addView(imageView, params);
		if (mGiftUrl != null) {
			ImageLoader.getInstance().displayImage(mGiftUrl, imageView);
		}
		mImageViews.add(imageView);
		mPoints.add(new float[] { x, y });
		if (mGiftNumListener != null) {
			mGiftNumListener.getGestureNum(mPoints.size());
		}
	}

	private void clearDrawing() {
		removeImageViews();
		mPoints.clear();
	}

	/**
	 * 手势礼物回调
	 */
	public interface OnGestureGiftListener {
		/**
		 * 画出的礼物个数
		 */
		void getGestureNum(int num);

		/**
		 * 画板关闭
		 */
		void dismis();
	}
}
