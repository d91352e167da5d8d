/*
 * Shows a bottom popup in a chat room where the user picks a gift, a count or drawing mode, and a
 * recipient, then sends the gift over HTTP. showPopupWindow works out the recipient and inflates
 * the layout once through setCurrentView. It shows the popup and then calls requestGiftStockList.
 * That reply reaches mHandler under code 10064, which refreshes the stock list, balance, per-type
 * counts and tab titles. The send button calls httpSendGiftByType, whose reply arrives under code
 * 10089 and is passed to GoodsListCallBack. State shared across these steps: count, isdefine,
 * mSelectGoods and the mSendTo string; setAkey and setWindowsSize must run before the first
 * showPopupWindow to take effect.
 */
package com.telletro.showvideo.gift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.snail.antifake.UyiPhoneInfo;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GiftStyleTitlesSevice;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.dialog.SGiftCountDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AnchorInfoEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GiftStockListRq;
import com.telletro.showvideo.http.entity.GiftStockListRs;
import com.telletro.showvideo.http.entity.GiftStyleTitleEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRq;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Although it extends View, what the user sees is mRootView inside mPopupWindow; this object
 * serves as the click listener and as the owner of the shared state.
 */
public class SendGiftPopView extends View implements View.OnClickListener{
	
	/**
	 * Replaced on every showPopupWindow call; it gives the room id, the userid passed to the
	 * recharge screen, and the fallback recipient fields.
	 */
	private ChatroomRsEntity mChatroomRs;
	/**
	 * Anchor set through setAkey; when present it wins over mChatroomRs, both for the default
	 * recipient and for the room id in getRoomid.
	 */
	protected AnchorInfoEntity akey;
	
    private LoginEntity mLoginEntity;
    private GoodsListService mGoodsListService;
    /**
     * Set in showPopupWindow; the touch, click and handler code call it without a null check, so
     * the popup must have been shown through that method first.
     */
    private GoodsListCallBack mCallBack;
    private Activity mActivity;
	private PopupWindow mPopupWindow;
    private SendGiftPagerAdapter mPagerAdapter;

	public static String SelfEvent = "SelfEvent";
	private PhoneInformationUtil mPhoneUtil;
	private LoginService mLoginService;

	private View mRootView;
	
	private int mScreenW = 0;
    private int mScreenH = 0;
    private int mStatusBarH = 0;
    /**
     * A value of 0 means the height is computed from the screen size when the layout is first
     * inflated.
     */
    private int mGiftH = 0;
    
    

	private LinearLayout giftdes_layout;
	private LinearLayout giftdes_onclick_layout;
	private LinearLayout giftmain_layout;
	private LinearLayout container_giftstyle_lin;//礼物分类标题容器
	private ImageView giftdes_imageview;
	private TextView commission_textview;
	private TextView giftdes_textview;
	private LinearLayout accountbalance_lin;
	private TextView accountbalance_textview;
	private TextView sendtowho_textview;
	private LinearLayout giftcount_layout;
	private TextView giftcount_textview;
	private Button sendgift_sendgift_btn;
	private Switch gift_ranway_switch;
	private LinearLayout broadcast_select_layout;
	private LinearLayout normal_gift_num_lin;
	private TextView normal_gift_num_tv;    //普通礼物数量
	private LinearLayout luck_gift_num_lin;
	private TextView luck_gift_num_tv;      //幸运礼物数量
	private LinearLayout special_gift_num_lin;
	private TextView special_gift_num_tv;   //特殊礼物数量
	
	private LinearLayout prop_gift_num_lin;

	private TextView prop_gift_num_tv;  //道具数量


	private SharePreferenceSave mSave;
	private MyDialog mMyDialog;

	private PagerSlidingTabStrip sendgift_pageslidingtab;
	private ViewPager viewpager;

	private String[] SENDGIFTCOUNT = { "1", "10", "50", "99", "300", "520",
			"888", "1314", "3344", "9999"};

	/**
	 * Gifts per send: starts at 1 and is changed by the count dialog, setGestureGiftNum and
	 * setBottomGiftNum; the send button turns 0 into 1.
	 */
	private int count = 1;
	
	private ArrayList<GoodsListRsEntity> mGoodList = new ArrayList<GoodsListRsEntity>();
	
	/**
	 * Keyed by pager page position, so that coming back to a page shows that page's last choice in
	 * the description area.
	 */
	private HashMap<Integer,GoodsListRsEntity> mSelectGoodsMap = new HashMap<Integer,GoodsListRsEntity>();//当前选择的礼物
	
	private GoodsListRsEntity mSelectGoods;//当前选择的礼物，用于发送
	private String currentSelectUrl;//当前选择的礼物，绘图礼物的url
	private int currentSelectPrice;//当前选择的礼物，绘图礼物的价格
    /**
     * "1" means drawing mode and "2" normal count mode; it is sent in the request and handed back
     * through the callbacks.
     */
    private String isdefine="2";//礼物是否是绘图礼物
    private String mSendTo;//当前选择的谁（主播或有uid的用户）
    private SGiftCountDialog mSGiftCountDialog;//礼物数量选择弹出框

	/**
	 * Read from the database once at construction and applied to the tab titles before any server
	 * tab list arrives.
	 */
	private ArrayList<GiftStyleTitleEntity> giftStyleTitles;//礼物种类集合（从数据库读取）

	/**
	 * Loads the login entity, the services and the screen metrics up front, then builds a handler
	 * on the main looper so HTTP replies can update views directly.
	 */
	public SendGiftPopView(Activity at) {
		super(at);
		mActivity = at;
		mSave = SharePreferenceSave.getInstance(mActivity);
		mMyDialog = MyDialog.getInstance();
		mGoodsListService = new GoodsListService();
		mLoginService = new LoginService();
		
		giftStyleTitles = new GiftStyleTitlesSevice().getInitConfList();
		
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity
				.getApplicationContext());
		

		mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
		mScreenW = mPhoneUtil.getScreenW();
		mScreenH = mPhoneUtil.getScreenH();
		mStatusBarH = mPhoneUtil.getStatusBarHeight();
		mHandler = new Handler(mActivity.getMainLooper(),new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {

						// Reply to requestGiftStockList, which passes this same what code to
						// HttpMessage.
						case 10064:// 获取礼物列表
							GiftStockListRs mGiftStockListRs = (GiftStockListRs) msg.getData().getParcelable("result");
							// Only result "1" is handled; any other reply is dropped without a
							// message.
							if (mGiftStockListRs != null&& "1".equals(mGiftStockListRs.result)) {
									// A null list keeps the previous contents, yet setRepertoryNum
									// below still runs on that older list.
									if(mGiftStockListRs.list != null){
										mGoodList.clear();
										mGoodList.addAll(mGiftStockListRs.list);
									}

								// Empty balance strings leave the stored values as they are; the
								// login entity is saved whenever key is present, even if nothing
								// in it changed.
								if(mGiftStockListRs.key != null){
									if (!TextUtils.isEmpty(mGiftStockListRs.key.myGold)){
										mLoginEntity.myGold =mGiftStockListRs.key.myGold;
										setAccountBalance();
									}
									
									if (!TextUtils.isEmpty(mGiftStockListRs.key.myIntegral)) {
										mLoginEntity.myIntegral =mGiftStockListRs.key.myIntegral;
									}
									
									mLoginService.updateLoginInfo(mLoginEntity);
								}
								setRepertoryNum();
								updataGiftStyleTitle(mGiftStockListRs.tablist);

							}
							
							break;

						// Reply to httpSendGiftByType. Null means the request failed; "0" shows
						// the server message; "2" means the balance is too low and offers a
						// recharge; "1" is success; any other result only closes the progress
						// dialog.
						case 10089:// 发送礼物
							SendGiftByTypeRs mSendGiftByTypeRs = (SendGiftByTypeRs) msg.getData().getParcelable("result");
							if (mSendGiftByTypeRs == null) {
								mMyDialog.getToast(mActivity,mActivity.getString(R.string.system_setting_res_serverrequestfail));
								mMyDialog.closeProgressDialog(null);
								return false;
							}
							if (mSendGiftByTypeRs != null&& "0".equals(mSendGiftByTypeRs.result)) {
								mMyDialog.getToast(mActivity,mSendGiftByTypeRs.msg);
								mMyDialog.closeProgressDialog(null);
								return false;
							}
							if (mSendGiftByTypeRs != null&& "2".equals(mSendGiftByTypeRs.result)) {
								mMyDialog.getAlertDialog(mActivity, mActivity.getString(R.string.chatroom_res_notaccount), mActivity.getString(R.string.chatroom_res_notaccounttip), 
										mActivity.getString(R.string.chatroom_res__recharge), mActivity.getString(R.string.util_cancel), new UyiCommonCallBack() {
											@Override
											public void commonCallback(
													boolean isRechargeOption,
													String successDes,
													String failReason) {
												if (isRechargeOption) {
													// Cleared before opening the payment screen, the
													// same way the balance click in onClick does.
													ChatroomActivity.isPressEnter = false;
													Intent intent = new Intent(mActivity,PayStyleActivity.class);
													intent.putExtra("friendid",mChatroomRs.userid);
													mActivity.startActivity(intent);
												}
											}
										});
								mMyDialog.closeProgressDialog(null);
								return false;
							}
							if (mSendGiftByTypeRs != null && "1".equals(mSendGiftByTypeRs.result))
							{
								
								// Falls back to 1 when the server count is empty or not numeric.
								// For example, "99" gives 99 and "abc" gives 1.
								int mSCount = 1;

								if (!TextUtils.isEmpty(mSendGiftByTypeRs.count)&& CommonData.isNumeric(mSendGiftByTypeRs.count)) 
									mSCount = Integer.parseInt(mSendGiftByTypeRs.count);
								// The gift is looked up locally by the returned productid; if that
								// fails it uses mSelectGoods, which may have changed since the
								// request went out.
								GoodsListRsEntity mGoodsListRsEntity =null;
								if (!TextUtils.isEmpty(mSendGiftByTypeRs.productid)) 
									mGoodsListRsEntity = mGoodsListService.getGoodsByProductid(mSendGiftByTypeRs.productid);
								if (mGoodsListRsEntity == null) 
									mGoodsListRsEntity = mSelectGoods;  
								//1广播，0不广播
								if(gift_ranway_switch.isChecked()){
									mCallBack.sendgiftCallBack(mSCount,mSendTo,mGoodsListRsEntity,mSendGiftByTypeRs,isdefine, "1");
								}else{
									mCallBack.sendgiftCallBack(mSCount,mSendTo,mGoodsListRsEntity,mSendGiftByTypeRs,isdefine ,"0");
								}
								

								// richeslevel is copied only when it is numeric and at least 0, so
								// "-1" is ignored; totalvalue is copied as it stands.
								if(mSendGiftByTypeRs.userid != null){
									
									if (!TextUtils.isEmpty(mSendGiftByTypeRs.richeslevel) && CommonData.isNumeric(mSendGiftByTypeRs.richeslevel)){
										if (Integer.parseInt(mSendGiftByTypeRs.richeslevel)>=0) {
											mLoginEntity.richeslevel =mSendGiftByTypeRs.richeslevel;
										}
									}
									
									mLoginEntity.totalvalue =mSendGiftByTypeRs.totalvalue;
									mLoginService.updateLoginInfo(mLoginEntity);
								}
								if(!TextUtils.isEmpty(mSendGiftByTypeRs.des)){
									mMyDialog.getToast(mActivity,mSendGiftByTypeRs.des);
								}
								
								mMyDialog.closeProgressDialog(null);
							}else{
								mMyDialog.closeProgressDialog(null);
							}
							
							break;
						default:
							break;
						}
						// Returning false leaves the message to the default handling; the return
						// only matters for the Handler.Callback contract.
						return false;
					}
				});

	}

	/**
	 * Returns a new instance on every call, so each caller holds its own popup and state.
	 */
	public static SendGiftPopView getInstance(Activity at) {
		SendGiftPopView mSendGiftPopView = new SendGiftPopView(at);
		return mSendGiftPopView;
	}
	
	/**
	 * 设置礼物窗口高度，如果传的是0，则根据屏幕尺寸计算高度
	 */
	public SendGiftPopView setWindowsSize(int windowsSize){
		// Returns this so the call can be chained; see the inflation step in showPopupWindow for
		// when it still has effect.
		mGiftH = windowsSize;
		return this;
	}
	

	public void showPopupWindow(ChatroomRsEntity chatroomRs,String sendto ,GoodsListCallBack callBack) {
		try {
			mChatroomRs = chatroomRs;
			mCallBack = callBack;
			// With no explicit recipient, one is built in the mSendTo format from the anchor if
			// set, otherwise from the room owner fields.
			if(!TextUtils.isEmpty(sendto)){
				mSendTo = sendto;
			}else{
				if(akey != null){
					mSendTo = akey.a_username+"@userid"+akey.a_userid+"@userid"+akey.a_talentlevel+"@userid"+akey.a_richlever+"@userid"+akey.a_role +"@userid"+akey.a_headiconurl;
				}else{
					mSendTo = chatroomRs.username+"@userid"+chatroomRs.userid+"@userid"+chatroomRs.usertalentlevel +"@userid"+chatroomRs.userwealthlever +"@userid"+chatroomRs.useridentity+"@userid"+chatroomRs.userimage;
				}
			}
			
			// The layout is inflated only on the first call; later calls reuse the views, so size
			// changes made afterwards are not applied.
			if (mPopupWindow == null) {
						mRootView = mActivity.getLayoutInflater().inflate(R.layout.sendgift, null);

						setCurrentView(mRootView);

						
						// Example: with a 1080x1920 screen and a 60px status bar, 1920 - (810 +
						// 60) gives a 1050px gift panel.
						if(mGiftH == 0) 
	                    	mGiftH = mScreenH - (mScreenW*3/4 + mStatusBarH);
	                    
						// The window fills the screen, and giftmain_layout is pinned to its bottom
						// edge with the computed height.
						mPopupWindow = new PopupWindow(mRootView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	                    
						giftmain_layout = (LinearLayout) mRootView.findViewById(R.id.giftmain_layout);
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mGiftH);
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						giftmain_layout.setLayoutParams(layoutParams);
			}
			sendtowho_textview.setText(mSendTo.split("@userid")[0]);
			

			// Focus plus a background drawable let the PopupWindow handle back presses and outside
			// touches, which dismiss it.
			mPopupWindow.setFocusable(true);
			// 设置弹入弹出动画
			mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
			// 设置背景
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow .showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
			
			// Every dismissal reports -1; the send path also reports 0 after its own dismiss call.
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mCallBack.popuDismiss(-1);
				}
			});
			
		} catch (Exception e) {
		}
		
		// The stock and balance are fetched again on every show, not only the first.
		requestGiftStockList();
		
	}

	/**
	 * Looks up all views, wires the listeners and the pager, and restores the balance, recipient,
	 * count and broadcast switch from cached state.
	 */
	private void setCurrentView(View mRootView) {
		
		container_giftstyle_lin = (LinearLayout) mRootView.findViewById(R.id.container_giftstyle_lin);
		
		
		giftdes_layout = (LinearLayout) mRootView.findViewById(R.id.giftdes_layout);//礼物描述布局
		giftdes_onclick_layout = (LinearLayout) mRootView.findViewById(R.id.giftdes_onclick_layout);//礼物描述上一级点击穿透布局
		// Every touch is passed to the callback and consumed. In normal mode a finger-up closes
		// the popup, while in drawing mode the popup stays open so the gestures can reach the
		// drawing code.
		giftdes_layout.setOnTouchListener( new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				mCallBack.sentDownEvent(arg1);
                if(isdefine.equals("2")){
                    if(arg1.getAction() == MotionEvent.ACTION_UP){
                    	if(mPopupWindow != null){
                    		mPopupWindow.dismiss();
                    	}
                    }
                }
				return true;
			}
		});

		giftdes_imageview = (ImageView) mRootView.findViewById(R.id.giftdes_imageview);
		commission_textview = (TextView) mRootView.findViewById(R.id.commission_textview);
		giftdes_textview = (TextView) mRootView.findViewById(R.id.giftdes_textview);
		broadcast_select_layout = (LinearLayout) mRootView.findViewById(R.id.broadcast_select_layout);
		broadcast_select_layout.setOnClickListener(this);
		
		sendgift_pageslidingtab = (PagerSlidingTabStrip) mRootView.findViewById(R.id.sendgift_pageslidingtab);
		viewpager = (ViewPager) mRootView.findViewById(R.id.viewpager);

		accountbalance_lin = (LinearLayout) mRootView.findViewById(R.id.accountbalance_lin);
		accountbalance_lin.setOnClickListener(this);
		accountbalance_textview = (TextView) mRootView.findViewById(R.id.accountbalance_textview);
		sendtowho_textview = (TextView) mRootView.findViewById(R.id.sendtowho_textview);
		giftcount_layout = (LinearLayout) mRootView.findViewById(R.id.giftcount_layout);
		giftcount_layout.setOnClickListener(this);
		giftcount_textview = (TextView) mRootView.findViewById(R.id.giftcount_textview);

		gift_ranway_switch = (Switch) mRootView.findViewById(R.id.gift_ranway_switch);
		sendgift_sendgift_btn = (Button) mRootView.findViewById(R.id.sendgift_sendgift_btn);
		sendgift_sendgift_btn.setOnClickListener(this);

		normal_gift_num_tv = (TextView) mRootView.findViewById(R.id.normal_gift_num_tv);
		normal_gift_num_lin = (LinearLayout) mRootView.findViewById(R.id.normal_gift_num_lin);
		luck_gift_num_lin = (LinearLayout) mRootView.findViewById(R.id.luck_gift_num_lin);
		luck_gift_num_tv = (TextView) mRootView.findViewById(R.id.luck_gift_num_tv);
		special_gift_num_lin = (LinearLayout) mRootView.findViewById(R.id.special_gift_num_lin);
		special_gift_num_tv = (TextView) mRootView.findViewById(R.id.special_gift_num_tv);

		prop_gift_num_lin = (LinearLayout) mRootView.findViewById(R.id.prop_gift_num_lin);
		prop_gift_num_tv = (TextView) mRootView.findViewById(R.id.prop_gift_num_tv);

		
		mPagerAdapter = new SendGiftPagerAdapter(mActivity,new SendgiftSelectCallback() {
					@Override
					public void selectSendgift(GoodsListRsEntity goodsListRsEntity, int position) {
						// Stores the pick per page and as the gift to send, then refreshes the
						// description area.
						mSelectGoodsMap.put(position, goodsListRsEntity);
						mSelectGoods = goodsListRsEntity;
						setGiftInfo(goodsListRsEntity);
						
						currentSelectUrl=goodsListRsEntity.purl;
            			// pvalue must be numeric text, because Integer.valueOf throws on anything
            			// else.
            			currentSelectPrice=Integer.valueOf(goodsListRsEntity.pvalue);
            			
            			// In drawing mode, picking a gift starts gesture drawing at once with its
            			// image URL and price.
            			if(!TextUtils.isEmpty(isdefine)){
            				if(isdefine.equals("1")){
        	    				mCallBack.startGestureDraw(currentSelectUrl,currentSelectPrice);
        	    			}
            			}
						
					}
				});
		viewpager.setAdapter(mPagerAdapter);
		// Keeps up to five pages on each side of the current one alive while swiping.
		viewpager.setOffscreenPageLimit(5);
		sendgift_pageslidingtab.setViewPager(viewpager);
		sendgift_pageslidingtab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int position) {
						
						//第4页隐藏广播选项
						if(position == 3){
							broadcast_select_layout.setVisibility(View.GONE);
							
						}else{
							broadcast_select_layout.setVisibility(View.VISIBLE);
						}
						
						//设置当前显示礼物名称、礼物提成、礼物描述等
						GoodsListRsEntity entity = mSelectGoodsMap.get(position);
						
						if(entity != null){
							setGiftInfo(entity);
						}else{
							// A page with no remembered pick hides the description instead of
							// showing another page's gift.
							giftdes_onclick_layout.setVisibility(View.INVISIBLE);
						}
						
					}
					
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}
					
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
		
		// Uses the cached login balance until the stock reply brings a newer one.
		setAccountBalance();

		
		if(mSendTo != null){
			String[] userinfo = mSendTo.split("@userid");
			sendtowho_textview.setText(userinfo[0]);
		}
		
		giftcount_textview.setText(count + "");
		
		//1开启广播，0关闭广播
		String mGSendbroadcast = mSave .getParameterSharePreference("giftissendbroadcast");
		if("1".equals(mGSendbroadcast)){
			gift_ranway_switch.setChecked(true);
		}else{
			gift_ranway_switch.setChecked(false);
		}
		
		// The listener is attached after the initial setChecked, so restoring the state does not
		// write the preference again.
		gift_ranway_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {
								//1开启广播，0关闭广播
								if(isChecked){
									mSave.saveOnlyParameters("giftissendbroadcast", "1");
								}else{
									mSave.saveOnlyParameters("giftissendbroadcast", "0");
								}
							}
						});
		
		updataGiftStyleTitle(giftStyleTitles);
	}
	/**
	 * An empty or missing balance shows 0; otherwise the gold value is formatted through
	 * CommonData.getformatMoney before the unit text is added.
	 */
	private void setAccountBalance() {
		if(mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.myGold)){
			accountbalance_textview.setText(0+mActivity.getString(R.string.userinfo_res_treasure)+"  <font color='#999999'>>></font>");
		}else{
			accountbalance_textview.setText(Html.fromHtml(CommonData.getformatMoney(mLoginEntity.myGold) + mActivity.getString(R.string.userinfo_res_treasure)+"  <font color='#999999'>>></font>"));
		}
		
	}

	/**
	 * 设置当前显示礼物名称、礼物提成、礼物描述等
	 */
	private void setGiftInfo(GoodsListRsEntity entity) {
		// isHideGiftDec runs before the fields are filled, so drawing mode keeps the area hidden
		// even while it is updated.
		if(entity != null){
			isHideGiftDec(isdefine);
			// The image arrives through a callback and replaces the view's background; the bitmap
			// is cleared so the two do not stack.
			UyiImageCacheHandler.getInstance(mActivity).handlerGiftImage(entity.purl,new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
						@Override
						public void getDrawable(Drawable drawable) {
							giftdes_imageview.setImageBitmap(null);
							giftdes_imageview.setBackgroundDrawable(drawable);
						}
					});
			
			// Empty commission or description strings leave the previous gift's text in place.
			if(!TextUtils.isEmpty(entity.pcommission)){
				commission_textview.setText(Html.fromHtml(entity.pcommission));
			}
			if(!TextUtils.isEmpty(entity.pdes)){
				giftdes_textview.setText(Html.fromHtml(entity.pdes));
			}
		}
	}

	/**
	 * Builds the send request from the selected gift, count, broadcast switch and device details.
	 * The caller must ensure mSelectGoods is not null.
	 */
	private void httpSendGiftByType(String reciveid){
		
		SendGiftByTypeRq mSendGiftByTypeRq = new SendGiftByTypeRq();
		if(mLoginEntity !=null && !TextUtils.isEmpty(mLoginEntity.userid)){
			mSendGiftByTypeRq.userid = mLoginEntity.userid;
		}else{
			// "-1" stands in for the user id when no logged-in id is available.
			mSendGiftByTypeRq.userid = "-1";
		}
		//发送礼物
		//1 发送广播，0不发送
		if(gift_ranway_switch.isChecked()){
			mSendGiftByTypeRq.issbcast = "1";
		}else{
			mSendGiftByTypeRq.issbcast = "0";
		}
		mSendGiftByTypeRq.isdefine = isdefine;
		mSendGiftByTypeRq.p= mLoginEntity.password;
		mSendGiftByTypeRq.reciveid = reciveid;// 可能是用户或者主播
		mSendGiftByTypeRq.roomid = getRoomid();
		mSendGiftByTypeRq.ptype = mSelectGoods.ptype;
		mSendGiftByTypeRq.productid = mSelectGoods.productid;
		mSendGiftByTypeRq.value = mSelectGoods.pvalue;
		mSendGiftByTypeRq.count = count + "";
		mSendGiftByTypeRq.descrption = "1";
		// Both receiver fields carry the id returned by ChatroomUtil.getRealUserid.
		mSendGiftByTypeRq.revicename = reciveid;
		mSendGiftByTypeRq.imei = mPhoneUtil.getIMEI();
		mSendGiftByTypeRq.imsi = mPhoneUtil.getIMSI();
		mSendGiftByTypeRq.deviceid = LocalInformation.getUdid(mActivity);
		mSendGiftByTypeRq.iscarom = "0";
		mSendGiftByTypeRq.version = UpdataVersionLogic.mCurrentVersion;
		mSendGiftByTypeRq.channelID = LocalInformation
				.getChannelId(mActivity);
		mSendGiftByTypeRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);

		// The reply comes back to mHandler under code 10089.
		new HttpMessage(mHandler,10089,mSendGiftByTypeRq);
		
	}

	/**
	 * Skipped when no user is logged in; friendid is the second field of mSendTo when that field
	 * exists.
	 */
	private void requestGiftStockList(){
		if(mLoginEntity ==null || TextUtils.isEmpty(mLoginEntity.userid))	
			return;
		GiftStockListRq mGiftStockListRq =  new GiftStockListRq();
		String[] userinfo = mSendTo.split("@userid");
		if(userinfo!=null && userinfo.length>1){
			mGiftStockListRq.friendid = userinfo[1];
		}
		mGiftStockListRq.userid = mLoginEntity.userid;
		mGiftStockListRq.roomid = mChatroomRs.roomid;
		mGiftStockListRq.version = UpdataVersionLogic.mCurrentVersion;
		mGiftStockListRq.channelID = LocalInformation.getChannelId(mActivity);
		new HttpMessage(mHandler,10064,mGiftStockListRq);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.giftcount_layout://礼物数量
			
			// The dialog and its listener are created once and reused on later clicks.
			if(mSGiftCountDialog == null){
				mSGiftCountDialog = new SGiftCountDialog();
				mSGiftCountDialog.setListener(new SGiftCountDialog.OnGiftNumLinstener() {
					@Override
					public void getGiftNum(String num) {
						// The drawing-label string switches to drawing mode; any other value must
						// parse as an integer count.
						if(num.equals(mActivity.getString(R.string.chatroom_res_drawing))) 
                        {
                            isdefine="1";
                            mCallBack.selectDefine(true,currentSelectUrl,currentSelectPrice);
                            giftcount_textview.setText(num);
                        }else{
                        	mCallBack.selectDefine(false,null,0);
                            isdefine="2";
                            count=Integer.parseInt(num);
                            giftcount_textview.setText(num+"");
                        }  
						isHideGiftDec(isdefine);
					}
				});
			}
			
			mSGiftCountDialog.show(mActivity.getFragmentManager(), "giftdialog");
			break;
		case R.id.accountbalance_lin:// 账户余额
			ChatroomActivity.isPressEnter = false;
			Intent intent = new Intent(mActivity, PayStyleActivity.class);
			intent.putExtra("friendid",mChatroomRs.userid);
			mActivity.startActivity(intent);
			// The popup is closed once the payment screen has been started.
			mPopupWindow.dismiss();
			
			
			break;
		case R.id.broadcast_select_layout:// 是否发送广播布局
			// Toggling the switch fires its listener, so the preference is saved here as well.
			if (gift_ranway_switch.isChecked()) 
				gift_ranway_switch.setChecked(false);
			else
				gift_ranway_switch.setChecked(true);
			
			break;
		case R.id.sendgift_sendgift_btn:// 赠送

			// Checks run in this order: logged in, gift selected, recipient set. Each failure
			// shows its own toast.
			if(mLoginEntity !=null ){
				if(mSelectGoods ==null ){
					mMyDialog.getToast(mActivity,mActivity.getString(R.string.chatroom_res_pleaseselectgift));
				}else if(TextUtils.isEmpty(mSendTo)){
					mMyDialog.getToast(mActivity,mActivity.getString(R.string.chatroom_res_selectchatobject));
				}else{
					if(count == 0) 
	                	count=1;
	            	
					// The dismiss fires the listener's -1 first, then 0 is reported, and only then
					// is the request sent.
					if(mPopupWindow!=null)
						mPopupWindow.dismiss();
	            	
					mCallBack.popuDismiss(0);
					
					String mReciveid = ChatroomUtil.getRealUserid(mSendTo);
					httpSendGiftByType(mReciveid);
					
				}
				
			}else{
				mMyDialog.getToast(mActivity,mActivity.getString(R.string.dialog_login));
			}
			
			break;
		default:
			break;
		}
		
	}
	
	
    
    
    
	/**
     * 统计并显示各类礼物库存数量，并把礼物列表保存到数据库
     */
    private void setRepertoryNum(){
    	int normalGiftCount = 0;
		int luckGiftCount = 0;
		int specialGiftCount = 0;
		int toolGiftCount = 0;

		if(mGoodList != null && mGoodList.size()>0){
			for (GoodsListRsEntity goodentity : mGoodList) {
				switch (goodentity.ptype) {
				case "1"://普通礼物
					// Each count must be numeric text, because Integer.valueOf throws otherwise.
					normalGiftCount +=Integer.valueOf(goodentity.count);
					break;
				case "2"://幸运礼物
					luckGiftCount +=Integer.valueOf(goodentity.count);
					break;
				case "3"://特殊礼物
					specialGiftCount +=Integer.valueOf(goodentity.count);
					break;
				case "4"://道具礼物
					toolGiftCount +=Integer.valueOf(goodentity.count);
					break;
				default:
					break;
				}
			}
			
			if(normalGiftCount >0) {
				normal_gift_num_lin.setVisibility(View.VISIBLE);
				normal_gift_num_tv.setText(String.valueOf(normalGiftCount));
			}else{
				normal_gift_num_lin.setVisibility(View.GONE);
			}

			if(luckGiftCount >0) {
				luck_gift_num_lin.setVisibility(View.VISIBLE);
				luck_gift_num_tv.setText(String
						.valueOf(luckGiftCount));
			}else{
				luck_gift_num_lin.setVisibility(View.GONE);
			}
			if(specialGiftCount >0) {
				special_gift_num_lin.setVisibility(View.VISIBLE);
				special_gift_num_tv.setText(String.valueOf(specialGiftCount));
			}else{
				special_gift_num_lin.setVisibility(View.GONE);
			}

			if(toolGiftCount >0){
				prop_gift_num_lin.setVisibility(View.VISIBLE);
				prop_gift_num_tv.setText(String.valueOf(toolGiftCount));
			}else{
				prop_gift_num_lin.setVisibility(View.GONE);
			}

			// The copy gives the background thread a fixed snapshot, even if a later reply
			// replaces mGoodList.
			final ArrayList<GoodsListRsEntity> saveList = new ArrayList<GoodsListRsEntity>(mGoodList);
			new AsyncTask<Void, Void, Void>(){
					@Override
					protected Void doInBackground(Void... params) {
						
						//清空成功后才保存新的礼物列表
						if(mGoodsListService.deleteAll()){
							mGoodsListService.saveAll(saveList);
						}
						
						return null;
					}

					@Override
					protected void onPostExecute(Void aVoid) {
						// Runs on the UI thread after the database write, and passes the live list
						// to the adapter.
						if(mPagerAdapter != null)
							mPagerAdapter.refreshAdapter(mGoodList);
						super.onPostExecute(aVoid);
					}
				}.execute();
		}

	}
	/**
	 * 从手势画板传过来的礼物数量
	 */
	public void setGestureGiftNum(int num) {
		// Only the count changes; the label and the mode stay as they are.
		count=num;
	}
	/**
	 * 礼物数量是从底部气泡跳过来的
	 */
	public void setBottomGiftNum(int num) {
		// Going back to normal mode here also brings back the description area for the selected
		// gift.
		count=num;
        isdefine="2";
        giftcount_textview.setText(count+"");
        isHideGiftDec(isdefine);
	}

	/**
     * 是否隐藏礼物描述
     */
	public void isHideGiftDec(String isdefine){

		// Drawing mode hides the description. Normal mode shows it only once a gift has been
		// chosen; otherwise the visibility is left as it was.
		if(isdefine.equals("1")){
			giftdes_onclick_layout.setVisibility(View.INVISIBLE);
		}else if(mSelectGoods != null){
			giftdes_onclick_layout.setVisibility(View.VISIBLE);
		}
	}
	public void changeSentToInfo(AnchorInfoEntity anchorInfoEntity) {
		
		// The recipient is replaced only when it has at least five fields and its role field
		// counts as an anchor for ChatroomUtil.isAnchor.
		if(anchorInfoEntity != null && !TextUtils.isEmpty(mSendTo)){
			String[] userinfo = mSendTo.split("@userid");
			if(userinfo.length>=5){
               String role = userinfo[4];
               
               if(ChatroomUtil.isAnchor(role,ChatroomUtil.ANCHOR_MARK)){
            		mSendTo = anchorInfoEntity.a_username+"@userid"+anchorInfoEntity.a_userid+"@userid"+anchorInfoEntity.a_talentlevel+"@userid"+anchorInfoEntity.a_richlever+"@userid"+anchorInfoEntity.a_role +"@userid"+anchorInfoEntity.a_headiconurl;
            		sendtowho_textview.setText(anchorInfoEntity.a_username);
               }
			}
		}
		
	}
	
	/**
	 * 更新礼物分类
	 */
	public void updataGiftStyleTitle(ArrayList<GiftStyleTitleEntity> tablist){
		
		// Titles are relabeled only when the container has at least as many rows as tabs. Each row
		// must be a LinearLayout whose first child is a TextView, and extra rows keep their old
		// text.
		if(tablist != null && tablist.size() > 0){
			int childCount = container_giftstyle_lin.getChildCount();
			if(childCount >= tablist.size()){
				for (int i = 0; i < tablist.size(); i++) {
					GiftStyleTitleEntity giftStyleTitleEntity = tablist.get(i);
					LinearLayout ly =(LinearLayout) container_giftstyle_lin.getChildAt(i);
					TextView title =(TextView) ly.getChildAt(0);
					title.setText(giftStyleTitleEntity.tabname);
				}
			}
		}
	
	}
	
	/**
	 * Assigned in the constructor; it receives both HTTP replies.
	 */
	private Handler mHandler;
	
	
	/**
	 * The anchor's a_userid is used in preference to mChatroomRs.roomid, though
	 * requestGiftStockList always sends the latter.
	 */
	private String getRoomid(){
		if (akey != null && !TextUtils.isEmpty(akey.a_userid)){
			 return akey.a_userid;
		}else{
			return mChatroomRs.roomid;
		}
	}

	/**
	 * Returns this for chaining; it must be called before showPopupWindow to affect the default
	 * recipient.
	 */
	public SendGiftPopView setAkey(AnchorInfoEntity akey) {
		this.akey = akey;
		return SendGiftPopView.this;
	}

	/**
	 * Needs a prior showPopupWindow, since mPopupWindow is created there.
	 */
	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	public void dismis() {
		mPopupWindow.dismiss();
	}
}
