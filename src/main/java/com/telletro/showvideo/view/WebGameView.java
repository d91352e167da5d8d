/*
 * Builds a view tree by hand and returns it from getWebGameView: a vertical layout with a
 * fixed-height bar on top and a WebView that takes the rest. The title shows entity.roomname. The
 * back button only calls the listener set through setTopButtonListener, so closing is left to the
 * caller, which then calls onDestroy to stop and free the WebView. The page starts loading in the
 * constructor when the entity has a non-empty game_url; otherwise the WebView stays blank.
 */
package com.telletro.showvideo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewPopLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;

/**
 * 聊天室网页游戏：顶栏（返回键 + 游戏名）下面一个 WebView 打开游戏地址 game_url。
 */
public class WebGameView {

	private final Activity mActivity;
	private final LinearLayout mRootView;
	private WebView mWebView;
	private UyiChatroomGameViewPopLogic.WebGameViewListener mTopButtonListener;

	@SuppressLint("SetJavaScriptEnabled")
	public WebGameView(Activity activity, ChatroomRsEntity entity, LoginEntity loginEntity) {
		mActivity = activity;
		mRootView = new LinearLayout(activity);
		mRootView.setOrientation(LinearLayout.VERTICAL);
		mRootView.setBackgroundColor(Color.WHITE);

		RelativeLayout topBar = new RelativeLayout(activity);
		// 44 dp; it is also the square size of the back button, so the button fills the bar's
		// height.
		int barHeight = dp(44);
		Button leftBtn = new Button(activity);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		topBar.addView(leftBtn, leftParams);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks that come before a listener is set are dropped.
				if (mTopButtonListener != null) {
					mTopButtonListener.leftBtnCallback();
				}
			}
		});
		TextView title = new TextView(activity);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		title.setSingleLine();
		// A null entity or room name leaves the title empty.
		if (entity != null && entity.roomname != null) {
			title.setText(entity.roomname);
		}
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centered on the whole bar, independent of the back button.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		topBar.addView(title, titleParams);
		mRootView.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

		mWebView = new WebView(activity);
		// Script and DOM storage are both off by default in WebView, and both are turned on here
		// for the game page.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// 游戏里的跳转仍在这里打开
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true tells the WebView the URL was handled by the loadUrl call above.
				return true;
			}
		});
		// Height 0 with weight 1 gives the WebView all the height left below the bar.
		mRootView.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		if (entity != null && !TextUtils.isEmpty(entity.game_url)) {
			mWebView.loadUrl(entity.game_url);
		}
	}

	public View getWebGameView() {
		return mRootView;
	}

	/**
	 * 顶栏返回键的回调
	 */
	public void setTopButtonListener(UyiChatroomGameViewPopLogic.WebGameViewListener listener) {
		mTopButtonListener = listener;
	}

	/**
	 * 关掉游戏，释放 WebView
	 */
	public void onDestroy() {
		// The field is cleared at the end, so a second call does nothing.
		if (mWebView != null) {
			mWebView.stopLoading();
			// Taken out of the layout before destroy, so the root no longer holds a destroyed
			// view.
			mRootView.removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				mActivity.getResources().getDisplayMetrics());
	}
}
