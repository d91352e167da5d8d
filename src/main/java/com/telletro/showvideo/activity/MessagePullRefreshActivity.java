/*
 * Gives message list screens a pull-down frame that loads one page per pull. The subclass reads a
 * page counter while building each request, and requestLoadComplete rolls that counter back when a
 * page fails. Helper methods switch between the loading view and the grid and show a no-data text.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉加载的消息列表页的基类。子类先 setContentView（布局里有
 * grid_view_with_header_and_footer_ptr_frame、grid_view_with_header_and_footer、nodata、
 * liveroom_loading_layout），再调 super.onCreate。每次下拉调一次 getListData 取下一页：
 * getCurPage 是这次请求的页码，请求发出后加一，所以回调里第一页读到的是 2。
 */
public abstract class MessagePullRefreshActivity extends MyAcitvity {

	protected PtrClassicFrameLayout mPtrFrame;
	protected GridViewWithHeaderAndFooter mGridView;
	protected LinearLayout liveroom_loading_layout;
	protected TextView nodata;

	/**
	 * Holds the page to request next; it is never below 1.
	 */
	private int mCurPage = 1;

	/** 按 getCurPage 请求一页数据 */
	protected abstract void getListData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These lookups need the subclass's layout to be in place already, which is why
		// setContentView must come before super.onCreate.
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
		liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);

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
				// Each pull that reaches a refresh requests exactly one more page.
				getOnHeaderRefresh();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
	}

	protected int getCurPage() {
		return mCurPage;
	}

	/** 请求下一页 */
	protected void getOnHeaderRefresh() {
		// getListData must read getCurPage synchronously, before the increment below. For example,
		// on the first pull getListData sees 1, and then the counter becomes 2.
		getListData();
		mCurPage++;
	}

	/** 这一页没有取到：收起下拉头和加载中，页码退回，下次下拉再取这一页 */
	protected void requestLoadComplete() {
		// For example, after a first pull the counter is 2, and a failure brings it back to 1 so
		// the same page is requested again. A counter that is already 1 stays at 1.
		if (mCurPage > 1) {
			mCurPage--;
		}
		if (mPtrFrame != null) {
			mPtrFrame.refreshComplete();
		}
		liveroom_loading_layout.setVisibility(View.GONE);
	}

	/** 加载中与列表二选一显示 */
	protected void loadingResetShow(int value) {
		// Any id other than the grid's shows the loading view instead.
		if (value == R.id.grid_view_with_header_and_footer) {
			liveroom_loading_layout.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
		} else {
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
		}
	}

	/** 没有数据时显示提示文字 text */
	protected void setDataShow(boolean isNodata, String text) {
		if (isNodata) {
			nodata.setVisibility(View.VISIBLE);
			nodata.setText(text);
		} else {
			nodata.setVisibility(View.GONE);
		}
	}
}
