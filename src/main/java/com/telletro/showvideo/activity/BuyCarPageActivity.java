/*
 * Shows the cars returned by a server list request and lets the user pick one car and one purchase
 * duration, set a switch that changes the price and the level text, and buy after confirming.
 * onCreate builds the views and sends the list request. mHandler gets the list response (what
 * 10150) and fills the car strip, the duration grid and the owner row through initData. It also
 * gets the buy response (what 10151), saves the bought car into the stored login record and
 * reloads the list. mGetCCarListV7Rs holds the last list response, mCurrentPage indexes its list,
 * mGetCCarListV7Entity is the car whose isswitch and buystate drive the switch and bottom button,
 * and tlist is the list the grid adapter reads.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.OrderTimeAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.BottomAccountInfoLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BuyCarMenmber;
import com.telletro.showvideo.http.entity.GetBuyCarV7Rq;
import com.telletro.showvideo.http.entity.GetBuyCarV7Rs;
import com.telletro.showvideo.http.entity.GetCCarListV7Entity;
import com.telletro.showvideo.http.entity.GetCCarListV7Rq;
import com.telletro.showvideo.http.entity.GetCCarListV7Rs;
import com.telletro.showvideo.http.entity.OrderTimeEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.MyGridView;
import com.telletro.showvideo.view.SingSelectLinearLayout;

import java.util.ArrayList;

/**
 * 购买座驾界面
 *
 */
public class BuyCarPageActivity extends MyMainAcitvity implements SingSelectLinearLayout.SelectListener {

	/**
	 * Login record read from the local DB, null when nobody is logged in. It is reread in
	 * onResume, so changes saved while another screen was open are picked up. After a successful
	 * purchase it is updated in place and saved back through mLoginService.
	 */
	private LoginEntity mLoginEntity;
	private LoginService mLoginService;// 登录用户操作管理类
	/**
	 * Shared MyDialog instance used for every toast and alert on this screen and for closing the
	 * progress dialog after a buy response.
	 */
	private MyDialog mMyDialog;

	private LinearLayout loading_layout;
	private RelativeLayout nodata_layout;
	private TextView nodata_textview;

	private LinearLayout buycar_page_havedata_layout;

	private PhoneInformationUtil mUtils;

	// 顶部层
	private RelativeLayout cartop_layout;
	// 所有跑车
	private LinearLayout cars_lin;
	// 选中的跑车
	private int mCurrentPage = 0;

	/**
	 * Shows the selected car's cargrowvalue in full-width parentheses. setrLeveldes makes it
	 * visible only while the switch is checked.
	 */
	private TextView mCargrowvalueTV;

	private RelativeLayout mCarOwnersLayout;
	private LinearLayout car_owner_lin;

	// 车的购买时间list
	private ArrayList<OrderTimeEntity> tlist = new ArrayList<OrderTimeEntity>();

	/**
	 * The adapter is built over tlist. setPriceInfo therefore refills that same list and notifies
	 * the adapter instead of creating a new one. The adapter's selected entry supplies the buy
	 * type, the validity and the price strings.
	 */
	private MyGridView gridview;
	private OrderTimeAdapter mAdapter;

	private Button leftBtn;
	private TextView titleTextView;
	private TextView rleveldes_textview;
	private ImageView big_car_iv;

	/**
	 * Its checked state picks onprice or offprice, picks the oLeveldes or cLeveldes text, and is
	 * sent as isswitch "1" or "2" in the buy request.
	 */
	private Switch switch_button;

	/**
	 * Last car list response. It stays null until the first 10150 message arrives and is replaced
	 * on every reload, including the reload after a purchase.
	 */
	private GetCCarListV7Rs mGetCCarListV7Rs;
	/**
	 * Car whose isswitch and buystate set the switch and the bottom button. It is assigned when
	 * the tile at mCurrentPage is built and again when a tile is clicked.
	 */
	private GetCCarListV7Entity mGetCCarListV7Entity;

	// 底部实际付金币界面
	private BottomAccountInfoLogic mBottomAccountInfoLogic;

	/**
	 * Plays a car's caranimlist over the big car image once Glide has delivered that image.
	 */
	private AnimManageLogic mAnimManageLogic;

	/**
	 * init must run before requestCategoryCarList because the response handler writes into views
	 * and into mBottomAccountInfoLogic, which init creates. The login record is loaded first so
	 * the request carries the user id.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_buycar_page);
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mLoginService = new LoginService();
		mMyDialog = MyDialog.getInstance();
		mUtils = new PhoneInformationUtil(this);

		mAnimManageLogic = new AnimManageLogic(this, 2, "1");

		init();
		requestCategoryCarList();
	}

	/**
	 * Runs after onCreate as well, before the list has arrived. At that point the adapter has no
	 * data, and the bottom bar gets whatever price setBottomMainTitlePrice can derive, possibly
	 * null.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		initPayLayoutInfo();
	}

	/**
	 * Finds and wires every view. It leaves the loading layout visible until isHaveData hides it.
	 */
	private void init() {

		topInit();

		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.VISIBLE);

		nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
		nodata_textview = (TextView) findViewById(R.id.nodata_textview);

		buycar_page_havedata_layout = (LinearLayout) findViewById(R.id.buycar_page_havedata_layout);

		mCargrowvalueTV = (TextView) findViewById(R.id.buycar_cargrowvalue_textview);

		cartop_layout = (RelativeLayout) findViewById(R.id.cartop_layout);
		// The top area is half as tall as the screen is wide. For example, a 1080 px wide screen
		// gives a 1080 x 540 box for the big car image.
		cartop_layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mUtils.getScreenW() / 2));

		mCarOwnersLayout = (RelativeLayout) findViewById(R.id.car_owners_layout);
		mCarOwnersLayout.setOnClickListener(this);

		cars_lin = (LinearLayout) findViewById(R.id.cars_lin);
		big_car_iv = (ImageView) findViewById(R.id.big_car_iv);

		car_owner_lin = (LinearLayout) findViewById(R.id.car_owner_lin);
		rleveldes_textview = (TextView) findViewById(R.id.rleveldes_textview);

		switch_button = (Switch) findViewById(R.id.switch_button);
		switch_button.setOnClickListener(this);
		// Both the level text and the bottom price depend on isChecked, so both are recomputed on
		// every change. setChecked calls from setCarInfoStatus also fire this listener.
		switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setrLeveldes();
				setBottomMainTitlePrice();
			}
		});

		// No data has loaded yet and mGetCCarListV7Rs is null, so this shows the fallback string
		// for the current switch state.
		setrLeveldes();

		gridview = (MyGridView) findViewById(R.id.gridview);

		if (mAdapter == null) {
			mAdapter = new OrderTimeAdapter(this, tlist);
		}
		gridview.setAdapter(mAdapter);

		// Bottom bar with a price title, a gold-balance subtitle and a right button. Both
		// callbacks below are handled here.
		mBottomAccountInfoLogic = new BottomAccountInfoLogic(this, getWindow()
				.getDecorView(), true, new BottomAccountInfoLogic.BottomAccountInfoCallBack() {

			@Override
			public void clickButtonCallBack() {
				// buystate "3" only toasts buystatedes, if present, and buys nothing. Any other
				// buystate goes through requestPay. Before any car is selected, a click does
				// nothing.
				if (mGetCCarListV7Entity != null) {
					if ("3".equals(mGetCCarListV7Entity.buystate)) {
						if (!TextUtils.isEmpty(mGetCCarListV7Entity.buystatedes)) {
							mMyDialog.getToast(BuyCarPageActivity.this,
									mGetCCarListV7Entity.buystatedes);
						}
					} else {
						requestPay();
					}
				}
			}

			// The subtitle opens PayStyleActivity for a logged-in user. Otherwise it asks the user
			// to log in and opens LoginActivity only if the dialog reports success.
			@Override
			public void subTitleCallBack() {
				if (mLoginEntity != null) {
					Intent intent_recharge = new Intent(BuyCarPageActivity.this, PayStyleActivity.class);
					startActivity(intent_recharge);
				} else {
					mMyDialog.getAlertDialog(BuyCarPageActivity.this,
							getString(R.string.userinfo_res_unlogin),
							new UyiCommonCallBack() {

								@Override
								public void commonCallback(boolean isSuccess,
										String successDes, String failReason) {
									if (isSuccess) {
										Intent loginIntent = new Intent(getApplicationContext(),
												LoginActivity.class);
										startActivity(loginIntent);
									}
								}
							});
				}
			}
		});
	}

	/**
	 * The title comes from the "buy_car_name" extra when present, otherwise from the default
	 * string. setCarInfo and tile clicks later replace it with the selected car's name.
	 */
	private void topInit() {

		String titleName = getString(R.string.buycar_res_buycardetails);

		if (getIntent() != null) {
			if (getIntent().hasExtra("buy_car_name")) {
				titleName = getIntent().getExtras().getString(
						"buy_car_name");
			}
		}

		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(titleName);
		titleTextView.getPaint().setFakeBoldText(true);

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);

	}

	/**
	 * Called only when the list response has at least one car. setCarInfo runs first so
	 * mGetCCarListV7Entity and the switch are set. initPayLayoutInfo runs last so the price is
	 * read after tlist has been refilled.
	 */
	private void initData() {
		setCarInfo();
		setPriceInfo();
		setCarOwner();
		initPayLayoutInfo();
	}

	/**
	 * Refreshes both bottom-bar lines. The subtitle shows the stored gold balance, or "0" when
	 * logged out.
	 */
	private void initPayLayoutInfo() {
		// 设置主标题价格
		setBottomMainTitlePrice();
		// 底部副标题
		if (mLoginEntity != null) {
			mBottomAccountInfoLogic.setSubTitleDes(mLoginEntity.myGold, true);
		} else {
			mBottomAccountInfoLogic.setSubTitleDes("0", true);
		}
	}

	/**
	 * 设置座驾信息
	 */
	private void setCarInfo() {
		// Rebuilds the car strip from scratch each time. It relies on mGetCCarListV7Rs being
		// non-null, which initData guarantees.
		if (mGetCCarListV7Rs.list != null && mGetCCarListV7Rs.list.size() > 0) {
			cars_lin.removeAllViews();

			// An 8 dp padding and a 64 x 40 dp size are shared by every thumbnail and every
			// overlay.
			int paddinValue = DipUtils.dip2px(this, 8);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					DipUtils.dip2px(this, 64), DipUtils.dip2px(this, 40));
			for (int i = 0; i < mGetCCarListV7Rs.list.size(); i++) {

				final GetCCarListV7Entity mEntity = mGetCCarListV7Rs.list
						.get(i);

				RelativeLayout root_Layout = new RelativeLayout(this);
				// Tiles get ids 0 to n-1. The click handler reads the id back as the list index.
				root_Layout.setId(i);
				root_Layout
						.setBackgroundResource(R.drawable.selector_select_car_bg);
				root_Layout.setOnClickListener(new View.OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						int index = v.getId();
						mCurrentPage = index;

						mGetCCarListV7Entity = mEntity;
						// Passing false keeps the user's current switch position for isswitch "1"
						// and "5". Only "2" and "3" force it.
						setCarInfoStatus(false);
						// setPriceInfo reads mCurrentPage, so mCurrentPage must be assigned before
						// this call.
						setPriceInfo();
						setBottomMainTitlePrice();

						v.setSelected(true);
						// replaceAll removes every plus sign. For example, "+500" is shown as
						// "（500）".
						mCargrowvalueTV.setText("（"
								+ mEntity.cargrowvalue.replaceAll("\\+", "")
								+ "）");

						titleTextView.setText(mEntity.carname);

						// Loads the big image with the application context. The drawable becomes
						// the background at its intrinsic size, and only then does the animation
						// start.
						Glide.with(
								MyApplicationProxy.getInstance()
										.getApplication())
								.load(mEntity.carbimage)
								.into(new SimpleTarget<GlideDrawable>() {
									@Override
									public void onResourceReady(
											GlideDrawable resource,
											GlideAnimation<? super GlideDrawable> glideAnimation) {
										big_car_iv.setBackgroundDrawable(resource);
										RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
												resource.getIntrinsicWidth(),
												resource.getIntrinsicHeight());
										big_car_iv
												.setLayoutParams(lp);
										mAnimManageLogic.startAnim(cartop_layout,
												big_car_iv,
												mEntity.caranimlist);
									}
								});

						// Walks every tile so that only the clicked one stays selected.
						for (int i = 0; i < cars_lin.getChildCount(); i++) {
							View view = cars_lin.getChildAt(i);
							if (view == v) {
								view.setSelected(true);
							} else {
								view.setSelected(false);
							}
						}
					}
				});

				ImageView view = new ImageView(this);
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				view.setPadding(paddinValue, paddinValue, paddinValue,
						paddinValue);

				try {
					// The tile at mCurrentPage is preselected: index 0 on the first load, and the
					// same index on reloads such as the one after a purchase. Any exception in
					// this block is caught and dropped, and the tile is still added below.
					if (i == mCurrentPage) {
						final GetCCarListV7Entity mFirstGetCCarListV7Entity = mGetCCarListV7Rs.list
								.get(mCurrentPage);

						root_Layout.setSelected(true);

						// Falls back to the default title when carname is empty. The click handler
						// sets carname with no such fallback.
						String titleName = getString(R.string.buycar_res_buycardetails);
						if (!TextUtils
								.isEmpty(mFirstGetCCarListV7Entity.carname)) {
							titleName = mFirstGetCCarListV7Entity.carname;
						}

						titleTextView.setText(titleName);
						mCargrowvalueTV.setText("（"
								+ mFirstGetCCarListV7Entity.cargrowvalue
										.replaceAll("\\+", "") + "）");

						Glide.with(
								MyApplicationProxy.getInstance()
										.getApplication())
								.load(mFirstGetCCarListV7Entity.carbimage)
								.into(new SimpleTarget<GlideDrawable>() {
									@Override
									public void onResourceReady(
											GlideDrawable resource,
											GlideAnimation<? super GlideDrawable> glideAnimation) {
										big_car_iv.setBackgroundDrawable(resource);
										RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
												resource.getIntrinsicWidth(),
												resource.getIntrinsicHeight());
										big_car_iv
												.setLayoutParams(lp);
										mAnimManageLogic.startAnim(
												cartop_layout, big_car_iv,
												mFirstGetCCarListV7Entity.caranimlist);
									}
								});

						// mEntity is the same element as mFirstGetCCarListV7Entity here. Passing
						// true lets isswitch "1" check the switch and "5" uncheck it on this
						// initial selection.
						mGetCCarListV7Entity = mEntity;
						setCarInfoStatus(true);

					}
				} catch (Exception exception) {
				}

				Glide.with(MyApplicationProxy.getInstance().getApplication())
						.load(mEntity.carimage).into(view);
				root_Layout.addView(view, layoutParams);

				// For isadd "2", a translucent white layer (car_transparent_80ffffff) of the same
				// size is stacked over the thumbnail.
				if ("2".equals(mEntity.isadd)) {
					LinearLayout mWhiteLayout = new LinearLayout(this);
					mWhiteLayout
							.setBackgroundResource(R.color.car_transparent_80ffffff);
					mWhiteLayout.setPadding(paddinValue, paddinValue,
							paddinValue, paddinValue);
					root_Layout.addView(mWhiteLayout, layoutParams);
				}

				cars_lin.addView(root_Layout);
			}
		}
	}

	/**
	 * 设置座驾价格
	 */
	private void setPriceInfo() {
		// Copies the selected car's durations into tlist, then notifies the adapter. The copy
		// happens only when the response, its list and the car's tlist are all non-empty.
		if (mGetCCarListV7Rs != null && mGetCCarListV7Rs.list != null
				&& mGetCCarListV7Rs.list.size() > 0) {
			GetCCarListV7Entity mGetCCarListV7Entity = mGetCCarListV7Rs.list
					.get(mCurrentPage);
			if (mGetCCarListV7Entity != null
					&& mGetCCarListV7Entity.tlist != null
					&& mGetCCarListV7Entity.tlist.size() > 0) {
				// Uses clear and addAll rather than reassignment, because the adapter holds this
				// exact list instance.
				tlist.clear();
				tlist.addAll(mGetCCarListV7Entity.tlist);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Rebuilds the owner row. Each item is one fifth of the screen width, for example 216 px on a
	 * 1080 px screen, and the avatar falls back to default_visitor when its image fails to load.
	 */
	private void setCarOwner() {
		if (mGetCCarListV7Rs.clist != null && mGetCCarListV7Rs.clist.size() > 0) {
			car_owner_lin.removeAllViews();
			int rootViewWidth = mUtils.getScreenW() / 5;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(rootViewWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < mGetCCarListV7Rs.clist.size(); i++) {
				final BuyCarMenmber entity = mGetCCarListV7Rs.clist.get(i);
				LinearLayout mRootView = (LinearLayout) LayoutInflater.from(
						this).inflate(R.layout.layout_winning_member_item,
						null);
				CircleImageView userinfo_header_imageview = (CircleImageView) mRootView
						.findViewById(R.id.userinfo_header_imageview);
				TextView join_count_tv = (TextView) mRootView
						.findViewById(R.id.join_count_tv);
				join_count_tv.setText(entity.username);

				Glide.with(
						MyApplicationProxy.getInstance().getApplication())
						.load(entity.headiconurl)
						.error(R.drawable.default_visitor)
						.into(userinfo_header_imageview);

				car_owner_lin.addView(mRootView, lp);
				mRootView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Another user's item opens MainMyInfoActivity with ismeinterface false
						// and that user's id. The logged-in user's own item only shows a toast.
						if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
							startActivity(new Intent(BuyCarPageActivity.this,
									MainMyInfoActivity.class)
									.putExtra(
											"ismeinterface",
											false)
									.putExtra(
											"friendid",
											entity.userid));
						} else {
							mMyDialog.getToast(BuyCarPageActivity.this,
									getString(R.string.system_res_lookuserinfo_tip));
						}
					}
				});
			}
		}
	}

	/**
	 * 座驾列表接口
	 */
	private void requestCategoryCarList() {

		// Reads the extras again on every call, including the reload after a purchase, so the
		// launching intent must carry extras. When logged out, userid "-1" is sent. category is
		// sent only when non-empty.
		mCategory = getIntent().getExtras().getString(
				"buy_car_category");
		mCarName = getIntent().getExtras().getString(
				"buy_car_name");

		GetCCarListV7Rq mGetCCarListV7Rq = new GetCCarListV7Rq();
		if (mLoginEntity != null) {
			mGetCCarListV7Rq.userid = mLoginEntity.userid;
		} else {
			mGetCCarListV7Rq.userid = "-1";
		}
		if (!TextUtils.isEmpty(mCategory)) {
			mGetCCarListV7Rq.category = mCategory;
		}
		mGetCCarListV7Rq.version = UpdataVersionLogic.mCurrentVersion;
		mGetCCarListV7Rq.channelID = LocalInformation.getChannelId(this);
		// The response comes back on mHandler with what 10150.
		new HttpMessage(mHandler, 10150, mGetCCarListV7Rq);
	}

	/**
	 * 购买座驾接口
	 */
	private void requestGetBuyCarV7() {
		// Reached only from the confirm dialog in requestPay, which has already checked that a
		// car, a duration and a login exist. The response arrives with what 10151.
		GetBuyCarV7Rq mGetBuyCarV7Rq = new GetBuyCarV7Rq();
		if (mLoginEntity != null) {
			mGetBuyCarV7Rq.userid = mLoginEntity.userid;
			mGetBuyCarV7Rq.p = mLoginEntity.password;
		} else {
			mGetBuyCarV7Rq.userid = "-1";
			mGetBuyCarV7Rq.p = "-1";
		}
		mGetBuyCarV7Rq.carid = mGetCCarListV7Entity.carid;
		mGetBuyCarV7Rq.type = mAdapter.getSelectOrderTimeEntity().type;
		// The switch maps to isswitch "1" when checked and "2" when not.
		if (switch_button.isChecked()) {
			mGetBuyCarV7Rq.isswitch = "1";
		} else {
			mGetBuyCarV7Rq.isswitch = "2";
		}

		mGetBuyCarV7Rq.version = UpdataVersionLogic.mCurrentVersion;
		mGetBuyCarV7Rq.channelID = LocalInformation.getChannelId(this);

		new HttpMessage(mHandler, 10151, mGetBuyCarV7Rq);
	}

	/**
	 * 判断是否有数据
	 * 
	 * @param isdata
	 */
	private void isHaveData(boolean isdata) {

		// Swaps the data and no-data views, and in both cases hides the loading layout.
		if (isdata) {
			nodata_layout.setVisibility(View.GONE);
			buycar_page_havedata_layout.setVisibility(View.VISIBLE);
		} else {
			buycar_page_havedata_layout.setVisibility(View.GONE);
			nodata_layout.setVisibility(View.VISIBLE);
			nodata_textview.setText(getString(R.string.error_nodata));
		}
		loading_layout.setVisibility(View.GONE);
	}

	/**
	 * Handles the back button, the switch and the car-owners row.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.leftBtn:
			// Hides the soft keyboard before finishing.
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			finish();
			break;

		case R.id.switch_button:
			// 不能点击
			if (mGetCCarListV7Entity != null) {
				// isswitch "2" and "3" are the values for which setCarInfoStatus fixes the switch
				// position and disables it. For those values a click only shows switchdes.
				if ("2".equals(mGetCCarListV7Entity.isswitch)
						|| "3".equals(mGetCCarListV7Entity.isswitch)) {
					if (!TextUtils.isEmpty(mGetCCarListV7Entity.switchdes)) {
						mMyDialog.getToast(this,
								mGetCCarListV7Entity.switchdes);
					}
				}
			}
			break;

		case R.id.car_owners_layout:
			// Opens the full owner list for the car at mCurrentPage and passes along the category
			// from the launching intent.
			if (mGetCCarListV7Rs.list != null
					&& mGetCCarListV7Rs.list.size() > 0) {
				Intent intent = new Intent();
				intent.setClass(this, UyiGetCarOwnersListActivity.class);
				intent.putExtra("car_name",
						mGetCCarListV7Rs.list.get(mCurrentPage).carname);
				intent.putExtra("car_id",
						mGetCCarListV7Rs.list.get(mCurrentPage).carid);
				intent.putExtra("category",
						mCategory);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onSelect(int id, boolean isCodeCall, Object entity) {
	}

	/**
	 * Both responses arrive as a Parcelable stored under "result" in the message data. Returning
	 * false leaves the message unconsumed by this callback.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case 10150:
				mGetCCarListV7Rs = (GetCCarListV7Rs) msg.getData()
						.getParcelable("result");
				// A null response means the request failed. It shows the server-failure toast and
				// the no-data view.
				if (mGetCCarListV7Rs == null) {
					mMyDialog
							.getToast(
									BuyCarPageActivity.this,
									getResources()
											.getString(
													R.string.system_setting_res_serverrequestfail));
					isHaveData(false);
				} else {
					// result "0" toasts msg when present and shows no data. result "1" shows the
					// data view and fills it only when the list has cars. Any other result changes
					// only the loading layout.
					if ("0".equals(mGetCCarListV7Rs.result)) {
						if (!TextUtils.isEmpty(mGetCCarListV7Rs.msg)) {
							mMyDialog.getToast(BuyCarPageActivity.this,
									mGetCCarListV7Rs.msg);
						}
						isHaveData(false);
					} else if ("1".equals(mGetCCarListV7Rs.result)) {

						isHaveData(true);

						if (mGetCCarListV7Rs.list != null
								&& mGetCCarListV7Rs.list.size() > 0) {
							initData();
						}
					}
				}
				// Hides the loading layout whatever the result.
				loading_layout.setVisibility(View.GONE);

				break;

			case 10151:
				GetBuyCarV7Rs mGetBuyCarV7Rs = (GetBuyCarV7Rs) msg.getData()
						.getParcelable("result");
				// For a null response the failure toast is shown. For result "0", type "2" opens a
				// dialog that can lead to PayStyleActivity, and other types toast msg.
				if (mGetBuyCarV7Rs == null) {
					mMyDialog
							.getToast(
									BuyCarPageActivity.this,
									getResources()
											.getString(
													R.string.system_setting_res_serverrequestfail));
				} else {
					if ("0".equals(mGetBuyCarV7Rs.result)) {
						if ("2".equals(mGetBuyCarV7Rs.type)) {
							mMyDialog
									.getAlertDialog(
											BuyCarPageActivity.this,
											getString(R.string.chatroom_res_notaccount),
											mGetBuyCarV7Rs.des,
											null,
											true,
											new UyiCommonCallBack() {

												@Override
												public void commonCallback(
														boolean isSuccess,
														String successDes,
														String failReason) {
													if (isSuccess) {
														Intent intent_recharge = new Intent(
																BuyCarPageActivity.this,
																PayStyleActivity.class);
														startActivity(intent_recharge);
													}
												}
											});
						} else {
							mMyDialog.getToast(BuyCarPageActivity.this,
									mGetBuyCarV7Rs.msg);
						}
					} else if ("1".equals(mGetBuyCarV7Rs.result)) {
						// On success the bought car, and the gold balance when one is returned,
						// are copied into the login record and saved. The bottom subtitle is
						// refreshed right away.
						if (mGetBuyCarV7Rs.key != null
								&& !TextUtils.isEmpty(mGetBuyCarV7Rs.key.carname)) {

							mLoginEntity.cargrowvalue = mGetBuyCarV7Rs.key.cargrowvalue;
							mLoginEntity.carid = mGetBuyCarV7Rs.key.carid;
							mLoginEntity.carimage = mGetBuyCarV7Rs.key.carimage;
							mLoginEntity.carname = mGetBuyCarV7Rs.key.carname;
							if (!TextUtils.isEmpty(mGetBuyCarV7Rs.key.myGold)) {
								mLoginEntity.myGold = mGetBuyCarV7Rs.key.myGold;
								// 重置底部
								if (mBottomAccountInfoLogic != null) {
									mBottomAccountInfoLogic.setSubTitleDes(
											mLoginEntity.myGold, true);
								}
							}
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
						}
						mMyDialog
								.getToast(
										BuyCarPageActivity.this,
										getResources()
												.getString(
														R.string.car_res_buycarsuccess));

						// Reloads the list so that buy states, prices and owners reflect the
						// purchase. mCurrentPage is kept, so the same tile stays selected.
						requestCategoryCarList();
					}
				}
				// Closes the progress dialog after every buy response, including failures.
				mMyDialog.closeProgressDialog(null);

				break;

			}
			return false;
		}

	});
	/**
	 * Set from the launching intent in requestCategoryCarList and reused when opening the owner
	 * list.
	 */
	private String mCategory;

	private String mCarName = "";

	/**
	 * 当前选中的座驾是否可选择开通级别
	 * 
	 * @param isfirstinitInfo
	 */
	private void setCarInfoStatus(boolean isfirstinitInfo) {
		// Applies the switch rules for isswitch "1" to "5". "1" and "5" enable the switch and
		// check or uncheck it only on the first selection. "2" forces it off and disables it, and
		// "3" forces it on and disables it. "4" hides the level section and leaves the switch
		// alone. Any other value changes nothing.
		if (mGetCCarListV7Entity != null) {
			if ("1".equals(mGetCCarListV7Entity.isswitch)) {
				isShowLevelIncrease(true);

				if (isfirstinitInfo) {
					switch_button.setChecked(true);
				}
				switch_button.setEnabled(true);
			} else if ("2".equals(mGetCCarListV7Entity.isswitch)) {
				isShowLevelIncrease(true);

				switch_button.setChecked(false);
				switch_button.setEnabled(false);
			} else if ("3".equals(mGetCCarListV7Entity.isswitch)) {
				isShowLevelIncrease(true);

				switch_button.setChecked(true);
				switch_button.setEnabled(false);
			} else if ("4".equals(mGetCCarListV7Entity.isswitch)) {
				isShowLevelIncrease(false);
			} else if ("5".equals(mGetCCarListV7Entity.isswitch)) {
				isShowLevelIncrease(true);

				if (isfirstinitInfo) {
					switch_button.setChecked(false);
				}
				switch_button.setEnabled(true);
			}

			// buystate "1" and "2" set the purchase or repay text with the active button
			// background. "3" sets the purchase text with the inactive background. Other values
			// leave the button as it was.
			if ("1".equals(mGetCCarListV7Entity.buystate)) {
				mBottomAccountInfoLogic
						.setRightButtonText(getString(R.string.userinfo_res_purchase));
				mBottomAccountInfoLogic.setRightButtonBg(true);
			} else if ("2".equals(mGetCCarListV7Entity.buystate)) {
				mBottomAccountInfoLogic
						.setRightButtonText(getString(R.string.chatroom_res_repay));
				mBottomAccountInfoLogic.setRightButtonBg(true);
			} else if ("3".equals(mGetCCarListV7Entity.buystate)) {
				mBottomAccountInfoLogic
						.setRightButtonText(getString(R.string.userinfo_res_purchase));
				mBottomAccountInfoLogic.setRightButtonBg(false);
			}
		}
	}

	/**
	 * Shows or hides both level-increase views and the level-increase layout together.
	 */
	private void isShowLevelIncrease(boolean isShow) {
		if (isShow) {
			findViewById(R.id.levelincrease1_view).setVisibility(View.VISIBLE);
			findViewById(R.id.levelincrease2_view).setVisibility(View.VISIBLE);

			findViewById(R.id.levelincrease_layout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.levelincrease1_view).setVisibility(View.GONE);
			findViewById(R.id.levelincrease2_view).setVisibility(View.GONE);

			findViewById(R.id.levelincrease_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * 当前选中商品的购买金额
	 * 
	 * @return
	 */
	private String getSelectCarPrice() {
		// Returns the payable price string. It is null when there is no selected duration, when
		// the chosen price string is empty, or when the prefix is unknown. For example,
		// "1-300-200" gives "200" and "2-150" gives "150". split with limit -1 keeps trailing
		// empty parts, so "2-" gives "".
		String mPrice = null;

		if (mAdapter != null && mAdapter.getSelectOrderTimeEntity() != null) {
			OrderTimeEntity entity = mAdapter.getSelectOrderTimeEntity();
			String price = null;

			if (switch_button.isChecked()) {
				if (!TextUtils.isEmpty(entity.onprice)) {
					price = entity.onprice;
				}
			} else {
				if (!TextUtils.isEmpty(entity.offprice)) {
					price = entity.offprice;
				}
			}

			if (!TextUtils.isEmpty(price)) {
				String[] mPrices = price.split("-", -1);
				if (mPrices.length >= 1) {
					if ("1".equals(mPrices[0])) {
						// 原价-折后价都在一个字符串里面，用“-”分割，第一个截取出来是：1表示原价-折后价，2表示没有原价有折后价；第二个是原价，第三个是折后价。
						mPrice = mPrices[2];
					} else if ("2".equals(mPrices[0])) {
						mPrice = mPrices[1];
					}
				}
			}
		}

		return mPrice;
	}

	/**
	 * Parses the same price string as getSelectCarPrice. For example, "1-300-200" gives original
	 * price "300" and a current price built from integral_res_exchange_goldprice with "200".
	 * "2-150" gives no original price and an HTML current price of 150 followed by the gold label.
	 */
	public void setBottomMainTitlePrice() {
		String originalPrice = null;
		String nowPrice = null;

		if (mAdapter != null && mAdapter.getSelectOrderTimeEntity() != null) {
			OrderTimeEntity entity = mAdapter.getSelectOrderTimeEntity();
			String price = null;

			if (switch_button.isChecked()) {
				if (!TextUtils.isEmpty(entity.onprice)) {
					price = entity.onprice;
				}
			} else {
				if (!TextUtils.isEmpty(entity.offprice)) {
					price = entity.offprice;
				}
			}

			if (!TextUtils.isEmpty(price)) {
				String[] mPrices = price.split("-", -1);
				if (mPrices.length >= 1) {
					if ("1".equals(mPrices[0])) {
						// 原价-折后价都在一个字符串里面，用“-”分割，第一个截取出来是：1表示原价-折后价，2表示没有原价有折后价；第二个是原价，第三个是折后价。
						originalPrice = mPrices[1];
						nowPrice = getString(R.string.integral_res_exchange_goldprice,
								mPrices[2]);
					} else if ("2".equals(mPrices[0])) {
						originalPrice = null;
						nowPrice = "<font color='#29cc96'>" + mPrices[1]
								+ "</font>" + "<font color='#999999'>金币</font>";
					}
				}
			}
		}

		// Always called, even with null prices, so the title is redrawn for every selection or
		// switch change.
		mBottomAccountInfoLogic.setMainTitle(
				getString(R.string.beautifulnum_res_price), originalPrice,
				nowPrice);
	}

	/**
	 * 全网飞涨，等级提升的描述
	 */
	private void setrLeveldes() {
		// When checked, shows oLeveldes as HTML, or the open fallback string when it is missing,
		// and shows the grow value. When unchecked, shows cLeveldes, or the close fallback string,
		// and hides it.
		if (switch_button.isChecked()) {
			if (mGetCCarListV7Rs != null && mGetCCarListV7Rs.key != null
					&& !TextUtils.isEmpty(mGetCCarListV7Rs.key.oLeveldes)) {
				rleveldes_textview.setText(Html
						.fromHtml(mGetCCarListV7Rs.key.oLeveldes));
			} else {
				rleveldes_textview
						.setText(getString(R.string.car_res_openrichslevelincreasedes));
			}

			mCargrowvalueTV.setVisibility(View.VISIBLE);
		} else {
			if (mGetCCarListV7Rs != null && mGetCCarListV7Rs.key != null
					&& !TextUtils.isEmpty(mGetCCarListV7Rs.key.cLeveldes)) {
				rleveldes_textview.setText(Html
						.fromHtml(mGetCCarListV7Rs.key.cLeveldes));
			} else {
				rleveldes_textview
						.setText(getString(R.string.car_res_closerichslevelincreasedes));
			}

			mCargrowvalueTV.setVisibility(View.GONE);
		}
	}

	/**
	 * 请求支付
	 */
	private void requestPay() {

		// A missing car or a missing duration selection only shows the exception toast. A
		// logged-out user gets the login prompt instead of the confirm dialog.
		if (mGetCCarListV7Entity == null) {
			mMyDialog.getToast(
					this,
					getString(com.telletro.showvideo.activity.R.string.error_res_exception));
		} else {
			if (mAdapter.getSelectOrderTimeEntity() == null) {
				mMyDialog.getToast(
						this,
						getString(com.telletro.showvideo.activity.R.string.error_res_exception));
			} else {
				if (mLoginEntity != null) {
					// Fills the confirm text with the car name, the price from getSelectCarPrice
					// and the duration's validity. Confirming sends the buy request.
					String content = String.format(
							getString(R.string.car_res_buycartip),
							mGetCCarListV7Entity.carname, getSelectCarPrice(),
							mAdapter.getSelectOrderTimeEntity().validity);
							
					mMyDialog.getAlertDialog(this, getString(R.string.car_res_buycar), content, null, true, new UyiCommonCallBack() {
						
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							if (isSuccess) {
								requestGetBuyCarV7();
							}
						}
					});
				} else {
					mMyDialog.getAlertDialog(this,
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
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back key press, with repeat count 0, finishes the activity. Held-key
		// repeats and all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
