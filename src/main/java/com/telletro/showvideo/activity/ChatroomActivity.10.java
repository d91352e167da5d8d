package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.ActivityEntiry;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.CroombyImRq;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.popwindow.UyiRoomUrlPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomActivity extends MyMainAcitvity implements
        UyiGuardianPopLogic.IUyiGuardianPopLogic,
        UyiLiveInterface.IRelieveCloaking{

    protected ChatroomTabsLogic mChatroomTabsLogic;
    protected ChatroomActivityHolder mChatroomActivityHolder;

    protected ChatroomRsEntity mChatroomRsEntity;
    protected ChatroomVideoViewLogic mChatroomVideoViewLogic;
    private String myNickName;
    private MultiUserChat muc;
    public MyDialog mMyDialog;

    private boolean isRoomSeparate = false;

    private boolean isNetConnection;
    private static String lastActiveNetworkName = "networkName";
    protected IsEnterChatroomEntity mIsEnterChatroomEntity;
    private LoginEntity mLoginEntity;
    /**
     * Broadcasts a type-17 room message with this user's nickname fields and an adjusted audience
     * count. Send failures and bad counts are ignored.
     */
    private void sendAudCountMessage(String messageType){

        if(TextUtils.isEmpty(myNickName) || muc == null)
            return;

        // Sending to a room that is not joined would fail, so the method quietly does nothing.
        if(!muc.isJoined()){
            return;
        }

        try{

            String[] myNickNames = myNickName.split("@userid");

            String mNickNames = "";

            mNickNames = myNickName;
            int mRFakeUser = 0;
            // Message type "1" adds a positive offset and any other type subtracts one. The sign
            // decides whether the broadcast audience count goes up or down.
            if("1".equals(messageType)){
                mRFakeUser = ChatroomUtil.randomFakeUser(13,21);//假用户
            }else{
                mRFakeUser = - ChatroomUtil.randomFakeUser(11,19);//假用户
            }

            // Fields are only rebuilt when the nickname has at least six characters and entry data
            // exists. Otherwise the nickname is sent unchanged.
            if (myNickName.length() >= 6 && mIsEnterChatroomEntity != null){

                int mAudCount;

                // The count shown by the tabs wins over the count from room entry, because it
                // reflects later updates. A non-numeric value throws NumberFormatException, which
                // the catch below swallows, so no message is sent.
                if(mChatroomTabsLogic != null) {

                    String countStr =  mChatroomTabsLogic.getAudCount();

                    if (!TextUtils.isEmpty(countStr)){
                        mAudCount  =  Integer.parseInt(countStr);
                    }else{
                        mAudCount  =  Integer.parseInt(mIsEnterChatroomEntity.count);
                    }

                }else{
                    mAudCount  =  Integer.parseInt(mIsEnterChatroomEntity.count);
                }

                // This needs myNickName to hold at least five "@userid"-separated fields. The last
                // field becomes the displayed count plus the offset. For example, a count of 100
                // and an offset of 15 gives 115, and an offset of -12 gives 88.
                mNickNames = myNickNames[0]+"@userid"+myNickNames[1]+"@userid"+myNickNames[2]+
                        "@userid"+myNickNames[3]+"@userid"+myNickNames[4]+"@userid"+(mAudCount+mRFakeUser);
            }


            // The trailing field carries the offset only for type "1". Other types send "0" there
            // even though the count field above was already reduced.
            if("1".equals(messageType)){
                muc.sendMessage("17"+"@userid"+mNickNames+
                        "@userid"+mRFakeUser);
            }else{
                muc.sendMessage("17"+"@userid"+mNickNames+
                        "@userid0");
            }



        }catch(XMPPException e){
        } catch (NumberFormatException e) {
        }catch (IllegalStateException e) {
        }

    }


    // 公聊
    private void sendPublicMessage(String STR) {
        // Type-35 public message fields joined by "@userid". The user text is HTML-encoded before
        // being wrapped in the font tag, so its own markup cannot change the rendering.
        // mLoginEntity must not be null here.
        String msg = "35" + "@userid" + mLoginEntity.username + "@userid"
                + mLoginEntity.userid + "@userid" + mLoginEntity.talentlevel
                + "@userid" + mLoginEntity.richeslevel+"@userid"+ mLoginEntity.role+"@userid"
                + mLoginEntity.headiconurl + "@userid" + "<font color='#333333'>"+TextUtils.htmlEncode(STR)+"</font>";

        try {
            if(muc != null){
                muc.sendMessage(msg);
            }

        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the top bars, the banner and the floating gift layer.
     */
    public void readyDraw(){

        mChatroomActivityHolder.top_operate_lin.setVisibility(View.GONE);//顶部的层布局

        mChatroomActivityHolder.topandballoon_layout.setVisibility(View.GONE);//顶部的层布局

        mChatroomActivityHolder.mBanner.setVisibility(View.GONE);

        mChatroomActivityHolder.gift_float_lin.setVisibility(View.GONE);//浮屏的礼物动画

    }

    private void addActivityBanner() {
        // The banner shows only when the entry data has at least one activity. Otherwise it stays
        // hidden.
        if (mIsEnterChatroomEntity != null &&mIsEnterChatroomEntity.alist != null&& mIsEnterChatroomEntity.alist.size() > 0) {
            mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);

            // Slides advance every 5000 ms once autoplay starts.
            mChatroomActivityHolder.mBanner.setDelayTime(5000);
            mChatroomActivityHolder.mBanner.setBannerStyle(0);
            mChatroomActivityHolder.mBanner.setImages(mIsEnterChatroomEntity.alist);

            mChatroomActivityHolder.mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (mIsEnterChatroomEntity.alist != null && mIsEnterChatroomEntity.alist.size() > 0) {
                        // position indexes alist, the same list passed to setImages.
                        ActivityEntiry entity = mIsEnterChatroomEntity.alist.get(position);
                        if (entity != null && !TextUtils.isEmpty(entity.activityurl)) {
                            UyiRoomUrlPopLogic.getInstance(ChatroomActivity.this,new WebJSNativeInvoke.WebJSNativeCallBack() {
                                @Override
                                public void enterChatRoom(ChatroomRsEntity entity) {
                                    enterOtherRoomDialog(entity, null);
                                }
                            }).setWindowsSize(getPopupWindowHight()).showPopupWindow(
                                    entity.activityurl);
                        }
                    }


                }
            });

            mChatroomActivityHolder.mBanner.isAutoPlay(true).setImageLoader(
                    new ImageLoader() {

                        @Override
                        public void displayImage(Context context, Object path, final ImageView imageView) {
                            // The banner hands back each element of alist, so path is always an
                            // ActivityEntiry.
                            ActivityEntiry entity = (ActivityEntiry) path;
                            // The application context ties the load to the application's lifecycle
                            // rather than this activity's.
                            Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entity.activityimage).dontAnimate().into(
                                    new GlideDrawableImageViewTarget(imageView) {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource,
                                                                    GlideAnimation<? super GlideDrawable> animation) {
                                            super.onResourceReady(resource, animation);
                                            // The src is cleared and the image set as the
                                            // background, so it stretches to the view's bounds
                                            // instead of being drawn twice.
                                            imageView.setImageDrawable(null);

                                            imageView.setBackgroundDrawable(resource);
                                        }
                                    });
                        }

                    }).start();


        } else {
            mChatroomActivityHolder.mBanner.setVisibility(View.GONE);
        }
    }

    private void isShowSnatchTreasure(){
        if(mLoginEntity != null){
            // Server mark flags 5 and 3 each switch a pair of layouts, keeping exactly one of each
            // pair visible. Without a login nothing changes.
            if(CommonData.getServerMarkStatus(mLoginEntity.servermark,5)){
                mChatroomActivityHolder.indiana_layout.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.show_by_indiana_layout_gone.setVisibility(View.GONE);
            }else{
                mChatroomActivityHolder.indiana_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.show_by_indiana_layout_gone.setVisibility(View.VISIBLE);
            }

            if(CommonData.getServerMarkStatus(mLoginEntity.servermark,3)){
                mChatroomActivityHolder.exchange_layout.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.show_by_exchange_layout_gone.setVisibility(View.GONE);
            }else{
                mChatroomActivityHolder.exchange_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.show_by_exchange_layout_gone.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Uses the tab area's height. Before layout it measures 0, so the fallback subtracts the
     * status bar and a block three quarters of the screen width tall. For example, 1920 - 1080*3/4
     * - 60 = 1050.
     */
    protected int getPopupWindowHight(){

        int hight = 0;
        if(mChatroomActivityHolder.tab_layout_in != null){
            hight = mChatroomActivityHolder.tab_layout_in.getHeight();
        }

        if(hight <= 0){
            PhoneInformationUtil mPhoneUtil = PhoneInformationUtil.getInstance(this);
            int mScreenW = mPhoneUtil.getScreenW();
            int mScreenH = mPhoneUtil.getScreenH();
            int mStatusBarH = mPhoneUtil.getStatusBarHeight();
            hight = mScreenH - mScreenW*3/4 - mStatusBarH;
        }
        return hight;
    }

    private void imConnectionSuccessCall(){
        CroombyImRq croombyImRq = new CroombyImRq();
        // When there is no login, the request falls back to userid "-1" and levels of "0".
        croombyImRq.userid = mLoginEntity != null ? mLoginEntity.userid:"-1";
        croombyImRq.roomid = mChatroomRsEntity.roomid;
        croombyImRq.d_blevel = mIsEnterChatroomEntity != null ? mIsEnterChatroomEntity.d_blevel:"0";
        croombyImRq.d_clevel = mIsEnterChatroomEntity != null ? mIsEnterChatroomEntity.d_clevel:"0";
        croombyImRq.version = UpdataVersionLogic.mCurrentVersion;
        croombyImRq.channelID = LocalInformation.getChannelId(this);

        // Request 10148. The handler runs on the main looper and does nothing with the reply.
        new HttpMessage(new Handler(MyApplicationProxy.getInstance().getApplication().getMainLooper()){

            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
            }

        }, 10148, croombyImRq);
    }

    class NetConnectivityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo network = cm.getActiveNetworkInfo();
                    if (network != null) {
                        String networkName = network.getTypeName();
                        isNetConnection = network.isConnected();

                        // "networkName" marks that no network has been seen yet. The first
                        // broadcast only records the type. A restart happens only when the type
                        // changes after that, for example from WIFI to MOBILE. The field is
                        // static, so the last type carries over to later instances of this
                        // activity.
                        if(!networkName.equals(lastActiveNetworkName) && !"networkName".equals(lastActiveNetworkName)){
                            lastActiveNetworkName = networkName;
                            boolean networkChanged = true;
                            // the active network switched: restart the video and rejoin the room
                            if(networkChanged && isNetConnection && muc != null && muc.isJoined()){
                                mChatroomVideoViewLogic.startPlayVideo(true);
                                reJoinChatRoom("1");
                            }
                        }else{
                            lastActiveNetworkName = networkName;
                        }
                    } else {
                        isNetConnection = false;
                    }
                }
            }else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mChatroomVideoViewLogic.startPlayVideo(true);
            } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                // nothing to do for outgoing calls
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {//来电 &电话挂机
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // Ringing and off-hook both release the player. Idle does not restart it, so
                // playback resumes only on a later trigger such as screen-on or a network switch.
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        break;
                }
            }else if("RECONECTIONSUCCESS".equals(intent.getAction())){
                // nothing to do after a reconnection
            }else if("keep_connect_openfire".equals(intent.getAction())){
                reJoinChatRoom("2");
            }else if("BROADCASTCHATROOM".equals(intent.getAction())){


                startChatroomSeparateService();

            }else if("chatroom_message_notice".equals(intent.getAction())){

                Bundle mBundle = intent.getExtras();
                if(mBundle != null){

                    String chatroomid = mBundle.getString("chatroom_type");


                    if (!TextUtils.isEmpty(chatroomid)){//正常
                        // Notices for other rooms are ignored. Only the current room shows the red
                        // dot.
                        if(chatroomid.equals(mChatroomRsEntity.roomid)){
                            String privateMessagePoint = mBundle.getString("body");
                            if (!TextUtils.isEmpty(privateMessagePoint)) {
                                //显示红点

                                mChatroomTabsLogic.setRedDotShow(true);


                                setPrivateMessageLogic(privateMessagePoint);

                            }
                        }
                    }


                }





            }else if("sendexitroom_presence".equals(intent.getAction())){
                String from = intent.getStringExtra("from");   // room JID, then nickname fields separated by @userid

                // The -1 limit keeps empty trailing fields. Index 1 is compared against this
                // user's id, so the kick applies only to the current user.
                String[] kickIDs = from.split("@userid", -1);

                if(kickIDs != null && kickIDs.length >= 2){
                    //用户id
                    if(mLoginEntity != null && mLoginEntity.userid.equals(kickIDs[1])){
                        if(mChatroomRsEntity != null && !TextUtils.isEmpty(from)){
                            String roomid = mChatroomRsEntity.roomid;
                            // The room id is the part of the sender before "@conference.". The
                            // activity closes only if the kick targets the room being shown.
                            if(roomid.equals(from.split("@conference.")[0])){//当前房间id相等
                                finish();

                            }
                        }

                    }

                }

            }else if("chatroom_dialog".equals(intent.getAction())){
                String mChatroomDialogBody =  intent.getExtras().getString("body");
                if(!TextUtils.isEmpty(mChatroomDialogBody)){
                    // The body must hold at least two "@userid"-separated fields. The first two
                    // fill the dialog's texts, and anything after them is ignored.
                    String[] mChatroomDialogBodys = mChatroomDialogBody.split("@userid");
                    if(mChatroomDialogBodys.length >= 2){
                        if(mMyDialog != null){
                            mMyDialog.getAlertDialog(ChatroomActivity.this,true,
                                    mChatroomDialogBodys[0],
                                    mChatroomDialogBodys[1],
                                    getString(R.string.chatroom_res_iknow),
                                    new UyiCommonCallBack() {
                                        @Override
                                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {

                                        }
                                    });
                        }
                    }
                }



            }
        }
    }

}
