/*
 * Pages through the members waiting for review. showCheckMemberListLogic must be called first: it
 * creates the main-looper handler, inflates and wires the view, and sends the page-1 request. A
 * header refresh resets mPage to 1 and replaces memberlist, while nearing the end of the list
 * loads mPage and appends to it. The handler decides which of the two it is from isHeaderRefresh,
 * and memberlist is shared by reference with CheckMemberListAdapter.
 */
package com.telletro.showvideo.function.logic;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiAbovePLeaderActivity;
import com.telletro.showvideo.adapter.CheckMemberListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.http.entity.NewAGCheckMemberListRq;
import com.telletro.showvideo.http.entity.NewAGCheckMemberListRs;
import com.telletro.showvideo.http.entity.NewAGCheckMemberListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 新人审核：分页查询申请加入军团的成员（10063），列表由 CheckMemberListAdapter 显示，
 * 审核后由适配器调用 onHeaderRefresh 重新查询。
 */
public class CheckMemberListLogic {
	/**
	 * Returns a new object on every call, so each caller gets its own list and paging state.
	 */
	public static CheckMemberListLogic getInstance() {
		return new CheckMemberListLogic();
	}

	public ArrayList<NewAGCheckMemberListRsEntity> memberlist = new ArrayList<NewAGCheckMemberListRsEntity>();
	private CheckMemberListAdapter mAdapter;
	private UyiAbovePLeaderActivity mActivity;
	private View mCheckMemberView;
	private LoginEntity mLoginEntity;
	private ListView mListView;
	private View mLoadView;
	private RelativeLayout nodata_layout;
	private TextView nodata_textview;
	private LinearLayout loading_layout;
	private Handler mHandler;
	/**
	 * The next page to request. It goes up after every successful reply, so once page 1 has loaded
	 * it is 2.
	 */
	private int mPage = 1;
	private boolean isHeaderRefresh;
	private boolean isFooterRefresh = false;
	/**
	 * Set to false when a page comes back empty, which stops loading on scroll until the next
	 * header refresh sets it true again.
	 */
	private boolean isRequest = true;
	private PtrClassicFrameLayout mPtrFrame;

	public View showCheckMemberListLogic(UyiAbovePLeaderActivity activity, UyiCommonCallBack callback) {
		mActivity = activity;
		mLoginEntity = DB_CommonData.getLoginInfo(activity);
		mHandler = new Handler(activity.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 10063:// 申请成员列表返回
					NewAGCheckMemberListRs mCheckMemberListRs = msg.getData().getParcelable("result");
					// On a failed reply mPage is not advanced, so the next scroll load asks for
					// the same page again.
					if (mCheckMemberListRs == null || !"1".equals(mCheckMemberListRs.result)) {
						// A failed footer load keeps the rows already shown. The no-data view
						// replaces them only on a header refresh or when nothing is loaded yet.
						if (isHeaderRefresh || memberlist.size() == 0) {
							nodatashow(false);
						}
					} else {
						nodatashow(true);
						// This also advances after an empty page, but isRequest then blocks any
						// further scroll loads.
						mPage = mPage + 1;
						if (isHeaderRefresh) {
							isRequest = true;
							memberlist.clear();
							if (mCheckMemberListRs.memberlist != null && mCheckMemberListRs.memberlist.size() > 0) {
								memberlist.addAll(mCheckMemberListRs.memberlist);
							} else {
								// A successful first page with no members still shows the no-data
								// view.
								nodatashow(false);
							}
						} else {
							if (mCheckMemberListRs.memberlist != null && mCheckMemberListRs.memberlist.size() > 0) {
								memberlist.addAll(mCheckMemberListRs.memberlist);
							} else {
								isRequest = false;
							}
						}
						mAdapter.notifyDataSetChanged();
					}
					// After any reply both flags are cleared, the loading footer is removed and
					// the pull indicator is ended, so the next load can start.
					isHeaderRefresh = false;
					isFooterRefresh = false;
					// The footer is removed only when present, because a header refresh never adds
					// it.
					if (mListView.getFooterViewsCount() > 0) {
						mListView.removeFooterView(mLoadView);
					}
					mPtrFrame.refreshComplete();
					break;
				default:
					break;
				}
				return false;
			}
		});
		mCheckMemberView = activity.getLayoutInflater().inflate(R.layout.activity_userlist, null);
		init(callback);
		onHeaderRefresh();
		return mCheckMemberView;
	}

	private void init(UyiCommonCallBack callback) {
		// The list layout is reused here without its top bar.
		mCheckMemberView.findViewById(R.id.top_layout).setVisibility(View.GONE);
		nodata_layout = (RelativeLayout) mCheckMemberView.findViewById(R.id.nodata_layout);
		nodata_textview = (TextView) mCheckMemberView.findViewById(R.id.nodata_textview);
		loading_layout = (LinearLayout) mCheckMemberView.findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.VISIBLE);

		mPtrFrame = (PtrClassicFrameLayout) mCheckMemberView
				.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull while a footer load is running is ignored. Its indicator then ends when
				// that footer reply calls refreshComplete.
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}
		});

		mLoadView = mActivity.getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
		mListView = (ListView) mCheckMemberView.findViewById(R.id.listView);
		// Adding the footer before setAdapter makes the list wrap its adapter so that footers can
		// be added and removed later. It is removed straight away so it shows only while loading.
		mListView.addFooterView(mLoadView);
		mAdapter = new CheckMemberListAdapter(mActivity, this, mLoginEntity, memberlist, callback);
		mListView.setAdapter(mAdapter);
		mListView.removeFooterView(mLoadView);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: with 20 rows, first visible 15 and 4 visible, 20 - 19 = 1 is below 2,
				// so the next page loads. isFooterRefresh is set at once, so the onScroll calls
				// that follow add no second footer.
				if (totalItemCount > 2 && (totalItemCount - (firstVisibleItem + visibleItemCount) < 2)
						&& !isFooterRefresh && isRequest) {
					mListView.addFooterView(mLoadView);
					onFooterRefresh();
				}
			}
		});
		mListView.setCacheColorHint(Color.WHITE);
		mListView.setDivider(null);
	}

	/**
	 * 从第一页重新查询
	 */
	public void onHeaderRefresh() {
		// The flag is set before the request so the reply replaces the list instead of appending
		// to it.
		isHeaderRefresh = true;
		mPage = 1;
		requestCheckMemberList(mPage);
	}

	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestCheckMemberList(mPage);
	}

	private void requestCheckMemberList(int page) {
		NewAGCheckMemberListRq mCheckMemberListRq = new NewAGCheckMemberListRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mCheckMemberListRq.userid = mLoginEntity.userid;
		} else {
			// "-1" is sent when there is no logged-in user id.
			mCheckMemberListRq.userid = "-1";
		}
		if (mLoginEntity != null) {
			mCheckMemberListRq.groupid = mLoginEntity.groupid;
		}
		// The position and group id come from the host activity at request time, not from a cached
		// value.
		mCheckMemberListRq.mypositon = mActivity.getPosition();
		mCheckMemberListRq.agid = mActivity.getAGId();
		mCheckMemberListRq.page = "" + page;
		mCheckMemberListRq.version = UpdataVersionLogic.mCurrentVersion;
		mCheckMemberListRq.channelID = LocalInformation.getChannelId(mActivity);
		new HttpMessage(mHandler, 10063, mCheckMemberListRq);
	}

	private void nodatashow(boolean isdata) {
		if (isdata) {
			nodata_layout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.GONE);
			nodata_layout.setVisibility(View.VISIBLE);
			nodata_textview.setText(mActivity.getString(R.string.error_nodata));
		}
		// The loading view is hidden in both cases, so the first reply of any kind ends the
		// initial spinner.
		loading_layout.setVisibility(View.GONE);
	}
}
