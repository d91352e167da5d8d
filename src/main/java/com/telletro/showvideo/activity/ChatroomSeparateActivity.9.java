package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.ChatroomAudienceCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.util.KOStringUtil;
import java.util.Timer;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 房间内页
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomSeparateActivity extends MyMainAcitvity  implements UyiGuardianPopLogic.IUyiGuardianPopLogic,UyiLiveInterface.IRelieveCloaking
{

    public MyDialog mMyDialog;
    private ChatroomActivityHolder mChatroomActivityHolder;

    private MultiUserChat muc;// java下对xmpp协议聊天室的模型

    private String myNickName;// 聊天室昵称

    private ChatroomVideoViewLogic mChatroomVideoViewLogic;
    private ChatroomCaromLogic mChatroomCaromLogic;
    private CarPositionPopLogic mCarPositionPopLogic;

    private ChatroomRsEntity mChatroomRsEntity;
    private LoginEntity mLoginEntity;
    private IsEnterChatroomEntity mIsEnterChatroomEntity;//进入房间之后的mEnterroomEntity
    private PopularLoveLogic mPopularLoveLogic;

    private ChatroomTabsLogic mChatroomTabsLogic;

    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    private UyiChatroomFloatLogic mUyiChatroomFloatLogic;

    private Handler mHandler;
    private ChatroomMessageThread mMessageThread;// 发送消息线程
    private ChatroomMessageThread mPresenceThread;// 在线成员线程
    private Timer mTimer;//定时器监听

    private PowerManager.WakeLock mWakeLock;
    private MediaPlayer mediaPlayer;

    // 私聊对象信息
    private String privateUserInfo = "";

    // 判断键盘表情是否显示着
    private boolean isHeaderPage = true;

    // 是否已按过一次返回键准备退出
    private boolean isRunExit = false;

    // 关闭消息
    private boolean isRunShowChatMessage = true;

    // 已经分开主播与观众页面
    private boolean isRoomSeparate = false;

    // 等级
    private String mD_CLevel = "0";
    private String mD_BLevel = "0";

    private AnimManageLogic mBottomAnimManageLogic = null;
    private NetConnectivityChangeReceiver netConnectivityChangeReceiver = null;

    @Override
    public void changeMultiUserChatNickName() {
        try {
            // 获取个人信息
            mLoginEntity = DB_CommonData.getLoginInfo(this);
            // The login record is read again so the nickname reflects the current levels.
            // myNickName is updated before the room call, so it holds the new name even if
            // changeNickname throws.
            myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid, mLoginEntity, mD_CLevel, mD_BLevel);
            muc.changeNickname(myNickName);
        } catch (XMPPException e) {
        }
    }

    /**
     *
     * 点击事件
     *
     * @param clickType
     *
     */
    public void switchClickType(int clickType) {
        switch (clickType) {
            // Click types 100 to 103 map to view pager items 0 to 3. Only 100 shows the balloon,
            // and only while the video has not completed. Only 103 hides user broadcasts and
            // refreshes the audience list.
            case 100:
                if (mUyiChatroomFloatLogic != null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(true);
                }
                mChatroomTabsLogic.setViewPageItem(0);
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.VISIBLE);
                mChatroomActivityHolder.send_msg.setHint(getString(R.string.message_res_inputcontent));
                if (mPopularLoveLogic != null && mChatroomVideoViewLogic != null) {
                    if (!mChatroomVideoViewLogic.getIsVideoCompletion()) {
                        mPopularLoveLogic.showBalloon();
                    }
                }
                if (mChatroomCaromLogic != null) {
                    mChatroomCaromLogic.isPrivateChatFragment(false);
                }
                break;
            case 101:
                if (mUyiChatroomFloatLogic != null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(true);
                }
                if (mPopularLoveLogic != null) {
                    mPopularLoveLogic.hideBalloon(false);
                }
                mChatroomTabsLogic.setViewPageItem(1);
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(privateUserInfo)) {
                    // Private target record is "@userid"-joined fields with the name first.
                    // "Ann@userid42@userid3@userid5@userid1@useridimg" splits to "Ann" at index 0
                    // for the hint. It is built from the room's own user only when no target has
                    // been chosen yet.
                    privateUserInfo = mChatroomRsEntity.username
                            + "@userid"
                            + mChatroomRsEntity.userid
                            + "@userid"
                            + mChatroomRsEntity.usertalentlevel
                            + "@userid"
                            + mChatroomRsEntity.userwealthlever
                            + "@userid"
                            + mChatroomRsEntity.useridentity
                            + "@userid"
                            + mChatroomRsEntity.userimage;
                }

                mChatroomActivityHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid")[0]));
                // Users without private chat rights can see the private tab but cannot type. The
                // input loses focus and the face panel and keyboard are closed.
                if (!ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).isPrivateChatroom(mLoginEntity)) {
                    mChatroomActivityHolder.send_msg.setFocusable(false);
                    mChatroomActivityHolder.send_msg.setFocusableInTouchMode(false);
                    mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                    SystemControllerUtil.getInstance(ChatroomSeparateActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_layout);
                }

                if (mChatroomCaromLogic != null) {
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                }

                if (mBottomAnimManageLogic != null && mHandler != null) {
                    // closeAnim is posted rather than called, so it runs after this tab switch
                    // returns.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mBottomAnimManageLogic.closeAnim();
                        }
                    });
                }
                break;
            case 102:
                if (mUyiChatroomFloatLogic != null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(true);
                }
                mChatroomTabsLogic.setViewPageItem(2);
                if (mPopularLoveLogic != null) {
                    mPopularLoveLogic.hideBalloon(false);
                }
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.GONE);
                mChatroomActivityHolder.send_msg.setFocusable(false);
                if (mChatroomCaromLogic != null) {
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                }
                break;
            case 103:
                if (mUyiChatroomFloatLogic != null) {
                    mUyiChatroomFloatLogic.isShowUserBroadcast(false);
                }
                mChatroomTabsLogic.setViewPageItem(3);
                if (mPopularLoveLogic != null) {
                    mPopularLoveLogic.hideBalloon(false);
                }
                mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.GONE);
                mChatroomActivityHolder.send_msg.setFocusable(false);

                mChatroomTabsLogic.refreshAudList();
                if (mChatroomCaromLogic != null) {
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送聊天消息
     *
     * @return
     */
    private boolean sendChatMessage() {
        boolean message = false;
        try {
            // 发送给大家的聊天内容
            String sendMessage = SwitcheSpan.getSmileStr(mChatroomActivityHolder.send_msg.getText().toString().trim());
            // Only a non-blank message goes further. Text is trimmed and passed through
            // SwitcheSpan.getSmileStr first, so input made only of spaces shows the "empty" toast.
            // The method returns true only when a message was sent and the input was cleared.
            if (sendMessage != null && !"".equals(sendMessage)) {
                // 非法字符
                if (ChatroomUtil.isIllegalCharacter(sendMessage)) {
                    if (muc != null) {
                        if (mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null) {
                            // The current chat type picks the channel. 100 is public and goes to
                            // the room, 101 is private, and 103 sends nothing. In each, r_auth
                            // value "1" allows sending, "2" shows the server's refusal text, and
                            // any other value does nothing.
                            if (mChatroomTabsLogic.getCurrentChatType() == 100) {

                                if ("1".equals(mIsEnterChatroomEntity.r_auth.spublic)) {// 允许发言
                                    // 发言消息
                                    String publicChatStr = "0@userid" + myNickName + "@userid" + sendMessage;
                                    muc.sendMessage(publicChatStr);
                                    sendLocalMsgToChatroom(publicChatStr);

                                    // 清空输入框
                                    mChatroomActivityHolder.send_msg.setText("");
                                    shutdownKeyboardFace();
                                    message = true;
                                } else if ("2".equals(mIsEnterChatroomEntity.r_auth.spublic)) {// 不允许发言
                                    mMyDialog.getToast(this, mIsEnterChatroomEntity.r_auth.publicdes);
                                }
                            } else if (mChatroomTabsLogic.getCurrentChatType() == 101) {

                                if ("1".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {// 允许发言
                                    // Without a chosen private target, a type 6 message goes to
                                    // the whole room through muc.
                                    if (KOStringUtil.getInstance().isNull(privateUserInfo)) {// 悄悄话
                                        // 发送的内容
                                        String privateChatStr = "6@userid" + myNickName + "@userid"
                                                + sendMessage;
                                        muc.sendMessage(privateChatStr);
                                        sendLocalMsgToChatroom(privateChatStr);
                                        // 清空输入框
                                        mChatroomActivityHolder.send_msg.setText("");
                                        shutdownKeyboardFace();
                                        message = true;
                                    } else {
                                        // 发送的内容
                                        String privateChatStr = "7@userid" + myNickName + "@userid"
                                                + privateUserInfo + "@userid" + sendMessage;
                                        RqLogic.getInstance().sendChatroomMessage(getApplicationContext(),
                                                mChatroomRsEntity.roomid, ChatroomUtil.getRealUserid(privateUserInfo),
                                             privateChatStr);
                                        sendLocalMsgToChatroom(privateChatStr);
                                        // 清空输入框
                                        mChatroomActivityHolder.send_msg.setText("");
                                        shutdownKeyboardFace();
                                        message = true;
                                    }
                                } else if ("2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {// 不允许发言
                                    mMyDialog.getToast(this, mIsEnterChatroomEntity.r_auth.privatedes);
                                }
                            } else if (mChatroomTabsLogic.getCurrentChatType() == 103) {

                            }
                        }
                    } else {// 创建聊天室
                        mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessagefail));
                        createMultiUserChat();
                    }
                }
            } else {
                mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessageempty));
            }
        } catch (XMPPException e) {
            // An XMPP failure while sending resets the room connection. The input is not cleared.
            mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessagefail));
            resetMultiUserChat();
        } catch (ArrayIndexOutOfBoundsException e) {// spann输入框下标越界
        }
        return message;
    }

    /**
     * 给聊天内容添加表情
     *
     */
    public void insertIcon(String title, int id) {
        // An icon is inserted only while the input is below its max length. The title text stays
        // in the input under the image span, so it counts toward that length and is what gets
        // sent.
        if (ChatroomUtil.getMaxLength(mChatroomActivityHolder.send_msg) > mChatroomActivityHolder.send_msg.getText().length()) {
            SpannableString ss = new SpannableString(title);
            Drawable d = getResources().getDrawable(id);
            // Icons are drawn 20dp square on every screen density.
            d.setBounds(0, 0, DipUtils.dip2px(this, 20.0F), DipUtils.dip2px(this, 20.0F));
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = mChatroomActivityHolder.send_msg.getSelectionStart();
            int end = mChatroomActivityHolder.send_msg.getSelectionEnd();
            // A collapsed selection inserts at the cursor. A range is replaced by the icon. The
            // cursor then moves to just after the inserted title.
            if (start == end) {
                mChatroomActivityHolder.send_msg.getText().insert(start, ss);
            } else {
                mChatroomActivityHolder.send_msg.getText().replace(start, end, ss);
            }
            mChatroomActivityHolder.send_msg.setSelection(start + ss.length());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press only closes an open face panel, multifunction panel or emoji
            // page and resets isHeaderPage. It never leaves the room.
            if (!isHeaderPage || mChatroomActivityHolder.chatroom_face_layout.getVisibility() == View.VISIBLE
                    || mChatroomActivityHolder.multifunction_layout.getVisibility() == View.VISIBLE) {
                mHandler.sendEmptyMessage(8);
                mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
                mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
                isHeaderPage = true;
            } else {
                // Leaving needs the video logic's permission and two presses. The first arms
                // isRunExit, shows a toast and posts message 13 after 2000 ms. A press while
                // isRunExit is still true stops chat message display and finishes.
                if (mChatroomVideoViewLogic != null && mChatroomVideoViewLogic.isExitRoomByPort()) {
                    if (isRunExit) {
                        mChatroomTabsLogic.setShowMessage(false);
                        mUyiGameViewPopLogic.setShowMessage(false);
                        isRunShowChatMessage = false;
                        finish();
                    } else {
                        isRunExit = true;
                        mMyDialog.getToast(getApplicationContext(), getString(R.string.util_exit_chatroom));
                        mHandler.sendEmptyMessageDelayed(13, 2000L);
                    }
                }
            }
        }
        return false;
    }

    //详细用户信息弹框
    private void changePrivateUser(String name) {
        if (!KOStringUtil.getInstance().isNull(name)) {
            UyiChatroomUserInfoPopLogic personInfoPoup = UyiChatroomUserInfoPopLogic.getInstance(ChatroomSeparateActivity.this);
            personInfoPoup.setWindowSize(getPopupWindowHight()).showPopupWindow(mChatroomRsEntity, mLoginEntity, new ChatroomAudienceCallBack() {
                @Override
                public void sendgift2themCallBack(String myNickName) {
                    sendgiftshowPopwindow(myNickName);
                }

                @Override
                public void tichuChatroomCallBack(final String friendNickName) {
                    ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, "0", new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            // After a successful kick, the view returns to the public tab even
                            // when the room is not joined. The notice is only sent while joined.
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
                    ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity, friendNickName, "1", new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            try {
                                // After a ban, the view returns to the public tab only when the
                                // notice was sent to a joined room.
                                if (isSuccess) {
                                    if (muc != null && muc.isJoined()) {
                                        muc.sendMessage("12@userid" + myNickName + "@userid" + friendNickName + "@userid禁止发言！");
                                        switchClickType(100);
                                    }
                                }
                            } catch (XMPPException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void audiencePrivateChat(String myNickName) {
                    // The record received here replaces any earlier private target before the tab
                    // switch. The switch then keeps it because it is no longer empty.
                    privateUserInfo = myNickName;
                    mChatroomActivityHolder.send_msg.setHint(getEditTextDefault(myNickName.split("@userid")[0]));
                    switchClickType(101);
                }

                @Override
                public void checkUserInfo(String friendid) {
                    // Viewing one's own id shows a tip instead of opening the profile page.
                    if (!DB_CommonData.isCurrentLoginUserId(friendid)) {
                        startActivity(new Intent(ChatroomSeparateActivity.this, MainMyInfoActivity.class).putExtra("ismeinterface", false)
                                .putExtra("friendid", friendid));
                    } else {
                        mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                    }
                }
            }, name);
            // Both counters increase only when the popup actually opened.
            if (personInfoPoup.isShowing()) {
                mChatroomActivityHolder.statisticsView.statisticsCCount();
                mChatroomActivityHolder.statisticsView.statisticsDCount();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is stored on pause. onDestroy later sets it back to true.
        mChatroomVideoViewLogic.setHomeKeyEntity(ChatroomActivity.isPressEnter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWakeLock.release();
        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.exitDropGameroomFromOpenfire();
        }
        ChatroomActivity.isPressEnter = true;
        mChatroomVideoViewLogic.releasePlayerVideo(isRoomSeparate);
        ChatroomUtil.getInstance(this, mChatroomRsEntity).onDestroy();
        if (mMessageThread != null) {
            mMessageThread.stop();
        }
        if (mPresenceThread != null) {
            mPresenceThread.stop();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mPopularLoveLogic != null) {
            mPopularLoveLogic.shutdownAnim();
        }
        if (netConnectivityChangeReceiver != null) {
            unregisterReceiver(netConnectivityChangeReceiver);
        }
        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.shutGameBroadcastReceiver();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The leave request and audience count message are sent only when the room was not
        // separated. The shared service entity is cleared only if it holds this same room id, so
        // another room's entity is kept.
        if (mCarPositionPopLogic != null && !isRoomSeparate) {
            mCarPositionPopLogic.requestParOrleave("-1", "2");
        }
        if (muc != null) {
            if (!isRoomSeparate) {
                sendAudCountMessage("2");
                ChatroomSeparateEntity entity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
                if (entity != null && entity.mChatroomRs != null && !TextUtils.isEmpty(entity.mChatroomRs.roomid)
                        && entity.mChatroomRs.roomid.equals(mChatroomRsEntity.roomid)) {
                    MyApplicationProxy.getInstance().setmChatroom2ServiceEntity(null);
                }
            }
            try {
                // The listener is removed before leaving, so no message arrives after teardown.
                // Any exception here is ignored so that destroy completes.
                muc.removeMessageListener(chatroomMessageListener);
                muc.leave();
            } catch (Exception e) {
            }
        }
    }

    public void shutdownKeyboardFace() {
        // Both branches post message 8. The emoji page branch hides the face panel and resets
        // isHeaderPage. Otherwise the soft keyboard is closed.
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
}
