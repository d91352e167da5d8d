package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomMessageManager;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.ActivityEntiry;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.popwindow.UyiRoomUrlPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.service.ChatMessageService;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

@TargetApi(11)
public class ChatroomSeparateActivity extends MyMainAcitvity implements
        UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking {

    private ChatroomRsEntity mChatroomRsEntity;
    private MultiUserChat muc;
    private static String lastActiveNetworkName = "networkName";
    private ChatroomVideoViewLogic mChatroomVideoViewLogic;
    private ChatroomMessageManager mMessageManager;
    private ChatroomActivityHolder mChatroomActivityHolder;
    private LoginEntity mLoginEntity;
    private IsEnterChatroomEntity mIsEnterChatroomEntity;
    private ChatroomTabsLogic mChatroomTabsLogic;
    private PopularLoveLogic mPopularLoveLogic;
    private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();
    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    private boolean isRoomSeparate = false;// 是否切后台
    private UyiChatroomFloatLogic mUyiChatroomFloatLogic;
    public MyDialog mMyDialog;
    private String mD_CLevel = "0";
    private String mD_BLevel = "0";
    private String myNickName;

    private void registerNetChange() {
        IntentFilter filter = new IntentFilter();
        // 监听网络
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 拨号
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // 来电去电状态
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // 开屏
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // 广播重连openfire成功
        filter.addAction("RECONECTIONSUCCESS");
        filter.addAction("BROADCASTCHATROOM");
        filter.addAction("chatroom_message_notice");
        filter.addAction("chatroom_dialog");
        // 接收退出房间命令
        filter.addAction("sendexitroom_presence");
        //收到保活信号时的广播
        filter.addAction("keep_connect_openfire");
        //设置广播优先级
        filter.setPriority(Integer.MAX_VALUE);
        netConnectivityChangeReceiver = new NetConnectivityChangeReceiver();
        registerReceiver(netConnectivityChangeReceiver, filter);
    }

    public void startChatroomSeparateService() {
        isRoomSeparate = true;
        ChatroomSeparateEntity mChatroomSeparateEntity = new ChatroomSeparateEntity();
        mChatroomSeparateEntity.privateMessageList.addAll(mChatroomTabsLogic
                .getOriginalPrivateMessageQueue());
        mChatroomSeparateEntity.publicMessageList.addAll(mChatroomTabsLogic
                .getOriginalPublicMessageQueue());
        mChatroomSeparateEntity.mChatroomRs = mChatroomRsEntity;
        mChatroomSeparateEntity.mHasBalloonCount = mPopularLoveLogic
                .getCurrentBalloonCount();
        mChatroomSeparateEntity.mBalloonFrameCount = mPopularLoveLogic
                .getFrameCount();
        mChatroomSeparateEntity.mCount = mPopularLoveLogic
                .getCount();
        mChatroomSeparateEntity.mEachTime = mPopularLoveLogic
                .getEachTime();
        MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(
                mChatroomSeparateEntity);
        ChatroomActivity.isPressEnter = false;
        Intent mChatroomSeparateIntent = new Intent(
                ChatroomSeparateActivity.this,
                ChatroomSeparateService.class);
        startService(mChatroomSeparateIntent);
        finish();
    }

    class NetConnectivityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
                    .getAction())) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo network = cm.getActiveNetworkInfo();
                    if (network != null) {
                        String networkName = network.getTypeName();
                        isNetConnection = network.isConnected();
                        if (!networkName.equals(lastActiveNetworkName)
                                && !"networkName".equals(lastActiveNetworkName)) {
                            lastActiveNetworkName = networkName;
                            boolean networkChanged = true;// 网络发生切换
                            if (networkChanged && isNetConnection &&
                                    muc != null && muc.isJoined()) {
                                mChatroomVideoViewLogic.startPlayVideo(true);
                                reJoinChatRoom();
                            }
                        } else {
                            lastActiveNetworkName = networkName;
                        }
                    } else {
                        isNetConnection = false;
                    }
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mChatroomVideoViewLogic.startPlayVideo(true);
            } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent
                    .getAction())) {
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:// 等待接电话
                    mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:// 通话中
                    mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
                    break;
                }
            } else if ("RECONECTIONSUCCESS".equals(intent
                    .getAction())) {
                // 重连成功时无需处理
            } else if("keep_connect_openfire".equals(intent.getAction())){
                reJoinChatRoom();
            } else if ("BROADCASTCHATROOM".equals(intent.getAction())) {
                startChatroomSeparateService();
            } else if ("chatroom_message_notice".equals(intent
                    .getAction())) {
                Bundle mBundle = intent.getExtras();
                if (mBundle != null) {
                    String chatroomid = mBundle.getString("chatroom_type");
                    if (!TextUtils.isEmpty(chatroomid)
                            && chatroomid.equals(mChatroomRsEntity.roomid)) {
                        String privateMessagePoint = mBundle
                                .getString("body");
                        if (!TextUtils.isEmpty(privateMessagePoint)) {
                            mChatroomTabsLogic.setRedDotShow(true);
                            setPrivateMessageLogic(privateMessagePoint);
                        }
                    }
                }
            } else if ("sendexitroom_presence".equals(intent
                    .getAction())) {
                String from = intent
                        .getStringExtra("from");
                String[] kickIDs = TextUtils.isEmpty(from) ? null : from
                        .split("@userid", -1);
                // 踢人 当前用户
                if (kickIDs != null
                        && kickIDs.length >= 2
                        && mLoginEntity != null
                        && mLoginEntity.userid
                                .equals(kickIDs[1])
                        && mChatroomRsEntity != null
                        && !TextUtils.isEmpty(from)
                        && mChatroomRsEntity.roomid.equals(from
                                .split("@conference.")[0])) {
                    finish();
                }
            } else if ("chatroom_dialog".equals(intent.getAction())) {
                String mChatroomDialogBody = intent.getExtras().getString(
                        "body");
                if (!TextUtils.isEmpty(mChatroomDialogBody)) {
                    String[] mChatroomDialogBodys = mChatroomDialogBody
                            .split("@userid");
                    if (mChatroomDialogBodys.length >= 2
                            && mMyDialog != null) {
                        mMyDialog.getAlertDialog(ChatroomSeparateActivity.this,
                                true, mChatroomDialogBodys[0],
                                mChatroomDialogBodys[1],
                                getString(R.string.chatroom_res_iknow),
                                new UyiCommonCallBack() {

                                    @Override
                                    public void commonCallback(
                                            boolean isSuccess,
                                            String successDes,
                                            String failReason) {
                                    }
                                });
                    }
                }
            }
        }
    }

    private synchronized void reJoinChatRoom() {
        if (muc != null) {
            muc.removeMessageListener(chatroomMessageListener);
        }
        ChatMessageService.getInstance().stopConnection();
        createMultiUserChat();
    }

    private void sendLocalMsgToChatroom(String message) {
        if (!TextUtils.isEmpty(message) && chatroomMessageListener != null) {
            Message mMessage = new Message();
            mMessage.setBody(message);
            mMessage.setProperty(ConstantUtil.LOCALMESSAGE,
                    ConstantUtil.LOCALMESSAGE);
            chatroomMessageListener.processPacket(mMessage);
        }
    }

    private NetConnectivityChangeReceiver netConnectivityChangeReceiver = null;
    private boolean isNetConnection = true;
    public boolean isConnectionChatroom() {
        boolean isConn = false;
        if (muc != null && muc.isJoined()) {
            isConn = true;
        }
        return isConn;
    }

    public UyiChatroomFloatLogic getUyiChatroomFloatLogic() {
        return mUyiChatroomFloatLogic;
    }

    @Override
    public void changeStealthToOnline() {
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        mChatroomActivityHolder.function_part_one.setVisibility(View.VISIBLE);
        mChatroomActivityHolder.change_online_lin.setVisibility(View.GONE);
        try {
            if (muc != null && muc.isJoined()) {
                mMessageManager.setPulicMessage(mPublicMessageList,
                        100001);

                mMessageManager.setPulicMessage(mPublicMessageList,
                        100002);
                mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                String caraniminfo = null;
                String guardanimiinfo = null;
                String carcontent = null;
                if (mIsEnterChatroomEntity != null) {
                    caraniminfo = mIsEnterChatroomEntity.caraniminfo;
                    guardanimiinfo = mIsEnterChatroomEntity.guardanimiinfo;
                    carcontent = mIsEnterChatroomEntity.carcontent;
                }
                myNickName = ChatroomUtil.setEnterRoomName(
                        mChatroomRsEntity.roomid, mLoginEntity, mD_CLevel,
                        mD_BLevel);
                muc.changeNickname(myNickName);
                muc.sendMessage("18" + "@userid"
                        + myNickName + "@userid" + carcontent
                        + "@userid" + mLoginEntity.carimage
                        + "@userid" + caraniminfo
                        + "@userid" + guardanimiinfo);
            }
        } catch (XMPPException e) {
            e.printStackTrace();
        }
        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.resetLoginEntity();
            mUyiGameViewPopLogic.reEnterGameRoom();
        }
    }

    private void resetGiftTotalValue() {
        mLoginEntity = DB_CommonData
                .getLoginInfo(getApplicationContext());
        if (mLoginEntity != null) {
            TextView balance_textview = (TextView) this
                    .findViewById(R.id.balance_textview);
            if (balance_textview != null) {
                balance_textview.setText(mLoginEntity.myGold
                        + getString(R.string.userinfo_res_bi));
            }
        }
    }

    private void sendAudCountMessage(String type) {
        if (!TextUtils.isEmpty(myNickName) && muc != null
                && muc.isJoined()) {
            try {
                String[] myNickNames = myNickName
                        .split("@userid");
                int mRFakeUser;
                String mNickNames = myNickName;
                if ("1".equals(type)) {
                    mRFakeUser = ChatroomUtil.randomFakeUser(11, 713 - 705);
                } else {
                    mRFakeUser = -ChatroomUtil.randomFakeUser(11, 5);
                }
                if (myNickName.length() >= 6
                        && mIsEnterChatroomEntity != null) {
                    int mAudCount;
                    if (mChatroomTabsLogic != null) {
                        String countStr = mChatroomTabsLogic.getAudCount();
                        if (!TextUtils.isEmpty(countStr)) {
                            mAudCount = Integer.parseInt(countStr);
                        } else {
                            mAudCount = Integer
                                    .parseInt(mIsEnterChatroomEntity.count);
                        }
                    } else {
                        mAudCount = Integer
                                .parseInt(mIsEnterChatroomEntity.count);
                    }
                    mNickNames = myNickNames[0] + "@userid"
                            + myNickNames[1] + "@userid"
                            + myNickNames[2] + "@userid"
                            + myNickNames[3] + "@userid"
                            + myNickNames[4] + "@userid"
                            + (mAudCount + mRFakeUser);
                }
                if ("1".equals(type)) {
                    muc.sendMessage("17" + "@userid"
                            + mNickNames + "@userid" + mRFakeUser);
                } else {
                    muc.sendMessage("17" + "@userid"
                            + mNickNames + "@userid" + "0");
                }
            } catch (XMPPException e) {
            } catch (NumberFormatException e) {
            }
        }
    }

    private void sendPublicMessage(String message) {
        String msg = "35" + "@userid"
                + mLoginEntity.username + "@userid"
                + mLoginEntity.userid + "@userid"
                + mLoginEntity.talentlevel + "@userid"
                + mLoginEntity.richeslevel + "@userid"
                + mLoginEntity.role + "@userid"
                + mLoginEntity.headiconurl + "@userid"
                + "<font color='#333333'>" + message + "</font>";
        try {
            muc.sendMessage(msg);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    public void readyDraw() {
        mChatroomActivityHolder.top_operate_lin.setVisibility(View.GONE);
        mChatroomActivityHolder.attendvolume_layout.setVisibility(View.GONE);
        mChatroomActivityHolder.topandballoon_layout.setVisibility(View.GONE);
        mChatroomActivityHolder.mBanner.setVisibility(View.GONE);
    }

    private void addActivityBanner() {
        if (mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.alist != null && mIsEnterChatroomEntity.alist.size() > 0) {
            mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
            //设置图片轮播时间
            mChatroomActivityHolder.mBanner.setDelayTime(5000);
            //设置banner样式
            mChatroomActivityHolder.mBanner.setBannerStyle(0);
            // 加载图片
            mChatroomActivityHolder.mBanner.setImages(mIsEnterChatroomEntity.alist);
            mChatroomActivityHolder.mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (mIsEnterChatroomEntity.alist != null && mIsEnterChatroomEntity.alist.size() > 0) {
                        ActivityEntiry entity = mIsEnterChatroomEntity.alist.get(position);
                        if (entity != null && !TextUtils.isEmpty(entity.activityurl)) {
                            UyiRoomUrlPopLogic.getInstance(ChatroomSeparateActivity.this, new WebJSNativeInvoke.WebJSNativeCallBack() {
                                        @Override
                                        public void enterChatRoom(ChatroomRsEntity entity) {
                                            enterOtherRoomDialog(entity, null);
                                        }
                                    }).setWindowsSize(getPopupWindowHight())
                                    .showPopupWindow(entity.activityurl);
                        }
                    }
                }
            });
            mChatroomActivityHolder.mBanner.setImages(mIsEnterChatroomEntity.alist)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            ActivityEntiry entity = (ActivityEntiry) path;
                            Glide.with(context).load(entity.activityimage).dontAnimate().into(new GlideDrawableImageViewTarget(imageView) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);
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

    private void isShowSnatchTreasure() {
        if (mLoginEntity != null) {
            if (CommonData.getServerMarkStatus(mLoginEntity.servermark, 5)) {
                mChatroomActivityHolder.indiana_layout.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.show_by_indiana_layout_gone.setVisibility(View.GONE);
            } else {
                mChatroomActivityHolder.indiana_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.show_by_indiana_layout_gone.setVisibility(View.VISIBLE);
            }
            if (CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                mChatroomActivityHolder.exchange_layout.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.show_by_exchange_layout_gone.setVisibility(View.GONE);
            } else {
                mChatroomActivityHolder.exchange_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.show_by_exchange_layout_gone.setVisibility(View.VISIBLE);
            }
        }
    }

    private int getPopupWindowHight() {

        int hight = 0;
        if (mChatroomActivityHolder.tab_layout_in != null) {
            hight = mChatroomActivityHolder.tab_layout_in.getHeight();
        }
        if (hight <= 0) {
            PhoneInformationUtil mPhoneUtil = PhoneInformationUtil
                    .getInstance(this);
            final int mScreenW = mPhoneUtil.getScreenW();
            final int mScreenH = mPhoneUtil.getScreenH();
            final int mStatusBarH = mPhoneUtil.getStatusBarHeight();
            hight = mScreenH - (mScreenW * 3 / 4) - mStatusBarH;
        }
        return hight;
    }

}
