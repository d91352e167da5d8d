package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.PopularLovelCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.SendBroadcastPopLogic;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Chatroom screen: routes clicks for profile, share, chat input, gifts, pop-up features and
 * stealth, and sends balloon messages to the room.
 */
@TargetApi(11)
public class ChatroomActivity extends MyMainAcitvity implements
        UyiGuardianPopLogic.IUyiGuardianPopLogic,
        UyiLiveInterface.IRelieveCloaking {

    // 房间数据实体--主要是字段值，比如房间类型,userid，s_url等
    protected ChatroomRsEntity mChatroomRsEntity;
    // 进入房间接口返回的数据
    protected IsEnterChatroomEntity mIsEnterChatroomEntity;
    protected ChatroomActivityHolder mChatroomActivityHolder;
    // 用户登录实体--主要是字段值，比如用户昵称等
    private LoginEntity mLoginEntity;
    protected Handler mHandler;
    /**
     * 分享弹窗
     */
    private ChatroomShareLogic mChatroomShareLogic;
    // 房间聊天类型切换
    protected ChatroomTabsLogic mChatroomTabsLogic;
    private boolean isHeaderPage;// 是否是最顶层
    public MyDialog mMyDialog;// ui
    private ChatroomShareLogic.ShartHolder mShartHolder;// 分享中的特别实例
    private Button chatroom_gift_btn;// 礼物按钮
    private String myNickName;// 自己的昵称
    public static boolean isPressEnter = true;
    // 守护弹窗
    private UyiGuardianPopLogic mUyiGuardianPopLogic;
    // 房间浮窗口逻辑
    protected UyiChatroomFloatLogic mUyiChatroomFloatLogic;
    // 开车的popwindow
    private CarPositionPopLogic mCarPositionPopLogic;
    // 掉蛋产生的popwindow
    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    // 全民游戏的popwindow
    private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
    private MultiUserChat muc;// 聊天对象
    // 未绑定手机限制
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
    // 人气气球
    protected PopularLoveLogic mPopularLoveLogic;

    /**
     * Last parsed experience level, kept between balloon sends and written into balloon messages.
     */
    private int experiencelevel;

    @Override
    public void onClick(View vw) {
        super.onClick(vw);
        switch (vw.getId()) {
            case R.id.look_userinfo_vw:
                // Looking at one's own room owner profile shows a tip instead of opening a screen.
                if (!DB_CommonData.isCurrentLoginUserId(mChatroomRsEntity.userid)) {
                    // isPressEnter is static, so clearing it before leaving for another screen is
                    // seen by every instance of this class.
                    isPressEnter = false;
                    // Without enter-room data or akey the room user id is shown; with akey its
                    // a_userid is used, and an empty a_userid opens nothing.
                    if (mIsEnterChatroomEntity == null || mIsEnterChatroomEntity.akey == null) {
                        Intent mIntent = new Intent(ChatroomActivity.this, MainMyInfoActivity.class).putExtra(
                                "ismeinterface", false);
                        mIntent.putExtra("friendid", mChatroomRsEntity.userid);
                        startActivity(mIntent);
                    } else {
                        if (!TextUtils.isEmpty(mIsEnterChatroomEntity.akey.a_userid)) {
                            Intent mIntent = new Intent(ChatroomActivity.this, MainMyInfoActivity.class).putExtra(
                                    "ismeinterface", false);
                            mIntent.putExtra("friendid",
                                    mIsEnterChatroomEntity.akey.a_userid);
                            startActivity(mIntent);
                        }
                    }
                } else {
                    mMyDialog.getToast(this,
                            getString(R.string.system_res_lookuserinfo_tip));
                }
                break;
            case R.id.chatroom_share_img:
                boolean emptyMChatroomRsEntity = false;
                boolean emptyMIsEnterChatroomEntity = false;
                // Sharing stops only when both URLs are empty; with no enter-room entity the
                // second flag stays false, so sharing goes ahead even with an empty room s_url.
                if (TextUtils.isEmpty(mChatroomRsEntity.s_url)) {
                    emptyMChatroomRsEntity = true;
                }
                if (mIsEnterChatroomEntity != null && TextUtils.isEmpty(mIsEnterChatroomEntity.s_url)) {
                    emptyMIsEnterChatroomEntity = true;
                }
                if (emptyMChatroomRsEntity && emptyMIsEnterChatroomEntity) {
                    mMyDialog.getToast(this, getResources()
                            .getString(R.string.share_res_error_share_data));
                    return;
                }
                // This runs before mShartHolder is handed to ChatroomShareLogic below.
                createShareData();
                mChatroomShareLogic = new ChatroomShareLogic(this,
                        mShartHolder, new ChatroomShareLogic.ShareCallBack() {
                    @Override
                    public void shareCompleteCallBack() {
                        // The completion message is sent only for a logged-in user with a user
                        // name.
                        if (mLoginEntity != null
                                && !TextUtils.isEmpty(mLoginEntity.username)) {
                            sendPublicMessage(getResources()
                                    .getString(R.string.share_res_share_chatroom_complete));
                        }
                    }
                });
                if (mChatroomShareLogic != null) {
                    mChatroomShareLogic.showPopupWindow();
                }
                break;
            case R.id.populer_love_mongolialayer_layout:
                if (mLoginEntity != null) {
                }
                break;
            case R.id.indiana_layout:
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    isPressEnter = false;
                    startActivity(new Intent(ChatroomActivity.this,
                            UyiIDGoodsActivity.class));
                }
                break;
            case R.id.multifunction_btn:
                shutMultifunction(false);
                // The toggle runs 100 ms after shutMultifunction(false), which hides the keyboard
                // and face layer but leaves multifunction_layout untouched, so the check below
                // still sees its earlier visibility.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mChatroomActivityHolder.multifunction_layout.getVisibility() == View.VISIBLE) {
                            mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
                        } else {
                            // A user with isonstealth "1" gets the leave-stealth row in place of
                            // the first function row.
                            if (mLoginEntity != null
                                    && "1".equals(mLoginEntity.isonstealth)) {
                                mChatroomActivityHolder.function_part_one.setVisibility(View.GONE);
                                mChatroomActivityHolder.change_online_lin.setVisibility(View.VISIBLE);
                            } else {
                                mChatroomActivityHolder.function_part_one.setVisibility(View.VISIBLE);
                                mChatroomActivityHolder.change_online_lin.setVisibility(View.GONE);
                            }
                            mChatroomActivityHolder.multifunction_layout.setVisibility(View.VISIBLE);
                        }
                        isShowSnatchTreasure();
                    }
                }, 100);
                break;
            case R.id.send_msg:
                if (mLoginEntity != null && mIsEnterChatroomEntity != null) {
                    String nospeaktime = SharePreferenceSave
                            .getInstance(this).getParameterSharePreference(
                                    "BANCHATTIME");
                    // Order of checks: send permission from servermark, then any remaining ban
                    // time, then the public or private rule of the current tab; the first failure
                    // shows its message and stops.
                    if (!CommonData.getServerMarkStatus(
                            mLoginEntity.servermark, 2)) {// 判断是否有发消息权限
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return;
                    } else if (!TextUtils.isEmpty(nospeaktime)
                            && !"null".equals(nospeaktime)) {
                        if (Integer.parseInt(nospeaktime) > 0) {
                            // The stored ban value is divided by 60 and rounded up, so 61 shows as
                            // 2 and 60 as 1.
                            double mTempTime = Math
                                    .ceil(Double.parseDouble(nospeaktime) / 60);
                            mMyDialog.getToast(
                                    this,
                                    String.format(
                                            getString(R.string.chatroom_res_banchat_time),
                                            "" + (int) mTempTime));
                            return;
                        }
                    }
                    // 公屏/私聊权限 2为不允许
                    if (mChatroomTabsLogic.getCurrentChatType() == 100
                            && "2".equals(mIsEnterChatroomEntity.r_auth.spublic)) {
                        mMyDialog.getToast(this,
                                mIsEnterChatroomEntity.r_auth.publicdes);
                        return;
                    } else if (mChatroomTabsLogic.getCurrentChatType() == 101
                            && "2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                        mMyDialog.getToast(getApplicationContext(),
                                mIsEnterChatroomEntity.r_auth.privatedes);
                        return;
                    }
                    mChatroomActivityHolder.send_msg.setFocusable(true);
                    mChatroomActivityHolder.send_msg.setFocusableInTouchMode(true);
                    mChatroomActivityHolder.send_msg.requestFocus();
                    mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
                    mChatroomActivityHolder.populer_love_mongolialayer_layout
                            .setVisibility(View.INVISIBLE);

                    // Marks the face layer as closed, matching the GONE below, so the next face
                    // button press is handled from that state.
                    isHeaderPage = true;
                    mChatroomActivityHolder.chatroom_face_layout
                            .setVisibility(View.GONE);
                    mChatroomActivityHolder.multifunction_layout
                            .setVisibility(View.GONE);
                    mChatroomActivityHolder.chatroom_face_btn
                            .setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
                }
                break;
            case R.id.chatroom_face_btn:
                if (mLoginEntity != null) {
                    if (!CommonData.getServerMarkStatus(
                            mLoginEntity.servermark, 2)) {
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return;
                    }
                    String nospeaktime = SharePreferenceSave
                            .getInstance(this).getParameterSharePreference(
                                    "BANCHATTIME");
                    if (!TextUtils.isEmpty(nospeaktime)
                            && !"null".equals(nospeaktime)) {
                        if (Integer.parseInt(nospeaktime) > 0) {
                            double mTempTime = Math
                                    .ceil(Double.parseDouble(nospeaktime) / 60);
                            mMyDialog.getToast(
                                    this,
                                    String.format(
                                            getString(R.string.chatroom_res_banchat_time),
                                            "" + (int) mTempTime));
                            return;
                        }
                    }
                    // 公屏/私聊权限 2为不允许
                    if (mChatroomTabsLogic.getCurrentChatType() == 100
                            && mIsEnterChatroomEntity != null
                            && "2".equals(mIsEnterChatroomEntity.r_auth.spublic)) {
                        mMyDialog.getToast(this,
                                mIsEnterChatroomEntity.r_auth.publicdes);
                        return;
                    } else if (mChatroomTabsLogic.getCurrentChatType() == 101
                            && mIsEnterChatroomEntity != null
                            && "2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                        mMyDialog.getToast(this,
                                mIsEnterChatroomEntity.r_auth.privatedes);
                        return;
                    }
                    mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
                    mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);

                    // Receives the isHeaderPage state left by send_msg or shutMultifunction.
                    controllKeyHeader(isHeaderPage, R.id.chatroom_face_btn);
                }
                break;
            case R.id.chatroom_gift_btn:
                if (mLoginEntity != null) {
                    sendgiftshowPopwindow("");
                }
                break;
            case R.id.send:
                if (mLoginEntity != null) {
                    try {
                        String nospeaktime = SharePreferenceSave
                                .getInstance(this)
                                .getParameterSharePreference("BANCHATTIME");
                        if (!TextUtils.isEmpty(nospeaktime)
                                && !"null".equals(nospeaktime)) {
                            if (Integer.parseInt(nospeaktime) > 0) {
                                double mTempTime = Math
                                        .ceil(Double.parseDouble(nospeaktime) / 60);
                                mMyDialog.getToast(
                                        this,
                                        String.format(
                                                getString(R.string.chatroom_res_banchat_time),
                                                "" + (int) mTempTime));
                                return;
                            }
                        }
                        // Only the ban time is checked here; the send itself decides success
                        // through sendChatMessage().
                        if (sendChatMessage()) {
                            /**
                             * 发送限制消息--此处是限制发送消息
                             *
                             */
                            if (mIsEnterChatroomEntity != null
                                    && mIsEnterChatroomEntity.r_auth != null
                                    && !"-1"
                                    .equals(mIsEnterChatroomEntity.r_auth.time)
                                    && CommonData.isNumeric(mIsEnterChatroomEntity.r_auth.time)) {
                                android.os.Message mMessage = mHandler.obtainMessage();
                                mMessage.what = 1;
                                mMessage.obj = Integer
                                        .valueOf(mIsEnterChatroomEntity.r_auth.time);
                                mHandler.sendMessage(mMessage);
                            }
                        }
                    } catch (Exception e) {
                        mMyDialog.getToast(this,
                                getString(R.string.chatroom_res_sendmessagefail));
                        resetMultiUserChat("1");
                    }
                }
                break;
            case R.id.openguardian_layout:
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    // 获取实例
                    mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(
                            this, mChatroomRsEntity,
                            ChatroomActivity.this);
                    // The size is set before showing so the pop-up gets getPopupWindowHight().
                    mUyiGuardianPopLogic.setWindowsSize(getPopupWindowHight())
                            .showPopupWindow();
                }
                break;
            case R.id.sendredenvelopes_layout:
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    // 获取实例
                    SendRedEnvelopesPopLogic.getInstance(
                            this, mChatroomRsEntity).setWindowsSize(getPopupWindowHight()).showPopupWindow();
                }
                break;
            case R.id.sendbroadcast_layout:
                if (mLoginEntity != null) {
                    // The limit is checked before shutMultifunction, so a limited user keeps the
                    // multifunction layer open.
                    if (mLimitByUnPhoneLogic.isLimitActivity()) {
                        // 不可进入
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return;
                    }
                    shutMultifunction(true);
                    // 获取实例
                    SendBroadcastPopLogic.getInstance(this, mChatroomRsEntity,
                            new UyiCommonCallBack() {
                                @Override
                                public void commonCallback(boolean success, String broadcastMsg, String timeStamp) {
                                    // The floating broadcast goes out only for a successful send
                                    // with non-empty text.
                                    if (success && !TextUtils.isEmpty(broadcastMsg)) {
                                        if (mUyiChatroomFloatLogic != null) {
                                            mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.userSendBroadcastMessage(myNickName, mChatroomRsEntity, broadcastMsg));
                                        }
                                    }
                                }
                            }).setWindowsSize(getPopupWindowHight()).show(getFragmentManager(), "SendBroadcastPopLogic");
                }
                break;
            case R.id.carposition_layout:
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    mCarPositionPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                }
                break;
            case R.id.dropegg_game_layout:// 全民游戏 包括捡鸡蛋
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    mUyiChatroomGameViewListPopLogic = UyiChatroomGameViewListPopLogic
                            .getInstance(this, mChatroomRsEntity);
                    mUyiChatroomGameViewListPopLogic.setWindowsSize(
                            getPopupWindowHight()).showPopupWindow(
                            new UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener() {
                                @Override
                                public void showLocalDropGame() {// 显示客户端的下落游戏
                                    mUyiGameViewPopLogic.setWindowsSize(
                                            getPopupWindowHight())
                                            .showPopupWindow();
                                }

                            });
                }
                break;
            case R.id.exchange_layout:// 兑换商城
                // Without servermark status 3 nothing happens and the layer stays open.
                if (mLoginEntity != null
                        && CommonData.getServerMarkStatus(
                        mLoginEntity.servermark, 3)) {
                    shutMultifunction(true);
                    isPressEnter = false;
                    startActivity(new Intent(ChatroomActivity.this,
                            IntegralMallActivity.class));
                }
                break;
            case R.id.recharge_layout:// 充值
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    // The layer is closed even when no room user id is available and no screen is
                    // opened.
                    if (mChatroomRsEntity != null
                            && !TextUtils.isEmpty(mChatroomRsEntity.userid)) {
                        isPressEnter = false;
                        Intent mIntent = new Intent(ChatroomActivity.this,
                                PayStyleActivity.class);
                        mIntent.putExtra("friendid", mChatroomRsEntity.userid);
                        startActivity(mIntent);
                    }
                }
                break;
            case R.id.change_online_lin:
                // 退出隐身
                ChatroomUtil.getInstance(this, mChatroomRsEntity)
                        .requestMStealthName(this, mChatroomRsEntity.roomid,
                                mLoginEntity, this);
                break;
            default:
                break;
        }
    }

    /**
     * 发送人气气球Logic
     *
     * @param buttomsize "1"为按等级限量发送，"2"为发送全部气球
     * @param touchX     气球位置
     * @param touchY     气球位置
     */
    private synchronized void onclickPopulerLoveLogic(final String buttomsize,
                                                      float touchX, float touchY) {
        if (mPopularLoveLogic != null && mLoginEntity != null) {
            // When the level string is empty, experiencelevel keeps whatever an earlier call left
            // in it; only an unparsable string resets it to 0.
            if (!TextUtils.isEmpty(mLoginEntity.experiencelevel)) {
                try {
                    experiencelevel = Integer
                            .parseInt(mLoginEntity.experiencelevel);
                } catch (Exception e) {
                    experiencelevel = 0;
                }
            }
            int mCurrentBalloonCount = mPopularLoveLogic.getCurrentBalloonCount();// 获取人气气球数量
            // Any buttomsize other than "1" or "2" keeps this default of one balloon.
            int popLoveCount = 1;
            if ("1".equals(buttomsize)) {
                int ltcount = 1;
                // Levels up to 10 may send 1 balloon; each level above 10 adds one more, so level
                // 15 gives 1 + (15 - 10) = 6.
                if (experiencelevel >= 11) {// 按等级可发送的气球上限
                    ltcount += experiencelevel - 10;
                }
                // The amount is capped at the balloons actually held, so a holder of 3 at level 15
                // sends 3, and a holder of 0 sends 0.
                if (mCurrentBalloonCount >= ltcount) {// 要发送的气球数目
                    popLoveCount = ltcount;
                } else {
                    popLoveCount = mCurrentBalloonCount;
                }
            } else if ("2".equals(buttomsize)) {
                popLoveCount = mCurrentBalloonCount;
                // The unbound-phone limit is checked only when there is something to send, so "2"
                // with no balloons still reaches onclickPopulerLoveLayout.
                if (popLoveCount > 0) {// 验证是否限制
                    if (mLimitByUnPhoneLogic.isLimitActivity()) {
                        // 不可进入气球活动
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return;
                    }
                }
            }
            mPopularLoveLogic.onclickPopulerLoveLayout(new PopularLovelCallBack() {

                @Override
                public void updateExperienceLevel(int experience, String type) {
                    try {
                        // Fields are joined by "@userid": nickname, "3", experience and nickname
                        // again after the leading "16".
                        muc.sendMessage("16@userid" + myNickName + "@userid" + "3" + "@userid" + experience
                                + "@userid" + myNickName);
                        // Runs only when sendMessage did not throw; an XMPPException skips it
                        // silently.
                        sendHandlerMessage(null, 24, 0);
                    } catch (XMPPException e) {
                    }
                }

                @Override
                public void updateDLevel(String type) {
                    try {
                        setD_LevelUpdate("2", type);
                    } catch (XMPPException e) {
                    }
                }

                @Override
                public void sendPopularLoveMessage(String quantity) {
                    // A quantity that does not parse stays 1 and takes the single-balloon form.
                    int mQuantityint = 1;
                    String mPopularLoveStr = null;
                    try {
                        mQuantityint = Integer.parseInt(quantity);
                    } catch (Exception e) {
                    }
                    try {
                        // The single form has four fields; the multiple form adds the count as a
                        // fifth, e.g. 3 balloons gives "15@userid" + nickname +
                        // "@userid送出3个气球@userid" + level + "@userid3".
                        if (mQuantityint <= 1) {
                            mPopularLoveStr = "15@userid" + myNickName
                                    + "@userid送出1个气球@userid" + experiencelevel;
                        } else {
                            mPopularLoveStr = "15@userid" + myNickName
                                    + "@userid送出" + mQuantityint
                                    + "个气球@userid" + experiencelevel
                                    + "@userid" + mQuantityint;
                        }
                        // The local copy is shown before the room send, so it stays visible even
                        // if muc.sendMessage throws.
                        sendLocalMsgToChatroom(mPopularLoveStr);
                        muc.sendMessage(mPopularLoveStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, touchX, touchY, popLoveCount);
        }
    }

    /**
     * 收起表情层和软键盘，layoutisdismiss为true时同时收起多功能层
     */
    private void shutMultifunction(boolean layoutisdismiss) {
        mChatroomActivityHolder.chatroom_face_btn
                .setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
        SystemControllerUtil.getInstance(ChatroomActivity.this)
                .shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);// 隐藏软键盘
        mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
        // Always marks the face layer as closed, whatever layoutisdismiss is.
        isHeaderPage = true;
        if (layoutisdismiss) {
            mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
        }
    }
}
