/*
 * Shows one category of groups as a paged, single-column list with pull-to-refresh and load-more
 * on scroll. A pull (or first visibility with an empty list) calls onHeaderRefresh, which resets
 * to page 1. Scrolling near the bottom calls onFooterRefresh for the next page. Both build a
 * request in requestGetAGListByType, and the reply reaches the handler as message 10075, which
 * merges it into mAGList. The flags isHeaderRefresh and isFooterRefresh mark the load in flight,
 * and resetView clears them after every reply.
 */
package com.telletro.showvideo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiAGInfoActivity;
import com.telletro.showvideo.adapter.HotAGAdapter;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetAGListByTypeRq;
import com.telletro.showvideo.http.entity.GetAGListByTypeRs;
import com.telletro.showvideo.http.entity.GetAGListByTypeRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 热门公会
 */
@SuppressLint("ValidFragment")
public class UyiHotAGFragment extends Fragment implements AdapterView.OnItemClickListener{
    private Activity mActivity;
    private LoginEntity mLoginEntity;
    private GridViewWithHeaderAndFooter mGridView;
    private HotAGAdapter mHotAGAdapter;
    // 列表底部的加载视图
    protected View mLoadView;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * The same list object is handed to HotAGAdapter, and the handler edits it in place before
     * calling notifyDataSetChanged, so it must only be touched on the main thread.
     */
    private ArrayList<GetAGListByTypeRsEntity> mAGList = new ArrayList<>();
    /**
     * isRequest stays true until a load-more reply brings an empty page; a later header refresh
     * sets it back to true.
     */
    protected boolean isHeaderRefresh , isFooterRefresh = false, isRequest = true;
    /**
     * Category code sent as the request type; replies whose type differs from it are not merged.
     */
    private String mType = "1";
    /**
     * Next page to request: reset to 1 by a header refresh and incremented after each successful
     * reply.
     */
    private int mPage = 1;
    private boolean isVisibleToUser;

    protected LinearLayout liveroom_loading_layout;
    private TextView nodata;

    public UyiHotAGFragment(){}
    /**
     * Maps the tab position to a type code: 0→"1", 1→"2", 2→"4", 3→"3". Any other position keeps
     * the default "1".
     */
    public UyiHotAGFragment(int position){
        if(position ==0){
            mType = "1";
        }else if(position == 1){
            mType = "2";
        }else if(position == 2){
            mType = "4";
        }else if(position == 3){
            mType = "3";
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // This can run before onCreate, when mActivity is still null and the request returns
        // early, so onCreateView repeats the same check.
        if(isVisibleToUser && mAGList.size() <=0){
            onHeaderRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);

        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid_view_with_header_and_footer);

        mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null);
        // The footer is added before setAdapter and stays hidden until a load-more starts.
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);

        mGridView.setNumColumns(1);
        mGridView.setPadding(0,0,0,0);
        mGridView.setVerticalSpacing(0);
        mGridView.setHorizontalSpacing(0);

        mHotAGAdapter = new HotAGAdapter(mActivity, mAGList, ImageLoader.getInstance());
        mGridView.setAdapter(mHotAGAdapter);

        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 接近列表底部时加载下一页
                if ((totalItemCount > 2)
                        && ((totalItemCount - (firstVisibleItem + visibleItemCount) < 2))
                        && !isFooterRefresh && !isHeaderRefresh && isRequest) {
                    mLoadView.setVisibility(View.VISIBLE);
                    // 载入更多
                    onFooterRefresh();

                }
            }
        });

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release rather than while still pulling.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Skips a header reload while a footer load is in flight, so the two replies are
                // not mixed.
                if (!isFooterRefresh){
                    onHeaderRefresh();
                }

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        liveroom_loading_layout = (LinearLayout) view.findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) view.findViewById(R.id.nodata);

        // Shows the loading layout until the first reply decides between the list and the no-data
        // text.
        loadingResetShow(R.id.liveroom_loading_layout);

        if(isVisibleToUser && mAGList.size() <=0){
            onHeaderRefresh();
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mAGList directly, and the row's groupid goes to the detail screen
        // under the key "groupid".
        startActivity(new Intent(mActivity, UyiAGInfoActivity.class).putExtra("groupid",mAGList.get(position).groupid));
    }
    // 上拉刷新监听
    private void onFooterRefresh() {
        isFooterRefresh = true;
        requestGetAGListByType();
    }

    // 下拉刷新监听
    private void onHeaderRefresh() {
        isHeaderRefresh = true;
        // Page goes back to 1 so the reply replaces the list instead of appending to it.
        mPage = 1;
        requestGetAGListByType();
    }

    private void requestGetAGListByType() {
        if(mActivity == null) return;
        GetAGListByTypeRq mGetAGListByTypeRq = new GetAGListByTypeRq();
        // Users without a login entry or with an empty userid are sent as "-1".
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            mGetAGListByTypeRq.userid = mLoginEntity.userid;
        }else{
            mGetAGListByTypeRq.userid = "-1";
        }
        mGetAGListByTypeRq.type = mType;
        mGetAGListByTypeRq.page = ""+mPage;
        mGetAGListByTypeRq.channelID = LocalInformation.getChannelId(mActivity);
        mGetAGListByTypeRq.version = UpdataVersionLogic.mCurrentVersion;
        // The reply comes back to this fragment's handler with what == 10075 and the parsed
        // response under the key "result".
        new HttpMessage(handler,10075,mGetAGListByTypeRq);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10075:
                    GetAGListByTypeRs mGetAGListByTypeRs = msg.getData().getParcelable("result");
                    // A missing or "0" result clears the list and shows the no-data text only on a
                    // header refresh; a failed load-more leaves the current rows as they are.
                    if (null == mGetAGListByTypeRs) {
                        if(isHeaderRefresh){
                            mAGList.clear();
                            loadingResetShow(R.id.nodata);
                        }
                    } else if (mGetAGListByTypeRs.result.equals("0")) {
                        if(isHeaderRefresh){
                            mAGList.clear();
                            loadingResetShow(R.id.nodata);
                        }
                    } else if ("1".equals(mGetAGListByTypeRs.result) && mType.equals(mGetAGListByTypeRs.type)) {
                        loadingResetShow(R.id.gridView);
                        // Incremented on every success, so after page 1 the next load-more asks
                        // for page 2.
                        mPage ++;
                        if (isHeaderRefresh){
                            isRequest = true;
                            // On a header refresh an empty page empties the list, and a non-empty
                            // page replaces its contents.
                            if(mGetAGListByTypeRs.list != null && mGetAGListByTypeRs.list.size() > 0){
                                mAGList.clear();
                                ArrayList<GetAGListByTypeRsEntity> getAGListByTypeRsList = mGetAGListByTypeRs.list;
                                if(getAGListByTypeRsList != null && getAGListByTypeRsList.size() >0){
                                    for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
                                        mAGList.add(getAGListByTypeRsList.get(i));
                                    }
                                }
                            }else{
                                mAGList.clear();
                            }
                        }else{
                            ArrayList<GetAGListByTypeRsEntity> getAGListByTypeRsList = mGetAGListByTypeRs.list;
                            if(getAGListByTypeRsList != null && getAGListByTypeRsList.size() >0){
                                for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
                                    mAGList.add(getAGListByTypeRsList.get(i));
                                }
                            }else{
                                // An empty page during load-more stops further scroll-triggered
                                // loads until the next header refresh.
                                isRequest = false;
                            }
                        }
                    }
                    // Runs for every 10075 reply, whatever its outcome, so the flags, footer and
                    // pull header never stay in the loading state.
                    resetView();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 复位
     */
    private void resetView() {
        isHeaderRefresh = false;
        isFooterRefresh = false;
        if(mLoadView != null){
            mLoadView.setVisibility(View.GONE);
        }
        if(mPtrFrame != null){
            // Ends the pull-to-refresh animation started by onRefreshBegin.
            mPtrFrame.refreshComplete();
        }
        if(mHotAGAdapter != null){
            mHotAGAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches between the loading layout and the no-data text by the given id. R.id.gridView
     * hides both, and any unknown id falls back to the loading state. The grid's own visibility is
     * never changed here.
     */
    private void loadingResetShow(int value) {
        switch (value) {
            case R.id.liveroom_loading_layout:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;
            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                break;

            case R.id.gridView:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                break;
            default:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;

        }
    }
}
