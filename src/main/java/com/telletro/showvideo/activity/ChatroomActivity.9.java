package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.ChatroomAudienceCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomMessageManager;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.ChatImageSpan;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.service.ChatMessageService;
import com.telletro.showvideo.xmpp.util.KOStringUtil;
import com.telletro.showvideo.xmpp.util.SensitiveWordsUtils;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Only silences lint's new-API warnings for level 11. It adds no runtime version check.
 */
@TargetApi(11)
public class ChatroomActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic,
        UyiLiveInterface.IRelieveCloaking {
    protected Handler mHandler;
    protected IsEnterChatroomEntity mIsEnterChatroomEntity;
    private LoginEntity mLoginEntity;
    protected ChatroomRsEntity mChatroomRsEntity;
    public MyDialog mMyDialog;
    protected PopularLoveLogic mPopularLoveLogic;// 动画逻辑
    protected ChatroomVideoViewLogic mChatroomVideoViewLogic;
    protected ChatroomTabsLogic mChatroomTabsLogic;
    protected LinkedBlockingQueue<String> mPublicMessageList;
    private String myNickName;// 我的昵称
    private MediaPlayer mediaPlayer;
    private CarPositionPopLogic mCarPositionPopLogic;
    private boolean isHeaderPage;
    private MultiUserChat muc; // 多人聊天室
    private ChatroomMessageThread mMessageThread;
    private Timer mTimer;
    private boolean isRunExit;
    private boolean isRunShowChatMessage;// 是否需要接受房间的消息
    private String privateUserInfo;
    protected UyiChatroomFloatLogic mUyiChatroomFloatLogic;
    protected ChatroomActivityHolder mChatroomActivityHolder;// view 视图的holder
    private PowerManager.WakeLock mWakeLock;// 熄屏状态的锁
    private CountDownTimer countDownTimer;
    private boolean isRoomSeparate;// 房间是否切换了线程执行
    private NetConnectivityChangeReceiver netConnectivityChangeReceiver;
    protected ChatroomMessageManager mMessageManager;
    public static boolean isPressEnter = true;
    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    private String mD_CLevel;
    private String mD_BLevel;
    PacketListener chatroomMessageListener;

    /**
     * 发送聊天信息
     *
     * @return 是否发送成功
     */
    private boolean sendChatMessage() {

        boolean flag = false;
        boolean isClearMessage = true;
        try {
            // Emoji spans are turned back into text first, so the sensitive-word filter sees the
            // final string. Matches are replaced with "*".
            String sendMessage = SwitcheSpan.getSmileStr(mChatroomActivityHolder.send_msg.getText().toString().trim());
            sendMessage = SensitiveWordsUtils.getInstant(MyApplicationProxy.getInstance().getApplication()).filterSensitiveWord(sendMessage, "*");

            // Input that is only whitespace is empty after trim and only raises a toast.
            if (sendMessage == null || ("").equals(sendMessage)) {
                // 判断消息为空时
                mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessageempty));
            } else {
                // When this returns false, nothing is sent and no toast is shown.
                if (ChatroomUtil.isIllegalCharacter(sendMessage)) { // 判断消息是否没有非法字符

                    if (muc != null) {

                        // Without r_auth, flag stays false and the user gets no feedback.
                        if (mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null) {

                            if (mChatroomTabsLogic.getCurrentChatType() == 100) {
                                // 公共频道聊天 list

                                if ("1".equals(mIsEnterChatroomEntity.r_auth.spublic)) {

                                    // Fields are joined by "@userid": a leading tag, then the
                                    // sender nickname, then the text. For example, nickname Tom
                                    // and text hi give "0@useridTom@useridhi".
                                    String publicChatStr = "0@userid" + myNickName + "@userid" + sendMessage;
                                    muc.sendMessage(publicChatStr);
                                    // The same string is fed to the local listener so it shows in
                                    // the list at once.
                                    sendLocalMsgToChatroom(publicChatStr);

                                    if (isClearMessage) {
                                        mChatroomActivityHolder.send_msg.setText("");
                                    }

                                    shutdownKeyboardFace();

                                    flag = true;
                                } else if ("2".equals(mIsEnterChatroomEntity.r_auth.spublic)) {

                                    mMyDialog.getToast(this, mIsEnterChatroomEntity.r_auth.publicdes);
                                }

                            } else if (mChatroomTabsLogic.getCurrentChatType() == 101) {
                                // 私聊频道 list
                                if ("1".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {

                                    // With a chosen target the message goes through RqLogic to
                                    // that user's real id. Without one, a "6" message is sent to
                                    // the whole room.
                                    if (!KOStringUtil.getInstance().isNull(privateUserInfo)) {

                                        // privateUserInfo is embedded whole, so this message
                                        // carries the target string as an extra field.
                                        String privateChatStr = "7@userid" + myNickName + "@userid" + privateUserInfo
                                                + "@userid" + sendMessage;
                                        RqLogic.getInstance().sendChatroomMessage(getApplicationContext(), mChatroomRsEntity.roomid,
                                                ChatroomUtil.getRealUserid(privateUserInfo), privateChatStr);
                                        sendLocalMsgToChatroom(privateChatStr);

                                        if (isClearMessage) {
                                            mChatroomActivityHolder.send_msg.setText("");
                                        }

                                        shutdownKeyboardFace();

                                        flag = true;
                                    } else {

                                        String privateChatStr = "6@userid" + myNickName + "@userid" + sendMessage;
                                        muc.sendMessage(privateChatStr);
                                        sendLocalMsgToChatroom(privateChatStr);

                                        if (isClearMessage) {
                                            mChatroomActivityHolder.send_msg.setText("");
                                        }

                                        shutdownKeyboardFace();

                                        flag = true;

                                    }


                                } else if ("2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {

                                    mMyDialog.getToast(this, mIsEnterChatroomEntity.r_auth.privatedes);
                                }
                            } else if (mChatroomTabsLogic.getCurrentChatType() == 103) {
                            }

                        }

                    } else {

                        mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessagefail));

                        // With no room object the send fails and a new join starts. The typed text
                        // stays in the box for a retry.
                        createMultiUserChat("1");
                    }

                }

            }
        } catch (XMPPException e) {

            mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessagefail));

            // On an XMPP failure the room is reset and the input is kept.
            resetMultiUserChat("1");
        } catch (ArrayIndexOutOfBoundsException e) {

        }

        return flag;
    }

    /**
     * 插入表情图片显示
     */
    public void insertIcon(String title, int id) {

        // The limit check uses the length before the title is inserted.
        if (ChatroomUtil.getMaxLength(mChatroomActivityHolder.send_msg) > mChatroomActivityHolder.send_msg.getText().length()) {

            SpannableString ss = new SpannableString(title);
            ChatImageSpan span = new ChatImageSpan(this, id, ChatImageSpan.ALIGN_FONTCENTER);
            // The image span covers exactly the title text. EXCLUSIVE_EXCLUSIVE keeps characters
            // typed next to it out of the span.
            ss.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int start = mChatroomActivityHolder.send_msg.getSelectionStart();
            int end = mChatroomActivityHolder.send_msg.getSelectionEnd();

            // A collapsed selection inserts at the cursor. A selected range is replaced by the
            // icon.
            if (start == end) {
                mChatroomActivityHolder.send_msg.getText().insert(start, ss);
            } else {
                mChatroomActivityHolder.send_msg.getText().replace(start, end, ss);
            }

            // Places the cursor just after the inserted icon.
            mChatroomActivityHolder.send_msg.setSelection(start + ss.length());
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back first closes the face or multifunction panel and returns to the header page.
            // Only with both hidden and the header page shown does it move toward leaving.
            if (!isHeaderPage || mChatroomActivityHolder.chatroom_face_layout.getVisibility() == View.VISIBLE
                    || mChatroomActivityHolder.multifunction_layout.getVisibility() == View.VISIBLE) {
                mHandler.sendEmptyMessage(8);
                mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
                isHeaderPage = true;

            } else {
                // Leaving is allowed only when isExitRoomByPort() agrees. Otherwise Back does
                // nothing.
                if (mChatroomVideoViewLogic != null && mChatroomVideoViewLogic.isExitRoomByPort()) {
                    // The first Back shows a toast and posts message 13 after 2000 ms. A second
                    // Back while isRunExit is still set finishes the activity.
                    if (isRunExit) {
                        // Message display is switched off before finish() so no more messages are
                        // handled during teardown.
                        mChatroomTabsLogic.setShowMessage(false);
                        mUyiGameViewPopLogic.setShowMessage(false);
                        isRunShowChatMessage = false;
                        finish();
                    } else {
                        isRunExit = true;
                        mMyDialog.getToast(getApplicationContext(), getString(R.string.util_exit_chatroom));
                        mHandler.sendEmptyMessageDelayed(13, 2000);
                    }

                }
            }
        }

        // super.onKeyDown is never called here, so no key, Back included, gets the default
        // Activity handling from this method. Leaving only happens through finish() above.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 私聊的切换
     *
     * @param name
     */
    private void changePrivateUser(String name) {
        if (!KOStringUtil.getInstance().isNull(name)) {

            UyiChatroomUserInfoPopLogic personInfoPoup = UyiChatroomUserInfoPopLogic.getInstance(ChatroomActivity.this);

            // Inside these callbacks a parameter named myNickName hides the field in
            // sendgift2themCallBack and audiencePrivateChat. In the kick and ban callbacks,
            // myNickName is the activity's own field.
            personInfoPoup.setWindowSize(getPopupWindowHight()).showPopupWindow(mChatroomRsEntity, mLoginEntity, new ChatroomAudienceCallBack() {
                @Override
                public void sendgift2themCallBack(String myNickName) {
                    sendgiftshowPopwindow(myNickName);
                }

                @Override
                public void tichuChatroomCallBack(final String friendNickName) {
                    ChatroomUtil.getInstance(ChatroomActivity.this, mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, "0", new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            // After a successful kick the tab switches to 100 even when the room
                            // is not joined. Ban below switches only when the notice was actually
                            // sent.
                            if (isSuccess) {
                                try {
                                    if (muc != null && muc.isJoined()) {
                                        muc.sendMessage("11@userid" + myNickName + "@userid" + friendNickName + "@userid踢出房间！");
                                    }

                                    switchClickType(100);

                                } catch (XMPPException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }

                @Override
                public void banchatCallBack(final String friendNickName) {
                    ChatroomUtil.getInstance(ChatroomActivity.this, mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, "1", new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            try {
                                if (isSuccess && muc != null && muc.isJoined()) {
                                    muc.sendMessage("12@userid" + myNickName + "@userid" + friendNickName + "@userid禁止发言！");

                                    switchClickType(100);
                                }
                            } catch (XMPPException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                public void audiencePrivateChat(String myNickName) {
                    privateUserInfo = myNickName;

                    // The hint shows only the part before the first "@userid". A string with no
                    // separator is shown whole.
                    mChatroomActivityHolder.send_msg.setHint(getEditTextDefault(myNickName.split("@userid")[0]));

                    switchClickType(101);
                }

                @Override
                public void checkUserInfo(String friendid) {
                    // Tapping your own name shows a tip instead of opening a profile. isPressEnter
                    // is cleared before leaving the room screen.
                    if (!DB_CommonData.isCurrentLoginUserId(friendid)) {
                        isPressEnter = false;
                        startActivity(new Intent(ChatroomActivity.this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", friendid));
                    } else{ // 本人点击自己的名称的时候
                        mMyDialog.getToast(ChatroomActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                    }
                }
            }, name);

            // Statistics are counted only when the popup actually opened.
            if (personInfoPoup.isShowing()) {
                mChatroomActivityHolder.statisticsView.statisticsCCount();
                mChatroomActivityHolder.statisticsView.statisticsDCount();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Going to the background flags the animation surface as destroyed.
        if (isBackground(this)) {
            if (mPopularLoveLogic != null) {
                mPopularLoveLogic.setIsSurfaceDestroyed(true);
            }

        }

        if (isBackground(this) || isForegroundRuning(this, this.getClass().getName())) {
            mChatroomVideoViewLogic.setHomeKeyEntity(true);
        }

    }

    /**
     * 结束房间
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release() throws if the lock is not held, so the lock must have been acquired before
        // this activity is destroyed.
        mWakeLock.release();
        if(mUyiGameViewPopLogic != null){
            mUyiGameViewPopLogic.exitDropGameroomFromOpenfire();
        }
        isPressEnter = true;
        mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);// 释放播放流的资源

        ChatroomUtil.getInstance(this, mChatroomRsEntity).onDestroy();


        if (mMessageThread != null) {
            mMessageThread.stop();
        }

        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mPopularLoveLogic != null) {
            mPopularLoveLogic.shutdownAnim();
        }

        if (netConnectivityChangeReceiver != null) {
            this.unregisterReceiver(netConnectivityChangeReceiver);
        }

        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.shutGameBroadcastReceiver();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        if (mCarPositionPopLogic != null) {
            // A separated room keeps its car seat, so the leave request is sent only when not
            // separated.
            if (!isRoomSeparate) {
                mCarPositionPopLogic.requestParOrleave("-1", "2");// 座驾退出
            }
        }

        if (mChatroomActivityHolder.screenAnimationView != null) {
            mChatroomActivityHolder.screenAnimationView.cancelBigAnimation();
        }

        if (mChatroomActivityHolder.frameAnimImageView != null) {
            mChatroomActivityHolder.frameAnimImageView.cancelBigAnimation();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // When the room was handed to the separate service, the audience count message and entity
        // cleanup are skipped, because the service keeps the room.
        if (muc != null) {

            if (!isRoomSeparate) {
                sendAudCountMessage("2");

                ChatroomSeparateEntity entity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
                // Only clear the app-wide entity if it belongs to this room, so one saved for a
                // different room survives.
                if (entity != null && entity.mChatroomRs != null && !TextUtils.isEmpty(entity.mChatroomRs.roomid)) {
                    if (entity.mChatroomRs.roomid.equals(mChatroomRsEntity.roomid)) {
                        MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(null);
                    }
                }
            }

            try {
                // Remove the listener before leaving so no more packets reach this destroyed
                // activity. Any failure is ignored because the activity is closing anyway.
                muc.removeMessageListener(chatroomMessageListener);
                muc.leave();
            } catch (Exception e) {
            }
        }

    }

    /**************表情按钮和键盘的切换***************/
    public void shutdownKeyboardFace() {

        // From the face panel: hide it and return to the header page. From the header page: hide
        // the keyboard.
        if (!isHeaderPage) {
            mHandler.sendEmptyMessage(8);
            mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
            mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
            isHeaderPage = true;
        } else {
            SystemControllerUtil.getInstance(this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
            mHandler.sendEmptyMessage(8);
        }
    }

    /**
     * 注册网络广播
     */
    private void registerNetChange() {
        // One receiver handles connectivity, phone, screen and app-specific actions. Call this
        // once: a second call replaces the field, and onDestroy unregisters only the latest
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("RECONECTIONSUCCESS");
        filter.addAction("BROADCASTCHATROOM");
        filter.addAction("chatroom_message_notice");
        filter.addAction("chatroom_dialog");
        filter.addAction("sendexitroom_presence");
        filter.addAction("keep_connect_openfire");

        // Priority only affects ordered broadcasts.
        filter.setPriority(Integer.MAX_VALUE);
        netConnectivityChangeReceiver = new NetConnectivityChangeReceiver();

        registerReceiver(netConnectivityChangeReceiver, filter);
    }

    public void startChatroomSeparateService() {
        // Set before finish() so onDestroy skips the car leave request, the audience count and the
        // entity cleanup for this room.
        isRoomSeparate = true;
        ChatroomSeparateEntity mChatroomSeparateEntity = new ChatroomSeparateEntity();

        mChatroomSeparateEntity.privateMessageList.addAll(mChatroomTabsLogic.getOriginalPrivateMessageQueue());
        mChatroomSeparateEntity.publicMessageList.addAll(mChatroomTabsLogic.getOriginalPublicMessageQueue());
        mChatroomSeparateEntity.mChatroomRs = mChatroomRsEntity;
        mChatroomSeparateEntity.mHasBalloonCount = mPopularLoveLogic.getCurrentBalloonCount();

        mChatroomSeparateEntity.mBalloonFrameCount = mPopularLoveLogic.getFrameCount();
        mChatroomSeparateEntity.mCount = mPopularLoveLogic.getCount();
        mChatroomSeparateEntity.mEachTime = mPopularLoveLogic.getEachTime();

        // The entity must be stored before the service starts, since the service reads it from the
        // application.
        MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(mChatroomSeparateEntity);

        // A static flag shared by all instances. onDestroy sets it back to true.
        isPressEnter = false;

        Intent mChatroomSeparateIntent = new Intent(this, ChatroomSeparateService.class);
        startService(mChatroomSeparateIntent);

        this.finish();
    }

    /**
     * Synchronized so two rejoins cannot interleave the stop and the create.
     */
    private synchronized void reJoinChatRoom(String enterType) {
        // Detach the shared listener from the old room before reconnecting, so the old room object
        // no longer delivers into it.
        if(muc != null){
            muc.removeMessageListener(chatroomMessageListener);
        }
        ChatMessageService.getInstance().stopConnection();
        createMultiUserChat(enterType);
    }

    /**
     * 发送信息给本地
     *
     * @param message
     */
    private void sendLocalMsgToChatroom(String message) {

        // Empty messages, or a listener not yet created, are silently dropped. The property marks
        // the packet as local.
        if (!TextUtils.isEmpty(message) && chatroomMessageListener != null) {
            Message mMessage = new Message();
            mMessage.setBody(message);
            mMessage.setProperty(ConstantUtil.LOCALMESSAGE, ConstantUtil.LOCALMESSAGE);
            chatroomMessageListener.processPacket(mMessage);
        }

    }

    public UyiChatroomFloatLogic getUyiChatroomFloatLogic() {
        return mUyiChatroomFloatLogic;
    }

    @Override
    public void changeStealthToOnline() {
        // Login data is reloaded because the stealth state has just changed.
        mLoginEntity = DB_CommonData.getLoginInfo(this);

        mChatroomActivityHolder.function_part_one.setVisibility(View.VISIBLE);
        mChatroomActivityHolder.change_online_lin.setVisibility(View.GONE);

        try {
            if (muc != null && muc.isJoined()) {
                // Both queue entries are added before the list is handed to the tabs.
                mMessageManager.setPulicMessage(mPublicMessageList, 100001);
                mMessageManager.setPulicMessage(mPublicMessageList, 100002);
                mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);

                String caraniminfo = null;
                String guardanimiinfo = null;
                String carcontent = null;

                if (mIsEnterChatroomEntity != null) {
                    caraniminfo = mIsEnterChatroomEntity.caraniminfo;
                    guardanimiinfo = mIsEnterChatroomEntity.guardanimiinfo;
                    carcontent = mIsEnterChatroomEntity.carcontent;
                }

                // The nickname is recomputed and set on the room before the "18" message, so that
                // message carries the new name.
                myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid, mLoginEntity, mD_CLevel, mD_BLevel);
                muc.changeNickname(myNickName);

                // In string concatenation a null field becomes the text "null". If
                // mIsEnterChatroomEntity is null, the car and guard fields are sent as "null".
                muc.sendMessage("18@userid" + myNickName + "@userid" + carcontent + "@userid"
                                + mLoginEntity.carimage + "@userid" + caraniminfo + "@userid" + guardanimiinfo);
            }

        } catch (XMPPException e) {
            e.printStackTrace();
        }

        // The game room is re-entered even when the chat room is not joined.
        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.reEnterGameRoom();
        }
    }

    private void resetGiftTotalValue() {
        mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
        // A missing login or balance view leaves the text unchanged.
        if (mLoginEntity != null) {
            TextView balance_textview = (TextView) findViewById(R.id.balance_textview);
            if (balance_textview != null) {
                balance_textview.setText(mLoginEntity.myGold + getString(R.string.userinfo_res_bi));
            }
        }
    }
}
