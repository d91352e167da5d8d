package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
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
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.AnchorInfoEntity;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomActivity extends MyMainAcitvity implements
												 						UyiGuardianPopLogic.IUyiGuardianPopLogic,
																		UyiLiveInterface.IRelieveCloaking{
	
	protected String type;
	protected IsEnterChatroomEntity mIsEnterChatroomEntity;
	protected ChatroomRsEntity mChatroomRsEntity;
	protected PopularLoveLogic mPopularLoveLogic;
	
	protected ChatroomTabsLogic mChatroomTabsLogic;
	protected ChatroomVideoViewLogic mChatroomVideoViewLogic;
	protected Handler mHandler;
	protected ChatroomActivityHolder mChatroomActivityHolder;
	protected LinkedBlockingQueue<String> mPublicMessageList;
	protected LinkedBlockingQueue<String> mPrivateMessageList;
	private LoginEntity mLoginEntity;
	private MediaPlayer mediaPlayer;
	private String lastPublicMessage;
	private String lastPrivateMessage;
	private ArrayList<ChatroomAnimTrailEntity> bottomAnimals;
	private boolean isPlayGuardian;
	private AnimManageLogic mBottomAnimManageLogic;
	private int experiencelevel;
	
	
	
    // Dispatches an incoming chatroom message by the type code in its first "@userid" field.
    protected void handlerChatroomMessage(Message message){
    	String body = message.getBody();   
        // The body is split on the literal "@userid". Field 0 is the type code, and each code also
        // arrives with a "99" prefix ("5" and "995", "22" and "9922"). Both forms are handled the
        // same way, except for 15, 36, 37, 38, 40 and 42, where only the plain code is acted on.
        String[] bodys =  body.split("@userid");    
        // Every field read below is inside this catch-all. If a body is too short for an index
        // such as bodys[6] or bodys[14], handling of this message stops silently at that point,
        // and any later blocks for the same code do not run.
        try {
			if(("22".equals(bodys[0]) || "9922".equals(bodys[0]) || "28".equals(bodys[0]) || "9928".equals(bodys[0])) &&
					mLoginEntity != null && bodys.length > 2){
				   mPublicMessageList.add(body);
				   // The same queue instance is passed in after every add.
				   mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				   showKnockRedenvelopes(body,false);		   
			}
			if("17".equals(bodys[0]) && !TextUtils.isEmpty(bodys[6]) && CommonData.isNumeric(bodys[6])){
	   			if(mChatroomTabsLogic != null){
	   				if(CommonData.isNumeric(bodys[6])){
	   					if(!"0".equals(bodys[6])){
	   						mChatroomRsEntity.count = bodys[6];
	       					mChatroomTabsLogic.setHandlerMessage(2, bodys[6], 0);
	       					// Code 17 always updates the viewer count. The message itself is
	       					// suppressed when fields 3, 4, 5 and 7 are "0", "1", "0", "0", or when
	       					// the sender field is "00000".
	       					if(!("0".equals(bodys[3]) && "1".equals(bodys[4]) && "0".equals(bodys[5]) && "0".equals(bodys[7]) )
	       								&& !"00000".equals(bodys[2])){
	       			        	mPublicMessageList.add(body);
	       			        	mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
       			        	}
	   					}
		   			}
	   			}
			}
			if("5".equals(bodys[0]) || "995".equals(bodys[0]) || "4".equals(bodys[0]) || "994".equals(bodys[0])){
				 LinkedHashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList() ;
	    		 final GoodsListRsEntity entity = mGoodsMap.get(bodys[14]);
	    		 if(null != entity){
	     			// The gift image is fetched with a callback, so the gift is handled later. The
	     			// callback casts the result to BitmapDrawable.
	     			UyiImageCacheHandler.getInstance(this).handlerGiftImage(entity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
						
						@Override
						public void getDrawable(Drawable drawable) {
							handlerGiftImageCacheLogic(body,bodys,message,entity,((BitmapDrawable) drawable).getBitmap());
						}
					});
					 
				}
			}
			
			boolean lastMessage = false;	
			// The if blocks are independent, not an else chain. Codes 11/9911 and 12/9912 are
			// added to the public list here and then handled again by the kick and ban blocks
			// further down.
			if("-1".equals(bodys[0]) || "99-1".equals(bodys[0]) ||
					"0".equals(bodys[0]) || "990".equals(bodys[0]) ||
					"3".equals(bodys[0]) || "993".equals(bodys[0]) ||
					"11".equals(bodys[0]) || "9911".equals(bodys[0]) ||
					"12".equals(bodys[0]) || "9912".equals(bodys[0])){
				lastMessage = false;
				// Only codes 0 and 990 are de-duplicated. A body equal to the immediately
				// preceding one is dropped. Any other message in between resets this, so earlier
				// repeats are not caught.
				if("0".equals(bodys[0]) || "990".equals(bodys[0])){
					if(body.equals(lastPublicMessage)){
						lastMessage = true;
					}else{
						lastPublicMessage = body;
					}
				}
				if(mLoginEntity != null && bodys.length > 2 && ("0".equals(bodys[0]) || "990".equals(bodys[0]))){
					if(bodys[2].equals(mLoginEntity.userid) ||
							ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)){		
						// A message from the logged-in user, or from their stealth identity, is
						// shown only when it carries the LOCALMESSAGE property. The same body
						// arriving without that property is dropped. Messages from other users
						// skip this test.
						if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))
								&& !lastMessage){
			    			mPublicMessageList.add(body);
				        	mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
						}
					}else if(!lastMessage){
		    			mPublicMessageList.add(body);
			        	mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}
				}else if(!lastMessage){
	    			mPublicMessageList.add(body);
		        	mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			if("6".equals(bodys[0]) || "996".equals(bodys[0]) || "7".equals(bodys[0]) || "997".equals(bodys[0])){
				lastMessage = false;
				if("0".equals(bodys[0]) || "990".equals(bodys[0])){
					if(body.equals(lastPrivateMessage)){
						lastMessage = true;
					}else{
						lastPrivateMessage = body;
					}
				}
				if(mLoginEntity != null && bodys.length > 2 &&
						(bodys[2].equals(mLoginEntity.userid) ||
						ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) &&
						("6".equals(bodys[0]) || "996".equals(bodys[0]) || "7".equals(bodys[0]) || "997".equals(bodys[0]))){
					if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){
						setPrivateMessageLogic(body);
					}
				}else if(mLoginEntity == null){
					XMPPConnection privateContection = XmppManager.getInstance().getConnection();
					if(privateContection != null &&
							("7".equals(bodys[0]) || "997".equals(bodys[0])) &&
							bodys.length >= 9){
						if(bodys[8].equals(privateContection.getConnectionID())){
							if(!lastMessage){
								mChatroomTabsLogic.setRedDotShow(true);
								mPrivateMessageList.add(body);
								mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
							}
						}
					}
					
				}else if(mLoginEntity != null &&
						("7".equals(bodys[0]) || "997".equals(bodys[0])) &&
						bodys.length >= 13){
					if(bodys[8].equals(mLoginEntity.userid) ||
							ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid)){
						mChatroomTabsLogic.setRedDotShow(true);
						setPrivateMessageLogic(body);
					}
				}
			}
			if("13".equals(bodys[0]) || "9913".equals(bodys[0])){
				boolean isShowPrivate = true;
				boolean isShowPublic = true;
				// bodys[8] chooses where the message appears: "0" shows it only in private, "2"
				// only in public, and anything else, or a shorter body, shows it in both.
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
				if(bodys.length >= 7 && mLoginEntity != null){
					if((mLoginEntity.userid.equals(bodys[2]) ||
							ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) &&
							isShowPrivate){
						setPrivateMessageLogic(body);
					}
				}
				if(isShowPublic){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			//用户等级升级
			if("16".equals(bodys[0]) || "9916".equals(bodys[0])){
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				// bodys[7] selects the level kind: 1 is riches, matched on bodys[2]/bodys[6]; 2 is
				// talent and 3 is experience, both matched on bodys[10]/bodys[14]. The new level
				// is in bodys[8]. It is saved to the stored login and the chat nickname is
				// refreshed.
				if("1".equals(bodys[7])){
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) &&
							(mLoginEntity.userid.equals(bodys[2]) ||
							ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))){
						setPrivateMessageLogic(body);
						mLoginEntity.richeslevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}else if("2".equals(bodys[7])){
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) &&
							(mLoginEntity.userid.equals(bodys[10]) ||
							ChatroomUtil.isRealUserToStealth(bodys[14], mLoginEntity.userid))){
						setPrivateMessageLogic(body);
						mLoginEntity.talentlevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}else if("3".equals(bodys[7])){
					if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid) &&
							(mLoginEntity.userid.equals(bodys[10]) ||
							ChatroomUtil.isRealUserToStealth(bodys[14], mLoginEntity.userid))){
						setPrivateMessageLogic(body);
						mLoginEntity.experiencelevel = bodys[8];
						new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
						changeMultiUserChatNickName();
					}
				}
			}
			//提出房间
			if("11".equals(bodys[0]) || "9911".equals(bodys[0])){
				if(mLoginEntity != null){
					if(mLoginEntity.userid.equals(bodys[8]) ||
							ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid)){
						ChatroomUtil.getInstance(this, mChatroomRsEntity).tichuChatroom(mChatroomRsEntity,true);
						sendHandlerMessage(bodys[1], 5, 0);
					}
				}
			}
			
			//禁言
			if("12".equals(bodys[0]) || "9912".equals(bodys[0])){
				if(mLoginEntity != null){
					if(mLoginEntity.userid.equals(bodys[8]) ||
							ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid)){
						// The ban duration comes from the room's r_auth.banchattime. It falls back
						// to "300" when that is missing or empty.
						if(mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null &&
								!TextUtils.isEmpty(mIsEnterChatroomEntity.r_auth.banchattime)){
							SharePreferenceSave.getInstance(this).saveOnlyParameters("BANCHATTIME", mIsEnterChatroomEntity.r_auth.banchattime);
						}else{
							SharePreferenceSave.getInstance(this).saveOnlyParameters("BANCHATTIME", String.valueOf(300));
						}
						
						sendHandlerMessage(bodys[1], 6, 0);
						mPrivateMessageList.add(body);
						mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
						// This is a substring test on the whole body, not a field comparison.
						if(body.contains(mLoginEntity.userid)){
							mChatroomTabsLogic.setHandlerMessage(1, null, 0);
						}
					}
				}
			}
			if("15".equals(bodys[0]) || "9915".equals(bodys[0])){
				if(mLoginEntity != null && bodys.length > 2 &&
						(bodys[2].equals(mLoginEntity.userid) ||
						ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) &&
						"15".equals(bodys[0])){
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
			
			//加入守护
			if("18".equals(bodys[0]) || "9918".equals(bodys[0]) ){
				// If the guardian avatar named in bodys[8] is not yet in the memory cache, the
				// message goes to handler code 22 instead of straight into the list.
				if(bodys.length>8  && !KOStringUtil.getInstance().isNull(bodys[8])){
		    		   Bitmap mBitmap = mImageLoader.getBitmapFromMemoryCache(bodys[8]);
		    		   if(mBitmap != null){
		    			   mPublicMessageList.add(body);
		    			   mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
		    		   }else{
		    			   sendHandlerMessage(body, 22, 0);   
		    		   }
		    	   	}else{
		    			mPublicMessageList.add(body);
			    		mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}
				// This holds the last trail parsed, from bodys[9] (type "1") or bodys[10] (type
				// "2", with the guardian image). One queued trail is dispatched, via code 28, only
				// if at least one was parsed.
				ChatroomAnimTrailEntity mChatroomAnimTrailEntity = null;
				if(bodys.length>9 && !KOStringUtil.getInstance().isNull(bodys[9])){
					Gson mGson = new Gson();
					mChatroomAnimTrailEntity = mGson.fromJson(bodys[9], ChatroomAnimTrailEntity.class);
					if(mChatroomAnimTrailEntity != null){
						if(mChatroomAnimTrailEntity.list != null &&
									mChatroomAnimTrailEntity.list.size() > 0){
							mChatroomAnimTrailEntity.type = "1";
							bottomAnimals.add(mChatroomAnimTrailEntity);
						}
					}
				}
				if(bodys.length>10 && !KOStringUtil.getInstance().isNull(bodys[10])){
					Gson mGson = new Gson();
					mChatroomAnimTrailEntity = mGson.fromJson(bodys[10], ChatroomAnimTrailEntity.class);
					String playImage = ChatroomUtil.getInstance(this, mChatroomRsEntity).getGuardianPlayImage(bodys[5]);
					if(mChatroomAnimTrailEntity != null){
						if(mChatroomAnimTrailEntity.list != null &&
									mChatroomAnimTrailEntity.list.size() > 0){
							mChatroomAnimTrailEntity.type = "2";
							mChatroomAnimTrailEntity.carbimage = playImage;
							bottomAnimals.add(mChatroomAnimTrailEntity);
						}
					}
				}
				if(mChatroomAnimTrailEntity != null){
					if(!mBottomAnimManageLogic.allAnimalIsFinish()){
						if(bottomAnimals.size() > 0){
							sendHandlerMessage(bottomAnimals.remove(0), 28, 0);
						}
					}
				}
			}
			
			if("23".equals(bodys[0]) || "9923".equals(bodys[0])){
				if(mLoginEntity != null && bodys.length > 2){
					if(bodys[2].equals(mLoginEntity.userid) ||
							ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)){
						if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){
							mPublicMessageList.add(body);
			    			mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
			    			setPrivateMessageLogic(body);
						}
					}else{
		    			mPublicMessageList.add(body);
			    		mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}
				}else{
					mPublicMessageList.add(body);
	    			mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			
			//私聊
			if("24".equals(bodys[0]) || "9924".equals(bodys[0])){
				if(mLoginEntity != null && bodys.length > 2){
					if(bodys[2].equals(mLoginEntity.userid) ||
							ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)){	
						setPrivateMessageLogic(body);
					}
				}
			}
			//开通守护
			if("27".equals(bodys[0]) || "9927".equals(bodys[0])){
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				if(mLoginEntity != null && body.contains(mLoginEntity.userid)){
					mChatroomTabsLogic.setHandlerMessage(1, null, 0);
				}
				if(bodys.length>17 && !TextUtils.isEmpty(bodys[17])){
					Gson mGson = new Gson();
					ChatroomAnimTrailEntity mChatroomAnimTrailEntity = mGson.fromJson(bodys[17], ChatroomAnimTrailEntity.class);
					if(mChatroomAnimTrailEntity != null){
						mChatroomAnimTrailEntity.type = "2";
						mChatroomAnimTrailEntity.carbimage = ChatroomUtil.getInstance(this, mChatroomRsEntity).getGuardianPlayImage(bodys[5]);
						sendHandlerMessage(mChatroomAnimTrailEntity, 28, 0);
					}
				}
				// isPlayGuardian stops overlapping guardian sounds. It becomes true only after
				// start succeeds and is cleared on completion. If prepare fails it stays false, so
				// the next message tries again. Messages 20 and 21 bracket the playback.
				if(!isPlayGuardian){
					mHandler.sendEmptyMessage(20);
					mediaPlayer = createLocalMp3();
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					    @Override
					    public void onCompletion(MediaPlayer player) {
					        player.release();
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
			//充气球
			if("29".equals(bodys[0]) || "9929".equals(bodys[0])){
				if(bodys.length > 1){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
				if(bodys.length > 2){
					// bodys[2] is Base64-encoded JSON. The balloon count is shown only for type
					// "1" and only when field "a" equals the current room id.
					JSONObject jsonObject = new JSONObject(CommonData.getUidFromBase64(bodys[2]));
					String type = "";
					if(jsonObject.has("type")){
						type = jsonObject.getString("type");
					}
					if("1".equals(type)){
						String a = "";
						if(jsonObject.has("a")){
							a = jsonObject.getString("a");
						}
						
						String acount = "";
						if(jsonObject.has("acount")){
							acount = jsonObject.getString("acount");
						}
							
						if(!TextUtils.isEmpty(a)&&
								!TextUtils.isEmpty(acount)&&
								a.equals(mChatroomRsEntity.roomid)){
							mChatroomActivityHolder.ballooncount_chatroom_textview.setText(acount);
						}
					}
				}
			}
		
			if("30".equals(bodys[0]) || "9930".equals(bodys[0])){
				sendHandlerMessage(body, 25, 0);
			}
			if("32".equals(bodys[0]) || "9932".equals(bodys[0])){
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
    			if(mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
    				if(mLoginEntity.userid.equals(bodys[2]) ||
							ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)){
    					setPrivateMessageLogic(body);
    				}
    			}
			}
			if("35".equals(bodys[0]) || "9935".equals(bodys[0])){
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
			}
			if("36".equals(bodys[0])){
				if(bodys.length >= 10){
					// bodys[9] is Base64-encoded JSON. mtype 2, 4 and 3 map to video handler codes
					// 8, 9 and 4, and mtype 1 starts connect-mic. The body is added to the public
					// list whatever the mtype.
					JSONObject pkinfo = new JSONObject(CommonData.getUidFromBase64(bodys[9]));
					if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("2")){
						mChatroomVideoViewLogic.setHanlder(8, pkinfo, 0);
					}else if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("4")){
						mChatroomVideoViewLogic.setHanlder(9, pkinfo, 0);
					}else if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("3")){
						mChatroomVideoViewLogic.setHanlder(4, null, 0);
					}else if(pkinfo != null && pkinfo.has("mtype") && pkinfo.getString("mtype").equals("1")){
						mChatroomVideoViewLogic.setChatroomConnectMicro(body);
					}
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			if("37".equals(bodys[0])){
				if(bodys.length >= 7){
					mChatroomVideoViewLogic.setHanlder(10, bodys, 0);
				}
			}
			if ("38".equals(bodys[0])) { // 设置赠送气球数量
				if(bodys.length >= 4){
					if (mLoginEntity != null) {
						// This applies only when bodys[2] is the logged-in user. Of the JSON array
						// in bodys[3], only entries with type "1" reach the balloon logic, and an
						// empty array sends nothing.
						if (!TextUtils.isEmpty(bodys[2])
								&& bodys[2].equals(mLoginEntity.userid)) {
							if (!TextUtils.isEmpty(bodys[3])) {
								ArrayList<AboutBallon> blist = new ArrayList<AboutBallon>();
								JSONObject jsonObject = null;
								JSONArray awardJArray = new JSONArray(bodys[3]);
								for (int i = 0; i < awardJArray.length(); i++) {
									AboutBallon aboutBallon = new AboutBallon();
									jsonObject = awardJArray.getJSONObject(i);
									aboutBallon.type = (jsonObject != null
											&& jsonObject.has("type") ? jsonObject
											.getString("type") : "");
									aboutBallon.newsign = (jsonObject != null
											&& jsonObject.has("newsign") ? jsonObject
											.getString("newsign") : "");
									blist.add(aboutBallon);
								}
								if (mPopularLoveLogic != null && blist.size() > 0) {
									ArrayList<AboutBallon> ballons = new ArrayList<AboutBallon>();
									for (AboutBallon aboutBallon : blist) {
										if ("1".equals(aboutBallon.type)) {
											ballons.add(aboutBallon);
										}
									}
									mPopularLoveLogic.setAwardBallonData(ballons);
								}
							}
						}
					}
				}
			}
			if ("40".equals(bodys[0])) {
				// Code 40 carries the user id in bodys[1] rather than bodys[2]. The JSON in
				// bodys[2] replaces r_auth as a whole.
				if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)
						&& mLoginEntity.userid.equals(bodys[1])
						&& mIsEnterChatroomEntity != null) {
					UserLimitEntity userLimitEntity = new Gson().fromJson(
							bodys[2], UserLimitEntity.class);
					if (userLimitEntity != null) {
						mIsEnterChatroomEntity.r_auth = userLimitEntity;
						// A limit of "-1", or a non-numeric limit, leaves the send box's current
						// length filter in place. For example, "50" caps typed input at 50
						// characters.
						if (!"-1".equals(mIsEnterChatroomEntity.r_auth.limit)
								&& CommonData.isNumeric(mIsEnterChatroomEntity.r_auth.limit)) {
							int limit = Integer
									.valueOf(mIsEnterChatroomEntity.r_auth.limit);
							mChatroomActivityHolder.send_msg
									.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
											limit) });
						}
						if (mPopularLoveLogic != null) {
							mPopularLoveLogic.updataBallonlevel(
									mIsEnterChatroomEntity.r_auth.btime,
									mIsEnterChatroomEntity.r_auth.bcount);
						}
					}
				}
			}
			if("42".equals(bodys[0]) && !TextUtils.isEmpty(bodys[1])){
				Gson mGson = new Gson();
				// bodys[1] is anchor info JSON, and its ntime drives the countdown.
				AnchorInfoEntity anchorInfoEntity = mGson.fromJson(bodys[1], AnchorInfoEntity.class);
				if(anchorInfoEntity != null){
					startCountDown(anchorInfoEntity,anchorInfoEntity.ntime);
				}
			}			
		} catch (Exception e) {
			
		}
    }

}
