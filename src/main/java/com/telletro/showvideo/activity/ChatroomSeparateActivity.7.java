package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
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
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;

/**
 * Chatroom screen that routes its button clicks and also receives guardian-popup and
 * relieve-cloaking callbacks.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomSeparateActivity extends MyMainAcitvity implements
        UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking {
    private ChatroomActivityHolder mChatroomActivityHolder;
    private ChatroomRsEntity mChatroomRsEntity;
    private IsEnterChatroomEntity mIsEnterChatroomEntity;
    private UyiGuardianPopLogic mUyiGuardianPopLogic;
    private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
    private boolean isHeaderPage = true;
    private CarPositionPopLogic mCarPositionPopLogic;
    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    private ChatroomShareLogic mChatroomShareLogic;
    private ChatroomShareLogic.ShartHolder mShartHolder;
    private ChatroomTabsLogic mChatroomTabsLogic;
    private String myNickName;
    private UyiChatroomFloatLogic mUyiChatroomFloatLogic;
    private Handler mHandler;
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
    private Button chatroom_gift_btn;
    private LoginEntity mLoginEntity;
    public MyDialog mMyDialog;

    /**
     * Most actions run only when mLoginEntity is set. Without a login those taps do nothing and
     * show no message.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.look_userinfo_vw: // 查看用户信息
                // Looking at the room's own user id shows a tip instead of opening a profile.
                if (!DB_CommonData.isCurrentLoginUserId(mChatroomRsEntity.userid)) { // 如果不是主播

                    startActivity(new Intent(ChatroomSeparateActivity.this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", mChatroomRsEntity.userid));

                } else {
                    mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                }
                break;
            case R.id.chatroom_share_img:
                // Sharing is refused only when both URLs are empty. If mIsEnterChatroomEntity is
                // null its flag stays false, so an empty chatroom URL alone does not block
                // sharing.
                boolean isChatroomContentEmpty = false;
                if (TextUtils.isEmpty(mChatroomRsEntity.s_url)) {
                    isChatroomContentEmpty = true;
                }
                boolean isEnterChatroomContentEmpty = false;
                if (mIsEnterChatroomEntity != null) {
                    if (TextUtils.isEmpty(mIsEnterChatroomEntity.s_url)) {
                        isEnterChatroomContentEmpty = true;
                    }
                }
                if (isChatroomContentEmpty && isEnterChatroomContentEmpty) {
                    mMyDialog.getToast(ChatroomSeparateActivity.this, getResources().getString(R.string.share_res_error_share_data));
                    return;
                }

                createShareData();
                // A new share logic is built on every click from the data createShareData has just
                // prepared.
                mChatroomShareLogic = new ChatroomShareLogic(this, mShartHolder, new ChatroomShareLogic.ShareCallBack() {
                    @Override
                    public void shareCompleteCallBack() {
                        // The completion notice is posted to public chat only for a login with a
                        // non-empty username.
                        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.username)) {
                            sendPublicMessage(getResources().getString(R.string.share_res_share_chatroom_complete));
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
            case R.id.userinfo_layout:
                if (mLoginEntity != null) {
                    if (!DB_CommonData.isCurrentLoginUserId(mChatroomRsEntity.userid)) { // 如果不是主播
                        // The static flag is cleared before leaving for another screen from this
                        // branch, as in the indiana, exchange and recharge branches.
                        ChatroomActivity.isPressEnter = false;
                        startActivity(new Intent(ChatroomSeparateActivity.this, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", mChatroomRsEntity.userid));
                    } else {
                        mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                    }
                }
                break;
            case R.id.indiana_layout: // 夺宝奇兵
                if (mLoginEntity != null) {
                    // Popups and new screens call shutMultifunction(true) first; only the toggle
                    // button passes false.
                    shutMultifunction(true);
                    ChatroomActivity.isPressEnter = false;
                    startActivity(new Intent(ChatroomSeparateActivity.this, UyiIDGoodsActivity.class));
                }
                break;
            case R.id.multifunction_btn: // 压缩上拉按钮
                shutMultifunction(false);
                // The toggle runs 100 ms later on mHandler and reads the panel's visibility when
                // it runs, not at click time.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mChatroomActivityHolder.multifunction_layout.getVisibility() == View.VISIBLE) {

                            mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);

                        } else {
                            // Only "1" counts as stealth. function_part_one and change_online_lin
                            // are always set to opposite visibilities.
                            if (mLoginEntity != null && "1".equals(mLoginEntity.isonstealth)) {
                                mChatroomActivityHolder.function_part_one.setVisibility(View.GONE);
                                mChatroomActivityHolder.change_online_lin.setVisibility(View.VISIBLE);
                            } else {
                                mChatroomActivityHolder.function_part_one.setVisibility(View.VISIBLE);
                                mChatroomActivityHolder.change_online_lin.setVisibility(View.GONE);
                            }
                            mChatroomActivityHolder.multifunction_layout.setVisibility(View.VISIBLE);
                        }
                        // Called on both the hide and show paths.
                        isShowSnatchTreasure();
                    }
                }, 100);
                break;
            case R.id.send_msg: // 发送消息
                // Both entities are required here because r_auth is read in the checks below.
                if (mLoginEntity != null && mIsEnterChatroomEntity != null) {
                    String banchatTime = SharePreferenceSave.getInstance(ChatroomSeparateActivity.this).getParameterSharePreference("BANCHATTIME");
                    // Order matters: the servermark bit 2 check runs before the ban and per-tab
                    // checks, and each failure breaks out without focusing the input.
                    if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 2)) {
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        break;
                    } else if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime) && Integer.parseInt(banchatTime) > 0) {
                        // The stored value is divided by 60 and rounded up, so "61" shows 2 and
                        // "60" shows 1. It is parsed as a double so that Math.ceil has a fraction
                        // to round.
                        double mTempTime = Math.ceil(Double.parseDouble(banchatTime) / 60);
                        mMyDialog.getToast(ChatroomSeparateActivity.this, String.format(getString(R.string.chatroom_res_banchat_time), "" + (int) mTempTime));
                        break;
                    } else if (mChatroomTabsLogic.getCurrentChatType() == 100 && "2".equals(mIsEnterChatroomEntity.r_auth.spublic)) { //公聊禁聊
                        mMyDialog.getToast(ChatroomSeparateActivity.this, mIsEnterChatroomEntity.r_auth.publicdes);
                        break;
                    } else if (mChatroomTabsLogic.getCurrentChatType() == 101 && "2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                        mMyDialog.getToast(getApplicationContext(), mIsEnterChatroomEntity.r_auth.privatedes);
                        break;
                    }
                    // Once all checks pass, the input takes focus, the popular-love layers are
                    // hidden, and the face and multifunction panels close with the face icon
                    // reset.
                    mChatroomActivityHolder.send_msg.setFocusable(true);
                    mChatroomActivityHolder.send_msg.setFocusableInTouchMode(true);
                    mChatroomActivityHolder.send_msg.requestFocus();
                    mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
                    mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
                    // Reset to true so the next face-button press hands controllKeyHeader the same
                    // starting value as a fresh page.
                    isHeaderPage = true;
                    mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
                    mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
                    mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);
                }
                break;
            case R.id.chatroom_face_btn: // 表情按钮
                if (mLoginEntity != null) {
                    // Unlike send_msg, this branch checks servermark before reading the ban time,
                    // and tests mIsEnterChatroomEntity in each tab check because it may be null
                    // here.
                    if (!CommonData.getServerMarkStatus(mLoginEntity.servermark, 2)) {
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        break;
                    }
                    String banchatTime = SharePreferenceSave.getInstance(ChatroomSeparateActivity.this).getParameterSharePreference("BANCHATTIME");
                    if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime) && Integer.parseInt(banchatTime) > 0) {
                        double mTempTime = Math.ceil(Double.parseDouble(banchatTime) / 60);
                        mMyDialog.getToast(ChatroomSeparateActivity.this, String.format(getString(R.string.chatroom_res_banchat_time), "" + (int) mTempTime));
                        break;
                    } else if (mChatroomTabsLogic.getCurrentChatType() == 100 && mIsEnterChatroomEntity != null && "2".equals(mIsEnterChatroomEntity.r_auth.spublic)) { //公聊禁聊
                        mMyDialog.getToast(ChatroomSeparateActivity.this, mIsEnterChatroomEntity.r_auth.publicdes);
                        break;
                    } else if (mChatroomTabsLogic.getCurrentChatType() == 101 && mIsEnterChatroomEntity != null && "2".equals(mIsEnterChatroomEntity.r_auth.sprivate)) {
                        mMyDialog.getToast(ChatroomSeparateActivity.this, mIsEnterChatroomEntity.r_auth.privatedes);
                        break;
                    }
                    mChatroomActivityHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
                    mChatroomActivityHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
                    controllKeyHeader(isHeaderPage, R.id.chatroom_face_btn);
                }
                break;
            case R.id.chatroom_gift_btn:
                if (mLoginEntity != null) {
                    sendgiftshowPopwindow("");
                }
                break;
            case R.id.send: // 发送按钮
                if (mLoginEntity != null) {
                    // Any exception from parsing the ban time, sending, or converting r_auth.time
                    // ends in a failure toast and resetMultiUserChat.
                    try {
                        String banchatTime = SharePreferenceSave.getInstance(ChatroomSeparateActivity.this).getParameterSharePreference("BANCHATTIME");
                        if (!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime) && Integer.parseInt(banchatTime) > 0) {
                            double mTempTime = Math.ceil(Double.parseDouble(banchatTime) / 60);
                            mMyDialog.getToast(ChatroomSeparateActivity.this, String.format(getString(R.string.chatroom_res_banchat_time), "" + (int) mTempTime));
                        } else if (sendChatMessage()) {
                            // A time of "-1" or any non-numeric value posts nothing. Otherwise the
                            // handler gets what=1 with the time as an Integer.
                            if (mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.r_auth != null && !"-1".equals(mIsEnterChatroomEntity.r_auth.time) && CommonData.isNumeric(mIsEnterChatroomEntity.r_auth.time)) {
                                android.os.Message message = mHandler.obtainMessage();
                                message.what = 1;
                                message.obj = Integer.valueOf(mIsEnterChatroomEntity.r_auth.time);
                                mHandler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) { // 如果抛出异常
                        e.printStackTrace();
                        mMyDialog.getToast(ChatroomSeparateActivity.this, getString(R.string.chatroom_res_sendmessagefail));
                        resetMultiUserChat();
                    }
                }
                break;
            case R.id.openguardian_layout: // 守护
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    // getInstance is called on each click with the current room entity, and this
                    // activity is passed as the guardian callback.
                    mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity, this);
                    mUyiGuardianPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                }
                break;
            case R.id.sendredenvelopes_layout: // 发送红包
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    SendRedEnvelopesPopLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).setWindowsSize(getPopupWindowHight()).showPopupWindow();
                }
                break;
            case R.id.sendbroadcast_layout: // 发送广播
                if (mLoginEntity != null) {
                    // A limited account gets the same handler message 1 as a failed servermark bit
                    // 2 check.
                    if (mLimitByUnPhoneLogic.isLimitActivity()) {
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                    } else {
                        shutMultifunction(true);
                        SendBroadcastPopLogic mSendBroadcastPopLogic = SendBroadcastPopLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity, new UyiCommonCallBack() {
                            @Override
                            public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                // The broadcast goes to the float logic only on success with a
                                // non-empty description, under the current myNickName.
                                if (isSuccess && !TextUtils.isEmpty(successDes)) {
                                    mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.userSendBroadcastMessage(myNickName, mChatroomRsEntity, successDes));
                                }
                            }
                        });
                        mSendBroadcastPopLogic.show(getFragmentManager(), "SendBroadcastPopLogic");
                    }
                }

                break;
            case R.id.carposition_layout: // 跑车投票
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    mCarPositionPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                }
                break;
            case R.id.dropegg_game_layout:
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    mUyiChatroomGameViewListPopLogic = UyiChatroomGameViewListPopLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity);
                    mUyiChatroomGameViewListPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow(new UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener() {
                        @Override
                        public void showLocalDropGame() {
                            // The drop-game popup is sized with getPopupWindowHight at the moment
                            // the list asks for it.
                            mUyiGameViewPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                        }
                    });

                }
                break;

            case R.id.exchange_layout: // 兑换
                // Exchange also needs servermark bit 3. Without it the click does nothing, with no
                // message.
                if (mLoginEntity != null && CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                    shutMultifunction(true);
                    ChatroomActivity.isPressEnter = false;
                    startActivity(new Intent(ChatroomSeparateActivity.this, IntegralMallActivity.class));
                }
                break;
            case R.id.recharge_layout: // 充值
                if (mLoginEntity != null) {
                    shutMultifunction(true);
                    // shutMultifunction has already run, so with an empty room user id the panel
                    // closes but no payment screen opens.
                    if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.userid)) {
                        ChatroomActivity.isPressEnter = false;
                        Intent intent = new Intent(ChatroomSeparateActivity.this, PayStyleActivity.class);
                        intent.putExtra("friendid", mChatroomRsEntity.userid);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.change_online_lin:
                // No login check here. This activity is passed both as the context and as the
                // IRelieveCloaking listener.
                ChatroomUtil.getInstance(this, mChatroomRsEntity).requestMStealthName(this, mChatroomRsEntity.roomid, mLoginEntity, this);
                break;
        }
    }

}
