/*
 * Shows one web page in a WebView inside a pull-to-refresh frame, configured from intent extras.
 * onCreate runs getInitInfo before init because topInit and centerInit read the url, title and
 * friend id fields it fills. Pulling the frame reloads the page, and the refresh header closes
 * when loading reaches 100 percent or an error is reported. Leaving through the back button or
 * back key ends in finish, which can first start a named activity.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.util.CommonData;

public class UyiWebPageActivity extends MyAcitvity
{
	/** topnav */
	private TextView titleTextView;
	private Button leftBtn;
	private WebView webView;
	private String mUrl, mTitle;
	/**
	 * mBackClassName holds the fully qualified class name from the "classname" extra; when set,
	 * finish opens that activity before this one closes.
	 */
	private String mFriendId,mBackClassName;

	private LoginEntity mLoginEntity;
	private PtrClassicFrameLayout mPtrFrame;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpage);
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		getInitInfo();
		init();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Read again on each resume so the field follows login info stored while another screen
		// was in front.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
	}

	/** 初始化 */
	public void init()
	{
		topInit();
		centerInit();
	}

	/**
	 * TopNav初始化
	 */
	public void topInit()
	{
		titleTextView = (TextView) findViewById(R.id.topTitle);		
		// With no title extra the bar starts blank, which lets onReceivedTitle fill it from the
		// page.
		if(!TextUtils.isEmpty(mTitle)){
			titleTextView.setText(mTitle);
		}else{
			titleTextView.setText("");
		}
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}

	/**
	 * centerNav初始化
	 */
	private void centerInit()
	{
		webView = (WebView) findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webView.setWebChromeClient(new WebChromeClient(){
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page title is used only when no title extra was given and the URL does not
				// contain the title, which skips titles that are just the address.
				if(!TextUtils.isEmpty(title) && !view.getUrl().contains(title) &&
						TextUtils.isEmpty(mTitle)){
					titleTextView.setText(title);
				}
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// mPtrFrame is null-checked because loading can start at loadUrl below before the
				// frame is assigned further down.
				if(newProgress == 100){
					if(mPtrFrame != null)
						mPtrFrame.refreshComplete();
				}
			}
		});
		// Without a url extra nothing is loaded and the view stays empty.
		if(!TextUtils.isEmpty(mUrl))
		{
			webView.loadUrl(mUrl);
		}
		// The object is given the title view and exposed to page scripts under the name "webObj".
		WebJSNativeInvoke mWebJSNativeInvoke=new WebJSNativeInvoke(this,mFriendId);
		mWebJSNativeInvoke.setTitleTextView(titleTextView);
		webView.addJavascriptInterface(mWebJSNativeInvoke,"webObj");
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new MyWebViewClient());
		
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Because of LOAD_NO_CACHE above, a reload fetches the page again instead of using
				// a cached copy.
				webView.reload();
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
	}

	/**
	 * 按返回键时让WebView后退一页,无法后退则关闭页面
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The key is consumed by returning true, so history steps never reach the default back
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
		{
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			back();
			// back() has already called finish by this point.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.leftBtn:
				back();
				break;
			default:
				break;
		}
	}
	private void getInitInfo()
	{
		Bundle mBundle=this.getIntent().getExtras();
		if(mBundle!=null){
			String url=mBundle.getString("url");
			if(!TextUtils.isEmpty(url)){
				mUrl=url;
			}

			String title=mBundle.getString("title");
			if(!TextUtils.isEmpty(title)){
				mTitle=title;
			}

			String friendId = mBundle.getString("friendid");
			if(!TextUtils.isEmpty(friendId)){
				mFriendId = friendId;
			}

			String backClassName =mBundle.getString("classname");
			if(!TextUtils.isEmpty(backClassName)){
				mBackClassName=backClassName;
			}
		}
	}
	/**
	 * Clears the WebView's child views, reports RESULT_OK to the caller, then closes through the
	 * overridden finish.
	 */
	public void back(){
		webView.removeAllViews();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void finish(){
		// If the class cannot be found, the error is only printed and the page still closes. The
		// slide animation follows startActivity so that it applies to that transition.
		if(!TextUtils.isEmpty(mBackClassName)){
			Class className;
			try {
				className = Class.forName(mBackClassName);
				startActivity(new Intent(this,className));
				overridePendingTransition(R.anim.slide_open_left_to_right, R.anim.slide_exit_left_to_right);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		super.finish();
	}
	private class MyWebViewClient extends WebViewClient
	{
		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			// Closing the header here too means a failed reload does not depend on the progress
			// callback to end the refresh.
			if(mPtrFrame != null)
				mPtrFrame.refreshComplete();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			/**
			 * 在当前WebView中打开同一主机的链接，其他地址在应用外打开
			 */
			CommonData.loadLink(view, mUrl, url);
			// Returning true stops the WebView from loading the link by itself.
			// CommonData.loadLink receives the start URL and the clicked URL and handles the link.
			return true;
		}
	}


}
