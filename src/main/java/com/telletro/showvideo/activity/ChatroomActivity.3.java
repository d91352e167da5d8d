package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomMessageManager;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomVideoViewEntity;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.RetentionQueneLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.util.KOStringUtil;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

import tv.danmaku.ijk.media.example.widget.media.VideoViewListener;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic,UyiLiveInterface.IRelieveCloaking {
	/**
	 * A thread-safe queue, because the join thread and the float callbacks both add to it.
	 */
	protected LinkedBlockingQueue<String> mPublicMessageList;
	
	private MultiUserChat muc;
	protected ChatroomMessageManager mMessageManager;
	private String myNickName;
	private int connect_count;
	protected Handler mHandler;
	private boolean isNetConnection;
	
	private String mD_BLevel;
	private String mD_CLevel;
	
	protected ChatroomVideoViewLogic mChatroomVideoViewLogic;
	protected ChatroomActivityHolder mChatroomActivityHolder;
	protected ChatroomTabsLogic mChatroomTabsLogic;
	protected PopularLoveLogic mPopularLoveLogic;
	protected ChatroomRsEntity mChatroomRsEntity;
	protected IsEnterChatroomEntity mIsEnterChatroomEntity;
	protected UyiChatroomFloatLogic mUyiChatroomFloatLogic;
	protected String type;
	private LoginEntity mLoginEntity;
	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
	
	protected String redEnvelopesMessage;
	
	
	/**
	 * Visibility follows only whether a login entity exists.
	 */
	public void isShowUnRegLogin(boolean isShow){
		if(mChatroomActivityHolder.mUnreglogin!=null){
			if(mLoginEntity == null){
				mChatroomActivityHolder.mUnreglogin.setVisibility(View.VISIBLE);		
			}else{
				mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);
			}
		}
	}
	
	private boolean setD_LevelUpdate(String d_type,String d_clevel) throws XMPPException{
		if(!TextUtils.isEmpty(d_clevel)){
			int d_clevelCount = Integer.parseInt(d_clevel);
			if(d_clevelCount>0){
				muc.sendMessage("32"+"@userid"+myNickName+"@userid"+d_type+"@userid"+d_clevelCount);
				if("1".equals(d_type))	
					return d_levelChage(d_clevel, mD_BLevel);
				else if("2".equals(d_type))	
					return d_levelChage(mD_CLevel, d_clevel);
			}
		}
		return false;
	}
	
	/**
	 * Passing the current value for one argument leaves that level as it is. The room nickname is
	 * rebuilt only when at least one level really changed, and the result reports whether it did.
	 */
	private boolean d_levelChage(String sd_clevel,String sd_blevel){
		boolean isChange = false;
		if(!TextUtils.isEmpty(sd_clevel)&&!mD_CLevel.equals(sd_clevel)){
			isChange = true;
			mD_CLevel = sd_clevel;
		}
		if(!TextUtils.isEmpty(sd_blevel)&&!mD_BLevel.equals(sd_blevel)){
			isChange = true;
			mD_BLevel = sd_blevel;
		}
		if(isChange) changeMultiUserChatNickName();
		return isChange;
	}
	
	private String getEditTextDefault(String name){
		return getString(R.string.chatroom_res_dui)+name+getString(R.string.chatroom_res_say);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(mPopularLoveLogic != null){
			mPopularLoveLogic.getCorPosition();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	private ChatroomVideoViewEntity getChatroomVideoViewEntity(){
		ChatroomVideoViewEntity mChatroomVideoViewEntity = new ChatroomVideoViewEntity();
		mChatroomVideoViewEntity.mChatroomRsEntity = mChatroomRsEntity;
		mChatroomVideoViewEntity.mChatroomActivityHolder = mChatroomActivityHolder;
		mChatroomVideoViewEntity.mUyiChatroomFloatLogic = mUyiChatroomFloatLogic;
		mChatroomVideoViewEntity.mLoginEntity = mLoginEntity;
		mChatroomVideoViewEntity.mChatroomTabsLogic = mChatroomTabsLogic;
		mChatroomVideoViewEntity.mPopularLoveLogic = mPopularLoveLogic;
		// This is a boolean, so the entity holds the value it had at build time.
		mChatroomVideoViewEntity.isNetConnection = isNetConnection;
		// The balloon is hidden when the surface goes away without a video playing, and shown
		// again only while chat type 100 is current.
		mChatroomVideoViewEntity.mVideoViewListener = new VideoViewListener() {
			
			@Override
			public void surfaceDestroyed() {
				if (mChatroomVideoViewLogic.getChatroomVideoLogic().getVideoView()==null || 
						!mChatroomVideoViewLogic.getChatroomVideoLogic().getVideoView().isPlaying()){
					if(mPopularLoveLogic != null){
						mPopularLoveLogic.hideBalloon(true);
					}
				}
			}
			
			@Override
			public void surfaceCreated() {
				if(mPopularLoveLogic != null && mChatroomTabsLogic.getCurrentChatType() == 100){
					mPopularLoveLogic.showBalloon();
				}
			}
		};
		return mChatroomVideoViewEntity;
	}
	
	private void initSuspended(){
		mChatroomActivityHolder.populer_love_mongolialayer_layout.setOnClickListener(this);
		// Returning false lets the click listener set above still get the event. A limited account
		// gets handler message 1 instead of the love action.
		mChatroomActivityHolder.populer_love_mongolialayer_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if(mChatroomActivityHolder.populer_love_mongolialayer_layout.isClickable()){
						if(mLoginEntity!=null){
							if(mLimitByUnPhoneLogic.isLimitActivity()){
								mLimitByUnPhoneLogic.setHandlerMessage(1);
								break;
							}
							onclickPopulerLoveLogic("2", event.getX(), event.getY());
						}
					}
					break;

				default:
					break;
				}
				return false;
			}
		});
		switchClickType(100);
	}
	
	private void resetMultiUserChat(final String enterType) {
		try {
			if(muc != null&&mLoginEntity!=null){
				// The listener is removed before leaving, so nothing from the old room reaches it.
				// Only logged-in users who are already in a room are reset; exceptions are printed
				// and dropped.
				muc.removeMessageListener(chatroomMessageListener);
				muc.leave();
				muc = null;
				createMultiUserChat(enterType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	PacketListener chatroomMessageListener;
	/**
	 * Joins the room on a new thread, so the connection and login work stays off the main thread.
	 * Enter type "2" skips the entrance and audience-count messages and retries every 5000 ms when
	 * the join fails. Types "1" and "3" post status 100002 after joining.
	 */
	protected void createMultiUserChat(final String enterType){
		new Thread(){
			@Override
			public void run() {
				if("1".equals(enterType)){
					mMessageManager.setPulicMessage(mPublicMessageList, 100001);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
				try {
					XMPPConnection conn;
					if(mLoginEntity!=null){
						conn = XmppManager.getInstance().getConnection();
						if(conn==null||(conn != null&&!conn.isAuthenticated())){
							RqLogic.getInstance().sendLogin(getApplicationContext(), mLoginEntity.userid, mLoginEntity.password);
						}
						myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid, mLoginEntity, mD_CLevel, mD_BLevel);
						Log.i(ChatroomActivity.class.getSimpleName()+"111", "myNickName======="+myNickName);
					}else{
						conn = XmppManager.getInstance().getConnection();
						if(conn==null||(conn != null&&!conn.isAuthenticated())){
								RqLogic.getInstance().sendLogin(getApplicationContext(),null,null);
								conn = XmppManager.getInstance().getConnection();
						}
						// Guests have no account, so the nickname joins a random visitor name with
						// the connection id and fixed "@userid" fields. A retention record of type
						// "3" is saved for the visit.
						myNickName = getString(R.string.chatroom_res_visitor)+CommonData.createRandom(false, 4)+CommonData.createRandom(true,4)+"@userid"+conn.getConnectionID()+"@userid"+"0"+"@userid"+1+"@userid"+"0"+"@userid"+"0";
						RetentionEntity retentionEntity = new RetentionEntity();
						retentionEntity.uid = conn.getConnectionID();
						retentionEntity.rlevel = "0";
						retentionEntity.rid = !TextUtils.isEmpty(mChatroomRsEntity.roomid)?mChatroomRsEntity.roomid:"";
						retentionEntity.tlevel = mChatroomRsEntity.usertalentlevel;
						retentionEntity.type = "3";
						RetentionQueneLogic.getInstance().saveToDB(retentionEntity);
					}
					if(mChatroomRsEntity!=null){
						muc = XmppManager.getInstance().getUserChat(mChatroomRsEntity.roomid, myNickName);
						if(muc != null&&muc.isJoined()){
							// A successful join resets the count that caps the retries after an
							// XMPPException at five.
							connect_count = 0;
							if("1".equals(enterType)||"3".equals(enterType)){
								mMessageManager.setPulicMessage(mPublicMessageList, 100002);
								mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
							}
							
							muc.addMessageListener(chatroomMessageListener);
							
							if(ChatroomUtil.getInstance(ChatroomActivity.this, mChatroomRsEntity).isNotifyLevelRole()){
								if(mLoginEntity==null) mLoginEntity = DB_CommonData.getLoginInfo(ChatroomActivity.this);
								if(!"2".equals(enterType)){
									// Any of these left null is sent as the literal text "null",
									// because string concatenation turns null into "null".
									String caraniminfo = null,guardanimiinfo = null,carcontent = null;
									if(mIsEnterChatroomEntity!=null){
										caraniminfo = mIsEnterChatroomEntity.caraniminfo;
										guardanimiinfo = mIsEnterChatroomEntity.guardanimiinfo;
										carcontent = mIsEnterChatroomEntity.carcontent;
									}
									muc.sendMessage("18"+"@userid"+
											myNickName+"@userid"+
											carcontent+"@userid"+
											mLoginEntity.carimage+"@userid"+
											caraniminfo+"@userid"+
											guardanimiinfo);
								}
							}
							if(!"2".equals(enterType))sendAudCountMessage("1");
							
							// Created only once; later joins reuse the same float logic and
							// callbacks.
							if(mUyiChatroomFloatLogic == null)
								mUyiChatroomFloatLogic = UyiChatroomFloatLogic.getInstance(ChatroomActivity.this, mChatroomRsEntity, new UyiChatroomFloatCallBack() {
									
									@Override
									public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity,String redEnvelopeStr) {
										enterOtherRoom(chatroomRsEntity,redEnvelopeStr);
									}

									@Override
									public void chatroomMessage(String message) {
										if (!TextUtils.isEmpty(message)) {
											mPublicMessageList.add(message);
											mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
											// The -1 limit keeps trailing empty fields, so field
											// indices stay fixed. At least 29 fields are needed
											// because indices up to 28 are read.
											String[] mMessages = message.split("@userid",-1);
											if(mMessages.length>=29){
												String redEnvelopeStr = "";
												// Kind "6" shows in every room. Kind "5" shows only
												// when field 2 or field 6 matches this room or the
												// room in f_roomid. Kind "7" builds the string, but
												// neither branch shows it.
												if("5".equals(mMessages[16])||"6".equals(mMessages[16])||"7".equals(mMessages[16])){
													redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
													if(!TextUtils.isEmpty(redEnvelopeStr)){
														if("6".equals(mMessages[16])||
																((mChatroomRsEntity!=null&&(mChatroomRsEntity.roomid.equals(mMessages[2])||mChatroomRsEntity.roomid.equals(mMessages[6])))&&"5".equals(mMessages[16]))){
															showKnockRedenvelopes(redEnvelopeStr,false);
														}else if(
																"5".equals(mMessages[16])&&((mChatroomRsEntity!=null&&(mChatroomRsEntity.roomid.equals(mMessages[2])||mChatroomRsEntity.roomid.equals(mMessages[6])))||
																(mIsEnterChatroomEntity!=null&&!TextUtils.isEmpty(mIsEnterChatroomEntity.f_roomid)&&(mIsEnterChatroomEntity.f_roomid.equals(mMessages[2])||mIsEnterChatroomEntity.f_roomid.equals(mMessages[6]))))
																
																
																){
															showKnockRedenvelopes(redEnvelopeStr,false);
														}
													}
												}
											}
										}
									}
									
									@Override
									public void newParse33Message(String message) {
										if (!TextUtils.isEmpty(message)) {
											mPublicMessageList.add(message);
											mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
											String[] mMessages = message.split("@userid",-1);
											if(mMessages.length>=1){
												if("33".equals(mMessages[0])){
													if(mMessages.length>=29){
														String redEnvelopeStr = "";
														// Field 17 sets the scope: "1" shows in every room,
														// "2" only when field 2 is this room, "3" only for
														// rooms listed in field 29.
														if("1".equals(mMessages[17])){
															redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
															showKnockRedenvelopes(redEnvelopeStr,false);
														}else if("2".equals(mMessages[17])){
															if(mChatroomRsEntity.roomid.equals(mMessages[2])){
																redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
																showKnockRedenvelopes(redEnvelopeStr,false);
															}
														}else if("3".equals(mMessages[17])){
															// field 29 lists the target room ids separated by "-"
															if(mMessages.length>=30&&!TextUtils.isEmpty(mMessages[29])){
																String[] bodys = mMessages[29].split("-",-1);
																if(bodys.length>0){
																	for(int i=0;i<bodys.length;i++){
																		if(mChatroomRsEntity.roomid.equals(bodys[i])){
																			redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
																			showKnockRedenvelopes(redEnvelopeStr,false);
																			break;
																		}
																	}
																}
															}
														}
													}
												}
											}
										
										}
									}
								});
							
							// A red envelope handed over before the join is shown once, with the
							// flag set to true, and then cleared so it does not show again.
							if(!KOStringUtil.getInstance().isNull(redEnvelopesMessage)){
								showKnockRedenvelopes(redEnvelopesMessage,true);
								redEnvelopesMessage = null;
							}
						}else{
							if("2".equals(enterType)){
								mHandler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										reJoinChatRoom("2");
									}
								}, 5000);
							}
							
						}
					}
				} catch (XMPPException e) {
					mMessageManager.setPulicMessage(mPublicMessageList, 100003);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					if(connect_count<5)reJoinChatRoom("1");
				}
			}
		}.start();
	}
	
	/**
	 * Needs at least 29 fields. The prefix is "28" when field 28 is "2", else "22", followed by
	 * fields 18 to 26, 2 and 27. That gives 12 parts, for example "22@userid...@userid<field 27>".
	 */
	private String spellRedDeloptData(String redEnvelopeStr,String[] mMessages){
		if("2".equals(mMessages[28])){
			redEnvelopeStr += "28";
		}else{
			redEnvelopeStr += "22";
		}
		redEnvelopeStr+="@userid"+
				mMessages[18]+"@userid"+
				mMessages[19]+"@userid"+
				mMessages[20]+"@userid"+
				mMessages[21]+"@userid"+
				mMessages[22]+"@userid"+
				mMessages[23]+"@userid"+
				mMessages[24]+"@userid"+
				mMessages[25]+"@userid"+
				mMessages[26]+"@userid"+
				mMessages[2]+"@userid"+
				mMessages[27];
		return redEnvelopeStr;
	}
	
	/**
	 * Builds 25 parts: the prefix "11" or "7" from field 28, then fields 18 to 23, 2 to 15 and 24
	 * to 27.
	 */
	private String spellSystemRedDeloptData(String redEnvelopeStr,String[] mMessages){
		if("2".equals(mMessages[28])){
			redEnvelopeStr += "11";
		}else{
			redEnvelopeStr += "7";
		}
		redEnvelopeStr +="@userid"+
				mMessages[18]+"@userid"+
				mMessages[19]+"@userid"+
				mMessages[20]+"@userid"+
				mMessages[21]+"@userid"+
				mMessages[22]+"@userid"+
				mMessages[23]+"@userid"+
				mMessages[2]+"@userid"+
				mMessages[3]+"@userid"+
				mMessages[4]+"@userid"+
				mMessages[5]+"@userid"+
				mMessages[6]+"@userid"+
				mMessages[7]+"@userid"+
				mMessages[8]+"@userid"+
				mMessages[9]+"@userid"+
				mMessages[10]+"@userid"+
				mMessages[11]+"@userid"+
				mMessages[12]+"@userid"+
				mMessages[13]+"@userid"+
				mMessages[14]+"@userid"+
				mMessages[15]+"@userid"+
				mMessages[24]+"@userid"+
				mMessages[25]+"@userid"+
				mMessages[26]+"@userid"+
				mMessages[27];
		return redEnvelopeStr;
	}
	
	private void enterOtherRoomDialog(final ChatroomRsEntity chatroomRsEntity,final String redEnvelopeStr){
		String enterroomCode = String.format(getString(R.string.chatroom_res_confirm_enterchatroom), "〖"+chatroomRsEntity.username+"〗");
		MyDialog.getInstance().getAlertDialog(ChatroomActivity.this, getString(R.string.userinfo_res_broadcastreturn), enterroomCode,null,true,new UyiCommonCallBack() {
			
			@Override
			public void commonCallback(boolean isSuccess, String successDes,
					String failReason) {
				if(isSuccess){
					// enterOtherRoom runs through runOnUiThread so it executes on the main thread,
					// whatever thread the dialog callback uses.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							enterOtherRoom(chatroomRsEntity,redEnvelopeStr);
						}
					});
				}
			}
		});
	}
	
}
