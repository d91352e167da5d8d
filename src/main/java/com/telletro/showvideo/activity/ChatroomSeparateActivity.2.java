package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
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
 * 直播间
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomSeparateActivity extends MyMainAcitvity implements
		UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking {
	private PopularLoveLogic mPopularLoveLogic;// 超人气
    private ChatroomActivityHolder mChatroomActivityHolder;
    private ChatroomRsEntity mChatroomRsEntity;
    private boolean isHeaderPage = true;
	private LoginEntity mLoginEntity;
	public MyDialog mMyDialog;
	private Button chatroom_gift_btn;
	private ChatroomTabsLogic mChatroomTabsLogic;
	private ChatroomCaromLogic mChatroomCaromLogic;
	private ChatroomVideoViewLogic mChatroomVideoViewLogic;
	private FaceListAdapter mFaceListAdapter;
	private CarPositionPopLogic mCarPositionPopLogic;
	private UyiGuardianPopLogic mUyiGuardianPopLogic;
	private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
	private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
	private Handler mHandler;

	/**
	 * Callbacks registered here read fields such as mHandler, mMyDialog, mPopularLoveLogic and
	 * mChatroomVideoViewLogic when they fire, not when they are registered. Those fields must be
	 * assigned before the matching events can arrive.
	 */
	private void init(){
        mChatroomActivityHolder= new ChatroomActivityHolder(this);

        // The bar width is the screen width minus 200dp. On a 1080px screen at density 3 that is
        // 1080 - 600 = 480px, with a height of 32dp = 96px.
        int screenLayoutWidth = PhoneInformationUtil.getInstance(this).getScreenW()
				-DipUtils.dip2px(this, 200);
		int layoutHeight = DipUtils.dip2px(this, 32);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenLayoutWidth, layoutHeight);
        mChatroomActivityHolder.upneed_layout.setLayoutParams(lp);

		/**需加载多个联动页面*/
		mChatroomTabsLogic=ChatroomTabsLogic.getInstance(this,mLoginEntity,mChatroomRsEntity, new CollectURLNameCallBack() {
			
			@Override
			public boolean clickableSpan(String URLName) {
				if(!KOStringUtil.getInstance().isNull(URLName)){
						// The limit of -1 keeps trailing empty fields, so field positions stay
						// fixed even when the last fields are blank.
						String[] msgData = URLName.split("@userid",-1);
					if(msgData != null && msgData.length > 1 &&
							("9".equals(msgData[0])||"33".equals(msgData[0]))){
						//房间id#主播id#用户id#图片id@id@音频id@id@文字内容
						//红包：房间id#主播id#用户id#0@userid@0@userid@Id,注：(最后一个@userid是 红包id)
						ChatroomRsEntity mChatroomRsEntity = UyiChatroomFloatLogic
								.getTopMsgChatroomRsEntity(msgData);
						String rederelopeStr = "";
						// Red envelope data is built only when all 29 fields are present. That
						// bound also covers the read of index 16 below. For type "9" the envelope
						// applies only when field 16 is "5"; type "33" always builds it.
						if(msgData.length >= 29 ){
							if ("9".equals(msgData[0])) {
								if ("5".equals(msgData[16])) {
									rederelopeStr = spellSystemRedDeloptData(rederelopeStr,msgData);
								}
								
							}else if("33".equals(msgData[0])){
								rederelopeStr = spellSystemRedDeloptData(rederelopeStr,msgData);
							}
						}
						// Entering another room needs a login and a non-empty third field.
						// rederelopeStr stays empty when the message carries no red envelope.
						if(null != mLoginEntity && URLName.length() > 3){
							if (!TextUtils.isEmpty(msgData[2]) ) {
								enterOtherRoomDialog(mChatroomRsEntity, rederelopeStr);
							}
						}else if(null == mLoginEntity){
							mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.dialog_login));
						}
					}else if(mChatroomVideoViewLogic != null && "0".equals(mChatroomVideoViewLogic.getCurrentType())){
						if (null != mLoginEntity && URLName.equals(mLoginEntity.userid+ConstantUtil.KEY_MYCAR)) {
						
                            if(mCarPositionPopLogic!=null){
                                mCarPositionPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                            }
                            
                        }else{
                        	changePrivateUser(URLName);
                        }
					}
				}
				// Every path returns false.
				return false;
			}

			@Override
			public void touchChattingListView() {
				/**触摸聊天列表时隐藏输入框光标*/
                mChatroomActivityHolder.send_msg.setCursorVisible(false);
                mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
			}
		});
		mChatroomTabsLogic.setGuardianCallBack(new UyiDevoteFragment.DevoteGuardianCallBack() {
			@Override
			public void devoteGuardianCallBack() {
				// 进去守护视图
				if (null != mLoginEntity) {
					// 隐藏所有功能
					shutMultifunction(true);
					// Other features are hidden before the guardian window opens over them.
					mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity,ChatroomSeparateActivity.this);
					mUyiGuardianPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
				} else {
					mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.userinfo_res_unlogin));
				}

			}
		});
		// The unregistered-login view is added once and starts hidden.
		mChatroomActivityHolder.mUnreglogin = UnregloginView.getInstance(this, false).getUnregloginView();
		mChatroomActivityHolder.chatroom_layout.addView(mChatroomActivityHolder.mUnreglogin);
		mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);

        mChatroomActivityHolder.chatroom_face_btn.setOnClickListener(this);//显示表情
        mChatroomActivityHolder.send.setOnClickListener(this);//发送文字信息
		chatroom_gift_btn = (Button)findViewById(R.id.chatroom_gift_btn);
		chatroom_gift_btn.setOnClickListener(this);//显示礼物
		mChatroomActivityHolder.textinput_layout=(LinearLayout) findViewById(R.id.textinput_layout);
        mChatroomActivityHolder.send_msg.setOnClickListener(this);

        // Focus is taken away so the first tap does not enter editing directly. The touch and
        // click listeners below handle the tap instead.
        mChatroomActivityHolder.send_msg.setFocusable(false);//禁止编辑可以把EditText的属性设为focusable false
        mChatroomActivityHolder.send_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    mChatroomActivityHolder.send_msg.setCursorVisible(true);// 再次点击显示光标    
                    mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.ue_reg_unfocus);
                }
                // Returning false leaves the tap to the view's own handling, so the click listener
                // set above still fires.
                return false;
            }
        });
        mChatroomActivityHolder.send_msg.setBackListener(new BackEditText.BackListener() {

			@Override
			public void back(TextView textView) {
                mChatroomActivityHolder.send_msg.setCursorVisible(false);
                mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
			}
		});
        mChatroomActivityHolder.send_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(hasFocus){
					SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).startKeybroad(mChatroomActivityHolder.send_msg);
                    mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.ue_reg_unfocus);
				}else{
                    mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
				}
			}
		});

        mChatroomActivityHolder.send_msg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Exactly one of send and gift is visible: send while there is text, gift when the
				// input is empty.
				if(!TextUtils.isEmpty(s) && s.length()>0){
                    mChatroomActivityHolder.send.setVisibility(View.VISIBLE);
					chatroom_gift_btn.setVisibility(View.GONE);
				}else{
                    mChatroomActivityHolder.send.setVisibility(View.GONE);
					chatroom_gift_btn.setVisibility(View.VISIBLE);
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

        mChatroomActivityHolder.multifunction_btn.setOnClickListener(this);//显示功能键

        mChatroomActivityHolder.openguardian_layout.setOnClickListener(this);
        mChatroomActivityHolder.sendredenvelopes_layout.setOnClickListener(this);
        mChatroomActivityHolder.sendbroadcast_layout.setOnClickListener(this);
        mChatroomActivityHolder.carposition_layout.setOnClickListener(this);
        mChatroomActivityHolder.dropegg_game_layout.setOnClickListener(this);
        mChatroomActivityHolder.indiana_layout.setOnClickListener(this);
        mChatroomActivityHolder.exchange_layout.setOnClickListener(this);
        mChatroomActivityHolder.recharge_layout.setOnClickListener(this);
        mChatroomActivityHolder.change_online_lin.setOnClickListener(this);
        mChatroomActivityHolder.look_userinfo_vw.setOnClickListener(this);// 查看主播资料
		initSuspended();
        mUyiGameViewPopLogic = UyiDropGameViewPopLogic.getInstance(this, mChatroomRsEntity,
                new UyiChatroomFloatCallBack() {
                    @Override
                    public void newParse33Message(String s) {

                    }

                    @Override
                    public void chatroomMessage(String message) {

                    }

                    @Override
                    public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity, String message) {
                        enterOtherRoom(chatroomRsEntity,message);
                    }
                });
		/**初始化表情*/
		if(mFaceListAdapter==null){
			EmojiSpecies.getInstance();
			ArrayList<View> mEmoPages = EmojiSpecies.mEmoPages;
			UyiCommonCallBack faceCallBack = new UyiCommonCallBack() {
				
				@Override
				public void commonCallback(boolean result, String number, String confirmFalge) {
					// This fixed value marks the delete entry of the face pages. Every other value
					// must be a decimal integer, because Integer.parseInt throws on anything else.
					if (number.equals("2130838275")) {
                        // A synthetic KEYCODE_DEL press removes one character or span from the
                        // input, as the keyboard backspace would.
                        mChatroomActivityHolder.send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
					} else {
						insertIcon(SwitcheSpan.getEmojiResIdTo16(number),Integer.parseInt(number));
						}
				}
			};
			mFaceListAdapter = new FaceListAdapter(ChatroomSeparateActivity.this, mEmoPages,faceCallBack);
			}
		ChildViewPagerView mPager = (ChildViewPagerView) findViewById(R.id.chatroom_viewpager);
		mPager.setAdapter(mFaceListAdapter);
		// Only pages 0 and 1 update the two indicator dots; any other position leaves them
		// unchanged.
		mPager.setCurrentItem(0);
		mPager.setPageMargin(0);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(
							R.drawable.face_point_select);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(
							R.drawable.face_point_unselect);
				} else if (position == 1) {
					findViewById(R.id.facestatus1_imageview).setBackgroundResource(
							R.drawable.face_point_unselect);
					findViewById(R.id.facestatus2_imageview).setBackgroundResource(
							R.drawable.face_point_select);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		/**初始化连击逻辑*/
		mChatroomCaromLogic=ChatroomCaromLogic.getInstance(this, mChatroomRsEntity,mLoginEntity,new ChatroomCaromCallBack() {
			
			@Override
			public void caromCallBack(ChatroomCaromEntity mChatroomCaromEntity) {
		        // Pending gift images are cleared before the combined gift is sent. Message 24
		        // follows immediately with no payload.
		        mChatroomActivityHolder.hdgift_rl.removeImageViews();
		        handlerSendGiftMessage(mChatroomCaromEntity.mCount,mChatroomCaromEntity.mSendTo,mChatroomCaromEntity.mGoodsListEntity,mChatroomCaromEntity.sendGiftByTypeRs,mChatroomCaromEntity.mCaromCount);
		    	sendHandlerMessage(null, 24, 0L);
			}
		});
		/**初始化动画赠送逻辑*/
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.chatroom_giftanmi_layout);
		mChatroomGiftAnmiLogic=new ChatroomGiftAnmiLogic(this, layout);

        RelativeLayout gestureLayout = (RelativeLayout) findViewById(R.id.chatroom_giftanmi_layout);
        gestureGiftAnimalLLogic=new ChatroomGiftAnmiLogic(this, gestureLayout);

        //初始化视频播放逻辑
		ChatroomVideoViewEntity chatroomVideoViewEntity=getChatroomVideoViewEntity();
		UyiCommonCallBack tabscallBack=new UyiCommonCallBack() {
			
			@Override
			public void commonCallback(boolean result, String number, String confirmFalge) {
				// The screen type changes only on a successful result with a non-empty value. It
				// is passed on to the tabs, both gift animation logics and the popular-love logic.
				if (result&&!TextUtils.isEmpty(number)) {
					if (null!= mChatroomTabsLogic) {
						mChatroomTabsLogic.changeScreenPublicMessage(number);
                        mChatroomGiftAnmiLogic.setScreenType(number);
                        gestureGiftAnimalLLogic.setScreenType(number);

                        mPopularLoveLogic.setScreenType(number);
                    }
                }
			}
		};
		UyiChatroomAttentionCallback attentionCallBack=new UyiChatroomAttentionCallback() {
			
			@Override
			public void addAttentionResult(boolean result, String isattention, FriendAttendEntity mFriendAttendEntity) {
				if (result) {
					//等级变化
					d_levelChage(mFriendAttendEntity.d_clevel,mFriendAttendEntity.d_blevel);
				}
				// Any non-empty attention flag refreshes the attention state in the video logic.
				// Only "1" also updates balloons and the attention mark.
				if (!TextUtils.isEmpty(isattention)) {
					mChatroomVideoViewLogic.setIsAttention();
				}
				if (!TextUtils.isEmpty(isattention)&&isattention.equals("1")) {
					//超人气 粉丝赠送的气球++
					if(mPopularLoveLogic != null && !TextUtils.isEmpty(mFriendAttendEntity.brcount) && CommonData.isNumeric(mFriendAttendEntity.brcount)){
							String updateResult = mFriendAttendEntity.brcount;
							// award_count stays 0 if parsing fails, for example for a digit string
							// beyond int range, so no balloons are added.
							int award_count = 0;
							try {
								award_count = Integer.valueOf(updateResult);
							} catch (Exception e) {
							}
							if (award_count > 0) {// 如果气球大于0才加
								int hasBalloonNum = mPopularLoveLogic.getCurrentBalloonCount();
								int frameCount = mPopularLoveLogic.getFrameCount();
								mPopularLoveLogic.getCount();
								int mEachTime = mPopularLoveLogic.getEachTime();
								// For example, with 3 balloons shown and brcount "5", this sets 8
								// balloons and keeps the current frame count and per-balloon time.
								mPopularLoveLogic.setBalloonInfo(hasBalloonNum+award_count,frameCount, 20,
										mEachTime);
							}
						}
					mChatroomActivityHolder.chatroom_attention_tv.setText("√");
                    mChatroomActivityHolder.chatroom_attention_tv.setTextColor(getResources().getColor(R.color.ue_main_bg));
                    mChatroomActivityHolder.chatroom_attention_tv.setTextSize(20);
                    mChatroomActivityHolder.chatroom_attention_tv.setBackgroundResource(android.R.color.transparent);
				    // Only the first attention posts a public message; repeat attentions just
				    // update the mark.
				    if("1".equals(mFriendAttendEntity.isFAttention)){//首次关注
				    	 sendPublicMessage("关注了主播");
				    }
				}
			}
		};
		/**视频播放结束后的回调*/
		UyiLiveInterface.VideoPlayAreaCallBack videoPlayAreaCallBack=new UyiLiveInterface.VideoPlayAreaCallBack() {
			
			@Override
			public void videoCompletion() {
                if(mCarPositionPopLogic!=null)mCarPositionPopLogic.requestParOrleave("-1", "2");
            }
		};
		mChatroomVideoViewLogic=new ChatroomVideoViewLogic(this,chatroomVideoViewEntity,tabscallBack,attentionCallBack,videoPlayAreaCallBack);
		/**键盘弹出与收起的联动*/
		KeyboardChangeListener keybrodChanageListener= new KeyboardChangeListener(this);
		keybrodChanageListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {   // 将输入框置顶关键代码
             @Override  
             public void onKeyboardChange(boolean isShow, int keyboardHeight) {  

            	 // The input is raised (message 16) only when the keyboard opens in portrait and
            	 // the video type is not "2". When the keyboard hides, message 16 is still sent
            	 // for chat type 101 or after the video has completed; otherwise message 8 is
            	 // sent.
            	 if(isShow&&
            			 getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                          && !"2".equals(mChatroomVideoViewLogic.getCurrentType())
                          ){
                 	  mChatroomVideoViewLogic.setIsUpEditText(true);
           	    	  mHandler.sendEmptyMessage(16);
            	  }else{
            		  
                 	  mChatroomVideoViewLogic.setIsUpEditText(false);
                 	 if(mChatroomTabsLogic.getCurrentChatType()==101){
            			  mHandler.sendEmptyMessage(16);
            		  }else if(mChatroomVideoViewLogic.getIsVideoCompletion()){
               	    	  mHandler.sendEmptyMessage(16);
               	      }else{
               	    	 mHandler.sendEmptyMessage(8);
               	      }
            	         
            	  }
             }        
		});

        mChatroomActivityHolder.hide_chatroomend_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent ev) {
			
				boolean consume=false;
				if (ev.getAction() == MotionEvent.ACTION_UP) {
                    mChatroomActivityHolder.send_msg.setCursorVisible(false);
                    mChatroomActivityHolder.textinput_layout.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
				}
				// While the keyboard is raised, the first touch only closes it and is consumed.
				// When neither branch applies, false lets the touch reach the views underneath.
				if (mChatroomVideoViewLogic.getIsUpEditText()) {
					SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
					consume=true;
				}else if (!isHeaderPage||mChatroomActivityHolder.chatroom_face_layout.getVisibility()== View.VISIBLE
						||mChatroomActivityHolder.multifunction_layout.getVisibility() == View.VISIBLE) {
					mHandler.sendEmptyMessage(8);
                    mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                    mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
                    mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
					consume=true;
					isHeaderPage=true;
				}
				return consume;
			}
		});

		//右上角分享
		View share = this.findViewById(R.id.chatroom_share_img);
		share.setOnClickListener(this);

		/* 判断是否需要换货 true:开启换货  false:关闭换货 */
		if (null != mLoginEntity) {
			// Without server mark 3 the exchange entry is hidden. When no one is logged in, it
			// keeps its layout visibility.
			if(!CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)){
                mChatroomActivityHolder.exchange_layout.setVisibility(View.GONE);
			}
		}
	};

}
