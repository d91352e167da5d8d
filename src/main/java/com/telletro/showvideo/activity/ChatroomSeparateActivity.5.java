package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.entity.RoomLinkStyleChangeEntity;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.util.KOStringUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * Chatroom screen that sorts incoming XMPP chat messages into the public and private message lists
 * and reacts to type-specific events such as gifts, kicks, level changes and permission updates.
 */
@TargetApi(11)
public class ChatroomSeparateActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking {
	
	/**
	 * Both queues are unbounded, and this class only appends to them. After each append, the same
	 * queue object is handed to mChatroomTabsLogic again.
	 */
	private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();
	private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();
	
	/**
	 * Holds the body of the most recent "0"/"990" public message, so an identical body arriving
	 * right after it is not listed twice.
	 */
	private String lastPublicMessage = "";
	private String lastPrivateMessage = "";
	/**
	 * True while the guardian sound is playing, so a second "27"/"9927" message does not start an
	 * overlapping player.
	 */
	private boolean isPlayGuardian = false;
	private Handler mHandler;
	
	private MediaPlayer mediaPlayer;
	
	private PopularLoveLogic mPopularLoveLogic;
	private IsEnterChatroomEntity mIsEnterChatroomEntity;
	private String type;
	private ChatroomRsEntity mChatroomRsEntity;
	private ChatroomVideoViewLogic mChatroomVideoViewLogic;
	private int experiencelevel = 0;
	private LoginEntity mLoginEntity;
	private ChatroomActivityHolder mChatroomActivityHolder;
	private ChatroomTabsLogic mChatroomTabsLogic;
	private void handlerChatroomMessage(Message message) {
		final String body = message.getBody();
		final String[] bodys = body.split("@userid");
		// Any exception, such as a field index past the end of bodys or a JSON parse error, skips
		// the rest of the handling for this message and is only printed.
		try {
			if (("22".equals(bodys[0]) || "9922".equals(bodys[0]) || "28".equals(bodys[0])
					|| "9928".equals(bodys[0]))
					&& mLoginEntity != null) {
				if(bodys.length > 2){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					if(bodys.length > 2)showKnockRedenvelopes(body,false);
				}
			}
			// The count in bodys[6] is applied only when it is numeric and not "0". It is stored
			// on mChatroomRsEntity and also passed to the tabs with code 2.
			if("17".equals(bodys[0]) && mChatroomTabsLogic != null && CommonData.isNumeric(bodys[6]) && !"0".equals(bodys[6])){
				if (mChatroomTabsLogic != null){
					mChatroomRsEntity.count = bodys[6];
					mChatroomTabsLogic.setHandlerMessage(2, bodys[6], 0);
				}
			}
			//礼物消息
			if ("5".equals(bodys[0]) || "995".equals(bodys[0]) 
					|| "4".equals(bodys[0]) || "994".equals(bodys[0])) {
				// Gifts whose id in bodys[14] is not in the cached gift list are dropped silently.
				LinkedHashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList();
				final GoodsListRsEntity entity = mGoodsMap.get(bodys[14]);
				if(entity !=null){
					UyiImageCacheHandler.getInstance(this).handlerGiftImage(entity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {

						@Override
						public void getDrawable(Drawable mDrawable) {
							// Runs in a callback, after the gift image is available. The drawable
							// is cast to BitmapDrawable here.
							Bitmap mBitmap = ((BitmapDrawable) mDrawable)
									.getBitmap();
							handlerGiftImageCacheLogic(body,bodys,message,entity,mBitmap);
						}
					});
				}
			}
			//公聊消息
			if ("-1".equals(bodys[0]) || "99-1".equals(bodys[0])
					|| "0".equals(bodys[0]) || "990".equals(bodys[0]) 
					|| "3".equals(bodys[0]) || "993".equals(bodys[0]) 
					|| "11".equals(bodys[0]) || "9911".equals(bodys[0]) 
					|| "12".equals(bodys[0]) || "9912".equals(bodys[0])) {
				// Only "0"/"990" take part in duplicate suppression, and only the single previous
				// body is remembered, so the sequence A, B, A lists all three.
				boolean isRepeatMessage = false;
				if("0".equals(bodys[0]) || "990".equals(bodys[0])){
					if (body.equals(lastPublicMessage)) {
						isRepeatMessage = true;
					}else{
						lastPublicMessage = body;
					}
				}
				// The current user's own messages are matched on bodys[2], or on the stealth id in
				// bodys[6]. They are listed only from the copy carrying the LOCALMESSAGE property;
				// other copies are ignored.
				if (mLoginEntity != null && bodys.length > 2 && ("0".equals(bodys[0]) || "990".equals(bodys[0])) && 
						(bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))) {
						if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE)) && isRepeatMessage == false){
							mPublicMessageList.add(body);
							mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
						}
				}else if(isRepeatMessage == false){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			//私聊消息
			if ("6".equals(bodys[0]) || "996".equals(bodys[0])
					|| "7".equals(bodys[0]) || "997".equals(bodys[0])) {
				boolean isRepeatMessage = false;
				if("0".equals(bodys[0]) || "990".equals(bodys[0])){
					if (body.equals(lastPrivateMessage)) {
						isRepeatMessage = true;
					}else{
						lastPrivateMessage = body;
					}
				}
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid)) &&
						("6".equals(bodys[0]) || "996".equals(bodys[0])|| "7".equals(bodys[0])|| "997".equals(bodys[0]))) {
					if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){
						setPrivateMessageLogic(body);
					}
				}else if(mLoginEntity == null){
					// When nobody is logged in, a "7"/"997" message is shown only if bodys[8]
					// equals this XMPP connection's ID.
					XMPPConnection privateContection = XmppManager.getInstance().getConnection();
					if(privateContection != null && ("7".equals(bodys[0]) || "997".equals(bodys[0])) && bodys.length >= 9 && bodys[8].equals(privateContection.getConnectionID()) && isRepeatMessage == false){
						mChatroomTabsLogic.setRedDotShow(true);
						mPrivateMessageList.add(body);
						mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
					}
				}else if(mLoginEntity != null && ("7".equals(bodys[0]) || "997".equals(bodys[0])) && bodys.length >= 13 && (bodys[8].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[12],mLoginEntity.userid))){
					mChatroomTabsLogic.setRedDotShow(true);
					setPrivateMessageLogic(body);
				}
			}
			if("13".equals(bodys[0]) || "9913".equals(bodys[0])){
				boolean isShowPrivate = true;
				boolean isShowPublic = true;
				// bodys[8] selects the target: "0" means private only, "2" means public only. Any
				// other value, or a missing field, shows the message in both.
				if(bodys.length >= 9){
					if("0".equals(bodys[8])){
						isShowPrivate = true;
						isShowPublic = false;
					}
					if("2".equals(bodys[8])){
						isShowPrivate = false;
						isShowPublic = true;
					}
				}
				if(mLoginEntity != null && bodys.length >= 7 && (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))
						&& isShowPrivate){
					setPrivateMessageLogic(body);
				}
				if(isShowPublic){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			//有钱或有才等级消息
			if("16".equals(bodys[0]) || "9916".equals(bodys[0])){
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				// bodys[7] selects the level kind. For kind "1" the user is identified by
				// bodys[2]/bodys[6]; for kinds "2" and "3" by bodys[10]/bodys[14]. The new level
				// in bodys[8] is saved before the nickname is refreshed.
				if("1".equals(bodys[7])){//有钱等级
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) && (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))){
						setPrivateMessageLogic(body);
						mLoginEntity.richeslevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}else if("2".equals(bodys[7])){//有才等级
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) && (mLoginEntity.userid.equals(bodys[10]) || ChatroomUtil.isRealUserToStealth(bodys[14],mLoginEntity.userid))){
						setPrivateMessageLogic(body);
						mLoginEntity.talentlevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}else if("3".equals(bodys[7])){//体验等级
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) && (mLoginEntity.userid.equals(bodys[10]) || ChatroomUtil.isRealUserToStealth(bodys[14],mLoginEntity.userid))){
						setPrivateMessageLogic(body);
						mLoginEntity.experiencelevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}
			}
			if("11".equals(bodys[0]) || "9911".equals(bodys[0])){
				// The target user of a kick is identified by bodys[8], or by the stealth id in
				// bodys[12].
				if(mLoginEntity != null && (mLoginEntity.userid.equals(bodys[8]) || ChatroomUtil.isRealUserToStealth(bodys[12],mLoginEntity.userid))){
					ChatroomUtil.getInstance(ChatroomSeparateActivity.this,mChatroomRsEntity).tichuChatroom(mChatroomRsEntity,true);
					sendHandlerMessage(bodys[1], 5, 0);
				}
			}
			if("12".equals(bodys[0]) || "9912".equals(bodys[0])){
				if(mLoginEntity != null && (mLoginEntity.userid.equals(bodys[8]) || ChatroomUtil.isRealUserToStealth(bodys[12],mLoginEntity.userid))){
					SharePreferenceSave.getInstance(this).saveOnlyParameters("BANCHATTIME", String.valueOf(300));
					sendHandlerMessage(bodys[1], 6, 0);
					mPrivateMessageList.add(body);
					mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
					// Plain substring match of the user id against the whole body.
					if (body.contains(mLoginEntity.userid)) {
						mChatroomTabsLogic.setHandlerMessage(1, null, 0);
					}
				}
			}
			if("15".equals(bodys[0]) || "9915".equals(bodys[0])){
				// The local-copy rule applies only to "15", because this condition requires "15".
				// A "9915" message always takes the else branch, is listed, and sends no handler
				// message 9.
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid)) &&
						"15".equals(bodys[0])) {
					if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){
						if("15".equals(bodys[0])){
							sendHandlerMessage(body, 9, 0);
						}
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}
				}else{
					if("15".equals(bodys[0])){
						sendHandlerMessage(body, 9, 0);
					}
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			//礼物动画
			if("18".equals(bodys[0]) || "9918".equals(bodys[0])){
				sendHandlerMessage(bodys[5], 19, 0);
				if(bodys.length > 8 && !KOStringUtil.getInstance().isNull(bodys[8])){
					//图片未缓存时交给handler处理
					Bitmap mBitmap = mImageLoader.getBitmapFromMemoryCache(bodys[8]);
					if(mBitmap != null){
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}else{
						sendHandlerMessage(body, 22, 0);
					}
					ChatroomAnimTrailEntity mChatroomAnimTrailEntity = null;
					
					// A trail in bodys[10] takes precedence and gets type "2" plus the guardian
					// play image for bodys[5]. Only when bodys[10] is absent or empty is bodys[9]
					// used, with type "1".
					if(bodys.length > 10 && !KOStringUtil.getInstance().isNull(bodys[10])){
						mChatroomAnimTrailEntity = new Gson().fromJson(bodys[10], ChatroomAnimTrailEntity.class);
						String playImage = ChatroomUtil.getInstance(ChatroomSeparateActivity.this,mChatroomRsEntity).getGuardianPlayImage(bodys[5]);
						if(mChatroomAnimTrailEntity != null){
							mChatroomAnimTrailEntity.type = "2";
							mChatroomAnimTrailEntity.carbimage = playImage;
						}
					}else if(bodys.length > 9 && !KOStringUtil.getInstance().isNull(bodys[9])){
						mChatroomAnimTrailEntity = new Gson().fromJson(bodys[9], ChatroomAnimTrailEntity.class);
						if(mChatroomAnimTrailEntity != null)mChatroomAnimTrailEntity.type = "1";
					}
					if(mChatroomAnimTrailEntity != null)sendHandlerMessage(mChatroomAnimTrailEntity, 28, 0);
				}else{
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			
			if("23".equals(bodys[0]) || "9923".equals(bodys[0])){
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))) {
					if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
						setPrivateMessageLogic(body);
					}
				}else{
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			if("24".equals(bodys[0]) || "9924".equals(bodys[0])){
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))) {
					setPrivateMessageLogic(body);
				}
			}
			if ("27".equals(bodys[0]) || "9927".equals(bodys[0]))
			{
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				
				if(mLoginEntity != null && body.contains(mLoginEntity.userid)){
					mChatroomTabsLogic.setHandlerMessage(1, null, 0);
				}
				ChatroomAnimTrailEntity mChatroomAnimTrailEntity = null;
				// Requires at least 18 fields. A shorter body throws, and the sound below is not
				// played.
				mChatroomAnimTrailEntity = new Gson().fromJson(bodys[17], ChatroomAnimTrailEntity.class);
				if(mChatroomAnimTrailEntity != null){
					mChatroomAnimTrailEntity.type = "2";
					mChatroomAnimTrailEntity.carbimage = ChatroomUtil.getInstance(ChatroomSeparateActivity.this,mChatroomRsEntity).getGuardianPlayImage(bodys[5]);
					sendHandlerMessage(mChatroomAnimTrailEntity, 28, 0);
				}
				// Handler code 20 is sent before playback starts, and code 21 when it completes.
				// The flag becomes true only after start() succeeds, so if prepare() fails a later
				// message can try again.
				if(isPlayGuardian == false){
					mHandler.sendEmptyMessage(20);
					mediaPlayer = createLocalMp3();
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// The player releases itself on completion, so mediaPlayer must not be
							// reused after this point.
							mp.release();
							mHandler.sendEmptyMessage(21);
							isPlayGuardian = false;
						}
					});
					try {
						mediaPlayer.prepare();
						mediaPlayer.start();
						isPlayGuardian = true;
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if ("29".equals(bodys[0]) || "9929".equals(bodys[0]) ) {
				
				if(bodys.length>1){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}	
			}
			if ("30".equals(bodys[0]) || "9930".equals(bodys[0])) {
				sendHandlerMessage(body, 25, 0);
			}
			if ("32".equals(bodys[0]) || "9932".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) && (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))) {
					setPrivateMessageLogic(body);
				}
			}
			if("36".equals(bodys[0]) && bodys.length >= 10){//进去直播间多人pk消息广播
				// bodys[9] is passed through CommonData.getUidFromBase64 and parsed as JSON. The
				// message is listed publicly whatever its mtype is.
				JSONObject pkinfo = new JSONObject(CommonData.getUidFromBase64(bodys[9]));
				if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("2")){
					//mtype 2 和 4 此处不做处理
				}else if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("4")){
					
				}else if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("3")){
					mChatroomVideoViewLogic.setHanlder(4, null, 0);
				}else if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("1")){//进入直播间pk开启连麦
					mChatroomVideoViewLogic.setChatroomConnectMicro(body);
				}
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
			}
			// 更新用户权限限制
			if ("40".equals(bodys[0])) {
				
				// Permission updates apply only when bodys[1] is the logged-in user and
				// mIsEnterChatroomEntity has been set. The new limits are read from the JSON in
				// bodys[2].
				if(mLoginEntity != null &&  !TextUtils.isEmpty(mLoginEntity.userid) && mLoginEntity.userid.equals(bodys[1]))
				{
					if(mIsEnterChatroomEntity != null)
					{
						UserLimitEntity userLimitEntity = new Gson().fromJson(bodys[2], UserLimitEntity.class);
						if(userLimitEntity != null)
						{
							mIsEnterChatroomEntity.r_auth = userLimitEntity;
							// A limit of "-1", or a non-numeric limit, leaves the current input
							// length filter in place. A number too large for int throws and is
							// caught by the outer catch.
							if(!"-1".equals(mIsEnterChatroomEntity.r_auth.limit) 
									&& CommonData.isNumeric(mIsEnterChatroomEntity.r_auth.limit)){
								int limit = Integer.valueOf(mIsEnterChatroomEntity.r_auth.limit);
								mChatroomActivityHolder.send_msg.setFilters(new InputFilter[] {new InputFilter.LengthFilter(limit) });
							}
							
							if (mPopularLoveLogic != null) {
								mPopularLoveLogic.updataBallonlevel(mIsEnterChatroomEntity.r_auth.btime, mIsEnterChatroomEntity.r_auth.bcount);
							}
						}
						
					}
				}
			}
			
			//直播间样式切换
			if( "41".equals(bodys[0]) &&  body.length() > 1)
			{
				RoomLinkStyleChangeEntity entity= new Gson().fromJson(bodys[2], RoomLinkStyleChangeEntity.class);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
