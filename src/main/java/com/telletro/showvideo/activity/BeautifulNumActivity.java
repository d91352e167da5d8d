/*
 * Screen for finding, choosing and buying a special account number, then signing the user in again
 * under the number they bought. onCreate builds the views and requests the recommendation grid.
 * onResume reloads the stored login and creates the adapters. A typed search or a tapped
 * recommendation fills getBeautifulNumResult, whose key.sign is what the pay button buys. Every
 * request is sent through HttpMessage with mHandler and a numeric code, and each reply is handled
 * in the matching case of mHandler. After a purchase whose code ends in "0", the chain runs in
 * this order: validate login (10037), then the RegUserLoginLogic task, then the profile fetch
 * (10097), which saves the new account and closes the screen.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.snail.antifake.UyiPhoneInfo;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.R;
import com.telletro.showvideo.adapter.BeautifulNumAdapter;
import com.telletro.showvideo.adapter.PrettyCodeRecommendAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BuyBeautifulNumResult;
import com.telletro.showvideo.http.entity.BuyBeautifulNumRq;
import com.telletro.showvideo.http.entity.GetBeautifulNumItemEntity;
import com.telletro.showvideo.http.entity.GetBeautifulNumResult;
import com.telletro.showvideo.http.entity.GetBeautifulNumRq;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendRq;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendRs;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendRsListEntity;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendtListEntity;
import com.telletro.showvideo.http.entity.UserHasJoinEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.MyListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BeautifulNumActivity extends UyiBaseActivity implements View.OnClickListener,
		UyiLiveInterface.IBuyPrettyCode {
	/**
	 * Display states for loadingResetShow; they are passed through the same switch as the view ids
	 * R.id.liveroom_loading_layout and R.id.nodata.
	 */
	private final int INTIT_STATE = 0;
	private final int LOADING_SUCCESS_STATE = 1;
	private BeautifulNumAdapter mAdapter;
	private TextView titleTextView;
	private Button leftBtn;
	private AccountManageService mAccountService;
	private LoginService mLoginService;
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;
	private MyListView listview;
	private View headerView;
	private View footView;
	private BackEditText search_conent_et;
	private Button search_bt;
	/**
	 * Backs mAdapter, the number list shown in the grid header; it is cleared and refilled in
	 * place so the adapter keeps the same list object.
	 */
	public ArrayList<GetBeautifulNumItemEntity> list = new ArrayList<GetBeautifulNumItemEntity>();
	/**
	 * Current number offer, from a search reply or built in selectPrettyCode from a
	 * recommendation; requestBuyBeautifulNum buys its key.sign, and it is set to null when the
	 * search box is emptied.
	 */
	private GetBeautifulNumResult getBeautifulNumResult;
	private TextView main_title_tv;
	private TextView subhead_tv;
	private TextView buy_beaytifulnum_tip_tv;
	private String buydes;
	private TextView pay_tv;
	private GridViewWithHeaderAndFooter recommemd_lv;
	private PrettyCodeRecommendAdapter codeRecommendAdapter;
	private PtrClassicFrameLayout mPtrFrame;
	private PrettyCodeRecommendRs prettyCodeRecommendRs;
	/**
	 * Backs codeRecommendAdapter; it is refilled in place by the 10142 reply.
	 */
	public ArrayList<PrettyCodeRecommendRsListEntity> recommendRsLists = new ArrayList<PrettyCodeRecommendRsListEntity>();
	/**
	 * Set from the stored login just before the re-login after a purchase, then reused when the
	 * 10037 reply starts userAccountLoginLogic.
	 */
	private String password; // 密码
	private PhoneInformationUtil mUtils;
	protected LinearLayout liveroom_loading_layout,
			owner_lin, recharge_lin,
			recentlybuy_layout;
	private CircleImageView user_photo_iv;
	protected View mLoadView = null;
	private TextView nodata;

	/**
	 * Runs each reply on the thread that owns the handler; msg.what is the code given to
	 * HttpMessage, and the parsed reply is read from the "result" parcelable.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Login check for the bought number. A null reply or result "0" shows an error and
			// closes the progress dialog. A blacklisted key shows its text and exits the app. A
			// key with isexitlogin "2" only shows msg. Otherwise a key with a userid either shows
			// des (type "1") or goes on to the real login.
			case 10037: {
				ValidateLoginRs mValidateLoginRs = msg.getData().getParcelable(
						"result");
				if (mValidateLoginRs == null) {
					mMyDialog.getToast(BeautifulNumActivity.this,getString(
							R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				} else if ("0".equals(mValidateLoginRs.result)) {
					mMyDialog.getToast(BeautifulNumActivity.this,
							mValidateLoginRs.msg);
					mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				} else if ("1".equals(mValidateLoginRs.result)) {
					if (mValidateLoginRs.key != null
							&& !TextUtils
									.isEmpty(mValidateLoginRs.key.isblack)
							&& "1".equals(mValidateLoginRs.key.isblack)) {
						mMyDialog.getToast(BeautifulNumActivity.this,
								mValidateLoginRs.key.isblackdes);
						// 延时1秒退出应用
						new Thread() {
							@Override
							public void run() {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								CommonData.exitApp(BeautifulNumActivity.this);
							}

						}.start();

					} else if (mValidateLoginRs.key != null
							&& "2".equals(mValidateLoginRs.key.isexitlogin)) { // 标识退出
						mMyDialog.getToast(BeautifulNumActivity.this,
								mValidateLoginRs.msg);
					} else {
						if (mValidateLoginRs.key != null
								&& !TextUtils
										.isEmpty(mValidateLoginRs.key.userid)) {
							if ("1".equals(mValidateLoginRs.key.type)) {
								mMyDialog.getToast(BeautifulNumActivity.this,
										mValidateLoginRs.key.des);
								mMyDialog
										.closeProgressDialog("CLOSE_DIALOG");
							} else {
								userAccountLoginLogic(mValidateLoginRs.key.userid,password);
							}
						} else {
							mMyDialog.getToast(BeautifulNumActivity.this,
									getString(R.string.system_setting_res_serverrequestfail));
						}
					}
				}
				break;
			}
			// Final step after re-login: the first profile entry is turned into both a login
			// record and an account record, both are saved, and the screen closes.
			case 10097: {
				//请求个人信息
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				GetUserInfoRs userInfoRs = msg.getData().getParcelable(
						"result");
				if (userInfoRs != null && "1".equals(userInfoRs.result)) {
					if(mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.userid)){
						// Requires userInfoRs.list to hold at least one entry; the password comes
						// from mLoginEntity, which was given the new userid before re-login.
						LoginEntity loginEntity = CommonData.getInstance().userTransform(userInfoRs.list.get(0), userInfoRs.list.get(0).userid, mLoginEntity.password);
						AccountManageEntity accountEntity = setDefaultAccount(userInfoRs.list.get(0));
						mAccountService.saveOrUpdateLoginInfo(accountEntity);
						mLoginService.saveOrUpdateLoginInfo(loginEntity);
						finish();
					}
				} else if (userInfoRs != null && "0".equals(userInfoRs.result)) {
					mMyDialog.getToast(BeautifulNumActivity.this,
							userInfoRs.msg);
				}
				
				break;
			}
			// Search reply. A null reply or result "0" hides the header list and greys the pay
			// button. Result "1" with a non-empty list replaces the list and updates price and
			// balance. Result "1" with an empty list keeps the old list and header as they were.
			case 10139: // 请求漂亮号码
				mMyDialog.closeProgressDialog(null);
				getBeautifulNumResult = msg.getData().getParcelable(
						"result");
				if (getBeautifulNumResult == null) {
					loadingResetShow(LOADING_SUCCESS_STATE);// 加载推荐数据
					if (headerView != null) {
						headerView.setVisibility(View.GONE);
					}
					if (list != null) {
						list.clear();
					}
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					pay_tv.setBackgroundResource(R.color.ue_setting_item_select_color);
				} else if ("0".equals(getBeautifulNumResult.result)) {
					loadingResetShow(LOADING_SUCCESS_STATE);// 加载推荐数据
					mMyDialog.getToast(BeautifulNumActivity.this,
							getBeautifulNumResult.msg);// 加载错误提示
					if (headerView != null) {
						headerView.setVisibility(View.GONE);
					}
					if (list != null) {
						list.clear();
					}
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					pay_tv.setBackgroundResource(R.color.ue_setting_item_select_color);
				} else if ("1".equals(getBeautifulNumResult.result)) {// 成功获取数据
					loadingResetShow(LOADING_SUCCESS_STATE);// 加载推荐数据
					if (getBeautifulNumResult.list != null
							&& getBeautifulNumResult.list.size() > 0) {
						if (headerView != null) {
							headerView.setVisibility(View.VISIBLE);
						}
						if (list != null) {
							list.clear();
							list.addAll(getBeautifulNumResult.list);
						}
						// updataBuyInfo reads getBeautifulNumResult, which was assigned above, so
						// the pay button state follows this reply's isbuy.
						updataBuyInfo(getBeautifulNumResult.key.price,
								getBeautifulNumResult.key.myGolddes);
					}
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
				break;
			// Purchase reply. On result "1", key.type chooses the outcome: "1" is success, "2"
			// offers a recharge dialog, and "3" only shows des.
			case 10140: // 请购买漂亮号码
				mMyDialog.closeProgressDialog(null);
				BuyBeautifulNumResult buyBeautifulNumResult = msg.getData()
						.getParcelable("result");
				if (buyBeautifulNumResult == null) {
					mMyDialog.getToast(BeautifulNumActivity.this,
							getResources().getString(
									R.string.system_setting_res_serverrequestfail));
				} else if ("0".equals(buyBeautifulNumResult.result)) {
					mMyDialog
							.getToast(BeautifulNumActivity.this,buyBeautifulNumResult.msg);
				} else if ("1".equals(buyBeautifulNumResult.result)&&
						buyBeautifulNumResult.key!=null) {
					if ("1".equals(buyBeautifulNumResult.key.type)) {
						mMyDialog.getToast(BeautifulNumActivity.this,
								buyBeautifulNumResult.key.des);
						updataBuyInfo(buyBeautifulNumResult.key.price,
								buyBeautifulNumResult.key.myGolddes);
						// The -1 limit keeps trailing empty parts. For example, "a-123456-0"
						// splits into three parts: part 1 is the new userid 123456, and part 2,
						// being "0", triggers the re-login below. Any other value in part 2 just
						// closes the screen, and with fewer than three parts nothing more happens.
						String[] mPrettyCodes = buyBeautifulNumResult.key.prettycode.split("-",-1);
						if(mPrettyCodes.length>2){
							if("0".equals(mPrettyCodes[2])){
								// 购买成功，删除旧账号信息并用新号码重新登录
						        mAccountService.deleteById(mLoginEntity.userid);
						        mLoginService.deleteAll();
						        mLoginEntity.userid = mPrettyCodes[1];
						        password = mLoginEntity.password;
								validateAccountLoginRq(mPrettyCodes[1],password);
							}else{
								finish();
							}
						}
					}else  if ("2".equals(buyBeautifulNumResult.key.type)) {
						// 提示跳转到充值界面
						mMyDialog.getAlertDialog(
								BeautifulNumActivity.this,
								getString(R.string.chatroom_res_notaccount),
								buyBeautifulNumResult.key.des, null, true,
								new UyiCommonCallBack() {

									@Override
									public void commonCallback(
											boolean isSuccess,
											String successDes,
											String failReason) {
										if (isSuccess) {
											startActivity(new Intent(BeautifulNumActivity.this,PayStyleActivity.class));
										}
									}
								});
					} else  if ("3".equals(buyBeautifulNumResult.key.type)) {
						mMyDialog.getToast(BeautifulNumActivity.this,
								buyBeautifulNumResult.key.des);
					}
				}
				

				break;
			// 推荐列表
			case 10142:
				prettyCodeRecommendRs = msg.getData().getParcelable("result");
				if (prettyCodeRecommendRs == null) {
					loadingResetShow(LOADING_SUCCESS_STATE);// 加载推荐数据
					mMyDialog.getToast(BeautifulNumActivity.this,
							getString(R.string.error_network));// 加载错误提示
				} else if ("0".equals(prettyCodeRecommendRs.result)) {
					loadingResetShow(LOADING_SUCCESS_STATE);// 加载推荐数据
					mMyDialog.getToast(BeautifulNumActivity.this,
							prettyCodeRecommendRs.msg);
				} else if ("1".equals(prettyCodeRecommendRs.result)) {// 成功获取数据
					loadingResetShow(LOADING_SUCCESS_STATE);// 加载推荐数据
					if (prettyCodeRecommendRs.slist != null
							&& prettyCodeRecommendRs.slist.size() > 0) {
						recommendRsLists.clear();
						recommendRsLists.addAll(prettyCodeRecommendRs.slist);
					}
					if (prettyCodeRecommendRs.key != null
							&& !TextUtils.isEmpty(prettyCodeRecommendRs.key.buydes)) {
						buy_beaytifulnum_tip_tv.setText(Html.fromHtml(prettyCodeRecommendRs.key.buydes));
					}
					if (prettyCodeRecommendRs.plist != null
							&& prettyCodeRecommendRs.plist.size() > 0)
						setHasJoinUser(prettyCodeRecommendRs.plist);
					codeRecommendAdapter.notifyDataSetChanged();
				}
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beautifulnum);
		initData();
		initTitle();
		initView();
		initViewInfo();
		initlistener();
		requestRecommendPrettyCode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so the avatar and balance reflect changes made on other
		// screens, such as after recharging.
		mLoginEntity = DB_CommonData.getLoginInfo(null);//每次都从数据库获取用户数据
		initViewData();
	}

	private void initData() {
		if (this.getIntent() != null) {
			// A missing "buydes" extra becomes an empty string, so the footer tip starts blank
			// until the 10142 reply supplies text.
			buydes = this.getIntent().hasExtra("buydes") ? this.getIntent()
					.getStringExtra("buydes") : "";
		}
		mUtils = PhoneInformationUtil.getInstance(this);
		mAccountService = new AccountManageService();
		mLoginService = new LoginService();
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(null);
	}

	private void initTitle() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView
				.setText(getString(R.string.userinfo_res_number_type_nice));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}

	private void initView() {
		// Header and footer are inflated without a parent; they join the grid in initViewInfo. The
		// number ListView lives inside the header, so search results appear above the
		// recommendations.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_buyprettycodeheader, null);
		footView = LayoutInflater.from(this).inflate(
				R.layout.layout_buyprettycodefoot, null);
		search_conent_et = (BackEditText) findViewById(R.id.search_conent_et);
		search_bt = (Button) findViewById(R.id.search_bt);

		buy_beaytifulnum_tip_tv = (TextView) footView
				.findViewById(R.id.buy_beaytifulnum_tip_tv);
		owner_lin = (LinearLayout) footView.findViewById(R.id.owner_lin);
		recentlybuy_layout = (LinearLayout) footView.findViewById(R.id.recentlybuy_layout);
		
		user_photo_iv = (CircleImageView) findViewById(R.id.user_photo_iv);
		main_title_tv = (TextView) findViewById(R.id.main_title_tv);
		subhead_tv = (TextView) findViewById(R.id.subhead_tv);
		pay_tv = (TextView) findViewById(R.id.pay_tv);
		recharge_lin = (LinearLayout) findViewById(R.id.recharge_lin);
		listview = (MyListView) headerView.findViewById(R.id.listview);

		recommemd_lv = (GridViewWithHeaderAndFooter) findViewById(R.id.recommemd_lv);
		
		liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView)findViewById(R.id.nodata);

	}

	private void initViewInfo() {
		// Header and footer are attached here in onCreate, before initViewData gives the grid its
		// adapter in onResume.
		recommemd_lv.addHeaderView(headerView);
		recommemd_lv.addFooterView(footView);
		buy_beaytifulnum_tip_tv.setText(buydes);
	}

	private void initlistener() {
		pay_tv.setOnClickListener(this);
		recharge_lin.setOnClickListener(this);
		recentlybuy_layout.setOnClickListener(this);
		search_conent_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Emptying the box drops the current offer, so the pay button does nothing until a
				// new search or recommendation pick. It also resets the display to the grid with
				// no loading or empty view.
				if (TextUtils.isEmpty(s)) {
					getBeautifulNumResult = null;
					buy_beaytifulnum_tip_tv.setVisibility(View.VISIBLE);
					search_bt
							.setBackgroundResource(R.drawable.shape_search_nodata_bg);
					pay_tv.setBackgroundResource(R.color.ue_setting_item_select_color);
					loadingResetShow(INTIT_STATE);// 加载推荐数据
				} else {
					search_bt
							.setBackgroundResource(R.drawable.ue_liveroom_reg_confirm_bg);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		search_conent_et.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					search_conent_et.setFocusable(true);
					search_conent_et.setFocusableInTouchMode(true);
					search_conent_et.setCursorVisible(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					search_conent_et.setSelected(true);
				}
				// Returning false lets the edit box go on handling the touch itself.
				return false;
			}
		});
	}

	private void initViewData() {
		if (mLoginEntity != null) {
			// Glide shows default_visitor if the avatar URL fails to load.
			Glide.with(this).load(mLoginEntity.headiconurl).error(R.drawable.default_visitor).into(user_photo_iv);
			subhead_tv.setText(Html.fromHtml(getString(R.string.beautifulnum_res_remaining_sum,
					CommonData.getformatMoney(mLoginEntity.myGold))));
		} else {
			// Without a stored login, the balance line shows "0".
			subhead_tv.setText(Html.fromHtml(getString(R.string.beautifulnum_res_remaining_sum,
					"0")));
		}
		main_title_tv.setText(Html.fromHtml(getString(R.string.beautifulnum_res_price)));
		// Each resume puts the pay button back to its unfocused look and purchase label; later
		// replies restyle it through updataBuyInfo.
		pay_tv.setBackgroundResource(R.color.ue_liveroom_reg_unfocus);
		pay_tv.setText(getString(R.string.userinfo_res_purchase));
		// Adapters are created once only; later resumes keep them, because their lists are updated
		// in place.
		if (mAdapter == null) {
			mAdapter = new BeautifulNumAdapter(BeautifulNumActivity.this, list);
			listview.setAdapter(mAdapter);
		}
		if (codeRecommendAdapter == null) {
			codeRecommendAdapter = new PrettyCodeRecommendAdapter(
					BeautifulNumActivity.this, recommendRsLists, this);
			recommemd_lv.setAdapter(codeRecommendAdapter);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;
		case R.id.search_bt:
			requestBeautifulNum();

			break;
		case R.id.recharge_lin:

			// Only logged-in users go to the payment screen; others get a dialog that opens
			// LoginActivity if confirmed.
			if (mLoginEntity!=null) {
				startActivity(new Intent(BeautifulNumActivity.this,
						PayStyleActivity.class));
			} else {
				// 未登录跳转到登录
				mMyDialog.getAlertDialog(BeautifulNumActivity.this,
						getString(R.string.userinfo_res_unlogin),
						new UyiCommonCallBack() {

							@Override
							public void commonCallback(boolean isSuccess,
													   String successDes, String failReason) {
								if (isSuccess) {
									Intent loginIntent = new Intent(
											getApplicationContext(),
											LoginActivity.class);
									startActivity(loginIntent);

								}
							}
						});

			}
			break;
		case R.id.pay_tv:// 购买
			requestBuyBeautifulNum();
			break;
		case R.id.recentlybuy_layout :
			intent = new Intent();
			intent.setClass(this,UserListByTypeActivity.class);
			// Type "1" asks UserListByTypeActivity for recent buyers.
			intent.putExtra("type", "1");//1 最近购买的
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 搜索漂亮号码【登陆与未登陆】
	 */
	private void requestBeautifulNum() {
		// An empty box sends nothing. Otherwise the typed text goes out as sign, with userid "-1"
		// when no user is logged in, and the reply arrives in case 10139.
		if (!TextUtils.isEmpty(search_conent_et.getText())) {
				String content = search_conent_et.getText().toString();
				mMyDialog.getProgressDialog(BeautifulNumActivity.this);
				GetBeautifulNumRq getBeautifulNumRq = new GetBeautifulNumRq();
				if (mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.userid)) {
					getBeautifulNumRq.userid = mLoginEntity.userid;
				} else {
					getBeautifulNumRq.userid = "-1";
				}
				getBeautifulNumRq.sign = content;
				getBeautifulNumRq.channelID = LocalInformation.getChannelId(this);
				getBeautifulNumRq.version = UpdataVersionLogic.mCurrentVersion;
				new HttpMessage(mHandler,
						10139, getBeautifulNumRq);
		}
		
	}

	// 请求推荐列表
	private void requestRecommendPrettyCode() {
		 // This local shadows the field, so the request uses a fresh database read and leaves
		 // mLoginEntity unchanged.
		 LoginEntity mLoginEntity = DB_CommonData
		 .getLoginInfo(null);
		 // Shows the loading layout and hides the grid until the 10142 reply switches to
		 // LOADING_SUCCESS_STATE.
		 loadingResetShow(R.id.liveroom_loading_layout);//加载
		PrettyCodeRecommendRq prettyCodeRecommendRq = new PrettyCodeRecommendRq();
		if (mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.userid)) {
			prettyCodeRecommendRq.userid = mLoginEntity.userid;
		} else {
			prettyCodeRecommendRq.userid = "-1";
		}
		prettyCodeRecommendRq.channelID = LocalInformation
				.getChannelId(BeautifulNumActivity.this);
		prettyCodeRecommendRq.version = UpdataVersionLogic.mCurrentVersion;
		new HttpMessage(mHandler, 10142,
				prettyCodeRecommendRq);
	}

	/**
	 * Joins the lines with no separator and trims the ends. For example, "ab\ncd\n" becomes
	 * "abcd". The stream is closed in finally even when reading fails, and text read before an
	 * IOException is still returned.
	 */
	public String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString().trim();
	}

	public String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// The \s* alternative matches any whitespace run, so all whitespace is removed. For
			// example, " a b\tc\n" becomes "abc". A null input gives "".
			Pattern p = Pattern.compile("\t|\r|\n|\\s*");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	// 更新界面数据
	private void updataBuyInfo(String price, String myGode) {
		// Both strings are HTML from the server and are rendered with Html.fromHtml.
		main_title_tv.setText(Html.fromHtml(price));
		subhead_tv.setText(Html.fromHtml(myGode));
		// The pay button is highlighted only when the current offer says isbuy "1"; every other
		// case, including a null offer, gets the grey style.
		if (getBeautifulNumResult != null
				&& getBeautifulNumResult.key != null
				&& "1".equals(getBeautifulNumResult.key.isbuy)) {
			pay_tv.setBackgroundResource(R.drawable.ue_pimmediate_bg);
		} else {
			pay_tv.setBackgroundResource(R.color.ue_setting_item_select_color);
		}
	}

	// 购买漂亮号码
	private void requestBuyBeautifulNum() {// 请购买漂亮号码
		// Nothing happens without an offer that has a non-empty key.sign. A logged-in user whose
		// offer is not marked isbuy "1" also gets no response.
		if (getBeautifulNumResult != null && getBeautifulNumResult.key != null
				&& !TextUtils.isEmpty(getBeautifulNumResult.key.sign)) {
			if(mLoginEntity!=null){
				if ("1".equals(getBeautifulNumResult.key.isbuy)) {
					// The confirm dialog uses the offer's own title and content. Only on confirm
					// is the purchase sent with the offer sign and the stored password, and the
					// reply is handled in case 10140.
					mMyDialog.getAlertDialog(BeautifulNumActivity.this,
							getBeautifulNumResult.key.title,
							getBeautifulNumResult.key.content, null, true,
							new UyiCommonCallBack() {
	
								@Override
								public void commonCallback(boolean isSuccess,
														   String successDes, String failReason) {
									if (isSuccess) {
										mMyDialog
												.getProgressDialog(BeautifulNumActivity.this);
										BuyBeautifulNumRq buyBeautifulNumRq = new BuyBeautifulNumRq();
										if(mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.userid)){
											buyBeautifulNumRq.userid = mLoginEntity.userid;
										}else{
											buyBeautifulNumRq.userid = "-1";
										}
										buyBeautifulNumRq.sign = getBeautifulNumResult.key.sign;
										buyBeautifulNumRq.p = mLoginEntity.password;
										buyBeautifulNumRq.channelID = LocalInformation
												.getChannelId(BeautifulNumActivity.this);
										buyBeautifulNumRq.version = UpdataVersionLogic.mCurrentVersion;
										new HttpMessage(mHandler,
												10140,
												buyBeautifulNumRq);
									}
								}
							});
				}
			}else{
				// 未登录跳转到登录
				mMyDialog.getAlertDialog(BeautifulNumActivity.this,
						getString(R.string.userinfo_res_unlogin),
						new UyiCommonCallBack() {
	
							@Override
							public void commonCallback(boolean isSuccess,
													   String successDes, String failReason) {
								if (isSuccess) {
									Intent loginIntent = new Intent(
											getApplicationContext(),
											LoginActivity.class);
									startActivity(loginIntent);
	
								}
							}
						});
			}
		}
	}

	// 选择推荐号码
	@Override
	public void selectPrettyCode(
			PrettyCodeRecommendtListEntity prettyCodeRecommendtListEntity,
			String code) {
		// Called through the IBuyPrettyCode interface, since this activity is passed to
		// PrettyCodeRecommendAdapter. A pick with an empty list is ignored.
		if (prettyCodeRecommendtListEntity != null
				&& prettyCodeRecommendtListEntity.list != null
				&& prettyCodeRecommendtListEntity.list.size() > 0) {
			headerView.setVisibility(View.VISIBLE);
			list.clear();
			list.addAll(prettyCodeRecommendtListEntity.list);
			mAdapter.notifyDataSetChanged();
			if (getBeautifulNumResult == null) {
				// A recommendation carries no search reply, so an empty result is created to hold
				// its key. That lets requestBuyBeautifulNum and updataBuyInfo treat it like a
				// search hit.
				getBeautifulNumResult = new GetBeautifulNumResult();
			}
			getBeautifulNumResult.key = prettyCodeRecommendtListEntity.key;
			search_bt.setBackgroundResource(R.drawable.ue_liveroom_reg_confirm_bg);
			// Setting non-empty text runs the TextWatcher, which only restyles the search button;
			// the offer set above stays in place.
			search_conent_et.setText(code);
			updataBuyInfo(getBeautifulNumResult.key.price,
					getBeautifulNumResult.key.myGolddes);
			if (recommemd_lv != null) {
				// Scrolls the grid to the top so the header with the chosen number is visible.
				recommemd_lv.smoothScrollToPosition(0);
			}

		}
	}

	// 显示已购买的用户
	private void setHasJoinUser(final ArrayList<UserHasJoinEntity> plist) {
		if (plist != null && plist.size() > 0) {
			// Old tiles are removed first so repeated replies do not stack duplicates.
			owner_lin.removeAllViews();// 清除数据
			// Each buyer tile is one fifth of the screen width. For example, a 1080 px screen
			// gives 216 px tiles.
			int rootViewWidth = PhoneInformationUtil.getInstance(BeautifulNumActivity.this).getScreenW()/5;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(rootViewWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < plist.size(); i++) {
				final UserHasJoinEntity entity = plist.get(i);
				LinearLayout mRootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_winning_member_item, null);
				CircleImageView userinfo_header_imageview = (CircleImageView)mRootView.findViewById(R.id.userinfo_header_imageview);
				TextView join_count_tv = (TextView)mRootView.findViewById(R.id.join_count_tv);
				join_count_tv.setText(entity.username);
				Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entity.headiconurl)
						.error(R.drawable.default_visitor).into(userinfo_header_imageview);
				owner_lin.addView(mRootView,lp);
				mRootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping a buyer opens that user's profile, or shows a tip when the tile
						// is the current user.
						if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
							startActivity(new Intent(
									BeautifulNumActivity.this,
									MainMyInfoActivity.class)
									.putExtra("ismeinterface", false)
									.putExtra("friendid", entity.userid));
						} else {
							MyDialog.getInstance().getToast(
									BeautifulNumActivity.this,
									getString(R.string.system_res_lookuserinfo_tip));
						}
					}
				});
			}
		}
	}

	// 重置数据view状态
	private void loadingResetShow(int value) {
		// R.id.nodata and INTIT_STATE differ only in whether the no-data text shows. Values
		// matching no case change nothing.
		switch (value) {
		case R.id.liveroom_loading_layout:// 正在加载显示
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			recommemd_lv.setVisibility(View.GONE);
			break;
		case LOADING_SUCCESS_STATE: // 加载成功
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);
			recommemd_lv.setVisibility(View.VISIBLE);
			break;
		case R.id.nodata:// 没有数据
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
			recommemd_lv.setVisibility(View.VISIBLE);
			break;
		case INTIT_STATE:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);
			recommemd_lv.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * Builds the login check for the newly bought number, with roomid "-1", etype "2", and device
	 * identifiers from PhoneInformationUtil and UyiPhoneInfo. The reply is handled in case 10037.
	 */
	private void validateAccountLoginRq(String userid,String password) {
		mMyDialog.getProgressDialog(this, null);
		ValidateLoginRq mValidateLoginRq = new ValidateLoginRq();

		mValidateLoginRq.userid = userid;
		mValidateLoginRq.roomid = "-1";
		mValidateLoginRq.deviceid = LocalInformation.getUdid(this);
		mValidateLoginRq.etype = "2";
		mValidateLoginRq.imei = mUtils.getIMEI();
		mValidateLoginRq.imsi = mUtils.getIMSI();
		mValidateLoginRq.version = UpdataVersionLogic.mCurrentVersion;
		mValidateLoginRq.channelID = LocalInformation.getChannelId(this);
		mValidateLoginRq.password = password;
		mValidateLoginRq.pbrand = mUtils.getPhoneBaseInfo();
		mValidateLoginRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
		new HttpMessage(mHandler, 10037,
				mValidateLoginRq);
	}


	/**
	 * 请求个人中心
	 *
	 * @param userid
	 */
	private void getUserinfo(String userid) {
		// An empty userid sends nothing. Otherwise the reply arrives in case 10097, where the
		// profile is saved.
		if (!TextUtils.isEmpty(userid)) {
			GetUserInfoRq userInfoRq = new GetUserInfoRq();
			userInfoRq.userid = userid;
			userInfoRq.friendid = "-1";
			userInfoRq.type = "1";
			userInfoRq.version = UpdataVersionLogic.mCurrentVersion;
			userInfoRq.channelID = LocalInformation.getChannelId(this);
			new HttpMessage(this.mHandler,
					10097, userInfoRq);
		}
	}
	/**
	 * 登陆
	 *
	 * @param userid
	 * @param password
	 */
	private void userAccountLoginLogic(String userid, String password) {
		// Only userid and password are set; the rest of the record is filled later from the
		// profile reply.
		LoginEntity entity = new LoginEntity();
		entity.userid = userid;
		entity.password = password;
		new RegUserLoginLogic().execute(entity);
	}


	/**
	 * 登录线程
	 */
	class RegUserLoginLogic extends AsyncTask<LoginEntity, Void, String> {
		@Override
		protected String doInBackground(LoginEntity... params) {
			String result = null;
			LoginEntity loginEntity = params[0];
			if (loginEntity != null) {
				result = RqLogic.getInstance().sendLogin(
						BeautifulNumActivity.this, loginEntity.userid,
						loginEntity.password);
				// 登录
				if (result != "login_ok") {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					result = RqLogic.getInstance().sendLogin(
							getApplicationContext(), loginEntity.userid,
							loginEntity.password);
				}
				if (result == "login_ok") {//登陆成功保存个人信息 并且请求个人信息
					mLoginService.saveOrUpdateLoginInfo(loginEntity);//个人信息
					mLoginEntity = DB_CommonData
							.getLoginInfo(BeautifulNumActivity.this);
					getUserinfo(loginEntity.userid);
				}

			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Any result other than "login_ok" is shown as the toast text and closes the progress
			// dialog. On success the dialog stays open until the 10097 reply closes it.
			if (result != "login_ok") {// 登录失败
				mMyDialog.getToast(BeautifulNumActivity.this, result);
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 默认账户信息
	 *
	 * @param userEntity
	 */
	private AccountManageEntity setDefaultAccount(UserInfoRsEntity userEntity) {
		// Copies the profile fields into an account record. The password comes from mLoginEntity
		// because the profile reply carries none, and islogin is stored as "0".
		AccountManageEntity entity = new AccountManageEntity();
		entity.userid = userEntity.userid;
		entity.password = mLoginEntity.password;
		entity.username = userEntity.username;
		entity.talentlevel = userEntity.talentlevel;
		entity.richeslevel = userEntity.richeslevel;
		entity.role = userEntity.role;
		entity.headiconurl = userEntity.headiconurl;
		entity.groupid = userEntity.groupid;
		entity.aglevel = userEntity.aglevel;
		entity.agname = userEntity.agname;
		entity.agtype = userEntity.agtype;
		entity.agshortname = userEntity.agshortname;
		entity.agvaluelevel = userEntity.agvaluelevel;
		entity.shinelevel = userEntity.shinelevel;
		entity.pagratio = userEntity.pagratio;
		entity.pagupneed = userEntity.pagupneed;
		entity.prettycode = userEntity.prettycode;
		entity.islogin = "0";
		return entity;
	}
	/**
	 * 控制键盘显示关闭及让输入框获取焦点
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a finger lift outside the search box counts. It hides the keyboard, then keeps the
		// box selected if it has text, or deselects it and hides the cursor if empty. The event
		// still reaches the views afterwards.
		if (ev.getAction() == MotionEvent.ACTION_UP && !CommonData.isTouchPointInView(search_conent_et,
				(int) ev.getRawX(), (int) ev.getRawY())) {
			SystemControllerUtil.getInstance(this).shutdownKeybroad(search_conent_et);
			if (!TextUtils.isEmpty(search_conent_et.getText().toString())) {
				search_conent_et.setSelected(true);
			}else{
				search_conent_et.setSelected(false);
				search_conent_et.setCursorVisible(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
