/*
 * An Android screen where a logged-in user trades points for goods. onCreate builds the views and
 * loads the stored login record. If that record has a user id, it posts a list request whose reply
 * arrives on mHandler as message 10110; that reply fills the points, discount and point-card
 * labels and adds one item view per listed good, each wired back to this activity. Item selections
 * return through selectPropsCallBack, which keeps the cart in mExchangePropsEntity and reprices it
 * in the bottom panel. The bottom button sends the cart as message 10152, whose reply may ask for
 * confirmation or update balances; repricing reads mGetExchangePropsListRs, so it relies on the
 * list reply arriving first.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ExchangePropsEntity;
import com.telletro.showvideo.entity.ExchangePropsInfoEntity;
import com.telletro.showvideo.function.logic.BottomAccountInfoLogic;
import com.telletro.showvideo.function.logic.IntegralExchangeLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ExchangePropsV7Rq;
import com.telletro.showvideo.http.entity.ExchangePropsV7Rs;
import com.telletro.showvideo.http.entity.GetExchangePropsListEntity;
import com.telletro.showvideo.http.entity.GetExchangePropsListRq;
import com.telletro.showvideo.http.entity.GetExchangePropsListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/*****
  * 
  * 功能描述:积分兑换页面
  *
 */
public class IntegralMallActivity extends MyAcitvity implements
		IntegralExchangeLogic.ExchangeLogicCallBack {

	/** 顶部标题 */
	private TextView titleTextView;
	/** 顶部左侧按钮 */
	private Button leftBtn;

	/**消息处理机制**/
	private Handler mHandler = new Handler(new Handler.Callback() {

		// Dispatches on the request code passed to each HttpMessage; returning false lets the
		// Handler's own handleMessage run after this callback as well.
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			// 获取兑换商品
			case 10110:

				// The reply travels as a Parcelable under "result"; a null object is treated as a
				// failed request and only shows a toast.
				mGetExchangePropsListRs = (GetExchangePropsListRs) (msg
						.getData()
						.getParcelable("result"));

				if (mGetExchangePropsListRs == null) {
					mMyDialog.getToast(
							IntegralMallActivity.this,
									getString(R.string.system_setting_res_serverrequestfail));
					break;
				}

				String result = mGetExchangePropsListRs.result;

				// "0" marks a refusal, with an optional server message; "1" marks success; any
				// other result leaves the screen untouched.
				if ("0".equals(result)) {
					if (!TextUtils.isEmpty(mGetExchangePropsListRs.msg)) {
						mMyDialog.getToast(IntegralMallActivity.this,
								mGetExchangePropsListRs.msg);
					}
				} else if ("1".equals(result)) {
					// mDiscount is on a ten-point scale (selectPropsCallBack divides it by 10, so
					// "8" becomes a multiplier of 0.8), which is why "10" is shown as no discount.
					mDiscount = mGetExchangePropsListRs.discount;
					// 显示我的积分信息
					if (null != mGetExchangePropsListRs.myIntegral) {
						requestExchangeCallBack(mGetExchangePropsListRs.myIntegral);
					}

					// 折扣
					if(!TextUtils.isEmpty(mDiscount)) {
						if("10"/*原价*/.equals(mDiscount)) {
							integral_discount_textview.setText("无");
							integral_discount_textview.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
						} else {
							integral_discount_textview.setText(mDiscount + getString(R.string.integral_res_zerodiscount));
							integral_discount_textview.setTextColor(getResources().getColor(R.color.ue_main_bg));
						}
					} else {
						integral_discount_textview.setText("无");
						integral_discount_textview.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
					}
					requestExchangeCallBack(mGetExchangePropsListRs.myIntegral);

					// An empty point-card count is shown as "无" in the unfocused colour instead of
					// a number.
					if (!TextUtils.isEmpty(mGetExchangePropsListRs.pcardcount)) {
						point_card_tv.setText( mGetExchangePropsListRs.pcardcount);
						point_card_tv.setTextColor(getResources().getColor(R.color.ue_main_bg));
					} else {
						point_card_tv.setText("无");
						point_card_tv.setTextColor(getResources().getColor(R.color.ue_liveroom_reg_unfocus));
					}

					// Each good gets its own IntegralExchangeLogic whose item view is appended and
					// whose callback points back here; the layout is not cleared first, so a
					// second list reply would append a second set.
					if (null != mGetExchangePropsListRs.list
							&& mGetExchangePropsListRs.list.size() > 0
							&& null != mDiscount) {
						for (int i = 0; i < mGetExchangePropsListRs.list
								.size(); i++) {

							IntegralExchangeLogic integralExchangeLogic = new IntegralExchangeLogic(
									IntegralMallActivity.this, mMyDialog,
									mLoginEntity);

							integral_exchange_goods_layout
									.addView(integralExchangeLogic
											.getIntegralExchageItem(
													mDiscount,
													mGetExchangePropsListRs.list
															.get(i),
													mGetExchangePropsListRs.myIntegral));
							integralExchangeLogic
									.setCallBack(IntegralMallActivity.this);

						}

					} else {
						// With no goods or no discount, nothing is added and the tip is hidden.
						tip_tv.setVisibility(View.GONE);
					}

					if(null != mBottomAccountInfoLogic) {
						// The bottom title starts with the discount and point-card descriptions
						// joined; selectPropsCallBack restores the same text whenever the cart
						// becomes empty.
						mBottomAccountInfoLogic.setMainTitle(getString(R.string.userinfo_integralmall_discount),null,mGetExchangePropsListRs.discountdes +mGetExchangePropsListRs.pcountdes);
					}
				}
				break;
			case 10152:

				// Reply to requestExchangePropsV7. The progress dialog opened there is closed at
				// the end of this case on every path, including a null reply.
				ExchangePropsV7Rs mExchangePropsV7Rs = (ExchangePropsV7Rs) (msg
						.getData()
						.getParcelable("result"));

				if (mExchangePropsV7Rs == null) {
					mMyDialog.getToast(
							IntegralMallActivity.this,
									getString(R.string.system_setting_res_serverrequestfail));
				} else {
					String result_v7 = mExchangePropsV7Rs.result;

					if ("0".equals(result_v7)) {
						if (!TextUtils.isEmpty(mExchangePropsV7Rs.msg)) {
							mMyDialog.getToast(IntegralMallActivity.this,
									mExchangePropsV7Rs.msg);
						}
					} else if ("1".equals(result_v7)) {//成功
						if(mExchangePropsV7Rs.key != null) {
							// isconfirm "2" means the server wants the user to confirm the shown
							// dcontent; on OK the same cart is sent again with "2" instead of the
							// initial "0".
							if("2".equals(mExchangePropsV7Rs.key.isconfirm)) {
								mMyDialog.getAlertDialog(IntegralMallActivity.this,
										getString(R.string.integral_res_exchange),
										mExchangePropsV7Rs.key.dcontent,
										getString(R.string.util_ok),
										getString(R.string.util_cancel),
										true,new UyiCommonCallBack() {
											
											@Override
											public void commonCallback(boolean result,
													String successDes, String failReason) {
												if(result) {
													requestExchangePropsV7("2");
												}
											}
										});
							} else {
								// Balances returned by the server overwrite the in-memory login
								// record only when non-empty, and the bottom panel is then reset
								// and shown the new points.
								mMyDialog.getToast(
										IntegralMallActivity.this,
										getString(R.string.integral_res_exchangesuccess));
								if(!TextUtils.isEmpty(mExchangePropsV7Rs.key.myGold)) {
									mLoginEntity.myGold = mExchangePropsV7Rs.key.myGold;
								}
								if(!TextUtils.isEmpty(mExchangePropsV7Rs.key.myIntegral)) {
									mLoginEntity.myIntegral = mExchangePropsV7Rs.key.myIntegral;
								}
								if(null!=mBottomAccountInfoLogic){
									mBottomAccountInfoLogic.resetLoginEntity();
								}
								mBottomAccountInfoLogic.setSubTitleDes(mLoginEntity.myIntegral, false);
								// The remaining point-card count is written into the cached list
								// reply so the next repricing uses what is left rather than the
								// original count.
								if(!TextUtils.isEmpty(mExchangePropsV7Rs.key.pcount)) {
									mGetExchangePropsListRs.pcount = mExchangePropsV7Rs.key.pcount;
								}
								if(!TextUtils.isEmpty(mExchangePropsV7Rs.key.pcountdes)) {
									mGetExchangePropsListRs.pcountdes = mExchangePropsV7Rs.key.pcountdes;
								}
								//刷新列表
								selectPropsCallBack(0,null);
							}
						}
					}
				}
				mMyDialog.closeProgressDialog(null);
				break;
			default:

				break;
			}
			return false;
		}
	});
	/**显示积分兑换商品列表布局 */
	private LinearLayout integral_exchange_goods_layout;
	/**底部账号信息面板控制类 */
	private BottomAccountInfoLogic mBottomAccountInfoLogic;
	/**我的数据库数据信息 */
	private LoginEntity mLoginEntity;
	/** 自定义Dialog */
	private MyDialog mMyDialog;
	/** 数据库服务类 */
	private LoginService mLoginService;
	/** 请求返回的数据对象 */
	private GetExchangePropsListRs mGetExchangePropsListRs;
	/** 用户名控件 */
	private TextView integral_username_textview;
	/** 用户ID控件 */
	private TextView integral_userid_textview;
	/** 用户积分控件 */
	private TextView integral_balance_textview;
	/** 折扣控件 */
	private TextView integral_discount_textview;
	/** 充值卡 */
	private TextView point_card_tv;
	/** 提示 */
	private TextView tip_tv;
	/** 折扣 */
	private String mDiscount;
	/** 提交兑换服务器的数据 */
	private ExchangePropsEntity mExchangePropsEntity;

	/**
	 * The login record must be loaded before init(), because centerInit reads it to fill the name,
	 * id and points labels.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局
		setContentView(R.layout.activity_integralmall);
		// 实例化自定义Dialog
		mMyDialog = new MyDialog();

		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mLoginService = new LoginService();
		mExchangePropsEntity = new ExchangePropsEntity();

		// 调用一些初始化方法
		init();
		
		// Without a stored user id no list request is made, so the handler never receives 10110
		// and the goods list stays empty.
		if (mLoginEntity == null
				|| TextUtils.isEmpty(mLoginEntity.userid)) {
			return;
		}
		requestForData();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the login record only if it was missing; an existing record is kept so balances
		// updated by an exchange are not replaced.
		if (null == mLoginEntity) {
			mLoginEntity = DB_CommonData.getLoginInfo(this);
		}
		
	}

	/** 初始化 */
	private void init() {
		// 顶部初始化
		topInit();
		// 中间部分的初始化
		centerInit();
	}

	/** 顶部初始化 */
	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.integral_res_exchange));
		titleTextView.getPaint().setFakeBoldText(true);

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		// The back button is routed to onClick below, which finishes the activity.
		leftBtn.setOnClickListener(this);

	}

	/** 中间部分的初始化 */
	private void centerInit() {

		point_card_tv = (TextView) findViewById(R.id.point_card_tv);
		integral_username_textview = (TextView) findViewById(R.id.integral_username_textview);
		integral_userid_textview = (TextView) findViewById(R.id.integral_userid_textview);
		integral_balance_textview = (TextView) findViewById(R.id.integral_balance_textview);
		integral_discount_textview = (TextView) findViewById(R.id.integral_discount_textview);
		integral_exchange_goods_layout = (LinearLayout) findViewById(R.id.integral_exchange_goods_layout);
		tip_tv = (TextView) findViewById(R.id.tip_tv);
		if (null != mLoginEntity) {

			if (!TextUtils.isEmpty(mLoginEntity.username)) {
				integral_username_textview.setText(mLoginEntity.username);
			}

			if (!TextUtils.isEmpty(mLoginEntity.userid)) {
				integral_userid_textview.setText("(" + mLoginEntity.userid + ")");
			}

		}
		// The bottom panel's right button starts an exchange with isconfirm "0" only when the cart
		// holds at least one entry; otherwise it shows a prompt to pick goods.
		mBottomAccountInfoLogic = new BottomAccountInfoLogic(IntegralMallActivity.this,
				getWindow().getDecorView(), false,new BottomAccountInfoLogic.BottomAccountInfoCallBack() {
			
			@Override
			public void subTitleCallBack() {
				//不可点击
			}
			
			@Override
			public void clickButtonCallBack() {
				if(mExchangePropsEntity != null) {
					if(mExchangePropsEntity.list.size() > 0) {
						requestExchangePropsV7("0");
					}else{
						mMyDialog.getToast(IntegralMallActivity.this,
								getString(R.string.userinfo_integralmall_selectchange));
					}
				}
			}
		});
		//兑换
		mBottomAccountInfoLogic.setRightButtonText(getString(R.string.userinfo_res_doutobi));
		// The button starts in its inactive look; selectPropsCallBack switches it on whenever the
		// cart is non-empty.
		mBottomAccountInfoLogic.setRightButtonBg(false);
		if (null != mLoginEntity) {
			mBottomAccountInfoLogic.setSubTitleDes(mLoginEntity.myIntegral, false);
		}
	}

	/** 请求服务器 ，返回数据 */
	private void requestForData() {
		// Called only after onCreate has checked mLoginEntity and its user id, so the field access
		// here does not need its own guard.
		GetExchangePropsListRq getExchangePropsListRq = new GetExchangePropsListRq();
		getExchangePropsListRq.userid = mLoginEntity.userid;
		getExchangePropsListRq.version = UpdataVersionLogic.mCurrentVersion;
		getExchangePropsListRq.channelID = LocalInformation.getChannelId(IntegralMallActivity.this);
		getExchangePropsListRq.platform = "1";

		// The reply is delivered to mHandler under code 10110.
		new HttpMessage(mHandler, 10110,
				getExchangePropsListRq);
	}
	
	/**
	 * Sends the whole cart, serialised by Gson including its list and computed price, as pinfo;
	 * isconfirm is "0" for the first attempt and "2" after the user confirms.
	 */
	private void requestExchangePropsV7(String isconfirm){
		mMyDialog.getProgressDialog(IntegralMallActivity.this, null);
		ExchangePropsV7Rq mExchangePropsV7Rq = new ExchangePropsV7Rq();
		if(mLoginEntity!=null){
			mExchangePropsV7Rq.userid = mLoginEntity.userid;
			mExchangePropsV7Rq.p = mLoginEntity.password;
		}else{
			// Without a login record the request still goes out, with "-1" for both user id and
			// password.
			mExchangePropsV7Rq.userid = "-1";
			mExchangePropsV7Rq.p = "-1";
		}
		mExchangePropsV7Rq.pinfo = new Gson().toJson(mExchangePropsEntity);
		mExchangePropsV7Rq.isconfirm = isconfirm;
		mExchangePropsV7Rq.version = UpdataVersionLogic.mCurrentVersion;
		mExchangePropsV7Rq.channelID = LocalInformation.getChannelId(IntegralMallActivity.this);
		mExchangePropsV7Rq.platform = "1";

		// The reply is delivered to mHandler under code 10152, where the progress dialog shown
		// above is closed.
		new HttpMessage(mHandler, 10152,
				mExchangePropsV7Rq);
	}

	@Override
	public void onClick(View view) {
		
		try{
			if (mLoginEntity != null) {
				Long.parseLong(mLoginEntity.myIntegral);
			}
		}catch (NumberFormatException e){
			
		}
		// The back button finishes this screen; every click is still passed on to the parent class
		// afterwards.
		switch (view.getId()) {
		// 退出当前Activity
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
		super.onClick(view);

	}

	/** 我积分的回调 */
	@Override
	public void requestExchangeCallBack(String myIntegral) {
		// Non-numeric input leaves the label unchanged; numeric input is grouped in thousands, so
		// "1234567" is shown as "1,234,567".
		if (CommonData.isNumeric(myIntegral)) {
			DecimalFormat df = new DecimalFormat(",###,###");
			String ss = df.format(new BigDecimal(myIntegral));
			integral_balance_textview.setText(ss);
		}

	}

	/** 选择商品的回调 */
	@Override
	public void selectPropsCallBack(int count,GetExchangePropsListEntity entity) {
		// Both rates default to 0 when missing or not numeric. The points rate is divided by 10
		// while the point-card rate is used as given.
		float discount = 0;
		if(!TextUtils.isEmpty(mGetExchangePropsListRs.discount) && CommonData.isFloatNumeric(mGetExchangePropsListRs.discount)) {
			discount = Float.parseFloat(mGetExchangePropsListRs.discount)/10;
		}
		float pdiscount = 0;
		if(!TextUtils.isEmpty(mGetExchangePropsListRs.pdiscount) && CommonData.isFloatNumeric(mGetExchangePropsListRs.pdiscount)) {
			pdiscount = Float.parseFloat(mGetExchangePropsListRs.pdiscount);
		}
		
		//交易信息
		if(count>0){
			if(mExchangePropsEntity.list.size() > 0){
				boolean isAdd = true;
				for(int i=0;i<mExchangePropsEntity.list.size();i++){
					ExchangePropsInfoEntity exchangePropsInfoEntity = mExchangePropsEntity.list.get(i);
					if(exchangePropsInfoEntity.propid.equals(entity.propid)){
						exchangePropsInfoEntity.count = count+"";
						mExchangePropsEntity.list.set(i, exchangePropsInfoEntity);
						isAdd = false;
						break;
					}
				}
				if(isAdd){
					ExchangePropsInfoEntity  exchangePropsInfoEntity = new ExchangePropsInfoEntity();
					exchangePropsInfoEntity.count = count+"";
					exchangePropsInfoEntity.propid = entity.propid;
					exchangePropsInfoEntity.propprice = entity.propprice;
					mExchangePropsEntity.list.add(exchangePropsInfoEntity);
				}
			}else{
				ExchangePropsInfoEntity  exchangePropsInfoEntity = new ExchangePropsInfoEntity();
				exchangePropsInfoEntity.count = count+"";
				exchangePropsInfoEntity.propid = entity.propid;
				exchangePropsInfoEntity.propprice = entity.propprice;
				mExchangePropsEntity.list.add(exchangePropsInfoEntity);
			}
		}else{
			if(mExchangePropsEntity.list.size() > 0){

				ExchangePropsInfoEntity exchangePropsInfoEntity = null;
				for(int i=0;i<mExchangePropsEntity.list.size();i++){
					if(entity!=null && mExchangePropsEntity.list.get(i).propid.equals(entity.propid) ){
						exchangePropsInfoEntity = mExchangePropsEntity.list.get(i);
						break;
					}
				}
				if(exchangePropsInfoEntity != null){
					mExchangePropsEntity.list.remove(exchangePropsInfoEntity);
				}
			}
		}

		// A non-empty cart enables the button and recomputes the total; each unit price is floored
		// after applying the rate, then multiplied by the quantity.
		if(mExchangePropsEntity.list.size() > 0){
			mBottomAccountInfoLogic.setRightButtonBg(true);
			int discountprice = 0;//最终积分
			int discountbeforeprice = 0;//原价
			// When the points rate is not above the point-card rate, point cards are ignored. For
			// example, price 100, quantity 3 and rate 0.8 give floor(80)*3 = 240 against 300
			// before discount.
			if(discount <= pdiscount) {// 积分折扣不高于点卡折扣时只按积分折扣计算
				for(int i=0;i<mExchangePropsEntity.list.size();i++){
					ExchangePropsInfoEntity exchangePropsInfoEntity = mExchangePropsEntity.list.get(i);
					int propsCount = 0;
					try{
						propsCount = Integer.parseInt(exchangePropsInfoEntity.count);
					}catch (Exception e){
						
					}
					int propsPrice = 0;
					try{
						propsPrice = Integer.parseInt(exchangePropsInfoEntity.propprice);
					}catch (Exception e){
						
					}
					// Math.floor returns a double; the compound += narrows the sum back to int.
					discountprice += Math.floor(propsPrice*discount)*propsCount;
					discountbeforeprice+=propsCount*propsPrice;
				}
			} else {// 先按点卡折扣计算，点卡用完后按积分折扣计算
				// Point cards are spent in cart order. With 2 cards, point-card rate 0.5, points
				// rate 0.8, price 100 and quantity 3: floor(50)*2 + floor(80)*1 = 180, diffPCount
				// becomes 2, and later entries use the points rate only.
				int diffPCount = 0;//已经计算的点卡数量
				for(int i=0;i<mExchangePropsEntity.list.size();i++){
					ExchangePropsInfoEntity exchangePropsInfoEntity = mExchangePropsEntity.list.get(i);
					int propsCount = 0;
					try{
						propsCount = Integer.parseInt(exchangePropsInfoEntity.count);
					}catch (Exception e){

					}
					int propsPrice = 0;
					try{
						propsPrice = Integer.parseInt(exchangePropsInfoEntity.propprice);
					}catch (Exception e){

					}
					int pcount = 0;
					try{
						pcount = Integer.parseInt(mGetExchangePropsListRs.pcount);
					}catch (Exception e){

					}
					if(diffPCount >= pcount) {//已经没有代金卷
						discountprice += Math.floor(propsPrice*discount)*propsCount;
					} else {
						if(propsCount <= (pcount - diffPCount)) {//直接计算代金卷
							discountprice += Math.floor(propsPrice*pdiscount)*propsCount;
							diffPCount += propsCount;
						} else {//分批计算
							int unUsePcount = pcount - diffPCount;
							discountprice += Math.floor(propsPrice*pdiscount)*unUsePcount + Math.floor(propsPrice*discount)*(propsCount-unUsePcount);
							diffPCount += unUsePcount;
						}
					}
					discountbeforeprice+=propsCount*propsPrice;
				}
			}
			// The total is stored on the cart as a string so it is sent to the server in pinfo.
			mExchangePropsEntity.price = discountprice+"";

			if(null != mBottomAccountInfoLogic) {
				// When the discount lowers the total, both the original and the discounted totals
				// are shown; otherwise only the total appears, formatted with inline font tags.
				if(discountbeforeprice > discountprice)
					mBottomAccountInfoLogic.setMainTitle(getString(R.string.beautifulnum_res_price),CommonData.getformatMoney(discountbeforeprice+"") ,getString(R.string.integral_res_exchange_price, CommonData.getformatMoney(discountprice+"")));
				else
					mBottomAccountInfoLogic.setMainTitle(getString(R.string.beautifulnum_res_price),null ,"<font color='#29cc96'>" + CommonData.getformatMoney(discountprice+"") + "</font><font color='#999999'>积分</font>");
			}
		}else{
			// An empty cart puts the button back in its inactive look, resets the price to "0" and
			// restores the discount description in the bottom title.
			mBottomAccountInfoLogic.setRightButtonBg(false);
			mExchangePropsEntity.price = "0";
			if(null != mBottomAccountInfoLogic) {
				mBottomAccountInfoLogic.setMainTitle(getString(R.string.userinfo_integralmall_discount),null,mGetExchangePropsListRs.discountdes + mGetExchangePropsListRs.pcountdes);
			}
		}
	}
}
