/*
 * Shows a narrow popup at the right edge just below the top bar, listing the given strings as
 * views built in code. It reports the tapped string and its index to a callback. showPopupWindow
 * finds where top_layout ends, builds the view with getView, sizes a new popup from the item count
 * and shows it. A tap posts a dismiss message to the main-thread handler. The window is not
 * dimmed, and onDismiss does nothing.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.PullDownTypeCallBack;
import com.telletro.showvideo.util.DipUtils;

/**
 * 功能       点击顶部出现PopupWindow逻辑
 */

public class PullDownPopViewLogic implements PopupWindow.OnDismissListener {
	/**
	 * Message code that the handler answers by dismissing the popup.
	 */
	private final int KEY_POPWINDOW_DISMISS = 10001;
	private String mType = "";
	private Activity mActivity;
	private PopupWindow mPopupWindow;
	private Handler mHandler;
	private PullDownTypeCallBack mCallback;

	public PullDownPopViewLogic(Activity activity) {
		this.mActivity = activity;
		// Bound to the main looper, so a tap's dismiss runs on the UI thread after the callback
		// returns.
		mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case KEY_POPWINDOW_DISMISS:
					mPopupWindow.dismiss();
					break;

				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Builds a new object on every call.
	 */
	public static PullDownPopViewLogic getInstance(Activity activity) {
		return new PullDownPopViewLogic(activity);
	}

	public void showPopupWindow(String[] items, PullDownTypeCallBack callback) {
		mCallback = callback;
		int[] coordinates = new int[2];
		View top_layout = mActivity.findViewById(R.id.top_layout);
		top_layout.getLocationInWindow(coordinates);
		// Window y of top_layout's bottom edge: a bar at y 48 with a height of 144 gives 192,
		// which becomes the popup's top offset.
		int yHight = coordinates[1] + top_layout.getMeasuredHeight();
		View rankingView = getView(items);

		// Creates a new popup on each call, 100 dp wide and 45 dp tall per item, so 3 items give
		// 135 dp.
		mPopupWindow = new PopupWindow(rankingView, DipUtils.dip2px(mActivity, 100),
				DipUtils.dip2px(mActivity, items.length * 45));

		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);

		mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mPopupWindow.setOnDismissListener(this);

		// TOP|RIGHT gravity with x 0 pins the popup to the right edge, and the y offset places it
		// just below top_layout.
		mPopupWindow.showAtLocation(rankingView, Gravity.TOP | Gravity.RIGHT, 0, yHight);
	}

	/**
	 * 
	 * @param items
	 *            动态显示视图
	 */
	private View getView(String[] items) {
		// Space above and below each label: 10 dp in pixels.
		int mHeight = DipUtils.dip2px(mActivity, 10);
		int mWidth = DipUtils.dip2px(mActivity, 100);
		LinearLayout root_layout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(mWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(mWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(mWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		root_layout.setOrientation(LinearLayout.VERTICAL);
		root_layout.setGravity(Gravity.CENTER);
		root_layout.setBackgroundResource(R.color.ue_ranking_popwindow_bg);
		root_layout.setLayoutParams(rootParams);
		
		// An empty or null array leaves the root with no children.
		if (items != null && items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				// Final copy of the loop index, so the click listener reports this row's 0-based
				// position.
				final int count = i;
				
				// Each item adds an image with the chatting_overflow background above its text
				// row.
				ImageView mImageView = new ImageView(mActivity);
				mImageView.setLayoutParams(rootParams);
				mImageView.setBackgroundResource(R.drawable.chatting_overflow);
				
				final TextView mTextView = new TextView(mActivity);
				// All labels share one params object, and every pass sets the same margins on it.
				textParams.topMargin = mHeight;
				textParams.bottomMargin = mHeight;
				mTextView.setLayoutParams(textParams);
				mTextView.setTextSize(14);
				mTextView.setGravity(Gravity.CENTER);
				mTextView.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
				mTextView.setText(items[i]);
				
				LinearLayout item_layout = new LinearLayout(mActivity);
				// Weight 1 in the item params spreads any extra height evenly across the rows
				// inside the vertical root.
				item_layout.setLayoutParams(itemParams);
				item_layout.setOrientation(LinearLayout.HORIZONTAL);
				item_layout.setGravity(Gravity.CENTER);
				
				item_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports the label and its index first, then posts the dismiss.
						mCallback.pullDownTypeCallback(mTextView.getText().toString(), count);
						mHandler.sendEmptyMessage(KEY_POPWINDOW_DISMISS);
					}
				});
				
				item_layout.addView(mTextView);
				
				root_layout.addView(mImageView);
				root_layout.addView(item_layout);
			}
		}
		return root_layout;
	}

	/**
	 * Nothing is dimmed on show, so there is nothing to restore on close.
	 */
	@Override
	public void onDismiss() {

	}
}
