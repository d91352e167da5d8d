package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import com.telletro.showvide.db.entity.LoginEntity;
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
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.util.KOStringUtil;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

import tv.danmaku.ijk.media.example.widget.media.VideoViewListener;

/**
 * Chat room screen that joins the XMPP multi-user chat for mChatroomRsEntity and routes broadcast
 * and red-envelope messages into the chat tabs.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomSeparateActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking {

    private ChatroomActivityHolder mChatroomActivityHolder;

    private ChatroomRsEntity mChatroomRsEntity;

    private MultiUserChat muc;

    private LoginEntity mLoginEntity;

    private String redEnvelopesMessage;

    private UyiChatroomFloatLogic mUyiChatroomFloatLogic;

    private ChatroomMessageManager mMessageManager;

    private PopularLoveLogic mPopularLoveLogic;

    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;

    /**
     * Both queues are handed to mChatroomTabsLogic on every join, and the float callback appends
     * public messages to the same instance.
     */
    private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();

    private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();

    private ChatroomVideoViewLogic mChatroomVideoViewLogic;

    private ChatroomTabsLogic mChatroomTabsLogic;

    private IsEnterChatroomEntity mIsEnterChatroomEntity;

    /**
     * Cleared after the first successful join, so the leave-and-rejoin below happens once per
     * activity.
     */
    private boolean isFirstEnterRoom = true;

    /**
     * 本人的昵称
     */
    private String myNickName;

    private Handler mHandler;

    /**
     * Acts only when a room is already joined and the user is logged in; visitors keep their
     * current chat.
     */
    private void resetMultiUserChat() {
        try {
            if (muc != null && mLoginEntity != null) {
                // The listener is removed before muc is dropped so the old room stops feeding
                // messages into the tabs.
                muc.removeMessageListener(chatroomMessageListener);
                muc = null;
                createMultiUserChat();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network work runs on a new thread, so the join never blocks the UI thread; the handler is
     * used for the delayed retry.
     */
    private void createMultiUserChat() {
        new Thread() {

            @Override
            public void run() {
                try {
                    if (mLoginEntity != null) {
                        XMPPConnection conn = XmppManager.getInstance().getConnection();
                        if (conn == null || (conn != null && !conn.isAuthenticated())) {
                            //连接不可用时重新登录
                            RqLogic.getInstance().sendLogin(getApplicationContext(), mLoginEntity.userid, mLoginEntity.password);
                        }
                        // The nickname includes mD_CLevel and mD_BLevel, so a level change has to
                        // rebuild it.
                        myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid, mLoginEntity, mD_CLevel, mD_BLevel);
                    } else {
                        XMPPConnection conn = XmppManager.getInstance().getConnection();
                        if (conn == null || (conn != null && !conn.isAuthenticated())) {
                            RqLogic.getInstance().sendLogin(getApplicationContext(), null, null);
                            conn = XmppManager.getInstance().getConnection();
                        }
                        // The visitor nickname is "@userid"-joined fields: the visitor label, the
                        // connection id, then the fixed values 0, 1, 0, 0.
                        myNickName = getString(R.string.chatroom_res_visitor) + "@userid" + conn.getConnectionID() + "@userid0@userid1@userid0@userid0";
                    }

                    if (mChatroomRsEntity != null) {
                        XmppManager.getInstance().getConnection();
                        muc = XmppManager.getInstance().getUserChat(mChatroomRsEntity.roomid, myNickName);
                        if (muc != null && muc.isJoined()) {
                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                            mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
                            muc.addMessageListener(chatroomMessageListener);


                            sendAudCountMessage("1");

                            // Created once; later rejoins keep the first callback and its room
                            // entity.
                            if (mUyiChatroomFloatLogic == null) {
                                mUyiChatroomFloatLogic = UyiChatroomFloatLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity, new UyiChatroomFloatCallBack() {
                                    @Override
                                    public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity, final String redEnvelopeStr) {
                                        enterOtherRoom(chatroomRsEntity, redEnvelopeStr);
                                    }

                                    @Override
                                    public void chatroomMessage(String message) {
                                        if (!TextUtils.isEmpty(message)) {
                                            mPublicMessageList.add(message);
                                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                                            // A limit of -1 keeps trailing empty fields, so field
                                            // indexes stay fixed even when the last values are
                                            // blank.
                                            final String[] mMessages = message.split("@userid", -1);
                                            // spellRedDeloptData reads indexes up to 28, so
                                            // anything shorter than 29 fields is ignored.
                                            if (mMessages.length >= 29) {
                                                String redEnvelopeStr = "";
                                                //红包广播(第16项为5或6)
                                                if ("5".equals(mMessages[16]) || "6".equals(mMessages[16])) {
                                                    redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
                                                    if (!TextUtils.isEmpty(redEnvelopeStr)) {
                                                        // Type 6 is shown in any room; type 5 only when
                                                        // field 2 or field 6 matches this room.
                                                        if ("6".equals(mMessages[16]) || (mChatroomRsEntity != null && (mChatroomRsEntity.roomid.equals(mMessages[2]) || mChatroomRsEntity.roomid.equals(mMessages[6])) && "5".equals(mMessages[16]))) {
                                                            showKnockRedenvelopes(redEnvelopeStr, false);
                                                        } else if ("5".equals(mMessages[16]) && (mChatroomRsEntity != null && (mChatroomRsEntity.roomid.equals(mMessages[2]) || mChatroomRsEntity.roomid.equals(mMessages[6])) || (mIsEnterChatroomEntity != null && !TextUtils.isEmpty(mIsEnterChatroomEntity.f_roomid) && (mIsEnterChatroomEntity.f_roomid.equals(mMessages[2]) || mIsEnterChatroomEntity.f_roomid.equals(mMessages[6]))))) {
                                                            showKnockRedenvelopes(redEnvelopeStr, false);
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
                                            final String[] mMessages = message.split("@userid", -1);
                                            // split never returns an empty array, so only the
                                            // length >= 29 test decides here.
                                            if ((mMessages.length >= 1 || "33".equals(mMessages[0])) && mMessages.length >= 29) {
                                                String redEnvelopeStr = "";
                                                //全平台广播
                                                if ("1".equals(mMessages[17])) {
                                                    redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
                                                    showKnockRedenvelopes(redEnvelopeStr, false);
                                                } else if ("2".equals(mMessages[17])) {
                                                    //房间内广播
                                                    if (mChatroomRsEntity.roomid.equals(mMessages[2])) {
                                                        redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
                                                        showKnockRedenvelopes(redEnvelopeStr, false);
                                                    }
                                                } else if ("3".equals(mMessages[17]) && mMessages.length >= 30 && !TextUtils.isEmpty(mMessages[29])) {
                                                    String[] bodys = mMessages[29].split("-", -1);
                                                    if (bodys.length > 0) {
                                                        for (int i = 0; i < bodys.length; i++) {
                                                            //定向广播(指定的房间列表)
                                                            if (mChatroomRsEntity.roomid.equals(bodys[i])) {
                                                                redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
                                                                showKnockRedenvelopes(redEnvelopeStr, false);
                                                            }
                                                        }
                                                    }
                                                }

                                            }

                                        }
                                    }
                                });
                            }


                            // A pending red envelope is shown once, after the room is joined, then
                            // cleared.
                            if (!KOStringUtil.getInstance().isNull(redEnvelopesMessage)) {
                                showKnockRedenvelopes(redEnvelopesMessage, true);
                                redEnvelopesMessage = null;
                            }
                            // On the first join the room is left and joined again through a fresh
                            // thread.
                            if(isFirstEnterRoom){
                                muc.removeMessageListener(chatroomMessageListener);
                                //首次进入时离开并重新加入房间
                                muc.leave();
                                createMultiUserChat();
                                isFirstEnterRoom = false;
                            }

                        } else {
                            //加入失败，5秒后重新加入
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reJoinChatRoom();
                                }
                            }, 5000);
                        }
                    }
                } catch (XMPPException e) {
                    // 100003 is posted to the public list so the tabs show the failure before an
                    // immediate rejoin.
                    mMessageManager.setPulicMessage(mPublicMessageList, 100003);
                    mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                    reJoinChatRoom();
                }
            }
        }.start();
    }



    private String spellRedDeloptData(String redEnvelopeStr, String[]
            mMessages) {
        redEnvelopeStr = "2".equals(mMessages[28]) ? redEnvelopeStr + "28" : redEnvelopeStr + "22";
        redEnvelopeStr += "@userid" + mMessages[18] + "@userid" + mMessages[19] + "@userid" + mMessages[20] + "@userid" + mMessages[21] + "@userid" + mMessages[22] + "@userid" + mMessages[23] + "@userid" + mMessages[24] + "@userid" + mMessages[25] + "@userid" + mMessages[26] + "@userid" + mMessages[2] + "@userid" + mMessages[27];
        return redEnvelopeStr;
    }

    /**
     * Same pattern with prefix "11" or "7": fields 18 to 23, then 2 to 15, then 24 to 27. The
     * input needs at least 29 fields.
     */
    private String spellSystemRedDeloptData(String redEnvelopeStr, String[] urlNames) {
        redEnvelopeStr = "2".equals(urlNames[28]) ? redEnvelopeStr + "11" : redEnvelopeStr + "7";
        redEnvelopeStr += "@userid" + urlNames[18] + "@userid" + urlNames[19] + "@userid" + urlNames[20] + "@userid" + urlNames[21] + "@userid" + urlNames[22] + "@userid" + urlNames[23] + "@userid" + urlNames[2] + "@userid" + urlNames[3] + "@userid" + urlNames[4] + "@userid" + urlNames[5] + "@userid" + urlNames[6] + "@userid" + urlNames[7] + "@userid" + urlNames[8] + "@userid" + urlNames[9] + "@userid" + urlNames[10] + "@userid" + urlNames[11] + "@userid" + urlNames[12] + "@userid" + urlNames[13] + "@userid" + urlNames[14] + "@userid" + urlNames[15] + "@userid" + urlNames[24] + "@userid" + urlNames[25] + "@userid" + urlNames[26] + "@userid" + urlNames[27];
        return redEnvelopeStr;
    }

    private boolean isNetConnection=true;//网络好不好

    /**
     * 未登录时显示登录入口，已登录时隐藏
     * @param isShow
     */
    public void isShowUnRegLogin(boolean isShow) {
        if (mChatroomActivityHolder.mUnreglogin != null) {
            if (mLoginEntity == null) {
                mChatroomActivityHolder.mUnreglogin.setVisibility(View.VISIBLE);
            } else {
                mChatroomActivityHolder.mUnreglogin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both levels start at "0" and are part of the nickname sent when joining.
     */
    private String mD_CLevel = "0";

    private String mD_BLevel = "0";

    private boolean setD_LevelUpdate(String type, String mD_level) throws XMPPException {
        boolean flag = false;
        if (!TextUtils.isEmpty(mD_level)) {
            int d_clevelCount = Integer.parseInt(mD_level);
            if (0 < d_clevelCount) {
                muc.sendMessage("32" + "@userid" + myNickName + "@userid" + type + "@userid" + d_clevelCount);
                if ("1".equals(type)) {
                    flag = d_levelChage(mD_level, mD_BLevel);
                } else if ("2".equals(type)) {
                    flag = d_levelChage(mD_CLevel, mD_level);
                }
            }
        }
        return flag;
    }

    /**
     * Empty values are skipped. The nickname changes only when at least one level actually
     * differs; the return value reports that.
     */
    private boolean d_levelChage(String sd_clevel, String sd_blevel) {
        boolean isChange = false;
        if (!TextUtils.isEmpty(sd_clevel) && !mD_CLevel.equals(sd_clevel)) {
            isChange = true;
            mD_CLevel = sd_clevel;
        }
        if (!TextUtils.isEmpty(sd_blevel) && !mD_BLevel.equals(sd_blevel)) {
            isChange = true;
            mD_BLevel = sd_blevel;
        }
        if(isChange){
            changeMultiUserChatNickName();
        }
        return isChange;
    }

    private String getEditTextDefault(String name) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getString(R.string.chatroom_res_dui));
        stringBuilder.append(name);
        stringBuilder.append(getString(R.string.chatroom_res_say));
        return stringBuilder.toString();
    }


    private void enterOtherRoomDialog(final ChatroomRsEntity chatroomRsEntity, final String
            redEnvelopeStr) {
        // The host name is wrapped in 〖〗 inside the confirmation text.
        final String enterroomCode = String.format(getString(R.string.chatroom_res_confirm_enterchatroom), "〖" + chatroomRsEntity.username + "〗");
        MyDialog.getInstance().getAlertDialog(ChatroomSeparateActivity.this, getString(R.string.userinfo_res_broadcastreturn), enterroomCode, null, true, new UyiCommonCallBack() {

            @Override
            public void commonCallback(boolean success, String messsage, String progress) {
                if (success) {
                    // enterOtherRoom runs on the UI thread, and only after the user confirms.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enterOtherRoom(chatroomRsEntity, redEnvelopeStr);
                        }
                    });
                }

            }
        });
    }


    /**
     * Fields are copied at call time. isNetConnection is a primitive, so later changes are not
     * seen, and mUyiChatroomFloatLogic stays null if this runs before the first join.
     */
    private ChatroomVideoViewEntity getChatroomVideoViewEntity(){
        ChatroomVideoViewEntity mChatroomVideoViewEntity=new ChatroomVideoViewEntity();
        mChatroomVideoViewEntity.mChatroomRsEntity = mChatroomRsEntity;
        mChatroomVideoViewEntity.mChatroomActivityHolder = mChatroomActivityHolder;
        mChatroomVideoViewEntity.mUyiChatroomFloatLogic = mUyiChatroomFloatLogic;
        mChatroomVideoViewEntity.mLoginEntity =mLoginEntity;
        mChatroomVideoViewEntity.mChatroomTabsLogic = mChatroomTabsLogic;
        mChatroomVideoViewEntity.mPopularLoveLogic =mPopularLoveLogic;
        mChatroomVideoViewEntity.isNetConnection = isNetConnection;
        mChatroomVideoViewEntity.mVideoViewListener = new VideoViewListener() {
            @Override
            public void surfaceDestroyed() {
                // The balloon is hidden only when no video view exists or it is not playing.
                if(mChatroomVideoViewLogic.getChatroomVideoLogic().getVideoView()==null||!mChatroomVideoViewLogic.getChatroomVideoLogic().getVideoView().isPlaying()){
                    if(mPopularLoveLogic!=null){
                        mPopularLoveLogic.hideBalloon(true);
                    }
                }
            }

            @Override
            public void surfaceCreated() {
                if(mPopularLoveLogic!=null){
                    // The balloon shows again only on chat type 100, the type set in
                    // initSuspended.
                    if(mChatroomTabsLogic.getCurrentChatType()==100){
                        mPopularLoveLogic.showBalloon();
                    }

                }
            }
        };
        return mChatroomVideoViewEntity;
    }


    private void initSuspended() {
        mChatroomActivityHolder.populer_love_mongolialayer_layout.setOnClickListener(this);
        mChatroomActivityHolder.populer_love_mongolialayer_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Reacts on ACTION_UP only, and only for logged-in users while the layer is
                // clickable; limited accounts get handler message 1 instead.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (mChatroomActivityHolder.populer_love_mongolialayer_layout.isClickable()) {
                            if (mLoginEntity != null) {
                                if (mLimitByUnPhoneLogic.isLimitActivity()) {
                                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                                } else {
                                    onclickPopulerLoveLogic("2", event.getX(), event.getY());
                                }
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener set above
                // still gets it.
                return false;
            }
        });
        switchClickType(100);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(mPopularLoveLogic != null){
            // Positions are refreshed on each focus change before the superclass handles it.
            mPopularLoveLogic.getCorPosition();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
