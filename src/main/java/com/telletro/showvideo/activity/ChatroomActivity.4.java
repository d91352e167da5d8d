package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.callback.UyiIsEnterChatroomCallBack;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomMessageManager;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.AnchorInfoEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.packet.Message;

/**
 * Chat room screen. It handles room entry, kicking, a switch to another anchor's stream after an
 * optional countdown, and batched public-chat messages.
 */
@TargetApi(11)
public class ChatroomActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic,UyiLiveInterface.IRelieveCloaking{
	protected ChatroomRsEntity mChatroomRsEntity;
	protected Handler mHandler;
	protected ChatroomActivityHolder mChatroomActivityHolder;
	protected LinkedBlockingQueue<String> mPublicMessageList;//公聊消息队列
	public MyDialog mMyDialog;
	protected ChatroomMessageManager mMessageManager;
	protected SendGiftPopView sendGiftPopView;
	protected ChatroomVideoViewLogic mChatroomVideoViewLogic;
	protected ChatroomTabsLogic mChatroomTabsLogic;
	private ChatroomMessageThread mMessageThread;
	protected PopularLoveLogic mPopularLoveLogic;
	public static  boolean  isPressEnter = true;
	protected ChatroomCaromLogic mChatroomCaromLogic;
	protected String type;
	protected String redEnvelopesMessage;
	private boolean isRoomSeparate;
	
	protected IsEnterChatroomEntity mIsEnterChatroomEntity;
    private CountDownTimer countDownTimer;//倒计时
    private LoginEntity mLoginEntity;
    private String mD_CLevel;
    private String mD_BLevel;
    

    /**
     * 进入其它房间
     * @param crs
     * @param message
     */
    private void enterOtherRoom(ChatroomRsEntity crs,String message) {
        // Entering the room already open does nothing.
        if(mChatroomRsEntity.roomid.equals(crs.roomid)){
        	return;
        }else{
        	ChatroomSeparateEntity mChatroomSeparateEntity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();	
    		// If the detached service is playing the target room, it is stopped so the room does
    		// not play twice.
    		if(mChatroomSeparateEntity!=null&&mChatroomSeparateEntity.mChatroomRs!=null&&mChatroomSeparateEntity.mChatroomRs.roomid.equals(crs.roomid))
    			stopService(new Intent(ChatroomActivity.this, ChatroomSeparateService.class));
    		finish();
    		mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
            // isPressEnter is static, so the flag is shared by every instance, including the one
            // started next.
            isPressEnter = false;
            Intent intent = new Intent();
            // Type "2" rooms open in LivePlayActivity; all others reopen this activity.
            if(!TextUtils.isEmpty(crs.roomtype)&&"2".equals(crs.roomtype)){
            	intent.setClass(this, LivePlayActivity.class);
            }else{
            	intent.setClass(this, ChatroomActivity.class);
            }
            intent.putExtra("chatroomRs", crs);
            if(!TextUtils.isEmpty(message))
            	intent.putExtra("message", message);
            startActivity(intent);
        }
    }
	protected void isEnterRoomHandler() {
		mMessageManager.setPulicMessage(mPublicMessageList, 100001);
		mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
		ChatroomUtil.getInstance(ChatroomActivity.this,mChatroomRsEntity)
		 .setType(type)
		 .requestIsEnterChatroom(new UyiIsEnterChatroomCallBack() {
			
			@Override
			public void isEnterCallback(boolean isSuccess, String successDes,
					final IsEnterChatroomEntity entity) {
				// Type "2" rooms are shown by LivePlayActivity, so the entry is handed over
				// together with type and the red-envelope message.
				if("2".equals(entity.roomtype)){
					mChatroomRsEntity.roomtype=entity.roomtype;
					Intent intent = new Intent(ChatroomActivity.this, LivePlayActivity.class);
					intent.putExtra("type", ChatroomActivity.this.type);
					intent.putExtra("message", redEnvelopesMessage);
					intent.putExtra("chatroomRs", mChatroomRsEntity);
					startActivity(intent);
					finish();
				}else{
					// A successful result here means this user is kicked from the room, so the
					// activity closes after the toast.
					if(isSuccess){
						/**踢人*/
						ChatroomUtil.getInstance(ChatroomActivity.this,mChatroomRsEntity).tichuChatroom(mChatroomRsEntity,true);
						mMyDialog.getToast(getApplicationContext(), successDes);
						finish();
					}else{

						/**正常进入房间*/
						boolean isCanPushing = initEnterRoomTip(entity);
						if (isCanPushing) {
							//准备切换直播
							mIsEnterChatroomEntity = entity;
							startChangePlayLink(entity.akey);
							//计算倒计时
							if(CommonData.isNumeric(entity.ntime)){
								int time = Integer.valueOf(entity.ntime);
								if(time>0){
									startCountDown(entity.nkey,entity.ntime);
								}
							}
							
							//设置人数线
							mChatroomTabsLogic.setPersonNumline(entity.startcount);
							setIsEnterChatroomInfo(entity);
							createMultiUserChat("3");
							/**如果账号之前在某个房间则把之前的房间踢掉*/
							ChatroomUtil.getInstance(ChatroomActivity.this,mChatroomRsEntity).tichuChatroom(mChatroomRsEntity,false);
							// A limit of "-1" leaves the input unrestricted. "50" caps send_msg at
							// 50 characters.
							if(entity.r_auth!=null&&!"-1".equals(entity.r_auth.limit)&&CommonData.isNumeric(entity.r_auth.limit)){
								int limit = Integer.valueOf(entity.r_auth.limit);
								InputFilter[] filters = {new InputFilter.LengthFilter(limit)};
								mChatroomActivityHolder.send_msg.setFilters(filters);
							}
							if(entity.r_auth!=null){//设置送心
								mPopularLoveLogic.sendPopularLove(entity.r_auth.btime, entity.r_auth.bcount);
							}
							if(mPopularLoveLogic!=null)
								mPopularLoveLogic.updataIsVBalloon(entity.isvballoon);
							if(mPopularLoveLogic!=null)
								mPopularLoveLogic.setAwardBallonData(entity.blist);
							if(mChatroomVideoViewLogic!=null){
								ChatroomUtil.getInstance(ChatroomActivity.this,mChatroomRsEntity).saveFriendInfo(mChatroomRsEntity, entity.isattention);
								mChatroomVideoViewLogic.setIsAttention();
							}
							//设置头像
							Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mChatroomRsEntity.userimage)
					    	.error(R.drawable.default_visitor)
					        .into(mChatroomActivityHolder.small_header_imageview);
						}
					}					
				} 

				// The room type reported by the server is stored in every branch, including after
				// finish().
				mChatroomRsEntity.roomtype = entity.roomtype;

			}
		});
	}
	
	/**
	 * 开始倒计时
	 * @param anchorInfoEntity  倒计时结束后切换到的主播信息
	 * @param ntime  倒计时时间 秒
	 */
	private void startCountDown(final AnchorInfoEntity anchorInfoEntity,String ntime){		
		Log.e("切换", "倒计时时间=="+ntime);
		if(CommonData.isNumeric(ntime)){
			final int time = Integer.valueOf(ntime);
			if(time>0){
				final int downTime = time * 1000;

				final TypedArray  typedArray = ChatroomActivity.this.getResources().obtainTypedArray(R.array.countdown);
				
				// Only one countdown may run; a new one replaces any timer still pending.
				if(countDownTimer!=null){
					countDownTimer.cancel();
				}
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mChatroomActivityHolder.countdown_iv.setVisibility(View.VISIBLE);
						
						// The timer is built inside the posted runnable, so its callbacks run on
						// mHandler's thread, which also updates the countdown image. For example,
						// ntime "5" gives downTime 5000 ms with one tick per second.
						countDownTimer = new CountDownTimer(downTime, 1000) {
						    @Override
						    public void onTick(long millisUntilFinished) {
						    	if(typedArray!=null){
						    		int size = typedArray.length();
						    		// Whole seconds left pick the frame from R.array.countdown, so
						    		// 4999 ms picks index 4. An index at or past the array length
						    		// keeps the current background.
						    		int subIndex = (int) (millisUntilFinished/1000);
						    		if(subIndex<size)
						    			mChatroomActivityHolder.countdown_iv.setBackgroundDrawable(typedArray.getDrawable(subIndex));
						    		Log.e("切换", "倒计时=="+String.valueOf(subIndex)+"===millisUntilFinished=="+millisUntilFinished);
						    	}
						    }

						    @Override
						    public void onFinish() {
						    	mChatroomActivityHolder.countdown_iv.setVisibility(View.GONE);
						    	startChangePlayLink(anchorInfoEntity);
						    	
						    	Log.e("切换", "倒计时结束 开始切换");
						    }
						 }.start();
					}
				});

			}else if(time==0){
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mChatroomActivityHolder.countdown_iv.setVisibility(View.GONE);
					}
				});
				
				Log.e("切换", "服务器发送倒计时为"+0);
				startChangePlayLink(anchorInfoEntity);
			}
		}else if(!TextUtils.isEmpty(ntime) && "-1".equals(ntime)){
			//停止播放，清除礼物动画
			mHandler.post(new Runnable() {				
				@Override
				public void run() {
					if(anchorInfoEntity !=null){
						mChatroomRsEntity.roomVedioLink = anchorInfoEntity.a_roomVedioLink;
					}
					mIsEnterChatroomEntity.akey = null;
					mChatroomActivityHolder.countdown_iv.setVisibility(View.GONE);
					//送礼界面主播信息
					if(sendGiftPopView!=null){
						sendGiftPopView.setAkey(null);
					}
					//轮盘界面主播信息
					if(mChatroomCaromLogic!=null){
						mChatroomCaromLogic.restCaromData();
						mChatroomCaromLogic.setAkey(null);//主播信息
					}
					//设置头像
					Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mChatroomRsEntity.userimage)
			    	.error(R.drawable.default_visitor)
			        .into(mChatroomActivityHolder.small_header_imageview);
					mChatroomActivityHolder.name_textview.setText(mChatroomRsEntity.username);
					mChatroomVideoViewLogic.setIsAttention();
					mChatroomVideoViewLogic.releasePlayerVideo();
					mChatroomVideoViewLogic.initVideoViewUI();
				}
			});
		}
	}
	
	/**
	 * 开始准备切换直播 
	 * @param anchorInfoEntity 设置新主播的信息
	 */
	private synchronized void startChangePlayLink(final AnchorInfoEntity anchorInfoEntity){
		if(mChatroomVideoViewLogic==null || anchorInfoEntity == null || TextUtils.isEmpty(anchorInfoEntity.a_roomVedioLink) ||mChatroomRsEntity==null)
			return;
		if(!anchorInfoEntity.a_roomVedioLink.equals(mChatroomRsEntity.roomVedioLink)){
			Log.e("切换", "设置新主播地址");
			//设置room数据
			setFridayRoomInfo(anchorInfoEntity);
			//停止播放，清除礼物动画
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					
					mChatroomActivityHolder.countdown_iv.setVisibility(View.GONE);
					//送礼界面主播信息
					if(sendGiftPopView!=null){
						sendGiftPopView.changeSentToInfo(anchorInfoEntity);
					}
					//轮盘界面主播信息
					if(mChatroomCaromLogic!=null){
						mChatroomCaromLogic.restCaromData();
				}
					//设置头像
					Glide.with(MyApplicationProxy.getInstance().getApplication()).load(anchorInfoEntity.a_headiconurl)
			    	.error(R.drawable.default_visitor)
			        .into(mChatroomActivityHolder.small_header_imageview);
					mChatroomActivityHolder.name_textview.setText(anchorInfoEntity.a_username);
					mChatroomVideoViewLogic.setIsAttention();
					mChatroomVideoViewLogic.releasePlayerVideo();
					mChatroomVideoViewLogic.initVideoViewUI();
				}
			});
		}
	}
	/**
	 * 设置新的主播信息
	 * @param anchorInfo
	 */
	private void setFridayRoomInfo(AnchorInfoEntity anchorInfo){
		
		if(anchorInfo!=null){
		
		Log.e("切换","a_username=="+anchorInfo.a_username);
		Log.e("切换","a_userid=="+anchorInfo.a_userid);
		Log.e("切换","a_roomVedioLink=="+anchorInfo.a_roomVedioLink);
		Log.e("切换","a_role=="+anchorInfo.a_role);
			//切换视频地址
			mChatroomRsEntity.roomVedioLink = anchorInfo.a_roomVedioLink;
			// Fields are copied into the existing akey, creating it if absent, so other holders of
			// that akey see the new anchor.
			if(mIsEnterChatroomEntity!=null){
				//切换akey地址
				if(mIsEnterChatroomEntity.akey==null)
					mIsEnterChatroomEntity.akey = new AnchorInfoEntity();
				mIsEnterChatroomEntity.akey.a_roomVedioLink = anchorInfo.a_roomVedioLink;
				mIsEnterChatroomEntity.akey.a_userid = anchorInfo.a_userid;
				mIsEnterChatroomEntity.akey.a_username = anchorInfo.a_username;
				mIsEnterChatroomEntity.akey.a_talentlevel = anchorInfo.a_talentlevel;
				mIsEnterChatroomEntity.akey.a_richlever = anchorInfo.a_richlever;
				mIsEnterChatroomEntity.akey.a_headiconurl = anchorInfo.a_headiconurl;
				mIsEnterChatroomEntity.akey.a_role = anchorInfo.a_role;
				mIsEnterChatroomEntity.akey.a_roomtype = anchorInfo.a_roomtype;
			}
		}
	}
	
	/**
	 * Decides from o_type whether entry goes on. An empty or unknown type allows entry. "2"
	 * finishes the activity, "4" and "5" only inform the user, and "6" ends the whole process.
	 */
	protected boolean initEnterRoomTip(IsEnterChatroomEntity entity){
		boolean isCanPushing = true;
		if (!TextUtils.isEmpty(entity.o_type)) {
			if ("1".equals(entity.o_type)) {
				isCanPushing = true;
			} else if ("2".equals(entity.o_type)) {
				if (!TextUtils.isEmpty(entity.o_content)) {
					mMyDialog.getToast(ChatroomActivity.this,
							entity.o_content);
				}
				isCanPushing = false;
				finish();
			} else if ("3".equals(entity.o_type)) {
				isCanPushing = true;
			} else if ("4".equals(entity.o_type)) {
				if (!TextUtils.isEmpty(entity.o_content)) {
					mMyDialog.getToast(ChatroomActivity.this,
							entity.o_content);
				}
				isCanPushing = true;
			} else if ("5".equals(entity.o_type)) {
				mMyDialog.getAlertDialog(ChatroomActivity.this,
						entity.o_title, entity.o_content, null, true,
						new UyiCommonCallBack() {
							
							// The dialog result is ignored, and entry goes on regardless.
							@Override
							public void commonCallback(boolean isSuccess,
									String successDes, String failReason) {
								
							}
						});
				isCanPushing = true;
			} else if ("6".equals(entity.o_type)) {
				if (!TextUtils.isEmpty(entity.o_content)) {
					mMyDialog.getToast(ChatroomActivity.this,
							entity.o_content);
				}
				// System.exit ends the process, so the assignment below is never reached.
				System.exit(0);
				isCanPushing = false;
			}
		}
		
		return isCanPushing;
	}
	
	
	protected void setIsEnterChatroomInfo(final IsEnterChatroomEntity entity) {
		createShareData();
		// The levels are read before posting, from the entity stored when entry succeeded.
		if(mIsEnterChatroomEntity!=null){
			mD_CLevel = mIsEnterChatroomEntity.d_clevel;
			mD_BLevel = mIsEnterChatroomEntity.d_blevel;
		}
		runOnUiThread(new Runnable() {

			public void run() {
				if (mIsEnterChatroomEntity != null) {
					if (mChatroomVideoViewLogic != null) {
						mChatroomVideoViewLogic.setIsEnterChatroomEntity(entity);
						if(!TextUtils.isEmpty(entity.tcount)&&CommonData.isNumeric(entity.tcount)){
							try{
								mChatroomVideoViewLogic.settcount(Integer.valueOf(entity.tcount));
							}catch(Exception e){
								
							}
						}
					}
					if("1".equals(mIsEnterChatroomEntity.isrsrate)){
						// The banner width is the screen width less 244 dp, with a height of 32
						// dp. For example, a 1080 px screen at density 3 gives 348 × 96 px.
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(PhoneInformationUtil.getInstance(ChatroomActivity.this).getScreenW()-DipUtils.dip2px(ChatroomActivity.this, 244.0F),DipUtils.dip2px(ChatroomActivity.this, 32.0F));
						mChatroomActivityHolder.upneed_layout.setLayoutParams(lp);
						mChatroomActivityHolder.chatroom_spare.setVisibility(View.VISIBLE);
					}
					addActivityBanner();
					
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.userpopular)){
						mChatroomActivityHolder.ballooncount_chatroom_textview.setText(mIsEnterChatroomEntity.userpopular);
					}
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.tcount)){
						// An unparsable tcount counts as 0. The top-count layout is shown only
						// when the value is above zero.
						int tcount = 0;
						try{
							tcount = Integer.parseInt(mIsEnterChatroomEntity.tcount);
						}catch(NumberFormatException e){
							tcount = 0;
						}
						if(tcount>0){
							mChatroomActivityHolder.topcount_layout.setVisibility(View.VISIBLE);
						}else{
							mChatroomActivityHolder.topcount_layout.setVisibility(View.GONE);
						}
						
						mChatroomActivityHolder.topcount_textview.setText(mIsEnterChatroomEntity.tcount);
					}
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.count)){
						mChatroomRsEntity.count = mIsEnterChatroomEntity.count;
						if(mChatroomTabsLogic!=null){
							mChatroomTabsLogic.setHandlerMessage(2, mChatroomRsEntity.count,0L);
						}
					}
					
					if(!TextUtils.isEmpty(entity.groupid)){
						mChatroomRsEntity.groupid = entity.groupid;
						//贵族广播
						if(mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.groupid)&&mLoginEntity.groupid.equals(entity.groupid))
							mChatroomActivityHolder.sendbroadcast_imageview.setBackgroundResource(R.drawable.chatroom_sendbroadcast_occupy);
					}
					if(!TextUtils.isEmpty(entity.agshortname)){
						mChatroomRsEntity.agshortname = entity.agshortname;
					}
					//添加水印
					if(!TextUtils.isEmpty(entity.watermark)){
						// The watermark is sent as HTML and rendered as styled text.
						mChatroomActivityHolder.watermark_tv.setText(Html.fromHtml(entity.watermark)); 
					}
				}
			}
		});
	}

	private LinkedBlockingQueue<Message> chatroomMessageQueue;
	private boolean isChatroomMessageRun;
	/**处理公聊天相关消息*/
	private void handlerMulitChatroomMessage() {
		
		// The flag stops a second caller from entering while a batch is being handled; it is
		// cleared only at the end, so a call made before then returns at once.
		if(!isChatroomMessageRun){//标记是否正在处理，避免重复进入
			isChatroomMessageRun = true;
		}else{
			return;
		}
		try {
			// Waiting 100 ms lets messages pile up so that one drainTo call handles them as a
			// batch.
			Thread.sleep(100);//处理消息间隔时间
		} catch (InterruptedException e) {
			
		}
		if(chatroomMessageQueue.size()>0){
			ArrayList<Message> chatroomMessageList = new ArrayList<Message>();
			// drainTo moves every message queued so far into the list; messages that arrive while
			// the list is handled stay in the queue for a later pass.
			chatroomMessageQueue.drainTo(chatroomMessageList);
				for (int i = 0; i <chatroomMessageList.size(); i++) {
					handlerChatroomMessage(chatroomMessageList.get(i));
				}
			/**判断槽里面是否还有未处理数据*/
			if(chatroomMessageQueue.size()>0)
				handlerMulitChatroomMessage();
			else{//没有消息的时候挂起
				// With the queue empty, the message thread is suspended until it is resumed.
				if(mMessageThread!=null){
					mMessageThread.suspend();
				}
			}
		}
		
		isChatroomMessageRun = false;
	}
}
