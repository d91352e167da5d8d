/*
 * Shows a bottom popup that lists the cars parked in a chat room and lets the user park their own
 * car or remove one. showPopupWindow inflates the layout once, and every show then calls
 * initViewData, which builds the adapter and starts a Timer that calls requestGetRoomCarList.
 * Pull-to-refresh calls the same method. Requests go out through HttpMessage with mHandler and a
 * message id, and the handler updates the loading state, the shared mRoomCarList and the key
 * entity that drives the header texts and the park button. Park and leave requests both go through
 * requestParOrleave, and a successful one reloads the list while the popup is showing.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiGetBuyCarListActivity;
import com.telletro.showvideo.adapter.GetRoomCarListAdapter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomCarListRq;
import com.telletro.showvideo.http.entity.GetRoomCarListRs;
import com.telletro.showvideo.http.entity.GetRoomCarListRsEntity;
import com.telletro.showvideo.http.entity.GetRoomCarkeyListRsEntity;
import com.telletro.showvideo.http.entity.ParkCarInRoomRq;
import com.telletro.showvideo.http.entity.ParkCarInRoomRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.LoadingStateView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CarPositionPopLogic extends View {
	private Activity mActivity;
	private ChatroomRsEntity mChatroomRsEntity;
	private PhoneInformationUtil mPhoneUtil;
	private MyDialog mMyDialog;
	/**
	 * Passed by reference to GetRoomCarListAdapter in initViewData, so the handler refills this
	 * same object rather than replacing it.
	 */
	private ArrayList<GetRoomCarListRsEntity> mRoomCarList=new ArrayList<GetRoomCarListRsEntity>();
	private PopupWindow mPopupWindow;
	private PtrClassicFrameLayout refresh_layout;
	private TextView nodata_textview;//无数据显示
	private GridView mGridView;
	private GetRoomCarListAdapter mAdapter;
	private View mRootView;
	private ImageView user_photo_iv;
	/**标题*/
	private TextView main_title_tv;
	/**副标题*/
	private TextView subhead_tv;
	private TextView pay_tv;
	private LoadingStateView loadingStateView;
	private Timer timer;
	/**
	 * Last key entity from a successful list reply; null until then, and both updataViewData and
	 * the park button click do nothing while it is null.
	 */
	private GetRoomCarkeyListRsEntity key;
	/**
	 * Receives the replies to HttpMessage requests; the message id matches the one passed with the
	 * request, and the reply is stored in the message data under "result".
	 */
	private Handler mHandler=new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// Reply to requestGetRoomCarList: null means no response, "0" a failed request,
				// "1" success, and any other result is shown as no data.
				case 10072:
					GetRoomCarListRs mGetRoomCarListRs=msg.getData().getParcelable("result");
					if(mGetRoomCarListRs==null){
						loadingStateView.noResponseState("", true);
					}else if("0".equals(mGetRoomCarListRs.result)){
						loadingStateView.requestFailState("", true);
					}else if("1".equals(mGetRoomCarListRs.result)){
						loadingStateView.requestSuccessState();
						// Clearing and then adding keeps the list object the adapter holds, so
						// notifyDataSetChanged sees the new rows.
						mRoomCarList.clear();
						mRoomCarList.addAll(mGetRoomCarListRs.list);
						if(mAdapter!=null){
							mAdapter.notifyDataSetChanged();
						}
						key=mGetRoomCarListRs.key;
						updataViewData();
					}else{
						loadingStateView.noDataSate("",false);
					}
					// Ends the pull-to-refresh animation for every outcome, including a null
					// reply.
					if(refresh_layout!=null){
						refresh_layout.refreshComplete();
					}
					break;
				// Reply to requestParOrleave; on success the list is reloaded only while the popup
				// is visible, and the server's description is shown only when it is non-empty.
				case 10073:
					ParkCarInRoomRs mParkCarInRoomRs=msg.getData().getParcelable("result");
					if(mParkCarInRoomRs==null){
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
					}else if("0".equals(mParkCarInRoomRs.result)){
						mMyDialog.getToast(mActivity, mParkCarInRoomRs.msg);
					}else if("1".equals(mParkCarInRoomRs.result) && mParkCarInRoomRs.key!=null){
						if(mPopupWindow!=null &&  mPopupWindow.isShowing()){
							requestGetRoomCarList();
						}
						if(!TextUtils.isEmpty(mParkCarInRoomRs.key.des)){
							mMyDialog.getToast(mActivity, mParkCarInRoomRs.key.des);
						}
					}
					// Runs for every outcome, including a null reply.
					mMyDialog.closeProgressDialog(null);
					break;
			}
			// Returning false lets the Handler also call its own handleMessage after this
			// callback.
			return false;
		}
	});
	/**
	 * 窗口高度
	 */
	private int windowsSize=0;
	private LoginEntity mLoginEntity;
	/**
	 * Returns a new instance on each call, not a shared one.
	 */
	public static CarPositionPopLogic getInstance(Activity at,ChatroomRsEntity entity){
		return new CarPositionPopLogic(at,entity);
	}
	public CarPositionPopLogic(Activity at,ChatroomRsEntity entity) {
		super(at);
		mActivity=at;
		mChatroomRsEntity=entity;
		mMyDialog=MyDialog.getInstance();
		mPhoneUtil=PhoneInformationUtil.getInstance(mActivity);
		int mScreenW=mPhoneUtil.getScreenW();
		mLoginEntity= DB_CommonData.getLoginInfo(mActivity);
		//设置窗口高度为整个手机高度减去宽度*3/4，再减去状态栏高度
		windowsSize= mPhoneUtil.getScreenH()-mScreenW*3/4-mPhoneUtil.getStatusBarHeight();
	}
	/**
	 * @param windowsSize 窗口高度
	 */
	public CarPositionPopLogic setWindowsSize(int windowsSize){
		this.windowsSize=windowsSize;
		return this;
	}
	

	/**
	 * Builds the window on the first call and only re-shows it on later calls. Exceptions from
	 * inflating or showing are swallowed, and initViewData runs on every call, so each show resets
	 * the adapter, the refresh handler and the timer.
	 */
	public void showPopupWindow() {
		try {
			if (mPopupWindow == null) {
				mRootView = mActivity.getLayoutInflater().inflate(R.layout.chatroom_carposition_pop, null);
				initView(mRootView);
				initViewListener();
				// The popup window is removed when the activity is destroyed, even if it was never
				// dismissed, so the timer is also cancelled when the root view leaves its window.
				mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

					@Override
					public void onViewAttachedToWindow(View v) {
					}

					@Override
					public void onViewDetachedFromWindow(View v) {
						if(timer!=null){
							timer.cancel();
						}
					}
				});
				mPopupWindow = new PopupWindow(mRootView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, windowsSize);
				mPopupWindow.setFocusable(true);
				mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
				// A non-null background lets the focusable popup be dismissed by touches outside
				// it, which triggers the dismiss listener below.
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
				mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						if(timer!=null){
							timer.cancel();
						}
					}
				});

			} else {
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
			}
		} catch (Exception e) {

		}
		initViewData();
	}

	/**
	 * The refresh layout, the empty-list text view and the grid are looked up on the view passed
	 * in; the header views are looked up on mRootView, which is the same view when called from
	 * showPopupWindow.
	 */
	private void initView(View view) {
		refresh_layout = (PtrClassicFrameLayout)view.findViewById(R.id.refresh_layout);
		nodata_textview=(TextView)view.findViewById(R.id.audiencennodata_textview);
		mGridView=(GridView)view.findViewById(R.id.carposition_gridview);
		user_photo_iv=(ImageView)mRootView.findViewById(R.id.user_photo_iv);
		main_title_tv=(TextView)mRootView.findViewById(R.id.main_title_tv);
		subhead_tv=(TextView)mRootView.findViewById(R.id.subhead_tv);
		pay_tv=(TextView)mRootView.findViewById(R.id.pay_tv);
		loadingStateView=(LoadingStateView)mRootView.findViewById(R.id.loadingStateView);
	}

	/**
	 * Starts in the loading state, which stays until the first list reply reaches the handler.
	 */
	private void initViewData() {
		loadingStateView.startRequestState("", true);
		refresh_layout.setLastUpdateTimeRelateObject(this);
        refresh_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestGetRoomCarList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
               return super.checkCanDoRefresh(frame, content, header);
            }
        });
        // The park count is shown empty until a successful reply supplies key.pcarcount.
        pay_tv.setText(mActivity.getString(R.string.userinfo_res_park,""));
    	pay_tv.setBackgroundResource(R.drawable.selector_redpay_bg);
		// The adapter's leave callback sends type "2" for the given car.
		mAdapter=new GetRoomCarListAdapter(mActivity, mRoomCarList, new UyiLiveInterface.CarLeaveCallBack(){

			@Override
			public void carLeave(String carid) {
				requestParOrleave(carid, "2");
			}
			
		});
		mGridView.setAdapter(mAdapter);
		if(mLoginEntity!=null){
			Glide.with(mActivity).load(mLoginEntity.headiconurl).into(user_photo_iv);
		}
		// Each show creates a new Timer. Its first run is immediate and then it repeats every
		// 60000 ms (one minute). The dismiss listener and the root view's detach listener cancel
		// it, so at most one timer should be live per visible popup. Its task runs on the timer
		// thread, not the UI thread.
		timer=new Timer();
		timer.schedule(new TimerTask() {
		            @Override
		            public void run() {
		            	requestGetRoomCarList();
		            }
		        }, 0, 60000); // Timer to refresh data
		
	}
	/**
	 * Button selection follows key.type: types "1", "3" and "4" clear it, and any other type,
	 * including "2" and null, sets it. Titles are parsed as HTML, and empty fields leave the old
	 * text in place.
	 */
	private void updataViewData(){
		if(key!=null){
			if("1".equals(key.type) || "3".equals(key.type) || "4".equals(key.type)){
	        	pay_tv.setSelected(false);
	        }else{
	        	pay_tv.setSelected(true);
	        }
			if(!TextUtils.isEmpty(key.mtitle)){
				main_title_tv.setText(Html.fromHtml(key.mtitle));
			}
			if(!TextUtils.isEmpty(key.stitle)){
				subhead_tv.setText(Html.fromHtml(key.stitle));
			}
			if(!TextUtils.isEmpty(key.pcarcount)){
				pay_tv.setText(mActivity.getString(R.string.userinfo_res_park,key.pcarcount));
			}
			
		}
		
	}
	private void initViewListener() {
		subhead_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Nothing happens when there is no stored login.
				if(mLoginEntity!=null){
					ChatroomActivity.isPressEnter=false;
					mActivity.startActivity(new Intent(mActivity, UyiGetBuyCarListActivity.class));
				}
			}
		});
		pay_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only type "2" sends a park request, with type "1" and the user's own carid; any
				// other type shows key.pcardes as a toast.
				if(mLoginEntity!=null && key!=null){
					if("2".equals(key.type)){
						requestParOrleave(mLoginEntity.carid, "1");
					}else{
						mMyDialog.getToast(mActivity, key.pcardes);
					}
				}
			}
		});
		
	}
	public Activity getActivity(){
		return mActivity;
	}
	/**
	 * Sends nothing when there is no chat room entity or its roomid is empty; without a logged-in
	 * userid the request carries "-1". The reply arrives in mHandler as message 10072.
	 */
	public void requestGetRoomCarList(){
		if(mChatroomRsEntity!=null && !TextUtils.isEmpty(mChatroomRsEntity.roomid)){
			GetRoomCarListRq mGetRoomCarListRq=new GetRoomCarListRq();
			if(mLoginEntity!=null && !TextUtils.isEmpty(mLoginEntity.userid)){
				mGetRoomCarListRq.userid=mLoginEntity.userid;
			}else{
				mGetRoomCarListRq.userid="-1";
			}
			mGetRoomCarListRq.friendid=mChatroomRsEntity.roomid;
			mGetRoomCarListRq.version=UpdataVersionLogic.mCurrentVersion;
            mGetRoomCarListRq.channelID = LocalInformation.getChannelId(mActivity);
			new HttpMessage(mHandler, 10072, mGetRoomCarListRq);
		}
		
	}
	/**
	 * @param  carid 車id
	 * @param  type 1停车,2离开
	 */
	public void requestParOrleave(String carid,String type){
		ParkCarInRoomRq mParkCarInRoomRq=new ParkCarInRoomRq();
		if(mLoginEntity!=null && !TextUtils.isEmpty(mLoginEntity.userid)){
			mParkCarInRoomRq.userid=mLoginEntity.userid;
		}else{
			mParkCarInRoomRq.userid="-1";
		}
		mParkCarInRoomRq.friendid=mChatroomRsEntity.roomid;
		mParkCarInRoomRq.type=type;
		mParkCarInRoomRq.carid=carid;
		mParkCarInRoomRq.version=UpdataVersionLogic.mCurrentVersion;
        mParkCarInRoomRq.channelID = LocalInformation.getChannelId(mActivity);
		new HttpMessage(mHandler, 10073, mParkCarInRoomRq);
	}

}
