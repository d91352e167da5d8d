/*
 * Paged grid of cars for purchase, with pull-to-refresh and load-more. onCreate builds the views
 * and requests page 1. Each request sets isRequesting and sends message 10069 through HttpMessage.
 * The handler merges the reply into mGetBuyCarList, which is shared with the adapter, and
 * resetView then clears the busy flag and redraws the grid. Pulling down resets page to 1, and
 * scrolling near the end asks for the next page while canRequest is true.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.adapter.GetBuyCarListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetBuyCarListRq;
import com.telletro.showvideo.http.entity.GetBuyCarListRs;
import com.telletro.showvideo.http.entity.GetBuyCarListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;

/**
 * Description - 购买座驾列表
 */
public class UyiGetBuyCarListActivity extends MyAcitvity {
    /**
     * 显示标题
     */
    private TextView titleTextView;
    /**
     * 返回按钮
     */
    private Button leftBtn;
    /**
     * 购车说明按钮
     */
    private Button rightBtn;
    /**
     * ui dialog处理类
     */
    private MyDialog mMyDialog;

    /**
     * 本地用户信息
     */
    private LoginEntity mLoginEntity;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<GetBuyCarListRsEntity> mGetBuyCarList = new ArrayList<GetBuyCarListRsEntity>();

    /**
     * Next page number to request. It advances only after a reply whose result is "1", so a failed
     * page is asked for again on the next attempt.
     */
    private int page = 1;
    /**
     * Set before each request and cleared in resetView. It keeps refresh and load-more from
     * sending overlapping requests.
     */
    protected boolean isRequesting = false;
    private View mLoadView;
    /**
     * Becomes false when a later page comes back empty or the list is null; a successful page-1
     * reply sets it true again.
     */
    private boolean canRequest = true;

    private GridViewWithHeaderAndFooter gridView;
    private PtrClassicFrameLayout mPtrFrame;
    private LinearLayout loading_layout;

    private GetBuyCarListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getbuycarlist);
        mMyDialog = MyDialog.getInstance();
        // Read once and may be null; requests then carry userid "-1", and the adapter receives the
        // null entity.
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        init();
        getBuyCarListRq();
    }

    private void init() {
        topInit();
        centerInit();
    }

    private void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.car_res_buycar1));
        titleTextView.getPaint().setFakeBoldText(true);

        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);

        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.activity_usehelp);
        rightBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.GONE);
    }

    private void centerInit() {
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        // Shown until the first reply arrives; setNoData reuses the same layout as the empty-state
        // message.
        loading_layout.setVisibility(View.VISIBLE);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view_with_header_and_footer);
        // The footer is added before setAdapter and hidden; it is shown only while a further page
        // loads.
        mLoadView = LayoutInflater.from(this).inflate(R.layout.kryptanium_adapterview_footer, null);
        mLoadView.findViewById(R.id.footer_layout).setBackgroundResource(R.color.ue_myinfo_bg);
        gridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);

        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull made while a request is pending sends nothing new. refreshComplete is
                // called by resetView when the pending reply arrives, which also ends this pull's
                // indicator.
                if (!isRequesting) {
                    page = 1;
                    getBuyCarListRq();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when at most one item remains below the visible ones and the grid holds
                // more than two items. Example: 20 items, first visible 14 and 5 visible gives 20
                // - 19 = 1, so the next page is requested. With two or fewer items it never fires.
                if (totalItemCount > 2 && totalItemCount - (firstVisibleItem + visibleItemCount) <= 1) {
                    if (canRequest && !isRequesting) {
                        mLoadView.setVisibility(View.VISIBLE);
                        getBuyCarListRq();
                    }
                }

            }
        });
        mAdapter = new GetBuyCarListAdapter(UyiGetBuyCarListActivity.this, mLoginEntity, mGetBuyCarList);
        gridView.setAdapter(mAdapter);
    }

    private void getBuyCarListRq() {
        isRequesting = true;
        GetBuyCarListRq mGetBuyCarListRq = new GetBuyCarListRq();
        // Requests without a login record or userid still get the list, sent with userid "-1".
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            mGetBuyCarListRq.userid = mLoginEntity.userid;
        } else {
            mGetBuyCarListRq.userid = "-1";
        }

        mGetBuyCarListRq.page = page + "";
        mGetBuyCarListRq.version = UpdataVersionLogic.mCurrentVersion;
        mGetBuyCarListRq.channelID = LocalInformation.getChannelId(UyiGetBuyCarListActivity.this);
        new HttpMessage(mHandler, 10069, mGetBuyCarListRq);
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SystemControllerUtil.getInstance(UyiGetBuyCarListActivity.this).shutdownKeybroad(leftBtn);
                    mMyDialog.getProgressDialog(UyiGetBuyCarListActivity.this, null);
                    break;
                case 10069:
                    // Hidden on every reply; setNoData may show it again as the empty-state
                    // message.
                    loading_layout.setVisibility(View.GONE);
                    GetBuyCarListRs mGetBuyCarListRs = msg.getData().getParcelable("result");
                    // A null result shows the empty state only when nothing is displayed yet. When
                    // items are already shown, the list is kept and only resetView runs.
                    if (mGetBuyCarListRs == null && mAdapter.getCount() == 0) {
                        setNoData(getString(R.string.error_nodata));
                    } else if (mGetBuyCarListRs != null && "0".equals(mGetBuyCarListRs.result)) {
                        mMyDialog.getToast(UyiGetBuyCarListActivity.this, mGetBuyCarListRs.msg);
                        if (mAdapter.getCount() == 0) {
                            setNoData(getString(R.string.error_nodata));
                        }
                    } else if (mGetBuyCarListRs != null && "1".equals(mGetBuyCarListRs.result)) {
                        if (mGetBuyCarListRs.list != null) {
                            // Page 1 replaces the list and re-enables paging; later pages append,
                            // and an empty later page stops further loads.
                            if (page == 1) {
                                canRequest = true;
                                mGetBuyCarList.clear();
                                mGetBuyCarList.addAll(mGetBuyCarListRs.list);
                            } else if (page > 1) {
                                canRequest = mGetBuyCarListRs.list.size() <= 0 ? false : true;
                                mGetBuyCarList.addAll(mGetBuyCarListRs.list);
                            }

                            if (mGetBuyCarList.size() == 0) {
                                setNoData(getString(R.string.error_nodata));
                            }
                        } else {
                            canRequest = false;
                        }
                        // Advances even when the list is null, while canRequest has already
                        // stopped further scrolling loads.
                        page++;
                    }
                    resetView();
                    break;
            }
            return false;
        }
    });

    /**
     * Runs after every 10069 reply whatever its outcome, so isRequesting is cleared, the footer is
     * hidden and the pull indicator is ended each time.
     */
    private void resetView() {
        isRequesting = false;
        if (mLoadView != null) {
            mLoadView.setVisibility(View.GONE);
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn: // 返回按钮
                SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
                finish();
                break;
            case R.id.rightBtn: // 购车说明
                // The dialog only shows the explanation text; its callback ignores the result.
                mMyDialog.getAlertDialog(UyiGetBuyCarListActivity.this, getString(R.string.car_res_aboutbuycar), getString(R.string.car_res_buycar_dialog), null, false, new UyiCommonCallBack() {

                    @Override
                    public void commonCallback(boolean isSuccess, String successDes,
                                               String failReason) {
                    }
                });
                break;
        }
    }

    /**
     * 设置无数据
     */
    private void setNoData(String reason) {
        // The loading layout becomes the empty state: its progress bar is hidden and its text is
        // replaced with reason.
        loading_layout.setVisibility(View.VISIBLE);
        loading_layout.findViewById(R.id.progressbar).setVisibility(View.GONE);
        TextView noDataText = (TextView) loading_layout.findViewById(R.id.loading_tv);
        noDataText.setText(reason);
    }


}
