/*
 * Runs a one-to-one chat screen with a single friend: it loads stored chat records page by page,
 * receives live messages for that friend, and sends typed text and emoji. Incoming messages arrive
 * through a listener registered with ChatMessageService, and outgoing messages are sent on a
 * worker thread. Both paths save a ChatRecordEntity and post it to sendmsgHandler, which alone
 * appends to the list shared with ChattingListAdapter. The isHeaderPage flag ties the emoji panel,
 * the soft keyboard, the face button image and the back key together. onResume must run before the
 * input box or face button is touched, because it creates the restriction check they use.
 */
package com.telletro.showvideo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.adapter.ChattingListAdapter;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChatImageSpan;
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.xmpp.service.ChatMessageService;
import com.telletro.showvideo.xmpp.util.SensitiveWordsUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;

/**
 * Activity for the private chat with the friend named by the friendid intent extra; list paging
 * and pull-to-refresh come from MessagePullRefreshActivity through getListData.
 */
public class PLetterMessageActivity extends MessagePullRefreshActivity {
	private TextView titleTextView;
	private Button leftBtn, rigthBtn;

	private BackEditText send_msg;

	private LinearLayout send_layout;

	private Button chatting_more_btn, chathistory;
	private Button chatting_face_btn;

	private FriendInfoService mFriendInfoService;
	private FriendInfoEntity mFriendInfo;
	private FaceListAdapter mFaceListAdapter;

	/**
	 * Backing list owned by mAdapter; only sendmsgHandler, running on the main thread, adds or
	 * removes items after initList creates it.
	 */
	private ArrayList<ChatRecordEntity> mChatRecordList;
	private ChatRecordService mChatRecordService = new ChatRecordService();
	private ChattingListAdapter mAdapter;

	private RelativeLayout chatroom_face_layout;

	private MessageListener mMessageListener;
	// 表情盘未显示时为 true
	private boolean isHeaderPage = true;
	// 消息
	private int mPage = 1;
	/**
	 * Page size for getChatAnnalmsg, shrunk near the cap: with 90 records loaded it becomes 100 -
	 * 90 = 10.
	 */
	private int mLimit = 20;
	private String mRoomid;
	/**
	 * chattime of the oldest record loaded so far, passed to the next page query; empty until the
	 * first page returns.
	 */
	private String mSystime = "";
	private MyDialog myDialog;
	/**
	 * Upper bound on records held in mChatRecordList, enforced both when paging and when
	 * appending.
	 */
	private int mMaxChatAnnal = 100;
	private LoginEntity mLoginEntity;
	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
	private ChatroomRsEntity mChatroomRs;

	@Override
	protected void getListData() {
		// Pull-to-refresh reuses message 1, so a refresh loads the next older page through
		// getChatAnnalmsg.
		sendmsgHandler.sendEmptyMessage(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The friend is looked up before any layout is set. If the friendid extra matches no
		// stored friend, the activity finishes after the superclass setup, and onDestroy checks
		// mFriendInfo for this reason.
		mFriendInfoService = new FriendInfoService();
		mFriendInfo = mFriendInfoService.getFriendInfo(getIntent().getStringExtra("friendid"));
		setContentView(R.layout.activity_plettermessage);
		super.onCreate(savedInstanceState);
		if (mFriendInfo == null) {
			finish();
		} else {
			myDialog = new MyDialog();
			initViews();
			// A missing chatroomRs extra, or one whose roomid is null or empty by KOStringUtil,
			// leaves mRoomid as "0".
			mChatroomRs = getIntent().getExtras().getParcelable("chatroomRs");
			if(mChatroomRs!=null){
				mRoomid=mChatroomRs.roomid;
			}else{
				mRoomid="0";
			}
			if (KOStringUtil.getInstance().isNull(mRoomid)) {
				mRoomid = "0";
			}
		}
	}

	@Override
	protected void onStart() {
		// The listener is registered on every start but built only once; it stays registered until
		// onDestroy removes it.
		initMsgListener();
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonData.getInstance().setChatting(true);
		// Marks this friend's stored records as read for the logged-in user each time the screen
		// returns to the front.
		mChatRecordService.updateRead(mFriendInfo.friend_id, DB_CommonData.getLoginInfo(this).userid, 0, 1);
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		// Rebuilt on every resume from the current login, so the input and face button checks use
		// fresh login data.
		mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(this,mLoginEntity);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void initViews() {
		topInit();
		initList();
		endInit();
		// Loads the first page right after the views exist; mPage is 1, so the list is cleared
		// before filling.
		sendmsgHandler.sendEmptyMessage(1);
	}

	// 接收当前好友的私信
	public void initMsgListener() {
		if (mMessageListener == null) {
			mMessageListener = new MessageListener() {
				@Override
				public void processMessage(Chat chat, org.jivesoftware.smack.packet.Message message) {
					// Only messages whose sender, cut before the last "@", equals this friend's id
					// are handled; for "1234@host/res" the compared id is "1234".
					if (mFriendInfo.friend_id.equals(message.getFrom().substring(0, message.getFrom().lastIndexOf("@")))) {
						String msgtype = (String) message.getProperty("msgtype");
						ChatRecordEntity entity = new ChatRecordEntity();
						if (message.getFrom().contains("@")) {
							entity.friend_id = message.getFrom().substring(0, message.getFrom().lastIndexOf("@"));
						} else {
							entity.friend_id = message.getFrom();
						}
						// A numeric msgtype other than "6" is stored as a received record; only
						// type 1 copies the body as text, and chattime is parsed from the subject
						// as "yyyy-MM-dd HH:mm:ss".
						if (msgtype != null && !msgtype.equals("") && !msgtype.equals("6")) {
							entity.my_id = DB_CommonData.getLoginInfo(PLetterMessageActivity.this).userid;
							entity.chattime = CommonData.formativeTimeToTimestamp(message.getSubject(), "yyyy-MM-dd HH:mm:ss");
							entity.read = 1;
							entity.distance = (String) message.getProperty("instance");
							entity.type = Integer.valueOf((String) message.getProperty("msgtype"));
							entity.issend = 0;
							switch (Integer.valueOf(msgtype)) {
							case 1:
								entity.chatrecord = message.getBody();
								break;
							}
							try {
								mChatRecordService.save(entity);
							} catch (Exception e) {
								e.printStackTrace();
							}
							mChatRecordService.updateRead(entity.friend_id, DB_CommonData.getLoginInfo(PLetterMessageActivity.this).userid, 1, 1);
							entity.systime = String.valueOf(System.currentTimeMillis());
							// The record is passed with message 2 so that adding it,
							// notifyDataSetChanged and scrolling run through sendmsgHandler on
							// the main thread.
							sendmsgHandler.obtainMessage(2, entity).sendToTarget();
						} else if ("6".equals(msgtype)) {
							// Type "6" saves nothing and only updates the read state for this
							// friend.
							mChatRecordService.updateRead(entity.friend_id, DB_CommonData.getLoginInfo(PLetterMessageActivity.this).userid, 1, 1);
						}
					}
				}
			};
		}
		// Registration is keyed by friend id, matching the removal in onDestroy.
		ChatMessageService.getInstance().addMessageListener(mFriendInfo.friend_id, mMessageListener);
	}

	@SuppressLint("NewApi")
	public void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		if(mFriendInfo!=null){
			titleTextView.setText(mFriendInfo.username);
		}else{
			titleTextView.setText(getString(R.string.sales_agent));
		}
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);

		rigthBtn = (Button) findViewById(R.id.rightBtn);
		rigthBtn.setBackgroundResource(R.drawable.plettermessage_person); 
		rigthBtn.setVisibility(View.VISIBLE);
		rigthBtn.setOnClickListener(this);
	}

	// 加载listView
	public void initList() {
		mChatRecordList = new ArrayList<ChatRecordEntity>();
		// The adapter receives sendmsgHandler, so it can post the same 1, 2 and 3 messages this
		// activity handles.
		mAdapter = new ChattingListAdapter(PLetterMessageActivity.this, mChatRecordList, mFriendInfo, mImageLoader, mOptions, sendmsgHandler);
		// Touching the list hides the keyboard and emoji panel and resets the input box look;
		// returning false lets the list still scroll.
		mGridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
		mGridView.setAdapter(mAdapter);
	}

	public void endInit() {
		chatting_more_btn = (Button) findViewById(R.id.chatting_more_btn);
		chatting_more_btn.setOnClickListener(this);

		chatting_face_btn = (Button) findViewById(R.id.chatting_face_btn);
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
		// Acts only on ACTION_UP and returns false so the edit box still gets focus and the cursor
		// from the touch.
		send_msg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// 非法登陆
					if (mLimitByUnPhoneLogic.isLimitActivity()) {
						mLimitByUnPhoneLogic.setHandlerMessage(1);
					} else {
						isHeaderPage = true;
						chatroom_face_layout.setVisibility(View.GONE);
						chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_unselect);
						// Message 2 without a record only refreshes, scrolls to the last row and
						// refocuses input; the 100 ms delay lets the keyboard open first.
						sendmsgHandler.sendEmptyMessageDelayed(2, 100);
						send_msg.setCursorVisible(true);
						send_msg.setBackgroundResource(R.drawable.ue_reg_unfocus);
					}
				}
				return false;
			}
		});
		send_msg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send button background reflects whether the box holds any text.
				if (!TextUtils.isEmpty(s)) {
					((TextView)findViewById(R.id.send_textview)).setBackgroundResource(R.drawable.ue_liveroom_reg_confirm_bg);
				} else {
					((TextView)findViewById(R.id.send_textview)).setBackgroundResource(R.drawable.ue_idgoods_ratio_bg);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
				
		send_layout = (LinearLayout) findViewById(R.id.send_layout);
		send_layout.setOnClickListener(this);
	}

	/**
	 * Wraps the emoji code in an image span covering the whole code, replaces any selected range,
	 * then puts the cursor after it; with selection 3..5 and a 2-character code, the text from 3
	 * is replaced and the cursor lands at 5.
	 */
	public void insertIcon(String title, int id) {
		SpannableString ss = new SpannableString(title);
		ChatImageSpan span = new ChatImageSpan(this, id, ChatImageSpan.ALIGN_FONTCENTER);
		ss.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int star = send_msg.getSelectionStart();
		int end = send_msg.getSelectionEnd();
		if (star == end) {
			send_msg.getText().insert(star, ss);
		} else {
			send_msg.getText().replace(star, end, ss);
		}
		send_msg.setSelection(star + ss.length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			back();
			break;
		case R.id.rightBtn:
			// Opens the friend's profile page unless the friend id is the logged-in user, which
			// only shows a tip.
			if(!DB_CommonData.isCurrentLoginUserId(mFriendInfo.friend_id)){
				Intent intent = new Intent(PLetterMessageActivity.this, MainMyInfoActivity.class);
				intent.putExtra("friendid", mFriendInfo.friend_id);
				intent.putExtra("ismeinterface", false);
				startActivity(intent);
			}else{
				MyDialog.getInstance().getToast(this,getString(R.string.system_res_lookuserinfo_tip));
			}
			break;
		case R.id.chatting_face_btn:
			//非法登陆
			if (mLimitByUnPhoneLogic.isLimitActivity()) {
				mLimitByUnPhoneLogic.setHandlerMessage(1);
				break;
			}
			if (isHeaderPage) {
				controllKeyHeader(isHeaderPage);
				// The emoji adapter is created once and kept; later opens reuse it.
				if (mFaceListAdapter == null) {
					ArrayList mEmoPages = EmojiSpecies.getInstance().mEmoPages;
					UyiCommonCallBack o= new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							// The callback's successDes is a drawable id as a string: the delete
							// image sends a key-down for code 67 (KEYCODE_DEL) to the box, any
							// other id is inserted as an emoji.
							if (successDes.equals(String.valueOf(R.drawable.face_delete_img))) {
								send_msg.onKeyDown(67, new KeyEvent(0, 67));
							} else {
								insertIcon(SwitcheSpan.getEmojiResIdTo16(successDes), Integer.parseInt(successDes));
							}
						}
					};
					mFaceListAdapter = new FaceListAdapter(this, mEmoPages,o);
				}
				ChildViewPagerView mPager = (ChildViewPagerView) findViewById(R.id.chatroom_viewpager);
				mPager.setAdapter(mFaceListAdapter);
				// Each open resets the pager to page 0; the page dots are updated only for pages 0
				// and 1.
				mPager.setCurrentItem(0);
				mPager.setPageMargin(0);
				mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int position) {
						if (position == 0) {
							findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_select);
							findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
						} else if (position == 1) {
							findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
							findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_select);
						}
					}
				});
			} else {
				controllKeyHeader(isHeaderPage);
			}
			// Whichever way the panel toggled, the list is scrolled to the end after 200 ms and
			// the input box shows its cursor.
			sendmsgHandler.sendEmptyMessageDelayed(2, 200);
			send_msg.setCursorVisible(true);
			send_msg.setBackgroundResource(R.drawable.ue_reg_unfocus);
			break;
		case R.id.chathistory:
			sendmsgHandler.sendEmptyMessage(1);
			break;
		case R.id.send_layout:
			// A login with richeslevel "1" may not send; otherwise text that is empty after
			// trimming shows a prompt instead of sending.
			if (mLoginEntity != null && mLoginEntity.richeslevel.equals("1")) {
				myDialog.getToast(this, "财富等级达到一杠列兵才可以发个人消息");
				
			} else {
				if (!send_msg.getText().toString().trim().equals("")) {
					sendChatMessage(1);
				} else {
					myDialog.getToast(this, getString(R.string.message_res_inputcontent));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to back(); returning false for every key hands all keys back to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}
	private void back(){
		// With the emoji panel open, back only closes it; a second back hides the keyboard and
		// finishes with RESULT_OK.
		if(!isHeaderPage){
			chatroom_face_layout.setVisibility(View.GONE);
			chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_unselect);
			isHeaderPage = true;
		}else{
			// 软键盘消失
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(chatting_face_btn.getWindowToken(), 0);
			setResult(RESULT_OK);
  			send_msg.setCursorVisible(false);
			send_msg.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
			finish();
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The superclass handles the event first and true is returned for every key. On delete,
		// down and up, the box text is trimmed and rebuilt by setChangeEmoji at 18dp, and the old
		// cursor index is restored; exceptions from either step are swallowed.
		super.dispatchKeyEvent(event);
		if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
			int index = send_msg.getSelectionStart();
			try {
				send_msg.setText(SwitcheSpan.setChangeEmoji(this, send_msg.getText().toString().trim(), DipUtils.dip2px(this, 18)));
				send_msg.setSelection(index);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
		return true;
	}
	// 控制软键盘开关
	private void controllKeyHeader(boolean flag) {
		// true shows the emoji panel and hides the keyboard; false closes the panel and shows the
		// keyboard. Either way isHeaderPage flips to the opposite of the argument.
		if (flag) {
			// 显示表情盘
			chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_select);
			// 软键盘消失
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(chatting_face_btn.getWindowToken(), 0);
			chatroom_face_layout.setVisibility(View.VISIBLE);
			isHeaderPage = false;
			send_msg.setSelection(send_msg.getSelectionStart());
		} else {
			// 显示软键盘
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			m.showSoftInput(chatting_face_btn, InputMethodManager.SHOW_IMPLICIT);
			chatroom_face_layout.setVisibility(View.GONE);
			chatting_face_btn.setBackgroundResource(R.drawable.chatting_face_unselect);
			isHeaderPage = true;
		}
	}

	/**
	 * Created on the main thread with its looper, so every list change and UI update below runs
	 * there even when posted from the send thread or the message listener.
	 */
	private Handler sendmsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getChatAnnalmsg();
				// After a page loads, the list is scrolled to its last row and any pull-to-refresh
				// indicator is stopped.
				mGridView.setSelection(mGridView.getCount());
				if (mPtrFrame != null) {
					mPtrFrame.refreshComplete();
				}
				break;
			case 2:
				// A record in obj is appended; with no record the list is only refreshed and
				// scrolled.
				if (msg.obj instanceof ChatRecordEntity) {
					mChatRecordList.add((ChatRecordEntity) msg.obj);
				}
				// Appending one record past the cap of 100 drops the oldest, so at most 100
				// records are kept.
				if (mChatRecordList.size() > mMaxChatAnnal) {
					mChatRecordList.remove(0);
				}
				mAdapter.notifyDataSetChanged();
				mGridView.requestFocusFromTouch();
				mGridView.setSelection(mGridView.getCount());
				send_msg.setFocusable(true);
				send_msg.setFocusableInTouchMode(true);
				send_msg.requestFocus();
				break;
			case 3:
				myDialog.getToast(PLetterMessageActivity.this, getString(R.string.util_send_error));
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 发送消息
	private void sendChatMessage(final int sendType) {
		// 获取发送的内容
		final String chatrecord = SwitcheSpan.getSmileStr(send_msg.getText().toString().trim());
		Thread sendThread = new Thread(new Runnable() {
			@Override
			public void run() {
				sendChatMessage_Sys(chatrecord, sendType);
			}
		});
		sendThread.start();
		send_msg.setText("");
	}

	/**
	 * synchronized on the activity, so sends started quickly in a row run one after another.
	 */
	private synchronized void sendChatMessage_Sys(String chatrecord, final int sendType) {
		ChatRecordEntity entity = new ChatRecordEntity();
		Intent intent = new Intent("checkstartlogin");
		// A "checkstartlogin" broadcast goes out before every send attempt.
		sendBroadcast(intent);
		try {
			entity.friend_id = mFriendInfo.friend_id;
			entity.my_id = DB_CommonData.getLoginInfo(this).userid;
			// The stored and sent text is the filtered one, with sensitive words replaced by "*".
			entity.chatrecord = SensitiveWordsUtils.getInstant(this).filterSensitiveWord(chatrecord, "*");
			entity.chattime = CommonData.getInstance().getMsgTime(System.currentTimeMillis());
			entity.read = 0;
			entity.type = sendType;
			entity.issend = 1;
			switch (sendType) {
			case 1:
				// read ends as 0 when sendPacketResults reports success and -1 when it fails or
				// any exception is thrown, so failed messages are still saved and shown.
				boolean isSucess = RqLogic.getInstance().sendPacketResults(this, mFriendInfo.friend_id, entity.chatrecord, entity.chattime, "" + sendType);
				if (isSucess) {
					entity.read = 0;
				} else {
					entity.read = -1;
				}
				break;
			default:
			}
		} catch (XMPPException e) {
			entity.read = -1;
		} catch (Exception e) {
			entity.read = -1;
		}
		entity.systime = String.valueOf(System.currentTimeMillis());
		try {
			mChatRecordService.save(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posting to the handler hands the record to the main thread, which adds it to the list.
		sendmsgHandler.obtainMessage(2, entity).sendToTarget();
	}

	// 分页读取本地聊天记录
	private void getChatAnnalmsg() {
		// Loads at most 20 records, or fewer when close to the cap; once 100 records are held a
		// tip is shown and nothing is read.
		if (mChatRecordList.size() < mMaxChatAnnal) {
			if (mMaxChatAnnal - mChatRecordList.size() < 20) {
				mLimit = mMaxChatAnnal - mChatRecordList.size();
			} else {
				mLimit = 20;
			}
			List<ChatRecordEntity> list = mChatRecordService.getListByFriendIdAnnal(mFriendInfo.friend_id, mPage, mLimit, DB_CommonData.getLoginInfo(this).userid,
					mSystime);
			if (mPage == 1) {
				// Page 1 replaces the list rather than extending it.
				mChatRecordList.removeAll(mChatRecordList);
			}
			if (list != null) {
				int index = 0;
				for (ChatRecordEntity entux : list) {
					index++;
					// Each record is inserted at the front, so the returned order is reversed; the
					// last returned record ends up at the top and its chattime becomes the bound
					// for the next query.
					mChatRecordList.add(0, entux);
					if (index == list.size()) {
						mSystime = entux.chattime;
					}
				}
				// The page only advances when the query returned a list; the selected position is
				// saved around the refresh.
				mPage++;
				int i = mGridView.getSelectedItemPosition();
				mAdapter.notifyDataSetChanged();
				mGridView.setSelection(i);
			}
		} else {
			myDialog.getToast(this, getString(R.string.chatting_chat_max_annal));
		}
	}

	@Override
	public void onDestroy() {
		CommonData.getInstance().setChatting(false);
		// The listener is removed only when a friend was found, the same condition under which
		// onStart registration was reachable without failing.
		if (mFriendInfo != null) {
			ChatMessageService.getInstance().removeMessageListener(mFriendInfo.friend_id);
			mChatRecordList.clear();
		}
		super.onDestroy();
	}

}
