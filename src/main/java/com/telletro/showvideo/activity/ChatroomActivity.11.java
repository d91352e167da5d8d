package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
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

// 聊天室界面
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomActivity extends MyMainAcitvity  implements UyiGuardianPopLogic.IUyiGuardianPopLogic,UyiLiveInterface.IRelieveCloaking
{

	protected ChatroomActivityHolder mChatroomActivityHolder;

	protected ChatroomRsEntity mChatroomRsEntity;
	protected Handler mHandler;
	private class RefreshHandler extends Handler {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 9:
					int mBalloonCount=1;
					try {
						// Field 9 of the "@userid"-separated body is the balloon count. The -1
						// limit keeps trailing empty fields so the indexes stay in place. If the
						// field is missing or not a number, the count stays 1.
						mBalloonCount=Integer.parseInt(((String)msg.obj).split("@userid",-1)[9]);
					}catch (Exception e){

					}

					// The counter text must already hold an integer, since its parse is not
					// guarded. For example, text "4" plus a count of 3 shows "7".
					int count=Integer.parseInt(mChatroomActivityHolder.ballooncount_chatroom_textview.getText().toString());
					mChatroomActivityHolder.ballooncount_chatroom_textview.setText(String.valueOf(count+mBalloonCount));
					break;
				case 20:
					mChatroomActivityHolder.guardiandefault_imageview.setVisibility(View.VISIBLE);
					break;
				case 24:
					onResume();
					break;
				case 23:
					String pcountStr = (String) msg.obj;
					try {

						if (!TextUtils.isEmpty(pcountStr)) {

							int sendPcount = Integer.parseInt(pcountStr);
							String mCurrentPcountStr = mChatroomActivityHolder.topcount_textview.getText()
									.toString();
							if (!TextUtils.isEmpty(mCurrentPcountStr)) {
								int mCurrentPcount = Integer.parseInt(mCurrentPcountStr);
								// The layout shows only while the summed count is above zero. For
								// example, current 5 with a sent value of -5 gives 0 and hides it.
								if(sendPcount+mCurrentPcount>0){
									mChatroomActivityHolder.topcount_layout.setVisibility(View.VISIBLE);
								}
								else{
									mChatroomActivityHolder.topcount_layout.setVisibility(View.GONE);
								}
								if(mChatroomVideoViewLogic!=null){

									mChatroomVideoViewLogic.settcount(sendPcount+mCurrentPcount);
								}
								mChatroomActivityHolder.topcount_textview.setText(String.valueOf(sendPcount+mCurrentPcount));
							}
						}
					} catch (NumberFormatException e) {
					}
					break;
				case 21:
					mChatroomActivityHolder.guardiandefault_imageview.setVisibility(View.GONE);
					break;
				case 25:
					String dialogBody = (String) msg.obj;
					if(!TextUtils.isEmpty(dialogBody)){
						String dialogBodys[] = dialogBody.split("@userid", -1);
						// Fields 2 and 3 feed the dialog, so at least four fields are required.
						if(dialogBodys.length >=4){
							if (mMyDialog != null) {
								mMyDialog.getAlertDialog(ChatroomActivity.this, true, dialogBodys[2], dialogBodys[3], getString(
										R.string.chatroom_res_iknow), new UyiCommonCallBack() {

									@Override
									public void commonCallback(boolean isSuccess, String successDes, String failReason) {
									}
								});

							}
						}

					}
					break;
				case 22:
					String body = (String) msg.obj;
					String[] bodys = body.split("@userid", -1);

					// This runs only when field 8 is present and non-empty. The body is queued
					// only after the image load ends, whether it succeeds or fails. A cancelled
					// load never queues it.
					if(bodys.length > 8 && !TextUtils.isEmpty(bodys[8])){
						mImageLoader.loadImage(bodys[8], mOptions, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								mPublicMessageList.add(body);
								mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								mPublicMessageList.add(body);
								mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
					}

					break;
				case 1:

					// Each tick posts itself again one second later with the value lowered by one,
					// and the button shows the value that arrived. Starting at 3, the button shows
					// 3, 2, 1 and is enabled again when 0 arrives, three seconds later.
					if(msg.obj instanceof Integer){
						int time=((Integer)msg.obj).intValue();
						if (time> 0) {
							android.os.Message message=mHandler.obtainMessage();
							message.what=1;
							message.obj=--time;
							mHandler.sendMessageDelayed(message,1000);
							mChatroomActivityHolder.send.setEnabled(false);
							mChatroomActivityHolder.send.setText(getString(
									R.string.chatroom_wait_send, String.valueOf(msg.obj)));
						}else{
							mChatroomActivityHolder.send.setText(getString(
									R.string.chatroom_send_msg));
							mChatroomActivityHolder.send.setEnabled(true);
						}
					}
					break;
				case 18:

					resetGiftTotalValue();
					break;


				case 29:
					if(mTopAnimManageLogic!=null){

						mTopAnimManageLogic.closeAnim();
					}
					break;

				case 28:
					final ChatroomAnimTrailEntity mChatroomAnimTrailEntity=(ChatroomAnimTrailEntity)msg.obj;
					// Only type "1" with cartype "2", or type "2" or "3", gets an animation. A
					// null entity is ignored.
					if(mChatroomAnimTrailEntity!=null&&(("1".equals(mChatroomAnimTrailEntity.type)&&"2".equals(mChatroomAnimTrailEntity.cartype))||"2".equals(mChatroomAnimTrailEntity.type)||"3".equals(mChatroomAnimTrailEntity.type))){
						if(!TextUtils.isEmpty(mChatroomAnimTrailEntity.carbimage)){
							// A numeric carbimage is loaded as an int resource id, and any other
							// value as a string source. The application context is used for the
							// Glide request.
							Glide.with(MyApplicationProxy.getInstance().getApplication()).load(CommonData.isNumeric(mChatroomAnimTrailEntity.carbimage)?Integer.parseInt(mChatroomAnimTrailEntity.carbimage):mChatroomAnimTrailEntity.carbimage).into(new SimpleTarget<GlideDrawable>() {
								@Override
								public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
									if(mChatroomAnimTrailEntity.isTopAnim){
										mChatroomActivityHolder.single_gift_anim_iv.setBackgroundDrawable(resource);
										RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(),resource.getIntrinsicHeight());
										mChatroomActivityHolder.single_gift_anim_iv.setLayoutParams(lp);
										mTopAnimManageLogic.startAnim(mChatroomActivityHolder.single_gift_animl_area_rl,mChatroomActivityHolder.single_gift_anim_iv,mChatroomAnimTrailEntity.list);
									}
									else{
										// The bottom animation plays only while chat type 100 is
										// current. Otherwise the loaded image is dropped.
										if(mChatroomTabsLogic.getCurrentChatType()==100){
											mChatroomActivityHolder.enter_room_anim_iv.setBackgroundDrawable(resource);
											RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(),resource.getIntrinsicHeight());
											mChatroomActivityHolder.enter_room_anim_iv.setLayoutParams(lp);
											mBottomAnimManageLogic.startAnim(mChatroomActivityHolder.enter_room_animal_bottom_rl,mChatroomActivityHolder.enter_room_anim_iv,mChatroomAnimTrailEntity.list);
										}

									}

								}
							});
						}

					}
					break;
				case 12:
					switchClickType(100);
					break;
				case 19:
					if(mChatroomVideoViewLogic!=null){
						ChatroomUtil.getInstance(ChatroomActivity.this,mChatroomRsEntity).playGuardianAnmi(ChatroomActivity.this,mChatroomRsEntity,(String)msg.obj,mImageLoader,mOptions);
					}
					break;
				case 27:
					isEnterRoomHandler();
					break;
				case 5:
					if (msg.obj != null) {
						mMyDialog.getToast(ChatroomActivity.this, getString(R.string.chatroom_res_tichuchatroom_nin)
								+ msg.obj + getString(R.string.chatroom_res_tichuchatroom_time));
					}
					// The activity finishes even when no time was sent and no toast is shown.
					finish();
					break;
				case 6:
					mMyDialog.getToast(ChatroomActivity.this, getString(R.string.chatroom_res_tichuchatroom_nin)
							+ msg.obj + getString(R.string.chatroom_res_banchat));
					// Every 2 seconds the stored BANCHATTIME drops by 2 until it is no longer
					// positive. For example, 5 goes to 3, then 1, then -1. This work runs on the
					// Timer thread, not the UI thread.
					mTimer = new Timer();
					mTimer.schedule(new TimerTask() {
						@Override
						public void run() {

							String strbantime = SharePreferenceSave.getInstance(ChatroomActivity.this)
									.getParameterSharePreference("BANCHATTIME");
							if ((!TextUtils.isEmpty(strbantime)) && (!"null".equals(strbantime))) {
								int bantime = Integer.parseInt(strbantime);
								if (bantime > 0) {
									bantime = bantime - 2;
									SharePreferenceSave.getInstance(ChatroomActivity.this).saveOnlyParameters(
											"BANCHATTIME", String.valueOf(bantime));
								}
							}
						}
					}, 2000, 2000);
					break;
				case 13:
					isRunExit = false;
					break;
				case 16:
					if (mChatroomActivityHolder.populer_love_relativelayout.getVisibility() == View.VISIBLE) {
						mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
						mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
					}
					break;
				case 8:
					// Chat type 101 always hides the layer. Otherwise it is shown only from
					// INVISIBLE and never in a custom service room.
					if(mChatroomTabsLogic.getCurrentChatType()==101){
						mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
						mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
					}else{
						if (mChatroomActivityHolder.populer_love_relativelayout.getVisibility() == View.INVISIBLE) {
							if (mChatroomRsEntity != null && CommonData.isCustomServiceRoom(mChatroomRsEntity.roomid)) {
								mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
								mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
							} else {
								mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.VISIBLE);
								mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.VISIBLE);
							}
						}
					}
					break;
				default:
					break;
			}
		}
	};

	protected LinkedBlockingQueue<String> mPublicMessageList;

	private Timer mTimer;


	private boolean isRunExit;


	protected String type;

	protected ChatroomVideoViewLogic mChatroomVideoViewLogic;

	protected ChatroomTabsLogic mChatroomTabsLogic;


	public MyDialog mMyDialog;





	private AnimManageLogic mTopAnimManageLogic;
	private AnimManageLogic mBottomAnimManageLogic;
	/**
	 * 多线程聊天室消息
	 * @ClassName: ChatroomMessageThread
	 *
	 */
	private class ChatroomMessageThread implements Runnable
	{
		private boolean mRunning = false;
		private boolean mWaiting = false;
		private Thread mThread;
		private String mType;

		public ChatroomMessageThread(String type)
		{
			mType = type;
			// The thread is created here but does not run until start is called.
			mThread = new Thread(this);
		}


		public void start()
		{
			mRunning = true;
			mThread.start();
		}


		public void suspend()
		{
			if (!mWaiting)
			{
				synchronized (this)
				{
					mWaiting = true;
				}
			}
		}


		public void resume()
		{
			if (mWaiting)
			{
				synchronized (this)
				{
					mWaiting = false;
					notifyAll();
				}
			}
		}


		public void stop()
		{
			if (mRunning)
			{
				synchronized (this)
				{
					mRunning = false;
				}
			}
		}

		@Override
		public void run()
		{
			while (true)
			{
				try
				{
					synchronized (this)
					{
						if (!mRunning)
						{
							break;
						}
						if (mWaiting)
						{
							// After being woken, execute checks both flags again before doing any
							// work.
							wait();
						}
					}
					execute();
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}

		}


		private void execute()
		{
			if (mRunning && !mWaiting)
			{
				// Only type "1" does any work. Other types pass through execute with no action.
				if ("1".equals(mType))
				{
					handlerMulitChatroomMessage();
				}
			}
		}
	}




}
