/*
 * Shows a single-column, pull-to-refresh grid of items fetched from the server, and lets the user
 * join an item with a chosen or remaining count. While the fragment is visible, a
 * self-rescheduling message 1 on mHandler polls the list every 5 seconds; list replies return as
 * message 10149 and join replies as message 10093. The same mHandler carries all three. A join
 * records the target item in mCurrentJoinEntity and its row in mCurrentJoinPosition, so the reply
 * can update that item and repaint its row in place. A global-layout listener on the window
 * detects the soft keyboard and scrolls the grid so the row being edited stays above it, using the
 * offset the adapter reports through smoothScroll. onDestroy clears pending messages and nulls
 * mHandler, which makes later replies no-ops.
 */
package com.telletro.showvideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LoginActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiBandingStatusActivity;
import com.telletro.showvideo.activity.UyiIDGoodsActivity;
import com.telletro.showvideo.adapter.IDGoodsListAdapter;
import com.telletro.showvideo.callback.JoinSnatchTreasureCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.GetIDingListV7Rq;
import com.telletro.showvideo.http.entity.GetIDingListV7Rs;
import com.telletro.showvideo.http.entity.JoinIDGoodsRq;
import com.telletro.showvideo.http.entity.JoinIDGoodsRs;
import com.telletro.showvideo.http.entity.JoinIDGoodsRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class UyiIDGoodsListFragment extends Fragment implements JoinSnatchTreasureCallBack {
    /**
     * Logged-in user reloaded from the local database in each onResume; null means nobody is
     * logged in, which blocks joining.
     */
    private LoginEntity mLoginEntity;
    private UyiIDGoodsActivity mActivity;
    private MyDialog mMyDialog;

    private PtrClassicFrameLayout mPtrFrame;
    private GridViewWithHeaderAndFooter mGridView;
    protected View mLoadView;

    /**
     * Backing list handed to the adapter at construction; replies refill it in place rather than
     * replacing the reference, and resetView then notifies the adapter.
     */
    private ArrayList<GetIDGoodsInfoEntity> mGetIDGoodsInfoList = new ArrayList<GetIDGoodsInfoEntity>();
    private IDGoodsListAdapter mIDGoodsListAdapter;

    /**
     * Single dispatcher for the poll timer and both HTTP replies; every branch runs on the main
     * thread, so views can be touched directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after onDestroy is dropped.
            if (mHandler == null) {
                return true;
            }
            switch (msg.what) {
                case 1:{
                    // A poll is skipped while a gesture refresh is running or while the adapter's
                    // down_position is not -1, so a background reload does not wipe a row the user
                    // is editing; the timer is still re-armed below.
                    if(mPtrFrame != null && !mPtrFrame.isRefreshing() && mIDGoodsListAdapter!=null && mIDGoodsListAdapter.down_position == -1){
                        requestGetIDGoodsList(false);
                    }
                    //循环执行该message
                    setUIHandler(1, null, 5000);
                    break;
                }
                case 10149:{
                    // A null response is treated like a failure: the list is cleared and the empty
                    // view shown, but only if there was something to clear.
                    GetIDingListV7Rs mGetIDingListV7Rs = msg.getData().getParcelable("result");
                    if (mGetIDingListV7Rs == null) {
                        if(mGetIDGoodsInfoList.size()>0){
                            mGetIDGoodsInfoList.clear();
                            loadingResetShow(R.id.nodata);
                        }
                    }else{
                        if (mGetIDingListV7Rs.result.equals("0")) {//失败
                            if(mGetIDGoodsInfoList.size()>0){
                                mGetIDGoodsInfoList.clear();
                                //无数据
                                loadingResetShow(R.id.nodata);
                            }
                        } else if("1".equals(mGetIDingListV7Rs.result)){//成功
                            // On success the grid is shown even when the new list is empty, and
                            // the adapter's edit state is cleared with the flag saved by the
                            // request that produced this reply.
                            loadingResetShow(R.id.gridView);
                            //清空被编辑状态
                            mIDGoodsListAdapter.clearEdited(isGestureRefresh);

                            // The old items are dropped only here or in the empty branch, so the
                            // list always reflects the latest successful reply, and resetView
                            // below redraws it.
                            if(mGetIDingListV7Rs.list.size()>0){
                                mGetIDGoodsInfoList.clear();

                                ArrayList<GetIDGoodsInfoEntity> getAGListByTypeRsList = mGetIDingListV7Rs.list;
                                if (getAGListByTypeRsList != null && getAGListByTypeRsList.size()>0) {
                                    for (int i = 0; i < getAGListByTypeRsList.size(); i++) {
                                        mGetIDGoodsInfoList.add(getAGListByTypeRsList.get(i));
                                    }
                                }
                            }else{
                                //无数据
                                mGetIDGoodsInfoList.clear();
                            }
                        }
                    }
                    // Runs for every outcome, so the footer is hidden and the pull-to-refresh
                    // header closes even after a failed or empty reply.
                    resetView();

                    break;
                }case 10093:{
                    JoinIDGoodsRs mJoinIDGoodsRs = msg.getData().getParcelable("result");
                    // The item the request was sent for: a poll may have refilled or shortened the
                    // list since. The retry dialogs below reuse the same item.
                    final GetIDGoodsInfoEntity mGetIDGoodsInfoEntity = mCurrentJoinEntity;
                    if (mJoinIDGoodsRs == null) {
                        mMyDialog.getToast(getActivity(), getString(R.string.indiana_res_joinresultconfirm));
                    }else{
                        if (mJoinIDGoodsRs.result.equals("0")) {//失败
                            // Failure type "2" asks the user to top up and opens the
                            // payment-method screen on confirm; any other failure shows the
                            // server's message as a toast.
                            if("2".equals(mJoinIDGoodsRs.type)){//提示并跳转支付方式页面
                                mMyDialog.getAlertDialog(getActivity(), getString(R.string.chatroom_res_notaccount), mJoinIDGoodsRs.des, null, true, new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                        if (isSuccess) {
                                            startActivity(new Intent(getActivity(),PayStyleActivity.class));
                                        }
                                    }
                                });
                            }else{
                                mMyDialog.getToast(getActivity(), mJoinIDGoodsRs.msg);
                            }
                        }else if("1".equals(mJoinIDGoodsRs.result)){//成功
                            final JoinIDGoodsRsEntity entity = mJoinIDGoodsRs.key;
                            if (entity != null) {
                                // Ordertype "1" copies the server's new counts and ratio onto the
                                // joined item, repaints only its visible row, then saves the
                                // returned gold and integral to the local login record.
                                if ("1".equals(entity.ordertype)) {//出价成功、更新界面参数、提示、更新本地数据库用户信息
                                    //更新该界面显示信息
                                    mGetIDGoodsInfoEntity.status = entity.status;
                                    mGetIDGoodsInfoEntity.goodsdes = entity.goodsdes;
                                    mGetIDGoodsInfoEntity.idcount = entity.idcount;
                                    mGetIDGoodsInfoEntity.total = entity.total;
                                    mGetIDGoodsInfoEntity.difference = entity.difference;
                                    mGetIDGoodsInfoEntity.ratio = entity.ratio;
                                    mGetIDGoodsInfoEntity.rewardcode = entity.rewardcode;
                                    mGetIDGoodsInfoEntity.pcount = entity.pcount;
                                    setBaseIDGoodsInfo(mGetIDGoodsInfoEntity);
                                    //更新本地用户数据
                                    if(mLoginEntity != null){
                                        mLoginEntity.myGold = entity.myGold;
                                        mLoginEntity.myIntegral = entity.myIntegral;
                                        mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                                    }
                                    //提示信息
                                    mMyDialog.getToast(mActivity, mJoinIDGoodsRs.des);
                                } else if ("2".equals(entity.ordertype)) {//出价数量超过剩余数量
                                    // Ordertype "2" offers to buy the count the server says is
                                    // left; confirming re-sends the join for the same item with
                                    // that count, for example "3", and a count of 0 or less only
                                    // shows the at-least-one toast.
                                    mMyDialog.getAlertDialog(mActivity, getString(R.string.indiana_res_buyconfirm), String.format(getString(R.string.indiana_res_buymorethansurplus), entity.count), null, true, new UyiCommonCallBack() {
                                        @Override
                                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                            if (isSuccess) {
                                                if (Integer.parseInt(entity.count) > 0) {
                                                    requestJoinIDGoods(entity.count,mGetIDGoodsInfoEntity);
                                                } else {
                                                    mMyDialog.getToast(mActivity, getString(R.string.indiana_res_buyleastone));
                                                }
                                            }
                                        }
                                    });
                                } else if ("3".equals(entity.ordertype)) {//未绑定手机号码
                                    // Ordertype "3" sends the user to the phone-binding screen on
                                    // confirm.
                                    mMyDialog.getAlertDialog(mActivity, getString(R.string.indiana_res_unbandingphone), new UyiCommonCallBack() {
                                        @Override
                                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                            if (isSuccess) {
                                                startActivity(new Intent(getActivity(), UyiBandingStatusActivity.class));
                                            }
                                        }
                                    });
                                } else if("4".equals(entity.ordertype)){//弹出服务端提示并询问是否购买
                                    // Ordertype "4" shows the server-supplied title and text and,
                                    // on confirm, retries like ordertype "2" with entity.count.
                                    mMyDialog.getAlertDialog(getActivity(), entity.d_title, entity.d_content, null, true, new UyiCommonCallBack() {
                                        @Override
                                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                            if (isSuccess) {
                                                if (Integer.parseInt(entity.count) > 0) {
                                                    requestJoinIDGoods(entity.count,mGetIDGoodsInfoEntity);
                                                } else {
                                                    mMyDialog.getToast(getActivity(), getString(R.string.indiana_res_buyleastone));
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                mMyDialog.getToast(getActivity(), getString(R.string.indiana_res_joinresultconfirm));
                            }
                        }
                    }
                    // Closes the progress dialog opened by requestJoinIDGoods; dialogs above stay
                    // open, and any retry they start opens a fresh progress dialog.
                    mMyDialog.closeProgressDialog(null);

                    break;
                }
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Set by each list request and read when its reply arrives; true only for requests started by
     * a pull gesture.
     */
    private boolean isGestureRefresh = false;

    private LoginService mLoginService;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any pending poll is cancelled first, so hiding the fragment stops polling and showing it
        // starts exactly one immediate poll chain rather than stacking a second one.
        mHandler.removeMessages(1);
        if(isVisibleToUser){
            setUIHandler(1, null,0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_grid_view_with_header_and_footer, null);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
        mGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid_view_with_header_and_footer);

        //这里修改间隔了
        mGridView .setVerticalSpacing(1);
        mGridView.setPadding(0, 0, 0, 0);
        mGridView.setNumColumns(1);

        // Footer view added to the grid but kept hidden; resetView hides it again after each
        // reply.
        mLoadView = inflater.inflate(R.layout.kryptanium_adapterview_footer, null);
        mLoadView.findViewById(R.id.footer_layout).setBackgroundResource(R.color.ue_myinfo_bg);
        mGridView.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);

        // mActivity is set in onCreate, which runs before onCreateView, so the adapter receives
        // the hosting activity and this fragment as its join callback.
        mIDGoodsListAdapter = new IDGoodsListAdapter(mActivity,mGetIDGoodsInfoList,this);

        mGridView.setAdapter(mIDGoodsListAdapter);
        mGridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the list is dragged while the keyboard is open, the edited row is released
                // and the keyboard hidden; returning false lets the grid still scroll.
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){//表示键盘是开启的
                        mIDGoodsListAdapter.setDown_position(-1);
                        imm.hideSoftInputFromWindow(mGridView.getApplicationWindowToken(), 0);
                    }
                }
                return false;
            }
        });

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
                                        // Pull gesture requests the list with isGestureRefresh
                                        // true; the 10149 reply calls refreshComplete through
                                        // resetView.
                                        requestGetIDGoodsList(true);
                                    }

                                    @Override
                                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                        return super.checkCanDoRefresh(frame, content, header);
                                    }
                                }
        );

        liveroom_loading_layout = (LinearLayout) view.findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) view.findViewById(R.id.nodata);

        // Starts in the loading state until the first list reply chooses between the grid and the
        // empty view.
        loadingResetShow(R.id.liveroom_loading_layout);

        getSoftKeyBoardHight();

        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (UyiIDGoodsActivity) getActivity();
        mMyDialog = MyDialog.getInstance();
        mLoginService = new LoginService();
    }

    @Override
    public void onResume() {
        // Re-read on every resume so a login completed in LoginActivity is seen when the user
        // returns.
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        super.onResume();
    }
    /**
     * 获取ID众筹列表
     */
    private void requestGetIDGoodsList(boolean isGestureRefresh) {
        // mActivity is null before onCreate, so a poll fired earlier sends nothing.
        if(mActivity != null){
            this.isGestureRefresh = isGestureRefresh;
            GetIDingListV7Rq mGetIDingListV7Rq = new GetIDingListV7Rq();
            if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
                mGetIDingListV7Rq.userid = mLoginEntity.userid;
            }else{
                // Anonymous requests send "-1" as the user id.
                mGetIDingListV7Rq.userid = "-1";
            }
            mGetIDingListV7Rq.channelID = LocalInformation.getChannelId(mActivity);
            mGetIDingListV7Rq.version = UpdataVersionLogic.mCurrentVersion;

            // The reply is delivered to mHandler as message 10149 with the response under
            // "result".
            new HttpMessage(mHandler, 10149, mGetIDingListV7Rq);
        }
    }

    /**
     * Adapter position of the row last joined through immediatelyJoin; retries from the follow-up
     * dialogs keep it unchanged, and setBaseIDGoodsInfo uses it to find the row to repaint.
     */
    private int mCurrentJoinPosition = -1;
    private GetIDGoodsInfoEntity mCurrentJoinEntity;

    /**
     * Common end of a list reply: hides the footer, ends an active pull refresh and redraws the
     * grid from mGetIDGoodsInfoList.
     */
    private void resetView(){
        if(mLoadView!=null){
            mLoadView.setVisibility(View.GONE);
        }
        if(mPtrFrame!=null && mPtrFrame.isRefreshing()){
            mPtrFrame.refreshComplete();
        }
        if(mIDGoodsListAdapter!=null){
            mIDGoodsListAdapter.notifyDataSetChanged();
        }
    }

    protected LinearLayout liveroom_loading_layout;
    private TextView nodata;

    /**
     * 无数据、加载中控制
     * @param value
     */
    private void loadingResetShow(int value) {
        switch (value) {
            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                break;
            case R.id.liveroom_loading_layout:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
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

    @Override
    public void immediatelyJoin(final GetIDGoodsInfoEntity entity, final int position, boolean isRemaingPort) {
        if(mLoginEntity != null){
            if(isRemaingPort){//购买剩余数量时数量传-1
                String joinCount = "-1";
                mCurrentJoinPosition = position;
                requestJoinIDGoods(joinCount,entity);
            } else {
                // The typed count goes through String form and Integer parsing; a value that is
                // not an integer leaves count at 0. For example buyCount 5 sends "5", while 0 or
                // unparsable input shows the at-least-one toast and sends nothing.
                String joinCount = String.valueOf(entity.buyCount);
                if (!TextUtils.isEmpty(joinCount)) {
                    int count = 0;
                    try {
                        count = Integer.parseInt(joinCount);
                    } catch (NumberFormatException e) {

                    }
                    if(count==0){
                        mMyDialog.getToast(getActivity(), getString(R.string.indiana_res_buyleastone));
                    }else{
                        mCurrentJoinPosition = position;
                        requestJoinIDGoods(joinCount,entity);
                    }
                }else{
                    mMyDialog.getToast(getActivity(), getString(R.string.indiana_res_buyleastone));
                }
            }
        }else{
            mMyDialog.getAlertDialog(getActivity(),getString(R.string.userinfo_res_unlogin), new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                    if (isSuccess) {
                        Intent loginIntent = new Intent(getActivity(),LoginActivity.class);
                        startActivity(loginIntent);
                    }
                }
            });
        }
    }

    private int itemY;
    @Override
    public void smoothScroll(int y) {
        itemY = y;
    }

    /**
     * Height of the keyboard in pixels, recomputed on every layout pass: 0 when hidden, and after
     * a show transition it excludes the status bar.
     */
    int keyboardHeight;
    public void getSoftKeyBoardHight(){
        final View decorView = mActivity.getWindow().getDecorView();
        // Fires on every layout of the window. The real work is done only when the keyboard state
        // flips, tracked through isVisiableForLast.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取当前界面可视部分
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHight = rect.bottom - rect.top;
                // 屏幕高度
                int hight = decorView.getHeight();
                // 此处就是用来获取键盘高度的， 在键盘没有弹出的时候 高度为0 键盘弹出的时候为一个正数
                keyboardHeight = hight - displayHight;
                //判断当前键盘状态
                boolean visible = ((double) displayHight / hight) < 0.8;
                int statusBarHeight = 0;
                try {
                    // Status bar height is read by reflection from the platform's internal
                    // dimension resources; if that fails it stays 0 and the keyboard height is not
                    // reduced.
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = getContext().getResources().getDimensionPixelSize(x);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (visible && visible != isVisiableForLast) {
                    //减去状态栏高度
                    keyboardHeight = hight - displayHight - statusBarHeight;
                    //这里用scrollby，这样我们能知道键盘的高度，然后把我们滑动到该position的item下方+这个高度
                    mGridView.smoothScrollBy(itemY - PhoneInformationUtil.getInstance(mActivity).getScreenH() + keyboardHeight, 0);
                    // When the last row is being edited, a second scroll to the very bottom is run
                    // 300 ms later, after the first scroll and the keyboard have settled.
                    if (mIDGoodsListAdapter.getDownPosition() == mIDGoodsListAdapter.getCount() - 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mGridView.tryToScrollToBottomSmoothly();
                            }
                        }, 300);

                    }
                } else if (!visible && visible != isVisiableForLast) {
                    // When the keyboard closes, the edited row is released, which also lets the
                    // 5-second poll reload the list again.
                    mIDGoodsListAdapter.setDown_position(-1);
                    mIDGoodsListAdapter.notifyDataSetChanged();
                }
                isVisiableForLast = visible;
            }
        });
    }

    /**
     * 参加ID众筹
     */
    private void requestJoinIDGoods(final String joinCount, final GetIDGoodsInfoEntity mSkipEntity) {
        // Opens the progress dialog that the 10093 branch of mHandler closes.
        mMyDialog.getProgressDialog(getActivity(), null);

        JoinIDGoodsRq mJoinIDGoodsRq = new JoinIDGoodsRq();

        if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
            mJoinIDGoodsRq.userid =String.valueOf(mLoginEntity.userid);
        }else{
            mJoinIDGoodsRq.userid = "-1";
        }
        // Dereferences mLoginEntity without a check; every caller reaches here only after
        // immediatelyJoin has confirmed a login.
        mJoinIDGoodsRq.p = mLoginEntity.password;
        mJoinIDGoodsRq.count = joinCount;
        mJoinIDGoodsRq.sku = mSkipEntity.sku;
        mJoinIDGoodsRq.pcount = mSkipEntity.pcount;
        mJoinIDGoodsRq.channelID = LocalInformation.getChannelId(getActivity());
        mJoinIDGoodsRq.version = UpdataVersionLogic.mCurrentVersion;
        // Recorded before sending so the reply, and any retry dialog it opens, act on this same
        // item even if a poll has refilled the list meanwhile.
        mCurrentJoinEntity = mSkipEntity;
        new HttpMessage(mHandler, 10093, mJoinIDGoodsRq);
    }

    private void setBaseIDGoodsInfo(GetIDGoodsInfoEntity mGetIDGoodsInfoEntity){
        //减去第一个可见位置，得到该item在当前可见子控件中的索引
        int visiblePosition = mGridView.getFirstVisiblePosition();
        // Grid children exist only for visible rows. For example, with row 7 joined and first
        // visible position 4, the row is child 3.
        View convertView = mGridView.getChildAt(mCurrentJoinPosition - visiblePosition);
        //item已滑出屏幕时没有对应的子控件
        if(convertView == null){
            return;
        }
        TextView difference_textview = (TextView)convertView.findViewById(R.id.difference_textview);
        ImageView ratio_imageview = (ImageView)convertView.findViewById(R.id.ratio_imageview);

        if(!TextUtils.isEmpty(mGetIDGoodsInfoEntity.difference)){
            // The difference text from the server is rendered as HTML.
            difference_textview.setText(Html.fromHtml(mGetIDGoodsInfoEntity.difference));
        }else{
            difference_textview.setText("");
        }
        try {
            // The adapter turns the ratio string into layout params for the progress image; if the
            // ratio does not parse, the image keeps its previous size.
            ratio_imageview.setLayoutParams(mIDGoodsListAdapter.getRatioParams(mGetIDGoodsInfoEntity.ratio));
        } catch (NumberFormatException e) {

        }
    }

    /**
     * Every poll is queued through this helper; delayMillis 0 posts it at once, and the poll
     * branch re-arms itself with 5000.
     */
    private void setUIHandler(int what, Object obj, long delayMillis){
        Message mMessage = new Message();
        mMessage.what = what;
        mMessage.obj = obj;
        mHandler.sendMessageDelayed(mMessage, delayMillis);
    }

    /**
     * Keyboard state seen on the previous layout pass; the scroll and reset logic runs only when
     * the state changes.
     */
    private boolean isVisiableForLast = false;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes every pending poll and response message; a reply still in flight is dropped
        // by handleMessage once mHandler is null.
        if(mHandler != null){
            mHandler.removeMessages(10149);
            mHandler.removeMessages(10093);
            mHandler.removeMessages(1);
            mHandler = null;
        }
    }
}
