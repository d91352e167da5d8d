package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.callback.ChatroomCaromCallBack;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.UyiChatroomAttentionCallback;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.KeyboardChangeListener;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.entity.ChatroomVideoViewEntity;
import com.telletro.showvideo.fragment.UyiDevoteFragment;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.view.UnregloginView;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.util.KOStringUtil;
import java.util.ArrayList;

/**
 * Chat room screen that wires the input bar, emoji pager, gift animations, popups and video area.
 * It also receives the guardian popup and relieve-cloaking callbacks.
 */
@TargetApi(11)
public class ChatroomActivity extends MyMainAcitvity implements UyiLiveInterface.IRelieveCloaking,UyiGuardianPopLogic.IUyiGuardianPopLogic{
	protected ChatroomActivityHolder mChatroomActivityHolder;
	protected ChatroomTabsLogic mChatroomTabsLogic;
	private UnregloginView mUnregloginView;
	protected SendGiftPopView sendGiftPopView;
	private FaceListAdapter mFaceListAdapter;
	private CarPositionPopLogic mCarPositionPopLogic;
	private boolean isHeaderPage;
	private UyiGuardianPopLogic mUyiGuardianPopLogic;
	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
	private Button chatroom_gift_btn;
	private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
	protected ChatroomCaromLogic mChatroomCaromLogic;
	private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
	protected ChatroomRsEntity mChatroomRsEntity;
	protected ChatroomVideoViewLogic mChatroomVideoViewLogic;
	protected Handler mHandler;
	private LoginEntity mLoginEntity;
	public MyDialog mMyDialog;
	protected PopularLoveLogic mPopularLoveLogic;
	/**
	 * Precondition: mChatroomRsEntity must be set before this runs, since its username, talent
	 * level and room id are read directly. mLoginEntity may be null for a logged-out user, and
	 * each login-dependent branch checks for that.
	 */
	private void init() {
		mChatroomActivityHolder=new ChatroomActivityHolder(ChatroomActivity.this);
		// Upper bar width is the screen width minus 200dp. For example, on a 1080px screen at
		// density 3, 200dp is 600px, leaving 480px; the 32dp height becomes 96px.
		int width=PhoneInformationUtil.getInstance(ChatroomActivity.this).getScreenW()-DipUtils.dip2px(ChatroomActivity.this, 200.0F);
		int height=DipUtils.dip2px(ChatroomActivity.this, 32.0F);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width, height);
		mChatroomActivityHolder.upneed_layout.setLayoutParams(params);
		mChatroomActivityHolder.name_textview.setText(mChatroomRsEntity.username);
		mChatroomTabsLogic= ChatroomTabsLogic.getInstance(ChatroomActivity.this, mLoginEntity, mChatroomRsEntity, new CollectURLNameCallBack() {

			@Override
			public boolean clickableSpan(String name) {
				if (!KOStringUtil.getInstance().isNull(name)) {
					// The limit -1 keeps trailing empty fields, so every field keeps its position
					// even when the last ones are blank.
					String[]nameArray=name.split("@userid", -1);
					// Only messages whose first field is "9" or "33" take the jump-to-room path.
					// Other names fall through to the car or private-chat handling.
					if (nameArray!=null&&nameArray.length>1&&("9".equals(nameArray[0])||"33".equals(nameArray[0]))) {
						ChatroomRsEntity mEntity=UyiChatroomFloatLogic.getTopMsgChatroomRsEntity(nameArray);
						String redEnvelopeStr="";
						// Field 16 is read only when at least 29 fields exist. Otherwise
						// redEnvelopeStr stays empty.
						if (nameArray.length>=29) {
							if ("9".equals(nameArray[0])&&"5".equals(nameArray[16])) {
								//系统红包消息
								redEnvelopeStr=spellSystemRedDeloptData(redEnvelopeStr, nameArray);
							} else if ("33".equals(nameArray[0])) {
								//抢红包消息，跳转到房间
								redEnvelopeStr=spellSystemRedDeloptData(redEnvelopeStr, nameArray);
							}
						}
						// A logged-in user gets the enter-room dialog; a logged-out user only gets
						// a login toast.
						if (mLoginEntity!=null&&(name.length()>3)&&(!TextUtils.isEmpty(nameArray[2]))) {
							enterOtherRoomDialog(mEntity, redEnvelopeStr);
						}else if (mLoginEntity==null) {
							mMyDialog.getToast(ChatroomActivity.this, getString(R.string.dialog_login));
						}
					}else if (mChatroomVideoViewLogic!=null&&"0".equals(mChatroomVideoViewLogic.getCurrentType())) {
						// Tapping your own car label (your userid plus KEY_MYCAR) opens the car
						// position popup; any other name becomes the private chat target.
						if (mLoginEntity!=null&&name.equals(mLoginEntity.userid+ConstantUtil.KEY_MYCAR)) {
							if (mCarPositionPopLogic!=null) {
								mCarPositionPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
							}
						}else {
							changePrivateUser(name);
						}
					}
				}
				// Always returns false, whichever branch ran.
				return false;
			}

			@Override
			public void touchChattingListView() {
				mChatroomActivityHolder.send_msg.setCursorVisible(false);
				mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
			}
		});
		mChatroomTabsLogic.setGuardianCallBack(new UyiDevoteFragment.DevoteGuardianCallBack() {
			
			@Override
			public void devoteGuardianCallBack() {
				if (mLoginEntity!=null) {
					// The multifunction panel is shut before the guardian popup is shown.
					shutMultifunction(true);
					mUyiGuardianPopLogic=UyiGuardianPopLogic.getInstance(ChatroomActivity.this, mChatroomRsEntity,ChatroomActivity.this);
					mUyiGuardianPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
				}else {
					mMyDialog.getToast(ChatroomActivity.this, getString(R.string.userinfo_res_unlogin));
				}
			}
		});
		mUnregloginView = UnregloginView.getInstance(ChatroomActivity.this,true);
		mUnregloginView.setAuthorTalentlevel(mChatroomRsEntity.usertalentlevel);
		mUnregloginView.setRoomId(mChatroomRsEntity.roomid);
		mChatroomActivityHolder.mUnreglogin = mUnregloginView.getUnregloginView();
		// The unregistered-login view is attached to the layout but starts hidden.
		mChatroomActivityHolder.chatroom_layout.addView(mChatroomActivityHolder.mUnreglogin);
		mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);
		mChatroomActivityHolder.chatroom_face_btn.setOnClickListener(this);
		mChatroomActivityHolder.send.setOnClickListener(this);
		chatroom_gift_btn = (Button)findViewById(R.id.chatroom_gift_btn);
		chatroom_gift_btn.setOnClickListener(this);
		// textinput_layout is looked up again here, and the touch, back and focus listeners below
		// restyle this view.
		mChatroomActivityHolder.textinput_layout=(LinearLayout)findViewById(R.id.textinput_layout);
		findViewById(R.id.videoview_layout).setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mChatroomActivityHolder.send_msg.setCursorVisible(false);
					mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
					break;
				}
				return false;
			}
		});
		mChatroomActivityHolder.send_msg.setOnClickListener(this);
		mChatroomActivityHolder.send_msg.setFocusable(false); // 首先点击 输入框 获取焦点
		mChatroomActivityHolder.send_msg.setOnTouchListener( new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mChatroomActivityHolder.send_msg.setCursorVisible(true);
					mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.ue_reg_unfocus);
					break;
				}
				return false;
			}
		});
		mChatroomActivityHolder.send_msg.setBackListener(new BackEditText.BackListener() {
			
			@Override
			public void back(TextView send_msg) {
				mChatroomActivityHolder.send_msg.setCursorVisible(false);
				mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
			}
		});
		mChatroomActivityHolder.send_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					SystemControllerUtil.getInstance(ChatroomActivity.this).startKeybroad(mChatroomActivityHolder.send_msg);
					mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.ue_reg_unfocus);
				}else {
					mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
				}
			}
		});
		
		//编辑框
		mChatroomActivityHolder.send_msg.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Send and gift buttons swap, so exactly one is visible: gift when the input is
				// empty, send once it has text.
				if(TextUtils.isEmpty(s) || s.length() <= 0){
					mChatroomActivityHolder.send.setVisibility(View.GONE);
					chatroom_gift_btn.setVisibility(View.VISIBLE);
				}else{
					mChatroomActivityHolder.send.setVisibility(View.VISIBLE);
					chatroom_gift_btn.setVisibility(View.GONE);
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
		//功能菜单
		mChatroomActivityHolder.multifunction_btn.setOnClickListener(this);
		mChatroomActivityHolder.openguardian_layout.setOnClickListener(this);
		mChatroomActivityHolder.sendredenvelopes_layout.setOnClickListener(this);
		mChatroomActivityHolder.sendbroadcast_layout.setOnClickListener(this);
		mChatroomActivityHolder.carposition_layout.setOnClickListener(this);
		mChatroomActivityHolder.dropegg_game_layout.setOnClickListener(this);
		mChatroomActivityHolder.indiana_layout.setOnClickListener(this);
        mChatroomActivityHolder.exchange_layout.setOnClickListener(this);
        mChatroomActivityHolder.recharge_layout.setOnClickListener(this);
		mChatroomActivityHolder.change_online_lin.setOnClickListener(this);
		mChatroomActivityHolder.exit_iv.setOnClickListener(this);
		mChatroomActivityHolder.look_userinfo_vw.setOnClickListener(this);
		initSuspended();
		//游戏弹窗
		mUyiGameViewPopLogic=UyiDropGameViewPopLogic.getInstance(ChatroomActivity.this,mChatroomRsEntity, new UyiChatroomFloatCallBack() {

			@Override
			public void chatroomBroadcastCallBack(ChatroomRsEntity mChatroomRsEntity,String redEndvelopeStr) {
				enterOtherRoom(mChatroomRsEntity, redEndvelopeStr);
			}

			@Override
			public void newParse33Message(String message) {
			}

			@Override
			public void chatroomMessage(String message) {}
		});
		
		// The emoji adapter is built only once and reused if init runs again.
		if (mFaceListAdapter==null) {
			EmojiSpecies.getInstance();
			// getInstance is called first so the static page list is read after the singleton
			// exists.
			final ArrayList mEmoPages=EmojiSpecies.mEmoPages;
			UyiCommonCallBack faceGridCallBack=new UyiCommonCallBack() {
				
				@Override
				public void commonCallback(boolean isSuccess, String resTag,String identifyContent) {
					switch (resTag) {
					// This tag acts as the delete key. Every other tag is parsed with
					// Integer.parseInt, so it must be numeric or parsing throws.
					case "2130838275":
						mChatroomActivityHolder.send_msg.onKeyDown(
								KeyEvent.KEYCODE_DEL, new KeyEvent(
										KeyEvent.ACTION_DOWN,
										KeyEvent.KEYCODE_DEL));
						break;
					default:
						insertIcon(SwitcheSpan.getEmojiResIdTo16(resTag),
								Integer.parseInt(resTag));
						break;
					}
				}
			};
			mFaceListAdapter=new FaceListAdapter(this, mEmoPages,faceGridCallBack);
		}
		ChildViewPagerView mPager  = (ChildViewPagerView)findViewById(R.id.chatroom_viewpager);
		mPager.setAdapter(mFaceListAdapter);
		mPager.setCurrentItem(0);
		mPager.setPageMargin(0);
		mPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Only pages 0 and 1 update the two indicator dots; any other page leaves them as
				// they were.
				if (position==0) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_select);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
				}else if (position==1) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_select);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		mChatroomCaromLogic = ChatroomCaromLogic.getInstance(this, mChatroomRsEntity,mLoginEntity,new ChatroomCaromCallBack() {
			
			@Override
			public void caromCallBack(ChatroomCaromEntity mEntity) {
				// Existing image views are cleared before the combo gift is sent again, then
				// message 24 is posted with no delay.
				mChatroomActivityHolder.hdgift_rl.removeImageViews();
				handlerSendGiftMessage(mEntity.mCount, mEntity.mSendTo, mEntity.mGoodsListEntity, mEntity.sendGiftByTypeRs,mEntity.mCaromCount);
				sendHandlerMessage(null, 24, 0l);
			}
		});
		RelativeLayout animalLayout=(RelativeLayout)findViewById(R.id.chatroom_giftanmi_layout);
		mChatroomGiftAnmiLogic=new ChatroomGiftAnmiLogic(this, animalLayout);
		// Both animation logics are built on the same layout id, so they draw into one container.
		RelativeLayout gestureLayout=(RelativeLayout)findViewById(R.id.chatroom_giftanmi_layout);
		gestureGiftAnimalLLogic = new ChatroomGiftAnmiLogic(this, gestureLayout);
		ChatroomVideoViewEntity mEntity=getChatroomVideoViewEntity();
		UyiCommonCallBack commonCallBack=new UyiCommonCallBack() {
			
			@Override
			public void commonCallback(boolean isSuccess, String resTag,String identifyContent) {
				// The gift popup is dismissed only on a failed callback carrying SelfEvent.
				if (!isSuccess&&!TextUtils.isEmpty(identifyContent)&&identifyContent.equals(SendGiftPopView.SelfEvent)) {
					if (sendGiftPopView!=null&&sendGiftPopView.isShowing()) {
						sendGiftPopView.dismis();
					}
				}
				// A new screen type goes to the tabs, both gift animations and the popular-love
				// logic, but only when mChatroomTabsLogic exists.
				if (isSuccess&&!TextUtils.isEmpty(resTag)) {
					if (mChatroomTabsLogic!=null) {
						mChatroomTabsLogic.changeScreenPublicMessage(resTag);
						mChatroomGiftAnmiLogic.setScreenType(resTag);
						gestureGiftAnimalLLogic.setScreenType(resTag);
						mPopularLoveLogic.setScreenType(resTag);
					}
				}
			}
		};
		UyiChatroomAttentionCallback chatroomAttentionCallBack=new UyiChatroomAttentionCallback() {
			
			@Override
			public void addAttentionResult(boolean isSuccess, String info,
					final FriendAttendEntity friendEntity) {
				// Any non-empty info marks the anchor as followed, even when friendEntity is null.
				if (!TextUtils.isEmpty(info)) {
					mChatroomVideoViewLogic.setIsAttention();
				}
				if (friendEntity!=null) {
					// Balloon data and the public "followed" message need info "1"; the message
					// additionally needs isFAttention "1".
					if (!TextUtils.isEmpty(info)&&info.equals("1")) {
						if (mPopularLoveLogic!=null) {
							mPopularLoveLogic.setAwardBallonData(friendEntity.blist);
						}
						if ("1".equals(friendEntity.isFAttention)) {
							sendPublicMessage("关注了主播");
						}
					}
					// Level changes apply only on success and only with a non-null friendEntity.
					if (isSuccess) {
						d_levelChage(friendEntity.d_clevel, friendEntity.d_blevel);
					}
				}
			}
		};
		UyiLiveInterface.VideoPlayAreaCallBack mVideoPlayAreaCallBack = new UyiLiveInterface.VideoPlayAreaCallBack() {
			@Override
			public void videoCompletion() {
				//视频播放完后，通知车位逻辑离开号位
				if (mCarPositionPopLogic!=null){
					mCarPositionPopLogic.requestParOrleave("-1","2");
				}
			}
		};
		mChatroomVideoViewLogic=new ChatroomVideoViewLogic(this, mEntity, commonCallBack,chatroomAttentionCallBack,mVideoPlayAreaCallBack);
		new KeyboardChangeListener(this)
		.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {

			@Override
			public void onKeyboardChange(boolean isShow, int keyboardHeight) {
				// Orientation 1 is portrait. With the keyboard up in portrait and a video type
				// other than "2", the edit box is marked raised and message 16 is posted.
				if (isShow&&getResources().getConfiguration().orientation == 1&&(!"2".equals(mChatroomVideoViewLogic.getCurrentType()))) {
					mChatroomVideoViewLogic.setIsUpEditText(true);
					mHandler.sendEmptyMessage(16);
				}else {
					mChatroomVideoViewLogic.setIsUpEditText(false);
					// When the keyboard hides, message 16 is posted for chat type 101 or a
					// finished video; otherwise message 8 is posted.
					if (mChatroomTabsLogic.getCurrentChatType()==101) {
						mHandler.sendEmptyMessage(16);
					}else if (mChatroomVideoViewLogic.getIsVideoCompletion()) {
						mHandler.sendEmptyMessage(16);
					}else {
						mHandler.sendEmptyMessage(8);
					}
				}
			}
		});
		mChatroomActivityHolder.hide_chatroomend_view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mChatroomActivityHolder.send_msg.setCursorVisible(false);
					mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
					break;
				}
				// While the keyboard is up, a touch only closes it and is consumed.
				if (mChatroomVideoViewLogic.getIsUpEditText()) { // 当键盘存在时，应该收起键盘
					SystemControllerUtil.getInstance(ChatroomActivity.this)
							.shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
					return true;
				}else if ((isHeaderPage)&&mChatroomActivityHolder.chatroom_face_layout.getVisibility()!=View.VISIBLE&&mChatroomActivityHolder.multifunction_layout.getVisibility()!=View.VISIBLE) {
					return false;
				}else {
					// 其它面板一旦被打开，则关闭
					mHandler.sendEmptyMessage(8);
					mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
					mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
					mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
					// After panels close, isHeaderPage is set, so the next touch passes through
					// unless a panel reopens.
					isHeaderPage=true;
					return true;
				}
			}
		});
		findViewById(R.id.chatroom_share_img).setOnClickListener(this);
		//服务器未开启兑换功能时隐藏兑换入口
		if (mLoginEntity!=null){
			if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)){
				mChatroomActivityHolder.exchange_layout.setVisibility(View.GONE);
			}
		}
	}


}
