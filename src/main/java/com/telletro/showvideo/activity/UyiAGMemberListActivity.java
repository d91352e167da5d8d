/*
 * Lists the members of one group, one page at a time, through request 10062. onHeaderRefresh (on
 * first load and on pull) resets the page to 1. onFooterRefresh (from the scroll listener) asks
 * for the current mPage. The handler uses isHeaderRefresh to decide between replacing and
 * appending. It uses isRequest to stop footer loads after an empty or failed later page. At the
 * end it always clears both flags, takes the footer out and ends the pull.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.PLeaderMemberAdapter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.NewAGMemberListRq;
import com.telletro.showvideo.http.entity.NewAGMemberListRs;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 军团成员列表：传入 "groupid"，分页查询成员（10062），下拉刷新、滑到底部加载下一页。
 */
public class UyiAGMemberListActivity extends MyAcitvity {
	private TextView titleTextView;
	private Button leftBtn;
	private ListView mListView;
	private View mLoadView;
	private RelativeLayout nodata_layout;
	private TextView nodata_textview;
	private LinearLayout loading_layout;
	private PtrClassicFrameLayout mPtrFrame;
	private PLeaderMemberAdapter mAdapter;
	private ArrayList<NewAGMemberListRsEntity> memberlist = new ArrayList<NewAGMemberListRsEntity>();
	private LoginEntity mLoginEntity;
	private String mGroupid;
	private int mPage = 1;
	/**
	 * True while a page-1 request is in flight; the handler uses it to replace rather than append.
	 */
	private boolean isHeaderRefresh;
	/**
	 * True while a next-page request is in flight; it blocks both another footer load and a pull
	 * refresh.
	 */
	private boolean isFooterRefresh = false;
	/**
	 * Whether the scroll listener may load another page.
	 */
	private boolean isRequest = true;

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10062:// 军团成员返回
				NewAGMemberListRs mAGMemberListRs = msg.getData().getParcelable("result");
				// On failure, the no-data view is shown only if this was a refresh or nothing is
				// listed yet, so a failed later page keeps the members already shown.
				if (mAGMemberListRs == null || !"1".equals(mAGMemberListRs.result)) {
					if (isHeaderRefresh || memberlist.size() == 0) {
						nodatashow(false);
					}
					// A failed next page also stops paging, until a successful refresh sets
					// isRequest again.
					if (isFooterRefresh) {
						isRequest = false;
					}
				} else {
					nodatashow(true);
					// Every success advances the page. For example, page 1 with 20 members leaves
					// mPage at 2 for the next footer load.
					mPage = mPage + 1;
					if (isHeaderRefresh) {
						isRequest = true;
						memberlist.clear();
						if (mAGMemberListRs.memberlist != null && mAGMemberListRs.memberlist.size() > 0) {
							memberlist.addAll(mAGMemberListRs.memberlist);
						} else {
							// A successful but empty first page switches back to the no-data view
							// after the nodatashow(true) call above.
							nodatashow(false);
						}
					} else {
						if (mAGMemberListRs.memberlist != null && mAGMemberListRs.memberlist.size() > 0) {
							memberlist.addAll(mAGMemberListRs.memberlist);
						} else {
							// An empty later page means no more pages, so the scroll listener
							// stops requesting.
							isRequest = false;
						}
					}
					mAdapter.notifyDataSetChanged();
				}
				isHeaderRefresh = false;
				isFooterRefresh = false;
				// The footer is added only while a next page is loading, so it is removed only
				// when present.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userlist);
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mGroupid = getIntent().getStringExtra("groupid");
		init();
		// The first load goes through the refresh path, so its reply replaces the list.
		onHeaderRefresh();
	}

	private void init() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText("军团成员");
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);

		nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
		nodata_textview = (TextView) findViewById(R.id.nodata_textview);
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.VISIBLE);

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull during a next-page load does not start a second request.
				if (!isFooterRefresh) {
					onHeaderRefresh();
				}
			}
		});

		mLoadView = getLayoutInflater().inflate(R.layout.kryptanium_adapterview_footer, null);
		mListView = (ListView) findViewById(R.id.listView);
		// Adding a footer before setAdapter makes ListView wrap the adapter so footers can be
		// added and removed later. The footer is removed right away because it should only show
		// while loading.
		mListView.addFooterView(mLoadView);
		mAdapter = new PLeaderMemberAdapter(this, memberlist, mImageLoader);
		mListView.setAdapter(mAdapter);
		mListView.removeFooterView(mLoadView);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 接近列表底部时加载下一页
				if (totalItemCount > 2 && (totalItemCount - (firstVisibleItem + visibleItemCount) < 2)
						&& !isFooterRefresh && isRequest) {
					mListView.addFooterView(mLoadView);
					onFooterRefresh();
				}
			}
		});
	}

	private void onHeaderRefresh() {
		isHeaderRefresh = true;
		// A refresh always restarts at page 1, whatever page paging had reached.
		mPage = 1;
		requestAGMemberList(mPage);
	}

	private void onFooterRefresh() {
		isFooterRefresh = true;
		requestAGMemberList(mPage);
	}

	/**
	 * 查询一页成员，应答为 10062
	 */
	private void requestAGMemberList(int page) {
		NewAGMemberListRq mAGMemberListRq = new NewAGMemberListRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mAGMemberListRq.userid = mLoginEntity.userid;
			mAGMemberListRq.richeslevel = mLoginEntity.richeslevel;
			mAGMemberListRq.role = mLoginEntity.role;
			mAGMemberListRq.mypositon = mLoginEntity.mypositon;
		} else {
			mAGMemberListRq.userid = "-1";
			mAGMemberListRq.richeslevel = "-1";
			mAGMemberListRq.role = "-1";
			mAGMemberListRq.mypositon = "-1";
		}
		mAGMemberListRq.groupid = mGroupid;
		// The group id is sent in both groupid and agid.
		mAGMemberListRq.agid = mGroupid;
		mAGMemberListRq.type = "1";
		mAGMemberListRq.page = "" + page;
		mAGMemberListRq.version = UpdataVersionLogic.mCurrentVersion;
		mAGMemberListRq.channelID = LocalInformation.getChannelId(this);
		new HttpMessage(mHandler, 10062, mAGMemberListRq);
	}

	private void nodatashow(boolean isdata) {
		if (isdata) {
			nodata_layout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.GONE);
			nodata_layout.setVisibility(View.VISIBLE);
			nodata_textview.setText(getString(R.string.error_nodata));
		}
		// Either way the loading spinner is hidden, because a reply has arrived.
		loading_layout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}
}
