package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.packet.Message;

@TargetApi(11)
public class ChatroomSeparateActivity extends MyMainAcitvity implements
		UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking {

	private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();
	private ChatroomTabsLogic mChatroomTabsLogic;
	private ChatroomVideoViewLogic mChatroomVideoViewLogic;
	private ChatroomActivityHolder mChatroomActivityHolder;
	private ChatroomRsEntity mChatroomRsEntity;

	public MyDialog mMyDialog;

	private Handler mHandler;
	private Timer mTimer;
	private boolean isRunExit = false;
	private boolean isSendMessageTimeOut = true;

	private AnimManageLogic mTopAnimManageLogic = null;
	private AnimManageLogic mBottomAnimManageLogic = null;
	private String type;

	/**
	 * Runs on the thread whose Looper the handler was created with, and dispatches UI updates by
	 * msg.what; unknown codes are ignored.
	 */
	private class RefreshHandler extends Handler {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Send-button countdown: each message re-posts itself one second later with obj minus
			// 1. Starting from 3, the button shows 3, 2, 1 and is re-enabled about 3 seconds
			// later, when obj reaches 0. A non-Integer obj is ignored.
			case 1:
				if (msg.obj instanceof Integer) {
					if (((Integer) msg.obj) > 0) {
						android.os.Message countdname = mHandler
								.obtainMessage();
						countdname.what = 1;
						countdname.obj = (Integer) msg.obj - 1;
						mHandler.sendMessageDelayed(countdname,
								1000);
						mChatroomActivityHolder.send.setEnabled(false);
						mChatroomActivityHolder.send.setText(getString(
								R.string.chatroom_wait_send,
								String.valueOf(msg.obj)));
					} else {
						mChatroomActivityHolder.send.setText(getString(R.string.chatroom_send_msg));
						mChatroomActivityHolder.send.setEnabled(true);
					}
				}
				break;
			case 5:// 踢出房间的消息
				if (msg.obj != null) {
					mMyDialog.getToast(
							ChatroomSeparateActivity.this,
							getString(R.string.chatroom_res_tichuchatroom_nin)
									+ msg.obj
									+ getString(R.string.chatroom_res_tichuchatroom_time));
				}
				// The room is left even when no reason text came with the message; the toast is
				// only skipped.
				finish();
				break;
			case 6:// 禁言
				mMyDialog.getToast(
						ChatroomSeparateActivity.this,
						getString(R.string.chatroom_res_tichuchatroom_nin)
								+ msg.obj
								+ getString(R.string.chatroom_res_banchat));
				// The TimerTask runs on the timer's own thread, not the UI thread. It first fires
				// after 2 s and then every 2 s, taking 2 off the stored BANCHATTIME until it is no
				// longer positive, so 5 becomes 3, 1, then -1.
				mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						String banchatTime = SharePreferenceSave.getInstance(
								ChatroomSeparateActivity.this).getParameterSharePreference("BANCHATTIME");
						// The stored value may be the literal text "null", which must not reach
						// parseInt.
						if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime)) {
							int time = Integer.parseInt(banchatTime);
							if (time > 0) {
								time = time - 2;
								SharePreferenceSave.getInstance(
										ChatroomSeparateActivity.this).saveOnlyParameters("BANCHATTIME",  String.valueOf(time));
							}
						}
					}
				}, 2000, 2000);
				break;
			case 8:
				// On the 101 tab the heart is always hidden. Otherwise it is only shown when it is
				// currently hidden and the room is not a custom-service room; a missing room
				// entity counts as a normal room.
				if (mChatroomTabsLogic.getCurrentChatType() == 101) {
					mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
					mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
				} else {
					if (mChatroomActivityHolder.populer_love_relativelayout.getVisibility()==View.INVISIBLE) {
						if(mChatroomRsEntity == null || !CommonData.isCustomServiceRoom(mChatroomRsEntity.roomid)){ 
							mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.VISIBLE);
							mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.VISIBLE);
						}
						else{
							mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
							mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
						}
					}
				}
				break;
			case 9:// 消息推送的气球数量消息
				// Falls back to 1 balloon when the body is missing, not a String, has fewer than
				// 10 fields, or field 9 is not numeric.
				int mBalloonCount = 1;
				try {
					// Limit -1 keeps trailing empty fields, so field indexes stay fixed even when
					// the last values are blank.
					String[] mMessageBody = ((String) msg.obj).split(
							"@userid", -1);
					mBalloonCount = Integer.parseInt(mMessageBody[9]);
				} catch (Exception e) {
				}
				int count = Integer
						.parseInt(mChatroomActivityHolder.ballooncount_chatroom_textview
								.getText().toString());
				mChatroomActivityHolder.ballooncount_chatroom_textview
						.setText(String.valueOf(count + mBalloonCount));
				break;
			case 12:
				// 切换到聊天tab
				switchClickType(100);
				break;
			case 13:
				isRunExit = false;
				break;
			case 16:// 红心图标消失
				if (mChatroomActivityHolder.populer_love_relativelayout
						.getVisibility() == View.VISIBLE) {
					mChatroomActivityHolder.populer_love_relativelayout
							.setVisibility(View.INVISIBLE);
					mChatroomActivityHolder.populer_love_mongolialayer_layout
							.setVisibility(View.INVISIBLE);
				}
				break;
			case 18:
				resetGiftTotalValue();
				break;
			case 19:
				// 守护播放动画
				if (mChatroomVideoViewLogic != null) {
					String message = (String) msg.obj;
					ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).playGuardianAnmi(
									ChatroomSeparateActivity.this,
									mChatroomRsEntity, message,
									mImageLoader, mOptions);
				}
				break;
			case 20:
				mChatroomActivityHolder.guardiandefault_imageview
						.setVisibility(View.VISIBLE);
				break;
			case 21:
				mChatroomActivityHolder.guardiandefault_imageview
						.setVisibility(View.GONE);
				break;
			case 22:
				final String body = (String) msg.obj;
				String[] bodys = body.split("@userid", -1);
				// Field 8 holds the image to load. Messages without it, or whose image fails or is
				// cancelled, never reach the public list.
				if (bodys.length > 8 && !TextUtils.isEmpty(bodys[8])) {
					mImageLoader.loadImage(bodys[8], mOptions,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									// The same queue instance is handed over each time, so the
									// tabs logic sees every message added so far.
									mPublicMessageList.add(body);
									mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
								}
							});
				}
				break;
			case 23:
				// obj is a delta added to the count shown now. For example, 3 on top of 2 shows 5,
				// and -2 on top of 2 shows 0 and hides the layout. An empty current text or a
				// non-numeric value leaves the display unchanged.
				String topCountStr = (String) msg.obj;
				try {
					if (!TextUtils.isEmpty(topCountStr)) {
						int sendTopCount = Integer.parseInt(topCountStr);
						String mCurrentTopCountStr = mChatroomActivityHolder.topcount_textview
								.getText().toString();
						if (!TextUtils.isEmpty(mCurrentTopCountStr)) {
							int mCurrentTopCount = Integer
									.parseInt(mCurrentTopCountStr);
							if (sendTopCount + mCurrentTopCount > 0)
								mChatroomActivityHolder.topcount_layout.setVisibility(View.VISIBLE);
							else
								mChatroomActivityHolder.topcount_layout.setVisibility(View.GONE);
							mChatroomActivityHolder.topcount_textview
									.setText(String.valueOf(sendTopCount
											+ mCurrentTopCount));
						}
					}
				} catch (NumberFormatException e) {
				}
				break;
			case 24:
				onResume();
				break;
			case 25:
				String dialogBody = (String) msg.obj;
				if(!TextUtils.isEmpty(dialogBody)){
					String[] dialogBodys = dialogBody.split("@userid",-1);
					// Needs at least 4 fields, because fields 2 and 3 feed the dialog text.
					if(dialogBodys.length>=4&&mMyDialog!=null){
						mMyDialog.getAlertDialog(ChatroomSeparateActivity.this,true, dialogBodys[2],dialogBodys[3],getString(R.string.chatroom_res_iknow),new UyiCommonCallBack(){
							@Override
                            public void commonCallback(boolean isSuccess,
                                    String successDes, String failReason) {
	                            
                            }});
					}
					
				}
				break;
			case 26:
				isSendMessageTimeOut = true;
				break;
			case 28:// 座驾动画
				ChatroomAnimTrailEntity mChatroomAnimTrailEntity = (ChatroomAnimTrailEntity) msg.obj;
				// Only car type 2 for type 1, or any type 2 or 3, is animated, and only when an
				// image is given.
				if (mChatroomAnimTrailEntity != null
						&& (("1".equals(mChatroomAnimTrailEntity.type) && "2"
										.equals(mChatroomAnimTrailEntity.cartype))
								|| "2".equals(mChatroomAnimTrailEntity.type) || "3".equals(mChatroomAnimTrailEntity.type))
						&& !TextUtils
								.isEmpty(mChatroomAnimTrailEntity.carbimage)) {
					// Uses the application context, so the load is not bound to this activity's
					// lifecycle.
					Glide.with(
							MyApplicationProxy.getInstance().getApplication())
							.load((CommonData.isNumeric(mChatroomAnimTrailEntity.carbimage)) ? Integer.parseInt(mChatroomAnimTrailEntity.carbimage) : mChatroomAnimTrailEntity.carbimage)
							.into(new SimpleTarget<GlideDrawable>() {
								@Override
								public void onResourceReady(
										GlideDrawable resource,
										GlideAnimation<? super GlideDrawable> glideAnimation) {
									if(mChatroomAnimTrailEntity.isTopAnim){
										mChatroomActivityHolder.single_gift_anim_iv
										.setBackgroundDrawable(resource);
										RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
												resource.getIntrinsicWidth(),
												resource.getIntrinsicHeight());
										mChatroomActivityHolder.single_gift_anim_iv
												.setLayoutParams(lp);
										mTopAnimManageLogic
												.startAnim(
														mChatroomActivityHolder.single_gift_animl_area_rl,
														mChatroomActivityHolder.single_gift_anim_iv,
														mChatroomAnimTrailEntity.list);
									}else{
										// The bottom animation plays only on the 100 tab; on other
										// tabs the loaded image is dropped.
										if(mChatroomTabsLogic.getCurrentChatType() == 100){
											mChatroomActivityHolder.enter_room_anim_iv
											.setBackgroundDrawable(resource);
											RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
													resource.getIntrinsicWidth(),
													resource.getIntrinsicHeight());
											mChatroomActivityHolder.enter_room_anim_iv
													.setLayoutParams(lp);
											mBottomAnimManageLogic.startAnim(
													mChatroomActivityHolder.enter_room_animal_bottom_rl,
													mChatroomActivityHolder.enter_room_anim_iv,
													mChatroomAnimTrailEntity.list);
										}
									}
								}
							});
				}
				break;
			default:
				break;
			}
		};
	}

	private class ChatroomMessageThread implements Runnable {

		private boolean mRunning = false;
		private boolean mWaiting = false;
		private Thread mThread;
		private ChatroomShareLogic.ShartHolder mShartHolder;
		private String mType;

		public ChatroomMessageThread(String type) {
			mType = type;
			mThread = new Thread(this);
		}

		public void start() {
			// Must be true before the thread starts, or run() would exit on its first check.
			mRunning = true;
			mThread.start();

		}

		/**
		 * Only sets the flag. The worker blocks at the top of its next loop pass, not immediately.
		 */
		public void suspend() {
			if (!mWaiting) {
				synchronized (this) {
					mWaiting = true;
				}
			}
		}

		public void resume() {
			if (mWaiting) {
				synchronized (this) {
					mWaiting = false;
					notifyAll();
				}
			}
		}

		/**
		 * A suspended worker only notices stop after resume wakes it.
		 */
		public void stop() {
			if (mRunning) {
				synchronized (this) {
					mRunning = false;
				}
			}
		}

		@Override
		public void run() {
			while (true) {
				try {
					synchronized (this) {
						if (!mRunning) {
							break;
						}
						if (mWaiting) {
							this.wait();
						}
					}
					execute();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		private void execute() {
			// Re-checked because the flags can change after the lock in run() is released. Only
			// type "1" does any work.
			if (mRunning && !mWaiting) {
				if ("1".equals(mType)) {// 处理消息
					handlerMulitChatroomMessage();
				}
			}
		}
	}

}
