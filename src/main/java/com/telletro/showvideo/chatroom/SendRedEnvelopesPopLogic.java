/*
 * Shows a bottom popup where the user sets up and sends a red envelope in a chatroom. The view is
 * inflated and wired once, on the first show. The count and per-envelope amount fields share one
 * text watcher: it multiplies the two values through parseTotal into allmoney, refreshes the price
 * line and toggles the look of the pay button. A tap on pay runs checkSendRedEnvelopes, which
 * validates the input and stores the command text of the selected tab in mCommandStr.
 * requestSendRedEnvelope then builds a SendNewRedEnvelopeRq and sends it through HttpMessage. The
 * reply reaches mHandler as message 10102, which clears the resend guard and, on success, saves
 * the new gold balance and closes the popup.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.SendNewRedEnvelopeRq;
import com.telletro.showvideo.http.entity.SendNewRedEnvelopeRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.SingSelectLinearLayout;

/**
 * 发红包
 */
public class SendRedEnvelopesPopLogic implements View.OnClickListener {

	private View mRootView;
	private PopupWindow mPopupWindow;
	private Activity mActivity;
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;
	private LoginService mLoginService;
	private ChatroomRsEntity mChatroomRsEntity;
	private ImageView user_photo_iv;
	private TextView pay_tv, main_title_tv, subhead_tv;
	private LinearLayout bless_lan_lin;// 幸运红包祝福语
	private RelativeLayout rlLayout, redenvelopes_count_layout,
			redenvelopes_average_money_layout;
	private EditText input_redenvelopes_luckycommand_et,
			input_redenvelopes_command_et, input_redenvelopes_count_et,
			input_redenvelopes_average_money_et;
	private SingSelectLinearLayout red_style_sinlin;
	/**
	 * 0 while the lucky tab is selected and 1 for the normal tab; it decides which command field
	 * is read and which type code is sent.
	 */
	private int mPageNumber = 0;// 发的是什么类型的红包
	/**
	 * Set by checkSendRedEnvelopes and read by requestSendRedEnvelope, so validation must run
	 * before each request.
	 */
	private String mCommandStr = "";
	/**
	 * Total coins for the send, kept in step with the count and amount fields by the text watcher.
	 */
	private long allmoney = 0;// 所有的红包金币

	public SendRedEnvelopesPopLogic(Activity at, ChatroomRsEntity entity) {
		this.mChatroomRsEntity = entity;
		this.mActivity = at;
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		mLoginService = new LoginService();
		PhoneInformationUtil mPhoneUtil = PhoneInformationUtil
				.getInstance(mActivity);
		int mScreenW = mPhoneUtil.getScreenW();
		int mScreenH = mPhoneUtil.getScreenH();
		int mStatusBarH = mPhoneUtil.getStatusBarHeight();
		// Popup height is the screen height minus three quarters of the width and the status bar;
		// for a 1080×1920 screen with a 60 px status bar that is 1920 − 810 − 60 = 1050.
		windowsSize = mScreenH - (mScreenW * 3 / 4) - mStatusBarH;
	}

	public static SendRedEnvelopesPopLogic getInstance(Activity at,
			ChatroomRsEntity entity) {
		return new SendRedEnvelopesPopLogic(at, entity);
	}

	/**
	 * Its initializer runs before the constructor body even though it appears later in the class,
	 * so the height computed in the constructor is kept. setWindowsSize only matters if called
	 * before the first showPopupWindow, because the window is created once with this height.
	 */
	private int windowsSize = 0;

	public SendRedEnvelopesPopLogic setWindowsSize(int windowsSize) {
		this.windowsSize = windowsSize;
		return this;
	}

	/**
	 * 弹出发送红包弹窗
	 * 
	 */
	public void showPopupWindow() {
		try {
			// Views are inflated and wired only on the first call, and later calls re-show the
			// same window with the earlier input still in place. setCurrentView must run before
			// the other setup steps because they use the views it looks up.
			if (mPopupWindow == null) {
				mRootView = LayoutInflater.from(mActivity).inflate(
						R.layout.fragment_redenvelopes, null);
				// 注意要加上后面两个参数，不能使用mPopupWindow = new
				// PopupWindow(view);
				mPopupWindow = new PopupWindow(mRootView,
						LinearLayout.LayoutParams.FILL_PARENT, windowsSize);

				setCurrentView();// 设置界面显示
				initAllEditView();// 初始化所有的输入框
				initViewListener();// 初始化所有点击事件
				initViewData();// 初始化控件显示的内容
				iniSelecRedStyle();// 初始化选择红包的类型
			}
			mPopupWindow.setFocusable(true);

			// 设置弹窗的动画,进出
			mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);

			// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置

		} catch (Exception e) {

		}
	}

	/**
	 * 初始化UI界面
	 */
	private void setCurrentView() {
		redenvelopes_count_layout = (RelativeLayout) mRootView
				.findViewById(R.id.redenvelopes_count_layout);
		redenvelopes_average_money_layout = (RelativeLayout) mRootView
				.findViewById(R.id.redenvelopes_average_money_layout);
		main_title_tv = (TextView) mRootView.findViewById(R.id.main_title_tv);
		subhead_tv = (TextView) mRootView.findViewById(R.id.subhead_tv);
		user_photo_iv = (ImageView) mRootView.findViewById(R.id.user_photo_iv);
		pay_tv = (TextView) mRootView.findViewById(R.id.pay_tv);

		bless_lan_lin = (LinearLayout) mRootView
				.findViewById(R.id.bless_lan_lin);

		input_redenvelopes_luckycommand_et = (EditText) mRootView
				.findViewById(R.id.input_redenvelopes_luckycommand_et);

		rlLayout = (RelativeLayout) mRootView
				.findViewById(R.id.command_redenvelopes_layout);

		input_redenvelopes_command_et = (EditText) mRootView
				.findViewById(R.id.input_redenvelopes_command_et);

	}

	/**
	 * 初始化所有可输入的EditText
	 */
	private void initAllEditView() {
		// One watcher is attached to both the count and the amount fields, so editing either one
		// recomputes the total from the current text of both.
		TextWatcher averageMonetyChangeListener = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = "";
				// -1 means there is no usable total: a field is empty, or parseTotal rejected the
				// text as not a whole number, negative or overflowing.
				long total = -1;
				if (input_redenvelopes_count_et.getText().toString().length() > 0
						&& input_redenvelopes_average_money_et.getText()
								.toString().length() > 0) {
					total = parseTotal(input_redenvelopes_count_et.getText()
							.toString(), input_redenvelopes_average_money_et
							.getText().toString());
				}
				if (total >= 0) {
					// The total is count times the amount per envelope, e.g. 5 × 200 = 1000. It is
					// computed only while both fields are non-empty and hold a valid total.
					allmoney = total;
					// At 10000 or more the price line gets the extra highlighted label. For
					// example, 50 envelopes × 200 = 10000 gets the label, while 9999 does not.
					if (allmoney >= 10000) {// 判断是否超过10000,跑道
						str = "价格："
								+ "<font color='#29cc96'>"
								+ CommonData.getformatMoney(String
										.valueOf(allmoney)) + "</font>金币"
								+ "   <font color='#ff3333'>(跑道)</font>";
					} else {
						str = "价格："
								+ "<font color='#29cc96'>"
								+ CommonData.getformatMoney(String
										.valueOf(allmoney)) + "</font>金币";
					}
					main_title_tv.setText(Html.fromHtml(str));
					// 标记可以发送红包
					pay_tv.setSelected(true);
				} else {
					// allmoney is reset so that it keeps matching the fields, since
					// requestSendRedEnvelope sends it as the total.
					allmoney = 0;
					main_title_tv.setText(Html
							.fromHtml(mActivity
									.getString(R.string.integral_res_manyprice)));
					// 标记不可发送红包
					pay_tv.setSelected(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};

		/** 红包的个数 */
		input_redenvelopes_count_et = (EditText) mRootView
				.findViewById(R.id.input_redenvelopes_count_et);
		/** 红包的个数，设置变化监听 */
		input_redenvelopes_count_et
				.addTextChangedListener(averageMonetyChangeListener);

		/** 每个红包的平均金额 */
		input_redenvelopes_average_money_et = (EditText) mRootView
				.findViewById(R.id.input_redenvelopes_average_money_et);
		input_redenvelopes_average_money_et
				.addTextChangedListener(averageMonetyChangeListener);

		// Uses the head icon URL from the login record read in the constructor; user_photo_iv must
		// already have been looked up by setCurrentView.
		Glide.with(mActivity).load(mLoginEntity.headiconurl)
				.into(user_photo_iv);
	}

	/**
	 * 初始化需点击事件
	 * 
	 */
	private void initViewListener() {
		// 初始化点击事件
		redenvelopes_count_layout.setOnClickListener(this);
		redenvelopes_average_money_layout.setOnClickListener(this);
		subhead_tv.setOnClickListener(this);
		pay_tv.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initViewData() {
		pay_tv.setText(mActivity
				.getString(R.string.userinfo_res_sendredenvelopes));
		pay_tv.setBackgroundResource(R.drawable.selector_redpay_bg);

		if (mActivity != null) {
			main_title_tv.setText(mActivity
					.getString(R.string.integral_res_manyprice));
			// The balance shown is the gold value held by the login record at the moment the
			// window is first built.
			subhead_tv
					.setText(Html.fromHtml(mActivity.getString(
							R.string.chatroom_res_remaining_sum,
							CommonData.getformatMoney(mLoginEntity.myGold))));
		}

	}

	/**
	 * 初始化选择红包类型
	 */
	private void iniSelecRedStyle() {
		red_style_sinlin = (SingSelectLinearLayout) mRootView
				.findViewById(R.id.red_style_sinlin);
		// Picking luck_red_rl sets mPageNumber to 0 and shows the blessing input; picking
		// commend_red_rl sets it to 1 and shows the command input; any other id leaves both
		// unchanged.
		red_style_sinlin.setSelectListener(new SingSelectLinearLayout.SelectListener() {

			@Override
			public void onSelect(int id, boolean isCodeCall, Object entity) {
				if (id == R.id.luck_red_rl) {// 点击了幸运红包
					mPageNumber = 0;
					setRedStyle();
				} else if (id == R.id.commend_red_rl) {// 点击了普通红包
					mPageNumber = 1;
					setRedStyle();
				}

			}
		});
		// The lucky tab is the default, which matches the initial mPageNumber of 0.
		red_style_sinlin.setSelectView(R.id.luck_red_rl, null);

	}

	/**
	 * 设置选择红包状态
	 */
	private void setRedStyle() {
		switch (mPageNumber) {
		case 0:// 点击了幸运红包
			bless_lan_lin.setVisibility(View.VISIBLE);
			rlLayout.setVisibility(View.GONE);
			break;
		case 1:// 点击了普通红包
			bless_lan_lin.setVisibility(View.GONE);
			rlLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.subhead_tv:// 去充值
			if (mActivity != null) {
				// The static flag on ChatroomActivity is cleared before opening the recharge
				// screen. The chatroom entity's userid is passed as the friendid extra, and this
				// popup is closed.
				ChatroomActivity.isPressEnter = false;
				Intent intent_recharge = new Intent(mActivity,
						PayStyleActivity.class);
				intent_recharge.putExtra("friendid", mChatroomRsEntity.userid);
				mActivity.startActivity(intent_recharge);
				mPopupWindow.dismiss();
			}
			break;

		case R.id.pay_tv:// 发红包
			// Validation also fills mCommandStr, which the request reads, so it has to run first.
			if (checkSendRedEnvelopes()) {
				requestSendRedEnvelope();
			}
			break;
		case R.id.redenvelopes_count_layout:// 红包的个数
			getFocusSoftInput(input_redenvelopes_count_et);
			break;
		case R.id.redenvelopes_average_money_layout:// 每个红包的平均金额
			getFocusSoftInput(input_redenvelopes_average_money_et);
			break;
		}
	}

	/**
	 * 防止多次点击的
	 */
	private boolean isCanSendSuccess = true;

	/**
	 * 请求服务器，处理发送红包
	 */
	private void requestSendRedEnvelope() {
		if (isCanSendSuccess) {
			isCanSendSuccess = false;
			if (!TextUtils.isEmpty(mLoginEntity.userid)) {
				// Message 2 makes the handler hide the keyboard and open the progress dialog
				// before the request goes out.
				mHandler.sendEmptyMessage(2);
				SendNewRedEnvelopeRq mSendNewRedEnvelopeRq = new SendNewRedEnvelopeRq();
				mSendNewRedEnvelopeRq.userid = mLoginEntity.userid;
				mSendNewRedEnvelopeRq.p = mLoginEntity.password;
				mSendNewRedEnvelopeRq.roomid = mChatroomRsEntity.roomid;
				// The total comes from allmoney as last computed by the text watcher, while the
				// count is read again from the field here.
				mSendNewRedEnvelopeRq.totalCoin = String.valueOf(allmoney);
				mSendNewRedEnvelopeRq.count = input_redenvelopes_count_et
						.getText().toString();
				// Type code 5 is sent for the lucky tab (mPageNumber 0) and 6 for any other value.
				if (mPageNumber == 0) {// 幸运
					mSendNewRedEnvelopeRq.type = "5";
				} else {// 普通
					mSendNewRedEnvelopeRq.type = "6";
				}
				mSendNewRedEnvelopeRq.command = mCommandStr;
				mSendNewRedEnvelopeRq.version = UpdataVersionLogic.mCurrentVersion;
				mSendNewRedEnvelopeRq.channelID = LocalInformation
						.getChannelId(mActivity);
				// The reply comes back to mHandler as message 10102, carrying a
				// SendNewRedEnvelopeRs under the "result" key.
				new HttpMessage(mHandler, 10102, mSendNewRedEnvelopeRq);
			} else {
				mMyDialog
						.getToast(mActivity,
								mActivity.getString(R.string.error_res_idexception));
			}
		}
	}

	/***
	 * 检测输入的数量、金额，并取出红包口令
	 */
	private boolean checkSendRedEnvelopes() {
		// Emptiness and a valid total are checked. An empty count is reported before an empty
		// amount, and only one toast is shown per tap.
		boolean isSendRedEnvelopes = true;
		String count = input_redenvelopes_count_et.getText().toString();
		String averageAccount = input_redenvelopes_average_money_et.getText()
				.toString();
		String luckycommand = input_redenvelopes_luckycommand_et.getText()
				.toString();
		String command = input_redenvelopes_command_et.getText().toString();
		if (TextUtils.isEmpty(count)) {
			// 数量不能为空
			mMyDialog.getToast(mActivity,
					mActivity.getString(R.string.redenvelope_res_putcount));
			isSendRedEnvelopes = false;
		} else if (TextUtils.isEmpty(averageAccount)) {
			// 金额不能为空
			mMyDialog.getToast(mActivity,
					mActivity.getString(R.string.redenvelope_res_putaveragemoney));
			isSendRedEnvelopes = false;
		} else if (parseTotal(count, averageAccount) < 0) {
			mMyDialog.getToast(mActivity,
					mActivity.getString(R.string.redenvelope_res_putaveragemoney));
			isSendRedEnvelopes = false;
		} else {
			// 可以发红包
			switch (mPageNumber) {
			case 0:
				if (TextUtils.isEmpty(luckycommand)) {
					mCommandStr = "";
				} else {
					mCommandStr = luckycommand;
				}
				break;
			case 1:
				if (TextUtils.isEmpty(command)) {
					mCommandStr = "";
				} else {
					mCommandStr = command;
				}
				break;
			}
		}
		return isSendRedEnvelopes;
	}

	/**
	 * 计算红包总金额，无法解析或超出范围时返回-1
	 */
	private long parseTotal(String count, String amount) {
		try {
			long c = Long.parseLong(count);
			long a = Long.parseLong(amount);
			// The check uses division so it cannot overflow itself: with c = 3, any a above
			// Long.MAX_VALUE / 3 is rejected. A count of 0 skips the check and gives a total of 0,
			// which counts as valid.
			if (c < 0 || a < 0 || (c != 0 && a > Long.MAX_VALUE / c)) {
				return -1;
			}
			return c * a;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * 唤起输入框、获取焦点
	 * 
	 * @param mEditText
	 */
	private void getFocusSoftInput(EditText mEditText) {
		mEditText.setFocusable(true);
		mEditText.setFocusableInTouchMode(true);
		mEditText.requestFocus();
		// Moves the cursor after the existing text. toggleSoftInput flips the keyboard state, so
		// it can also hide a keyboard that is already shown.
		mEditText.setSelection(mEditText.getText().length());
		((InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 异步消息处理机制
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(
						input_redenvelopes_count_et);
				mMyDialog.getProgressDialog(mActivity, null);
				break;
			case 10102:// 发红包结果
				// The guard is restored for every reply, failures included, so the user can try
				// again.
				isCanSendSuccess = true;
				Bundle result_send = msg.getData();
				SendNewRedEnvelopeRs mSendNewRedEnvelopeRs = result_send
						.getParcelable("result");
				if (mSendNewRedEnvelopeRs == null) {
					mMyDialog
							.getToast(
									mActivity,
									mActivity
											.getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog(null);
				} else if ("0".equals(mSendNewRedEnvelopeRs.result)) {
					mMyDialog.getToast(mActivity, mSendNewRedEnvelopeRs.msg);
					mMyDialog.closeProgressDialog(null);
				} else if ("1".equals(mSendNewRedEnvelopeRs.result)) {
					// Only a success reply that carries key updates the saved gold balance and
					// closes the popup; without key the popup stays open and only the progress
					// dialog closes.
					if (mSendNewRedEnvelopeRs.key != null) {
						if (!TextUtils.isEmpty(mSendNewRedEnvelopeRs.key.myGold)) {
							mLoginEntity.myGold = mSendNewRedEnvelopeRs.key.myGold;
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
						}
						mPopupWindow.dismiss();
					}
					mMyDialog.closeProgressDialog(null);
				}
				break;
			}
			return false;
		}
	});

}
