/*
 * Lets a user choose a recharge amount and a payment channel, places an order on the server, and
 * passes the returned order data to the matching payment SDK. onCreate loads the login record and
 * may redirect first-time chargers to a web page. It then binds the views and asks the server for
 * reward and discount tiers. Server replies and worker-thread results all return through the one
 * mHandler, keyed by message codes. The chosen amount sits in mBalance as a yuan string and the
 * channel in mPayType, and both are read when the bottom button is tapped. A successful payment
 * stores a channel code under keypaystyle, which centerInit reads to preselect that channel next
 * time.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.lib.PayResult;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.pritero.showvideo.function.logic.VideoJNIUtil;
import com.snail.antifake.UyiPhoneInfo;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.MD5;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiHtmlImageManageLogic;
import com.telletro.showvideo.http.core.HttpConnectionUtil;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRechargeDesKeyEntity;
import com.telletro.showvideo.http.entity.GetRechargeDesListEntity;
import com.telletro.showvideo.http.entity.GetRechargeDesListRq;
import com.telletro.showvideo.http.entity.GetRechargeDesListRs;
import com.telletro.showvideo.http.entity.GetRechargeDiscountRadio;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.OrderPayEntity;
import com.telletro.showvideo.http.entity.OrderPayRq;
import com.telletro.showvideo.http.entity.OrderPayRs;
import com.telletro.showvideo.http.entity.PrivilegeEntiry;
import com.telletro.showvideo.http.entity.ShenZhouFuOrderPayRq;
import com.telletro.showvideo.http.entity.ShenZhouFuPayRq;
import com.telletro.showvideo.http.entity.UEOrderPayRq;
import com.telletro.showvideo.http.entity.UnionPayRq;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.WeixinPayRq;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.CircleImageView;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值方式
 */
public class PayStyleActivity extends MyAcitvity {
	/**
	 * Title view set by topInit; the view fields from here down stay null until topInit or
	 * centerInit binds them after setContentView.
	 */
	private TextView titleTextView;
	private TextView purchasedes_textview,purchasedesleft_textview,balancemoney_tv;
	private LinearLayout paystyle_shenzhoufu_reminder;
	private EditText cardnumber_edittext,cardpassword_edittext;
	private RelativeLayout huaweipay_layout,weixinpay_layout,alipay_layout,unionpay_layout,shenzhoufupay_layout;
	private View pay1_view,pay2_view,pay3_view,pay4_view;
	private String friendid = "";
	/**
	 * Selects both the order request built in onClick and the amount table: "2" swaps the preset
	 * buttons to mPayBySZF values and changes what several buttons mean in yuan.
	 */
	private String mPayType = "1";// 1支付宝，2神州付支付，3银联支付，11微信支付 12 华为支付
	private CircleImageView user_photo_iv;
	private TextView paystyle_ask_for_help;
	/**
	 * QQ number read from the local_baseinfo preferences in init, with a fixed fallback when
	 * empty; it is placed into the chat URI when the help text's "room" link is tapped.
	 */
	private String dynamic_qq_code;
	private Button leftBtn,ten_pay_btn,twenty_pay_btn,thirty_pay_btn,fifty_pay_btn,one_hundred_pay_btn,
				   two_hundred_pay_btn,three_hundred_pay_btn,five_hundred_pay_btn,one_thousand_pay_btn,two_thousand_pay_btn;
	/**
	 * Free-amount field; its TextWatcher and its click case in onClick keep mBalance in step with
	 * what is typed.
	 */
	private EditText put_balance_edittext;
	private TextView bottom_recharge_textview,recharge_presenter_textview,recharge_favorable_textview,
					 recharge_balance_textview;
	/**
	 * Message code the Alipay worker thread posts with the raw PayTask result; it is chosen apart
	 * from the server reply codes handled in the handler's switch.
	 */
	private final int RQF_PAY = 10001;
	//整个其他支付方式相关的UI
	private LinearLayout huaweipaystyle_layout,alipaystyle_layout,unionpaystyle_layout,weixinpaystyle_layout,
						 shenzhoufupaystyle_layout,paystyle_other_pay,paystyle_shenzhoufu_layout;
	private TextView huaweipaystyle_textview,alipaystyle_textview,unionpaystyle_textview,weixinpaystyle_textview,
					 shenzhoufupaystyle_textview;
	private LinearLayout favorable_layout,presenter_layout;
	private RelativeLayout purchasedesleft_layout;
	private RelativeLayout other_money_pay_layout;
	private ImageView select_tag_hw,select_tag_zfb,select_tag_bank,select_tag_wx,select_tag_phone;
	public static final String IS_H5_IN = "isH5In";
	/**
	 * Posted by getUserInfo when there is no logged-in user, so the handler only closes the
	 * progress dialog and fetches nothing.
	 */
	private final int DIALOG_PAY_SUCCESS_SHOW = 10003;
	/**
	 * WeChat API object created and registered in onCreate; handler case 10079 uses it to send the
	 * built PayReq.
	 */
	private IWXAPI mMsgApi = null;
	/**
	 * Static so code outside this activity can report a payment result here; onCreate reassigns
	 * it, so it points at the most recently created instance.
	 */
	public static UyiCommonCallBack mPayCall = null;
	/**
	 * Selected amount in yuan, kept as a string; "0" means nothing chosen and blocks submission,
	 * and setExchange_way_tv multiplies it by 100 to show coins.
	 */
	private String mBalance = "0";
	private LoginEntity mLoginEntity;
	private LoginService mLoginService;
	private SharePreferenceSave mSharePreferenceSave;
	private MyDialog mMyDialog;
	/**
	 * Order from the last successful ShenZhouFu order reply; after the card payment returns "200",
	 * its d field is sent as the orderid extra.
	 */
	private OrderPayEntity mRrderPayEntity;
	/**
	 * Request code for ShenZhouFuPaySuccessActivity; onActivityResult skips results carrying it,
	 * so that screen's result is not parsed as a pay_result.
	 */
	private int PAY_SHENZHOUFU_REQUESTCODE = 10005;
	/**
	 * True while the free-amount field is the active choice; each preset button clears it before
	 * emptying the field, which changes how the TextWatcher treats zero.
	 */
	private boolean isClickEditText = false;
	private boolean mIsH5In = false;
	/**
	 * Labels for the ten preset buttons for every channel except ShenZhouFu; entry i labels
	 * buttons[i] in setPayStyleLayout_Bg and matches the non-"2" mBalance set for that button in
	 * onClick.
	 */
	private int[] mPayValue = {10,20,50,100,200,500,1000,2000,5000,10000};
	/**
	 * Eight ShenZhouFu amounts; only the first eight buttons are relabelled in that mode, and
	 * onClick maps the same buttons to these values when mPayType is "2".
	 */
	private int[] mPayBySZF = {10,20,30,50,100,200,300,500};
	/**
	 * Reward id sent as carid with orders; setRechargeDes sets it from the matching tier and the
	 * gift picker result in onActivityResult can replace it.
	 */
	private String mRewardCarid = "";
	//华为支付状态
	private String mHuaweiPayType = "1";
	/**
	 * Reward tiers filled by handler case 10128; setRechargeDes scans them whenever the amount
	 * changes.
	 */
	private List<GetRechargeDesListEntity> mRechargeList = new ArrayList<GetRechargeDesListEntity>();
	/**
	 * Discount tiers filled by handler case 10128; setExchange_way_tv takes the multiplier from
	 * the first tier that matches.
	 */
	private List<GetRechargeDiscountRadio> mDiscountRadiolist = new ArrayList<GetRechargeDiscountRadio>();
	/**
	 * Key part of the tier reply; its shineurl is opened when favorable_layout is tapped, and
	 * nothing opens while it is null.
	 */
	private GetRechargeDesKeyEntity mGetRechargeDesKeyEntity;
	/**
	 * Order matters here: the login record and friendid are read before checkFirRechage, because
	 * that method uses both to open the first-charge page and then calls finish, before any layout
	 * is set. setContentView must come before init, since init looks up every view it styles.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//取登录信息
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		//取好友ID
		getFriendID(getIntent());
		//判断用户是否从充值返利界面过来
		checkFirRechage();
		// This layout must be inflated before init, because topInit and centerInit call
		// findViewById on it.
		setContentView(R.layout.activity_shoppingrecharge_style);
		//设置软键盘的输入模式：默认隐藏，键盘弹起时调整布局大小
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		mSharePreferenceSave = SharePreferenceSave.getInstance(this);
		//获取华为登录状态
		mHuaweiPayType = mSharePreferenceSave.getParameterSharePreference(
				"huaweipay_status");
		// A missing huaweipay_status counts as "1". centerInit shows every channel for "2", every
		// channel but Huawei for "3", and only the Huawei row for any other value.
		if(KOStringUtil.getInstance().isNull(mHuaweiPayType)){
			mHuaweiPayType = "1";
		}
		// MyDialog is shared through getInstance, so each show or close call below acts on the
		// same progress dialog that other paths opened.
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		// Registered once here; handler case 10079 later sends the PayReq through this same
		// object.
		mMsgApi = WXAPIFactory.createWXAPI(this, null);
		mMsgApi.registerApp("YOUR_WEIXIN_APP_ID");
		// Success codes arrive as strings: "0" stores keypaystyle "5" (mapped to the WeChat layout
		// in centerInit) and refetches user info, "-1" shows the failure toast and "-2" the cancel
		// toast. When isSuccess is false, or for any other code, nothing happens.
		mPayCall = new UyiCommonCallBack() {
			@Override
			public void commonCallback(boolean isSuccess, String successcallback, String failcallback) {
				if(isSuccess){
					if("0".equals(successcallback)){//支付成功
						mSharePreferenceSave.saveOnlyParameters("keypaystyle", "5");
						getUserInfo();
					}else if("-1".equals(successcallback)){
						mMyDialog.getToast(PayStyleActivity.this,
								getString(R.string.recharge_res_trade_fail));
					}else if("-2".equals(successcallback)){
						mMyDialog.getToast(PayStyleActivity.this,
								getString(R.string.recharge_res_trade_cancel));
					}
				}
			}
		};
		// init runs before the tier request, so the first setRechargeDes and setExchange_way_tv
		// calls see empty lists and show plain amounts until the 10128 reply arrives.
		init();
		//请求充值描述
		requestRechargeDes();
	}
	
	//请求充值描述
	private void requestRechargeDes(){
		// A logged-out user is sent as userid "-1", so the tiers are still requested; the reply
		// reaches mHandler as case 10128, which refills both tier lists.
		GetRechargeDesListRq getRechargeDesListRq = new GetRechargeDesListRq();
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
			getRechargeDesListRq.userid = mLoginEntity.userid;
		}else{
			getRechargeDesListRq.userid = "-1";
		}
		getRechargeDesListRq.channelID = LocalInformation.getChannelId(this);
		getRechargeDesListRq.version = "4.0";
		// HttpMessage replies to mHandler with this code as what and the parsed response under the
		// "result" parcelable, which is how every switch case below reads it.
		new HttpMessage(mHandler, 10128, getRechargeDesListRq);
	}
	
	/**
	 * The isH5In extra marks a caller that came from the H5 page; when it is true, the
	 * first-charge redirect below is skipped and this screen stays open.
	 */
	private void checkFirRechage(){
		if(getIntent().getExtras() != null){
			if(getIntent().getExtras().getBoolean(IS_H5_IN,false)){
				mIsH5In = getIntent().getExtras().getBoolean(IS_H5_IN);
			}
		}
		//首充用户跳转到首充网页
		if(!mIsH5In&&mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.isFCharge) && "1".equals(mLoginEntity.isFCharge)
				&& !TextUtils.isEmpty(mLoginEntity.FCharge_url)){
			Intent mIntent = new Intent(this, UyiWebPageActivity.class);
			if(mLoginEntity.FCharge_url.indexOf("?") < 0){
				mLoginEntity.FCharge_url = mLoginEntity.FCharge_url + "?";
			}
			String urlString = mLoginEntity.FCharge_url;
			// The MD5 of the stored password is appended only when CommonData.isSameHost matches
			// the url against VideoJNIUtil.httpAddress; other hosts receive the url with no p
			// parameter.
			if (CommonData.isSameHost(VideoJNIUtil.httpAddress, urlString)) {
				urlString = urlString + "p=" + MD5.md5s(mLoginEntity.password);
			}
			mIntent.putExtra("url", urlString);
			mIntent.putExtra("title", getString(R.string.userinfo_fir_recharge));
			mIntent.putExtra("friendid", friendid);
			startActivity(mIntent);
			// finish only schedules the close; onCreate carries on after checkFirRechage returns
			// and still builds the screen.
			finish();
		}
	}

	/**
	 * Rereads the login record on each resume, so a balance written to the database elsewhere,
	 * including by handler case 10097, appears in recharge_balance_textview.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		// 已登录则显示登录信息中的金币数，未登录则提示异常
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			// A null myGold shows as "0"; setMoney skips any value that CommonData.isNumeric
			// rejects, so the label keeps its old text in that case.
			if (mLoginEntity.myGold != null) {
				setMoney(mLoginEntity.myGold);
			} else {
				setMoney("0");
			}
		}else{
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
		}
	}
	
	/**
	 * Only a non-empty friendid extra replaces the stored one, so relaunching without the extra
	 * keeps the earlier friend for the next order.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getFriendID(intent);
	}
	
	/**
	 * The gift picker (request and result code both 10099) returns a PrivilegeEntiry whose carid
	 * and rewarddes override the tier reward. The ShenZhouFu success screen's result is ignored.
	 * Any other request code is read as a pay_result bundle, which is how the UnionPay plugin
	 * reports back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (10099 == requestCode && resultCode == 10099) {
			if (data != null) {
				Bundle mBundle = data.getExtras();
				if (mBundle != null) {
					PrivilegeEntiry mPrivilegeEntiry = (PrivilegeEntiry) mBundle
							.get("entity");
					if (mPrivilegeEntiry != null) {
						if (!TextUtils.isEmpty(mPrivilegeEntiry.carid)) {
							mRewardCarid = mPrivilegeEntiry.carid;
						}
						if (!TextUtils.isEmpty(mPrivilegeEntiry.rewarddes)) {
							recharge_presenter_textview
									.setText(Html
											.fromHtml(mPrivilegeEntiry.rewarddes));
						}
					}
				}
			}
		}else if(PAY_SHENZHOUFU_REQUESTCODE != requestCode){
			// A cancelled activity with no data returns here; the bundle and its pay_result string
			// are read without further checks.
			if(data == null){
				return;
			}
			Bundle bundle = data.getExtras();        
			String str = bundle.getString("pay_result");
			// Only success, fail and cancel (case-insensitive) are handled; success stores
			// keypaystyle "3", which centerInit maps to the UnionPay layout, and any other string
			// does nothing.
			if(str.equalsIgnoreCase("success")){//支付成功
				mSharePreferenceSave.saveOnlyParameters("keypaystyle", "3");
				getUserInfo();
			}else if (str.equalsIgnoreCase("fail")){
				mMyDialog.getToast(this, getString(R.string.recharge_res_trade_fail));
			}else if(str.equalsIgnoreCase("cancel")){
				mMyDialog.getToast(this, getString(R.string.recharge_res_trade_cancel));
			}
		}
	}

	/**
	 * topInit and centerInit run first because the help link, avatar and balance views used below
	 * are bound inside them.
	 */
	private void init() {
		topInit();
		centerInit();
		dynamic_qq_code = LocalInformation
				.getSP(this, "local_baseinfo", "dynamic_qq_code", "");
		if(TextUtils.isEmpty(dynamic_qq_code)){//如果未获取到对应数据，则取默认客服QQ
			dynamic_qq_code = "123456789";
		}
		UyiHtmlImageManageLogic mHtmlImageManageLogic = UyiHtmlImageManageLogic.getIntance(this);
		// The help text carries two links whose hrefs, "code" and "room", come back as
		// successcallback, so the callback can tell which link was tapped.
		mHtmlImageManageLogic.setTextURLSpanReturn(paystyle_ask_for_help,
				"<font color='#cccccc'>"+"充值遇到问题？请进入"+"</font>" +
				" <font color='#29cc96'><a href='code'>"+"客服房间"+"</a></font> " +
				"<font color='#cccccc'>"+"咨询，或联系"+"</font> " +
				"<font color='#29cc96'><a href='room'>"+"客服QQ"+"</a></font>",new UyiCommonCallBack(){
			@Override
			public void commonCallback(boolean isSuccess, String successcallback, String failcallback) {
				if(isSuccess){
					if(!TextUtils.isEmpty(successcallback)){
						// "code" asks for user 100000 with type "2" and userid "-1"; handler case
						// 10097 spots userid 100000 in the reply and opens that chatroom instead
						// of updating the login record.
						if("code".equals(successcallback)){
							mMyDialog.getProgressDialog(PayStyleActivity.this, null);
							GetUserInfoRq userInfoRq = new GetUserInfoRq();
							userInfoRq.userid = "-1";
							userInfoRq.friendid = "100000";
							userInfoRq.type = "2";
							userInfoRq.channelID = LocalInformation.getChannelId(PayStyleActivity.this);
							userInfoRq.version = UpdataVersionLogic.mCurrentVersion;
							new HttpMessage(mHandler, 10097, userInfoRq);
						}else if("room".equals(successcallback)){
							if (!TextUtils.isEmpty("123456789")) {
								// The QQ chat intent built from dynamic_qq_code is started only if
								// the QQ package is found by isInstallQQ; otherwise a toast asks
								// the user to install it.
								if (isInstallQQ("com.tencent.mobileqq")) {
									PayStyleActivity.this.startActivity(new Intent(
											"android.intent.action.VIEW", Uri
													.parse("mqqwpa://im/chat?chat_type=wpa&uin="
															+ dynamic_qq_code
															+ "&version=1")));
								} else {
									Toast.makeText(
											PayStyleActivity.this,
											getString(R.string.recharge_res_pay_uninstallqq),
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
					
				}
			}
		});
		// Avatar loads through Glide and falls back to default_visitor on error. The balance label
		// uses CommonData.getformatMoney on myGold, or "0" when there is no login record.
		if (this.mLoginEntity != null) {
			Glide.with(this)
					.load(mLoginEntity.headiconurl)
					.error(R.drawable.default_visitor)
					.into(
							user_photo_iv);
			balancemoney_tv.setText(Html.fromHtml(getString(R.string.recharge_res_rechargebalance,
					CommonData.getformatMoney(mLoginEntity.myGold))));
		}else{
			balancemoney_tv.setText(Html.fromHtml(getString(R.string.recharge_res_rechargebalance,"0")));
		}
	}
	
	/**
	 * Binds views and listeners, then picks the default amount (10 yuan) and the starting channel
	 * from huaweipay_status and the saved keypaystyle. Last, it sets which channel rows are
	 * visible.
	 */
	private void centerInit(){
		recharge_favorable_textview = (TextView) findViewById(R.id.recharge_favorable_textview);
		recharge_presenter_textview = (TextView) findViewById(R.id.recharge_presenter_textview);
		recharge_balance_textview = (TextView) findViewById(R.id.recharge_balance_textview);
		huaweipay_layout = (RelativeLayout) findViewById(R.id.huaweipay_layout);
		weixinpay_layout = (RelativeLayout) findViewById(R.id.weixinpay_layout);
		alipay_layout = (RelativeLayout) findViewById(R.id.alipay_layout);
		unionpay_layout = (RelativeLayout) findViewById(R.id.unionpay_layout);
		shenzhoufupay_layout = (RelativeLayout) findViewById(R.id.shenzhoufupay_layout);
		pay1_view = findViewById(R.id.pay1_view);
		pay2_view = findViewById(R.id.pay2_view);
		pay3_view = findViewById(R.id.pay3_view);
		pay4_view = findViewById(R.id.pay4_view);
		paystyle_other_pay = (LinearLayout) findViewById(R.id.paystyle_other_pay);
		huaweipaystyle_layout = (LinearLayout) findViewById(R.id.huaweipaystyle_layout);
		huaweipaystyle_layout.setOnClickListener(this);
		huaweipaystyle_textview = (TextView) findViewById(R.id.huaweipaystyle_textview);
		select_tag_hw = (ImageView) findViewById(R.id.select_tag_hw);
		alipaystyle_layout = (LinearLayout) findViewById(R.id.alipaystyle_layout);
		alipaystyle_layout.setOnClickListener(this);
		alipaystyle_textview = (TextView) findViewById(R.id.alipaystyle_textview);
		select_tag_zfb = (ImageView) findViewById(R.id.select_tag_zfb);
		paystyle_shenzhoufu_reminder = (LinearLayout) findViewById(R.id.paystyle_shenzhoufu_reminder);
		shenzhoufupaystyle_layout = (LinearLayout) findViewById(R.id.shenzhoufupaystyle_layout);
		paystyle_shenzhoufu_layout = (LinearLayout) findViewById(R.id.paystyle_shenzhoufu_layout);
		shenzhoufupaystyle_layout.setOnClickListener(this);
		put_balance_edittext = (EditText) findViewById(R.id.put_balance_edittext);
		put_balance_edittext.setOnClickListener(this);
		// A positive whole number typed in becomes mBalance and refreshes the reward text and
		// submit button. For example, typing "35" sets mBalance to "35", and with no discount tier
		// setExchange_way_tv shows 3,500 coins.
		put_balance_edittext.addTextChangedListener(new TextWatcher() {   
		    @Override  
		   public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	// Empty text, non-digits or a number beyond int range fail to parse and leave
		    	// account at 0, which goes to the zero branch below.
		    	Integer account = 0;
		    	try{
		    		account  = Integer.parseInt(s.toString());
		    	}catch(Exception e){
		    	}
		    	if(account > 0){
		    		mBalance = "" + account;
		    		setRechargeDes(Integer.parseInt(mBalance));
		    		other_money_pay_layout.setBackgroundResource(R.drawable.ue_paystyle_focus_bg);
		    		bottom_recharge_textview.setBackgroundResource(R.drawable.selector_pimmediate_fouse_bg);
		    	}else{
		    		// Zero resets mBalance only while the field is the active choice. Preset
		    		// buttons clear isClickEditText before calling setText(""), so the watcher
		    		// that fires then keeps the button's amount.
		    		if(isClickEditText){
		    			mBalance = "0";
		    		}
		    		bottom_recharge_textview.setBackgroundResource(R.color.uyi_snatch_treasure_nowin);
		    	}
		    	setExchange_way_tv();
		    }
		   @Override  
		   public void beforeTextChanged(CharSequence s, int start, int count, int after) {   
		   }   
		   @Override  
		   public void afterTextChanged(Editable s) {   
		   }   
		});
		cardnumber_edittext = (EditText) findViewById(R.id.cardnumber_edittext);
		cardpassword_edittext = (EditText) findViewById(R.id.cardpassword_edittext);
		shenzhoufupaystyle_textview = (TextView) findViewById(R.id.shenzhoufupaystyle_textview);
		select_tag_phone = (ImageView) findViewById(R.id.select_tag_phone);
		unionpaystyle_layout = (LinearLayout) findViewById(R.id.unionpaystyle_layout);
		unionpaystyle_layout.setOnClickListener(this);
		unionpaystyle_textview = (TextView) findViewById(R.id.unionpaystyle_textview);
		select_tag_bank = (ImageView) findViewById(R.id.select_tag_bank);
		weixinpaystyle_layout = (LinearLayout) findViewById(R.id.weixinpaystyle_layout);
		weixinpaystyle_layout.setOnClickListener(this);
		weixinpaystyle_textview = (TextView) findViewById(R.id.weixinpaystyle_textview);
		select_tag_wx = (ImageView) findViewById(R.id.select_tag_wx);
		ten_pay_btn = (Button) findViewById(R.id.ten_pay_btn);
		ten_pay_btn.setOnClickListener(this);
		twenty_pay_btn = (Button) findViewById(R.id.twenty_pay_btn);
		twenty_pay_btn.setOnClickListener(this);
		thirty_pay_btn = (Button) findViewById(R.id.thirty_pay_btn);
		thirty_pay_btn.setOnClickListener(this);
		fifty_pay_btn = (Button) findViewById(R.id.fifty_pay_btn);
		fifty_pay_btn.setOnClickListener(this);
		one_hundred_pay_btn = (Button) findViewById(R.id.one_hundred_pay_btn);
		one_hundred_pay_btn.setOnClickListener(this);
		two_hundred_pay_btn = (Button) findViewById(R.id.two_hundred_pay_btn);
		two_hundred_pay_btn.setOnClickListener(this);
		three_hundred_pay_btn = (Button) findViewById(R.id.three_hundred_pay_btn);
		three_hundred_pay_btn.setOnClickListener(this);
		five_hundred_pay_btn = (Button) findViewById(R.id.five_hundred_pay_btn);
		five_hundred_pay_btn.setOnClickListener(this);
		one_thousand_pay_btn = (Button) findViewById(R.id.one_thousand_pay_btn);
		one_thousand_pay_btn.setOnClickListener(this);
		two_thousand_pay_btn = (Button) findViewById(R.id.two_thousand_pay_btn);
		two_thousand_pay_btn.setOnClickListener(this);
		other_money_pay_layout = (RelativeLayout) findViewById(R.id.other_money_pay_layout);
		other_money_pay_layout.setOnClickListener(this);
		paystyle_ask_for_help = (TextView) findViewById(R.id.paystyle_ask_for_help);
		// Starts on 10 yuan with ten_pay_btn highlighted; isClickEditText is still false, so
		// setPayVaule also resets the free-amount area and hides the keyboard.
		mBalance = "10";
		setPayVaule(ten_pay_btn);
		// Under status "2" or "3" the saved keypaystyle picks the channel: 1 Alipay, 2 ShenZhouFu,
		// 3 UnionPay, 5 or 11 WeChat, and 12 Huawei except under status "3". Any other code, or
		// none, starts on WeChat, and every other status starts on Huawei.
		if ("2".equalsIgnoreCase(mHuaweiPayType) || "3".equalsIgnoreCase(mHuaweiPayType)) {
			String defaultString = mSharePreferenceSave.getParameterSharePreference("keypaystyle");
			if(!TextUtils.isEmpty(defaultString)&&!"null".equals(defaultString)){
				switch(Integer.parseInt(defaultString)){
				case 1://支付宝
					setPayStyle(R.id.alipaystyle_layout);
					break;
				case 2://神州付
					setPayStyle(R.id.shenzhoufupaystyle_layout);
					break;
				case 3://银联
					setPayStyle(R.id.unionpaystyle_layout);
					break;
				case 5://微信
					setPayStyle(R.id.weixinpaystyle_layout);
					break;
				case 11:
					setPayStyle(R.id.weixinpaystyle_layout);
					break;
				case 12:
					if("3".equalsIgnoreCase(mHuaweiPayType)){//状态为3时不显示华为支付
						setPayStyle(R.id.weixinpaystyle_layout);
					}else{
						setPayStyle(R.id.huaweipaystyle_layout);
					}
					break;
				default:
					setPayStyle(R.id.weixinpaystyle_layout);
				}
			}else{
				setPayStyle(R.id.weixinpaystyle_layout);
			}
		} else {
			setPayStyle(R.id.huaweipaystyle_layout);
		}
		// Status "3" hides only the Huawei row and its divider. Any status other than "2" or "3"
		// shows just the Huawei row, hides the other rows with INVISIBLE or GONE, and removes
		// joincode_layout.
		if("2".equalsIgnoreCase(mHuaweiPayType)){
			huaweipay_layout.setVisibility(View.VISIBLE);
			weixinpay_layout.setVisibility(View.VISIBLE);
			alipay_layout.setVisibility(View.VISIBLE);
			unionpay_layout.setVisibility(View.VISIBLE);
			shenzhoufupay_layout.setVisibility(View.VISIBLE);
			pay1_view.setVisibility(View.VISIBLE);
			pay2_view.setVisibility(View.VISIBLE);
			pay3_view.setVisibility(View.VISIBLE);
			pay4_view.setVisibility(View.VISIBLE);
			findViewById(R.id.joincode_layout).setVisibility(View.VISIBLE);
		}else if("3".equalsIgnoreCase(mHuaweiPayType)){
			huaweipay_layout.setVisibility(View.GONE);
			weixinpay_layout.setVisibility(View.VISIBLE);
			alipay_layout.setVisibility(View.VISIBLE);
			unionpay_layout.setVisibility(View.VISIBLE);
			shenzhoufupay_layout.setVisibility(View.VISIBLE);
			pay1_view.setVisibility(View.GONE);
			pay2_view.setVisibility(View.VISIBLE);
			pay3_view.setVisibility(View.VISIBLE);
			pay4_view.setVisibility(View.VISIBLE);
			findViewById(R.id.joincode_layout).setVisibility(View.VISIBLE);
		}else{
			huaweipay_layout.setVisibility(View.VISIBLE);
			weixinpay_layout.setVisibility(View.INVISIBLE);
			alipay_layout.setVisibility(View.INVISIBLE);
			unionpay_layout.setVisibility(View.GONE);
			shenzhoufupay_layout.setVisibility(View.INVISIBLE);
			pay1_view.setVisibility(View.INVISIBLE);
			pay2_view.setVisibility(View.INVISIBLE);
			pay3_view.setVisibility(View.GONE);
			pay4_view.setVisibility(View.INVISIBLE);
			findViewById(R.id.joincode_layout).setVisibility(View.GONE);
		}
		favorable_layout = (LinearLayout) findViewById(R.id.favorable_layout);
		favorable_layout.setOnClickListener(this);
		presenter_layout = (LinearLayout) findViewById(R.id.presenter_layout);
		presenter_layout.setOnClickListener(this);
		purchasedesleft_layout = (RelativeLayout) findViewById(R.id.purchasedesleft_layout);
		user_photo_iv = (CircleImageView) findViewById(R.id.user_photo_iv);
		bottom_recharge_textview = (TextView)findViewById(R.id.bottom_recharge_textview);
		bottom_recharge_textview.setOnClickListener(this);
		purchasedes_textview = (TextView) findViewById(R.id.purchasedes_textview);
		purchasedesleft_textview = (TextView) findViewById(R.id.purchasedesleft_textview);
		balancemoney_tv = (TextView) findViewById(R.id.balancemoney_tv);
	}
	
	/**
	 * Sets up the shared title bar; leftBtn shares this activity's onClick, where it finishes the
	 * screen.
	 */
	private void topInit() {
		titleTextView = (TextView) this.findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.recharge_res_paystyle_title));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) this.findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}
	
	/**
	 * 获取friendid
	 * 
	 * @param intent
	 */
	private void getFriendID(Intent intent) {
		// A missing or empty friendid extra leaves the field unchanged; its value goes out as
		// friendid with each of the five order requests in onClick.
		Bundle mBundle = intent.getExtras();
		if (mBundle != null) {
			String friendid = mBundle.getString("friendid");
			if (!TextUtils.isEmpty(friendid)) {
				this.friendid = friendid;
			}
		}
	}
	
	/**
	 * PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread; the raw result
	 * string returns to mHandler as RQF_PAY and is parsed on the main thread.
	 */
	private void aliPayAdapter(final String orderInfo){
		new Thread(){
			@Override
			public void run() {
				//构造PayTask 对象
				PayTask alipay = new PayTask(PayStyleActivity.this);
				//调用支付接口获取支付结果
				String result = alipay.pay(orderInfo,false);
				//创建一个专用message
				Message msg = new Message();
				msg.what = RQF_PAY;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
			
		}.start();
	}
	
	/**
	 * Asks PackageManager for the package's info; NameNotFoundException means it is not installed,
	 * and a null or empty name returns false without asking.
	 */
	private boolean isInstallQQ(String pkgName) {
		boolean installed = false;
		if (null == pkgName || "".equals(pkgName))
			return installed;
		try {
			getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	
	/**
	 * Shows a progress dialog, then waits 2000 ms on a worker thread before requesting the user's
	 * own info (type "1"). Handler case 10097 saves the new balance and closes the dialog. With no
	 * logged-in user it only posts DIALOG_PAY_SUCCESS_SHOW to close any open dialog.
	 */
	private void getUserInfo(){
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mMyDialog.getProgressDialog(PayStyleActivity.this,
					getString(R.string.recharge_res_alipay_updatecoin), null);
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						// An interrupted sleep is only logged; the user info request still goes
						// out.
						e.printStackTrace();
					}
					GetUserInfoRq userInfoRq = new GetUserInfoRq();
					userInfoRq.userid = mLoginEntity.userid;
					userInfoRq.friendid = "-1";
					userInfoRq.type = "1";
					userInfoRq.channelID = LocalInformation.getChannelId(PayStyleActivity.this);
					userInfoRq.version = UpdataVersionLogic.mCurrentVersion;
					new HttpMessage(mHandler, 10097, userInfoRq);
				};
			}.start();
		} else {
			mHandler.sendEmptyMessage(DIALOG_PAY_SUCCESS_SHOW);
		}
	}
	
	/**
	 * Copies the order's fields into ShenZhouFuPayRq and posts them on a worker thread to the url
	 * in field l, waiting for the response. The response string returns as message 2, where "200"
	 * counts as success and "104" as a card error.
	 */
	private void shenZhouFuPay(OrderPayEntity orderPayEntity){
		final OrderPayEntity currentEntity = orderPayEntity;
		new Thread(){
			@Override
			public void run() {
				ShenZhouFuPayRq shenZhouFuPayRq = new ShenZhouFuPayRq();
				shenZhouFuPayRq.version = currentEntity.a;
				shenZhouFuPayRq.merId = currentEntity.b;
				shenZhouFuPayRq.payMoney = currentEntity.c;
				shenZhouFuPayRq.orderId = currentEntity.d;
				shenZhouFuPayRq.returnUrl = currentEntity.e;
				shenZhouFuPayRq.cardInfo = currentEntity.m;
				shenZhouFuPayRq.merUserName = currentEntity.f;
				shenZhouFuPayRq.merUserMail = currentEntity.g;
				shenZhouFuPayRq.privateField = currentEntity.h;
				shenZhouFuPayRq.verifyType = currentEntity.i;
				shenZhouFuPayRq.cardTypeCombine = currentEntity.j;
				shenZhouFuPayRq.md5String = currentEntity.k;
				String url = currentEntity.l;
				HashMap<String, String> shenZhouFuMap = shenZhouFuPayRq.getMap();
				String result = HttpConnectionUtil.getInstance().syncConnect(url, shenZhouFuMap, HttpConnectionUtil.HttpMethod.POST);
				Message msg = new Message();
				msg.what = 2;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Main-thread dispatcher. Code 1 opens the ShenZhouFu progress dialog, 2 handles the
	 * ShenZhouFu gateway reply, DIALOG_PAY_SUCCESS_SHOW closes the dialog, and RQF_PAY parses
	 * Alipay output. The switch takes HttpMessage replies. Returning false also lets the Handler's
	 * own handleMessage run.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == 1){
				mMyDialog.getProgressDialog(PayStyleActivity.this, 
						getString(R.string.recharge_res_shenzhoufupaystyle_requestrecharge), null);
			}else if(msg.what == 2){
				String reuslt= (String)msg.obj;
				if ("200".equals(reuslt)) {//充值成功
					mSharePreferenceSave.saveOnlyParameters("keypaystyle", "2");
					Intent intent = new Intent(PayStyleActivity.this, ShenZhouFuPaySuccessActivity.class);
					intent.putExtra("userid", mLoginEntity.userid);
					intent.putExtra("account", mBalance 
							+ getString(R.string.recharge_res_yuan));
					// Coins are yuan times 100; for example, mBalance "50" sends coin "5000" and
					// account "50" plus the yuan suffix.
					intent.putExtra("coin", String.valueOf(Integer.parseInt(mBalance)*100));
					intent.putExtra("orderid", mRrderPayEntity.d);
					// Started for a result with PAY_SHENZHOUFU_REQUESTCODE, which onActivityResult
					// deliberately ignores.
					startActivityForResult(intent,PAY_SHENZHOUFU_REQUESTCODE);
				} else if ("104".equals(reuslt)){//卡号或密码错误
					mMyDialog.getToast(getApplicationContext(), 
							getString(R.string.recharge_res_shenzhoufupaystyle_codepasswordfail));
				} else {
					mMyDialog.getToast(getApplicationContext(), 
							getString(R.string.recharge_res_shenzhoufupaystyle_fail));
				}
				// Closes the dialog opened by message 1 on every outcome of the gateway reply.
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			}else if(msg.what == DIALOG_PAY_SUCCESS_SHOW){//关闭进度对话框
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			}else if (RQF_PAY == msg.what) {
				PayResult result = new PayResult((String) msg.obj);
				if (result != null) {
					// The "9000" branch stores keypaystyle "1" and leaves the dialog to
					// getUserInfo, which opens its own dialog that case 10097 later closes.
					if ("9000".equals(result.getResultStatus())) {
						mSharePreferenceSave.saveOnlyParameters("keypaystyle", "1");
						getUserInfo();
					} else {
						// 判断resultStatus 为“8000”则代表支付结果未知，需要去订单列表查询确认
						if (TextUtils.equals(result.getResultStatus(), "8000")) {
							mMyDialog.getToast(PayStyleActivity.this,
									getString(R.string.recharge_res_payresultconfirm));
						} else {
							mMyDialog.getToast(PayStyleActivity.this,
									getString(R.string.recharge_res_shenzhoufupaystyle_fail));
						}
						// Other statuses end the flow here, so the dialog is closed at once.
						mMyDialog.closeProgressDialog("CLOSE_DIALOG");
					}
				} else {
					mMyDialog.getToast(PayStyleActivity.this,
							getString(R.string.recharge_res_trade_fail));
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				}
			}else{
				switch (msg.what) {
				case 10097://获取用户信息
					// Shared by the post-payment refresh (own userid, type "1") and the help-room
					// lookup (user 100000, type "2"). The reply's userid tells them apart.
					GetUserInfoRs userInfoRs = msg.getData().getParcelable("result");
					if(userInfoRs != null && "1".equals(userInfoRs.result)){
						UserInfoRsEntity mUserInfoRsEntity = userInfoRs.list.get(0);
						if("100000".equals(mUserInfoRsEntity.userid)) {
							ChatroomRsEntity mChatroomRsEntity = CommonData.getInstance().userInfoRsTransform(mUserInfoRsEntity);
							if(mChatroomRsEntity != null) {
								// Any open chatroom is finished before the support room opens, so
								// only one ChatroomActivity remains.
								MyApplicationProxy.getInstance().finishChatroomActivity();
								Intent intent = new Intent(PayStyleActivity.this, ChatroomActivity.class);
								intent.putExtra("chatroomRs", mChatroomRsEntity);
								startActivity(intent);
							}
							
						}else{
							// userTransform receives the current userid and password because the
							// user info reply is converted into a new login record; when not
							// logged in, both pass as empty strings.
							String userid = "";
							String password = "";
							if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
								userid = mLoginEntity.userid;
								password = mLoginEntity.password;
							}
							LoginEntity loginEntity = CommonData.getInstance().userTransform(mUserInfoRsEntity, userid, password);
							// Saves the new record, raises the app-wide flag, then calls onResume,
							// which reads the record back from the database and redraws the
							// balance through setMoney.
							mLoginService.saveOrUpdateLoginInfo(loginEntity);
							MyApplicationProxy.getInstance().setGetUserInfo(true);
							mLoginEntity = loginEntity;
							onResume();
							mMyDialog.getToast(PayStyleActivity.this, getString(R.string.recharge_res_trade_success));
						}
					}
					// Runs whether or not the reply succeeded, closing the dialog opened by
					// getUserInfo or by the "code" link.
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
					break;
				case 10079://微信支付
					// Result "0" shows the server's message. Result "1" with a key launches
					// payment: key type "2" goes through PayPlugin.unifiedAppPay, and any other
					// type fills PayReq from the key's fields in order and sends it with mMsgApi.
					OrderPayRs mWeixinPayRs = msg.getData().getParcelable("result");;
					if(mWeixinPayRs == null){
						mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					}else if("0".equals(mWeixinPayRs.result)){
						mMyDialog.getToast(PayStyleActivity.this, mWeixinPayRs.msg);
					}else if("1".equals(mWeixinPayRs.result) && mWeixinPayRs.key!=null){
						if("2".equals(mWeixinPayRs.key.type)){
							RequestMsg mRequestMsg = new RequestMsg();
							mRequestMsg.setTokenId(mWeixinPayRs.key.h);
							mRequestMsg.setTradeType(MainApplication.WX_APP_TYPE);
							mRequestMsg.setAppId("YOUR_WEIXIN_APP_ID");
							PayPlugin.unifiedAppPay(PayStyleActivity.this, mRequestMsg);
						}else{
							OrderPayEntity key = mWeixinPayRs.key;
							// 构造微信支付请求
							final PayReq mPayReq = new PayReq();
							mPayReq.appId = mWeixinPayRs.key.a;
							mPayReq.partnerId = mWeixinPayRs.key.b;
							mPayReq.prepayId = mWeixinPayRs.key.c;
							mPayReq.packageValue = mWeixinPayRs.key.d;
							mPayReq.nonceStr = mWeixinPayRs.key.e;
							mPayReq.timeStamp = mWeixinPayRs.key.f;
							mPayReq.sign = mWeixinPayRs.key.g;
							mMsgApi.sendReq(mPayReq);
						}
					}
					// The dialog closes once the WeChat request is handed off; the outcome arrives
					// later through mPayCall.
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
					break;
				case 1020://支付宝
					// A null reply means the request or parsing failed; result "1" with a key
					// hands the order string to aliPayAdapter, which posts RQF_PAY when Alipay
					// returns.
					OrderPayRs orderPayRs = msg.getData().getParcelable("result");
					if(orderPayRs == null){
						mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					}
					else if("0".equals(orderPayRs.result)){
						mMyDialog.getToast(PayStyleActivity.this, orderPayRs.msg);
					}
					else if ("1".equals(orderPayRs.result) && orderPayRs.key != null) {
						final String orderInfo = orderPayRs.key.getOrderInfo();
						aliPayAdapter(orderInfo);
					}
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
					break;
				case 1023://神州付
					// On a good reply the dialog stays open; shenZhouFuPay's message 2 closes it
					// later, and the key is kept in mRrderPayEntity for the success screen's
					// orderid.
					OrderPayRs szf_orderPayRs = msg.getData().getParcelable("result");
					if(szf_orderPayRs == null){
						mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
						mMyDialog.closeProgressDialog("CLOSE_DIALOG");
					}else if("0".equals(szf_orderPayRs.result)){
						mMyDialog.getToast(PayStyleActivity.this, szf_orderPayRs.msg);
						mMyDialog.closeProgressDialog("CLOSE_DIALOG");
					}else if("1".equals(szf_orderPayRs.result) && szf_orderPayRs.key != null){
						mRrderPayEntity = szf_orderPayRs.key;
						shenZhouFuPay(szf_orderPayRs.key);
					}
					break;
				case 10033://银联
					// When field a is non-empty it goes to UPPayAssistEx.startPay; the plugin's
					// answer comes back through onActivityResult as a pay_result extra.
					OrderPayRs mOrderPayRs = msg.getData().getParcelable("result");
					if(mOrderPayRs == null){
						mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					}else if("0".equals(mOrderPayRs.result)){
						mMyDialog.getToast(PayStyleActivity.this, mOrderPayRs.msg);
					}else if ("1".equals(mOrderPayRs.result) && mOrderPayRs.key != null){
						OrderPayEntity orderPayEntity = mOrderPayRs.key;
						if (!TextUtils.isEmpty(orderPayEntity.a)) {
							UPPayAssistEx.startPay(PayStyleActivity.this, null, null, orderPayEntity.a,
									"00");
						}
					}
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
					break;
				case 10128://获取充值描述的相关数据
					// On result "1" both lists are cleared and refilled, so a later reply replaces
					// the older tiers. The texts refresh only for lists that came back non-empty,
					// and a missing key keeps the previous mGetRechargeDesKeyEntity.
					GetRechargeDesListRs getRechargeDesListRs = msg.getData().getParcelable("result");
					if(getRechargeDesListRs == null){
						mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
						mMyDialog.closeProgressDialog("CLOSE_DIALOG");
					}else if("0".equals(getRechargeDesListRs.result)){
						mMyDialog.getToast(PayStyleActivity.this, getRechargeDesListRs.msg);
						mMyDialog.closeProgressDialog("CLOSE_DIALOG");
					}else if("1".equals(getRechargeDesListRs.result)){
						mRechargeList.clear();
						mDiscountRadiolist.clear();
						if(getRechargeDesListRs.key != null){
							mGetRechargeDesKeyEntity = getRechargeDesListRs.key;
						}
						if(getRechargeDesListRs.list != null && getRechargeDesListRs.list.size() > 0){
							mRechargeList.addAll(getRechargeDesListRs.list);
							//说明基本描述有值
							setRechargeDes(Integer.parseInt(mBalance));
						}
						if(getRechargeDesListRs.rlist != null && getRechargeDesListRs.rlist.size() > 0){
							mDiscountRadiolist.addAll(getRechargeDesListRs.rlist);
							//说明有折扣内容
							setExchange_way_tv();
						}
					}
					break;
				case 50141://华为支付
					// Each key field is copied into the HMS PayReq only when non-empty, so empty
					// server values leave the PayReq defaults. Fields i and r are parsed to int
					// only when CommonData.isNumeric accepts them.
					OrderPayRs mHuaweiPayRs = msg.getData().getParcelable("result");;
					if(mHuaweiPayRs == null){
						mMyDialog.getToast(PayStyleActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					}else if("0".equals(mHuaweiPayRs.result)){
						mMyDialog.getToast(PayStyleActivity.this, mHuaweiPayRs.msg);
					}else if("1".equals(mHuaweiPayRs.result) && mHuaweiPayRs.key !=null){
						OrderPayEntity mOrderPayEntity = mHuaweiPayRs.key;
						com.huawei.hms.support.api.entity.pay.PayReq mPayReq = new com.huawei.hms.support.api.entity.pay.PayReq();
						if(!TextUtils.isEmpty(mOrderPayEntity.a)){
							mPayReq.productName = mOrderPayEntity.a;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.b)){
							mPayReq.productDesc = mOrderPayEntity.b;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.c)){
							mPayReq.applicationID = mOrderPayEntity.c;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.d)){
							mPayReq.requestId = mOrderPayEntity.d;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.e)){
							mPayReq.amount = mOrderPayEntity.e;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.f)){
							mPayReq.merchantId = mOrderPayEntity.f;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.g)){
							mPayReq.serviceCatalog = mOrderPayEntity.g;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.h)){
							mPayReq.merchantName = mOrderPayEntity.h;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.i) && CommonData.isNumeric(mOrderPayEntity.i)){
							mPayReq.sdkChannel = Integer.parseInt(mOrderPayEntity.i);
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.j)){
							mPayReq.url = mOrderPayEntity.j;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.k)){
							mPayReq.currency = mOrderPayEntity.k;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.l)){
							mPayReq.country = mOrderPayEntity.l;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.m)){
							mPayReq.urlVer = mOrderPayEntity.m;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.n)){
							mPayReq.extReserved = mOrderPayEntity.n;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.o)){
							mPayReq.sign = mOrderPayEntity.o;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.p)){
							mPayReq.expireTime = mOrderPayEntity.p;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.q)){
							mPayReq.partnerIDs = mOrderPayEntity.q;
						}
						if(!TextUtils.isEmpty(mOrderPayEntity.r)&&CommonData.isNumeric(mOrderPayEntity.r)){
							mPayReq.validTime = Integer.parseInt(mOrderPayEntity.r);
						}
						// HMSAgent reports asynchronously; retCode 0 stores keypaystyle "12" and
						// refetches user info, and any code other than 0 or 30000 shows the
						// failure toast.
						HMSAgent.Pay.pay(mPayReq, new PayHandler() {
							//支付结果回调
							@Override
							public void onResult(int retCode, PayResultInfo payInfo) {
								if(retCode == 0){//支付成功
									mSharePreferenceSave.saveOnlyParameters("keypaystyle", "12");
									getUserInfo();
								}else if(retCode == 30000){//取消支付
									mMyDialog.getToast(PayStyleActivity.this,
											getString(R.string.recharge_res_trade_cancel));
								}else{//支付失败
									mMyDialog.getToast(PayStyleActivity.this,
											getString(R.string.recharge_res_trade_fail));
								}
							}
						});
					}
					// Closed right after launching the HMS payment; getUserInfo opens a new dialog
					// if the payment succeeds.
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
					break;
				}
				
			}
			return false;
		}
	});

	/**
	 * Tapping a channel re-clicks the current amount view, so mBalance and the labels follow the
	 * new channel's amount table. For example, with thirty_pay_btn selected, switching from Alipay
	 * to ShenZhouFu changes mBalance from "50" to "30".
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.leftBtn:
			finish();
			break;
		case R.id.huaweipaystyle_layout://华为支付
			setPayStyle(R.id.huaweipaystyle_layout);
			if(currentBtByMoney != null){
				onClick(currentBtByMoney);
			}
			break;
		case R.id.weixinpaystyle_layout://微信支付
			setPayStyle(R.id.weixinpaystyle_layout);
			if(currentBtByMoney != null){
				onClick(currentBtByMoney);
			}
			break;
		case R.id.alipaystyle_layout://支付宝支付
			setPayStyle(R.id.alipaystyle_layout);
			if(currentBtByMoney != null){
				onClick(currentBtByMoney);
			}
			break;
		case R.id.unionpaystyle_layout://银联支付
			setPayStyle(R.id.unionpaystyle_layout);
			if(currentBtByMoney != null){
				onClick(currentBtByMoney);
			}
			break;
		case R.id.shenzhoufupaystyle_layout://神州付支付
			setPayStyle(R.id.shenzhoufupaystyle_layout);
			if(currentBtByMoney != null){
				// ShenZhouFu has only the first eight amounts, so a selected custom field or
				// either of the two largest buttons falls back to ten_pay_btn.
				if(currentBtByMoney != ten_pay_btn && currentBtByMoney != twenty_pay_btn
						&& currentBtByMoney != thirty_pay_btn && currentBtByMoney != fifty_pay_btn
						&& currentBtByMoney != one_hundred_pay_btn && currentBtByMoney != two_hundred_pay_btn
						&& currentBtByMoney != three_hundred_pay_btn && currentBtByMoney != five_hundred_pay_btn){
					onClick(ten_pay_btn);
				}else{
					onClick(currentBtByMoney);
				}
			}
			break;
		// Each preset follows the same order: set the amount, clear isClickEditText before
		// emptying the field so the TextWatcher keeps the amount, highlight the button, then
		// refresh the reward text.
		case R.id.ten_pay_btn:
			mBalance = "10";
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(ten_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.twenty_pay_btn:
			mBalance = "20";
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(twenty_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.thirty_pay_btn:
			// The same button means 30 yuan under ShenZhouFu and 50 otherwise, matching index 2 of
			// mPayBySZF and mPayValue that labels it.
			if("2".equals(mPayType)){
				mBalance = "30";
			}else{
				mBalance = "50";
			}
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(thirty_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.fifty_pay_btn:
			if("2".equals(mPayType)){
				mBalance = "50";
			}else{
				mBalance = "100";
			}
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(fifty_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.one_hundred_pay_btn:
			if("2".equals(mPayType)){
				mBalance = "100";
			}else{
				mBalance = "200";
			}
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(one_hundred_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.two_hundred_pay_btn:
			if("2".equals(mPayType)){
				mBalance = "200";
			}else{
				mBalance = "500";
			}
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(two_hundred_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.three_hundred_pay_btn:
			if("2".equals(mPayType)){
				mBalance = "300";
			}else{
				mBalance = "1000";
			}
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(three_hundred_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.five_hundred_pay_btn:
			if("2".equals(mPayType)){
				mBalance = "500";
			}else{
				mBalance = "2000";
			}
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(five_hundred_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.one_thousand_pay_btn:
			// The last two buttons have no ShenZhouFu value, since the channel switch never leaves
			// them selected in that mode.
			mBalance = "5000";
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(one_thousand_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		case R.id.two_thousand_pay_btn:
			mBalance = "10000";
			isClickEditText = false;
			put_balance_edittext.setText("");
			setPayVaule(two_thousand_pay_btn);
			setRechargeDes(Integer.parseInt(mBalance));
			break;
		// The first tap switches to custom mode with amount "0", which blocks submission until a
		// positive number is typed; taps while already in custom mode do nothing.
		case R.id.put_balance_edittext:
			if(!isClickEditText){
				// The flag is set before setPayVaule, so setPayVaule skips resetting this layout
				// and closing the keyboard the user is about to type with.
				isClickEditText = true;
				put_balance_edittext.setCursorVisible(true);
				other_money_pay_layout.setBackgroundResource(R.drawable.ue_paystyle_focus_bg);
				mBalance = "0";
				setPayVaule(put_balance_edittext);
				setExchange_way_tv();
				setRechargeDes(Integer.parseInt(mBalance));
				bottom_recharge_textview.setBackgroundResource(R.color.uyi_snatch_treasure_nowin);
			}
			break;
		case R.id.favorable_layout://专享返利
			// Opens only once the tier reply has supplied a key with a shineurl; before that the
			// tap does nothing.
			if(mGetRechargeDesKeyEntity!=null && !TextUtils.isEmpty(mGetRechargeDesKeyEntity.shineurl)){
				Intent intent = new Intent(this,UyiWebPageActivity.class);
				intent.putExtra("url", mGetRechargeDesKeyEntity.shineurl);
				intent.putExtra("title", getString(R.string.userinfo_res_shine_lv));
				startActivity(intent);
			}
			break;
		case R.id.presenter_layout://赠送礼物
			// Sends the current amount and reward id to the gift picker; its choice comes back
			// through onActivityResult with request code 10099.
			if (mLoginEntity != null) {
				Intent medelIntent = new Intent(this, MyPrivateActivity.class);
				medelIntent
						.putExtra("type", "5");
				medelIntent.putExtra("title",
						getString(R.string.recharge_res_presenter));
				medelIntent.putExtra("isself", true);
				medelIntent.putExtra("userid", this.mLoginEntity.userid);
				medelIntent.putExtra("price", mBalance);
				medelIntent.putExtra("carid", mRewardCarid);
				this.startActivityForResult(medelIntent, 10099);
			}
			break;
		case R.id.bottom_recharge_textview://底部提交按钮
			// "0" is what the free-amount field leaves when empty, so submission stops here with a
			// toast.
			if("0".equals(mBalance)){
				mMyDialog.getToast(this, getString(R.string.recharge_res_pay_inputbalance));
			}else{
				// Each channel except ShenZhouFu opens a progress dialog and posts its order
				// request. The reply code (1020, 10033, 10079 or 50141) selects the matching
				// handler case.
				if("1".equals(mPayType)){
					mMyDialog.getProgressDialog(this, null);
					OrderPayRq orderPayRq = new OrderPayRq();
					orderPayRq.userid = mLoginEntity.userid;
					orderPayRq.account = mBalance;
					orderPayRq.carid = mRewardCarid;
					orderPayRq.paytype = "1";
					orderPayRq.friendid = friendid;
					orderPayRq.version = UpdataVersionLogic.mCurrentVersion;
					orderPayRq.channelID = LocalInformation.getChannelId(this);
					orderPayRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
					new HttpMessage(mHandler, 1020, orderPayRq);
				}else if("2".equals(mPayType)){
					// ShenZhouFu checks the card number and password before asking the user to
					// confirm the amount; the order is sent only from the confirm callback.
					String cardnumber = cardnumber_edittext.getText().toString();
					String cardpassword = cardpassword_edittext.getText().toString();
					if(TextUtils.isEmpty(cardnumber)){
						mMyDialog.getToast(getApplicationContext(), 
								getString(R.string.recharge_res_shenzhoufupaystyle_cardnumber));
					}else if(TextUtils.isEmpty(cardpassword)){
						mMyDialog.getToast(getApplicationContext(), 
								getString(R.string.recharge_res_shenzhoufupaystyle_cardpassword));
					}else if("0".equals(mBalance)){
						mMyDialog.getToast(getApplicationContext(),
								getString(R.string.recharge_res_shenzhoufupaystyle_selectrechagevalue));
					}else{
						mMyDialog.getAlertDialog(this, 
								String.format(getString(R.string.recharge_res_shenzhoufupaystyle_confirm), mBalance), 
								getString(R.string.recharge_res_shenzhoufupaystyle_ok),
								getString(R.string.recharge_res_shenzhoufupaystyle_cancel),
								new UyiCommonCallBack() {
									
									@Override
									public void commonCallback(boolean isSuccess, String successcallback,
											String failcallback) {
										if(isSuccess){
											// Closes the soft keyboard left from card entry before
											// the progress dialog appears.
											SystemControllerUtil.getInstance(PayStyleActivity.this).shutdownKeybroad(leftBtn);
											if(mLoginEntity !=null && !TextUtils.isEmpty(mLoginEntity.userid)){
												// Message 1 shows the progress dialog on the main
												// thread before the order request goes out.
												mHandler.sendEmptyMessage(1);
												ShenZhouFuOrderPayRq orderPayRq = new ShenZhouFuOrderPayRq();
												orderPayRq.userid = mLoginEntity.userid;
												orderPayRq.account = mBalance;
												orderPayRq.paytype = "2";
												orderPayRq.carid = mRewardCarid;
												orderPayRq.friendid = friendid;
												orderPayRq.cardTypeCombine = "0";
												orderPayRq.cardCode = cardnumber_edittext.getText().toString();
												orderPayRq.cardPassword = cardpassword_edittext.getText().toString();
												orderPayRq.param = mBalance;
												orderPayRq.version = UpdataVersionLogic.mCurrentVersion;
												// Built from userid and the current epoch
												// milliseconds; for example, userid 42 gives "42_"
												// followed by that number.
												orderPayRq.time = mLoginEntity.userid + "_" + System.currentTimeMillis();
												orderPayRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(PayStyleActivity.this);
												new HttpMessage(mHandler, 1023, orderPayRq);
											}else{
												mHandler.sendEmptyMessage(4);
											}
										}
									}
								});
					}
				}else if("3".equals(mPayType)){
					mMyDialog.getProgressDialog(this, null);
					UnionPayRq unionPayRq = new UnionPayRq();
					unionPayRq.userid = mLoginEntity.userid;
					unionPayRq.account = mBalance;
					unionPayRq.paytype = "3";
					unionPayRq.carid = mRewardCarid;
					unionPayRq.friendid = friendid;
					unionPayRq.version = UpdataVersionLogic.mCurrentVersion;
					unionPayRq.channelID = LocalInformation.getChannelId(this);
					unionPayRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
					new HttpMessage(mHandler, 10033, unionPayRq);
				}else if("11".equals(mPayType)){
					mMyDialog.getProgressDialog(this, null);
					WeixinPayRq mWeixinPayRq = new WeixinPayRq();
					mWeixinPayRq.userid = mLoginEntity.userid;
					mWeixinPayRq.account = mBalance;
					mWeixinPayRq.paytype = "11";
					mWeixinPayRq.carid = mRewardCarid;
					mWeixinPayRq.friendid = friendid;
					mWeixinPayRq.version = UpdataVersionLogic.mCurrentVersion;
					mWeixinPayRq.channelID = LocalInformation.getChannelId(this);
					mWeixinPayRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
					new HttpMessage(mHandler, 10079, mWeixinPayRq);
				}else if("12".equals(mPayType)){
					mMyDialog.getProgressDialog(this, null);
					// Unlike the other channels, the Huawei order carries no carid.
					UEOrderPayRq mUEOrderPayRq = new UEOrderPayRq();
					mUEOrderPayRq.userid = mLoginEntity.userid;
					mUEOrderPayRq.account = mBalance;
					mUEOrderPayRq.paytype = "12";
					mUEOrderPayRq.friendid = friendid;
					mUEOrderPayRq.version = UpdataVersionLogic.mCurrentVersion;
					mUEOrderPayRq.channelID = LocalInformation.getChannelId(this);
					mUEOrderPayRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
					new HttpMessage(mHandler, 50141, mUEOrderPayRq);
				}
			}
			break;
		}
	}
	
	/**
	 * ShenZhouFu needs card entry, so it swaps the other-channel section for the card section;
	 * every other channel shows the reverse.
	 */
	private void showOtherPayStyle(boolean isShenZhouFuPay){
		if(isShenZhouFuPay){
			paystyle_other_pay.setVisibility(View.GONE);
			paystyle_shenzhoufu_layout.setVisibility(View.VISIBLE);
		}else{
			paystyle_other_pay.setVisibility(View.VISIBLE);
			paystyle_shenzhoufu_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置支付方式
	 * @param paystyle 支付方式对应的布局ID
	 */
	private void setPayStyle(int paystyle){
		// Maps a channel layout id to its mPayType code and highlights that row; an id not listed
		// leaves both mPayType and the highlight unchanged.
		switch(paystyle){
		case R.id.huaweipaystyle_layout://华为支付
			mPayType = "12";
			showOtherPayStyle(false);
			setPayStyleLayout_Bg(huaweipaystyle_layout);
			break;
		case R.id.weixinpaystyle_layout://微信支付
			mPayType = "11";
			showOtherPayStyle(false);
			setPayStyleLayout_Bg(weixinpaystyle_layout);
			break;
		case R.id.alipaystyle_layout://支付宝支付
			mPayType = "1";
			showOtherPayStyle(false);
			setPayStyleLayout_Bg(alipaystyle_layout);
			break;
		case R.id.unionpaystyle_layout://银联支付
			mPayType = "3";
			showOtherPayStyle(false);
			setPayStyleLayout_Bg(unionpaystyle_layout);
			break;
		case R.id.shenzhoufupaystyle_layout://神州付支付
			mPayType = "2";
			showOtherPayStyle(true);
			setPayStyleLayout_Bg(shenzhoufupaystyle_layout);
			break;

		}
	}
	
	/**
	 * The three arrays line up by index, so entry i of each belongs to the same channel row;
	 * adding a channel means adding it to all three in the same place.
	 */
	private void setPayStyleLayout_Bg(LinearLayout currentLayout){
		LinearLayout[] layouts = {huaweipaystyle_layout,alipaystyle_layout,unionpaystyle_layout,
								  weixinpaystyle_layout,shenzhoufupaystyle_layout};
		TextView[] textviews = {huaweipaystyle_textview,alipaystyle_textview,unionpaystyle_textview,
							    weixinpaystyle_textview,shenzhoufupaystyle_textview};
		ImageView[] imageViews = {select_tag_hw,select_tag_zfb,select_tag_bank,select_tag_wx,select_tag_phone};
		for(int i = 0; i < layouts.length; i++){
			if(currentLayout.equals(layouts[i])){
				layouts[i].setBackgroundResource(R.drawable.ue_paystyle_focus_bg);
				textviews[i].setTextColor(getResources().getColor(R.color.ue_main_bg));
				imageViews[i].setVisibility(View.VISIBLE);
			}else{
				layouts[i].setBackgroundResource(R.drawable.ue_paystyle_unfocus_bg);
				textviews[i].setTextColor(getResources().getColor(R.color.black));
				imageViews[i].setVisibility(View.GONE);
			}
		}
		Button[] buttons = {ten_pay_btn,twenty_pay_btn,thirty_pay_btn,fifty_pay_btn,one_hundred_pay_btn,
				two_hundred_pay_btn,three_hundred_pay_btn,five_hundred_pay_btn,one_thousand_pay_btn,two_thousand_pay_btn};
		// Reads mPayType, so setPayStyle must set the code before calling this method, as it does.
		if("2".equals(mPayType)){
			// Only eight labels are rewritten in ShenZhouFu mode; the last two buttons keep their
			// previous text.
			for(int i = 0 ; i < mPayBySZF.length; i++){
				buttons[i].setText("" + mPayBySZF[i] +
						getString(R.string.recharge_res_yuan));
			}
		}else{
			for(int i = 0 ; i < mPayValue.length; i++){
				buttons[i].setText("" + mPayValue[i] + 
						getString(R.string.recharge_res_yuan));
			}
		}
	}
	
	/**
	 * Last amount view passed to setPayVaule, either a preset button or the free-amount field;
	 * onClick re-clicks it when the channel changes.
	 */
	private View currentBtByMoney;
	//设置充值金额
	private void setPayVaule(View currentBtn){
		currentBtByMoney = currentBtn;
		Button[] buttons = {ten_pay_btn,twenty_pay_btn,thirty_pay_btn,fifty_pay_btn,one_hundred_pay_btn,
				two_hundred_pay_btn,three_hundred_pay_btn,five_hundred_pay_btn,one_thousand_pay_btn,two_thousand_pay_btn};
		int[] imageViews = {R.id.select_tag_ten,R.id.select_tag_tewnty,R.id.select_tag_thirty,R.id.select_tag_fifty,
							R.id.select_tag_one_hundred,R.id.select_tag_two_hundred,R.id.select_tag_three_hundred,
							R.id.select_tag_five_hundred,R.id.select_tag_one_thousand,R.id.select_tag_two_thousand};
		for(int i = 0; i < buttons.length; i++){
			if(currentBtn.equals(buttons[i])){
				buttons[i].setTextColor(getResources().getColor(R.color.ue_main_bg));
				buttons[i].setBackgroundResource(R.drawable.ue_paystyle_focus_bg);
				findViewById(imageViews[i]).setVisibility(View.VISIBLE);
				setExchange_way_tv();
			}else{
				buttons[i].setTextColor(getResources().getColor(R.color.black));
				buttons[i].setBackgroundResource(R.drawable.ue_paystyle_unfocus_bg);
				findViewById(imageViews[i]).setVisibility(View.GONE);
			}
		}
		// Only while the free-amount field is inactive does this reset its background, hide its
		// cursor and close the keyboard.
		if(!isClickEditText){
			other_money_pay_layout.setBackgroundResource(R.drawable.ue_paystyle_unfocus_bg);
			put_balance_edittext.setCursorVisible(false);
			SystemControllerUtil.getInstance(this).shutdownKeybroad(other_money_pay_layout);
		}
	}
	
	/**
	 * Scans every tier in order and applies each match, so a later matching tier overwrites an
	 * earlier one's texts and carid. If nothing matches, the old texts and carid remain. For
	 * example, with tiers [min 10, max 99] and [min 100, max "0"], an amount of 150 matches only
	 * the second.
	 */
	private void setRechargeDes(int recharge){
		if(recharge > 0){
			bottom_recharge_textview.setBackgroundResource(R.drawable.selector_pimmediate_fouse_bg);
		}else{
			bottom_recharge_textview.setBackgroundResource(R.color.uyi_snatch_treasure_nowin);
		}
		for(int i = 0; i < mRechargeList.size(); i++){
			GetRechargeDesListEntity rechargeEntity = mRechargeList.get(i);
			if(rechargeEntity != null){
				// A parse failure, such as a null or non-numeric min, skips that tier without an
				// error.
				try{
					// A max that is missing or "0" marks an open-ended tier matched by recharge >=
					// min; only open-ended tiers use the hw_ texts when the channel is Huawei
					// ("12").
					if(rechargeEntity.max != null&& !TextUtils.isEmpty(rechargeEntity.max) && !"0".equals(rechargeEntity.max)){
						int max = Integer.parseInt(rechargeEntity.max);
						int min = Integer.parseInt(rechargeEntity.min);
						if(recharge >= min && recharge <= max){
							if(!TextUtils.isEmpty(rechargeEntity.html_mcdes)){
								recharge_presenter_textview.setText(Html.fromHtml(rechargeEntity.html_mcdes));
							}
							if(!TextUtils.isEmpty(rechargeEntity.html_rddes)){
								recharge_favorable_textview.setText(Html.fromHtml(rechargeEntity.html_rddes));
							}
							mRewardCarid = rechargeEntity.carid;
						}
					}else{
						if(!TextUtils.isEmpty(rechargeEntity.min)){
							int min = Integer.parseInt(rechargeEntity.min);
							if(recharge >= min){
								if("12".equals(mPayType)){
									if(!TextUtils.isEmpty(rechargeEntity.hw_mcdes)){
										recharge_presenter_textview.setText(Html.fromHtml(rechargeEntity.hw_mcdes));
									}
									if(!TextUtils.isEmpty(rechargeEntity.hw_rddes)){
										recharge_favorable_textview.setText(Html.fromHtml(rechargeEntity.hw_rddes));
									}
								}else{
									if(!TextUtils.isEmpty(rechargeEntity.html_mcdes)){
										recharge_presenter_textview.setText(Html.fromHtml(rechargeEntity.html_mcdes));
									}
									if(!TextUtils.isEmpty(rechargeEntity.html_rddes)){
										recharge_favorable_textview.setText(Html.fromHtml(rechargeEntity.html_rddes));
									}
								}
								mRewardCarid = rechargeEntity.carid;
							}
						}
					}
				}catch(Exception e){
				}
			}
		}
	}
	
	//设置折扣 默认无折扣
		private void setExchange_way_tv() {
			// Unlike setRechargeDes, this stops at the first matching discount tier. sign
			// multiplies coins, which are yuan times 100. For example, mBalance "100" with sign
			// 1.2 shows 12,000 coins in red and the plain 10000 in the left view, while sign 1
			// hides that view and shows 10,000 in green.
			float sign = 1;
			int temporary_balance = 0;
			// When mBalance fails CommonData.isFloatNumeric, temporary_balance stays 0 for tier
			// matching.
			if (CommonData.isFloatNumeric(mBalance)) {
				temporary_balance = Integer.valueOf(mBalance);
			}
			if (mDiscountRadiolist.size() > 0) {
				for (int i = 0; i < mDiscountRadiolist.size(); i++) {
					GetRechargeDiscountRadio temporary_entity = mDiscountRadiolist.get(i);
					if (temporary_entity != null) {
						if (temporary_entity.max != null && 
								!TextUtils.isEmpty(temporary_entity.max) && !"0".equals(temporary_entity.max)) {
							if(CommonData.isNumeric(temporary_entity.max)&&CommonData.isNumeric(temporary_entity.min)){
								int max = Integer.valueOf(temporary_entity.max);
								int min = Integer.valueOf(temporary_entity.min);
								if (temporary_balance >= min && temporary_balance <= max) {
									sign = Float.valueOf(temporary_entity.sign);
									break;
								}
							}
						} else {
							if(CommonData.isNumeric(temporary_entity.min)){
								int min = Integer.parseInt(temporary_entity.min);
								if (temporary_balance >= min) {
									sign = Float.valueOf(temporary_entity.sign);
									break;
								}
							}
						}
					}
				}
			}
			try {
				// Any exception here, such as an unparsable mBalance or sign, leaves both labels
				// as they were.
				Float goldcoin = Float.valueOf(mBalance) * 100 * sign;
				DecimalFormat df = new DecimalFormat(",###,###");
				if (sign > 1) {
					purchasedesleft_layout.setVisibility(View.VISIBLE);
					purchasedesleft_textview.setText(""
							+ (temporary_balance * 100));
					purchasedes_textview.setText(Html
							.fromHtml("<font color='#ff3333'>" + df.format(goldcoin)
									+ "</font>"
									+ getString(R.string.integral_res_goldcoin)));
				} else {
					purchasedesleft_layout.setVisibility(View.GONE);
					purchasedesleft_textview.setText("");
					purchasedes_textview.setText(Html.fromHtml("<font color='#29cc96'>"
							+ df.format(goldcoin) + "</font>"
							+ getString(R.string.integral_res_goldcoin)));
				}
			} catch (Exception e) {
			}

		}
	
	/**
	 * Values rejected by CommonData.isNumeric are ignored, leaving the label unchanged; for
	 * example, "1234567" is shown as "1,234,567".
	 */
	public void setMoney(String money) {
		if(CommonData.isNumeric(money)){
			DecimalFormat df = new DecimalFormat(",###,###");
			String ss = df.format(new BigDecimal(money));
			recharge_balance_textview.setText(ss);
		}
	}
}
