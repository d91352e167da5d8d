/*
 * Shows the detail page of one goods round in a one-yuan draw and lets the logged-in user buy
 * shares in it. The round passed in the launching intent is shown at once. A details request
 * tagged 10092 then fetches fresh data, and mHandler feeds the reply to setBaseIDGoodsInfo. The
 * buy button sends a request tagged 10093, whose reply may refresh the page, open a confirm
 * dialog, or send the user to recharge or phone binding. While a round awaits its draw, a Timer
 * ticks a countdown through timeHandler; at zero the page re-requests details after each reply's
 * rtime until the status reports the round as drawn. The share-count box drives the total price
 * through a TextWatcher and keeps the last count in its tag, so a refresh can restore it.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoRq;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoRs;
import com.telletro.showvideo.http.entity.JoinIDGoodsRq;
import com.telletro.showvideo.http.entity.JoinIDGoodsRs;
import com.telletro.showvideo.http.entity.JoinIDGoodsRsEntity;
import com.telletro.showvideo.http.entity.LastlotteryListRsEntity;
import com.telletro.showvideo.http.entity.SnatchTreasureState;
import com.telletro.showvideo.http.entity.ThisJRecordListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.CircleImageView;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 一元夺宝某商品详情页面
 */
public class UyiIDGoodsInfoActivity extends MyAcitvity{

	/**
	 * Countdown timer. setBaseIDGoodsInfo replaces it each time it starts a countdown; it is
	 * cancelled when the countdown reaches zero and in onDestroy.
	 */
	private Timer timer;
	private TextView titleTextView,cdetails_textview,piblish_cdetails_textview;
	private Button leftBtn;
	/**
	 * 当前参与人上方处容器
	 */
	private LinearLayout current_joiner_lin;
	/**
	 * 往期得奖者上方处容器
	 */
	private LinearLayout previous_winners_lin;
	private RelativeLayout rewardcode_layout;
	private LinearLayout thisjrecord_layout;
	private LinearLayout lastlottery_layout;
	/**
	 * 商品描述里的图标
	 */
	private ImageView subtract_imageview,add_imageview,goodspic_imageview,ratiobg_imageview,ratio_imageview;
	private CircleImageView user_photo_iv;
	private ImageView winer_user_photo_iv;
	private TextView winer_username_tv,goodsdes_textview,pcount_textview,total_textview,difference_textview,
	myidgoodscode_textview,time_tv,purchasedes_textview,balancemoney_tv,all_times_tv,
	pimmediate_textview,current_join_tv,rewardcode_textview;
	private LinearLayout myidgoodscode_layout,joincode_layout,joincount_layout;
	private BackEditText joincount_edittext;
	private RelativeLayout pimmediate_layout,beingpublish_layout,bottom_layout,balancemoney_rl;
	private PtrClassicFrameLayout mPtrFrame;
	private LinearLayout label_lin;
	private LoginEntity mLoginEntity;
	/**
	 * Round read from the intent extra "idgoodsinfo". Its sku and pcount identify the round in
	 * every details request, and while it is null no details request is sent at all.
	 */
	private GetIDGoodsInfoEntity mSkipEntity;
	/**
	 * Latest round details: the intent copy until the first successful reply, then the server's
	 * data. Buy requests, click targets and price totals all read from it.
	 */
	private GetIDGoodsInfoEntity mGetIDGoodsInfoEntity;
	private LoginService mLoginService;
	private MyDialog mMyDialog;
	/**
	 * Set after a successful purchase, so the reply to the refresh it triggers keeps the typed
	 * share count instead of clearing the box. It is reset when that reply ends the pull refresh.
	 */
	private Boolean isBuySuccess = false;
	/**
	 * Keeps the price line and the buy button look in step with the share-count box. The setText
	 * calls from the plus and minus buttons run through it as well, so they reprice the order too.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// An empty box is priced as zero shares, so the price line falls back to showing the
			// unit price.
			String joinCount = "";
			if(TextUtils.isEmpty(s.toString())){
				joinCount = "0";
			}else{
				joinCount = s.toString();
			}
			setBottomLayoutInfo(mGetIDGoodsInfoEntity,joinCount);
			// Read again as an int rather than reusing joinCount. Text that is not a number or
			// does not fit an int counts as 0, which gives the button its disabled look.
			int count = getCurrentJoinCount();
			if(count>0){
				pimmediate_textview.setBackgroundResource(R.drawable.selector_pimmediate_fouse_bg);
				subtract_imageview.setImageResource(R.drawable.subtract_select);
				joincount_edittext.setSelection(s.toString().length());
			}else{
				pimmediate_textview.setBackgroundResource(R.color.uyi_snatch_treasure_nowin);
				subtract_imageview.setImageResource(R.drawable.subtract_unselect);
			}
		}
	};
	/**
	 * Receives network replies on the main thread, each read from the "result" parcelable. Message
	 * 1 is the delayed re-fetch from joinDelayedRequest, 10092 is the details reply and 10093 is
	 * the buy reply.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				requestGetIDGoodsInfo(false);
				break;
			case 10092:
				// Details reply: null means the request failed, result "0" carries a server
				// message to show, and "1" carries the round in key.
				GetIDGoodsInfoRs mGetIDGoodsInfoRs = msg.getData().getParcelable("result");
				if(mGetIDGoodsInfoRs==null){
					mMyDialog.getToast(UyiIDGoodsInfoActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}else if(mGetIDGoodsInfoRs.result.equals("0")){
					mMyDialog.getToast(UyiIDGoodsInfoActivity.this, mGetIDGoodsInfoRs.msg);
				}else if("1".equals(mGetIDGoodsInfoRs.result)){
					mGetIDGoodsInfoEntity = mGetIDGoodsInfoRs.key;
					if(mGetIDGoodsInfoEntity!=null){
						// The tag holds the last count priced by setBottomLayoutInfo. Copying it
						// into buyCount lets setBaseIDGoodsInfo put the same count back in the
						// box.
						if(joincount_edittext.getTag() instanceof String){
							mGetIDGoodsInfoEntity.buyCount = String.valueOf(joincount_edittext.getTag());
						}
						setBaseIDGoodsInfo(mGetIDGoodsInfoEntity);
					}
				}
				// Unless this refresh follows a successful purchase, the count restored just above
				// is cleared again. A plain refresh therefore ends with an empty box and the unit
				// price.
				if(joincount_edittext!=null&&!isBuySuccess){
					joincount_edittext.setText("");
				}
				if(mPtrFrame!=null){
					isBuySuccess = false;
					mPtrFrame.refreshComplete();
				}
				mMyDialog.closeProgressDialog(null);
				break;
			case 10093:
				// Buy reply. A null reply means the outcome is unknown, so the user is told to
				// check the result and the page re-fetches details after 5 seconds.
				JoinIDGoodsRs mJoinIDGoodsRs = msg.getData().getParcelable("result");
				if(mJoinIDGoodsRs==null){
					mMyDialog.getToast(UyiIDGoodsInfoActivity.this, getString(R.string.indiana_res_joinresultconfirm));
					joinDelayedRequest();
				}else{
					if(mJoinIDGoodsRs.result.equals("0")){
						// Result "0" with type "2" opens a dialog whose confirm button leads to
						// the recharge screen. Any other failure just shows the server message.
						if("2".equals(mJoinIDGoodsRs.type)){
							mMyDialog.getAlertDialog(UyiIDGoodsInfoActivity.this, getString(R.string.chatroom_res_notaccount),mJoinIDGoodsRs.des, null, true, new UyiCommonCallBack() {
								@Override
								public void commonCallback(boolean isSuccess, String successDes, String failReason) {
									if(isSuccess){
										startActivity(new Intent(UyiIDGoodsInfoActivity.this, PayStyleActivity.class));
									}
								}
							});
						}else{
							mMyDialog.getToast(UyiIDGoodsInfoActivity.this,mJoinIDGoodsRs.msg);
						}
					}else if("1".equals(mJoinIDGoodsRs.result)){
						// ordertype picks the follow-up: "1" means bought, "2" asks to buy the
						// remaining count the server returned, "3" needs a bound phone, and "4"
						// asks the user to confirm the server text before buying entity1.count.
						final JoinIDGoodsRsEntity entity1 = mJoinIDGoodsRs.key;
						if(entity1!=null){
							if("1".equals(entity1.ordertype)&&mGetIDGoodsInfoEntity!=null){
								if(mLoginEntity!=null){
									// The stored login record takes the new gold and points, so
									// onResume and other screens show the balance after the
									// purchase.
									mLoginEntity.myGold = entity1.myGold;
									mLoginEntity.myIntegral = entity1.myIntegral;
									mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
								}
								isBuySuccess = true;
								requestGetIDGoodsInfo(false);
								mMyDialog.getToast(getApplicationContext(),mJoinIDGoodsRs.des);
							}else if("2".equals(entity1.ordertype)){
								mMyDialog.getAlertDialog(UyiIDGoodsInfoActivity.this,getString(R.string.indiana_res_buyconfirm),String.format(getString(R.string.indiana_res_buymorethansurplus),entity1.count), null, true, new UyiCommonCallBack() {
									@Override
									public void commonCallback(boolean isSuccess,String successDes, String failReason) {
										if(isSuccess){
											// entity1.count is used only when it is numeric and
											// above zero. For example, "5" sends a new buy request
											// for 5 shares, while "0" shows the buy-at-least-one
											// toast.
											if(CommonData.isNumeric(entity1.count)){
												if(Integer.parseInt(entity1.count)>0){
													requestJoinIDGoods(entity1.count);
												}else{
													mMyDialog.getToast(getApplicationContext(),getString(R.string.indiana_res_buyleastone));
												}
											}
										}
									}
								});
							}else if("3".equals(entity1.ordertype)){
								mMyDialog.getAlertDialog(UyiIDGoodsInfoActivity.this,getString(R.string.indiana_res_unbandingphone),new UyiCommonCallBack() {
									@Override
									public void commonCallback(boolean isSuccess,String successDes, String failReason) {
										if(isSuccess){
											startActivity(new Intent(UyiIDGoodsInfoActivity.this, UyiBandingStatusActivity.class));
										}
									}
								});
							}else if("4".equals(entity1.ordertype)){
								mMyDialog.getAlertDialog(UyiIDGoodsInfoActivity.this,getString(R.string.indiana_res_buyconfirm),entity1.d_content, null, true, new UyiCommonCallBack() {
									@Override
									public void commonCallback(boolean isSuccess,String successDes, String failReason) {
										if(isSuccess){
											if(Integer.parseInt(entity1.count)>0){
												requestJoinIDGoods(entity1.count);
											}else{
												mMyDialog.getToast(getApplicationContext(),getString(R.string.indiana_res_buyleastone));
											}
										}
									}
								});
							}
						}else{
							// A success without key data is treated like a lost reply: the details
							// are re-fetched after 5 seconds.
							joinDelayedRequest();
							mMyDialog.getToast(UyiIDGoodsInfoActivity.this, getString(R.string.indiana_res_joinresultconfirm));
						}
					}
				}
				mMyDialog.closeProgressDialog(null);
				break;
			}
			// Returning false lets the Handler also run its own handleMessage after this callback.
			return false;
		}
	});
	/**
	 * Becomes true once the countdown hits zero. While it is set, setBaseIDGoodsInfo starts no new
	 * countdown and instead schedules a re-fetch after rtime; a reply with the drawn status clears
	 * it.
	 */
	private boolean hasRelash = false;
	/**
	 * 开奖倒计时剩余时间（毫秒）
	 */
	long publish_treasure_time;
	/**
	 * Runs on the main looper. Message 0 comes from each Timer tick and redraws the countdown;
	 * message 1 is the polling re-fetch scheduled after the draw time.
	 */
	private Handler timeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				time_tv.setText(transformTime());
				// At zero, the timer and any queued ticks stop, hasRelash is set and details are
				// fetched. The reply to that fetch then starts the polling in setBaseIDGoodsInfo.
				if(publish_treasure_time == 0){
					timeHandler.removeMessages(0);
					timer.cancel();
					hasRelash = true;
					requestGetIDGoodsInfo(false);
				}
				break;
			case 1:
				requestGetIDGoodsInfo(false);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Loads the saved login, reads the round from the intent, binds the views, draws the intent
	 * copy at once and then fetches fresh details under a progress dialog. getBaseIDGoodsInfo runs
	 * after mMyDialog is set because it may show a toast.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_idgoodsinfo);
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		getBaseIDGoodsInfo();
		init();
		if(mSkipEntity!=null){
			mGetIDGoodsInfoEntity = mSkipEntity;
			setBaseIDGoodsInfo(mGetIDGoodsInfoEntity);
		}
		requestGetIDGoodsInfo(true);
	}
	/**
	 * Rereads the login record on every return, for example from the recharge screen, so the
	 * balance line shows the current gold.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		if(mLoginEntity!=null){
			balancemoney_tv.setText(Html.fromHtml(String.format(getString(R.string.chatroom_res_remaining_sum),CommonData.getformatMoney(mLoginEntity.myGold))));
		}
	}
	/**
	 * 初始化视图控件
	 */
	public void init() {
		topInit();
		centerInit();
		initListener();
	}

	/**
	 * Binds the title bar; clicks on the back button are routed to onClick, which finishes the
	 * page.
	 */
	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}

	/**
	 * Binds every view of the page and sets up pull-to-refresh. A refresh runs
	 * requestGetIDGoodsInfo without a dialog, and the 10092 branch of mHandler ends it with
	 * refreshComplete.
	 */
	private void centerInit() {
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.idgoodsinfo_pflayout);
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
				requestGetIDGoodsInfo(false);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
		//中间区域
		current_join_tv = (TextView) findViewById(R.id.current_join_tv);
		current_joiner_lin = (LinearLayout) findViewById(R.id.current_joiner_lin);
		winer_user_photo_iv = (CircleImageView) findViewById(R.id.winer_user_photo_iv);
		winer_user_photo_iv.setOnClickListener(this);
		winer_username_tv = (TextView) findViewById(R.id.winer_username_tv);
		myidgoodscode_layout = (LinearLayout) findViewById(R.id.myidgoodscode_layout);
		thisjrecord_layout = (LinearLayout) findViewById(R.id.thisjrecord_layout);
		thisjrecord_layout.setOnClickListener(this);
		lastlottery_layout = (LinearLayout) findViewById(R.id.lastlottery_layout);
		lastlottery_layout.setOnClickListener(this);
		all_times_tv = (TextView) findViewById(R.id.all_times_tv);
		previous_winners_lin = (LinearLayout) findViewById(R.id.previous_winners_lin);
		balancemoney_tv = (TextView) findViewById(R.id.balancemoney_tv);
		//商品描述
		goodspic_imageview = (ImageView) findViewById(R.id.goodspic_imageview);
		ratiobg_imageview = (ImageView) findViewById(R.id.ratiobg_imageview);
		ratio_imageview = (ImageView) findViewById(R.id.ratio_imageview);
		goodsdes_textview = (TextView) findViewById(R.id.goodsdes_textview);
		pcount_textview = (TextView) findViewById(R.id.pcount_textview);
		total_textview = (TextView) findViewById(R.id.total_textview);
		difference_textview = (TextView) findViewById(R.id.difference_textview);
		myidgoodscode_textview = (TextView) findViewById(R.id.myidgoodscode_textview);
		label_lin = (LinearLayout) findViewById(R.id.label_lin);
		time_tv = (TextView) findViewById(R.id.time_tv);
		pimmediate_textview = (TextView) findViewById(R.id.pimmediate_textview);
		pimmediate_textview.setOnClickListener(this);
		joincount_edittext = (BackEditText) findViewById(R.id.joincount_edittext);
		pimmediate_layout = (RelativeLayout) findViewById(R.id.pimmediate_layout);
		rewardcode_layout = (RelativeLayout) findViewById(R.id.rewardcode_layout);
		beingpublish_layout = (RelativeLayout) findViewById(R.id.beingpublish_layout);
		rewardcode_textview = (TextView) findViewById(R.id.rewardcode_textview);
		purchasedes_textview = (TextView) findViewById(R.id.purchasedes_textview);
		time_tv = (TextView) findViewById(R.id.time_tv); 
		//开奖计算
		piblish_cdetails_textview = (TextView) findViewById(R.id.piblish_cdetails_textview);
		piblish_cdetails_textview.setOnClickListener(this);
		cdetails_textview = (TextView) findViewById(R.id.cdetails_textview);
		cdetails_textview.setOnClickListener(this);
		// The watcher is attached only after the price line and the buttons it updates have been
		// bound.
		joincount_edittext.addTextChangedListener(textWatcher);
		//底部区域
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		balancemoney_rl = (RelativeLayout) findViewById(R.id.balancemoney_rl);
		balancemoney_rl.setOnClickListener(this);
		joincount_layout = (LinearLayout) findViewById(R.id.joincount_layout);
		joincode_layout = (LinearLayout) findViewById(R.id.joincode_layout);
		subtract_imageview = (ImageView) findViewById(R.id.subtract_imageview);
		subtract_imageview.setOnClickListener(this);
		add_imageview = (ImageView) findViewById(R.id.add_imageview);
		add_imageview.setOnClickListener(this);
		user_photo_iv = (CircleImageView) findViewById(R.id.user_photo_iv);
		// The user's own avatar. When loading fails, the default visitor image is shown instead.
		Glide.with(this).load(mLoginEntity!=null?mLoginEntity.headiconurl:null).error(R.drawable.default_visitor).into(user_photo_iv);
	}
	/**
	 * Shows the cursor once the count box is touched. Through the BackEditText back callback, it
	 * hides the cursor again when the box is empty.
	 */
	private void initListener(){
		joincount_edittext.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					joincount_edittext.setFocusable(true);
					joincount_edittext.setFocusableInTouchMode(true);
					joincount_edittext.setCursorVisible(true);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					joincount_edittext.setCursorVisible(true);
				}
				// Returning false leaves the touch to the edit text's own handling, so focus and
				// text selection still work.
				return false;
			}
		});
		joincount_edittext.setBackListener(new BackEditText.BackListener() {
			@Override
			public void back(TextView textView) {
				setJoinCountShow();
			}
		});
	}
	/**
	 * 请求获取一元夺宝详情
	 * @param isShowDialog
	 */
	private void requestGetIDGoodsInfo(boolean isShowDialog){
		// Without an intent round there is nothing to ask for, so any running pull refresh is
		// ended and no request is sent.
		if(mSkipEntity==null){
			if(mPtrFrame!=null){
				mPtrFrame.refreshComplete();
			}
			return;
		}
		if(isShowDialog){
			mMyDialog.getProgressDialog(this, null);
		}
		GetIDGoodsInfoRq mGetIDGoodsInfoRq = new GetIDGoodsInfoRq();
		// Guests are sent with userid "-1".
		if(mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.userid)){
			mGetIDGoodsInfoRq.userid = mLoginEntity.userid;
		}else{
			mGetIDGoodsInfoRq.userid = "-1";
		}
		mGetIDGoodsInfoRq.sku = mSkipEntity.sku;
		mGetIDGoodsInfoRq.pcount = mSkipEntity.pcount;
		mGetIDGoodsInfoRq.channelID = LocalInformation.getChannelId(this);
		mGetIDGoodsInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		// The reply comes back to mHandler as message 10092.
		new HttpMessage(mHandler, 10092, mGetIDGoodsInfoRq);
	}
	/**
	 * 请求参与一元夺宝
	 * @param count 请求参与的份数
	 */
	private void requestJoinIDGoods(String count){
		// The progress dialog is closed by the 10093 branch of mHandler. The round's sku and
		// pcount are taken from the latest details.
		mMyDialog.getProgressDialog(this, null);
		JoinIDGoodsRq mJoinIDGoodsRq = new JoinIDGoodsRq();
		if(mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.userid)){
			mJoinIDGoodsRq.userid = mLoginEntity.userid;
		}else{
			mJoinIDGoodsRq.userid = "-1";
		}
		mJoinIDGoodsRq.p = mLoginEntity.password;
		mJoinIDGoodsRq.count = count;
		mJoinIDGoodsRq.sku = mGetIDGoodsInfoEntity.sku;
		mJoinIDGoodsRq.pcount = mGetIDGoodsInfoEntity.pcount;
		mJoinIDGoodsRq.channelID = LocalInformation.getChannelId(this);
		mJoinIDGoodsRq.version = UpdataVersionLogic.mCurrentVersion;
		// The reply comes back to mHandler as message 10093.
		new HttpMessage(mHandler, 10093, mJoinIDGoodsRq);
	}
	/**
	 * 展示基本数据
	 * @param entity
	 */
	@SuppressWarnings("static-access")
	private void setBaseIDGoodsInfo(GetIDGoodsInfoEntity entity){
		// Each text field is set only when the server sent it, so a missing field keeps what the
		// previous refresh showed.
		if(!TextUtils.isEmpty(entity.goodspic)){
			Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entity.goodspic).into(goodspic_imageview);
		}
		if(!TextUtils.isEmpty(entity.goodsname)){
			titleTextView.setText(Html.fromHtml(entity.goodsname));
		}
		if(!TextUtils.isEmpty(entity.total)){
			total_textview.setText(Html.fromHtml(entity.total));
		}
		if(!TextUtils.isEmpty(entity.difference)){
			difference_textview.setText(Html.fromHtml(entity.difference));
		}
		try {
			if(!TextUtils.isEmpty(entity.ratio)){
				//总宽
				int mRatioWidth = PhoneInformationUtil.getInstance(this).getScreenW() - DipUtils.dip2px(getApplicationContext(), 32);
				if(mRatioWidth>0){
					//当期参与占比 理论值
					int theoryValue = (int) (mRatioWidth * Float.parseFloat(entity.ratio));
					//占比高
					int viewHight = DipUtils.dip2px(this, 16);
					// A small positive share is widened to the bar height so it stays visible:
					// ratio "0.01" gives 9 px, which is raised to 16 dp. A zero share stays zero.
					if(theoryValue>0&&theoryValue<=viewHight){
						theoryValue = viewHight;
					}
					RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(theoryValue, viewHight);
					ratio_imageview.setLayoutParams(mParams);
				}
			}
		} catch (NumberFormatException e) {
		}
		if(!TextUtils.isEmpty(entity.pcountdes)){
			pcount_textview.setText(Html.fromHtml(entity.pcountdes));
		}
		if(!TextUtils.isEmpty(entity.goodsdes)){
			goodsdes_textview.setText(Html.fromHtml(entity.goodsdes));
		}
		if(!TextUtils.isEmpty(entity.joincount)){
			current_join_tv.setText(entity.joincount);
		}
		if(!TextUtils.isEmpty(entity.pastdes)){
			all_times_tv.setText(entity.pastdes);
		}
		boolean isEnterList = false;
		if(!TextUtils.isEmpty(entity.idcount)){
			// Any digit from 1 to 9 in idcount means the user holds codes in this round. "3" and
			// "10" both qualify, while "0" does not.
			for(int i=1;i<10;i++){
				if(entity.idcount.contains(""+i)){
					isEnterList = true;
					break;
				}
			}
			if(isEnterList){
				myidgoodscode_textview.setTextColor(getResources().getColor(R.color.ue_myinfo_address_color));
				myidgoodscode_textview.setText(Html.fromHtml(entity.idcount));
				myidgoodscode_layout.setOnClickListener(this);
				findViewById(R.id.myidgoodscode_imageview).setVisibility(View.VISIBLE);
			}else{
				myidgoodscode_textview.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
				myidgoodscode_textview.setText(Html.fromHtml(getString(R.string.indiana_res_unthisjrecord)));
				myidgoodscode_layout.setOnClickListener(null);
				findViewById(R.id.myidgoodscode_imageview).setVisibility(View.INVISIBLE);
			}
		}
		createLabel(entity.slist,label_lin);
		// Puts the restored count back into the box; the TextWatcher then reprices it.
		joincount_edittext.setText(entity.buyCount);
		if(!TextUtils.isEmpty(entity.buyCount)){
			joincount_edittext.setSelection(entity.buyCount.length());
		}
		if(!TextUtils.isEmpty(entity.pervalue)){
			purchasedes_textview.setText(Html.fromHtml(getString(R.string.indiana_res_price,entity.pervalue)));
		}
		if(mLoginEntity!=null){
			balancemoney_tv.setText(Html.fromHtml(String.format(getString(R.string.chatroom_res_remaining_sum),CommonData.getformatMoney(mLoginEntity.myGold))));
		}
		
		//设置参与者视图
		setCurrentJoinView(entity.tlist);
		//上期得奖者视图
		getViewOfPreviousWinner(entity.plist);
		// The status text selects one of three panels. The drawn status shows the winner and the
		// lucky code, in progress shows the buy panel, and awaiting shows the countdown panel.
		if(!TextUtils.isEmpty(entity.status)){
			if(entity.status.contains("已开奖")){
				rewardcode_layout.setVisibility(View.VISIBLE);
				pimmediate_layout.setVisibility(View.GONE);
				beingpublish_layout.setVisibility(View.GONE);
				//设置得奖者信息
				if(this!=null&&!this.isFinishing()){
					Glide.with(this).load(entity.rheadiconurl).into(winer_user_photo_iv);
				}
				winer_username_tv.setText(entity.rusername);
				rewardcode_textview.setText(Html.fromHtml(String.format(getString(R.string.indiana_res_luckycode), entity.rewardcode)));
				ratio_imageview.setBackgroundResource(R.drawable.ue_idgoods_ratioadvance_red_bg);
			}else if(entity.status.contains("进行中")){
				rewardcode_layout.setVisibility(View.GONE);
				pimmediate_layout.setVisibility(View.VISIBLE);
				beingpublish_layout.setVisibility(View.GONE);
			}else if(entity.status.contains("待揭晓")){
				beingpublish_layout.setVisibility(View.VISIBLE);
				rewardcode_layout.setVisibility(View.GONE);
				pimmediate_layout.setVisibility(View.GONE);
			}
		}
		// A countdown starts only for an awaiting round, and not while polling after zero. A time
		// of "-1" means no countdown; an empty time becomes 0, which ends on the first tick and
		// triggers the refresh at once.
		if(!TextUtils.isEmpty(entity.status)&&entity.status.contains("待揭晓")&&!hasRelash){
			publish_treasure_time = TextUtils.isEmpty(entity.time)?0:Long.valueOf(entity.time);
			if(publish_treasure_time!=-1){
				if(timer!=null){
					timer.cancel();
				}
				timer = new Timer();
				// Every 147 ms, each tick subtracts 147 ms and clamps at 0; for example, 300
				// becomes 153, then 6, then 0. The redraw is posted to timeHandler because the
				// TimerTask runs off the main thread.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						if(publish_treasure_time>0){
							publish_treasure_time = publish_treasure_time-147;
							if(publish_treasure_time<0){
								publish_treasure_time = 0;
							}
						}else if(publish_treasure_time<0){
							publish_treasure_time = 0;
						}
						timeHandler.sendEmptyMessage(0);
					}
				}, 0, 147);
			}
		}else if(!TextUtils.isEmpty(entity.status)&&entity.status.contains("已开奖")){
			// Once the round is drawn, polling stops.
			hasRelash = false;
		}
		// While polling, the page re-fetches after rtime ms, using 5000 when the server gives
		// none. Removing message 1 first keeps only one re-fetch pending.
		if(hasRelash&&entity!=null){
			if(TextUtils.isEmpty(entity.rtime)){
				entity.rtime = String.valueOf(5000);
			}
			long rtime = Long.valueOf(entity.rtime);
			timeHandler.removeMessages(1);
			timeHandler.sendEmptyMessageDelayed(1, rtime);
		}
		// statustype "1", or an in-progress status when there is no statustype, shows the share
		// input, plus the my-codes row for a user holding codes. Otherwise the input is hidden,
		// and the code section stays only for a user holding codes.
		if(!TextUtils.isEmpty(entity.statustype)){
			if("1".equals(entity.statustype)){
				joincode_layout.setVisibility(View.VISIBLE);
				if(isEnterList){
					joincount_layout.setVisibility(View.VISIBLE);
					myidgoodscode_layout.setVisibility(View.VISIBLE);
				}else{
					joincount_layout.setVisibility(View.VISIBLE);
					myidgoodscode_layout.setVisibility(View.GONE);
				}
			}else{
				if(isEnterList){
					joincount_layout.setVisibility(View.GONE);
					myidgoodscode_layout.setVisibility(View.VISIBLE);
				}else{
					joincode_layout.setVisibility(View.GONE);
				}
			}
		}else if(!TextUtils.isEmpty(entity.status)){
			if(entity.status.contains("进行中")){
				joincode_layout.setVisibility(View.VISIBLE);
				if(isEnterList){
					joincount_layout.setVisibility(View.VISIBLE);
					myidgoodscode_layout.setVisibility(View.VISIBLE);
				}else{
					joincount_layout.setVisibility(View.VISIBLE);
					myidgoodscode_layout.setVisibility(View.GONE);
				}
			}else{
				if(isEnterList){
					joincount_layout.setVisibility(View.GONE);
					myidgoodscode_layout.setVisibility(View.VISIBLE);
				}else{
					joincode_layout.setVisibility(View.GONE);
				}
			}
		}
	}

	
	/**
	 * 获取传过来的基本信息
	 */
	private void getBaseIDGoodsInfo(){
		// With no extras at all, mSkipEntity stays null without a message; extras that lack the
		// round show an error toast. In both cases later details requests are skipped.
		Bundle mBundle = getIntent().getExtras();
		if(mBundle!=null){
			mSkipEntity = (GetIDGoodsInfoEntity) mBundle.get("idgoodsinfo");
			if(mSkipEntity==null){
				mMyDialog.getToast(getApplicationContext(), getString(R.string.error_res_exception));
			}
		}
	}
	/**
	 * 参与一元夺宝后，延迟请求数据
	 */
	private void joinDelayedRequest(){
		// Re-fetches details after 5 seconds through message 1 of mHandler.
		mHandler.sendEmptyMessageDelayed(1, 5000);
	}
	/**
	 * Handles every click listener registered in topInit, centerInit and setBaseIDGoodsInfo.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.leftBtn:
			this.finish();
			break;
		case R.id.pimmediate_textview://立即参与
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			//登录成功 进行下一步操作
			if(mLoginEntity!=null){
				String joinCount = joincount_edittext.getText().toString();
				if(!TextUtils.isEmpty(joinCount)){
					int count = getCurrentJoinCount();
					if(count==0){
						mMyDialog.getToast(getApplicationContext(), getString(R.string.indiana_res_putjoincount));
						return;
					}
					requestJoinIDGoods(joinCount);
				}else{
					mMyDialog.getToast(getApplicationContext(), getString(R.string.indiana_res_putjoincount));
				}
			}else{
				mMyDialog.getAlertDialog(this, getString(R.string.userinfo_res_unlogin), new UyiCommonCallBack() {
					@Override
					public void commonCallback(boolean isSuccess, String successDes, String failReason) {
						if(isSuccess){
							Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
							startActivity(loginIntent);
						}
					}
				});
			}
			break;
		case R.id.balancemoney_rl://余额
			if(mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.userid)){
				Intent intent_recharge = new Intent(this,PayStyleActivity.class);
				startActivity(intent_recharge);
			}
			break;
		case R.id.winer_user_photo_iv://点击得奖者头像
			if(mGetIDGoodsInfoEntity!=null&&!TextUtils.isEmpty(mGetIDGoodsInfoEntity.status)&&mGetIDGoodsInfoEntity.status.contains("已开奖")){
				// Tapping your own winning avatar shows a toast instead of opening your profile.
				if(!DB_CommonData.isCurrentLoginUserId(mGetIDGoodsInfoEntity.rid)){
					Intent intent = new Intent(this, MainMyInfoActivity.class);
					intent.putExtra("friendid", mGetIDGoodsInfoEntity.rid);
					startActivity(intent);
				}else{
					MyDialog.getInstance().getToast(this ,this.getString(R.string.system_res_lookuserinfo_tip));
				}
			}
			break;
		case R.id.cdetails_textview://计算详情
			// Both calculation-detail links open the server's cdetailsurl in the web page screen,
			// and only when that URL is non-empty.
			if(!TextUtils.isEmpty(mGetIDGoodsInfoEntity.cdetailsurl)){
				Intent mIntent = new Intent(this, UyiWebPageActivity.class);
				mIntent.putExtra("url", mGetIDGoodsInfoEntity.cdetailsurl);
				mIntent.putExtra("title", getString(R.string.indiana_res_calculation)+getString(R.string.indiana_res_details));
				startActivity(mIntent);
			}
			break;
		case R.id.piblish_cdetails_textview://计算详情
			if(!TextUtils.isEmpty(mGetIDGoodsInfoEntity.cdetailsurl)){
				Intent mIntent = new Intent(this, UyiWebPageActivity.class);
				mIntent.putExtra("url", mGetIDGoodsInfoEntity.cdetailsurl);
				mIntent.putExtra("title", getString(R.string.indiana_res_calculation)+getString(R.string.indiana_res_details));
				startActivity(mIntent);
			}
			break;
		case R.id.subtract_imageview://减号
			// Minus from 1 clears the box rather than showing 0; minus from 5 gives 4.
			int count1 = getCurrentJoinCount();
			if(count1>0){
				if(count1==1){
					joincount_edittext.setText("");
				}else{
					joincount_edittext.setText(""+(count1-1));
				}
			}else{
				joincount_edittext.setText("");
			}
			break;
		case R.id.add_imageview://加号
			// Plus from an empty box gives 1. Each setText reprices the order through the
			// TextWatcher.
			int count2 = getCurrentJoinCount();
			joincount_edittext.setText(""+(count2+1));
			break;
		case R.id.myidgoodscode_layout://我的一元夺宝号码
			startActivity(new Intent(this, UyiMyIDCodeListActivity.class).putExtra("idgoodsinfo", mGetIDGoodsInfoEntity));
			break;
		case R.id.thisjrecord_layout://此商品夺宝记录
			startActivity(new Intent(this,UyiThisJRecordListActivity.class).putExtra("idgoodsinfo", mGetIDGoodsInfoEntity));
			break;
		case R.id.lastlottery_layout://往期开奖
			startActivity(new Intent(this,UyiLastlotteryListActivity.class).putExtra("idgoodsinfo", mGetIDGoodsInfoEntity));
			break;
		}
	}
	/**
	 * Pads each countdown part to at least two digits.
	 */
	DecimalFormat decima=new DecimalFormat("00"); 
	/**
	 * 格式化开奖倒计时
	 * @return String
	 */
	public  String transformTime() {
		// For example, 3723456 ms gives hour 1, min 2 and sec 3. The hundredths are 456 / 10 +
		// 0.5, truncated to 46, so the result is 【01:02:03.46】.
		long time = publish_treasure_time;
		long hour = time/(1000 * 60 * 60);
		long min = (time - hour*1000*60*60)/(1000 * 60);
		long sec = (time - hour*1000*60*60 - min*1000*60 )/1000;
		long remain =(long)((time %1000/10.00)+0.5);
		return "【"+decima.format(hour)+":"+decima.format(min)+":"+decima.format(sec)+"."
		+decima.format(remain)+"】";
	}
	/**
	 * 设置当前参与者视图
	 * @param list
	 */
	private void setCurrentJoinView(ArrayList<ThisJRecordListRsEntity> list){
		// Each joiner cell takes one fifth of the screen width. A null or empty list leaves the
		// previous cells in place.
		if(list!=null&&list.size()>0){
			current_joiner_lin.removeAllViews();
			int rootViewWidth = PhoneInformationUtil.getInstance(this).getScreenW()/5;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(rootViewWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
			for(int i = 0; i < list.size(); i++){
				final ThisJRecordListRsEntity entity = list.get(i);
				// Inflated without a parent; the layout params are supplied at addView.
				LinearLayout mRootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_winning_member_item, null);
				CircleImageView userinfo_header_imageview = (CircleImageView) mRootView.findViewById(R.id.userinfo_header_imageview);
				TextView join_count_tv = (TextView) mRootView.findViewById(R.id.join_count_tv);
				if(!TextUtils.isEmpty(entity.joindes)){
					join_count_tv.setText(Html.fromHtml(entity.joindes));
				}else{
					join_count_tv.setText("");
				}
				Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entity.headiconurl).error(R.drawable.default_visitor).into(userinfo_header_imageview);
				current_joiner_lin.addView(mRootView, lp);
				mRootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the joiner's profile, unless the joiner is the current user, who
						// gets a toast instead.
						if(!DB_CommonData.isCurrentLoginUserId(entity.userid)){
							startActivity(new Intent(UyiIDGoodsInfoActivity.this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", entity.userid));
						}else{
							MyDialog.getInstance().getToast(UyiIDGoodsInfoActivity.this ,getString(R.string.system_res_lookuserinfo_tip));
						}
					}
				});
			}
		}
	}
	/**
	 * 创建标签
	 */
	private void createLabel(ArrayList<SnatchTreasureState> slist,LinearLayout label_lin){
		// Rebuilds the labels from scratch. Each is a 50x16 dp box with a 12 dp gap before every
		// label but the first and a 1 px rounded border in the server's bcolor.
		label_lin.removeAllViews();
		for(int i = 0; i < slist.size(); i++){
			SnatchTreasureState snatchTreasureState = slist.get(i);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DipUtils.dip2px(this, 50), DipUtils.dip2px(this,16));
			if(i!=0){
				lp.setMargins(DipUtils.dip2px(this, 12), 0, 0, 0);
			}
			//shape 框
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setCornerRadius(DipUtils.dip2px(this,2));
			gradientDrawable.setStroke(1 ,Color.parseColor(snatchTreasureState.bcolor));
			
			TextView textView = new TextView(this);
			textView.setText(Html.fromHtml(snatchTreasureState.content));
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getResources().getColor(R.color.ue_myinfo_address_color));
			textView.setTextSize(10);
			textView.setBackgroundDrawable(gradientDrawable);
			label_lin.addView(textView,lp);
		}
	}
	/**
	 * 得到上期得奖者容器 
	 * @param list
	 */
	private void getViewOfPreviousWinner(ArrayList<LastlotteryListRsEntity> list){
		if(list!=null&&list.size()>0){
			// Same cell layout and click behaviour as the current joiners, but filled from the
			// past winners list.
			previous_winners_lin.removeAllViews();
			int rootViewWidth = PhoneInformationUtil.getInstance(this).getScreenW()/5;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(rootViewWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
			for(int i = 0; i < list.size(); i++){
				final LastlotteryListRsEntity entity = list.get(i);
				LinearLayout mRootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_winning_member_item, null);
				CircleImageView userinfo_header_imageview = (CircleImageView) mRootView.findViewById(R.id.userinfo_header_imageview);
				TextView join_count_tv = (TextView) mRootView.findViewById(R.id.join_count_tv);
				if(!TextUtils.isEmpty(entity.joindes)){
					join_count_tv.setText(Html.fromHtml(entity.joindes));
				}else{
					join_count_tv.setText("");
				}
				Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entity.headiconurl).error(R.drawable.default_visitor).into(userinfo_header_imageview);
				previous_winners_lin.addView(mRootView, lp);
				mRootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!DB_CommonData.isCurrentLoginUserId(entity.userid)){
							startActivity(new Intent(UyiIDGoodsInfoActivity.this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", entity.userid));
						}else{
							MyDialog.getInstance().getToast(UyiIDGoodsInfoActivity.this ,getString(R.string.system_res_lookuserinfo_tip));
						}
					}
				});
			}
		}
	}
	@Override
	public void onDestroy() {
		// Stops the countdown thread and drops any queued ticks and re-fetches, so none of them
		// reach the destroyed page.
		if(timer!=null){
			timer.cancel();
		}
		if(timeHandler!=null){
			timeHandler.removeMessages(0);
			timeHandler.removeMessages(1);
		}
		super.onDestroy();
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Releasing a tap outside the bottom panel closes the keyboard and updates the cursor; the
		// event is still dispatched normally afterwards.
		if(ev.getAction()==MotionEvent.ACTION_UP){
			if(!CommonData.isTouchPointInView(bottom_layout, (int)ev.getRawX(), (int)ev.getRawY())){
				SystemControllerUtil.getInstance(this).shutdownKeybroad(bottom_layout);
				setJoinCountShow();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 根据输入框是否有内容设置光标是否可见
	 */
	private void setJoinCountShow(){
		// The cursor stays visible only while the box has text.
		if(!TextUtils.isEmpty(joincount_edittext.getText().toString())){
			joincount_edittext.setCursorVisible(true);
		}else{
			joincount_edittext.setCursorVisible(false);
		}
	}
	/**
	 * 设置底部简介
	 */
	private void setBottomLayoutInfo(GetIDGoodsInfoEntity entity,String joincount){
		// A count of zero or less, when pervaluedes is set, shows the unit price. Otherwise the
		// total is pervalue times the count: for example, "10" times "3" gives 30, which goes
		// through getformatMoney. The count is then saved in the tag so a refresh can restore it.
		// BigInteger keeps large counts from overflowing.
		if(entity!=null){
			BigInteger a =new BigInteger(joincount);
			BigInteger b =new BigInteger("0");
			if(CommonData.isNumeric(joincount)&&a.compareTo(b) <= 0&&!TextUtils.isEmpty(entity.pervaluedes)){
				purchasedes_textview.setText(Html.fromHtml(getString(R.string.indiana_res_price,entity.pervalue)));
			}else if(!TextUtils.isEmpty(entity.pervalue)){
				BigInteger num_one = new BigInteger(entity.pervalue);
				BigInteger num_two = new BigInteger(joincount);
				BigInteger num_three = num_one.multiply(num_two);
				String difference = String.format(getString(R.string.indiana_res_total), CommonData.getformatMoney(num_three.toString()));
				purchasedes_textview.setText(Html.fromHtml(difference));
				
				joincount_edittext.setCursorVisible(true);
				joincount_edittext.setTextColor(getResources().getColor(R.color.ue_main_bg));
				joincount_edittext.setTag(joincount);
			}
		}
	}
	/**
	 * 输入框中的数字
	 * @return
	 */
	private int getCurrentJoinCount(){
		// Empty text, non-numeric text or a value beyond the int range all give 0.
		int result = 0;
		String joinCount = joincount_edittext.getText().toString();
		if(!TextUtils.isEmpty(joinCount)){
			try {
				result = Integer.parseInt(joinCount);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}
}
