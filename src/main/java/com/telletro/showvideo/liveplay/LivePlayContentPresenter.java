/*
 * Connects a live-play screen to its chat transport. It builds the "@userid"-delimited text
 * messages for chat, gifts, lucky-gift results, level changes, audience counts and balloons, and
 * hands them to the ILivePushActivity for sending, echoing many of them into the local chat view.
 * Incoming chat and parsed server messages come back through the callback methods: red-envelope
 * messages are matched against the current room and shown in a popup, and other server events
 * become numbered UI handler messages on ILivePlayContentPresenter. Shared state covers the room
 * entity, the room-entry result with its d-level values, the selected chat type and the float
 * logic object. The calls have an order: onCreate sets the room and dialog, onResume loads the
 * login, the setters attach the chat presenters and push activity, and resultOfIsCanEnterRoom
 * creates the float logic that gift and broadcast sending need.
 */
package com.telletro.showvideo.liveplay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.PopularLovelCallBack;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.ChatMessageManager;
import com.telletro.showvideo.function.logic.NewUyiChatroomFloatLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.gift.GoodsListCallBack;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRsEntity;
import com.telletro.showvideo.popwindow.UyiRedEnvelopePopLogic;
import com.telletro.showvideo.pushlive.PrivateChatPresenter;
import com.telletro.showvideo.pushlive.PublicChatPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.xmpp.util.SensitiveWordsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four callback interfaces, so events from the float logic, the balloon logic, the gift
 * list and the chat message manager all arrive here; screen work is passed on to
 * iLivePLayPresenter.
 */
public class LivePlayContentPresenter implements UyiChatroomFloatCallBack, PopularLovelCallBack, GoodsListCallBack, ChatMessageManager.ChatMsgManagerCallBack{
    /**
     * Reloaded on every onResume; showKnockRedenvelopes shows nothing while it is null.
     */
    private LoginEntity mLoginEntity;
    /**
     * Pending red-envelope text, shown once as a system message when the multi-user chat is
     * created successfully, then cleared.
     */
    private String redEnvelopesMessage;
    /**
     * Current room, set in onCreate; its roomid is compared with incoming red-envelope fields and
     * with the target of enterOtherRoom.
     */
    private ChatroomRsEntity mChatroomRsEntity;
    private PublicChatPresenter publicChatPresenter;
    private PrivateChatPresenter privateChatPresenter;
    /**
     * Outgoing message transport and source of the nickname string; set through
     * setILivePushActivity and used without a null check by most methods.
     */
    private UyiLiveInterface.ILivePushActivity mILivePushActivity;
    /**
     * Room-entry result; it holds the send permissions (r_auth), the f_roomid used for
     * red-envelope matching and the starting audience count.
     */
    private IsEnterChatroomEntity mIsEnterChatroomEntity;
    private ILivePlayContentPresenter iLivePLayPresenter;
    /**
     * Level strings that start at "0", are replaced by the room-entry result and later by
     * d_levelChage; any change renames the chat nickname.
     */
    private String mD_CLevel = "0";
    private String mD_BLevel = "0";
    /**
     * Selects the branch in sendChatMessage: 100 is checked against r_auth.spublic, 101 against
     * r_auth.sprivate, and any other value sends nothing.
     */
    private int currentChatType = 100;
    /**
     * Assigned in onCreate; sendChatMessage shows its toasts through it.
     */
    public MyDialog mMyDialog;
    private MediaPlayer mediaPlayer;
    /**
     * True from a successful start of the guardian sound until its completion listener runs, so a
     * second trigger does not start an overlapping player.
     */
    private boolean isPlayGuardian = false;
    /**
     * Null until resultOfIsCanEnterRoom runs; gift broadcasts, lucky-gift broadcasts and
     * sendBroadcast all go through it.
     */
    private NewUyiChatroomFloatLogic mUyiChatroomFloatLogic;

    /**
     * Implemented by the screen; the presenter uses it for the Activity context (getPushActivity),
     * for UI-thread work and for numbered handler messages through updateUiHandlerMessage.
     */
    public interface ILivePlayContentPresenter extends ChatMessageManager.UiCallBack{
        void onClick(View v);
        void resultOfIsCanEnterRoom(boolean isSuccess, String failReason, IsEnterChatroomEntity entity);
        void sentDownEvent(MotionEvent arg1);
        void selectDefine(boolean isshow, String url, int price);
        void startGestureDraw(String url, int count);
        void giftPopuDismiss();
        void setCaromBaseInfo(ChatroomCaromEntity caromEntity);
        void clearEditText();
        void startPlayVideo();
        Activity getPushActivity();
        void finishPlayVideo();
        void startActivity();
        void onKeyboardHeightChanged(int heightDiff, int orientation);
        void dispatchTouchEvent(MotionEvent ev);
        String getPrivateUserInfo();
        boolean onKeyDown(int keyCode, KeyEvent event);
        String getAudCount();
        int getExperiencelevel();
        JSONArray getGestueGiftViewPoint(String isdefineanim);
        void updateUiHandlerMessage(int what, Object object, long delayMillis);
    }

    /**
     * Only the view callback is kept; onCreate, onResume and the setters must still run before any
     * message is sent.
     */
    public LivePlayContentPresenter(ILivePlayContentPresenter iLivePlayPresenter, String type){
        this.iLivePLayPresenter = iLivePlayPresenter;
    }

    public void onCreate(ChatroomRsEntity mChatroomRsEntity){
        this.mChatroomRsEntity = mChatroomRsEntity;
        mMyDialog = MyDialog.getInstance();
    }

    public void onResume(){
        // Read again on each resume, so a login made while the screen was in the background is
        // seen by the red-envelope popup.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event){
       return iLivePLayPresenter.onKeyDown(keyCode, event);
    }

    public void setPublicChatPresenter(PublicChatPresenter publicChatPresenter){
        this.publicChatPresenter = publicChatPresenter;
    }

    public void setPrivateChatPresenter(PrivateChatPresenter privateChatPresenter){
        this.privateChatPresenter = privateChatPresenter;
    }

    public void setILivePushActivity(UyiLiveInterface.ILivePushActivity iLivePushActivity){
        this.mILivePushActivity = iLivePushActivity;
    }

    /**
     * Forwards the entry result to the screen first, then builds the float logic with this
     * presenter as its callback, and copies both d-levels from the entity; when the entity is
     * null, both levels keep their current values.
     */
    public void resultOfIsCanEnterRoom(boolean isSuccess, String failReason, IsEnterChatroomEntity entity){
        iLivePLayPresenter.resultOfIsCanEnterRoom(isSuccess, failReason, entity);
        mUyiChatroomFloatLogic = NewUyiChatroomFloatLogic.getInstance(iLivePLayPresenter
                .getPushActivity(), mChatroomRsEntity, this);
        mIsEnterChatroomEntity = entity;
        if(mIsEnterChatroomEntity != null){
            mD_CLevel = mIsEnterChatroomEntity.d_clevel;
            mD_BLevel = mIsEnterChatroomEntity.d_blevel;
        }
    }
    public void changeStealthToOnline(){
        if(mILivePushActivity != null){
            mILivePushActivity.changeStealthToOnline();
        }
    }
    /**
     * Releases the guardian player and the float logic; either may still be null if it was never
     * created.
     */
    public void onDestroy(){
        if(mediaPlayer != null)mediaPlayer.release();
        if(mUyiChatroomFloatLogic != null)mUyiChatroomFloatLogic.onDestory();
    }
    public void onClick(View v){}

    /**
     * Sends a public or private chat message; returns whether it was sent.
     */
    public boolean sendChatMessage(String info){
        boolean isSent = false;
        // cancelDialog is true throughout, so every successful send clears the input box.
        boolean cancelDialog = true;
        if (info != null && !"".equals(info)) {
            // The text goes through SwitcheSpan.getSmileStr and then through the sensitive-word
            // filter, with "*" as the replacement, before any branch sees it.
            String sendMessage = SwitcheSpan.getSmileStr(info);
            sendMessage = SensitiveWordsUtils.getInstant(MyApplicationProxy.getInstance().getApplication()).filterSensitiveWord(sendMessage, "*");
                // Sending goes on only when ChatroomUtil.isIllegalCharacter returns true and the
                // entry result with its permissions exists; otherwise the method returns false
                // with no toast.
                if (ChatroomUtil.isIllegalCharacter(sendMessage) && mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null) {
                    if (currentChatType == 100) {
                        if ("1".equals(mIsEnterChatroomEntity.r_auth.spublic)) {
                            // Example: nickname N and text hi give "0@useridN@useridhi", which is
                            // echoed locally and then sent. An spublic of "2" shows publicdes
                            // instead, and any other value does nothing.
                            String chatMessage = "0@userid" + mILivePushActivity.getNickName() + "@userid" + sendMessage;
                            mILivePushActivity.sendLocalMsgToChatroom(chatMessage);
                            mILivePushActivity.sendMessage(chatMessage);
                            if (cancelDialog) iLivePLayPresenter.clearEditText();
                            isSent = true;
                        } else if ("2".equals(mIsEnterChatroomEntity.r_auth.spublic)) {
                            mMyDialog.getToast(iLivePLayPresenter.getPushActivity(), mIsEnterChatroomEntity.r_auth.publicdes);
                        }
                    } else if (currentChatType == 101) {
                        if ("1".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                            // With a private target, the message carries prefix "7" and the target
                            // string, and it is sent through RqLogic to the real user id. A send
                            // failure is only logged, and the local echo and the true result
                            // follow anyway.
                            if (!KOStringUtil.getInstance().isNull(iLivePLayPresenter.getPrivateUserInfo())) {
                                String sendPrivateMessage = "7@userid" + mILivePushActivity.getNickName() + "@userid" + iLivePLayPresenter.getPrivateUserInfo() + "@userid" + sendMessage;
                                try {
                                    RqLogic.getInstance().sendChatroomMessage(MyApplicationProxy.getInstance().getApplication(), mChatroomRsEntity.roomid, ChatroomUtil.getRealUserid(iLivePLayPresenter.getPrivateUserInfo()), sendPrivateMessage);
                                } catch (XMPPException e) {
                                    e.printStackTrace();
                                }
                                mILivePushActivity.sendLocalMsgToChatroom(sendPrivateMessage);
                                if (cancelDialog) iLivePLayPresenter.clearEditText();
                                isSent = true;
                            } else {
                                // Without a private target, the text is sent under prefix "6"
                                // through the push activity instead of RqLogic, and it is echoed
                                // locally.
                                String noPrivateChatMessage = "6@userid" + mILivePushActivity.getNickName() + "@userid" + sendMessage;
                                mILivePushActivity.sendMessage(noPrivateChatMessage);
                                mILivePushActivity.sendLocalMsgToChatroom(noPrivateChatMessage);
                                if (cancelDialog) iLivePLayPresenter.clearEditText();
                                isSent = true;
                            }
                        } else if ("2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                            // An sprivate of "2" shows privatedes as a toast; other values do
                            // nothing.
                            mMyDialog.getToast(iLivePLayPresenter.getPushActivity(), mIsEnterChatroomEntity.r_auth.privatedes);
                        }
                    }
                }
        } else {
            // Null or empty input shows the send-failure string and returns false.
            mMyDialog.getToast(MyApplicationProxy.getInstance().getApplication(), iLivePLayPresenter.getPushActivity().getString(R.string.chatroom_res_sendmessagefail));
        }
        return isSent;
    }

    /**
     * Sends raw text with no local echo; pair it with sendMessageToLocal when the sender should
     * also see it.
     */
    public void sendMessageToOpenFire(String message){
        mILivePushActivity.sendMessage(message);
    }
    public void sendMessageToLocal(String message){
        mILivePushActivity.sendLocalMsgToChatroom(message);
    }

    public void enterOtherRoomDialog(final ChatroomRsEntity entity, final String redEnvelopeStr){
       String enterroomCode = String.format(iLivePLayPresenter.getPushActivity()
                .getString(R.string.chatroom_res_confirm_enterchatroom),"\u3016" + entity.username + "\u3017");
        MyDialog.getInstance().getAlertDialog(iLivePLayPresenter.getPushActivity(), iLivePLayPresenter.getPushActivity().getString(R.string.userinfo_res_broadcastreturn), enterroomCode, null, true, new UyiCommonCallBack() {
            @Override
            public void commonCallback(boolean isSuccess, String failReason, String result) {
                if (isSuccess) {
                    iLivePLayPresenter.getPushActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enterOtherRoom(entity,redEnvelopeStr);
                        }
                    });
                }
            }
        });
    }

    /**
     * A tapped broadcast switches rooms at once, without the confirmation dialog.
     */
    @Override
    public void chatroomBroadcastCallBack(final ChatroomRsEntity entity, final String message) {
       enterOtherRoom(entity, message);
    }

    /**
     * Every non-empty message is handed to the local public chat first; only then is it checked
     * for a red envelope.
     */
    @Override
    public void chatroomMessage(String chatMessage) {
        if (!TextUtils.isEmpty(chatMessage)) {
            mILivePushActivity.sendLocalPublicChat(chatMessage);
            // The -1 limit keeps trailing empty fields, so field indexes stay fixed; at least 29
            // fields are needed because spellRedDeloptData reads up to index 28.
            String[] mMessages = chatMessage.split("@userid", -1);
            if (mMessages.length >= 29) {
                String redEnvelopeStr = "";
                            // Field 16 marks the kind. "6" is shown in any room. "5" is shown only
                            // when field 2 or field 6 equals this room's id or the entry result's
                            // f_roomid. A "7" builds the string but reaches no show call.
                            if ("5".equals(mMessages[16]) || "6".equals(mMessages[16]) || "7".equals(mMessages[16])) {
                                redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
                                if (!TextUtils.isEmpty(redEnvelopeStr)) {
                                    if ("6".equals(mMessages[16])) {
                                        showKnockRedenvelopes(redEnvelopeStr, false);
                                    } else {
                                        if (mChatroomRsEntity != null &&
                                                (mChatroomRsEntity.roomid.equals(mMessages[2]) || mChatroomRsEntity.roomid.equals(mMessages[6])) && "5".equals(mMessages[16])) {
                                            showKnockRedenvelopes(redEnvelopeStr, false);
                                        } else if ("5".equals(mMessages[16])) {
                                            if ((mChatroomRsEntity != null &&
                                                    (mChatroomRsEntity.roomid.equals(mMessages[2]) || mChatroomRsEntity.roomid.equals(mMessages[6]))) ||
                                                    (mIsEnterChatroomEntity != null && !TextUtils.isEmpty(mIsEnterChatroomEntity.f_roomid)
                                                            && (mIsEnterChatroomEntity.f_roomid.equals(mMessages[2]) || mIsEnterChatroomEntity.f_roomid.equals(mMessages[6])))) {
                                                showKnockRedenvelopes(redEnvelopeStr, false);
                                            }
                                        }
                                    }
                                }
                            }
            }
        }
    }



    /**
     * Each non-empty message is echoed locally before the red-envelope checks.
     */
    @Override
    public void newParse33Message(String newMessage) {
        if (!TextUtils.isEmpty(newMessage)) {
            mILivePushActivity.sendLocalMsgToChatroom(newMessage);
            String[] mMessages = newMessage.split("@userid", -1);
            if (mMessages.length >= 1) {
                // Only messages whose first field is "33" are examined, and they need 29 fields
                // for spellRedDeloptData.
                if ("33".equals(mMessages[0])) {
                    String redEnvelopeStr = "";
                    if (mMessages.length >= 29) {
                        // Field 17 selects the scope: "1" shows in every room, "2" only when field
                        // 2 equals this room's id, and "3" only when this room's id appears in the
                        // list in field 29, which needs a 30th field.
                        if ("1".equals(mMessages[17])) {
                            redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
                            showKnockRedenvelopes(redEnvelopeStr, false);
                        } else if ("2".equals(mMessages[17])) {
                            if (mChatroomRsEntity.roomid.equals(mMessages[2])) {
                                redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
                                showKnockRedenvelopes(redEnvelopeStr, false);
                            }
                        } else if ("3".equals(mMessages[17])) {
                            if (mMessages.length >= 30) {
                                if (!TextUtils.isEmpty(mMessages[29])) {
                                    // Room ids the red envelope is targeted at, separated by "-"
                                    String[] bodys = mMessages[29].split("-", -1);
                                    // Example: field 29 "101-205" with roomid "205" splits into
                                    // two ids; the second matches, so the popup is shown. An empty
                                    // field 29 shows nothing.
                                    if (bodys.length > 0) {
                                        boolean isShow = false;
                                        for (int i = 0; i < bodys.length; i++) {
                                            if (mChatroomRsEntity.roomid.equals(bodys[i])) {
                                                isShow = true;
                                                break;
                                            }
                                        }
                                        if (isShow) {
                                            redEnvelopeStr = spellRedDeloptData(redEnvelopeStr, mMessages);
                                            showKnockRedenvelopes(redEnvelopeStr, false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Switches from this screen to another room's screen.
     */
    public void enterOtherRoom(ChatroomRsEntity entity, String message){
        // Entering the room that is already open does nothing.
        if (!mChatroomRsEntity.roomid.equals(entity.roomid)) {
            ChatroomSeparateEntity mChatroomSeparateEntity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
            if (mChatroomSeparateEntity != null &&
                    mChatroomSeparateEntity.mChatroomRs != null &&
                    mChatroomSeparateEntity.mChatroomRs.roomid.equals(entity.roomid)) {
                // If the separate chat service is attached to the target room, it is stopped
                // before that room opens as an activity.
                iLivePLayPresenter.getPushActivity().stopService(new Intent(iLivePLayPresenter.getPushActivity(), ChatroomSeparateService.class));
            }
            Intent intent = new Intent();
            // roomtype "2" opens LivePlayActivity and any other value opens ChatroomActivity. The
            // room entity goes in extra "chatroomRs", and a non-empty message goes in "message".
            if (!TextUtils.isEmpty(entity.roomtype) && "2".equals(entity.roomtype)) {
                intent.setClass(iLivePLayPresenter.getPushActivity(), LivePlayActivity.class);
            } else {
                intent.setClass(iLivePLayPresenter.getPushActivity(), ChatroomActivity.class);
            }
            intent.putExtra("chatroomRs", entity);
            if (!TextUtils.isEmpty(message)) {
                intent.putExtra("message", message);
            }
            iLivePLayPresenter.getPushActivity().startActivity(intent);
            // The current screen finishes, so only the new room stays open.
            iLivePLayPresenter.getPushActivity().finish();
        }
    }
    /**
     * Stores the gift details on the screen through setCaromBaseInfo, then sends the gift messages
     * with a carom count of 0, so this first send carries an empty carom field.
     */
    @Override
    public void sendgiftCallBack(int count, final String mSendTo, GoodsListRsEntity mGoodsListEntity, SendGiftByTypeRs sendGiftByType, String isdefineanim, String mIssbcast) {
        ChatroomCaromEntity mChatroomCaromEntity = new ChatroomCaromEntity();
        mChatroomCaromEntity.mCount = count;
        mChatroomCaromEntity.mSendTo = mSendTo;
        mChatroomCaromEntity.mGoodsListEntity = mGoodsListEntity;
        mChatroomCaromEntity.sendGiftByTypeRs = sendGiftByType;
        mChatroomCaromEntity.isdefine = isdefineanim;
        mChatroomCaromEntity.issbcast = mIssbcast;
        iLivePLayPresenter.setCaromBaseInfo(mChatroomCaromEntity);
        handlerSendGiftMessage(count, mSendTo, mGoodsListEntity, sendGiftByType, 0);
    }

    @Override
    public void selectDefine(boolean isDefine, String Url, int count) {
        iLivePLayPresenter.selectDefine(isDefine, Url, count);
    }

    @Override
    public void startGestureDraw(String gid, int icarom) {
        iLivePLayPresenter.startGestureDraw(gid, icarom);
    }
    /**
     * An icarom of 0 also posts handler message 12 before the popup is dismissed.
     */
    @Override
    public void popuDismiss(int icarom) {
        if(icarom == 0){
            iLivePLayPresenter.updateUiHandlerMessage(12, null, 0);
        }
        iLivePLayPresenter.giftPopuDismiss();
    }
    @Override
    public void sentDownEvent(MotionEvent arg1) {
        iLivePLayPresenter.sentDownEvent(arg1);
    }

    /**
     * Builds the gift JSON on the calling thread. A worker thread then sends, 100 ms apart, the
     * gift message, any lucky-gift results and the level messages, and ends with the d-level
     * update. Every message goes through the push activity; only the gift message is also echoed
     * locally.
     */
    public void handlerSendGiftMessage(final int count, final String mSendTo, final GoodsListRsEntity mGoodsListEntity, final SendGiftByTypeRs sendGiftByTypeRs, final int mCaromCount) {
        final String mTalentLevel = sendGiftByTypeRs.talentlevel;
        final String mRichesLevel = sendGiftByTypeRs.richeslevel;
        // The gesture point list is read here, before the worker starts, and the worker only uses
        // the finished JSON.
        final JSONObject points = new JSONObject();
        try {
            points.put("isdefineanim",sendGiftByTypeRs.isdefineanim);
            points.put("dtime",sendGiftByTypeRs.dtime);
            points.put("dexittime",sendGiftByTypeRs.dexittime);
            points.put("list",iLivePLayPresenter.getGestueGiftViewPoint(sendGiftByTypeRs.isdefineanim));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new Thread() {
            public void run() {
                // Looper.prepare gives this worker thread a Looper, which any Handler created on
                // this thread by the calls below needs.
                Looper.prepare();
                // Posts handler message 18 with a 200 ms delay.
                iLivePLayPresenter.updateUiHandlerMessage(18, null, 200);
                // An issbcast of "2" also sends a float broadcast, which needs the float logic
                // from resultOfIsCanEnterRoom.
                if (sendGiftByTypeRs != null && "2".equals(sendGiftByTypeRs.issbcast)) {
                    mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.sendGiftFloatMessage(mILivePushActivity.getNickName(),mSendTo,count,mGoodsListEntity.productid,  mChatroomRsEntity,sendGiftByTypeRs.issbcast));
                }
                // Gifts with ptype "2" use code "4"; all others use "5".
                String giftTypeCode = "5";
                if ("2".equals(mGoodsListEntity.ptype)) {
                    giftTypeCode = "4";
                }
                String mCaromStr = "";
                if (mCaromCount > 0) {
                    mCaromStr = "" + mCaromCount;
                }
                String sendGiftMessage = "";
                // Both branches build the same layout. Example: nickname N, target T, count 3,
                // product p, integral 10, no carom and gid g give
                // "5@useridN@useridT@userid3@useridp@userid10@zz@zzg".
                if ("4".equals(mGoodsListEntity.sgifttype)) {
                    sendGiftMessage = giftTypeCode + "@userid" + mILivePushActivity.getNickName() + "@userid" + mSendTo + "@userid" + count + "@userid" + mGoodsListEntity.productid + "@userid" + sendGiftByTypeRs.getintegral + "@zz" +mCaromStr+"@zz"+sendGiftByTypeRs.gid;
                } else {
                    sendGiftMessage = giftTypeCode + "@userid" + mILivePushActivity.getNickName() + "@userid" + mSendTo + "@userid" + count + "@userid" + mGoodsListEntity.productid + "@userid" + sendGiftByTypeRs.getintegral + "@zz" +mCaromStr+"@zz"+sendGiftByTypeRs.gid;
                }
                // svgaStr is "1" when either an SVGA url or a frame url exists. The points JSON,
                // this flag and rewarddes are appended as three more "@zz" fields.
                String svgaStr = "0";
                if(!TextUtils.isEmpty(mGoodsListEntity.svgaurl) || !TextUtils.isEmpty(mGoodsListEntity.frameurl)){
                    svgaStr = "1";
                }
                sendGiftMessage += "@zz" + points.toString()+"@zz"+svgaStr + "@zz"+sendGiftByTypeRs.rewarddes;

                // The gift message is echoed locally first, then sent.
                mILivePushActivity.sendLocalMsgToChatroom(sendGiftMessage);

                mILivePushActivity.sendMessage(sendGiftMessage);
                try {
                    // lists takes precedence over list: entries from lists are sent with their des
                    // text, entries from list with the computed multiplier text. An exception in
                    // this stage is logged, and the level stage still runs.
                    sleep(100);
                    ArrayList<SendGiftByTypeRsEntity> mLuckyGoodList = sendGiftByTypeRs.list;
                    ArrayList<SendGiftByTypeRsEntity> mLuckyGoodLists = sendGiftByTypeRs.lists;
                    if (mLuckyGoodLists != null && mLuckyGoodLists.size() > 0) {
                        for (int i = 0; i < mLuckyGoodLists.size(); i++) {
                            sendLuckGiftLogic(mLuckyGoodLists.get(i), false);
                        }
                    } else if (mLuckyGoodList != null && mLuckyGoodList.size() > 0) {
                        for (int i = 0; i < mLuckyGoodList.size(); i++) {
                            sendLuckGiftLogic(mLuckyGoodList.get(i), true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    sleep(100);
                    // A null or non-numeric level throws NumberFormatException, which silently
                    // ends this stage and skips the remaining level messages and the d-level
                    // update; -1 means no message for that level.
                    int talentlevelCount = Integer.parseInt(mTalentLevel);
                    int richeslevelCount = Integer.parseInt(mRichesLevel);

                    if (talentlevelCount != -1) {
                        // A talent change goes out as a "16" message with sub-field "2". A riches
                        // change goes out with sub-field "1" and also posts handler message 24.
                        String talentStr = "16@userid" + mILivePushActivity.getNickName() + "@userid2@userid" + talentlevelCount + "@userid" + mSendTo;
                        mILivePushActivity.sendMessage(talentStr);
                    }
                    if (richeslevelCount != -1) {
                        String richesStr = "16@userid" + mILivePushActivity.getNickName() + "@userid1@userid" + richeslevelCount + "@userid" + mSendTo;
                        mILivePushActivity.sendMessage(richesStr);
                        iLivePLayPresenter.updateUiHandlerMessage(24, null, 0);
                    }
                    // Runs after the level messages; a positive d_clevel is announced and may
                    // rename the chat nickname.
                    setD_LevelUpdate("1", sendGiftByTypeRs.d_clevel);
                } catch (NumberFormatException e1) {
                } catch (XMPPException e) {
                } catch (InterruptedException e) {
                }

            }
        }.start();
    }

    /**
     * Looks up the product in the gift list by productid; the coin amount is lukeyvalue times
     * pvalue, so "10" and "5" give 50. Both kinds send a "13" message. When isslukeybcast is "1",
     * the computed text is also broadcast with prefix "4", whichever kind the entry is.
     */
    private void sendLuckGiftLogic(SendGiftByTypeRsEntity entity, boolean islukyList) throws XMPPException {
        if (entity != null) {
            HashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList();
            GoodsListRsEntity mLuckyEntity = mGoodsMap.get(entity.productid);
            // mLuckyAbout is built for every entry, so its integer parsing runs even when the des
            // text is what gets sent.
            String mLuckyAbout = "@userid" + mILivePushActivity.getNickName() + "@userid" + mLuckyEntity.pname + "中奖" + entity.lukeyvalue + "倍，获得" + Integer.parseInt(entity.lukeyvalue) * Integer.parseInt(mLuckyEntity.pvalue) + "金币@userid" + mLuckyEntity.productid + "@userid" + entity.lukeyvalue;
            if (islukyList) {
                mILivePushActivity.sendMessage("13" + mLuckyAbout);
            } else {
                String luckMessage = "@userid" + mILivePushActivity.getNickName() + "@userid" + entity.des + "@userid" + mLuckyEntity.productid + "@userid" + entity.lukeyvalue;
                mILivePushActivity.sendMessage("13" + luckMessage);
            }
            if ("1".equals(entity.isslukeybcast)) {
                mUyiChatroomFloatLogic.sendBroadcast("4" + mLuckyAbout);
            }
        }
    }

    /**
     * Announces a new d-level and records it; returns whether a stored level changed.
     */
    private boolean setD_LevelUpdate(String levelType, String d_levelStr) throws XMPPException {
        boolean isUpdateDlevel = false;
        // Empty strings and values of zero or less send nothing and return false; a non-numeric
        // string throws NumberFormatException to the caller.
        if (!TextUtils.isEmpty(d_levelStr)) {
            int d_clevelCount = Integer.parseInt(d_levelStr);
            if (d_clevelCount > 0) {
                mILivePushActivity.sendMessage("32@userid" + mILivePushActivity.getNickName() + "@userid" + levelType + "@userid" + d_clevelCount);
                if ("1".equals(levelType)) {
                    // Type "1" changes only the C level, passing the current B level through; type
                    // "2" changes only the B level. Example: C "0", type "1", value "3" sends
                    // "32@useridN@userid1@userid3", sets C to "3" and returns true.
                    isUpdateDlevel = d_levelChage(d_levelStr, mD_BLevel);
                } else if ("2".equals(levelType)) {
                    isUpdateDlevel = d_levelChage(mD_CLevel, d_levelStr);
                }
            }
        }
        return isUpdateDlevel;
    }


    /**
     * Rebuilds a 12-field red-envelope string: "28" when field 28 is "2", otherwise "22", then
     * fields 18 to 26, field 2 and field 27. Every caller passes an empty starting string.
     */
    private String spellRedDeloptData(String redEnvelopeStr, String[] mMessages) {
        if ("2".equals(mMessages[28])) {
            redEnvelopeStr += "28";
        } else {
            redEnvelopeStr += "22";
        }
        return redEnvelopeStr + "@userid" + mMessages[18] + "@userid" + mMessages[19] + "@userid" + mMessages[20] + "@userid" + mMessages[21] + "@userid" + mMessages[22] + "@userid" + mMessages[23] + "@userid" + mMessages[24] + "@userid" + mMessages[25] + "@userid" + mMessages[26] + "@userid" + mMessages[2] + "@userid" + mMessages[27];
    }

    /**
     * Sends a "17" audience message. The sign of the random change depends on whether isAddCount
     * is "1".
     */
    public void sendAudCountMessage(String isAddCount){
        if(mILivePushActivity != null && ! TextUtils.isEmpty(mILivePushActivity.getNickName())){
            String myNickNames[] = mILivePushActivity.getNickName().split("@userid");
            String mNickNames = mILivePushActivity.getNickName();
            int mRFakeUser;
            // Joining adds ChatroomUtil.randomFakeUser(13, 21); any other value uses the negated
            // randomFakeUser(11, 19).
            if("1".equals(isAddCount)){
                mRFakeUser = ChatroomUtil.randomFakeUser(13, 21);
            } else{
                mRFakeUser = - ChatroomUtil.randomFakeUser(11, 19);
            }
            // A nickname of six or more characters, together with an entry result, is rebuilt from
            // its first five "@userid" segments plus the adjusted count, so it needs at least five
            // segments. Example: a count of 100 and a change of 15 make the sixth segment 115.
            if(mILivePushActivity.getNickName().length() >= 6 && mIsEnterChatroomEntity != null){
                String countStr = iLivePLayPresenter.getAudCount();
                int mAudCount;
                // The screen's current count is used first; the entry result's count is the
                // fallback.
                if(!TextUtils.isEmpty(countStr)){
                    mAudCount = Integer.parseInt(countStr);
                } else{
                    mAudCount = Integer.parseInt(mIsEnterChatroomEntity.count);
                }
                mNickNames = myNickNames[0] +
                        "@userid" + myNickNames[1] +
                        "@userid" + myNickNames[2] +
                        "@userid" + myNickNames[3] +
                        "@userid" + myNickNames[4] +
                        "@userid" + (mAudCount + mRFakeUser);
            }
            // Joining sends the change as the last field; leaving sends 0 there, and the lowered
            // count appears only inside the nickname.
            if("1".equals(isAddCount)){
                mILivePushActivity.sendMessage("17@userid" + mNickNames + "@userid" + mRFakeUser);
            } else{
                mILivePushActivity.sendMessage("17@userid" + mNickNames + "@userid" + 0);
            }
        }
    }


    /**
     * Needs setPublicChatPresenter to have run first; the private list likewise needs
     * setPrivateChatPresenter.
     */
    @Override
    public void setPublicMessageList(LinkedBlockingQueue<String> lists) {
        publicChatPresenter.setPublicMessageList(lists);
    }

    @Override
    public void setPrivateMessageList(LinkedBlockingQueue<String> lists) {
        privateChatPresenter.setPrivateMessageList(lists);
    }
    /**
     * Shows the red-envelope popup for this room on the UI thread, because callers include worker
     * threads.
     */
    @Override
    public void showKnockRedenvelopes(final String message, final boolean sysmessage) {
        iLivePLayPresenter.getPushActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown until onResume has loaded a login.
                if(mLoginEntity != null) {
                    UyiRedEnvelopePopLogic.getInstance(iLivePLayPresenter.getPushActivity())
                            .setRoomId(mChatroomRsEntity.roomid)
                            .showPopupWindow(message, sysmessage, new UyiCommonCallBack() {
                                @Override
                                public void commonCallback(boolean isSuccess, String result, String failString) {
                                    // The third callback argument picks the form: "1" sends the
                                    // second argument as it is, and "2" wraps it as a "0" message
                                    // with the nickname. Both forms are also echoed locally.
                                    if ("1".equals(failString)) {
                                        mILivePushActivity.sendMessage(result);
                                        mILivePushActivity.sendLocalMsgToChatroom(result);
                                    } else if ("2".equals(failString)) {
                                        String isRedMessage = "0@userid" + mILivePushActivity.getNickName() + "@userid" + result;
                                        mILivePushActivity.sendMessage(isRedMessage);
                                        mILivePushActivity.sendLocalMsgToChatroom(isRedMessage);
                                    }
                                }
                            });
                }
            }
        });
    }
    @Override
    public void sendMessageFail() {}
    @Override
    public void playGiftanimation(String giftId, JSONObject point, Bitmap bitmap, GoodsListRsEntity mGoodsListEntity, String giftUrl, String isdefineanim) {
        iLivePLayPresenter.playGiftanimation(giftId, point, bitmap, mGoodsListEntity, giftUrl, isdefineanim);
    }

    /**
     * Empty values and values equal to the stored ones are ignored. If either level changes, the
     * stored value is replaced and the chat nickname is changed once.
     */
    public boolean d_levelChage(String sd_clevel, String sd_blevel){
        boolean isChange = false;
        if(!TextUtils.isEmpty(sd_clevel) && !mD_CLevel.equals(sd_clevel)){
            isChange = true;
            mD_CLevel = sd_clevel;
        }
        if(!TextUtils.isEmpty(sd_blevel) && !mD_BLevel.equals(sd_blevel)){
            isChange = true;
            mD_BLevel = sd_blevel;
        }
        if(isChange){
            mILivePushActivity.changeMultiUserChatNickName();
        }
        return isChange;
    }

    /**
     * getCurrentChatStyle and getCurrentChatType both read this same field.
     */
    public void setCurrentChatStyle(int currentChatType){
        this.currentChatType = currentChatType;
    }
    public int getCurrentChatStyle(){
        return this.currentChatType;
    }
    /**
     * Posts handler message 26 for either value of isShow.
     */
    @Override
    public void isShowPrivateChatRedDot(boolean isShow) {
        iLivePLayPresenter.updateUiHandlerMessage(26,null,0);
    }
    @Override
    public void connectMircPkState(int pkState, Object object) {
        iLivePLayPresenter.connectMircPkState(pkState,object);
    }
    @Override
    public void setAwardBallonData(ArrayList<AboutBallon> blist) {
        iLivePLayPresenter.setAwardBallonData(blist);
    }

    public int getCurrentChatType(){
        return currentChatType;
    }

    public void resetMultiUserChat(String type){
        mILivePushActivity.resetMultiUserChat(type);
    }

    public String getNickName(){
        return mILivePushActivity.getNickName();
    }

    /**
     * On success, the pending red envelope is shown once as a system message and then cleared. An
     * audience increase is sent unless enterType is "2".
     */
    @Override
    public void resuleOfCreateChattRoom(boolean isSuccessful, String enterType) {
        if(isSuccessful) {
            if (!KOStringUtil.getInstance().isNull(redEnvelopesMessage)) {
                showKnockRedenvelopes(redEnvelopesMessage, true);
                redEnvelopesMessage = null;
            }
            if(!"2".equals(enterType)) {
                sendAudCountMessage("1");
            }
        }
    }

    /**
     * Plays the bundled guardian sound once; further calls do nothing while it plays.
     */
    private void OpenGuardianMusic(){
        if (!isPlayGuardian) {
            // createLocalMp3 returns a stopped player, so prepare must run again before start, as
            // the MediaPlayer state rules require. If either call throws, isPlayGuardian stays
            // false.
            mediaPlayer = createLocalMp3();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The completion listener releases the player, posts handler message 21 and
                    // allows the next guardian sound.
                    mp.release();
                    iLivePLayPresenter.updateUiHandlerMessage(21, null, 0);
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

    public MediaPlayer createLocalMp3() {
        // MediaPlayer.create returns a prepared player; stop puts it in the stopped state that
        // OpenGuardianMusic expects.
        MediaPlayer mMediaPlayer = MediaPlayer.create(iLivePLayPresenter.getPushActivity(), R.raw.playguardian);
        mMediaPlayer.stop();
        return mMediaPlayer;
    }

    /**
     * Maps server message types to handler codes: 5 (only with subType 1) to 4, 11 to 5, 12 to 6,
     * 15 to 9, 17 to 10, 18 to 18, 27 to 20, 30 to 25, and 40 and 41 to themselves. Other types
     * are ignored.
     */
    @Override
    public void messageFromOpenFire(int type, int subType, Object object) {
        switch (type){
            case 5:
                if (subType == 1) {
                    iLivePLayPresenter.updateUiHandlerMessage(4, object, 0);
                }
                break;
            case 11:
                // Type 11 also calls tichuChatroom for this room before the screen update.
                ChatroomUtil.getInstance(iLivePLayPresenter.getPushActivity(), mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);
                iLivePLayPresenter.updateUiHandlerMessage(5, object, 0);
                break;
            case 12:
                // Type 12 stores "300" under BANCHATTIME in shared preferences before the screen
                // update.
                SharePreferenceSave.getInstance(iLivePLayPresenter.getPushActivity()).saveOnlyParameters("BANCHATTIME", String.valueOf(300));
                iLivePLayPresenter.updateUiHandlerMessage(6, object, 0);
                break;
            case 15:
                iLivePLayPresenter.updateUiHandlerMessage(9, object, 0);
                break;
            case 17:
                iLivePLayPresenter.updateUiHandlerMessage(10, object, 0);
                break;
            case 18:
                iLivePLayPresenter.updateUiHandlerMessage(18, object, 0);
                break;
            case 27:
                iLivePLayPresenter.updateUiHandlerMessage(20, object, 0);
                // Type 27 also plays the guardian sound unless it is already playing.
                OpenGuardianMusic();
                break;
            case 30:
                iLivePLayPresenter.updateUiHandlerMessage(25, object, 0);
                break;
            case 40:
                iLivePLayPresenter.updateUiHandlerMessage(40, object, 0);
                break;
            case 41:
                iLivePLayPresenter.updateUiHandlerMessage(41, object, 0);
                break;
        }
    }

    @Override
    public void setPrivateMessageLogic(String chatMessage) {
        // Any private message only triggers the red-dot update; the text itself is not used here.
        isShowPrivateChatRedDot(true);
    }

    @Override
    public String getD_CLevel() {
        return mD_CLevel;
    }

    public void onKeyboardHeightChanged(int heightDiff, int orientation){
       iLivePLayPresenter.onKeyboardHeightChanged(heightDiff, orientation);
    }

    @Override
    public String getD_BLevel() {
        return mD_BLevel;
    }

    /**
     * When setD_LevelUpdate reports no change, the nickname change is called here, so the nickname
     * is refreshed once whether or not the level changed. The "27" message carries the nickname,
     * the host's name, id, talent and wealth levels, identity and image, and then message.
     */
    public void openGuardianSuccessMessage(String message, String d_clevel){
        try {
            boolean flag = setD_LevelUpdate("1", d_clevel);
            if(!flag){
                mILivePushActivity.changeMultiUserChatNickName();
            }
            mILivePushActivity.sendMessage("27@userid" +
                    mILivePushActivity.getNickName() + "@userid" +
                    mChatroomRsEntity.username + "@userid" +
                    mChatroomRsEntity.userid + "@userid" +
                    mChatroomRsEntity.usertalentlevel + "@userid" +
                    mChatroomRsEntity.userwealthlever + "@userid" +
                    mChatroomRsEntity.useridentity + "@userid" +
                    mChatroomRsEntity.userimage + "@userid" +
                    message);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }

    public void changeMultiUserChatNickName(){
        if(mILivePushActivity != null){
            mILivePushActivity.changeMultiUserChatNickName();
        }
    }
    public void startPlayVideo(){
        iLivePLayPresenter.startPlayVideo();
    }

    /**
     * Needs the float logic created in resultOfIsCanEnterRoom.
     */
    public void sendBroadcast(String broadCastStr){
        mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.userSendBroadcastMessage(mILivePushActivity.getNickName(), mChatroomRsEntity,broadCastStr));
    }

    public void dispatchTouchEvent(MotionEvent ev){
        iLivePLayPresenter.dispatchTouchEvent(ev);
    }

    public void finishPlayVideo(){
        iLivePLayPresenter.finishPlayVideo();
    }
    @Override
    public void sendPopularLoveMessage(String count) {
        // An unparsable count falls back to 1. A count of 1 or less sends the fixed single text
        // with the experience level as the last field. A larger count, such as 5, puts 5 into the
        // text and adds it as a field after the level. The message is echoed locally, then sent.
        int mCount = 1;
        try{
            mCount = Integer.parseInt(count);
        } catch (Exception e){

        }
        try {

            String mPopularLoveMssage = "";
            if(mCount <= 1){
                mPopularLoveMssage = "15@userid" + mILivePushActivity.getNickName() + "@userid<font color='#ffffff'>送出1个气球</font>@userid" + iLivePLayPresenter.getExperiencelevel();
            } else{
                mPopularLoveMssage = "15@userid" + mILivePushActivity.getNickName() + "@userid<font color='#ffffff'>送出" + mCount + "个气球</font>@userid" + iLivePLayPresenter.getExperiencelevel() + "@userid" + mCount;
            }
            mILivePushActivity.sendLocalMsgToChatroom(mPopularLoveMssage);
            mILivePushActivity.sendMessage(mPopularLoveMssage);
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Experience levels go out as a "16" message with sub-field "3", with the nickname in both the
     * sender field and the last field.
     */
    @Override
    public void updateExperienceLevel(int level, String elevel) {
        mILivePushActivity.sendMessage("16@userid" + mILivePushActivity.getNickName() + "@userid3@userid" + level + "@userid" + mILivePushActivity.getNickName());
    }

    /**
     * Records a B-level through type "2". An XMPPException is ignored, but a non-numeric value
     * still throws NumberFormatException.
     */
    @Override
    public void updateDLevel(String d_blevel) {
        try {
            setD_LevelUpdate("2", d_blevel);
        } catch (XMPPException e) {}
    }

    }
