/*
 * Connects the push-side live room's chat, gift, red-envelope, level and guardian-sound logic to
 * two collaborators: a UI callback that is given at construction, and an activity bridge that is
 * set later and sends messages. Outgoing text is converted and filtered, then joined with
 * "@userid" separators into typed strings that are sent to the server and also echoed locally.
 * Incoming strings are split on the same separator to decide whether to show a red-envelope popup.
 * Server codes are mapped to UI handler codes. Callers must run onCreate, onResume and the
 * setters, and resultOfRequestPushInfo must run before gift sends or broadcasts, because those
 * paths read the fields set there without null checks.
 */
package com.telletro.showvideo.pushlive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.beauty.FURenderer;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.function.logic.ChatMessageManager;
import com.telletro.showvideo.function.logic.NewUyiChatroomFloatLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.gift.GoodsListCallBack;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.PushInfoEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRsEntity;
import com.telletro.showvideo.popwindow.UyiRedEnvelopePopLogic;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.KeyboardHeightObserver;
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
 * 直播间主内容逻辑 LivePushContentPresenter<br>
 */

public class LivePushContentPresenter implements  UyiChatroomFloatCallBack,
        KeyboardHeightObserver, GoodsListCallBack, ChatMessageManager.ChatMsgManagerCallBack{

    //直播间详情数据
    private ChatroomRsEntity mChatroomRsEntity;

    //直播间信息返回数据
    private PushInfoEntity pushInfoEntity;

    //用户信息实体
    private LoginEntity mLoginEntity;

    //直播间入口相关管理
    private NewUyiChatroomFloatLogic mUyiChatroomFloatLogic;

    //声明一个mediaPlayer对象
    private MediaPlayer mediaPlayer;

    // 主界面操作ui的通知
    private ILivePushContentPresenter iLivePushPresenter;

    //初始化弹出框
    public MyDialog mMyDialog;

    //红包消息
    private String redEnvelopesMessage;

    //直播间等级
    private String mD_CLevel = "0";
    /**
     * Together with mD_CLevel this starts as "0" until push info arrives. After that, d_levelChage
     * replaces each one only when it receives a non-empty value that differs from the current one.
     */
    private String mD_BLevel = "0";


    //直播间各个Activity的相互调用
    private UyiLiveInterface.ILivePushActivity mILivePushActivity;

    //公聊消息逻辑
    private PublicChatPresenter publicChatPresenter;

    //私聊消息逻辑
    private PrivateChatPresenter privateChatPresenter;

    //公聊和私聊聊天类型
    private int currentChatType = 100;

    /**
     * Only the UI callback is taken here; the dialog, login, chat presenters, activity bridge and
     * float logic are supplied later through lifecycle calls and setters.
     */
    public LivePushContentPresenter(
            ILivePushContentPresenter iLivePushPresenter){
        // Almost every method calls this callback directly without a null check, so it must not be
        // null.
        this.iLivePushPresenter = iLivePushPresenter;
    }

    /**
     * 用于初始化一些Dialog
     * @param savedInstanceState 数据保持
     */
    public void onCreate(Bundle savedInstanceState) {
        // Every toast path in sendChatMessage and the room callbacks uses mMyDialog, so onCreate
        // has to run before any of them.
        mMyDialog = MyDialog.getInstance();
    }

    public void onResume(){

        // The login is read again on each resume. Its roomid is used to address private messages
        // and to filter red envelopes that target one room.
        mLoginEntity = DB_CommonData.getLoginInfo(null);

    }

    /**
     * 设置公聊消息逻辑（对公聊信息的表现处理）
     * @param publicChatPresenter 公聊消息处理类
     */
    public void setPublicChatPresenter(PublicChatPresenter publicChatPresenter){
        // setPublicMessageList forwards the message queue to this presenter, so it must be set
        // before ChatMessageManager delivers a queue.
        this.publicChatPresenter = publicChatPresenter;
    }

    /**
     * 设置私聊消息逻辑（对私聊信息的表现处理）
     * @param privateChatPresenter 私聊消息处理类
     */
    public void setPrivateChatPresenter(PrivateChatPresenter privateChatPresenter){
        // setPrivateMessageList forwards the private queue here, so it has the same ordering
        // requirement as the public presenter.
        this.privateChatPresenter = privateChatPresenter;
    }

    /**
     * 是设置直播间各个页面的相互调用
     * @param mILivePushActivity 直播间接口
     */
    public void setILivePushActivity(UyiLiveInterface.ILivePushActivity mILivePushActivity){
        // This bridge performs every outgoing send and supplies the nickname, so almost all chat
        // and gift paths dereference it.
        this.mILivePushActivity = mILivePushActivity;
    }

    /**
     * 主界面点击事件
     * @param v view
     */
    public void onClick(View v){
    }


    /**
     * 请求直播间Push消息后的回调
     * @param pushInfoEntit 用户权限消息
     * @param mChatroomRsEntity 用户信息
     */
    public void resultOfRequestPushInfo(final PushInfoEntity pushInfoEntit, ChatroomRsEntity mChatroomRsEntity){
        // The entities are stored before the UI is notified, so UI code that calls back into this
        // presenter during that notification already sees the new values.
        this.mChatroomRsEntity = mChatroomRsEntity;
        this.pushInfoEntity = pushInfoEntit;


        // After the UI is notified, the float logic is created with this presenter as its
        // callback. Gift broadcasts, sendBroadcast and onDestroy depend on that instance.
        iLivePushPresenter.resultOfRequestPushInfo(pushInfoEntit, mChatroomRsEntity);

        // 相关入口管理
        mUyiChatroomFloatLogic = NewUyiChatroomFloatLogic
                .getInstance(iLivePushPresenter.getPushActivity(), this.mChatroomRsEntity, this);

        // When push info is null, the two levels keep their previous values, which are "0" on the
        // first call, but the float logic is still created.
        if(pushInfoEntit != null){

            mD_CLevel = pushInfoEntit.d_clevel;
            mD_BLevel = pushInfoEntit.d_blevel;
        }
    }

    /**
     * 退出直播间后销毁时要做的事情
     */
    public void onDestroy(){

        // The guardian sound player is released only if one was ever created by OpenGuardianMusic.
        if (mediaPlayer != null){
            mediaPlayer.release();
        }

        // The float logic exists only after resultOfRequestPushInfo, so it is checked for null
        // here.
        if(mUyiChatroomFloatLogic != null){
            mUyiChatroomFloatLogic.onDestory();

        }



    }


    /**
     * 公聊或私聊消息的发送
     * @param text 发送的消息
     * @return 消息是否已发送
     */
    public boolean sendChatMessage(String text) {

        // This flag is always true, so each successful send also clears the input box.
        boolean isClear = true;

        // Null or empty input shows the send-failure toast and the method then returns false.
        if (text == null || "".equals(text)) {

            mMyDialog.getToast(MyApplicationProxy.getInstance().getApplication(),
                    iLivePushPresenter.getPushActivity().getString(R.string.chatroom_res_sendmessagefail));

        } else {

            // 发送公聊消息
            String message = SwitcheSpan.getSmileStr(text);

            // Smileys are converted first and sensitive words are then replaced with "*", so the
            // filter runs on the converted text that is actually sent.
            message = SensitiveWordsUtils.getInstant(MyApplicationProxy.getInstance().getApplication())
                    .filterSensitiveWord(message, "*");

            // The text must pass ChatroomUtil.isIllegalCharacter, and push info with r_auth must
            // be present. If either check fails, the method returns false with no toast.
            if(ChatroomUtil.isIllegalCharacter(message) && pushInfoEntity != null && pushInfoEntity.r_auth != null){

                // currentChatType 100 is public chat and 101 is private chat; for any other value
                // nothing is sent.
                if(currentChatType == 100){

                    // spublic "1" allows sending and "2" shows the server-provided publicdes text.
                    // Any other value returns false silently.
                    if ("1".equals(pushInfoEntity.r_auth.spublic)) {

                        // For example, nickname "Ann" and text "hi" produce
                        // "0@useridAnn@useridhi".
                        String sendMessage = "0" + "@userid" + mILivePushActivity.getNickName() + "@userid"
                                + message;
                        // 公聊
                        mILivePushActivity.sendMessage(sendMessage);
                        // The same string goes to the server and to the local chat list, so the
                        // sender sees their own line immediately.
                        mILivePushActivity.sendLocalMsgToChatroom(sendMessage);

                        if (isClear) {

                            iLivePushPresenter.clearEditText();
                        }

                        return true;

                    } else if ("2".equals(pushInfoEntity.r_auth.spublic)) {

                        mMyDialog.getToast(iLivePushPresenter.getPushActivity(), pushInfoEntity.r_auth.publicdes);
                    }

                } else if(currentChatType == 101){

                    // sprivate follows the same rule: "1" sends, "2" shows privatedes, and
                    // anything else returns false.
                    if ("1".equals(pushInfoEntity.r_auth.sprivate)) {

                        // 私聊
                        if (!KOStringUtil.getInstance().isNull(iLivePushPresenter.getPrivateUserInfo())) {

                            // For example, with private target "Bob" this becomes
                            // "7@useridAnn@useridBob@useridhi".
                            String sendMessage = "7" + "@userid" + mILivePushActivity.getNickName()
                                    + "@userid" + iLivePushPresenter.getPrivateUserInfo() + "@userid" + message;

                            try {

                                // A private message is sent through RqLogic to one user id, which
                                // getRealUserid extracts from the target info, in the room taken
                                // from mLoginEntity. This requires onResume to have loaded the
                                // login first.
                                RqLogic.getInstance().sendChatroomMessage(
                                        MyApplicationProxy.getInstance().getApplication(), mLoginEntity.roomid,
                                        ChatroomUtil.getRealUserid(iLivePushPresenter.getPrivateUserInfo()),
                                        sendMessage);

                            } catch (XMPPException e) {

                                // A failed XMPP send is only printed, so the local echo, clearing
                                // and return true still happen.
                                e.printStackTrace();
                            }


                            mILivePushActivity.sendLocalMsgToChatroom(sendMessage);

                            if (isClear) {

                                iLivePushPresenter.clearEditText();
                            }

                            return true;

                        } else {

                            // 未选择私聊对象
                            String sendMessage = "6" + "@userid" + mILivePushActivity.getNickName() + "@userid"
                                    + message;

                            // With no private target selected, the "6"-prefixed text goes through
                            // the normal room send, like public chat.
                            mILivePushActivity.sendMessage(sendMessage);
                            mILivePushActivity.sendLocalMsgToChatroom(sendMessage);

                            if (isClear) {

                                iLivePushPresenter.clearEditText();
                            }

                            return true;
                        }

                    } else if ("2".equals(pushInfoEntity.r_auth.sprivate)) {

                        // The server-provided privatedes text is shown as the refusal reason.
                        mMyDialog.getToast(iLivePushPresenter.getPushActivity(), pushInfoEntity.r_auth.privatedes);

                    }
                }
            }
        }


        // Every branch that does not return true above ends here, which covers refusals, failed
        // checks and unknown chat types.
        return false;
    }


    /**
     * uyichatroomfloatlogic 中使用
     * @param sendMessage 消息
     */
    public void sendMessageToOpenFire(String sendMessage){
        // This is a thin pass-through so the float logic can send through the activity bridge
        // without holding a reference to it.
        mILivePushActivity.sendMessage(sendMessage);
    }

    /**
     * uyichatroomfloatlogic 中使用
     * @param sendMessage 消息
     */
    public void sendMessageToLocal(String sendMessage){
        // This is the local-only counterpart: it shows the message in this room without sending it
        // to the server.
        mILivePushActivity.sendLocalMsgToChatroom(sendMessage);
    }

    /**
     * 接收到超级礼物发送信息的消息
     * @param uyiChatroomEntity 直播间实体
     * @param chatMsg 消息
     */
    @Override
    public void chatroomBroadcastCallBack(ChatroomRsEntity uyiChatroomEntity, String chatMsg) {

        // Both parameters are ignored; the callback only shows a fixed tip string.
        mMyDialog.getToast(iLivePushPresenter.getPushActivity(),
                iLivePushPresenter.getPushActivity().getString(R.string.pushlive_skip_tip));

    }

    /**
     * 接收到Openfire 发送过来的信息
     * @param body 消息体
     */
    @Override
    public void chatroomMessage(String body) {

        if (!TextUtils.isEmpty(body)) {

            // Every non-empty body is shown locally before it is examined as a possible red
            // envelope.
            mILivePushActivity.sendLocalPublicChat(body);  //发送本地信息显示

            // The limit -1 keeps trailing empty fields, so the field positions stay fixed. For
            // example, "a@userid@userid" gives three parts instead of one.
            String[] mMessages = body.split("@userid", -1);

            // At least 29 fields are needed because spellRedDeloptData reads indexes up to 28.
            if(mMessages.length >= 29){

                String redEnvelopesMessage = "";

                // Field 16 chooses the envelope kind, and only "5", "6" and "7" are considered
                // here.
                if ("5".equals(mMessages[16]) || "6".equals(mMessages[16])
                        || "7".equals(mMessages[16])) {

                    // Building starts from an empty string, so the result begins with "28" or
                    // "22".
                    redEnvelopesMessage = spellRedDeloptData(redEnvelopesMessage,
                            mMessages);

                    if (!TextUtils.isEmpty(redEnvelopesMessage)) {

                        // Kind "6" is shown to every receiver. Kind "5" is shown only when the
                        // login's roomid equals field 2 or field 6.
                        if ("6".equals(mMessages[16])) {

                            showKnockRedenvelopes(redEnvelopesMessage,
                                    false);

                        } else if (mLoginEntity != null
                                && (mLoginEntity.roomid.equals(mMessages[2]) || mLoginEntity.roomid.equals(mMessages[6]))
                                && "5".equals(mMessages[16])) {

                            showKnockRedenvelopes(redEnvelopesMessage,
                                    false);

                        } else if ("5".equals(mMessages[16])
                                && mLoginEntity != null && (mLoginEntity.roomid.equals(mMessages[2])
                                || mLoginEntity.roomid.equals(mMessages[6]))) {

                            showKnockRedenvelopes(redEnvelopesMessage,
                                    false);
                        }
                    }
                }
            }
        }

    }

    /**
     *
     * 超级礼物发送信息
     * @param body 消息体
     */
    @Override
    public void newParse33Message(String body) {

        if(!TextUtils.isEmpty(body)){

            // Type-33 bodies are echoed locally before their envelope fields are checked.
            mILivePushActivity.sendLocalMsgToChatroom(body);

            String[] mMessages = body.split("@userid", -1);

            // Only bodies whose first field is exactly "33" are examined further.
            if(mMessages.length >= 1 && "33".equals(mMessages[0])){

                if(mMessages.length >= 29){

                    String redEnvelopesMessage = "";

                    // Field 17 sets the scope: "1" shows the envelope to everyone, "2" only to the
                    // room in field 2, and "3" to any room listed in field 29.
                    if("1".equals(mMessages[17])){

                        redEnvelopesMessage = spellRedDeloptData(redEnvelopesMessage, mMessages);

                        showKnockRedenvelopes(redEnvelopesMessage, false);

                    } else if("2".equals(mMessages[17])){

                        // mLoginEntity is read directly here, so onResume must already have loaded
                        // it.
                        if(mLoginEntity.roomid.equals(mMessages[2])){

                            redEnvelopesMessage = spellRedDeloptData(redEnvelopesMessage, mMessages);

                            showKnockRedenvelopes(redEnvelopesMessage, false);
                        }

                    } else if("3".equals(mMessages[17])){

                        // Field 29 exists only when the body has 30 or more parts.
                        if(mMessages.length >= 30){

                            if(!TextUtils.isEmpty(mMessages[29])){

                                // 以"-"分隔的房间号列表
                                String[] bodys = mMessages[29].split("-", -1);

                                if(bodys.length > 0){

                                    for(int i = 0; i < bodys.length; i++){

                                        if(mLoginEntity.roomid.equals(bodys[i])){

                                            redEnvelopesMessage = spellRedDeloptData(redEnvelopesMessage, mMessages);

                                            showKnockRedenvelopes(redEnvelopesMessage, false);

                                            // For example, field 29 "101-202" with roomid "202"
                                            // shows one popup, and the break stops further
                                            // matching.
                                            break;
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
     * 进入其他直播间的弹出框
     * @param uyiChatroomEntity 直播间实体
     * @param chatMsg 进入直播间的消息
     */
    public void enterOtherRoomDialog(ChatroomRsEntity uyiChatroomEntity, String chatMsg) {

        // This does the same as chatroomBroadcastCallBack: both arguments are ignored and the same
        // tip is shown.
        mMyDialog.getToast(iLivePushPresenter.getPushActivity(),
                iLivePushPresenter.getPushActivity().getString(R.string.pushlive_skip_tip));

    }

    /**
     * 直播间发送礼物后的回调
     * @param mCount 礼物的数量
     * @param mSendTo 给那个人送出的礼物
     * @param mGoodsListEntity 礼物物品实体信息
     * @param sendGiftByTypeRs 礼物送出后的服务器回馈实体
     * @param isdefine 是否是自定义手势
     * @param issbcast 是否是广播礼物
     */
    @Override
    public void sendgiftCallBack(int mCount, String mSendTo, GoodsListRsEntity mGoodsListEntity, SendGiftByTypeRs sendGiftByTypeRs, String isdefine, String issbcast) {

        // The send parameters are bundled so the UI can keep them for later combo ("carom") use
        // through setCaromBaseInfo.
        final ChatroomCaromEntity mChatroomCaromEntity = new ChatroomCaromEntity();
        mChatroomCaromEntity.mCount = mCount;
        mChatroomCaromEntity.mSendTo = mSendTo;
        mChatroomCaromEntity.mGoodsListEntity = mGoodsListEntity;
        mChatroomCaromEntity.sendGiftByTypeRs = sendGiftByTypeRs;
        mChatroomCaromEntity.isdefine = isdefine;
        mChatroomCaromEntity.issbcast = issbcast;

        iLivePushPresenter.setCaromBaseInfo(mChatroomCaromEntity);

        // A CaromCount of 0 is passed, so the first gift message carries an empty combo field.
        handlerSendGiftMessage(mCount, mSendTo, mGoodsListEntity, sendGiftByTypeRs, 0);

    }

    /**
     * 选择自定义手势
     * @param isDefine 是否是自定义手势
     * @param url 地址
     * @param price 价格
     */
    @Override
    public void selectDefine(boolean isDefine, String url, int price) {

        iLivePushPresenter.selectDefine(isDefine, url, price);
    }

    /**
     * 开始手势
     * @param url 地址
     * @param price 价格
     */
    @Override
    public void startGestureDraw(String url, int price) {

        iLivePushPresenter.startGestureDraw(url, price);
    }

    /**
     * 弹出框消失后的请求
     * @param isSuccessResult 礼物送出是否成功，
     */
    @Override
    public void popuDismiss(int isSuccessResult) {

        if(isSuccessResult == 0){

            iLivePushPresenter.updateUiHandlerMessage(12, null, 0);

        }

        iLivePushPresenter.giftPopuDismiss();

    }

    /**
     * 按下事件传递
     * @param motion motion
     */
    @Override
    public void sentDownEvent(MotionEvent motion) {

        iLivePushPresenter.sentDownEvent(motion);
    }

    /**
     * 送出礼物后的消息处理
     * @param count 礼物数量
     * @param mSendTo 给那个人送出的礼物
     * @param mGoodsListEntity 送出礼物的实体
     * @param sendGiftByTypeRs 送出礼物的服务器回馈实体
     * @param CaromCount 礼物连送数量
     */
    public void handlerSendGiftMessage(final int count, final String mSendTo, final GoodsListRsEntity mGoodsListEntity, final SendGiftByTypeRs sendGiftByTypeRs ,final int CaromCount) {

        // The level strings are captured now but parsed inside the worker thread, where a bad
        // number is caught silently.
        final String mTalentLevel=sendGiftByTypeRs.talentlevel;
        final String mRichesLevel=sendGiftByTypeRs.richeslevel;
        // The animation metadata is collected into JSON: isdefineanim, dtime, dexittime and the
        // gesture points from the UI. If JSONException occurs, it is printed and whatever was
        // already added is still sent.
        JSONObject point = new JSONObject();
        try {
            point.put("isdefineanim", sendGiftByTypeRs.isdefineanim);
            point.put("dtime", sendGiftByTypeRs.dtime);
            point.put("dexittime", sendGiftByTypeRs.dexittime);
            point.put("list", iLivePushPresenter.getGestueGiftViewPoint(sendGiftByTypeRs.isdefineanim));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final JSONObject mJsonObject = point;

        // Each gift send starts its own thread, so the 100 ms sleeps below do not block the
        // caller. Looper.prepare gives that thread a Looper, so Handlers can be created on it.
        new Thread() {
            public void run() {

                Looper.prepare();

                // This asks the UI to handle code 18 after a 200 ms delay.
                iLivePushPresenter.updateUiHandlerMessage(18, null, 200);

                // A gift with issbcast "2" is also broadcast through the float logic, which builds
                // the message from the sender, receiver, count and product.
                if(sendGiftByTypeRs != null && "2".equals(sendGiftByTypeRs.issbcast)){
                    //这里发送广播
                    mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.sendGiftFloatMessage(mILivePushActivity.getNickName(), mSendTo, count, mGoodsListEntity.productid, mChatroomRsEntity, sendGiftByTypeRs.issbcast));

                }

                // The message type defaults to "5" and becomes "4" when the product's ptype is
                // "2".
                String type = "5";

                if ("2".equals(mGoodsListEntity.ptype)) {
                    type = "4";
                }

                String addCarom = "";

                // The combo count is added only when it is positive. Otherwise the part between
                // the two "@zz" markers stays empty.
                if(CaromCount > 0){
                    addCarom = CaromCount + "";
                }

                String mMessage = "";

                if("4".equals(mGoodsListEntity.sgifttype)){

                    // For example: "5@useridAnn@useridBob@userid3@userid88@userid10@zz@zz"
                    // followed by the gid, for 3 of product 88 with getintegral 10 and no combo.
                    mMessage = type + "@userid" + mILivePushActivity.getNickName() + "@userid" + mSendTo + "@userid" + count + "@userid" + mGoodsListEntity.productid + "@userid" + sendGiftByTypeRs.getintegral + "@zz" + addCarom + "@zz" + sendGiftByTypeRs.gid;
                } else {
                    mMessage = type + "@userid" + mILivePushActivity.getNickName() + "@userid" + mSendTo + "@userid" + count + "@userid" + mGoodsListEntity.productid + "@userid" + sendGiftByTypeRs.getintegral + "@zz" + addCarom + "@zz" + sendGiftByTypeRs.gid;
                }

                String isPlayBigAnim = "0";

                // The big-animation flag becomes "1" when the product has either an svga URL or a
                // frame URL.
                if(!TextUtils.isEmpty(mGoodsListEntity.svgaurl) || !TextUtils.isEmpty(mGoodsListEntity.frameurl)){

                    isPlayBigAnim = "1";
                }

                // The JSON metadata, the animation flag and rewarddes are appended as three more
                // "@zz" fields.
                mMessage += "@zz" + mJsonObject.toString() + "@zz" + isPlayBigAnim + "@zz" + sendGiftByTypeRs.rewarddes;

                // The local echo comes before the server send, so the sender's own animation does
                // not wait for the network.
                mILivePushActivity.sendLocalMsgToChatroom(mMessage);
                mILivePushActivity.sendMessage(mMessage);

                try {
                    // Each 100 ms pause spaces the follow-up messages after the main gift message.
                    Thread.sleep(100);

                    ArrayList<SendGiftByTypeRsEntity> mLuckyGoodList = sendGiftByTypeRs.list;
                    ArrayList<SendGiftByTypeRsEntity> mLuckyGoodLists = sendGiftByTypeRs.lists;

                    // If lists has entries, only lists is used and each entry is sent in the plain
                    // format. Otherwise the entries of list are sent in the broadcast format. Any
                    // exception stops the remaining entries and is printed.
                    if (mLuckyGoodLists != null && mLuckyGoodLists.size() > 0) {

                        for (int i = 0; i < mLuckyGoodLists.size(); i++) {

                            sendLuckGiftLogic(mLuckyGoodLists.get(i), false);

                        }
                    } else if (mLuckyGoodList != null
                            && mLuckyGoodList.size() > 0) {
                        for (int i = 0; i < mLuckyGoodList.size(); i++) {

                            sendLuckGiftLogic(mLuckyGoodList.get(i), true);

                        }
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    Thread.sleep(100);
                    // If either level string is not a number, both level messages and the level
                    // update below are skipped without any log.
                    int mGiftlivelLevel=Integer.parseInt(mTalentLevel);
                    int mGiftlivelLevels=Integer.parseInt(mRichesLevel);

                        if (mGiftlivelLevel!=-1) {
                            // Each "16" message names mSendTo and a style digit: "2" is used with
                            // the talent level and "1" with the riches level. A value of -1 sends
                            // nothing for that level.
                            mILivePushActivity.sendMessage("16" + "@userid" + mILivePushActivity.getNickName()+"@userid"+"2"+"@userid"+mGiftlivelLevel+"@userid"+mSendTo);

                        }
                        if (mGiftlivelLevels!=-1) {
                            mILivePushActivity.sendMessage("16" + "@userid" + mILivePushActivity.getNickName()+"@userid"+"1"+"@userid"+mGiftlivelLevels+"@userid"+mSendTo);
                            // UI code 24 is posted only when the riches level message was sent.
                            iLivePushPresenter.updateUiHandlerMessage(24,null,0);
                        }

                        // The room level from the gift response is applied as style "1", which may
                        // send a "32" message and refresh the nickname layout.
                        setD_LevelUpdate("1", sendGiftByTypeRs.d_clevel);

                } catch (NumberFormatException e) {

                } catch (XMPPException e) {

                } catch (InterruptedException e) {

                }

            }
        }.start();


    }

    /**
     *
     发送广播
     * @param mSendMessage 广播内容
     */
    public void sendBroadcast(String mSendMessage) {

        // The float logic first formats the user's text with the nickname and room, and then
        // broadcasts it; resultOfRequestPushInfo must already have created it.
        mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.userSendBroadcastMessage(mILivePushActivity.getNickName(), mChatroomRsEntity, mSendMessage));
    }

    /**
     * 赠送幸运礼物
     * @param mLuckyGoodEntity 赠送幸运礼物实体信息
     * @param isBroadcastMessage 是否发送中奖广播格式的消息
     */
    private void sendLuckGiftLogic(SendGiftByTypeRsEntity mLuckyGoodEntity, boolean isBroadcastMessage) throws XMPPException {

        if (mLuckyGoodEntity != null) {

            // The product is looked up in the cached gift list so its name and unit value are
            // available; this needs UyiRequestGiftList to have loaded the list.
            HashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList();

            GoodsListRsEntity mLuckyEntity = mGoodsMap.get(mLuckyGoodEntity.productid);

            // The win amount is the multiplier times the unit value. For example, lukeyvalue "10"
            // and pvalue "5" give "中奖10倍，获得50金币". Non-numeric values throw NumberFormatException,
            // which the caller's catch handles.
            String broaddes = "@userid" + mILivePushActivity.getNickName() + "@userid" + mLuckyEntity.pname + "中奖" + mLuckyGoodEntity.lukeyvalue + "倍，获得" + Integer.parseInt(mLuckyGoodEntity.lukeyvalue) * Integer.parseInt(mLuckyEntity.pvalue) + "金币"+ "@userid" + mLuckyEntity.productid + "@userid" + mLuckyGoodEntity.lukeyvalue;

            // The broadcast format carries the computed win text, while the plain format carries
            // the server's des text. Both start with "13".
            if (isBroadcastMessage) {

                mILivePushActivity.sendMessage("13" + broaddes);

            } else {

                String message = "@userid" + mILivePushActivity.getNickName() + "@userid" + mLuckyGoodEntity.des + "@userid" + mLuckyEntity.productid + "@userid" + mLuckyGoodEntity.lukeyvalue;

                mILivePushActivity.sendMessage("13" + message);
            }

            // 判断广播
            if ("1".equals(mLuckyGoodEntity.isslukeybcast)) {

                mUyiChatroomFloatLogic.sendBroadcast("4" + broaddes);
            }

        }
    }

    /**
     * 拼接红包字段
     * @param mBody 消息
     * @param mMessages 红包信息数组
     * @return 返回消息
     */
    private String spellRedDeloptData(String mBody,
                                      String[] mMessages) {

        // Field 28 selects the prefix: "2" gives "28" and any other value gives "22".
        if ("2".equals(mMessages[28])) {

            mBody += "28";
        } else {

            mBody += "22";
        }

        // Fields 18 to 26 are copied, then field 2, then field 27, giving a 12-field envelope
        // string including the prefix.
        mBody += "@userid" + mMessages[18] + "@userid" + mMessages[19] + "@userid" + mMessages[20] + "@userid" + mMessages[21] + "@userid" + mMessages[22] + "@userid" + mMessages[23]+ "@userid"+mMessages[24]+ "@userid"+mMessages[25] +"@userid"+mMessages[26]+"@userid" +mMessages[2] + "@userid"+ mMessages[27];

        return mBody;
    }

    /**
     * 进入直播间后发送用户进入房间的Openfirer消息
     * @param type 进房类型，"1" 时增加观看人数
     */
    private void sendAudCountMessage(String type) {

        // The offset stays 0 only when the nickname is empty, and in that case nothing is sent.
        int mRFakeUser = 0;

        if(!TextUtils.isEmpty(mILivePushActivity.getNickName())){

            String[] myNickNames = mILivePushActivity.getNickName().split("@userid");

            String mNickNames = mILivePushActivity.getNickName();

            //进房消息
            if("1".equals(type)){

                // An entry message ("1") adds randomFakeUser(13, 21). Any other type subtracts
                // randomFakeUser(11, 19).
                mRFakeUser = ChatroomUtil.randomFakeUser(13, 21);

            } else {

                mRFakeUser = -ChatroomUtil.randomFakeUser(11, 19);
            }

            // The nickname is rebuilt only when it is at least 6 characters long and room details
            // exist. It needs at least five "@userid" parts, and the sixth part becomes the
            // adjusted audience count.
            if (mILivePushActivity.getNickName().length() >= 6 && mChatroomRsEntity != null) {

                String countStr = iLivePushPresenter.getAudCount();

                int mAudCount = 0;

                // The UI's live count is used first and the room entity's count is the fallback.
                // For example, "100" with offset 15 gives "115".
                if(!TextUtils.isEmpty(countStr)){

                    mAudCount = Integer.parseInt(countStr);
                } else {

                    mAudCount = Integer.parseInt(mChatroomRsEntity.count);
                }

                mNickNames = myNickNames[0] + "@userid" + myNickNames[1]
                        + "@userid" + myNickNames[2] + "@userid" + myNickNames[3] + "@userid" + myNickNames[4] + "@userid" + (mAudCount + mRFakeUser);
            }

            // Only the entry message carries the offset as its last field; other types send 0.
            if("1".equals(type)){

                mILivePushActivity.sendMessage("17" + "@userid" + mNickNames + "@userid" + mRFakeUser);

            } else {

                mILivePushActivity.sendMessage("17" + "@userid" + mNickNames + "@userid" + 0);
            }
        }

    }

    /**
     * 设置公聊消息逻辑
     * @param messageQueue 公聊消息
     */
    @Override
    public void setPublicMessageList(LinkedBlockingQueue<String> messageQueue) {
        // The public presenter must be set before ChatMessageManager delivers this queue, because
        // it is used without a null check.
        publicChatPresenter.setPublicMessageList(messageQueue);
    }

    /**
     * 设置私聊消息逻辑
     * @param messageQueue 私聊消息
     */
    @Override
    public void setPrivateMessageList(LinkedBlockingQueue<String> messageQueue) {
        // Same requirement as the public queue: privateChatPresenter must already be set.
        privateChatPresenter.setPrivateMessageList(messageQueue);
    }

    /**
     * 显示抢红包的弹框
     * @param redEnvelopesMessage 服务器通过OpenFire 过来的红包信息
     * @param isTypeResult 是否为系统消息
     */
    @Override
    public void showKnockRedenvelopes(final String redEnvelopesMessage, boolean isTypeResult) {

        //callBack的回调，不是在主线程
        iLivePushPresenter.getPushActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // No popup is shown until onResume has loaded the login. The room id comes from
                // mChatroomRsEntity, so push info must have been received first.
                if (mLoginEntity != null) {

                    // The popup helper is obtained per activity, given this room's id, and its
                    // click callback decides what gets sent.
                    UyiRedEnvelopePopLogic.getInstance(iLivePushPresenter.getPushActivity())
                            .setRoomId(mChatroomRsEntity.roomid)
                            .showPopupWindow(redEnvelopesMessage, isTypeResult, new UyiCommonCallBack() {
                                /**
                                 * 红包弹框点击回调
                                 * @param isClickScuuess 是否点击成功
                                 * @param clickMessage 点击成功后的消息
                                 * @param clickType 消息的发送方式（"1" 原样发送，"2" 作为公聊发送）
                                 */
                                @Override
                                public void commonCallback(boolean isClickScuuess, String clickMessage, String clickType) {
                                    // clickType "1" sends clickMessage as it is, and "2" wraps it
                                    // as a public "0" chat line. Other types and the success flag
                                    // are ignored.
                                    if ("1".equals(clickType)) {

                                        mILivePushActivity.sendMessage(clickMessage);
                                        mILivePushActivity.sendLocalMsgToChatroom(clickMessage);

                                    } else if ("2".equals(clickType)) {

                                        String sendMessage = "0" + "@userid"
                                                + mILivePushActivity.getNickName() + "@userid" + clickMessage;

                                        // 公聊
                                        mILivePushActivity.sendMessage(sendMessage);
                                        mILivePushActivity.sendLocalMsgToChatroom(sendMessage);

                                    }
                                }
                            });
                }
            }
        });
    }



    /**
     *  消息发送失败
     */
    @Override
    public void sendMessageFail() {

    }

    /**
     * 消息处理
     * @param info 解析后的消息数据
     * @param jsonObject 礼物样式的基础对象
     * @param bitmap 手势为空时的动画显示
     * @param entity  礼物实体信息
     * @param url   地址
     * @param gid   礼物的gid
     */
    @Override
    public void playGiftanimation(String info, JSONObject jsonObject,
                                  Bitmap bitmap, GoodsListRsEntity entity, String url, String gid) {

        // The animation request is passed unchanged to the UI callback.
        iLivePushPresenter.playGiftanimation(info, jsonObject, bitmap ,entity ,url, gid);

    }

    /**
     * 设置当前聊天的方式
     * @param chatStyle 100 为公聊 101 为私聊
     */
    public void setCurrentChatStyle(int chatStyle){
        // Any int is stored, but sendChatMessage only acts on 100 and 101.
        this.currentChatType = chatStyle;
    }


    public int getCurrentChatType(){
        return this.currentChatType;
    }


    /**
     *  通过消息，更新私聊时，是否显示小红点
     * @param isShowRedDot 是否显示小红点
     */
    @Override
    public void isShowPrivateChatRedDot(boolean isShowRedDot) {

        // The flag is not forwarded; the UI always receives code 26 with no payload.
        iLivePushPresenter.updateUiHandlerMessage(26, null, 0);

    }

    /**
     * 触摸事件
     * @param ev event
     */
    public void dispatchTouchEvent(MotionEvent ev){
        // Touch events are forwarded so the UI side can handle popup touches.
        iLivePushPresenter.dispatchTouchEvent(ev);
    }

    /**
     * 通过Server 返回的 code 去更新界面的状态
     * @param code_first：一级code 表示为一个功能模块
     * @param object 传递的数据
     */
    @Override
    public void connectMircPkState(int code_first, Object object){

         // The server code and its payload are passed unchanged to the UI.
         iLivePushPresenter.connectMircPkState(code_first, object);

    }

    /**
     * 设置气球数据
     * @param blist 服务器返回的
     */
    @Override
    public void setAwardBallonData(ArrayList<AboutBallon> blist){

        // The balloon list is handed to the UI as received.
        iLivePushPresenter.setAwardBallonData(blist);
    }

    /**
     * 创建聊天室的结果
     * @param isChange 是否成功
     * @param isClose  进入类型，"2" 时不发送进场消息
     */
    @Override
    public void resuleOfCreateChattRoom(boolean isChange, String isClose) {

        // A failed room creation does nothing: there is no entry message and no UI notification.
        if(isChange){

            if(!KOStringUtil.getInstance().isNull(redEnvelopesMessage)){

                showKnockRedenvelopes(redEnvelopesMessage, true);

                redEnvelopesMessage = null;
            }

            //发送进场消息
            if(!"2".equals(isClose)){
                sendAudCountMessage("1");

            }

            // The UI is notified only after the entry message has been handled.
            iLivePushPresenter.resuleOfCreateChattRoom();


        }
    }

    /**
     * 是否正在播放守护音效
     */
    private boolean playguardian = false;

    /**
     * playguardian blocks a second sound while one is playing. It is set back to false only when
     * playback completes.
     */
    private void OpenGuardianMusic(){

        if(!playguardian){

            // createLocalMp3 returns a stopped player, so prepare is required before start.
            mediaPlayer = createLocalMp3();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {

                    // On completion the player releases itself, notifies the UI with code 21 and
                    // allows the next play.
                    mp.release();
                    iLivePushPresenter.updateUiHandlerMessage(21, null, 0);
                    playguardian = false;
                }
            });

            try {
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The flag is set only after start succeeds. After an exception it stays false and
                // a later call may try again.
                playguardian = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置直播间的等级
     * @param levelStyle  等级类型 "1" 或 "2"
     * @param level 等级 level
     * @return isSendRechargeSuccess
     * @throws XMPPException e
     */
    private boolean setD_LevelUpdate(String levelStyle, String level) throws XMPPException {

        // This returns true only when d_levelChage actually changed a stored level.
        boolean isSendRechargeSuccess = false;

        // An empty level sends nothing. A non-numeric level throws NumberFormatException to the
        // caller.
        if(!TextUtils.isEmpty(level)){
            int mNewD_CLevel = Integer.parseInt(level);

            // Only positive levels are announced. For example, style "1" with level "3" sends
            // "32@useridAnn@userid1@userid3".
            if(mNewD_CLevel > 0){
                String mMessage = "32" + "@userid" + mILivePushActivity.getNickName() + "@userid" + levelStyle + "@userid" + mNewD_CLevel;
                mILivePushActivity.sendMessage(mMessage);

                if("1".equals(levelStyle)){

                    // Style "1" treats the value as the C level and keeps the current B level.
                    // Style "2" does the reverse.
                    isSendRechargeSuccess = d_levelChage(level, mD_BLevel);

                } else if("2".equals(levelStyle)){

                    isSendRechargeSuccess = d_levelChage(mD_CLevel, level);
                }
            }

        }

        return isSendRechargeSuccess;
    }

    /**
     * 多人聊天room 房间带有等级之后刷新昵称布局
     * @param d_clevelstr 第一个等级
     * @param d_blevelstr 第二个等级
     * @return isR
     */
    public boolean d_levelChage(String d_clevelstr, String d_blevelstr){

        // Either level changing sets isR. Empty arguments leave that level unchanged.
        boolean isR = false;

        if(!TextUtils.isEmpty(d_clevelstr) && !mD_CLevel.equals(d_clevelstr)){

            isR = true;
            mD_CLevel = d_clevelstr;
        }

        if(!TextUtils.isEmpty(d_blevelstr) && !mD_BLevel.equals(d_blevelstr)){

            isR = true;
            mD_BLevel = d_blevelstr;
        }

        if(isR){
            // The nickname layout is refreshed at most once, even when both levels change.
            mILivePushActivity.changeMultiUserChatNickName();
        }

        return isR;
    }

    /**
     * 开启守护请求数据
     * @param message 消息
     * @param level 等级
     */
    public void openGuardianSuccessMessage(String message, String level){

        try {

            // When the level update does not itself refresh the nickname, the refresh is done
            // here, so it happens in either case.
            if(!setD_LevelUpdate("1", level)){

                mILivePushActivity.changeMultiUserChatNickName();
            }

            // The "27" message joins the sender's nickname, the room owner's name, id, talent
            // level, wealth level, identity and image, and the text, in that order.
            mILivePushActivity.sendMessage("27" + "@userid" + mILivePushActivity.getNickName()+ "@userid" + mChatroomRsEntity.username + "@userid" + mChatroomRsEntity.userid + "@userid" + mChatroomRsEntity.usertalentlevel + "@userid" + mChatroomRsEntity.userwealthlever + "@userid" + mChatroomRsEntity.useridentity + "@userid" + mChatroomRsEntity.userimage + "@userid" + message);

        } catch (XMPPException e) {
            // An XMPPException from the level update skips the "27" message.
            e.printStackTrace();
        }

    }

    /**
     * 刷新昵称布局
     */
    public void changeMultiUserChatNickName(){

        // The bridge may not be set yet, so this public entry point checks it first.
        if(mILivePushActivity != null){

            mILivePushActivity.changeMultiUserChatNickName();
        }


    }

    /**
     * 播放开启守护的音效
     * @return mMediaPlayer
     */
    public MediaPlayer createLocalMp3(){
        // MediaPlayer.create returns a player that is already prepared. Calling stop moves it to
        // the stopped state, which is why OpenGuardianMusic calls prepare again.
        MediaPlayer mMediaPlayer = MediaPlayer.create(iLivePushPresenter.getPushActivity(), R.raw.playguardian);
        mMediaPlayer.stop();
        return mMediaPlayer;
    }


    /**
     * 通过Server 返回的 code 去更新界面的状态
     * @param code_first：一级code 表示为一个功能模块
     * @param object  回馈的数据
     */
    @Override
    public void messageFromOpenFire(int code_first, int code_two, Object object) {

        // Only code_first is used to choose a case, and code_two is ignored. Each handled code
        // posts a fixed UI code with the payload, and unlisted codes are dropped.
        switch (code_first){
            case 11:
                //踢出直播间

                ChatroomUtil.getInstance(iLivePushPresenter.getPushActivity(), mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);

                // The room is left through ChatroomUtil before the UI is told with code 5.
                iLivePushPresenter.updateUiHandlerMessage(5, object, 0);

                break;
            // The value 300 is stored under BANCHATTIME before the UI is notified with code 6.
            case 12:

                //禁言300秒
                SharePreferenceSave.getInstance(iLivePushPresenter.getPushActivity()).saveOnlyParameters("BANCHATTIME", String.valueOf(300));

                iLivePushPresenter.updateUiHandlerMessage(6, object, 0);


                break;

            case 15:

                iLivePushPresenter.updateUiHandlerMessage(9, object, 0);

                break;

            case 17:

                iLivePushPresenter.updateUiHandlerMessage(10, object, 0);

                break;

            case 18:

                iLivePushPresenter.updateUiHandlerMessage(18, object, 0);
                break;

            // The UI is told with code 20 before the sound starts; the sound posts code 21 when it
            // finishes.
            case 27:

                // 开通守护,开始播放守护音效
                iLivePushPresenter.updateUiHandlerMessage(20, null, 0);

                OpenGuardianMusic();

                break;

            case 30:

                iLivePushPresenter.updateUiHandlerMessage(25, object, 0);

                break;

            case 40:

                iLivePushPresenter.updateUiHandlerMessage(40, object, 0);

                break;
            case 41:

                iLivePushPresenter.updateUiHandlerMessage(41,object ,0);

                break;

            default:


                break;

        }

    }


    /**
     * 通过消息，去通知界面私聊的消息红点的更新
     * @param body
     */
    @Override
    public void setPrivateMessageLogic(String body) {

        // The body is not parsed; any private message only triggers the red-dot update.
        isShowPrivateChatRedDot(true);

    }

    public void showBeautyPop(){

        // This is delegated to the activity bridge, so it needs the setter to have run.
        mILivePushActivity.showBeautyPop();
    }

    /**
     * 获取等级
     * @return d_CLevel
     */
    @Override
    public String getD_CLevel(){

        // Before push info arrives this is "0". Later it reflects push info or the most recent
        // level change.
        return mD_CLevel;
    }

    /**
     * 获取等级
     * @return D_BLevel
     */
    @Override
    public String getD_BLevel(){
        // Follows the same rules as getD_CLevel for the B level.
        return mD_BLevel;
    }

    /**
     * 获取用户昵称
     *
     * @return 用户昵称
     */
    public String getNickName() {

        // The nickname may hold several "@userid" parts, as sendAudCountMessage expects.
        return mILivePushActivity.getNickName();
    }

    /**
     * 设置主Content的显示与否
     * @param visibility visibility
     */
    public void setContentRootViewState( int visibility){

        // The blank view takes the opposite state: when the content is GONE it is shown, and for
        // VISIBLE or INVISIBLE it is hidden. A null blank view is ignored.
        if(iLivePushPresenter.getBlankView() != null){

            if(visibility == View.GONE){

                iLivePushPresenter.getBlankView().setVisibility(View.VISIBLE);

            }else{

                iLivePushPresenter.getBlankView().setVisibility(View.GONE);

            }

        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

       // Key handling is left entirely to the UI, and its result is returned unchanged.
       return iLivePushPresenter.onKeyDown(keyCode, event);

    }

    /**
     * 直播间的键盘高度变化接口
     * @param  keyBoardHeight  软键盘的高度
     * @param orientation 设备的方向
     */
    @Override
    public void onKeyboardHeightChanged(int keyBoardHeight, int orientation) {

        // The keyboard height and orientation are forwarded unchanged.
        iLivePushPresenter.onKeyboardHeightChanged(keyBoardHeight, orientation);
    }

    public void changeStealthToOnline(){
        // The stealth-to-online switch is performed by the UI side.
        iLivePushPresenter.changeStealthToOnline();
    }

    public FURenderer getFURenderer(){

        // The beauty renderer comes from the activity bridge, so setILivePushActivity must have
        // run first.
        return mILivePushActivity.geFURenderer();

    }


    /**
     * The UI side implements this interface. The presenter reaches the activity, the audience
     * count, the private target, gesture points, the blank view and the handler through it, and
     * never holds an Activity field of its own.
     */
    public interface ILivePushContentPresenter extends ChatMessageManager.UiCallBack, KeyboardHeightObserver{

        /**
         * 获取到PushActivity,为了不直接接持有Activity的引用
         * @return Activity
          */
        Activity getPushActivity();

        /**
         * 获取到用户观看人数
         * @return count
         */
        String getAudCount();

        /**
         * 获取到私聊用户信息
         * @return user info
         */
        String getPrivateUserInfo();

        /**
         * 主界面点击事件
         * @param v 操作view
         */
        void onClick(View v);

        /**
         * 请求直播间Push信息的回调
         * @param pushInfoEntit 权限信息数据
         * @param chatroomRsEntity 用户数据
         */
        void resultOfRequestPushInfo(PushInfoEntity pushInfoEntit, ChatroomRsEntity chatroomRsEntity);

        /**
         * 按键事件
         * @param keyCode 按键
         * @param event 按键事件
         * @return boolean
         */
        boolean onKeyDown(int keyCode, KeyEvent event);

        /**
         * 清楚Edittext的数据
         */
        void clearEditText();

        /**
         * 礼物赠送的实体
         * @param caromEntity 礼物赠送的实体
         */
        void setCaromBaseInfo(ChatroomCaromEntity caromEntity);

        /**
         * 选择自定义手势
         * @param isdefine 是否是自定义手势
         * @param url 地址
         * @param price 价格
         */
        void selectDefine(boolean isdefine, String url, int price);

        /**
         * 开始画手势
         * @param url 地址
         * @param price 价格
         */
        void startGestureDraw(String url, int price);

        /**
         * 当弹出框结束的回调
         */
        void giftPopuDismiss();

        /**
         * 按下事件的回调
         * @param motion motion
         */
        void sentDownEvent(MotionEvent motion);

        /**
         * 获取到手势画布的数据
         * @param isdefine isdefineanim 的值
         * @return JSONArray
         */
        JSONArray getGestueGiftViewPoint(String isdefine);

        /**
         * 界面操作的通知
         * @param what 处理礼物发送的动画的时候用到
         * @param obj  obj
         * @param delayMillis 处理礼物发送的动画的时候用到(正常操作用0)
         */
        void updateUiHandlerMessage(int what, Object obj, long delayMillis);

        /**
         * 进入聊天室成功之后的回调
         */
        void resuleOfCreateChattRoom();

        /**
         * 显示空白的View,用于在弹出直播间界面弹出框时改善界面.
         *
         * @return View
         */
        View getBlankView();

        /**
         * 隐身状态切换为在线
         */
        void changeStealthToOnline();

        /**
         * pop 点击的事件传递导界面上
         * @param motion motion
         */
        void dispatchTouchEvent(MotionEvent motion);
    }


}
