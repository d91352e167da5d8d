/*
 * Shows one tab of live rooms as a pull-to-refresh grid with an activity banner header, loading
 * pages from the server and appending them as the user scrolls. requestChatroomList builds the
 * request from the stored login entity, the page counter and, for fragment type "4", the last AMap
 * coordinates. The reply arrives on the handler, which updates chatroomList, the page counter, the
 * banner and the loading and no-data views, then calls resetView to clear the refresh flags.
 * Loading waits until the fragment is both visible and its view is built. For type "4", a location
 * fix (or a permission denial) comes before every request.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pritero.showvideo.function.logic.VideoJNIUtil;
import com.switfpass.pay.utils.MD5;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.app.CubeFragment;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RetentionQueneLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRs;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetHallActivityListEntity;
import com.telletro.showvideo.http.entity.GetRoomlListByTypeRq;
import com.telletro.showvideo.http.entity.RoomListTabsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pic.GlideImageLoader;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.RequestPermissionUtil;
import com.telletro.showvideo.viewholders.ChatroomRsItemHolder;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.runtime.Permission;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 直播间列表Fragment
 */
public class RoomLiveByTypeFragment extends CubeFragment implements OnBannerListener, AMapLocationListener {
    /**
     * Defaults to "1" and is replaced in onCreate by the tab entity's type. "4" routes every load
     * through location first, and "1" turns on retention records while scrolling.
     */
    private String mFragmentType = "1";                         //fragment类型
    private Activity mActivity;                                 //上下文
    private PhoneInformationUtil mPhoneUtils;                   //获取手机屏幕宽高度工具类
    private RoomListTabsEntity mRoomListTabsEntity;             //数据传递
    /**
     * Reset to 1 by a header refresh and incremented after each successful reply, so the next
     * footer load asks for the following page.
     */
    protected int page = 1;                                     //请求的页码 init=1
    protected boolean isFooterRefresh = false;                  // 是否上拉加载中...
    protected boolean isHeaderRefresh;                          //是否下拉刷新中
    protected boolean isRequest = true;                         //是否还有下一页数据 true可以进行请求更多数据，false不请求更多数据
    private MyDialog mMyDialog;                                 //对话框工具类
    private LoginEntity mLoginEntity;                           //登录实体类
    protected ArrayList<ChatroomRsEntity> chatroomList = new ArrayList<>();    //小房间列表
    private GridViewWithHeaderAndFooter mGridView = null;       // 表格
    protected View mLoadView = null;                            // 加载更多View
    private PtrClassicFrameLayout mPtrFrame;                    //刷新控件
    private ChatroomRsItemHolder mAdapter;                      //表格的适配器
    public AMapLocationClientOption mLocationOption = null;     //定位参数设置信息
    private AMapLocationClient mlocationClient = null;          //定位客户端
    protected String lng = "";                                  //经度
    protected String lat = "";                                  //纬度
    protected LinearLayout liveroom_loading_layout;             //加载视图
    private TextView nodata;                                    //暂无数据，网络异常视图
    private View mBannerHeader;                                 //头视图
    private Banner mBanner;                                     //轮播图
    /**
     * Set at the end of onCreateView, so setUserVisibleHint only loads once the views exist.
     */
    private boolean isOnCreateComplete = false;                 //用于页面生命周期检测赋值
    private boolean isVisibleToUser = false;                    //isVisibleToUser用于懒加载
    private ArrayList<GetHallActivityListEntity> mHallActivityList = new ArrayList<>();//活动轮播图数据

    /**
     * A factory that has to be called on an existing instance. It returns a new fragment carrying
     * the bundle, and onCreate reads the "entity" key from that bundle.
     */
    public Fragment getInstance(Bundle bundle) {
        RoomLiveByTypeFragment mDiscoverFragment = new RoomLiveByTypeFragment();
        mDiscoverFragment.setArguments(bundle);
        return mDiscoverFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Lazy loading: fetch only the first time the tab becomes visible with an empty list and
        // built views. A hint that arrives before onCreateView is handled there through
        // isVisibleToUser instead.
        if (isVisibleToUser && chatroomList.size() <= 0 && isOnCreateComplete) {
            if ("4".equals(mFragmentType)) {
                requestLocation();
            } else {
                requestChatroomList(10125, page, null);
            }
        }
        // Hiding the tab stops any room preview video the adapter is playing.
        if (!isVisibleToUser && mAdapter != null) {
            mAdapter.stopRoomlistVideo();
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        if (mAdapter != null) {
            mAdapter.stopRoomlistVideo();
        }
    }

    /**
     * Fills a GetRoomlListByTypeRq and sends it with the given message type. The reply comes back
     * to handler with msg.what equal to that type, which is why every caller passes 10125 to match
     * the handler's case.
     */
    synchronized void requestChatroomList(int type, int page, String currentUserid) {
        GetRoomlListByTypeRq mGetRoomlListByTypeRq = new GetRoomlListByTypeRq();
        if (mLoginEntity != null) {
            // A non-empty currentUserid overrides the stored user id. The other profile fields
            // always come from the login entity.
            mGetRoomlListByTypeRq.userid = TextUtils.isEmpty(currentUserid) ? mLoginEntity.userid : currentUserid;
            mGetRoomlListByTypeRq.richeslevel = mLoginEntity.richeslevel;
            mGetRoomlListByTypeRq.age = mLoginEntity.age;
            mGetRoomlListByTypeRq.address = mLoginEntity.address;
            mGetRoomlListByTypeRq.talentlevel = mLoginEntity.talentlevel;
            mGetRoomlListByTypeRq.isFCharge = mLoginEntity.isFCharge;
            mGetRoomlListByTypeRq.ischeckbday = mLoginEntity.ischeckbday;
            mGetRoomlListByTypeRq.experiencelevel = mLoginEntity.experiencelevel;
        } else {
            // With no stored login, every profile field is sent as "-1".
            mGetRoomlListByTypeRq.userid = "-1";
            mGetRoomlListByTypeRq.richeslevel = "-1";
            mGetRoomlListByTypeRq.age = "-1";
            mGetRoomlListByTypeRq.address = "-1";
            mGetRoomlListByTypeRq.talentlevel = "-1";
            mGetRoomlListByTypeRq.experiencelevel = "-1";
            mGetRoomlListByTypeRq.isFCharge = "-1";
            mGetRoomlListByTypeRq.ischeckbday = "-1";
        }
        mGetRoomlListByTypeRq.page = page + "";
        mGetRoomlListByTypeRq.type = mFragmentType;
        mGetRoomlListByTypeRq.channelID = LocalInformation.getChannelId(mActivity);
        mGetRoomlListByTypeRq.version = UpdataVersionLogic.mCurrentVersion;

        // Coordinates are sent only for type "4", and only when both are non-empty. Otherwise both
        // are "-1", which covers a failed fix or a denied permission.
        if ("4".equals(mFragmentType)) {
            if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
                mGetRoomlListByTypeRq.lat = lat;
                mGetRoomlListByTypeRq.lng = lng;
            } else {
                mGetRoomlListByTypeRq.lat = "-1";
                mGetRoomlListByTypeRq.lng = "-1";
            }
        } else {
            mGetRoomlListByTypeRq.lat = "-1";
            mGetRoomlListByTypeRq.lng = "-1";
        }
        new HttpMessage(handler, type, mGetRoomlListByTypeRq);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        mMyDialog = new MyDialog();
        mPhoneUtils = new PhoneInformationUtil(mActivity);
        // getArguments must not be null here. getInstance guarantees that by always setting a
        // bundle.
        mRoomListTabsEntity = (RoomListTabsEntity) getArguments().get("entity");
        if (mRoomListTabsEntity != null) {
            mFragmentType = mRoomListTabsEntity.type;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mGridView.setFocusable(true);
        // Reloads the login entity on every resume so that later requests use the current login
        // state.
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
        LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.root_layout);
        mLinearLayout.setBackgroundResource(R.color.white);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid_view_with_header_and_footer);
        mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null);

        // Banner轮播图
        mBannerHeader = LayoutInflater.from(mActivity).inflate(R.layout.banner_header, null);
        mBanner = (Banner) mBannerHeader.findViewById(R.id.banner);
        // The banner is square to the screen width at a quarter of its height. For example, a 1080
        // px screen gives a 1080 x 270 banner.
        mBanner.setLayoutParams(new AbsListView.LayoutParams(mPhoneUtils.getScreenW(), mPhoneUtils.getScreenW() / 4));
        mBanner.isAutoPlay(false);
        mBanner.setOnBannerListener(this);

        mGridView.addHeaderView(mBannerHeader);//添加headerView
        mGridView.addFooterView(mLoadView);
        // The footer stays hidden until onScroll starts a next-page load, and resetView hides it
        // again afterwards.
        mLoadView.setVisibility(View.GONE);
        // 设置Adapter
        mAdapter = new ChatroomRsItemHolder(mActivity, chatroomList, mFragmentType);
        mGridView.setAdapter(mAdapter);
        // 加载下一页
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 判断是否接近列表底部
                if (totalItemCount > 4 && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 4) {
                    // 判断是否上拉加载中...
                    // 判断是否有下一页
                    if (!isFooterRefresh && isRequest) {
                        mLoadView.setVisibility(View.VISIBLE);
                        onFooterRefresh();
                    }
                }
                if (mAdapter != null) {
                    // Passes the first visible position minus two, together with the visible
                    // count, so the adapter can decide which previews play.
                    mAdapter.setVisiableItem(firstVisibleItem - 2, visibleItemCount);
                }
                //数据回询
                if (totalItemCount > 0 && "1".equals(mFragmentType)) {
                    int id = firstVisibleItem + visibleItemCount;
                    for (int i = firstVisibleItem; i < id; i++) {
                        RetentionEntity retentionEntity = new RetentionEntity();
                        if (mLoginEntity != null) {
                            retentionEntity.uid = !TextUtils.isEmpty(mLoginEntity.userid) ? mLoginEntity.userid : "-1";
                            retentionEntity.rlevel = !TextUtils.isEmpty(mLoginEntity.richeslevel) ? mLoginEntity.richeslevel : "-1";
                        } else {
                            retentionEntity.uid = "-1";
                        }
                        // Visible positions can exceed the list size, for example header or footer
                        // rows. In that case the record keeps only the user fields and the type.
                        if (chatroomList.size() > i) {
                            ChatroomRsEntity chatroomRsEntity = chatroomList.get(i);
                            if (chatroomRsEntity != null) {
                                retentionEntity.rid = !TextUtils.isEmpty(chatroomRsEntity.roomid) ? chatroomRsEntity.roomid : "";
                                retentionEntity.tlevel = !TextUtils.isEmpty(chatroomRsEntity.usertalentlevel) ? chatroomRsEntity.usertalentlevel : "-1";
                            }
                        }
                        retentionEntity.type = "1";
                        RetentionQueneLogic.getInstance().saveToDB(retentionEntity);
                    }
                }
            }
        });
        // 刷新头部
        mPtrFrame.setLastUpdateTimeRelateObject(this);

        // Pull resistance, the pull distance that triggers a refresh relative to the header
        // height, and close timings in milliseconds. setPullToRefresh(false) refreshes on release,
        // not while pulling.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        //刷新头部,下拉刷新
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // A pull during a footer load starts no header refresh.
                if (!isFooterRefresh) {
                    onHeaderRefresh(null);
                }
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });

        liveroom_loading_layout = (LinearLayout) view.findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) view.findViewById(R.id.nodata);
        // The location client must exist before onHeaderRefresh, because type "4" calls
        // requestLocation, which does nothing while the client is null.
        initLocation();
        // Covers the case where the tab was made visible before its view was built.
        if (!isOnCreateComplete && isVisibleToUser) {
            onHeaderRefresh(null);
        }

        isOnCreateComplete = true;
        // Starts on the loading view. The handler switches to the grid or to the no-data view when
        // the first reply arrives.
        loadingResetShow(R.id.liveroom_loading_layout);
        return view;
    }

    // 上拉加载
    private void onFooterRefresh() {
        // Requests the current value of page, which the handler already advanced past the last
        // loaded page.
        isFooterRefresh = true;
        requestChatroomList(10125, page, null);
    }

    // 下拉刷新
    public void onHeaderRefresh(String CurrentUserid) {
        // Marks the load as a replace instead of an append and restarts at page 1. For type "4",
        // the request is sent from the location callback instead.
        isHeaderRefresh = true;
        page = 1;
        if ("4".equals(mFragmentType)) {
            requestLocation();
        } else {
            requestChatroomList(10125, page, CurrentUserid);
        }
        if (mAdapter != null) {
            mAdapter.stopRoomlistVideo();
        }
    }

    /**
     * Switches between three states: loading, no data, or grid (both overlays hidden). Any other
     * id falls back to loading.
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

    private void requestLocation() {
        if ("4".equals(mFragmentType) && mlocationClient != null) {
            // From API 23 on, location needs a runtime grant. Below that, the client starts
            // directly.
            if (Build.VERSION.SDK_INT >= 23) {
                RequestPermissionUtil.with(mActivity).permission(Permission.Group.LOCATION)
                        .setIsSelfhandleForDenied(true)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> strings) {
                                // Stop followed by start forces a new fix, which is delivered to
                                // onLocationChanged, and that callback sends the list request.
                                mlocationClient.stopLocation();
                                mlocationClient.startLocation();
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> strings) {
                                mMyDialog.getAlertDialog(mActivity, false,
                                        mActivity.getResources().getString(R.string.map_res_error_title),
                                        mActivity.getResources().getString(R.string.map_res_error_content),
                                        mActivity.getResources().getString(R.string.map_res_error_ok), new UyiCommonCallBack() {
                                            @Override
                                            public void commonCallback(boolean isSuccess, String successDes, String failReason) {

                                            }
                                        });
                                // On denial, the coordinates are cleared so the request goes out
                                // with "-1" coordinates instead of stale ones.
                                lng = "";
                                lat = "";
                                requestChatroomList(10125, page, null);
                            }
                        }).start();
            } else {
                mlocationClient.stopLocation();
                mlocationClient.startLocation();
            }
        }
    }

    /**
     * 初始化定位
     *
     */
    private void initLocation() {
        // Builds the client and options only once. onDestroy nulls both, so a later call would
        // build them again.
        if (mlocationClient == null || mLocationOption == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(mActivity);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving低功耗模式，Device_Sensors仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

            // The interval is 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours between fixes.
            mLocationOption.setInterval(2 * 60 * 60 * 1000);

            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
    }

    /**
     * 重置请求结束后的刷新和加载操作
     *
     */
    private void resetView() {
        // Called after every handled reply so that both the header and footer loading states end
        // and another load can start.
        isHeaderRefresh = false;
        isFooterRefresh = false;
        if (mLoadView != null) {
            mLoadView.setVisibility(View.GONE);
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null. The layout for this fragment is built in the onCreateView override.
        return null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix with error code 0 stores the coordinates as strings. Any other code clears them
        // and shows the location error dialog.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                lng = amapLocation.getLongitude() + "";
                lat = amapLocation.getLatitude() + "";
            } else {
                //定位失败
                lng = "";
                lat = "";
                mMyDialog.getAlertDialog(mActivity, false,
                        mActivity.getResources().getString(R.string.map_res_error_title),
                        mActivity.getResources().getString(R.string.map_res_error_content),
                        mActivity.getResources().getString(R.string.map_res_error_ok), new UyiCommonCallBack() {
                            @Override
                            public void commonCallback(boolean isSuccess, String successDes, String failReason) {

                            }
                        });
            }
        }
        // Runs even when amapLocation is null, so a list request always follows a location
        // callback, using whatever coordinates are stored.
        requestChatroomList(10125, page, null);
    }

    class ChatroomListLogic extends AsyncTask<ChatroomRs, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mAdapter.notifyDataSetChanged();
            resetView();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(ChatroomRs... params) {
            ChatroomRs mChatroomRs = params[0];

            if (mChatroomRs != null) {
                page++;
                // 重新加载
                if (isHeaderRefresh) {
                    // 重置是否有更多的数据
                    isRequest = true;
                    if (mChatroomRs.list.size() > 0) {
                        chatroomList.clear();
                        ArrayList<ChatroomRsEntity> alist = mChatroomRs.list;
                        if (alist != null && alist.size() > 0) {
                            for (int i = 0; i < alist.size(); i++) {
                                chatroomList.add(alist.get(i));
                            }
                        }
                    } else {
                        chatroomList.clear();
                    }
                } else {
                    // 往后面加载
                    ArrayList<ChatroomRsEntity> alist = mChatroomRs.list;
                    if (alist != null && alist.size() > 0) {
                        for (int i = 0; i < alist.size(); i++) {
                            chatroomList.add(alist.get(i));
                        }
                    } else {
                        isRequest = false;
                    }
                }
            }
            return null;
        }

    }

    /**
     * Scrolls to the top, then lets the pull frame start a refresh after 200 ms. That refresh
     * reaches onHeaderRefresh through onRefreshBegin.
     */
    public void autoRfresh() {
        if (mPtrFrame != null) {
            mGridView.setSelection(0);
            mPtrFrame.autoRefresh(true, 200);
        }
    }

    /**
     * Empties the grid, shows the loading view and resets paging, but does not send a new request.
     */
    public void clearDataAndNotifyDataSetChanged() {
        loadingResetShow(R.id.liveroom_loading_layout);
        page = 1;
        chatroomList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void addGridHeader(ArrayList<GetHallActivityListEntity> alist) {
        // The handler calls this before it increments page, so page == 1 holds only for the first
        // page after a refresh or reset.
        if (page == 1) {
            int mBannerWidth, mBannerHeight;
            // An empty activity list collapses the header to 0 x 0. A non-empty list restores it
            // to screen width by a quarter of the width.
            if (mGridView.getHeaderViewCount() > 0) {
                if (alist.size() > 0) {
                    mBannerWidth = mPhoneUtils.getScreenW();
                    mBannerHeight = mPhoneUtils.getScreenW() / 4;
                } else {
                    mBannerWidth = 0;
                    mBannerHeight = 0;
                }

                // The header is wrapped in a FrameLayout parent, so both the wrapper and the
                // header get the new size.
                ViewParent mViewParent = mBannerHeader.getParent();
                if (null != mViewParent) {
                    FrameLayout content = (FrameLayout) mViewParent;
                    mBannerHeader.setLayoutParams(new FrameLayout.LayoutParams(mBannerWidth, mBannerHeight));
                    content.setLayoutParams(new AbsListView.LayoutParams(mBannerWidth, mBannerHeight));
                }
            }

            // A non-empty list replaces mHallActivityList, which OnBannerClick indexes into, and
            // restarts the banner. Only the top padding differs between the two branches.
            if (alist.size() > 0) {
                mGridView.setPadding(0, 0, 0, DipUtils.dip2px(mActivity.getApplicationContext(), 2));
                mHallActivityList.clear();
                mHallActivityList.addAll(alist);
                mBanner.setImages(alist).setImageLoader(new GlideImageLoader()).start();
            } else {
                mGridView.setPadding(0, DipUtils.dip2px(mActivity.getApplicationContext(), 2), 0, DipUtils.dip2px(mActivity.getApplicationContext(), 2));
            }
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes mHallActivityList, the copy saved by addGridHeader.
        GetHallActivityListEntity mGetHallActivityEntity = mHallActivityList.get(position);
        Intent mIntent = new Intent(mActivity, UyiWebPageActivity.class);
        if (mGetHallActivityEntity.activity_url != null) {
            // Makes sure the URL can take query parameters. For example, "a/b" becomes "a/b?" and
            // needs no "&", while "a/b?x=1" has "&" appended before the user parameters.
            if (mGetHallActivityEntity.activity_url.indexOf("?") < 0) {
                mGetHallActivityEntity.activity_url = mGetHallActivityEntity.activity_url + "?";
            }
            String urlString = mGetHallActivityEntity.activity_url;//活动url
            if (!urlString.endsWith("?") && !urlString.endsWith("&")) {
                urlString = urlString + "&";
            }
            // User identity parameters are added only for a logged-in user and a URL on the same
            // host as VideoJNIUtil.httpAddress. Otherwise both parameters are "-1".
            if (null != mLoginEntity && CommonData.isSameHost(VideoJNIUtil.httpAddress, urlString)) {
                urlString = urlString + "userid=" + mLoginEntity.userid + "&p=" + MD5.md5s(mLoginEntity.password);
            } else {
                urlString = urlString + "userid=-1&p=-1";
            }
            mIntent.putExtra("url", urlString);
        }
        if (mGetHallActivityEntity.activity_title != null) {
            mIntent.putExtra("title", mGetHallActivityEntity.activity_title);
        }
        startActivity(mIntent);
    }

    @Override
    public void onDestroy() {
        // Stops location updates and drops the client and options, so no callback requests a list
        // after destruction.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mLocationOption = null;
            mlocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Receives every HttpMessage reply on the thread that created the fragment. It owns the
     * updates to chatroomList, page and isRequest that follow a reply.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages whose "isNetWork" flag is false are ignored entirely.
            if (msg.getData().getBoolean("isNetWork")) {
                switch (msg.what) {
                    // 按类型获取房间列表
                    case 10125:
                        ChatroomRs mChatroomRs = msg.getData().getParcelable("result");
                        // Both a missing result and result "0" show the no-data view only when
                        // nothing is loaded yet, so a failed next-page load keeps the rows already
                        // shown.
                        if (mChatroomRs == null) {
                            if (chatroomList.size() == 0) {
                                loadingResetShow(R.id.nodata);
                            }
                            resetView();
                        } else if (mChatroomRs.result.equals("0")) {
                            if (chatroomList.size() == 0) {
                                loadingResetShow(R.id.nodata);
                            }
                            resetView();

                        } else if ("1".equals(mChatroomRs.result)) {
                            loadingResetShow(R.id.gridView);
                            if (mChatroomRs.alist != null) {
                                // The banner is updated before page is incremented, so only the
                                // first page of a refresh changes it.
                                addGridHeader(mChatroomRs.alist);
                            }
                            if (mChatroomRs != null) {
                                // Advances paging on every result "1" reply. For example, a
                                // refresh requests page 1 and leaves page at 2 for the first
                                // footer load.
                                page++;
                                if (isHeaderRefresh) {
                                    // 重置是否有更多的数据
                                    isRequest = true;
                                    // A header refresh replaces the list and re-allows further
                                    // pages. An empty first page clears the grid.
                                    if (mChatroomRs.list.size() > 0) {
                                        chatroomList.clear();
                                        ArrayList<ChatroomRsEntity> alist = mChatroomRs.list;
                                        if (alist != null && alist.size() > 0) {
                                            for (int i = 0; i < alist.size(); i++) {
                                                chatroomList.add(alist.get(i));
                                            }
                                        }
                                    } else {
                                        chatroomList.clear();
                                    }
                                } else {
                                    // 往后面加载
                                    ArrayList<ChatroomRsEntity> alist = mChatroomRs.list;
                                    // An appended page with no rows sets isRequest to false, which
                                    // stops onScroll from requesting further pages until the next
                                    // header refresh.
                                    if (alist != null && alist.size() > 0) {
                                        for (int i = 0; i < alist.size(); i++) {
                                            chatroomList.add(alist.get(i));
                                        }
                                    } else {
                                        isRequest = false;
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            resetView();
                        }
                        break;
                    default:
                        break;
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
