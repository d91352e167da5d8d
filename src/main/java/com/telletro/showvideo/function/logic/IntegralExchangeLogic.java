/*
 * Builds and drives one exchange item view for a prop bought with integral points.
 * getIntegralExchageItem inflates the layout, findView binds the widgets and wires the count field
 * and its plus and minus buttons, and loadData fills in the name, description, price and image
 * from the entity. Every change to the count text is reported through
 * ExchangeLogicCallBack.selectPropsCallBack, so setCallBack must be called before the count can
 * change. An exchange is sent by requestIntegralDiscount and answered as message 10111 on
 * mHandler. The handler either asks whether to use an experience card and sends again, or stores
 * the new integral and gold in the login entity and reports them through requestExchangeCallBack.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.ChangeDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.ExchangePropsRq;
import com.telletro.showvideo.http.entity.ExchangePropsRs;
import com.telletro.showvideo.http.entity.GetExchangePropsListEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.view.BackEditText;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class IntegralExchangeLogic implements View.OnClickListener {
	private Context mContext;
	private Activity mActivity;
	private MyDialog mMyDialog;
	private GetExchangePropsListEntity mExchangeEntity;
	private ExchangeLogicCallBack mExchangeLogicCallBack;
	private long mUserIntegral;

	private ImageLoader mImageLoader;
	
	/**
	 * Last loaded image whose URI still matched the view tag; it stays null until a load completes
	 * and is handed to the exchange dialog in setOnClick.
	 */
	private Bitmap mGoodsBitmap;

	private LoginEntity mLoginEntity;
	private LoginService mLoginService;

	/**
	 * The application context is used for inflating, system services and toasts, while the
	 * activity is used for dialogs and resource strings.
	 */
	public IntegralExchangeLogic(Activity context, MyDialog myDialog,LoginEntity loginEntity) {
		this.mMyDialog = myDialog;
		this.mContext = context.getApplicationContext();
		this.mActivity = context;
		this.mLoginEntity = loginEntity;
		mImageLoader = ImageLoader.getInstance();
		mLoginService = new LoginService();
	}

	/** 商品图片，商品名称，商品介绍讯息 **/
	private ImageView item_integration_exchange_goods_img;
	private TextView item_integration_exchange_goods_name_tv;
	private TextView item_integration_exchange_goods_describe_tv;
	private TextView item_integration_exchange_goods_fixed_price_tv;
	private TextView item_integration_exchange_goods_currend_price_tv;
	// 划横线使用
	private TextView underline_tv;

	// 提交件数
	private String mInputCount;

	/**
	 * Discount in tenths, parsed with Double.parseDouble in loadData; a value below 10 means a
	 * discounted price.
	 */
	private String mDiscount;

	/**
	 * userIntegral must be a decimal long string, or NumberFormatException is thrown before any
	 * view is built. Each call inflates a fresh view and rebinds every widget field to it, so the
	 * instance only drives the most recent view.
	 */
	public View getIntegralExchageItem(String discount,GetExchangePropsListEntity exchangeEntity,String userIntegral) {
		mDiscount = discount;
		this.mExchangeEntity = exchangeEntity;
		mUserIntegral = Long.parseLong(userIntegral);
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_integral_exchange, null);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		view.setLayoutParams(layoutParam);
		findView(view);
		loadData(view);
		return view;
	}

	private void findView(View view) {

		item_integration_exchange_goods_img = (ImageView) view.findViewById(R.id.item_integration_exchange_goods_img);
		item_integration_exchange_goods_name_tv = (TextView) view.findViewById(R.id.item_integration_exchange_goods_name_tv);
		item_integration_exchange_goods_describe_tv = (TextView) view.findViewById(R.id.item_integration_exchange_goods_describe_tv);
		item_integration_exchange_goods_fixed_price_tv = (TextView) view.findViewById(R.id.item_integration_exchange_goods_fixed_price_tv);
		item_integration_exchange_goods_currend_price_tv = (TextView) view.findViewById(R.id.item_integration_exchange_goods_currend_price_tv);

		underline_tv = (TextView) view.findViewById(R.id.underline_tv);

		// The count field must be bound before the listeners below are attached to it.
		joincount_edittext = (BackEditText) view.findViewById(R.id.joincount_edittext);

		// 加入参与件数数字跳動監聽
		joincount_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// For example, text "3" gives count 3: the minus icon turns selected and the caret
				// moves to the end. Empty or "abc" gives 0 and the unselected icon. The callback
				// receives the count on every change, including 0, and it is called without a null
				// check.
				int count = getCurrentJoinCount();
				if (count > 0) {
					joincount_edittext.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
					subtract_imageview.setBackgroundResource(R.drawable.subtract_select);
					// Keeps the caret at the end after the plus and minus buttons replace the
					// text.
					joincount_edittext.setSelection(s.toString().length());
				} else {
					subtract_imageview.setBackgroundResource(R.drawable.subtract_unselect);
				}
				// 回调Activity
				mExchangeLogicCallBack.selectPropsCallBack(count, mExchangeEntity);
			}
		});

		joincount_edittext.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the EditText's own touch handling still run, so focus and
				// caret placement work as usual.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					joincount_edittext.setFocusable(true);
					joincount_edittext.setFocusableInTouchMode(true);
					joincount_edittext.setCursorVisible(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					joincount_edittext.setCursorVisible(true);
				}
				return false;
			}
		});

		// 加入栏位event
		joincount_edittext.setBackListener(new BackEditText.BackListener() {
			// 返回键 listener
			@Override
			public void back(TextView textView) {
				// The back key only hides the cursor through setJoinCountShow; the entered count
				// is kept.
				setJoinCountShow();
			}
		});


		// 减法
		subtract_imageview = (ImageView) view.findViewById(R.id.subtract_imageview);
		subtract_imageview.setOnClickListener(this);
		// 加法
		add_imageview = (ImageView) view.findViewById(R.id.add_imageview);
		add_imageview.setOnClickListener(this);
	}

	/**
	 * URIs already faded in by this instance, so the fade animation runs once per URI.
	 */
	private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	
	/**
	 * Does nothing when the entity is null, which leaves the layout defaults in place and mPropId
	 * unset.
	 */
	private void loadData(View view) {
		if (null != mExchangeEntity) {
			mPropId = mExchangeEntity.propid;
			item_integration_exchange_goods_name_tv.setText(mExchangeEntity.propname);
			item_integration_exchange_goods_describe_tv.setText(mExchangeEntity.propdes);
			// 如果折扣率小于10折，处理划横线逻辑
			if (Double.parseDouble(mDiscount) < 10) {
				// Example: propprice "1000" with discount "8.5" shows 1000 with the strike line
				// and 850 as the current price; a discount of "10" or more takes the else branch
				// and shows the full price only.
				underline_tv.setVisibility(View.VISIBLE);
				item_integration_exchange_goods_fixed_price_tv.setText(CommonData.getThousandSeparate(mExchangeEntity.propprice));
				item_integration_exchange_goods_currend_price_tv.setVisibility(View.VISIBLE);
				// The cast truncates, so price 999 at discount 8.5 gives 849.15 and then 849.
				// propprice must be an integer string or parseInt throws.
				mCurrentUseIntegral = (int) (Integer.parseInt(mExchangeEntity.propprice) * Double.parseDouble(mDiscount) / 10);
				String currend_price = mActivity.getResources().getString(R.string.integral_res_exchange_price,
						CommonData.getThousandSeparate(String.valueOf((int) Math.floor(mCurrentUseIntegral))));
				item_integration_exchange_goods_currend_price_tv.setText(Html.fromHtml(currend_price));
			} else {
				// 无折扣,直接显示价格
				item_integration_exchange_goods_fixed_price_tv.setText(Html.fromHtml(mActivity.getString(R.string.integral_res_nodiscount_price, mExchangeEntity.propprice)));
				underline_tv.setVisibility(View.GONE);
				item_integration_exchange_goods_currend_price_tv.setVisibility(View.GONE);
				// Without a discount, the integral charged equals the listed price.
				mCurrentUseIntegral = Integer.parseInt(mExchangeEntity.propprice);
			}
			// 商品图片
			if (!TextUtils.isEmpty(mExchangeEntity.prop_url)) {
				// The URL tag lets onLoadingComplete check that the view still wants this image.
				item_integration_exchange_goods_img.setTag(mExchangeEntity.prop_url);
				mImageLoader.displayImage(mExchangeEntity.prop_url, item_integration_exchange_goods_img, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// The view is cleared first and only set when the URI still matches the
						// tag, so a completed load for another URL leaves it empty.
						item_integration_exchange_goods_img.setImageBitmap(null);
						if (imageUri.equals(item_integration_exchange_goods_img.getTag())) {
							item_integration_exchange_goods_img.setImageBitmap(loadedImage);
							mGoodsBitmap = loadedImage;
						}
						if (loadedImage != null) {
							ImageView imageView = (ImageView) view;
							boolean firstDisplay = !displayedImages.contains(imageUri);
							if (firstDisplay) {
								FadeInBitmapDisplayer.animate(imageView, 500);
								displayedImages.add(imageUri);
							}
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			}
		}
	}

	// 请求兑换道具
	private void requestIntegralDiscount(String count,String isConfirm,String propid) {
		// Returns silently, without a progress dialog, when there is no logged-in user id.
		if(mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)){
			return;
		}
		// The progress dialog is dismissed either by the password check below or at the end of the
		// 10111 case in mHandler.
		mMyDialog.getProgressDialog(mActivity, null);
		ExchangePropsRq exchangePropsRq = new ExchangePropsRq();
		if (null != mLoginEntity && null != mLoginEntity.userid) {
			exchangePropsRq.userid = mLoginEntity.userid;
		}
		exchangePropsRq.channelID = LocalInformation.getChannelId(mContext);
		if (null != count && !"".equals(count)) {
			exchangePropsRq.count = count;
		}
		// Without a stored password, the progress dialog is dismissed and nothing is sent.
		if(TextUtils.isEmpty(mLoginEntity.password)){
			mMyDialog.cancelProgressDialog();
			return;
		}
		// 请求兑换道具
		exchangePropsRq.p = mLoginEntity.password;
		// isconfirm is only set when mPropId is non-empty. The propid sent comes from the
		// argument, which on a card prompt is the propid from the server response.
		if (null != mPropId && !"".equals(mPropId)) {
			exchangePropsRq.isconfirm = isConfirm;
		}
		exchangePropsRq.propid = propid;
		exchangePropsRq.version = UpdataVersionLogic.mCurrentVersion;
		exchangePropsRq.platform = "1";
		// The reply is read back in mHandler as what 10111, with the ExchangePropsRs under
		// "result" in the message bundle.
		new HttpMessage(mHandler, 10111, exchangePropsRq);
	}

	// 设置点击购买事件
	private void setOnClick(View view) {
		// Opens the count dialog with the prop name, bitmap and current price, with the
		// exchangeable count fixed at "1". Only the exact strings "" and "0" are rejected with a
		// toast; anything else is sent with isconfirm "0".
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 打开输入交换参与件数的dialog **/
				String canExchangeCount = "1";
				mMyDialog.getChangeEditTextDialog(mActivity, mExchangeEntity.propname, mGoodsBitmap, mCurrentUseIntegral, canExchangeCount, new ChangeDialog.ChangeDialogCallBack() {
					@Override
					public void clickSubmitCallBack(String inputString) {
						mInputCount = inputString;
						InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
						}
						if (inputString.length() > 0 && !"0".equals(inputString)) {
							// 请求接口
							requestIntegralDiscount(inputString, "0",mPropId);
						} else {
							mMyDialog.getToast(mContext, mContext.getString(R.string.integral_res_exchange_count));
						}
					}
				});
			}
		});
	}
	
	/**
	 * 设置回调接口，处理数量增加和选择道具的回调
	 * @param callBack
	 */
	public void setCallBack(ExchangeLogicCallBack callBack){
		mExchangeLogicCallBack = callBack;
	}

	/**
	 * 请求兑换道具后的回调
	 */
	public interface ExchangeLogicCallBack {
		/**
		 * 請求兌換道具後返回的積分
		 * @param exchangePropsRs
		 */
		void requestExchangeCallBack(String exchangePropsRs);

		/**
		 * 選擇道具完成後的回調
		 * @param joinCount
		 * @param mExchangeEntity
		 */
		void selectPropsCallBack(int joinCount,GetExchangePropsListEntity mExchangeEntity);
	}
	
	/**
	 * Created without an explicit looper, so it binds to the looper of the thread that constructs
	 * this object; construct it on the UI thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// 請求兌換道具
			case 10111:
				Bundle dataBundle = msg.getData();
				final ExchangePropsRs exchangePropsRs = (ExchangePropsRs) dataBundle.get("result");

				// A missing result shows the generic failure toast.
				if (exchangePropsRs == null) {
					// 兌換失敗
					mMyDialog.getToast(mContext, mContext.getString(R.string.integral_res_exchangereset));
				}else{
					// Result "0" shows the server's message, and "1" means success or a
					// confirmation request. Any other value only dismisses the progress dialog.
					if("0".equals(exchangePropsRs.result)){
						mMyDialog.getToast(mContext, exchangePropsRs.msg);
					}else if("1".equals(exchangePropsRs.result)){
						if(exchangePropsRs.key != null && !TextUtils.isEmpty(exchangePropsRs.key.isconfirm)){
							// 判断是否有体验卡，存不存在体验卡兌換
							if("2".equals(exchangePropsRs.key.isconfirm)){
								// For isconfirm "2", the server text dcontent is shown. Accepting
								// sends again with "2" and declining with "1", both using the
								// count and propid from the response, and each resend opens a new
								// progress dialog.
								mMyDialog.getAlertDialog(mActivity, mActivity.getString(R.string.integral_res_exchange_use_card_title),
										exchangePropsRs.key.dcontent,
										mActivity.getString(R.string.integral_res_exchange_use_card),
										mActivity.getString(R.string.integral_res_exchange_not_use_card), true, new UyiCommonCallBack() {
											@Override
											public void commonCallback(boolean isSuccess, String successDes, String failReason) {
												if (isSuccess) {
													// 使用体验卡兑换
													requestIntegralDiscount(exchangePropsRs.key.count, "2",exchangePropsRs.key.propid);
												}else{
													// 不使用体验卡
													requestIntegralDiscount(exchangePropsRs.key.count, "1",exchangePropsRs.key.propid);
												}
											}
										});
							}else{
								// Any other isconfirm value counts as a completed exchange.
								mMyDialog.getToast(mContext, mContext.getString(R.string.integral_res_exchangesuccess));
								// The login entity is only updated and saved when a callback is
								// set. myIntegral and myGold are copied only when non-null, yet
								// myIntegral is passed on even if null.
								if(mExchangeLogicCallBack != null){
									if (exchangePropsRs.key.myIntegral != null) {
										mLoginEntity.myIntegral = exchangePropsRs.key.myIntegral;
									}
									if (exchangePropsRs.key.myGold != null) {
										mLoginEntity.myGold = exchangePropsRs.key.myGold;
									}
									mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
									mExchangeLogicCallBack.requestExchangeCallBack(exchangePropsRs.key.myIntegral);
								}
							}
						}else{
							// With no key or an empty isconfirm, the success toast still shows,
							// but the entity update and callback need both a callback and a key.
							mMyDialog.getToast(mContext, mContext.getString(R.string.integral_res_exchangesuccess));
							if(mExchangeLogicCallBack != null && exchangePropsRs.key != null){
								if (exchangePropsRs.key.myIntegral != null) {
									mLoginEntity.myIntegral = exchangePropsRs.key.myIntegral;
								}
								if (exchangePropsRs.key.myGold != null) {
									mLoginEntity.myGold = exchangePropsRs.key.myGold;
								}
								mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
								mExchangeLogicCallBack.requestExchangeCallBack(exchangePropsRs.key.myIntegral);
							}
						}
					}
				}
				
				// Runs for every 10111 reply, whatever the branch.
				mMyDialog.cancelProgressDialog();
				break;

			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
	
	// 道具加入件数設置
	private BackEditText joincount_edittext;
	private ImageView subtract_imageview;
	private ImageView add_imageview;
	private String mPropId;
	/**
	 * Integral charged per item after the discount, set in loadData.
	 */
	private int mCurrentUseIntegral;

	// 获取当前输入的件数，无法解析时为0
	private int getCurrentJoinCount() {
		// Empty text, non-numeric text or a number outside the int range all give 0.
		int result = 0;
		String joinCount = joincount_edittext.getText().toString();
		if (!TextUtils.isEmpty(joinCount)) {
			try {
				result = Integer.parseInt(joinCount);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}

	private void setJoinCountShow() {
		joincount_edittext.setCursorVisible(false);
	}

	@Override
	public void onClick(View v) {
			// Minus: "1" becomes empty, "3" becomes "2", and 0 or invalid text becomes empty.
			// Plus: empty becomes "1" and "5" becomes "6". Each setText fires afterTextChanged and
			// therefore the callback.
			switch (v.getId()) {
			case R.id.subtract_imageview:
				int count = getCurrentJoinCount();
				if (count > 0) {
					if (count == 1) {
						joincount_edittext.setText("");
					} else {
						joincount_edittext.setText(count - 1 + "");
					}
				} else {
					joincount_edittext.setText("");
				}
				break;
			case R.id.add_imageview:
				int count2 = getCurrentJoinCount();
				joincount_edittext.setText(count2 + 1 + "");
				break;
			}
	}

}
