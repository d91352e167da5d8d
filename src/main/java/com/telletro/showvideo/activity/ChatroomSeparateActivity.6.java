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
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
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
public class ChatroomSeparateActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic,  UyiLiveInterface.IRelieveCloaking{
    /**
     * Static and mutable: the value is shared by every instance of this activity in the process.
     */
    public static String KEY_ROOMGIFTSPECIAL = "1";//房间虚拟礼物特效
    private MultiUserChat muc;

    /**
     * Unbounded queues. The same instances are handed to the tabs logic again on each update, so
     * entries added here are visible there.
     */
    private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();
    private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();
    private boolean isRunShowChatMessage = true; //public messge刷屏逻辑开启

    private Handler mHandler;
    private ChatroomRsEntity mChatroomRsEntity;
    private String myNickName;
    private LoginEntity mLoginEntity;
    private SharePreferenceSave mSave;
    private GoodsListService mGoodsListService = new GoodsListService();
    private ChatroomActivityHolder mChatroomActivityHolder;
    private ChatroomTabsLogic mChatroomTabsLogic;
    private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
    private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
    private String lastPrivateMessage = ""; //重复聊天信息处理 上次  记录在私聊中

    private void setPrivateMessageLogic(String body){
        if(mChatroomTabsLogic != null){
            // When mChatroomTabsLogic is null the message is dropped and lastPrivateMessage is
            // left unchanged.
            boolean isRepeatMessage = false;  //默认不重复
            if(!TextUtils.isEmpty(body)){
                // Only back-to-back duplicates are dropped: the last non-empty body is remembered,
                // so A, B, A keeps all three.
                if(body.equals(lastPrivateMessage)){
                    isRepeatMessage = true;
                }else{
                    lastPrivateMessage = body;
                }
            }

            //重复聊天信息不记录在私聊中
            if(!isRepeatMessage){
                // LinkedBlockingQueue rejects null, so body must be non-null. An empty body is
                // never counted as a repeat and is queued every time.
                mPrivateMessageList.add(body);
                mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);  /*私聊数据 实时  不需要计算处理*/
                mChatroomTabsLogic.setHandlerMessage(1,null,0);
            }
        }
    }


    public MediaPlayer createLocalMp3(){
        MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.playguardian);
        // MediaPlayer.create returns a prepared player. After stop() it is in the Stopped state,
        // so the caller must prepare() again before start().
        mMediaPlayer.stop();
        return mMediaPlayer;
    }


    //handlerMessage helper function
    private void sendHandlerMessage(Object body, int what, long delayMillis){
        // mHandler must be assigned before the first call. A fresh Message is built on each call.
        android.os.Message mMessage = new android.os.Message();
        mMessage.what = what;
        mMessage.obj = body;
        mHandler.sendMessageDelayed(mMessage,delayMillis);
    }


    //显示抢红包弹窗；根据回调结果发出消息
    private void showKnockRedenvelopes(final String message, final boolean isSendUserSlefGift){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Not logged in: no popup is shown.
                if(mLoginEntity == null){
                    return;
                }
                UyiRedEnvelopePopLogic.getInstance(ChatroomSeparateActivity.this)
                        .setRoomId(mChatroomRsEntity.roomid)
                        .showPopupWindow(message, isSendUserSlefGift, new UyiCommonCallBack() {
                            @Override
                            public void commonCallback(boolean isKnockSucceed, String successDes, String failReason) {
                                // failReason is used as a mode code here. "1" sends successDes
                                // as-is, "2" wraps it into a "0@userid" command carrying this
                                // user's nickname, and any other value sends nothing.
                                if("1".equals(failReason)){
                                    try {
                                        // A failed room send is ignored, and the local echo below
                                        // still shows the message.
                                        muc.sendMessage(successDes);
                                    } catch (XMPPException e) {
                                    }
                                    sendLocalMsgToChatroom(successDes);
                                }else if ("2".equals(failReason)){
                                    // The nickname is inserted as-is between the "@userid"
                                    // separators.
                                    String command = "0@userid" + myNickName + "@userid" + successDes;
                                    try {
                                        muc.sendMessage(command);
                                    } catch (XMPPException e) {
                                    }
                                    sendLocalMsgToChatroom(command);
                                }
                            }
                        });
            }
        });
    }


    private void handlerGiftImageCacheLogic(String result, String[] results, Message message, GoodsListRsEntity mGoodsListRsEntity, Bitmap resultBitmap){
        int giftCount = 1;
        JSONObject obj = null;
        String gid = "";
        String isdefineanim = null;
        if(results.length > 13){
            try{
                // A missing or non-numeric count at index 13 leaves giftCount at 1.
                giftCount = Integer.parseInt(results[13]);
            }catch (Exception e){

            }
        }

        boolean isSendAnchor = true; //默认true
        // isSendAnchor turns false only when index 8 exists, the room id is known, and the two
        // differ. Missing data counts as this room.
        if(results.length > 8 && mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.roomid)){
            if(!mChatroomRsEntity.roomid.equals(results[8])) {
                isSendAnchor = false;
            }
        }

        if(results.length >= 16){
            // The limit -1 keeps trailing empty fields, so indices 2 and 3 of the "@zz" split stay
            // in place when later fields are blank.
            String[] mDanmuJson = results[15].split("@zz",-1);
            if(mDanmuJson.length > 2){
                gid = mDanmuJson[2];
            }
        }


        if(result.contains("isdefineanim") && results.length >= 16){
            String[] mDefineAnimJson = results[15].split("@zz",-1);
            if(mDefineAnimJson.length > 3){
                try {
                    obj = new JSONObject(mDefineAnimJson[3]);
                    // If the JSON fails to parse or lacks the key, isdefineanim stays null. That
                    // branch is then skipped, and obj may also be null.
                    isdefineanim = obj.getString("isdefineanim");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        if(mLoginEntity != null && results.length > 2 && (results[2].equals(mLoginEntity.userid) || (results.length > 6 && ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid))) &&
                ("5".equals(results[0]) || "995".equals(results[0]) || "4".equals(results[0]) || "994".equals(results[0]))){

            // The sender's own gift is handled only when the message carries the LOCALMESSAGE
            // property. The copy of that gift echoed back from the room is dropped here, so the
            // sender sees it once. Only the sgifttype "2" check at the end still runs for it.
            if(ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))){

                handlerGiftFoldLogic(result,giftCount);


                if(results.length >= 9 && mChatroomRsEntity.roomid.equals(results[8])){
                    updateTopLineCount(mGoodsListRsEntity,results);
                }

                String mGiftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");
                //判断及调用动画类
                if(results.length > 14 && isSendAnchor && "1".equals(mGiftSpecialEffect)){
                    // Recreates the service if it was cleared, so getGoodsByProductid always has a
                    // target.
                    mGoodsListService = mGoodsListService == null ? new GoodsListService() : mGoodsListService;
                    GoodsListRsEntity goodsListRsEntity = mGoodsListService.getGoodsByProductid(results[14]);
                    if(goodsListRsEntity != null){
                        // Priority order: svga, then frame, then the "isdefineanim" gesture, then
                        // gid, then the trail list. The two big animations cancel the others and
                        // play at once. The lower tiers give way to anything already running.
                        if(!TextUtils.isEmpty(goodsListRsEntity.svgaurl)){
                            if(mChatroomActivityHolder.frameAnimImageView != null){
                                mChatroomActivityHolder.frameAnimImageView.cancelBigAnimation();
                            }
                            if (gestureGiftAnimalLLogic != null) {
                                gestureGiftAnimalLLogic.cancleAnimation();
                            }
                            if (mChatroomGiftAnmiLogic != null) {
                                mChatroomGiftAnmiLogic.cancleAnimation();
                            }
                            sendHandlerMessage(null,29,0);
                            if (mChatroomActivityHolder.screenAnimationView != null) {
                                mChatroomActivityHolder.screenAnimationView.palyBigAnimation(results[14]);
                            }
                        }else if(!TextUtils.isEmpty(goodsListRsEntity.frameurl)){
                            if (mChatroomActivityHolder.screenAnimationView != null) {
                                mChatroomActivityHolder.screenAnimationView.cancelBigAnimation();
                            }
                            if (gestureGiftAnimalLLogic != null) {
                                gestureGiftAnimalLLogic.cancleAnimation();
                            }
                            if (mChatroomGiftAnmiLogic != null) {
                                mChatroomGiftAnmiLogic.cancleAnimation();
                            }
                            sendHandlerMessage(null,29,0);
                            if(mChatroomActivityHolder.frameAnimImageView != null){
                                mChatroomActivityHolder.frameAnimImageView.palyBigAnimation(results[14]);
                            }
                        }else if(!TextUtils.isEmpty(isdefineanim) && isdefineanim.equals("1")){
                            if (mChatroomActivityHolder.screenAnimationView.animalIsRuning() || mChatroomActivityHolder.frameAnimImageView.animalIsRuning()) {
                                // Every early return in these lower animation tiers also leaves
                                // the method. That skips the sgifttype "2" love trigger at the
                                // end, not just this animation.
                                return;
                            }
                            if (mChatroomGiftAnmiLogic != null) {
                                mChatroomGiftAnmiLogic.cancleAnimation();
                            }
                            sendHandlerMessage(null, 29, 0);
                            gestureGiftAnimalLLogic.startGestureGiftAnim(mChatroomActivityHolder.hdgift_rl,obj,resultBitmap);
                        }else if(!TextUtils.isEmpty(gid)){
                            if (mChatroomActivityHolder.screenAnimationView.animalIsRuning() || mChatroomActivityHolder.frameAnimImageView.animalIsRuning() || gestureGiftAnimalLLogic.animalIsRunding()) {
                                return;
                            }
                            sendHandlerMessage(null,29,0);
                            mChatroomGiftAnmiLogic.startGiftAnmi(result,resultBitmap);
                        }else if(!TextUtils.isEmpty(goodsListRsEntity.ganimlistjson)){
                            if (mChatroomActivityHolder.screenAnimationView.animalIsRuning() || mChatroomActivityHolder.frameAnimImageView.animalIsRuning() || gestureGiftAnimalLLogic.animalIsRunding() || mChatroomGiftAnmiLogic.animalIsRunding()) {
                                return;
                            }

                            // 轨迹动画
                            ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
                            ArrayList<AnimTrailEntity> mAnimTrailList = (ArrayList<AnimTrailEntity>) new Gson().fromJson(goodsListRsEntity.ganimlistjson, new TypeToken<ArrayList<AnimTrailEntity>>(){}.getType());
                            // If Gson yields null, the entity is still posted below, with its
                            // fields left unset.
                            if(mAnimTrailList != null){
                                mChatroomAnimTrailEntity.type = "3";
                                // String concatenation turns a null pburl into the text "null".
                                mChatroomAnimTrailEntity.carbimage = "" + goodsListRsEntity.pburl;
                                mChatroomAnimTrailEntity.list = mAnimTrailList;
                                mChatroomAnimTrailEntity.isTopAnim = true;
                            }
                            sendHandlerMessage(mChatroomAnimTrailEntity,28,0);

                        }
                    }
                }

            }
        }else{

            handlerGiftFoldLogic(result,giftCount);


            if(results.length >= 9 && mChatroomRsEntity.roomid.equals(results[8])){
                updateTopLineCount(mGoodsListRsEntity,results);
            }

            String mGiftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");
            //判断及调用动画类
            if(results.length > 14 && isSendAnchor && "1".equals(mGiftSpecialEffect)){
                mGoodsListService = mGoodsListService == null ? new GoodsListService() : mGoodsListService;
                GoodsListRsEntity goodsListRsEntity = mGoodsListService.getGoodsByProductid(results[14]);
                if (goodsListRsEntity != null) {
                    if(!TextUtils.isEmpty(goodsListRsEntity.svgaurl)){
                        if(mChatroomActivityHolder.frameAnimImageView != null){
                            mChatroomActivityHolder.frameAnimImageView.cancelBigAnimation();
                        }
                        if (gestureGiftAnimalLLogic != null) {
                            gestureGiftAnimalLLogic.cancleAnimation();
                        }
                        if (mChatroomGiftAnmiLogic != null) {
                            mChatroomGiftAnmiLogic.cancleAnimation();
                        }
                        sendHandlerMessage(null,29,0);
                        if (mChatroomActivityHolder.screenAnimationView != null) {
                            mChatroomActivityHolder.screenAnimationView.palyBigAnimation(results[14]);
                        }
                    }else if(!TextUtils.isEmpty(goodsListRsEntity.frameurl)){
                        if (mChatroomActivityHolder.screenAnimationView != null) {
                            mChatroomActivityHolder.screenAnimationView.cancelBigAnimation();
                        }
                        if (gestureGiftAnimalLLogic != null) {
                            gestureGiftAnimalLLogic.cancleAnimation();
                        }
                        if (mChatroomGiftAnmiLogic != null) {
                            mChatroomGiftAnmiLogic.cancleAnimation();
                        }
                        sendHandlerMessage(null,29,0);
                        if(mChatroomActivityHolder.frameAnimImageView != null){
                            mChatroomActivityHolder.frameAnimImageView.palyBigAnimation(results[14]);
                        }
                    }else if(!TextUtils.isEmpty(isdefineanim) && isdefineanim.equals("1")){
                        if (mChatroomActivityHolder.screenAnimationView.animalIsRuning() || mChatroomActivityHolder.frameAnimImageView.animalIsRuning()) {
                            return;
                        }
                        if (mChatroomGiftAnmiLogic != null) {
                            mChatroomGiftAnmiLogic.cancleAnimation();
                        }
                        sendHandlerMessage(null, 29, 0);
                        gestureGiftAnimalLLogic.startGestureGiftAnim(mChatroomActivityHolder.hdgift_rl,obj,resultBitmap);
                    }else if(!TextUtils.isEmpty(gid)){
                        if (mChatroomActivityHolder.screenAnimationView.animalIsRuning() || mChatroomActivityHolder.frameAnimImageView.animalIsRuning() || gestureGiftAnimalLLogic.animalIsRunding()) {
                            return;
                        }
                        sendHandlerMessage(null,29,0);
                        mChatroomGiftAnmiLogic.startGiftAnmi(result,resultBitmap);
                    }else if(!TextUtils.isEmpty(goodsListRsEntity.ganimlistjson)){
                        if (mChatroomActivityHolder.screenAnimationView.animalIsRuning() || mChatroomActivityHolder.frameAnimImageView.animalIsRuning() || gestureGiftAnimalLLogic.animalIsRunding() || mChatroomGiftAnmiLogic.animalIsRunding()) {
                            return;
                        }

                        // 轨迹动画
                        ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
                        ArrayList<AnimTrailEntity> mAnimTrailList = (ArrayList<AnimTrailEntity>) new Gson().fromJson(goodsListRsEntity.ganimlistjson, new TypeToken<ArrayList<AnimTrailEntity>>(){}.getType());
                        if(mAnimTrailList != null){
                            mChatroomAnimTrailEntity.type = "3";
                            mChatroomAnimTrailEntity.carbimage = "" + goodsListRsEntity.pburl;
                            mChatroomAnimTrailEntity.list = mAnimTrailList;
                            mChatroomAnimTrailEntity.isTopAnim = true;
                        }
                        sendHandlerMessage(mChatroomAnimTrailEntity,28,0);

                    }
                }
            }
        }

        //送礼类型为"2"且是本房间时触发动画
        if (mLoginEntity != null && "2".equals(mGoodsListRsEntity.sgifttype) && results.length > 8 && mChatroomRsEntity.roomid.equals(results[8])) {
            onclickPopulerLoveLogic("2", -1, -1);
        }
    }

    //送礼后更新顶部数字
    private void updateTopLineCount(GoodsListRsEntity mGoodsListRsEntity, String[] results){
        // Only sgifttype "1" updates the count, and only with a non-empty index 13. The raw string
        // is posted unparsed.
        if("1".equals(mGoodsListRsEntity.sgifttype)){
            if(results.length > 13 && !TextUtils.isEmpty(results[13])){
                sendHandlerMessage(results[13],23,0); //顶部线数量更新
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (mChatroomActivityHolder.screenAnimationView != null) {
            // The animation view sees every touch first. Its result is ignored, so normal dispatch
            // always continues. The holder must already be set.
            mChatroomActivityHolder.screenAnimationView.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }


    //处理两种消息放神屏幕的逻辑
    private void handlerGiftFoldLogic(String result, int giftCount){
        // Only "0" folds gift messages. "1" and any other value refresh the screen per tier.
        if ("1".equals(KEY_ROOMGIFTSPECIAL)) { //房间设置的礼物消息刷屏
            showGiftShuaBingScreen(result, giftCount);
        } else if ("0".equals(KEY_ROOMGIFTSPECIAL)) {//房间设置的礼物消息折叠
            showGiftFoldScreen(result);
        } else {//默认刷屏
            showGiftShuaBingScreen(result, giftCount);
        }
    }

    //礼物折叠显示 (立即显示一条，不按数量刷屏)
    private void showGiftFoldScreen(String result){
        String[] results = result.split("@userid");

        // A folded gift is queued once, with no tier suffix.
        mPublicMessageList.add(result);
        mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);

        // The receiver is matched at index 8, or through a stealth id at index 12. The tab refresh
        // below fires only if the user id appears anywhere in the raw text.
        if(mLoginEntity != null && ((results.length > 8 && mLoginEntity.userid.equals(results[8])) || (results.length > 12 && ChatroomUtil.isRealUserToStealth(results[12],mLoginEntity.userid)))){ //如果是自己的消息，就放在我的私信列表
            mPrivateMessageList.add(result); //只能是接收方才能收到该消息
            mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
            if(result.contains(mLoginEntity.userid)){
                mChatroomTabsLogic.setHandlerMessage(1,null,0);
            }

        }
    }

    //公共礼物刷屏 (按礼物数量档位逐条插入队列)
    private void showGiftShuaBingScreen(String result,int giftCount){
        String[] results = result.split("@userid");
        // The loop assumes mGiftCount is ascending: it stops at the first tier above giftCount.
        // For example, with tiers 1, 10, 66 and giftCount 10, two entries are queued, ending in
        // "@userid1" and "@userid10".
        for(int i=0;i< ChatroomUtil.mGiftCount.length;i++){
            if(ChatroomUtil.mGiftCount[i] <= giftCount){
                if(isRunShowChatMessage){
                    mPublicMessageList.add(result + "@userid" +  ChatroomUtil.mGiftCount[i]);
                    mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                    try{
                        // Blocks the calling thread for 100 ms per queued tier, so this must never
                        // run on the UI thread. An interrupt is swallowed and the thread's
                        // interrupted flag stays cleared.
                        Thread.sleep(100);
                    }catch (InterruptedException e){
                    }
                }else{
                    // If refreshing is switched off part way through, the remaining tiers and the
                    // private-list step below are both skipped.
                    return;
                }
            }else{
                break;
            }
        }
        if(mLoginEntity != null && ((results.length > 8 && mLoginEntity.userid.equals(results[8])) || (results.length > 12 && ChatroomUtil.isRealUserToStealth(results[12],mLoginEntity.userid)))){ //如果是自己的消息，就放在我的私信列表
            mPrivateMessageList.add(result); //只能是接收方才能收到该消息
            mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
            if(result.contains(mLoginEntity.userid)){
                mChatroomTabsLogic.setHandlerMessage(1,null,0);
            }
        }


    }


}
