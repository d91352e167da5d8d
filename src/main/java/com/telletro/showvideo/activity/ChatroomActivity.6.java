package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.popwindow.UyiRedEnvelopePopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(11)
public class ChatroomActivity extends MyMainAcitvity implements
		UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking{
	
    /**
     * 页面中重复用到去获取控件，所以统一生命控件holer
     */
    protected ChatroomActivityHolder mChatroomActivityHolder;
    /**
     * 跳转聊天室统一参数实体
     */
    protected ChatroomRsEntity mChatroomRsEntity;
    protected String type;

    protected IsEnterChatroomEntity mIsEnterChatroomEntity;
    protected Handler mHandler;
    protected LinkedBlockingQueue<String> mPublicMessageList;//公聊信息集合
    protected LinkedBlockingQueue<String> mPrivateMessageList;//私聊信息集合
    protected ChatroomTabsLogic mChatroomTabsLogic;
    
    private String lastPrivateMessage;//最新的私聊消息
    
    /**
     * "1" floods one line per count threshold, and "0" folds the gift into a single line; any
     * other value acts as "1". Being static, the setting is shared by all instances.
     */
    public static String KEY_ROOMGIFTSPECIAL = "1";//礼物展示方式：1刷屏，0折叠
    
    private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
    
    private GoodsListService mGoodsListService;
    private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
    
    //IM动画管理
    private AnimManageLogic mTopAnimManageLogic;

    private LoginEntity mLoginEntity;
    
    private MultiUserChat muc;
    private String myNickName;
    
    private boolean isRunShowChatMessage;
    
    private SharePreferenceSave mSave;
    
    /**
     * 过滤与上一条相同的私聊信息
     * @param msgBody
     */
    private void setPrivateMessageLogic(String msgBody) {
    	if(mChatroomTabsLogic == null) return ;
		// Only the immediately previous non-empty body counts as a repeat. An empty body is never
		// a repeat and never replaces lastPrivateMessage.
		boolean isRepeatMessage = false;
    	if(!TextUtils.isEmpty(msgBody)) {
    		if(msgBody.equals(lastPrivateMessage)){
    			isRepeatMessage = true;
    		}else {
    			lastPrivateMessage = msgBody;
    		}
    	}
    	
    	if(!isRepeatMessage) {
    		mPrivateMessageList.add(msgBody);
			mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
			mChatroomTabsLogic.setHandlerMessage(1, null, 0);
    	}
    }
    
    /**
     * 创建播放器
     * @return 已停止的播放器
     */
    public MediaPlayer createLocalMp3() {
    	MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.playguardian);
    	// MediaPlayer.create returns a prepared player, and stop() moves it to the Stopped state.
    	// Callers must call prepare() or prepareAsync() before start().
    	mMediaPlayer.stop();
    	return mMediaPlayer;
    }
    
    
    /**
     * 发送handler信息
     * @param body
     * @param what
     */
    private void sendHandlerMessage(Object body, int what, long delayTime) {
    	android.os.Message message=new android.os.Message();
        message.what=what;
        message.obj= body;
        // Delivered on mHandler's thread after delayTime milliseconds.
        mHandler.sendMessageDelayed(message, delayTime);
    }
    
	/**
	 * 敲门现金红包
	 * @param result
	 * @param isBeKnock
	 */
    private void showKnockRedenvelopes(final String result, final boolean isBeKnock) {
		// The popup is built on the UI thread, and nothing is shown while no user is logged in.
		this.runOnUiThread(new Runnable() {
			public void run() {
				if(mLoginEntity != null) {
					UyiRedEnvelopePopLogic.getInstance(ChatroomActivity.this).setRoomId(mChatroomRsEntity.roomid).showPopupWindow(result,isBeKnock,new UyiCommonCallBack() {
						
						@Override
						public void commonCallback(boolean isSuccess, String successDes,
												   String failReason) {
							String newGiftMessage;
							try {
								// failReason carries the user's action rather than an error. "1"
								// sends the claim text as it is, and "2" builds a knock message.
								if("1".equals(failReason)) {//领取红包
									muc.sendMessage(successDes);
									// Each sent message is also passed to sendLocalMsgToChatroom
									// so it is shown locally as well.
									sendLocalMsgToChatroom(successDes);
								}else if("2".equals(failReason)) {//给对方敲门
									// Fields are joined with "@userid": type code 0 first, then
									// the sender nickname, then the callback text.
									newGiftMessage = "0@userid"+myNickName+"@userid"+successDes;
									muc.sendMessage(newGiftMessage);
									sendLocalMsgToChatroom(newGiftMessage);
								}
							} catch (XMPPException e) {
							}
						}
					});
				}
			}
		});
    }
    
    /**
     * 处理礼物下载/播放那些
     * @param Body
     */
    private void handlerGiftImageCacheLogic(String Body, String[] bodyArray, Message message, GoodsListRsEntity mGoodsListRsEntity,Bitmap giftBitmap){
    	
    	// Gift count comes from field 13 and stays 1 when that field is absent or not a number.
    	int lannum=1;
    	JSONObject jsonObject = null;
        if(bodyArray.length > 13) {
        	try {
        		lannum=Integer.parseInt(bodyArray[13]);
			} catch (Exception e) {
				lannum = 1;
			}
        }
        
        // Stays true unless field 8 names neither this room nor its anchor's user id. It also
        // stays true when there are fewer than nine fields or no room id is known.
        boolean isSendAnchor=true;
        if(bodyArray.length > 8 && mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.roomid)) {//判断礼物是否送给当前直播间的主播
        	isSendAnchor=mChatroomRsEntity.roomid.equals(bodyArray[8]);
        	if(mIsEnterChatroomEntity != null 
        			&& mIsEnterChatroomEntity.akey != null && !TextUtils.isEmpty(mIsEnterChatroomEntity.akey.a_userid)
        			&& mIsEnterChatroomEntity.akey.a_userid.equals(bodyArray[8])) 
        		isSendAnchor = true;
        }
        
        String gid = "";
        if(bodyArray.length >= 16) {
        	String str = bodyArray[15];
        	// The -1 limit keeps trailing empty fields, so positions after each "@zz" stay fixed.
        	// For example, "a@zzb@zzc@zz{...}" yields gid "c" and the JSON text at index 3.
        	String[] ani = str.split("@zz",-1);
        	if(ani.length > 2){
        		gid = ani[2];
        	}else{
        		gid = "";
        	}
        }
        
        String isdefineanim = null;
        if (Body.contains("isdefineanim")){
	        if(bodyArray.length >= 16) {
	        	String	str = bodyArray[15];
	        	String[] ani = str.split("@zz",-1);
	    		try {
	    			jsonObject = new JSONObject(ani[3]);
	    			isdefineanim = jsonObject.getString("isdefineanim");
	    		} catch (JSONException e) {
	    			e.printStackTrace();
	    		}
	        }
        }
        
		// Field 0 is the message type and field 2 the sender id. Field 6 is checked with
		// isRealUserToStealth, so a gift sent in stealth mode is also recognised as the user's
		// own.
		if(mLoginEntity != null && bodyArray.length > 2 && (bodyArray[2].equals(mLoginEntity.userid) 
				|| ChatroomUtil.isRealUserToStealth(bodyArray[6], mLoginEntity.userid))
				&& ("5".equals(bodyArray[0]) || "995".equals(bodyArray[0])
						|| "4".equals(bodyArray[0]) || "994".equals(bodyArray[0]) )){//自己发送的礼物
			// Own gifts are handled only on the copy flagged with ConstantUtil.LOCALMESSAGE. Any
			// other copy of one's own gift (types 5, 995, 4, 994) passes through this branch with
			// no effect.
			if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){//自己发送的礼物只处理本地消息
				
				handlerGiftFoldLogic(Body, lannum);//礼物展示的逻辑
				
				if(bodyArray.length >= 9 && mChatroomRsEntity.roomid.equals(bodyArray[8])){//直播间内才会出现直播间对应的直播间礼物排行榜
					updateTopLineCount(mGoodsListRsEntity, bodyArray);
				}
				//礼物特效播放逻辑
				String mGiftSpecialEffect=mSave.getParameterSharePreference("giftSpecialEffect");
		        // Special effects need at least fifteen fields, a gift to this room's anchor, and
		        // the "giftSpecialEffect" preference set to "1".
		        if(bodyArray.length > 14 && isSendAnchor && "1".equals(mGiftSpecialEffect)){

		        	if(mGoodsListService == null) {
		        		mGoodsListService = new GoodsListService();
		        	}
		        	GoodsListRsEntity goodsEntity = mGoodsListService.getGoodsByProductid(bodyArray[14]);//根据获得的礼物id从数据库中获取必须的字段
					// Animations are tried in a fixed order: svga, frame sequence, isdefineanim
					// "1", gid, then ganimlistjson. The first two cancel every other animation
					// before playing. The later ones return without playing while a higher-ranked
					// animation is still running.
					if (goodsEntity != null){
						if (!TextUtils.isEmpty(goodsEntity.svgaurl)){//大礼物svga
							if(mChatroomActivityHolder.frameAnimImageView!=null){
								mChatroomActivityHolder.frameAnimImageView.cancelBigAnimation();
							}
							if(gestureGiftAnimalLLogic!=null){
								gestureGiftAnimalLLogic.cancleAnimation();
							}
							if(mChatroomGiftAnmiLogic!=null){
								mChatroomGiftAnmiLogic.cancleAnimation();
							}
							// closeAnim is posted to mHandler instead of being called here, so it
							// runs on the handler's thread.
							mHandler.post(new Runnable() {
		    					public void run() {
			        				if(mTopAnimManageLogic != null ) {
			        					mTopAnimManageLogic.closeAnim();
			        				}
		    					}
		    				});
							if(mChatroomActivityHolder.screenAnimationView!=null){
								mChatroomActivityHolder.screenAnimationView.palyBigAnimation(bodyArray[14]);
							}
						}else if (!TextUtils.isEmpty(goodsEntity.frameurl)){//大礼物序列帧
							if(mChatroomActivityHolder.screenAnimationView!=null){
								mChatroomActivityHolder.screenAnimationView.cancelBigAnimation();
							}
							if(gestureGiftAnimalLLogic!=null){
								gestureGiftAnimalLLogic.cancleAnimation();
							}
							if(mChatroomGiftAnmiLogic!=null){
								mChatroomGiftAnmiLogic.cancleAnimation();
							}
							mHandler.post(new Runnable() {
		    					public void run() {
			        				if(mTopAnimManageLogic != null ) {
			        					mTopAnimManageLogic.closeAnim();
			        				}
		    					}
		    				});
							if(mChatroomActivityHolder.frameAnimImageView!=null){
								mChatroomActivityHolder.frameAnimImageView.palyBigAnimation(bodyArray[14]);
							}
						}else if (!TextUtils.isEmpty(isdefineanim)&&isdefineanim.equals("1")){//拉脖子礼物
							if(mChatroomActivityHolder.screenAnimationView.animalIsRuning()||mChatroomActivityHolder.frameAnimImageView.animalIsRuning()){//如果有动画在播放不执行下面逻辑
								// This return, like the ones below it, also skips the sgifttype
								// "2" heart effect at the end of the method.
								return;
							}
							if(mChatroomGiftAnmiLogic!=null){
								mChatroomGiftAnmiLogic.cancleAnimation();
							}
							mHandler.post(new Runnable() {
		    					public void run() {
			        				if(mTopAnimManageLogic != null ) {
			        					mTopAnimManageLogic.closeAnim();
			        				}
		    					}
		    				});
							gestureGiftAnimalLLogic.startGestureGiftAnim(mChatroomActivityHolder.hdgift_rl, jsonObject, giftBitmap);
						}else if (!TextUtils.isEmpty(gid)){//gid判断龙(动画)
							//动画中不显示
		        			if (mChatroomActivityHolder.screenAnimationView.animalIsRuning()
									||mChatroomActivityHolder.frameAnimImageView.animalIsRuning()
									||gestureGiftAnimalLLogic.animalIsRunding()){
		        				return;
		        			}
		        			mHandler.post(new Runnable() {
		    					public void run() {
			        				if(mTopAnimManageLogic != null ) {
			        					mTopAnimManageLogic.closeAnim();
			        				}
		    					}
		    				});
	        				
	        				mChatroomGiftAnmiLogic.startGiftAnmi(Body, giftBitmap);
						}else if (!TextUtils.isEmpty(goodsEntity.ganimlistjson)){//轨迹动画
		        			if (mChatroomActivityHolder.screenAnimationView.animalIsRuning()
									||mChatroomActivityHolder.frameAnimImageView.animalIsRuning()
									||gestureGiftAnimalLLogic.animalIsRunding()
									||mChatroomGiftAnmiLogic.animalIsRunding()){
		        				return;
		        			}
		        			ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
		    				ArrayList<AnimTrailEntity> animPathList = new Gson().fromJson(goodsEntity.ganimlistjson, new TypeToken<ArrayList<AnimTrailEntity>>() {}.getType());
		    				if(animPathList != null) {
		    					mChatroomAnimTrailEntity.type = "3";
		    					mChatroomAnimTrailEntity.carbimage = "" +goodsEntity.pburl;
		    					mChatroomAnimTrailEntity.list = animPathList;
		    					mChatroomAnimTrailEntity.isTopAnim = true;
		    				}
		    				// Message code 28 hands the trail entity to mHandler with no delay.
		    				sendHandlerMessage(mChatroomAnimTrailEntity, 28, 0);
		        			
		        		}
					}
				}
		        
			}
		}else {
			
			// Gifts from other users are shown and counted for every copy received, with no
			// local-message check.
			handlerGiftFoldLogic(Body, lannum);
			if(bodyArray.length >= 9 && mChatroomRsEntity.roomid.equals(bodyArray[8])){//直播间内才会出现直播间对应的直播间礼物排行榜
				updateTopLineCount(mGoodsListRsEntity, bodyArray);
			}
			//礼物特效播放逻辑
			String mGiftSpecialEffect=mSave.getParameterSharePreference("giftSpecialEffect");
	        if(bodyArray.length > 14 && isSendAnchor && "1".equals(mGiftSpecialEffect)){

	        	if(mGoodsListService == null) {
	        		mGoodsListService = new GoodsListService();
	        	}
	        	GoodsListRsEntity goodsEntity = mGoodsListService.getGoodsByProductid(bodyArray[14]);//根据获得的礼物id从数据库中获取必须的字段
				if (goodsEntity != null){
					if (!TextUtils.isEmpty(goodsEntity.svgaurl)){//大礼物svga
						if(mChatroomActivityHolder.frameAnimImageView!=null){
							mChatroomActivityHolder.frameAnimImageView.cancelBigAnimation();
						}
						if(gestureGiftAnimalLLogic!=null){
							gestureGiftAnimalLLogic.cancleAnimation();
						}
						if(mChatroomGiftAnmiLogic!=null){
							mChatroomGiftAnmiLogic.cancleAnimation();
						}
						mHandler.post(new Runnable() {
	    					public void run() {
		        				if(mTopAnimManageLogic != null ) {
		        					mTopAnimManageLogic.closeAnim();
		        				}
	    					}
	    				});
						if(mChatroomActivityHolder.screenAnimationView!=null){
							mChatroomActivityHolder.screenAnimationView.palyBigAnimation(bodyArray[14]);
						}
					}else if (!TextUtils.isEmpty(goodsEntity.frameurl)){//大礼物序列帧
						if(mChatroomActivityHolder.screenAnimationView!=null){
							mChatroomActivityHolder.screenAnimationView.cancelBigAnimation();
						}
						if(gestureGiftAnimalLLogic!=null){
							gestureGiftAnimalLLogic.cancleAnimation();
						}
						if(mChatroomGiftAnmiLogic!=null){
							mChatroomGiftAnmiLogic.cancleAnimation();
						}
						mHandler.post(new Runnable() {
	    					public void run() {
		        				if(mTopAnimManageLogic != null ) {
		        					mTopAnimManageLogic.closeAnim();
		        				}
	    					}
	    				});
						if(mChatroomActivityHolder.frameAnimImageView!=null){
							mChatroomActivityHolder.frameAnimImageView.palyBigAnimation(bodyArray[14]);
						}
					}else if (!TextUtils.isEmpty(isdefineanim)&& isdefineanim.equals("1")){//拉脖子礼物
						if(mChatroomActivityHolder.screenAnimationView.animalIsRuning()||mChatroomActivityHolder.frameAnimImageView.animalIsRuning()){//如果有动画在播放不执行下面逻辑
							return;
						}
						if(mChatroomGiftAnmiLogic!=null){
							mChatroomGiftAnmiLogic.cancleAnimation();
						}
						mHandler.post(new Runnable() {
	    					public void run() {
		        				if(mTopAnimManageLogic != null ) {
		        					mTopAnimManageLogic.closeAnim();
		        				}
	    					}
	    				});
						gestureGiftAnimalLLogic.startGestureGiftAnim(mChatroomActivityHolder.hdgift_rl, jsonObject, giftBitmap);
					}else if (!TextUtils.isEmpty(gid)){//gid判断龙(动画)
						//动画中不显示
	        			if (mChatroomActivityHolder.screenAnimationView.animalIsRuning()
								||mChatroomActivityHolder.frameAnimImageView.animalIsRuning()
								|| gestureGiftAnimalLLogic.animalIsRunding()){
	        				return;
	        			}
	        			mHandler.post(new Runnable() {
	    					public void run() {
		        				if(mTopAnimManageLogic != null ) {
		        					mTopAnimManageLogic.closeAnim();
		        				}
	    					}
	    				});
        				mChatroomGiftAnmiLogic.startGiftAnmi(Body, giftBitmap);
					}else if (!TextUtils.isEmpty(goodsEntity.ganimlistjson)){//轨迹动画
	        			if (mChatroomActivityHolder.screenAnimationView.animalIsRuning()
								||mChatroomActivityHolder.frameAnimImageView.animalIsRuning()
								|| gestureGiftAnimalLLogic.animalIsRunding()
								|| mChatroomGiftAnmiLogic.animalIsRunding() ){
	        				return;
	        			}
	        			ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
	    				ArrayList<AnimTrailEntity> animPathList = new Gson().fromJson(goodsEntity.ganimlistjson, new TypeToken<ArrayList<AnimTrailEntity>>() {}.getType());
	    				if(animPathList != null) {
	    					mChatroomAnimTrailEntity.type = "3";
	    					mChatroomAnimTrailEntity.carbimage = "" +goodsEntity.pburl;
	    					mChatroomAnimTrailEntity.list = animPathList;
	    					mChatroomAnimTrailEntity.isTopAnim = true;
	    				}
	    				sendHandlerMessage(mChatroomAnimTrailEntity, 28, 0);
	        			
	        		}
				}
	        }
		}
		
		//本直播间内sgifttype为2的礼物触发爱心效果
		if(mLoginEntity != null && "2".equals(mGoodsListRsEntity.sgifttype) && mChatroomRsEntity.roomid.equals(bodyArray[8])) {
			onclickPopulerLoveLogic("2", -1.0F, -1.0F);
		}
        
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// Every touch is offered to both big-animation views first. Their results are ignored, so
    	// normal dispatch always follows.
    	if(mChatroomActivityHolder.screenAnimationView!=null){
    		mChatroomActivityHolder.screenAnimationView.dispatchTouchEvent(event);
    	}
    	if(mChatroomActivityHolder.frameAnimImageView!=null){
    		mChatroomActivityHolder.frameAnimImageView.dispatchTouchEvent(event);
    	}
        return super.dispatchTouchEvent(event);
    }
    
    
    /**
     * 更新实时的排行榜
     * @param mGoodsListRsEntity
     * @param bodyArray
     */
	private void updateTopLineCount(GoodsListRsEntity mGoodsListRsEntity,
			String[] bodyArray) {
		// Only sgifttype "1" gifts update the ranking; field 13 is sent unchanged with message
		// code 23.
		if("1".equals(mGoodsListRsEntity.sgifttype) && !TextUtils.isEmpty(bodyArray[13])){//处理是否实现礼物更新排行榜
			sendHandlerMessage(bodyArray[13], 23, 0);
		}
	}

	/**
     * 礼物的展示逻辑
     * @param Body
     * @param count
     */
    private void handlerGiftFoldLogic(String Body, int count) {
    	// Any value other than "0" falls back to flood display.
    	if("1".equals(KEY_ROOMGIFTSPECIAL)){//刷屏
			showGiftShuaBingScreen(Body, count);
		}else if("0".equals(KEY_ROOMGIFTSPECIAL)){//折叠
			showGiftFoldScreen(Body);
		}else {//默认为刷屏
			showGiftShuaBingScreen(Body, count);
		}
    }
	/**
	 * 折叠功能，展示
	 * @param Body
	 */
	private void showGiftFoldScreen(String Body) {
		// Field 8 of this split is matched against the user id, and field 12 is checked through
		// isRealUserToStealth.
		String[] result = Body.split("@userid");
		
		// In fold mode the body is added once, whatever the count.
		mPublicMessageList.add(Body);
		mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
		
		if(mLoginEntity != null && (mLoginEntity.userid.equals(result[8])
				|| ChatroomUtil.isRealUserToStealth(result[12], mLoginEntity.userid))) {
			mPrivateMessageList.add(Body);
			mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
			// The private tab is notified only when the body contains the user's id text.
			if(Body.contains(mLoginEntity.userid)) {//判断我是否在消息中（过滤别人的）
				mChatroomTabsLogic.setHandlerMessage(1, null, 0);
			}
		}
	}
	
	/**
	 * 刷屏功能，展示
	 * @param Body
	 */
	private void showGiftShuaBingScreen(String Body, final int count) {
		String[] result = Body.split("@userid");
		// Walks ChatroomUtil.mGiftCount and stops at the first entry above count, so the array
		// must be in ascending order. Each entry not above count adds one public line with that
		// entry appended after "@userid". With entries 1, 10, 30 and a count of 12, two lines are
		// added, ending in "@userid1" and "@userid10".
		for (int i = 0; i < ChatroomUtil.mGiftCount.length; i++) {
			if(ChatroomUtil.mGiftCount[i] <= count) {
				
				// When isRunShowChatMessage is false the method returns at once, skipping the
				// remaining lines and the private-list step below.
				if(!isRunShowChatMessage) {
					return ;
				}else {
					mPublicMessageList.add(Body+ "@userid" + ChatroomUtil.mGiftCount[i]);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					try {
						// Pauses 100 ms after each added line, so the calling thread is held for
						// about 100 ms per threshold reached.
						Thread.sleep(100);
					} catch (InterruptedException e) {}
				}
				
			}else {
				break;
			}
		}
		
		if(mLoginEntity != null && (mLoginEntity.userid.equals(result[8])
				|| ChatroomUtil.isRealUserToStealth(result[12], mLoginEntity.userid))) {
			mPrivateMessageList.add(Body);
			mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
			if(Body.contains(mLoginEntity.userid)) {//判断我是否在消息中（过滤别人的）
				mChatroomTabsLogic.setHandlerMessage(1, null, 0);
			}
		}
	}
	
}
