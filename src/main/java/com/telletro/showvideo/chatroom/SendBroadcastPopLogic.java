/*
 * Shows a bottom-anchored dialog where the user writes a paid chatroom broadcast, picks a small or
 * big broadcast type, adds emoji and sends it. When the view is created, requestInitInfo fetches
 * the per-type limits, prices and balances into broadcastinfos, and setBroadcastType applies the
 * selected entry to the input filter and labels. Pressing send runs checkBroadcastText, then
 * requestValidateSendBroadcast posts message 2 to mHandler for the progress dialog and sends
 * request 10039, whose reply comes back on the same handler. A "1" reply passes the converted text
 * to the caller's callback, closes the dialog and stores the new gold balance in the shared login
 * record. The isCanSend flag is cleared when a send request starts and set again when its reply
 * arrives, so only one request runs at a time.
 */
package com.telletro.showvideo.chatroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.InitRoomBcastRq;
import com.telletro.showvideo.http.entity.InitRoomBcastRs;
import com.telletro.showvideo.http.entity.InitRoomBcastRsEntity;
import com.telletro.showvideo.http.entity.ValidateSendBroadcastRq;
import com.telletro.showvideo.http.entity.ValidateSendBroadcastRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.view.SingSelectLinearLayout;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SendBroadcastPopLogic extends DialogFragment implements View.OnClickListener {

	/**
	 * Gives the room id for both requests and the user id passed to the recharge screen.
	 */
	private ChatroomRsEntity mChatroomRsEntity;
	/**
	 * Called with the sent text after a successful send, or with null text when the user goes to
	 * recharge, so the caller can tell the two cases apart by the text argument.
	 */
	private UyiCommonCallBack mCallBack;
	private View rootView;
	private ImageView user_photo_iv;
	private ScrollView scrollView;
	private ImageView inputtext_imageview;
	/** 表情界面 **/
	private RelativeLayout chatroom_face_layout;
	private EditText inputtext_edittext;
	private TextView sendbroadcast_btn, numbertext_textview, main_title_tv,
			subhead_tv, tip_tv;
	private LoginEntity mLoginEntity;
	private MyDialog mMyDialog;
	private Activity mActivity;
	private LoginService mLoginService;
	private SingSelectLinearLayout broacast_sinlin;
	/**
	 * Server entries per broadcast type: index 0 is the small broadcast and index 1 the big one,
	 * as read by setBroadcastType and the text watcher. It stays null until the init request
	 * returns a non-empty list.
	 */
	private ArrayList<InitRoomBcastRsEntity> broadcastinfos;
	/**
	 * Text typed under each type, kept by the text watcher so that switching types puts back what
	 * was last typed for that type.
	 */
	private CharSequence smallBroadCastStr, bigBroadCastStr;
	private LinearLayout broadcast_content_lin;
	private Dialog mDialog;
	private PhoneInformationUtil mPhoneUtil;
	private FaceListAdapter mFaceListAdapter;
	
	/**
	 * Handles message 2 (hide keyboard, open progress) and the reply to request 10039. Returning
	 * false lets Handler's own handleMessage run afterwards, which here does nothing.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(
						inputtext_edittext);
				// Opens the progress dialog that the 10039 branch closes once the reply arrives.
				mMyDialog.getProgressDialog(mActivity, null);
				break;
			case 10039:
				// Re-enabled on every reply, including a null one, so the user can press send
				// again after any outcome.
				isCanSend = true;
				ValidateSendBroadcastRs mValidateSendBroadcastRs = msg.getData()
						.getParcelable("result");
				if (null == mValidateSendBroadcastRs) {
					mMyDialog.getToast(
							mActivity,
							mActivity
									.getString(R.string.system_setting_res_serverrequestfail));
				} else {
					// Result "0" shows the server's message. Result "1" hands the sent text to the
					// caller's callback (which sends the broadcast), closes the dialog and saves
					// the returned gold balance into the shared login entity. Any other result
					// only closes the progress dialog.
					if ("0".equals(mValidateSendBroadcastRs.result)) {
						mMyDialog.getToast(mActivity,
								mValidateSendBroadcastRs.msg);
					} else if ("1".equals(mValidateSendBroadcastRs.result)) {
						mCallBack.commonCallback(true, SwitcheSpan.getSmileStr(inputtext_edittext.getText().toString()), null);
						dismiss();
						if (mValidateSendBroadcastRs.key != null
								&& !TextUtils
										.isEmpty(mValidateSendBroadcastRs.key.myGold)) {
							mLoginEntity.myGold = mValidateSendBroadcastRs.key.myGold;
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
						}
					}
				}
				// Runs for every reply, so the progress dialog opened by message 2 never stays on
				// screen after a response.
				mMyDialog.closeProgressDialog(null);
				break;

			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Guards requestValidateSendBroadcast against a second request while one is still waiting for
	 * its reply.
	 */
	private boolean isCanSend = true;

	/**
	 * Dialog height in pixels, applied in onStart; the constructor computes it and setWindowsSize
	 * can replace it.
	 */
	private int windowsSize = 0;

	/**
	 * Maps the two option views to broadcast types: small_broadcast_rl to "1" and big_broadcast_rl
	 * to "2". Any other id is ignored.
	 */
	private void iniSelectBroadCastStyle() {
		broacast_sinlin = (SingSelectLinearLayout)rootView.findViewById(R.id.broacast_sinlin);
		broacast_sinlin.setSelectListener(new SingSelectLinearLayout.SelectListener() {
			
			@Override
			public void onSelect(int selectId, boolean callCodeSelect,
					Object selectObject) {
				if(selectId == R.id.small_broadcast_rl){
					setBroadcastType("1");
				}else if(selectId == R.id.big_broadcast_rl){
					setBroadcastType("2");
				}
			}
		});
	}

	/**
	 * Builds a new instance on every call; nothing is cached between calls.
	 */
	public static SendBroadcastPopLogic getInstance(Activity activity,
			ChatroomRsEntity mChatroomRsEntity, UyiCommonCallBack mCallBack) {
		SendBroadcastPopLogic mSendBroadcastPopLogic = new SendBroadcastPopLogic(
				activity, mChatroomRsEntity, mCallBack);
		return mSendBroadcastPopLogic;
	}

	/**
	 * Returns this so it can be chained after getInstance. It only takes effect if called before
	 * onStart, which reads the value.
	 */
	public SendBroadcastPopLogic setWindowsSize(int windowsSize) {
		this.windowsSize = windowsSize;
		return this;
	}

	public SendBroadcastPopLogic(Activity activity,
			ChatroomRsEntity mChatroomRsEntity, UyiCommonCallBack mCallBack) {
		this.mChatroomRsEntity = mChatroomRsEntity;
		this.mCallBack = mCallBack;
		this.mActivity = activity;
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		mLoginService = new LoginService();
		mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
		int mScreenW = mPhoneUtil.getScreenW();
		int mScreenH = mPhoneUtil.getScreenH();
		int mStatusBarH = mPhoneUtil.getStatusBarHeight();
		// Height left below a band of 3/4 of the screen width, minus the status bar. For a
		// 1080x1920 screen with a 60 px status bar: 1920 - 810 - 60 = 1050 px.
		windowsSize = mScreenH - (mScreenW * 3 / 4) - mStatusBarH ;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The BottomDialog style is set here in onCreate, before the fragment's dialog is built
		// from it.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);
	}

	@Override
	public void onStart() {
		super.onStart();
		mDialog = getDialog();
		if (mDialog != null) {
			// Full width and windowsSize tall. With gravity BOTTOM below, the dialog sits at the
			// foot of the screen, and a tap outside it cancels it.
			mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					windowsSize);
			mDialog.setCanceledOnTouchOutside(true);

			Window window = mDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.BOTTOM;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view re-creation, so lookups, the emoji adapter and
		// listeners are set up only once. Labels and the init request are refreshed every time.
		if (rootView == null) {
			rootView = LayoutInflater.from(mActivity).inflate(
					R.layout.chatroom_sendbroadcast, null);
			setCurrentView();
			initEditView();
			initEmojView();
			iniSelectBroadCastStyle();
			initViewListener();
		}
		initViewData();
		requestInitInfo();
		return rootView;
	}

	private void initViewListener() {
		inputtext_imageview.setOnClickListener(this);
		subhead_tv.setOnClickListener(this);
		sendbroadcast_btn.setOnClickListener(this);
	}

	/**
	 * Resets the button, balance line, counter (0 of 0 until the limits arrive), price title and
	 * avatar to their defaults. The avatar is loaded only when a login record exists.
	 */
	private void initViewData() {
		sendbroadcast_btn
				.setText(mActivity.getString(R.string.userinfo_res_sendbroadcast));
		sendbroadcast_btn.setBackgroundResource(R.drawable.selector_redpay_bg);
		if (mLoginEntity != null) {
			subhead_tv
					.setText(Html
							.fromHtml(String
									.format(mActivity
											.getString(R.string.chatroom_res_remaining_sum),
											CommonData
													.getformatMoney(mLoginEntity.myGold))));
		}
		numbertext_textview.setText(mActivity.getString(
				R.string.userinfo_res_broadcasttextcount, "0", "0"));
		main_title_tv.setText(mActivity
				.getString(R.string.integral_res_manyprice));
		if (mLoginEntity != null) {
			Glide.with(mActivity).load(mLoginEntity.headiconurl).into(user_photo_iv);
		}
	}

	/**
	 * Public and run on every onCreateView. A user without an id is sent as "-1". The reply is
	 * handled on the main looper, so the views can be touched there.
	 */
	public void requestInitInfo() {
		InitRoomBcastRq initRoomBcastRq = new InitRoomBcastRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			initRoomBcastRq.userid = mLoginEntity.userid;
		} else {
			initRoomBcastRq.userid = "-1";
		}
		initRoomBcastRq.roomid = mChatroomRsEntity.roomid;
		initRoomBcastRq.version = UpdataVersionLogic.mCurrentVersion;
		initRoomBcastRq.channelID = LocalInformation.getChannelId(mActivity);
		new HttpMessage(new Handler(mActivity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				InitRoomBcastRs initRoomBcastRs = (InitRoomBcastRs) msg
						.getData().getParcelable("result");
				if (null == initRoomBcastRs) {
					mMyDialog.getToast(mActivity,
							mActivity.getString(R.string.error_network));
				} else {
					// A "0" result shows the same network-error toast as a missing reply.
					if ("0".equals(initRoomBcastRs.result)) {
						mMyDialog.getToast(mActivity,
								mActivity.getString(R.string.error_network));
					} else if ("1".equals(initRoomBcastRs.result)) {
						// An empty or missing list leaves broadcastinfos as it was. The type
						// selection and its limits are then not applied by this reply.
						if (initRoomBcastRs.list != null&& 
								initRoomBcastRs.list.size() > 0) {
							broadcastinfos = initRoomBcastRs.list;
							// Selects the small option in code. The listener from
							// iniSelectBroadCastStyle maps a selection of this id to
							// setBroadcastType("1"), which applies index 0's limit and labels.
							broacast_sinlin.setSelectView(R.id.small_broadcast_rl, null);
						}
					}
				}
				super.handleMessage(msg);
			}

		}, 10144, initRoomBcastRq);
	}

	/**
	 * 设置界面属性
	 */
	public void setCurrentView() {
		// Only looks up views. Listeners and data are attached by the other init methods that
		// onCreateView calls after this one.
		scrollView = (ScrollView) rootView.findViewById(com.faceunity.R.id.scrollView);
		inputtext_imageview = (ImageView) rootView
				.findViewById(R.id.inputtext_imageview);
		numbertext_textview = (TextView) rootView
				.findViewById(R.id.numbertext_textview);
		main_title_tv = (TextView) rootView.findViewById(R.id.main_title_tv);
		subhead_tv = (TextView) rootView.findViewById(R.id.subhead_tv);
		user_photo_iv = (ImageView) rootView.findViewById(R.id.user_photo_iv);
		sendbroadcast_btn = (TextView) rootView.findViewById(R.id.pay_tv);
		broadcast_content_lin = (LinearLayout) rootView
				.findViewById(R.id.broadcast_content_lin);
		tip_tv = (TextView) rootView.findViewById(R.id.tip_tv);
	}

	/** 初始化表情 **/
	private void initEmojView() {
		chatroom_face_layout = (RelativeLayout) rootView
				.findViewById(R.id.chatroom_face_layout);
		if (mFaceListAdapter == null) {
			// The adapter reports each tapped face as its drawable resource id in string form.
			// Because of this, the Integer.parseInt in insertIcon needs str to be numeric.
			mFaceListAdapter = new FaceListAdapter(mActivity,
					EmojiSpecies.getInstance().mEmoPages,
					new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean bool, String str,
								String falg) {
							// The delete face sends a DEL key-down to the edit text, so it removes
							// the character or span before the cursor, just as the soft keyboard
							// would.
							if (str.equals(String.valueOf(R.drawable.face_delete_img))) {
								inputtext_edittext.onKeyDown(
										KeyEvent.KEYCODE_DEL, new KeyEvent(
												KeyEvent.ACTION_DOWN,
												KeyEvent.KEYCODE_DEL));
							} else {
								// The resource id is turned into the text code that is stored in
								// the edit text. insertIcon then draws the face image over that
								// code.
								String content = SwitcheSpan.getEmojiResIdTo16(str);
								insertIcon(content, Integer.parseInt(str));
							}
						}
					});
		}
		ChildViewPagerView mPager = (ChildViewPagerView) rootView
				.findViewById(R.id.chatroom_viewpager);
		mPager.setAdapter(mFaceListAdapter);
		mPager.setCurrentItem(0);
		mPager.setPageMargin(0);

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Only two indicator dots exist. Positions other than 0 and 1 leave both dots
				// unchanged.
				if (position == 0) {
					rootView.findViewById(R.id.facestatus1_imageview)
							.setBackgroundResource(R.drawable.face_point_select);
					rootView.findViewById(R.id.facestatus2_imageview)
							.setBackgroundResource(
									R.drawable.face_point_unselect);
				} else if (position == 1) {
					rootView.findViewById(R.id.facestatus1_imageview)
							.setBackgroundResource(
									R.drawable.face_point_unselect);
					rootView.findViewById(R.id.facestatus2_imageview)
							.setBackgroundResource(R.drawable.face_point_select);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/** 初始化输入框 **/
	private void initEditView() {
		inputtext_edittext = (EditText) rootView
				.findViewById(R.id.inputtext_edittext);
		inputtext_edittext.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Focus and the cursor are enabled on the first press. Returning false lets the
				// EditText still handle the touch itself and open the keyboard.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					inputtext_edittext.setFocusable(true);
					inputtext_edittext.setFocusableInTouchMode(true);
					inputtext_edittext.setCursorVisible(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					broadcast_content_lin
							.setBackgroundResource(R.drawable.ue_reg_unfocus);
				}
				return false;
			}
		});
		inputtext_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The send button shows as selected only while there is text. This changes its
				// look, but clicks are still accepted when empty.
				if (s.length() > 0) {
					sendbroadcast_btn.setSelected(true);
				} else {
					sendbroadcast_btn.setSelected(false);
				}
				// Stores the text for the current type and shows "length of limit" from that
				// type's entry. Example: 12 characters with a limit of 30 passes "12" and "30" to
				// the counter string.
				if(broacast_sinlin.getSelectId() == R.id.small_broadcast_rl){
					smallBroadCastStr = s;
					if(broadcastinfos != null && broadcastinfos.get(0) != null
							 ){
						numbertext_textview.setText(mActivity.getString(
								R.string.userinfo_res_broadcasttextcount, String.valueOf(s.length()),
								broadcastinfos.get(0).limit));
					}
				}else if(broacast_sinlin.getSelectId() == R.id.big_broadcast_rl){
					bigBroadCastStr = s ;
					if(broadcastinfos != null && broadcastinfos.get(1) != null 
							){
						numbertext_textview.setText(mActivity.getString(R.string.userinfo_res_broadcasttextcount,
								String.valueOf(s.length()),	broadcastinfos.get(1).limit));
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// A tap released outside the edit text hides the keyboard. It also switches the frame:
		// with text it uses ue_reg_unfocus and keeps the cursor, when empty it uses the plain
		// frame and hides the cursor. Returning false leaves the event for the child views.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// 获取点击屏幕位置
					int x = (int) event.getRawX();
					int y = (int) event.getRawY();
					if (!CommonData.isTouchPointInView(inputtext_edittext, x,
							y)) {
						SystemControllerUtil.getInstance(mActivity)
								.shutdownKeybroad(inputtext_edittext);
						if (!TextUtils.isEmpty(inputtext_edittext.getText()
								.toString())) {
							broadcast_content_lin
									.setBackgroundResource(R.drawable.ue_reg_unfocus);
							inputtext_edittext.setCursorVisible(true);
						} else {
							broadcast_content_lin
									.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
							inputtext_edittext.setCursorVisible(false);
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * Applies one broadcastinfos entry: its limit becomes a LengthFilter, the text saved for that
	 * type is restored, and the price and balance labels come from the entry as HTML. Nothing
	 * happens before the init list arrives.
	 */
	private void setBroadcastType(String type) {
		// A missing or non-numeric limit leaves the cap at 0, and the LengthFilter is built with
		// that value.
		int mDefaltBroadcast = 0 ;
		if(broadcastinfos != null 
				){
			if("1".equals(type)){
				InitRoomBcastRsEntity entity = broadcastinfos.get(0);
				if(entity != null){
					if(CommonData.isNumeric(entity.limit)){
						mDefaltBroadcast = Integer.valueOf(broadcastinfos.get(0).limit) ;
					}
					inputtext_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mDefaltBroadcast)});
					// setText fires the text watcher, so the counter is redrawn for the restored
					// text.
					inputtext_edittext.setText(smallBroadCastStr);
					if(!TextUtils.isEmpty(entity.price)){
						main_title_tv.setText(Html.fromHtml(entity.price));
					}
					if(!TextUtils.isEmpty(entity.myGold)){
						subhead_tv.setText((Html.fromHtml(entity.myGold)));
					}
				}
			}else if("2".equals(type)){
				InitRoomBcastRsEntity entity = broadcastinfos.get(1);
				if(entity != null){
					if(CommonData.isNumeric(entity.limit)){
						mDefaltBroadcast = Integer.valueOf(entity.limit) ;
					}
					inputtext_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mDefaltBroadcast)});
					inputtext_edittext.setText(bigBroadCastStr);
					if(!TextUtils.isEmpty(entity.price)){
						main_title_tv.setText(Html.fromHtml(entity.price));
					}
					if(!TextUtils.isEmpty(entity.myGold)){
						subhead_tv.setText((Html.fromHtml(entity.myGold)));
					}
				}
			}
			/* 默认光标置于最后*/
			inputtext_edittext.setSelection(inputtext_edittext.getText().length());
		}
	}

	public void insertIcon(String imgName, int faceId) {
		// A face is added only while the text is shorter than the edit text's maximum length. Once
		// the limit is reached, taps on faces do nothing.
		int max = ChatroomUtil.getMaxLength(inputtext_edittext);
		if (max > inputtext_edittext.getText().length()) {
			// The face code is kept as text, and an ImageSpan over all of it draws a 20 dp image
			// in its place. What is sent is the code text, converted by SwitcheSpan.getSmileStr.
			SpannableString ss = new SpannableString(imgName);
			Drawable d = mActivity.getResources().getDrawable(faceId);
			d.setBounds(0, 0, DipUtils.dip2px(mActivity, 20),
					DipUtils.dip2px(mActivity, 20));
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(span, 0, imgName.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int start = inputtext_edittext.getSelectionStart();
			int end = inputtext_edittext.getSelectionEnd();
			// With no selection the face goes in at the cursor. Otherwise it replaces the selected
			// range, and the cursor is then moved just past the inserted face.
			if (start == end) {
				inputtext_edittext.getText().insert(start, ss);
			} else {
				inputtext_edittext.getText().replace(start, end, ss);
			}
			inputtext_edittext.setSelection(start + ss.length());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the recharge screen and then calls the callback with null text so the caller can
		// react to leaving for recharge. ChatroomActivity.isPressEnter is cleared before the
		// screen starts.
		case R.id.subhead_tv:
			if(mActivity != null && mCallBack != null){
				/** 充值 **/
				ChatroomActivity.isPressEnter = false;
				Intent intent_recharge = new Intent(mActivity,
						PayStyleActivity.class);
				intent_recharge.putExtra("friendid", mChatroomRsEntity.userid);
				mActivity.startActivity(intent_recharge);
				mCallBack.commonCallback(true, null, null);
			}
			break;
		case R.id.pay_tv:
			/** 发送广播 **/
			if (checkBroadcastText()) {
				requestValidateSendBroadcast();
			}
			break;
		case R.id.inputtext_imageview:
			/** 表情 **/
			if (chatroom_face_layout.getVisibility() == View.VISIBLE) {
				tip_tv.setVisibility(View.VISIBLE);
				scrollView.fullScroll(View.FOCUS_UP);
				chatroom_face_layout.setVisibility(View.GONE);
				inputtext_imageview
						.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
			} else {
				scrollView.fullScroll(View.FOCUS_DOWN);
				tip_tv.setVisibility(View.GONE);
				chatroom_face_layout.setVisibility(View.VISIBLE);
				inputtext_imageview
						.setBackgroundResource(R.drawable.sendbroadcast_face_select);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 发送广播时财富等级需不低于5级，并且在广播框输入的内容不能为空
	 */
	private boolean checkBroadcastText() {
		// Empty text is checked before the level, so an empty message gets the content toast even
		// for a low-level user. A missing wealth level counts as 0, which is below the required 5.
		boolean flag = false;
		int richesLevel = 0;
		if (mLoginEntity != null
				&& !TextUtils.isEmpty(mLoginEntity.richeslevel)) {
			richesLevel = Integer.parseInt(mLoginEntity.richeslevel);
		}
		String mInputText = inputtext_edittext.getText().toString();
		if (TextUtils.isEmpty(mInputText)) {
			mMyDialog.getToast(mActivity,
					mActivity.getString(R.string.userinfo_res_sendbroadcastcontent));
		} else if (richesLevel < 5) {
			mMyDialog.getToast(mActivity,
					mActivity.getString(R.string.chatroom_res_sendbroadcastlevel));
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 接口发送广播
	 * <p>
	 * 作用:发广播，成功后更新用户金币
	 */
	private void requestValidateSendBroadcast() {
		// The flag is cleared before any other step. It is set again only in the mHandler branch
		// that handles the 10039 reply.
		if (isCanSend) {
			isCanSend = false;
			if (!TextUtils.isEmpty(mLoginEntity.userid)) {
				// Queued rather than run directly, so the keyboard is hidden and the progress
				// dialog shown on the handler's next turn.
				mHandler.sendEmptyMessage(2);
				ValidateSendBroadcastRq mValidateSendBroadcastRq = new ValidateSendBroadcastRq();
				// The type follows the selected option: "1" for small, "2" for big. If neither is
				// selected, type is not set.
				if(broacast_sinlin.getSelectId() == R.id.small_broadcast_rl){
					mValidateSendBroadcastRq.type = "1" ;
				}else if(broacast_sinlin.getSelectId() == R.id.big_broadcast_rl){
					mValidateSendBroadcastRq.type = "2" ;
				}
				mValidateSendBroadcastRq.userid = mLoginEntity.userid;
				mValidateSendBroadcastRq.p = mLoginEntity.password;
				// Sends the emoji code text produced by getSmileStr rather than the raw edit text.
				// The same conversion is passed to the callback on success.
				mValidateSendBroadcastRq.content = SwitcheSpan
						.getSmileStr(inputtext_edittext.getText().toString());
				mValidateSendBroadcastRq.roomid = mChatroomRsEntity.roomid;
				mValidateSendBroadcastRq.version = UpdataVersionLogic.mCurrentVersion;
				mValidateSendBroadcastRq.channelID = LocalInformation
						.getChannelId(mActivity);
				// The reply is delivered to mHandler with what = 10039, which is where isCanSend
				// is reset.
				new HttpMessage(mHandler,
						10039,
						mValidateSendBroadcastRq);
			} else {
				mMyDialog.getToast(mActivity,
						mActivity.getString(R.string.error_res_idexception));
			}
		}
	}

	@Override
	public void dismiss() {
		// mDialog is set only in onStart, so this closes the dialog only after it has started.
		// Before that, the call does nothing.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
