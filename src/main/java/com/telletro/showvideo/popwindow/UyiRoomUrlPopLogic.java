/*
 * Shows a web page in a popup window anchored to the bottom of the screen, with pull-to-refresh
 * around the WebView. The constructor works out the popup height from the screen size. The first
 * showPopupWindow call inflates the layout, sets up the WebView and builds the popup; later calls
 * reuse that WebView and only load the new URL. A JavaScript bridge passes chat-room entry
 * requests from the page to the caller's callback. Finishing a page load, or a load error, ends
 * any running refresh.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.PhoneInformationUtil;

public class UyiRoomUrlPopLogic implements View.OnClickListener{
	//主界面
	private Activity mActivity;
	//主窗口
	private View mRootView;
	//弹出窗口
	private PopupWindow mPopupWindow;
	
	private WebView mWebView;
	//上下刷新
	private PtrClassicFrameLayout mPtrFrame;
	//手机信息
	private PhoneInformationUtil mPhoneUtil;
	//传递WebView事件
	private WebJSNativeInvoke.WebJSNativeCallBack mCallBack;
	//路径
	private String mUrl;
	
	//屏幕信息
	private int mScreenW = 0;
	private int mScreenH = 0;
	
	private int mStatusBarH = 0;
	//窗口高度
	private int windowsSize = 0;
	
	
	/**
	 * 构造方法
	 */
	public UyiRoomUrlPopLogic(Activity at , WebJSNativeInvoke.WebJSNativeCallBack callback){
		this.mActivity = at;
		this.mCallBack = callback;
		
		mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
        mScreenW = mPhoneUtil.getScreenW();
        mScreenH = mPhoneUtil.getScreenH();
        
        mStatusBarH = mPhoneUtil.getStatusBarHeight();
        
        // Height left below a 4:3 area the width of the screen, plus the status bar, using integer
        // division; for a 1080x1920 screen with a 60 px status bar this is 1920 - (810 + 60) =
        // 1050.
        windowsSize = mScreenH-(mScreenW*3/4+mStatusBarH);
	}
	
	/**
	 * 获取实例
	 */
	public static UyiRoomUrlPopLogic getInstance(Activity at,WebJSNativeInvoke.WebJSNativeCallBack callback){
		return new UyiRoomUrlPopLogic(at,callback);
	}
	
	/**
	 * Returns this so calls can be chained. The height is only read when the popup is built, so it
	 * must be called before the first showPopupWindow to take effect.
	 */
	public UyiRoomUrlPopLogic setWindowsSize(int window) {
		windowsSize = window;
		return this;
	}

	/**
	 * 显示窗口
	 */
	public void showPopupWindow(String url){
		try {
			this.mUrl = url;
			// A null or empty URL does nothing, not even showing an existing popup.
			if(!TextUtils.isEmpty(this.mUrl)){
				// On the first call, setCurrentView assigns mWebView and loads the URL itself, so
				// the else branch needs the popup to exist already.
				if(mPopupWindow == null){
					mRootView = mActivity.getLayoutInflater().inflate(R.layout.activity_showwebview, null);
					setCurrentView(mRootView);
					mPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, windowsSize);
				} else {
					mWebView.loadUrl(this.mUrl);
				}
		
				mPopupWindow.setFocusable(true);
				mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
				// A non-null background lets the popup, once focusable, close on an outside touch
				// or the back key.
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
			}
		} catch (Exception e) {
		}
	}
	
	private void setCurrentView(View view){
		//找到对象
		view.findViewById(R.id.top_layout).setVisibility(View.GONE);
		mWebView = (WebView) view.findViewById(R.id.webview);
		mWebView.setInitialScale(25);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		// Page scripts reach this bridge as "webObj". Chat-room requests are forwarded only when
		// the caller gave a callback.
		mWebView.addJavascriptInterface(new WebJSNativeInvoke(mActivity,new WebJSNativeInvoke.WebJSNativeCallBack(){
			@Override
			public void enterChatRoom(ChatroomRsEntity room) {
				if(mCallBack != null){
					mCallBack.enterChatRoom(room);
				}
			}
		}), "webObj");

		mWebView.setWebChromeClient(new WebChromeClient() { 
			@Override 
			public void onProgressChanged(WebView view, int newProgress) {   
				// Only a fully loaded page ends the refresh header. The null check covers progress
				// that arrives before mPtrFrame is assigned further down.
				if(newProgress==100){
					if(mPtrFrame != null){
						mPtrFrame.refreshComplete();
					}
				}
			}
		}); 

		mWebView.loadUrl(this.mUrl);

		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setWebViewClient(new MyWebViewClient());
		
		//上下滑动刷新控件
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_layout);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		//设置拖动距离
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		// False makes the refresh start when the user releases the pull, not as soon as it passes
		// the threshold.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull reloads whatever page is showing now, which may not be mUrl.
				mWebView.reload();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
	}
	
	/**
	 * Does nothing if the popup was never created.
	 */
	public void dismissDialog(){
		if(mPopupWindow != null){
			mPopupWindow.dismiss();
		}
	}
	
	private class MyWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each link the page follows is passed to CommonData.loadLink with both the first URL
			// and the new one. Returning true stops the WebView from loading the link by itself.
			CommonData.loadLink(view, mUrl, url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Ends the refresh header on a failed load too, since progress may not reach 100.
			if(mPtrFrame != null){
				mPtrFrame.refreshComplete();
			}
		}

	}
	
	@Override
	public void onClick(View v) {
	
	}
}
