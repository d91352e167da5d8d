/*
 * Shows the chat of the user's group and sends new messages to it. Stored records are loaded
 * newest-first from AGChatrecordService in pages, with at most 100 kept on screen. Messages that
 * arrive while the screen is open come in through NetConnectivityChangeReceiver. Outgoing text is
 * built in sendAGChatMessage and sent through AgChatRoomListenerLogic. Nearly all UI updates go
 * through mHandler by what code: 1 clears the input, 2 loads a page, 3 refreshes the list and
 * scrolls to the end, and 4 hides the banner. Codes 10097 and 10132 carry the user-info and
 * pending-count responses. The flag isHeaderPage switches the input area between keyboard mode and
 * the emoji panel.
 */
package com.telletro.showvideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AGChatrecordService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.adapter.AGChattingListAdapter;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.function.logic.AgChatRoomListenerLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AGCheckCountRq;
import com.telletro.showvideo.http.entity.AGCheckCountRsEntity;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChatImageSpan;
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.xmpp.util.SensitiveWordsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPException;
import org.json.JSONException;
import org.json.JSONObject;

public class UyiAGChattingActivity extends MessagePullRefreshActivity implements AdapterView.OnItemLongClickListener {
	/**
	 * Used both as a broadcast action and as the extra key under which the receiver reads the
	 * incoming AGChatrecordEntity.
	 */
	public static final String CHATMESSAGECONTENT = "chatmessagecontent";
	private Button chatting_more_btn ;
	private Button chatting_face_btn;
	private BackEditText send_msg;
	private LinearLayout send_layout;
	//按钮
	private Button leftBtn;
	private ImageView rightBtn;
	//标题名
	private TextView topTitle ;
	private RelativeLayout chatroom_face_layout;
	/**
	 * True while the emoji panel is hidden (keyboard mode); controllKeyHeader(true) shows the
	 * panel and sets it false, and back() hides the panel and sets it true again.
	 */
	private boolean isHeaderPage = true;
	private FaceListAdapter mFaceListAdapter;
	/**
	 * Backs the list adapter; older pages are inserted at the front and live messages are appended
	 * at the end.
	 */
	private ArrayList<AGChatrecordEntity> mAGChatrecordList = new ArrayList<AGChatrecordEntity>();
	private ImageView show_news_iv;
	private TextView top_ranking_textview;
	private LinearLayout new_message_lin;
	/**
	 * Next page number for getChatAnnalmsg; a value of 1 means the list is cleared before the rows
	 * are added.
	 */
	private int page = 1;
	/**
	 * Page size, reduced near the cap so the list never grows past maxChatAnnal from paging alone.
	 */
	private int limit = 20;
	/**
	 * Paging cursor passed to the query: the time of the last record in the previous page, empty
	 * for the first page.
	 */
	private String systemtime = "";
	/**
	 * Cap on records loaded by paging; handler case 3 also trims the list when it goes above this.
	 */
	private int maxChatAnnal = 100;
	private LoginService mLoginService;
	private LoginEntity mLoginEntity;
	private AGChatrecordService mAGChatrecordService;
	private LinearLayout check_num_lin;
	private LinearLayout affairs_num_lin;
	private RelativeLayout center_layout;
	private TextView affairs_num_tv;
	private TextView check_num_tv;
	private RelativeLayout people_check_rl;
	private RelativeLayout people_affairs_rl;
	private MyDialog myDialog;
	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
	
	private AGChattingListAdapter mAGChattingListAdapter ;
	/**
	 * Called by the pull-refresh parent; it posts what 2 so the load and the refreshComplete call
	 * run on the handler.
	 */
	@Override
	protected void getListData() {
		mHandler.sendEmptyMessage(2);
	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Posted by sendAGChatMessage after a send attempt.
			case 1:
				send_msg.setText("");
				break;
			// Loads one more page, then jumps to the last row and ends the pull-to-refresh
			// animation if one is running.
			case 2:
				getChatAnnalmsg();
				mGridView.setSelection(mGridView.getCount());
				if(mPtrFrame != null){
					mPtrFrame.refreshComplete();
				}
				break;
			// Shown after the list changes; it removes only one item per message, so a list of 102
			// goes to 101, not to 100.
			case 3:
				if(mAGChatrecordList.size() > maxChatAnnal){
					mAGChatrecordList.remove(0);
				}
				mAGChattingListAdapter.notifyDataSetChanged();
				mGridView.requestFocusFromTouch();
				mGridView.setSelection(mGridView.getCount());//当有新消息，列表跳到最后一行
				send_msg.setFocusable(true);
				send_msg.setFocusableInTouchMode(true);
				send_msg.requestFocus();
				break;
			// Posted 2000 ms after the banner is shown, so the banner hides itself.
			case 4:
				new_message_lin.setVisibility(View.GONE);
				break;
				//用户信息
			case 10097: 
				GetUserInfoRs obj = msg.getData().getParcelable("result");
				// Rebuilds the LoginEntity from the server row, keeping the locally stored userid
				// and password, and saves it; a user with no groupid is sent out of the screen.
				if(obj != null && obj.result.equals("1") && obj.list.size() > 0){
					LoginEntity m  = CommonData.getInstance().userTransform(obj.list.get(0),mLoginEntity.userid,mLoginEntity.password);
					mLoginService.saveOrUpdateLoginInfo(m);
					
					if(TextUtils.isEmpty(m.groupid)){
						myDialog.getToast(UyiAGChattingActivity.this,getString(R.string.armygroup_noadd_armygroup));
						finish();
					} else {
						// A mypositon above 0 gives access to the news icon and banner, and
						// onClick uses the same check to open the review pages.
						if (Integer.valueOf(m.mypositon) > 0){
							show_news_iv.setVisibility(View.VISIBLE);
							new_message_lin.setVisibility(View.VISIBLE);
							mHandler.sendEmptyMessageDelayed(4,2000);
						} else {
							show_news_iv.setVisibility(View.GONE);
							new_message_lin.setVisibility(View.GONE);
						}
					}
				}
				break;
				// Badge counts: a count of "0" hides the badge, a numeric count above 99 shows
				// "99+", and any other value is shown as given; for example "150" gives "99+" and
				// "7" gives "7".
				case 10132:
					AGCheckCountRsEntity agCheckCountRsEntity = msg.getData().getParcelable("result");
					if (null != agCheckCountRsEntity && agCheckCountRsEntity.result.equals("1")){
						if (!agCheckCountRsEntity.ccount.equals("0")){
							check_num_lin.setVisibility(View.VISIBLE);
							if (CommonData.isNumeric(agCheckCountRsEntity.ccount) && Integer.valueOf(agCheckCountRsEntity.ccount) > 99){
								check_num_tv.setText("99+");
							} else {
								check_num_tv.setText(agCheckCountRsEntity.ccount);
							}
							
						}else {
							check_num_lin.setVisibility(View.GONE);
						}
						
						if (!agCheckCountRsEntity.acount.equals("0")){
							affairs_num_lin.setVisibility(View.VISIBLE);
							if (CommonData.isNumeric(agCheckCountRsEntity.acount) && Integer.valueOf(agCheckCountRsEntity.acount) >99) {
								affairs_num_tv.setText("99+");
							} else {
								affairs_num_tv.setText(agCheckCountRsEntity.acount);
							}
						}else {
							affairs_num_lin.setVisibility(View.GONE);
						}
					}
					break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate; mGridView and mPtrFrame used by this class come
		// from the parent activity.
		setContentView(R.layout.activity_agchatting);
		super.onCreate(savedInstanceState);
		myDialog = new MyDialog();
		mLoginService = new LoginService();
		mAGChatrecordService = new AGChatrecordService();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		initViews();
		registerNetChange();
		
		// Marks the group's stored records as read on a background thread; any exception is
		// ignored.
		Thread mTread = new Thread() {
			
			@Override
			public void run() {
				try {
					mAGChatrecordService.updateRead(mLoginEntity.groupid);
				} catch (Exception e) {
					
				}
				
			}
		};
		mTread.start();
	}
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	/**
	 * The views are bound first, and only then is what 2 posted, because the handler touches
	 * mGridView and send_msg.
	 */
	public void initViews(){
		topInit();
		initList();
		endInit();
		
		mHandler.sendEmptyMessage(2);
	}

	public void topInit(){
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		//rightBtn设置
		rightBtn = (ImageView)findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);
		topTitle =(TextView) findViewById(R.id.topTitle);
		topTitle.getPaint().setFakeBoldText(true);
		top_ranking_textview = (TextView) findViewById(R.id.top_ranking_textview);
		top_ranking_textview.setTextColor(getResources().getColor(R.color.ue_main_bg));
		top_ranking_textview.setText(getString(R.string.systemmessage_res_agdynamic));
		//新人审核
		people_check_rl = (RelativeLayout) findViewById(R.id.people_check_rl);
		people_check_rl.setOnClickListener(this);
		//人事任免
		people_affairs_rl = (RelativeLayout) findViewById(R.id.people_affairs_rl);
		people_affairs_rl.setOnClickListener(this);
		//查看最新信息（集体）
		new_message_lin = (LinearLayout) findViewById(R.id.new_message_lin);
		center_layout = (RelativeLayout) findViewById(R.id.center_layout);
		
		show_news_iv = (ImageView)findViewById(R.id.show_news_iv);
		show_news_iv.setOnClickListener(this);
	}

	public void initList(){
		check_num_lin = (LinearLayout) findViewById(R.id.check_num_lin);
		affairs_num_lin = (LinearLayout) findViewById(R.id.affairs_num_lin);
		affairs_num_tv = (TextView) findViewById(R.id.affairs_num_tv);
		check_num_tv = (TextView) findViewById(R.id.check_num_tv);
		
		// When the adapter fires this callback, the group's stored chat and the group fields of
		// the login record are wiped and saved, the callback's text is shown, and the screen
		// closes.
		mAGChattingListAdapter = new AGChattingListAdapter(this, mAGChatrecordList,new UyiCommonCallBack() {
			
			@Override
			public void commonCallback(boolean success, String called, String fail) {
				//清空信息
				mAGChatrecordService.deleteGroupChatRecord(mLoginEntity.groupid);
				mLoginEntity.groupid = "";
				mLoginEntity.agshortname = "";
				mLoginService.updateLoginInfo(mLoginEntity);
				myDialog.getToast(UyiAGChattingActivity.this, called);
				finish();
			}
		});
		mGridView.setOnItemLongClickListener(this);
		mGridView.setAdapter(mAGChattingListAdapter);
		//防呆
		mGridView.setOnTouchListener(new View.OnTouchListener()
        {
            // Touching the list hides both the keyboard and the emoji panel and restores keyboard
            // mode; returning false lets the list still scroll.
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
            	InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	 			m.hideSoftInputFromWindow(chatting_face_btn.getWindowToken(), 0);
	 			isHeaderPage = true;
	 			chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_unselect);
	 			chatroom_face_layout.setVisibility(View.GONE);
	 			send_msg.setCursorVisible(false);
	 			send_msg.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
                return false;
            }
        });
	}

	public void endInit(){
		chatting_more_btn = (Button)findViewById(R.id.chatting_more_btn);
		chatting_more_btn.setOnClickListener(this);
		chatting_face_btn = (Button)findViewById(R.id.chatting_face_btn);
		chatting_face_btn.setOnClickListener(this);
		chatroom_face_layout = (RelativeLayout) findViewById(R.id.chatroom_face_layout);
		send_msg = (BackEditText) findViewById(R.id.send_msg);
		send_msg.setHint("");
		send_msg.setBackListener(new BackEditText.BackListener() {
			
			@Override
			public void back(TextView v) {
				send_msg.setCursorVisible(false);
	 			send_msg.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
			}

		});
		
		send_msg.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Only finger-up counts; restricted users get the limit prompt instead, and return
				// false keeps the normal EditText touch handling either way.
				if(event.getAction()==MotionEvent.ACTION_UP){
					if (mLimitByUnPhoneLogic.isLimitActivity()) {
						mLimitByUnPhoneLogic.setHandlerMessage(1);
						return false;
					}
		 			isHeaderPage = true;
		 			chatroom_face_layout.setVisibility(View.GONE);
		 			chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_unselect);
		 			send_msg.setCursorVisible(true);
		 			send_msg.setBackgroundResource(R.drawable.ue_reg_unfocus);
		 			// The list refresh and focus request are delayed 100 ms.
		 			mHandler.sendEmptyMessageDelayed(3,100);
					}
				return false;
			}
		});
		send_msg.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send button background reflects whether there is text to send.
				if(!TextUtils.isEmpty(s)){
					TextView sendTextTV = (TextView) findViewById(R.id.send_textview);
					sendTextTV.setBackgroundResource(R.drawable.ue_liveroom_reg_confirm_bg);
				} else {
					TextView sendTextTV = (TextView) findViewById(R.id.send_textview);
					sendTextTV.setBackgroundResource(R.drawable.ue_idgoods_ratio_bg);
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
		send_layout = (LinearLayout) findViewById(R.id.send_layout);
		send_layout.setOnClickListener(this);
	}
	
	/**
	 * The login record is re-read each time because another screen may change it;
	 * mLimitByUnPhoneLogic is created here, so the touch and click handlers that use it depend on
	 * onResume having run.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		if(mLoginEntity == null){
			myDialog.getToast(UyiAGChattingActivity.this, getString(R.string.armygroup_noadd_armygroup));
		}
		if(mLoginEntity != null && TextUtils.isEmpty(mLoginEntity.groupid)){
			myDialog.getToast(UyiAGChattingActivity.this, getString(R.string.armygroup_noadd_armygroup));
		} else {
			// The title check tests agname but displays agshortname followed by the group suffix
			// string.
			if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.agname)){
				topTitle.setText(mLoginEntity.agshortname + getString(R.string.armygroup_armygroup));
			}
		}
		requestUserInfoRq();
		requestAGCheckCount();
		mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(this, mLoginEntity);
	}
	
	
	
	/**
	 * Asks for the user's own info (friendid "-1"); mHandler's case 10097 handles a GetUserInfoRs
	 * under the same code.
	 */
	private void requestUserInfoRq(){
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
			GetUserInfoRq rq = new GetUserInfoRq();
			rq.userid = mLoginEntity.userid;
			rq.friendid = "-1";
			rq.type = "1";
			rq.version = UpdataVersionLogic.mCurrentVersion;
			rq.channelID = LocalInformation.getChannelId(this);
			HttpMessage httpmessage = new HttpMessage(mHandler, 10097, rq);
		}
		
	}
	/**
	 * Asks for the pending review and appointment counts of the group; mHandler's case 10132
	 * handles the AGCheckCountRsEntity under the same code.
	 */
	private void requestAGCheckCount() {
		if (mLoginEntity == null) {
			return;
		}
		AGCheckCountRq agCheckCountRq = new AGCheckCountRq();
		agCheckCountRq.userid = mLoginEntity.userid;
		agCheckCountRq.groupid = mLoginEntity.groupid;
		agCheckCountRq.version = UpdataVersionLogic.mCurrentVersion;
		agCheckCountRq.channelID = LocalInformation.getChannelId(this);
		HttpMessage httpMessage = new HttpMessage(mHandler, 10132, agCheckCountRq);
	}
	
	
	/**
	 * The position is captured when the item is long-pressed, and the dialog's delete uses it to
	 * remove the record first from the in-memory list and then from the database by its _id.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
			long id) {
		myDialog.getAlertDialogList(this,new String[]{getString(R.string.message_res_delete)}, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//删除信息
				AGChatrecordEntity agChatrecordEntity = mAGChatrecordList.get(position);
				mAGChatrecordList.remove(position);
				mAGChattingListAdapter.notifyDataSetChanged();
				mAGChatrecordService.deleteCertainChatRecord(String.valueOf(agChatrecordEntity._id));
			}
		});
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			back();
			break;
		// Opens the group info page only when the user still has a groupid.
		case R.id.rightBtn:
			
			if(!TextUtils.isEmpty(mLoginEntity.groupid)){
				Intent agInfoIntent = new Intent(this,UyiAGInfoActivity.class);
				agInfoIntent.putExtra("groupid", mLoginEntity.groupid);
				startActivity(agInfoIntent);
			}
			
			break;
		// Both review pages open only for users whose mypositon is above 0; this one also passes
		// type "affais", which the new-member page does not.
		case R.id.people_affairs_rl:
			//任免page
			if (Integer.valueOf(mLoginEntity.mypositon) > 0){
				Context context = getApplicationContext();
				Intent intent_affais = new Intent(context,UyiAbovePLeaderActivity.class);
				intent_affais.putExtra("type", "affais");
				intent_affais.putExtra("title", "人事任免");
				startActivity(intent_affais);
			}
			break;
		case R.id.people_check_rl:
			//审核page
			if (Integer.valueOf(mLoginEntity.mypositon) > 0){
				Context context = getApplicationContext();
				Intent intent_auditing = new Intent(context,UyiAbovePLeaderActivity.class);
				intent_auditing.putExtra("title", "新人审核");
				startActivity(intent_auditing);
			}
			
			break;
			//取消浮动条防呆
		case R.id.show_news_iv:
			// Toggles the banner; when it is shown, any pending what 4 is removed first so an
			// older timer cannot hide it before a full 2000 ms.
			if ( new_message_lin.getVisibility() ==View.GONE){
				new_message_lin.setVisibility(View.VISIBLE);
				mHandler.removeMessages(4);
				mHandler.sendEmptyMessageDelayed(4,2000);
			}else if (new_message_lin.getVisibility() ==View.VISIBLE){
				new_message_lin.setVisibility(View.GONE);
			}
			break;
		// Same as the touch handler: restricted users only get the prompt; otherwise focus moves
		// to the input and the list refreshes after 200 ms.
		case R.id.send_msg:
			if (mLimitByUnPhoneLogic.isLimitActivity()) {
				mLimitByUnPhoneLogic.setHandlerMessage(1);
				return;
			}
			send_msg.setFocusable(true);
			send_msg.setFocusableInTouchMode(true);
			send_msg.requestFocus();
			isHeaderPage = true;
			chatroom_face_layout.setVisibility(View.GONE);
			chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_unselect);
			mHandler.sendEmptyMessageDelayed(3, 200);
			break;
		case R.id.chatting_face_btn:
			if (mLimitByUnPhoneLogic.isLimitActivity()) {
				mLimitByUnPhoneLogic.setHandlerMessage(1);
				return;
			}
			// In keyboard mode this opens the emoji panel and builds the face adapter once,
			// reusing it on later taps; in panel mode it switches back to the keyboard.
			if(isHeaderPage){
			controllKeyHeader(isHeaderPage);
			if(mFaceListAdapter == null){
				EmojiSpecies mEmojiSpecies = EmojiSpecies.getInstance();
				ArrayList mEmoPages = EmojiSpecies.mEmoPages;
				UyiCommonCallBack o = new UyiCommonCallBack() {
					
					@Override
					public void commonCallback(boolean success, String called, String fail) {
						// The callback's text is a drawable id as a string; the delete image's id
						// is turned into a DEL key press, and any other id is inserted as an emoji
						// span.
						if (called.equals(String.valueOf(R.drawable.face_delete_img))){
							// 监听delete键
							send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
						}else {
							insertIcon(SwitcheSpan.getEmojiResIdTo16(called), Integer.parseInt(called));
						}
					
				}};
				mFaceListAdapter = new FaceListAdapter(this,mEmoPages,o);
			}
			ChildViewPagerView mPager = (ChildViewPagerView)findViewById(R.id.chatroom_viewpager);
			mPager.setAdapter(mFaceListAdapter);
			mPager.setCurrentItem(0);
			mPager.setPageMargin(0);
			// Two page dots are kept: page 0 selects the first dot and page 1 the second; other
			// pages leave them unchanged.
			mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageSelected(int position) {
					if(position == 0){
						findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_select);
						findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					} else if(position == 1){
						findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
						findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_select);
					}
				}
				
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				
				public void onPageScrollStateChanged(int state) {
					
				}
			}); 
			} else {
				controllKeyHeader(isHeaderPage);
			}
			break;
		case R.id.chathistory:
			mHandler.sendEmptyMessage(2);
			break;
		case R.id.send_layout:
			sendAGChatMessage();
			break;
		default:
			break;
			
		}
	}
	
	/**
	 * Smileys are converted to their text form on the trimmed input before it is checked, so the
	 * 50-character limit counts the converted text.
	 */
	private void sendAGChatMessage() {
		String sendMessage = SwitcheSpan.getSmileStr(send_msg.getText().toString().trim());
		// When isIllegalCharacter returns true the message goes on to be sent; when it returns
		// false the warning is shown and the method returns early without clearing the input.
		if(!TextUtils.isEmpty(sendMessage)){
			
			// 判断text内容是否合法。
			if(ChatroomUtil.isIllegalCharacter(sendMessage)){
			
			//录入数据长度校验。
			if(sendMessage.length() > 50){
				myDialog.getToast(this, getString(R.string.chatroom_res_char_extrafivty));
			} else {
				//拼接并发送message
				JSONObject jsonObject = new JSONObject();
				// Payload is {"type":"1","content":text}; the JSON exception is only logged, which
				// would leave an incomplete object.
				try {
					jsonObject.put("type", "1");
					jsonObject.put("content", sendMessage);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Wire format is nickname + JSON + "@userid" + text + "@userid" + current millis;
				// for nickname "A" and text "hi" this gives A{"type":"1","content":"hi"}@userid
				// hi@userid followed by the millis value, where the millis value is the time key
				// the receiver matches failed messages on.
				String mAGMessage = AgChatRoomListenerLogic.getInstant().getmMyNickNameInAgGroup() + jsonObject.toString() + "@userid" + sendMessage + "@userid" + System.currentTimeMillis();
				if(AgChatRoomListenerLogic.getInstant().hasCreateChatRoom()){
					try {
						AgChatRoomListenerLogic.getInstant().sendMessage(mAGMessage);
					} catch (XMPPException | IllegalStateException e) {
						// On a send error the message is recorded as failed and the room is
						// rejoined.
						AgChatRoomListenerLogic.getInstant().sendMessageFail(mAGMessage);
						AgChatRoomListenerLogic.getInstant().reJoinChatRoom();
						myDialog.getToast(UyiAGChattingActivity.this, getString(R.string.chatroom_res_sendmessagefail));
					}
				} else {
					// With no room created yet, the message is recorded as failed and the room
					// creation is started.
					AgChatRoomListenerLogic.getInstant().sendMessageFail(mAGMessage);
					myDialog.getToast(UyiAGChattingActivity.this, getString(R.string.chatroom_res_sendmessagefail));
					AgChatRoomListenerLogic.getInstant().createMultiUserChat(false);
				}
			}

			} else {
				// 内容不合法时保留输入框内容
				myDialog.getToast(UyiAGChattingActivity.this, getString(R.string.chatroom_res_illegalcharacter));
				return;
			}
		} else {
			myDialog.getToast(UyiAGChattingActivity.this, getString(R.string.message_res_inputcontent));
		}
		// Every path except the early return for illegal content clears the input, including the
		// empty and too-long cases.
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Loads the next page of older records up to the 100-record cap; for example, with 90 records
	 * loaded the limit is 100-90=10, with 70 it stays 20, and at 100 only a toast is shown.
	 */
	private void getChatAnnalmsg() {
		if(mAGChatrecordList.size() < maxChatAnnal){
			
			//总条数不超过maxChatAnnal
			if(maxChatAnnal - mAGChatrecordList.size() < 20){
				limit = maxChatAnnal - mAGChatrecordList.size();
			} else {
				limit = 20;
			}
			
			// page and systemtime together act as the cursor for the next older slice of this
			// group's records.
			List<AGChatrecordEntity> list = mAGChatrecordService.getPageListAGChatbytime(page, mLoginEntity.groupid, limit, systemtime);
			//第一页时清空列表
			if(page == 1){
				// Removing the list from itself empties it, so a first-page load starts clean.
				mAGChatrecordList.removeAll(mAGChatrecordList);
			}
			if(list != null){
				int count = 0;
				// Each row is word-filtered with "*" and inserted at index 0, so the fetched order
				// is reversed and placed above what is already loaded.
				for(AGChatrecordEntity temp :list){
					count++;
					// 这里也要过滤
					temp.agcontent = SensitiveWordsUtils.getInstant(MyApplicationProxy.getInstance().getApplication()).filterSensitiveWord(temp.agcontent, "*");
					mAGChatrecordList.add(0, temp);
					if(count == list.size()){
						// The last row of the fetched list supplies the cursor time for the next
						// call.
						systemtime = temp.time;
					}
				}
				page++;
				// The selection is restored after the refresh, but handler case 2 then moves it to
				// the last row.
				int position = mGridView.getSelectedItemPosition();
				mAGChattingListAdapter.notifyDataSetChanged();
				mGridView.setSelection(position);
			}
		} else {
			myDialog.getToast(UyiAGChattingActivity.this, getString(R.string.chatting_chat_max_annal));
		}
		
	}
	
	/**
	 * 接受返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes through back(), which either closes the emoji panel or leaves the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}

	/**
	 * The first back press only closes an open emoji panel; a press in keyboard mode hides the
	 * keyboard and closes the activity.
	 */
	private void back(){
		//表情面板在显示的时候，隐藏该表情面板
		if(!isHeaderPage){
			chatroom_face_layout.setVisibility(View.GONE);
			chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_unselect);
			isHeaderPage = true;
		} else {
			send_msg.setCursorVisible(false);
 			send_msg.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
 			m.hideSoftInputFromWindow(chatting_face_btn.getWindowToken(), 0);
			finish();
		}
	}

	// 监听对编辑框的操作
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// super runs first, so by the time the DEL branch reads the cursor the deletion has
		// already been applied to the text.
		super.dispatchKeyEvent(event);

		if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
			// 监听删除键
			int index = send_msg.getSelectionStart();
			try {
				// Re-renders the remaining text with emoji images at 18 dp, then puts the cursor
				// back at its earlier index; failures are ignored.
				CharSequence s = SwitcheSpan.setChangeEmoji(this, send_msg
						.getText().toString().trim(), DipUtils.dip2px(this, 18.0F));
				send_msg.setText(s);
				send_msg.setSelection(index);
			} catch (Exception e) {
				e.getStackTrace();
			}

		}
		return true;
	}
	
	
	 /**
	  * true switches to the emoji panel (hides the keyboard); false returns to keyboard mode,
	  * shows the keyboard and posts what 3 to refresh the list.
	  */
	 private void controllKeyHeader(boolean b){
	    	
	    	if(b){
	    		//切换表情页
	    		chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_select);
	    		//获得InputMethodManager对象  
				InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	 			//隐藏键盘
	 			m.hideSoftInputFromWindow(chatting_face_btn.getWindowToken(), 0);
	 			// The setSelection call keeps the current cursor position, so a picked emoji is
	 			// inserted where the user was typing.
	 			chatroom_face_layout.setVisibility(View.VISIBLE);
	 			isHeaderPage = false;
	 			send_msg.setSelection(send_msg.getSelectionStart());
	    	} else {
	    		//切换键盘页
	    		//获得InputMethodManager对象  
				InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	 			//显示键盘
	 			m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	 			// Requests the soft keyboard right after toggling it, so that the keyboard ends up
	 			// open.
	 			m.showSoftInput(chatting_face_btn, InputMethodManager.SHOW_IMPLICIT);
	 			chatroom_face_layout.setVisibility(View.GONE);
	 			chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_unselect);
	 			isHeaderPage = true;
	 			mHandler.sendEmptyMessage(3);
	    	}
	    }
	 
	 /**
	  * Wraps the emoji's text form in an image span and inserts it at the cursor, or replaces the
	  * selection; with the selection at 3..5 and a text of length 4, chars 3-5 are replaced and
	  * the cursor goes to 7.
	  */
	 public void insertIcon(String smile,int resource) {  
		    SpannableString ss = new SpannableString(smile);  
		    ChatImageSpan span = new ChatImageSpan(this, resource,  
		    		ChatImageSpan.ALIGN_FONTCENTER);    
		    ss.setSpan(span, 0, smile.length(),  
		       Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		    // 下面这几行获得表情文本框的选中位置  
		    int selectionStart = send_msg.getSelectionStart();
		    int selectionEnd = send_msg.getSelectionEnd();   
		    // 若文本框中的被选状态值相等  
		    if (selectionStart == selectionEnd) {  
		        // 选中位置插入表情  
		    	send_msg.getText().insert(selectionStart, ss);  
		    } else {  
		        // 替换选中文件  
		    	send_msg.getText().replace(selectionStart,  
		            selectionEnd, ss);  
		    }  
		    // 设置光标
		    send_msg.setSelection(selectionStart + ss.length());  
		}
	 
	 /**
	  * Static, so it is kept across instances of this activity; the initial "networkName" marks
	  * that no network has been seen yet.
	  */
	 private static String mLastActiveNetworkName = "networkName";
	 
	 /**
	  * One receiver handles connectivity changes, reconnect and screen-on broadcasts, and new chat
	  * messages; onDestroy unregisters it.
	  */
	 private void registerNetChange(){
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络连接变化
			mFilter.addAction("RECONECTIONSUCCESS");
			mFilter.addAction("android.intent.action.SCREEN_ON"); //亮屏
			mFilter.setPriority(Integer.MAX_VALUE);
			mFilter.addAction(CHATMESSAGECONTENT);//新消息通知
			
			mNetConnectivityChangeReceiver = new NetConnectivityChangeReceiver();
			CommonData.registerAppReceiver(this, mNetConnectivityChangeReceiver, mFilter);
		}
	 
	 private NetConnectivityChangeReceiver mNetConnectivityChangeReceiver = null;
	 
	 class NetConnectivityChangeReceiver extends BroadcastReceiver{

			@Override
			public void onReceive(Context context, Intent intent) {
				// The first connectivity event only records the network name; a later event whose
				// name differs from the recorded one while connected triggers a rejoin, for
				// example going from WIFI to a connected MOBILE network.
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) { //判断网络状态
					// 获取网络连接管理的管理类
					ConnectivityManager cm = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					if (cm == null)
						return;

					// 获取当前活动的网络连接信息
					NetworkInfo network = cm.getActiveNetworkInfo();
					if (network != null) {
						// 当前网络的名称
						String networkName = network.getTypeName();
						// 当前是否已连接
						boolean isNetConnection = network.isConnected();
						// 判断是否切换了网络
						boolean preValue = !networkName.equals(mLastActiveNetworkName)
								&& !"networkName".equals(mLastActiveNetworkName);
						// 更新当前网络的名称
						mLastActiveNetworkName = networkName;
						if (preValue && isNetConnection) {
							//重新加入聊天室
							AgChatRoomListenerLogic.getInstant().reJoinChatRoom();
						}
					}
				}
				
				if("RECONECTIONSUCCESS".equals("RECONECTIONSUCCESS")){
				}
				
				// An incoming message whose time matches a failed message, and whose issucess is
				// "1", is treated as a confirmation of that message rather than as new text.
				if (CHATMESSAGECONTENT.equals(intent.getAction())) {
					AGChatrecordEntity mAGChatrecordEntity =  (AGChatrecordEntity) intent.getSerializableExtra(CHATMESSAGECONTENT);
					//判断是否为之前发送失败的消息
					AGChatrecordEntity findObj = null;
					boolean hasAdd = false;
					List<AGChatrecordEntity> mFailList = AgChatRoomListenerLogic.getInstant().getAGChatingMessageFail();
					// Only the first match is removed from the failure list, which is shared with
					// AgChatRoomListenerLogic.
					for(AGChatrecordEntity failmesage : mFailList){
						if(!TextUtils.isEmpty(failmesage.time) 
								&& failmesage.time.equals(mAGChatrecordEntity.time)
								&& "1".equals(mAGChatrecordEntity.issucess)){
							findObj = failmesage;
							hasAdd = true;
							break;
						}
					}
					//从失败列表里删除
					if(findObj != null){
						mFailList.remove(findObj);
					}
					// A confirmation marks every displayed row with that time as sent; anything
					// else is word-filtered with "*" and appended as a new row.
					if(hasAdd){
						//遍历列表，然后将发送状态修改
						for(AGChatrecordEntity mesage : mAGChatrecordList){
							if(!TextUtils.isEmpty(mesage.time) && mesage.time.equals(mAGChatrecordEntity.time)){
								mesage.issucess = "1";
							}
						}
					} else {
						//这里也要过滤
						mAGChatrecordEntity.agcontent = SensitiveWordsUtils.getInstant(MyApplicationProxy.getInstance().getApplication()).filterSensitiveWord(mAGChatrecordEntity.agcontent, "*");
						
						mAGChatrecordList.add(mAGChatrecordEntity);
					}
					// The refresh goes through handler case 3, which also trims the list to the
					// cap and scrolls to the end.
					if(mAGChattingListAdapter != null){
						mHandler.sendEmptyMessage(3);
					}
				}
			
			}
			
		}
	
	 /**
	  * Re-sends a stored record: agcontent must be the JSON payload, and its content field is
	  * repeated in the message.
	  */
	 public void reSendmesage(AGChatrecordEntity mAGChatrecordEntity ){
			//拼接并发送message
		 try {
			 JSONObject jsonObject = new JSONObject(mAGChatrecordEntity.agcontent);
			 // The stored record time is used instead of the current time, so the re-sent message
			 // keeps its original trailing time value.
			 String mAGMessage = AgChatRoomListenerLogic.getInstant().getmMyNickNameInAgGroup() + mAGChatrecordEntity.agcontent + "@userid" + jsonObject.getString("content") + "@userid"+ mAGChatrecordEntity.time;
				try {
					AgChatRoomListenerLogic.getInstant().sendMessage(mAGMessage);
				} catch (XMPPException | IllegalStateException e) {
					AgChatRoomListenerLogic.getInstant().sendMessageFail(mAGMessage);
					AgChatRoomListenerLogic.getInstant().reJoinChatRoom();
					myDialog.getToast(UyiAGChattingActivity.this, getString(R.string.chatroom_res_sendmessagefail));
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	 
	 /**
	  * Unregisters the receiver registered in onCreate.
	  */
	 @Override
	 public void onDestroy() {
		 super.onDestroy();
		 unregisterReceiver(mNetConnectivityChangeReceiver);
	 }
}
