package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.PopularLovelCallBack;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.gift.GoodsListCallBack;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import java.util.ArrayList;
import java.util.HashMap;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat room screen; it receives guardian-opening results through IUyiGuardianPopLogic and
 * implements IRelieveCloaking.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomSeparateActivity  extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking {

    private ChatroomActivityHolder mChatroomActivityHolder;
    private ChatroomRsEntity mChatroomRsEntity;
    private MultiUserChat muc;
    private IsEnterChatroomEntity mIsEnterChatroomEntity;
    private LoginEntity mLoginEntity;
    private String myNickName;
    private SendGiftPopView sendGiftPopView;
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
    private PopularLoveLogic mPopularLoveLogic;
    private Handler mHandler;

    private ChatroomCaromLogic mChatroomCaromLogic;
    private UyiChatroomFloatLogic mUyiChatroomFloatLogic;
    /**
     * True while the keyboard side is active; false while the face or multifunction panel replaces
     * it.
     */
    private boolean isHeaderPage=true;
    /**
     * Kept between calls, so an empty experiencelevel leaves the last parsed value in place.
     */
    private int experiencelevel =0;

    /**
     * Works out how many balloons one tap sends. Type "1" is capped by level, type "2" sends every
     * balloon held, and any other type sends 1.
     */
    private synchronized  void onclickPopulerLoveLogic(String type,float x,float y){
        if(mPopularLoveLogic != null && mLoginEntity != null){
            if(!TextUtils.isEmpty(mLoginEntity.experiencelevel)){
                try{
                    // A value that is not a number resets the level to 0 instead of keeping the
                    // old one.
                    experiencelevel = Integer.parseInt(mLoginEntity.experiencelevel);
                }catch (Exception e){
                    experiencelevel = 0;
                }
            }
            int mCurrentBalloonCount= mPopularLoveLogic.getCurrentBalloonCount();
            int mSendCount =1;
            if("1".equals(type)){
                int mLimitCount =1;
                // Each level above 10 raises the cap by one. Level 15 gives 1 + 5 = 6, and level
                // 10 or below gives 1.
                if(experiencelevel>=11){
                    mLimitCount +=(experiencelevel-10);
                }else{
                    mLimitCount=1;
                }
                // Sends the smaller of cap and balance. With 4 balloons and a cap of 6, 4 are
                // sent.
                if(mCurrentBalloonCount>=mLimitCount){
                    mSendCount= mLimitCount;
                }else{
                    mSendCount=mCurrentBalloonCount;
                }
            }else if("2".equals(type)){
                mSendCount= mCurrentBalloonCount;
                // The phone limit is checked only when there is something to send. When it
                // applies, message 1 goes to the limit logic and nothing is sent.
                if(mSendCount>0){
                    if(mLimitByUnPhoneLogic.isLimitActivity()){
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return;
                    }
                }

            }
            mPopularLoveLogic.onclickPopulerLoveLayout(new PopularLovelCallBack() {

                @Override
                public void sendPopularLoveMessage(String count) {
                    // If count does not parse, a single balloon is reported.
                    int mCount = 1;
                    try {
                        mCount = Integer.parseInt(count);
                    } catch (Exception e) {

                    }
                    try {
                        String popularLoveStr ;
                        // A single balloon leaves out the trailing count field, so receivers see
                        // two layouts of message 15.
                        if(mCount<=1){
                            popularLoveStr = "15@userid" + myNickName + "@userid送出1个气球@userid" + experiencelevel;
                        }else{
                            popularLoveStr = "15@userid" + myNickName + "@userid送出" + mCount +"个气球@userid" + experiencelevel+ "@userid" + mCount;
                        }

                        // Echoes the message locally before sending it to the room. A send failure
                        // is only printed, so the local copy stays.
                        sendLocalMsgToChatroom(popularLoveStr);
                        muc.sendMessage(popularLoveStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateExperienceLevel( int currentLevel,String time) {
                    try {
                        // Level message 16 with type 3 for the new experience level, followed by
                        // handler message 24.
                        muc.sendMessage("16@userid" + myNickName + "@userid3@userid" + currentLevel+ "@userid" + myNickName);
                        sendHandlerMessage(null, 24, 0);
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDLevel(String d_blevel) {
                    try {
                        setD_LevelUpdate("2",d_blevel);
                    } catch (XMPPException e1) {

                    }
                }
            },x,y,mSendCount);
        }
    }

    //关闭所有多功能键盘
    private void shutMultifunction(boolean isShow){
        // Closes the face panel and keyboard together and returns to the keyboard state. The
        // multifunction panel is closed only when isShow is true.
        mChatroomActivityHolder. chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
        SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
        mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
        isHeaderPage= true;
        if(isShow){
            mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
	private void controllKeyHeader(boolean flag, final int viewId){
        if(flag){
            mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_select);
            SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
            // The panel switch runs 100 ms after the keyboard hide request. Only the face and
            // multifunction buttons change visibility; other ids leave both panels as they are.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(viewId == R.id.chatroom_face_btn){
                        mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.VISIBLE);
                        mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
                    }else if(viewId == R.id.multifunction_btn){
                        mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                        mChatroomActivityHolder.multifunction_layout.setVisibility(View.VISIBLE);
                    }

                }
            }, 100);
            isHeaderPage= false;
            // Setting the selection to its own start keeps the cursor where it was.
            mChatroomActivityHolder.send_msg.setSelection(mChatroomActivityHolder.send_msg.getSelectionStart());
        }else {
            mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
            SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).startKeybroad(mChatroomActivityHolder.chatroom_face_btn);
            mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
            mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
            isHeaderPage= true;
        }
    }



    //显示礼物弹窗
    public void sendgiftshowPopwindow(String sendto){
        sendGiftPopView = SendGiftPopView.getInstance(ChatroomSeparateActivity.this);
        // Each popup callback that ends drawing shows the banner only when alist has entries. The
        // balloon and gift-float layers are always shown again.
        sendGiftPopView.setWindowsSize(getPopupWindowHight())
                .showPopupWindow(mChatroomRsEntity,sendto,
                new GoodsListCallBack() {
                    @Override
                    public void sendgiftCallBack(final int count, final String mSendTo, final GoodsListRsEntity mGoodsListEntity, final SendGiftByTypeRs sendGiftByTypeRs,String isdefine,String issbcast) {
                        ChatroomCaromEntity mChatroomCaromEntity = new ChatroomCaromEntity();
                        mChatroomCaromEntity.mCount = count;
                        mChatroomCaromEntity.mSendTo = mSendTo;
                        mChatroomCaromEntity.mGoodsListEntity = mGoodsListEntity;
                        mChatroomCaromEntity.sendGiftByTypeRs = sendGiftByTypeRs;
                        mChatroomCaromEntity.isdefine = isdefine;
                        mChatroomCaromEntity.issbcast = issbcast;
                        // The carom logic keeps this send so it can be repeated. The first send
                        // goes out with carom count 0.
                        mChatroomCaromLogic.setCaromBaseInfo(mChatroomCaromEntity);
                        handlerSendGiftMessage(count,mSendTo, mGoodsListEntity,sendGiftByTypeRs,0);
                    }

            @Override
            public void selectDefine(boolean isDefine, String url, int price ) {
                if(isDefine){
                    mChatroomActivityHolder.hdgift_rl.selectDefine(url,price);
                    readyDraw();
                }else{
                    mChatroomActivityHolder.hdgift_rl.dismiss();
                    if (mIsEnterChatroomEntity!=null && mIsEnterChatroomEntity.alist!=null && mIsEnterChatroomEntity.alist.size()>0) {
                        mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
                    }
                    mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
                    mChatroomActivityHolder.gift_float_lin.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void startGestureDraw(String url,int price){
                mChatroomActivityHolder.hdgift_rl.setImagePaint(url,price);
            }

            @Override
            public void popuDismiss(int type) {
                if (mIsEnterChatroomEntity!=null && mIsEnterChatroomEntity.alist!=null && mIsEnterChatroomEntity.alist.size()>0) {
                    mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
                }
                mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.gift_float_lin.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.hdgift_rl.dismiss();
            }

            @Override
            public void sentDownEvent(MotionEvent arg1){
                // Touches from the popup go on to the gesture drawing view.
                mChatroomActivityHolder.hdgift_rl.dispatchTouchEvent(arg1);
            }
        });
        mChatroomActivityHolder.hdgift_rl.setGiftNumListener(new GestueGiftView.OnGestureGiftListener() {
            @Override
            public void getGestureNum(int num) {
                sendGiftPopView.setGestureGiftNum(num);
            }

            @Override
            public void dismis() {
                if (mIsEnterChatroomEntity!=null && mIsEnterChatroomEntity.alist!=null && mIsEnterChatroomEntity.alist.size()>0) {
                    mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
                }
                mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.gift_float_lin.setVisibility(View.VISIBLE);
                // Closing the drawing view sets the gift count in the popup back to 1.
                sendGiftPopView.setGestureGiftNum(1);
            }

        });
    }

    private void handlerSendGiftMessage(final int count, final String mSendTo, final GoodsListRsEntity mGoodsListEntity, final SendGiftByTypeRs sendGiftByTypeRs, final int mCaromCount){
        // Level strings are read now. The background thread later parses them and treats -1 as no
        // change.
        final String mTalentLevel = sendGiftByTypeRs.talentlevel;
        final String mRichesLevel =   sendGiftByTypeRs. richeslevel;
        // The drawing points are built on the calling thread, before the worker starts.
        final JSONObject points = new JSONObject();
        try {
            points.put("isdefineanim",sendGiftByTypeRs.isdefineanim);
            points.put("dtime",sendGiftByTypeRs.dtime);
            points.put("dexittime",sendGiftByTypeRs.dexittime);
            points.put("list",mChatroomActivityHolder.hdgift_rl. getJsonPoints(sendGiftByTypeRs.isdefineanim));
        } catch (JSONException e){
            e.printStackTrace();
        }   
        // The worker runs three independent try blocks with 100 ms pauses: gift message, lucky
        // results, level updates. A failure in one block does not stop the next.
        new Thread(){
            public void run() {
                Looper.prepare();
                mHandler.sendEmptyMessageDelayed(18,200);
                try {
                    // A float broadcast goes out only when issbcast is "1" or "2" and ptype is not
                    // "2".
                    if (sendGiftByTypeRs!=null&&("1".equals(sendGiftByTypeRs.issbcast)||"2".equals(sendGiftByTypeRs.issbcast))) {
                        if(!"2".equals(mGoodsListEntity.ptype)){
                            mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.sendGiftFloatMessage(myNickName,
                                    mSendTo, count, mGoodsListEntity.productid, mChatroomRsEntity,sendGiftByTypeRs.issbcast));
                        }
                    }
                    Thread.sleep(100);
                    String  goodsType ="5";
                    // Type code 4 for ptype "2" gifts, 5 for every other gift.
                    if("2".equals(mGoodsListEntity.ptype)){
                        goodsType ="4";
                    }
                    String mCaromStr="";
                    // A carom count of 0 leaves an empty field between the @zz separators.
                    if(mCaromCount>0){
                        mCaromStr = mCaromCount+"";
                    }
                    String sendGiftStr;
                    if("4".equals(mGoodsListEntity.sgifttype)){
                        sendGiftStr =  goodsType + "@userid" + myNickName + "@userid" +
                                mSendTo + "@userid" + count +
                                "@userid" + mGoodsListEntity.productid +"@userid" + sendGiftByTypeRs.getintegral+"@zz"+mCaromStr+"@zz"+sendGiftByTypeRs.gid;
                    }else{
                        sendGiftStr =  goodsType + "@userid" + myNickName + "@userid" +
                                mSendTo + "@userid" + count +
                                "@userid" + mGoodsListEntity.productid +"@userid" + sendGiftByTypeRs.getintegral+"@zz"+mCaromStr+"@zz"+sendGiftByTypeRs.gid;
                    }
                    // 1 tells receivers a large animation exists because svgaurl is set.
                    String isPlayBigAnim ="0";
                    if(!TextUtils.isEmpty(mGoodsListEntity.svgaurl)){
                        isPlayBigAnim="1";
                    }
                    // Points JSON and the animation flag are appended as the last two @zz fields.
                    // Receivers split on @zz, so field order matters.
                    sendGiftStr = sendGiftStr + "@zz" +points.toString()+"@zz"+isPlayBigAnim;
                    sendLocalMsgToChatroom(sendGiftStr);
                    // The local echo and handler message 12 happen before the room send. A failed
                    // send still leaves the local copy.
                    mHandler.sendEmptyMessage(12);
                    muc.sendMessage(sendGiftStr);
                } catch (XMPPException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                //判断是否是口袋抽奖并且是否有礼物中奖
                try {
                    Thread.sleep(100);
                    ArrayList<SendGiftByTypeRsEntity> mLuckyGoodList = sendGiftByTypeRs.list;
                    ArrayList<SendGiftByTypeRsEntity> mLuckyGoodLists = sendGiftByTypeRs.lists;
                    // A non-empty lists takes priority, and list is then skipped. The first entity
                    // that throws stops the rest of that loop.
                    if(mLuckyGoodLists!=null && mLuckyGoodLists.size()>0){
                        for(int i=0;i<mLuckyGoodLists.size();i++){
                            sendLuckGiftLogic(mLuckyGoodLists.get(i),false);
                        }
                    }else if(mLuckyGoodList !=null && mLuckyGoodList.size()>0){
                        for(int i=0;i<mLuckyGoodList.size();i++){
                            sendLuckGiftLogic(mLuckyGoodList.get(i),true);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    Thread.sleep(100);
                    // If either level fails to parse, neither level message is sent and
                    // setD_LevelUpdate is skipped.
                    int talentlevelCount = Integer.parseInt(mTalentLevel);
                    int richeslevelCount = Integer.parseInt(mRichesLevel);
                    String levelType ;
                    int levelCount;
                    // The talent level is sent as type 2 and the wealth level as type 1. Only the
                    // wealth update also posts handler message 24.
                    if(talentlevelCount!=-1){
                        levelType= "2";
                        levelCount = talentlevelCount;
                        //发送达人等级更新消息
                        muc.sendMessage("16@userid"+myNickName+"@userid"+levelType+"@userid"+levelCount+"@userid"+mSendTo);
                    }
                    if(richeslevelCount!=-1){
                        levelType= "1";
                        levelCount = richeslevelCount;
                        //发送财富等级更新消息
                        muc.sendMessage("16@userid"+myNickName+"@userid"+levelType+"@userid"+levelCount+"@userid"+mSendTo);
                        sendHandlerMessage(null, 24, 0);
                    }
                    setD_LevelUpdate("1",sendGiftByTypeRs.d_clevel);
                } catch (NumberFormatException e){
                }catch (XMPPException e){
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Sends one lucky-gift result to the room as message 13. Send errors go back to the caller.
     */
    private void sendLuckGiftLogic (SendGiftByTypeRsEntity entity,boolean isListResult) throws XMPPException {
        if(entity != null){
            HashMap<String, GoodsListRsEntity> mGoodsMap =UyiRequestGiftList.getGiftList();
            // The gift is looked up by productid in the cached gift list.
            GoodsListRsEntity mLuckyEntity = mGoodsMap.get(entity.productid);
            // Coins shown are multiplier times gift value. A multiplier of 3 on a gift worth 10
            // shows 30. Both values must parse as integers.
            String luckyGoodsBroadcast = "@userid" + myNickName + "@userid"
                    + mLuckyEntity.pname+ "中奖"+entity.lukeyvalue+"倍，获得"+ Integer.parseInt(entity.lukeyvalue) * Integer.parseInt(mLuckyEntity.pvalue)+"金币"+ "@userid"
                    + mLuckyEntity.productid+ "@userid"
                    + entity.lukeyvalue;
            // Results from list use the built text, while results from lists use the server's des
            // text.
            if(isListResult){
                muc.sendMessage("13" + luckyGoodsBroadcast);
            }else{
                String luckyGoodsStr = "@userid" + myNickName + "@userid"
                        + entity.des + "@userid"
                        + mLuckyEntity.productid + "@userid"
                        + entity.lukeyvalue;
                muc.sendMessage("13" + luckyGoodsStr);
            }
            // The float broadcast reuses the list text with prefix 4 instead of 13, and goes out
            // only when isslukeybcast is "1".
            if("1".equals(entity.isslukeybcast) && mUyiChatroomFloatLogic!=null){
                mUyiChatroomFloatLogic.sendBroadcast("4" + luckyGoodsBroadcast);
            }
        }
    }


    @Override
    public void openGuardianSuccessMessage( String openGuardianMsg,String d_clevel) {
        String openMsg;
        // Nothing is sent unless the room is joined. An XMPPException is dropped without notice.
        if(muc != null && muc.isJoined()){
            try {
                // When setD_LevelUpdate returns false, the guardian level is updated locally
                // through a nickname change.
                if(!setD_LevelUpdate("1",d_clevel)){
                    changeMultiUserChatNickName();//本地守护等级更新
                }
                // Message 27 carries the sender followed by the anchor's name, id, levels,
                // identity and image, all in this order.
                openMsg = "27"+"@userid"+
                        myNickName+"@userid"+
                        mChatroomRsEntity.username+"@userid"+
                        mChatroomRsEntity.userid+"@userid"+
                        mChatroomRsEntity.usertalentlevel+"@userid"+
                        mChatroomRsEntity.userwealthlever+"@userid"+
                        mChatroomRsEntity.useridentity+"@userid"+
                        mChatroomRsEntity.userimage+"@userid"+
                        openGuardianMsg;
                muc.sendMessage(openMsg);
            } catch (XMPPException e) {
            }
        }
    }


}
