package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.callback.UyiIsEnterChatroomCallBack;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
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

@TargetApi(11)
public class ChatroomSeparateActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic,UyiLiveInterface.IRelieveCloaking{

	private void enterOtherRoom(ChatroomRsEntity entity,String message){
		// Entering the room already shown does nothing.
		if(!mChatroomRsEntity.roomid.equals(entity.roomid)){//进入不是同一房间
			ChatroomSeparateEntity mChatroomSeparateEntity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
			if(mChatroomSeparateEntity!=null&&mChatroomSeparateEntity.mChatroomRs!=null){
				// When the target room is the one held by ChatroomSeparateService, that service is
				// stopped before this activity is relaunched for it.
				if(mChatroomSeparateEntity.mChatroomRs.roomid.equals(entity.roomid)){//进入分离的房间
					stopService(new Intent(this,ChatroomSeparateService.class));
				}
			}
			finish();
			mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
			ChatroomActivity.isPressEnter=false;
			// A new instance of this activity opens the target room. The "message" extra is added
			// only when it is non-empty.
			Intent intent =new Intent(ChatroomSeparateActivity.this,ChatroomSeparateActivity.class);
			intent.putExtra("chatroomRs", entity);
			if(!TextUtils.isEmpty(message)){
				intent.putExtra("message", message);
			}
			startActivity(intent);
		}
	}
	private ChatroomActivityHolder mChatroomActivityHolder;
	private PopularLoveLogic mPopularLoveLogic;
	private ChatroomTabsLogic mChatroomTabsLogic;
	
	private void isEnterRoomHandler(){
		ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity)
		.setType(type).requestIsEnterChatroom( new UyiIsEnterChatroomCallBack() {
			@Override
			public void isEnterCallback(boolean isSuccess,
					String successDes, IsEnterChatroomEntity entity) {
				// A successful check means the user may not stay. tichuChatroom is called with
				// true, the description is shown, and the activity closes.
				if(isSuccess){
					ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).tichuChatroom( mChatroomRsEntity,true);
					mMyDialog.getToast(getApplicationContext(), successDes);
					finish();
				}else{
					// The room is set up only when initEnterRoomTip returns true. Otherwise it has
					// already finished the activity or ended the process.
					if(initEnterRoomTip(entity)){
						initEnterRoomTip(entity);
						mChatroomTabsLogic.setPersonNumline(entity.startcount);
						setIsEnterChatroomInfo(entity);
						createMultiUserChat();
						ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).tichuChatroom( mChatroomRsEntity,false);
						// A limit of "-1" means no cap. Only a numeric limit sets the send box's
						// maximum length.
						if(entity.r_auth!=null&&!"-1".equals(entity.r_auth.limit)){
							if(CommonData.isNumeric(entity.r_auth.limit)){//是数字类型
								int limit = Integer.valueOf(entity.r_auth.limit);
								mChatroomActivityHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
							}
						}
						if(mPopularLoveLogic!=null&&entity.r_auth!=null)
							mPopularLoveLogic.sendPopularLove(entity.r_auth.btime,entity.r_auth.bcount);
						if(mPopularLoveLogic!=null)
							mPopularLoveLogic.updataIsVBalloon(entity.isvballoon);
						if(mPopularLoveLogic!=null)
							mPopularLoveLogic.setAwardBallonData(entity.blist);
						if(mChatroomVideoViewLogic!=null){
							ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).saveFriendInfo(mChatroomRsEntity,entity.isattention);
							mChatroomVideoViewLogic.setIsAttention();
						}
						Glide.with(ChatroomSeparateActivity.this).load(entity.s_image)
						.error(R.drawable.default_visitor).into(mChatroomActivityHolder.small_header_imageview);
					}	
				}
			}
		});
	}
	private  boolean isRoomSeparate=false;
	public MyDialog mMyDialog;
	private IsEnterChatroomEntity mIsEnterChatroomEntity; 
	private ChatroomRsEntity mChatroomRsEntity;
	private ChatroomVideoViewLogic mChatroomVideoViewLogic;
	/**
	 * Returns false only for o_type "2" (toast, then finish) and "6" (toast, then System.exit(0)
	 * ends the process). "1", "3", "4" (toast) and "5" (dialog) return true, and so do an empty or
	 * unknown o_type.
	 */
	private boolean initEnterRoomTip(IsEnterChatroomEntity entity){
		boolean isCanPushing = true;
		if(!TextUtils.isEmpty(entity.o_type)){
			if("1".equals(entity.o_type)){//成功
				isCanPushing = true;
			}else if("2".equals(entity.o_type)){//不能
				if(!TextUtils.isEmpty(entity.o_content)){
					mMyDialog.getToast(ChatroomSeparateActivity.this, entity.o_content);
				}
				isCanPushing = false;
				finish();
			}else if("3".equals(entity.o_type)){
				isCanPushing = true;
			}else if("4".equals(entity.o_type)){//toast提示
				if(!TextUtils.isEmpty(entity.o_content)){
					mMyDialog.getToast(ChatroomSeparateActivity.this, entity.o_content);
				}
				isCanPushing = true;
			}else if("5".equals(entity.o_type)){//dialog提示
				mMyDialog.getAlertDialog(this, entity.o_title, entity.o_content
						, null, true,new UyiCommonCallBack() {
					@Override
					public void commonCallback(boolean isSuccess, String successDes,
							String failReason) {
					}
				});
				isCanPushing = true;
			}else if("6".equals(entity.o_type)){//退出系统
				if(!TextUtils.isEmpty(entity.o_content)){
					mMyDialog.getToast(ChatroomSeparateActivity.this, entity.o_content);
				}
				System.exit(0);
				isCanPushing =false;
			}
		}
		return isCanPushing;
	}
	/**
	 * Both levels stay "0" until entry info supplies d_clevel and d_blevel.
	 */
	private String mD_CLevel = "0";
	private String mD_BLevel = "0";
	private void setIsEnterChatroomInfo(final IsEnterChatroomEntity entity){//进入房间后，初始化房间的内容
		mIsEnterChatroomEntity = entity;
		if(mIsEnterChatroomEntity!=null){
			mD_CLevel = mIsEnterChatroomEntity.d_clevel;
			mD_BLevel = mIsEnterChatroomEntity.d_blevel;
		}
		// runOnUiThread runs the view changes at once when already on the UI thread and posts them
		// otherwise.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mIsEnterChatroomEntity!=null){
					
					if(mChatroomVideoViewLogic!=null){
						mChatroomVideoViewLogic.setIsEnterChatroomEntity(entity);
					}
					if("1".equals(mIsEnterChatroomEntity.isrsrate)){
						// The width is the screen width minus 244dp, for example 1080 - 244×3 =
						// 348 px at density 3. The height is 32dp.
						int temp_dp = PhoneInformationUtil.getInstance(ChatroomSeparateActivity.this).getScreenW()
								-DipUtils.dip2px(ChatroomSeparateActivity.this, 244);
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								temp_dp, DipUtils.dip2px(ChatroomSeparateActivity.this, 32));
						mChatroomActivityHolder.upneed_layout.setLayoutParams(lp);
						mChatroomActivityHolder.chatroom_spare.setVisibility(View.VISIBLE);
					}
					addActivityBanner();
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.userpopular)){
						mChatroomActivityHolder.ballooncount_chatroom_textview.setText(mIsEnterChatroomEntity.userpopular);
					}
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.tcount)){
						int tcount_ = 0;
						// A non-numeric tcount counts as 0 and hides the layout, but its raw text
						// is still set.
						try{
							tcount_ =  Integer.parseInt(mIsEnterChatroomEntity.tcount);
						}catch(NumberFormatException e){
							
						}
						if(tcount_>0){
							mChatroomActivityHolder.topcount_layout.setVisibility(View.VISIBLE);
						}else{
							mChatroomActivityHolder.topcount_layout.setVisibility(View.GONE);
						}
						mChatroomActivityHolder.topcount_textview.setText(mIsEnterChatroomEntity.tcount);
					}
					if(!TextUtils.isEmpty(mIsEnterChatroomEntity.count)){
						mChatroomRsEntity.count = mIsEnterChatroomEntity.count;
						if(mChatroomTabsLogic!=null){
							mChatroomTabsLogic.setHandlerMessage(2, mChatroomRsEntity.count, 0L);
						}
					}
					if(!TextUtils.isEmpty(entity.groupid)){
						mChatroomRsEntity.groupid = entity.groupid;
						if(mLoginEntity!=null&&!TextUtils.isEmpty(mLoginEntity.groupid)){
							// When the room's group matches the logged-in user's group, the
							// broadcast icon switches to the occupied drawable.
							if(mLoginEntity.groupid.equals(entity.groupid)){//如果组ID相同
								mChatroomActivityHolder.sendbroadcast_imageview.setBackgroundResource(R.drawable.chatroom_sendbroadcast_occupy);
							}
						}
					}
					if(!TextUtils.isEmpty(entity.agshortname)){
						mChatroomRsEntity.agshortname = entity.agshortname;
					}
					if(!TextUtils.isEmpty(entity.watermark)){
						mChatroomActivityHolder.watermark_tv.setText(Html.fromHtml(entity.watermark));
					}
				}
			}
		});
	}
	private LoginEntity mLoginEntity; 
	private String type;
	private  LinkedBlockingQueue<Message> chatroomMessageQueue = new LinkedBlockingQueue<Message>();
	private boolean isChatroomMessageRun = false;
	private ChatroomMessageThread mMessageThread;
	
	private void handlerMulitChatroomMessage(){
		
		// The flag keeps a nested call from running a second pass while a pass is in progress;
		// such a call returns at once.
		if(!isChatroomMessageRun){
			isChatroomMessageRun = true;
			try {
		        // The 50 ms pause lets more messages queue up so they are handled in one batch.
		        // Interruption is ignored and the pass goes on.
		        Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			if(chatroomMessageQueue.size()>0){
				ArrayList<Message> chatroomMessageList = new ArrayList<Message>();
				// drainTo moves every queued message into the list in arrival order. Messages that
				// arrive after this are left for the next pass.
				chatroomMessageQueue.drainTo(chatroomMessageList);
				for(int i = 0;i<chatroomMessageList.size();i++){

					handlerChatroomMessage(chatroomMessageList.get(i));
				}
				if(chatroomMessageQueue.size()>0){//队列中还有消息
					handlerMulitChatroomMessage();
				}else{
					// The message thread is suspended only when a batch leaves the queue empty.
					if(mMessageThread!=null){
						mMessageThread.suspend();
					}
				}
			}
			isChatroomMessageRun = false;
		}
	}
}
