/*
 * Runs a chatroom whose anchor can change while viewers stay in the room. On entry it asks the
 * server whether the user may enter. A roomtype of "2" hands the user to LivePlayActivity, a true
 * flag shows the server message and leaves, and otherwise the reply's room details are applied and
 * the group chat is joined. Later, chat bodies starting "42@userid" carry a new anchor: the shared
 * mChatroomRsEntity is rewritten at once, and after a 15-second countdown the header, name, combo
 * state and player are rebuilt from it. Gifts are keyed by a copy of that entity whose roomid is
 * the current anchor's userid.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telletro.showvideo.callback.UyiIsEnterChatroomCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.gift.GoodsListCallBack;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.AnchorInfoEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.GestueGiftView;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.packet.Message;

/**
 * 周五广场房间
 */
public class FridayRoomActivity extends ChatroomActivity{


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The attention label is hidden in this room, and this runs after super.onCreate so it
        // overrides whatever the parent set up.
        mChatroomActivityHolder.chatroom_attention_tv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void isEnterRoomHandler() {
        // Fills the public message list and passes that same list instance to the tabs logic, so
        // both work on one list.
        mMessageManager.setPulicMessage(mPublicMessageList, 100001);
        mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
        // The type field is passed along, so the entry check and, on redirect, LivePlayActivity
        // both see the same type.
        ChatroomUtil.getInstance(this, mChatroomRsEntity)
                .setType(type)
                .requestIsEnterChatroom(new UyiIsEnterChatroomCallBack() {

                    @Override
                    public void isEnterCallback(boolean flag, String msg, IsEnterChatroomEntity isEnterChatroomEntity) {
                        // The roomtype check comes before flag, so a reply with roomtype "2"
                        // redirects even when flag is true. The callback reads fields of
                        // isEnterChatroomEntity directly and expects it to be non-null.
                        if ("2".equals(isEnterChatroomEntity.roomtype)) {
                            // Copied before the entity goes into the intent, so the play screen
                            // receives the new roomtype.
                            mChatroomRsEntity.roomtype = isEnterChatroomEntity.roomtype;
                            Intent intent = new Intent(FridayRoomActivity.this,
                                    LivePlayActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("message", redEnvelopesMessage);
                            intent.putExtra("chatroomRs", mChatroomRsEntity);
                            startActivity(intent);
                            finish();
                        } else if (flag) {
                            // A true flag means entry is refused: tichuChatroom is called with
                            // true, the server message is shown as a toast, and the activity
                            // closes.
                            ChatroomUtil.getInstance(FridayRoomActivity.this, mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);
                            mMyDialog.getToast(getApplicationContext(), msg);
                            finish();
                        } else {
                            // The room is set up only when initEnterRoomTip accepts the reply;
                            // otherwise only the final roomtype copy below happens.
                            if (initEnterRoomTip(isEnterChatroomEntity)) {
                                //切换房间信息
                                setFridayRoomInfo(isEnterChatroomEntity.akey);
                                // The anchor from akey is applied first, and its own 15-second
                                // countdown refreshes the view later. Then the head count and the
                                // rest of the entry data are set, and only after that is the
                                // multi-user chat created with "3".
                                mChatroomTabsLogic.setPersonNumline(isEnterChatroomEntity.startcount);
                                setIsEnterChatroomInfo(isEnterChatroomEntity);
                                createMultiUserChat("3");
                                // Here tichuChatroom gets false, unlike the true passed on the
                                // refusal path.
                                ChatroomUtil.getInstance(FridayRoomActivity.this, mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, false);
                                //限制文字
                                if (isEnterChatroomEntity.r_auth != null && !"-1".equals(isEnterChatroomEntity.r_auth.limit)&&CommonData.isNumeric(isEnterChatroomEntity.r_auth.limit)) {
                                    // The limit is applied only when it is numeric and not "-1".
                                    // For example, "50" gives a LengthFilter of 50, and setFilters
                                    // replaces any filters send_msg had before.
                                    int limit = Integer.valueOf(isEnterChatroomEntity.r_auth.limit);
                                    int maxLength = limit;
                                    InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
                                    mChatroomActivityHolder.send_msg.setFilters(new InputFilter[]{lengthFilter});
                                }
                                // btime and bcount reach the popular-vote timer only when r_auth
                                // is present.
                                if (isEnterChatroomEntity.r_auth != null) {
                                    //计时发送人气票
                                    mPopularLoveLogic.sendPopularLove(isEnterChatroomEntity.r_auth.btime, isEnterChatroomEntity.r_auth.bcount);
                                }
                                //显示气球
                               if(mPopularLoveLogic!=null) mPopularLoveLogic.updataIsVBalloon(isEnterChatroomEntity.isvballoon);
                                //气球奖励数据
                                if(mPopularLoveLogic!=null) mPopularLoveLogic.setAwardBallonData(isEnterChatroomEntity.blist);
                                // The follow state is saved and the video view updated only when
                                // the video logic exists.
                                if (mChatroomVideoViewLogic != null) {
                                    ChatroomUtil.getInstance(FridayRoomActivity.this, mChatroomRsEntity).saveFriendInfo(mChatroomRsEntity, isEnterChatroomEntity.isattention);
                                    mChatroomVideoViewLogic.setIsAttention();
                                }

                                //更新主播头像
                                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mChatroomRsEntity.userimage)
                                        .error(R.drawable.default_visitor).into(mChatroomActivityHolder.small_header_imageview);
                            }
                        }
                        // This runs on every branch, including after the redirect and finish()
                        // calls, so the shared entity always ends with the reply's roomtype.
                        mChatroomRsEntity.roomtype = isEnterChatroomEntity.roomtype;
                    }

                });
    }

    @Override
    protected void handlerChatroomMessage(Message message) {
        // The parent handles each message first; this override only adds the anchor-switch case.
        super.handlerChatroomMessage(message);
        String body = message.getBody();
        if (body == null) {
            return;
        }
        // A body like "42@userid{...}" splits into "42" and the JSON. Only the exact prefix "42"
        // with a non-empty second part is handled, and only the text before any further "@userid"
        // is parsed.
        String[] bodyArr = body.split("@userid");
        if (bodyArr.length > 1 && "42".equals(bodyArr[0]) && !TextUtils.isEmpty(bodyArr[1])) {
            Gson mGson = new Gson();
            AnchorInfoEntity anchorInfoEntity = mGson.fromJson(bodyArr[1], AnchorInfoEntity.class);
            // The switch happens only when the new anchor has a video link and a userid different
            // from the current one, so a message naming the current anchor is ignored.
            if (mChatroomVideoViewLogic != null && anchorInfoEntity != null && !TextUtils.isEmpty(anchorInfoEntity.a_roomVedioLink)&&mChatroomRsEntity!=null
                    &&!anchorInfoEntity.a_userid.equals(mChatroomRsEntity.userid)) {
                setFridayRoomInfo(anchorInfoEntity);
            }
        }

    }

    /**
     * Rewrites the shared room entity immediately but delays the visible switch. The countdown
     * toasts the remaining seconds, and onFinish reloads the header, name, combo data and player
     * from the entity. Because the entity is read only in onFinish, the view shows whatever anchor
     * the entity holds when the timer ends, even if another switch arrived within those 15
     * seconds.
     */
    private void setFridayRoomInfo(AnchorInfoEntity akey) {
        if (akey != null) {
            mChatroomRsEntity.roomVedioLink = akey.a_roomVedioLink;
            mChatroomRsEntity.userid = akey.a_userid;
            mChatroomRsEntity.roomVedioLink = akey.a_roomVedioLink;
            mChatroomRsEntity.username = akey.a_username;
            mChatroomRsEntity.usertalentlevel = akey.a_talentlevel;
            mChatroomRsEntity.userwealthlever = akey.a_richlever;
            mChatroomRsEntity.userimage = akey.a_headiconurl;
            mChatroomRsEntity.useridentity = akey.a_role;
            mChatroomRsEntity.roomtype = akey.a_roomtype;

            // 15000 ms in total with 1000 ms ticks: onTick receives the remaining milliseconds, so
            // l/1000 toasts a count falling from about 15 toward 1.
            new CountDownTimer(15000,1000){

                @Override
                public void onTick(long l) {
                    mMyDialog.getToast(FridayRoomActivity.this,String.valueOf(l/1000));
                }

                @Override
                public void onFinish() {
                    //更新主播头像
                    Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mChatroomRsEntity.userimage)
                            .error(R.drawable.default_visitor).into(mChatroomActivityHolder.small_header_imageview);

                    // Combo state is reset so it does not carry over from the previous anchor. The
                    // player is released before initVideoViewUI so it reopens on the new
                    // roomVedioLink.
                    mChatroomCaromLogic.restCaromData();
                    mChatroomActivityHolder.name_textview.setText(mChatroomRsEntity.username);
                    mChatroomVideoViewLogic.releasePlayerVideo();
                    mChatroomVideoViewLogic.initVideoViewUI();
                }
            }.start();

        }
    }
    /**
     * Closes the keyboard, then opens the gift popup for a copy of the room entity whose roomid is
     * the anchor's userid, so the shared entity keeps its own roomid. The callbacks keep the combo
     * logic, the gesture-drawing view and the banner and balloon layout in step with the popup.
     * The gesture view's listener feeds drawn counts back into the popup.
     */
    @Override
    public void sendgiftshowPopwindow(String sendto) {
        SystemControllerUtil.getInstance(this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);

        sendGiftPopView = SendGiftPopView.getInstance(this);
        // onlyKey is captured by the callbacks below, so a combo started from this popup stays
        // tied to the anchor at the moment it opened.
        ChatroomRsEntity onlyKey = mChatroomRsEntity.copySelf();
        onlyKey.roomid = mChatroomRsEntity.userid;
        sendGiftPopView.setWindowsSize(getPopupWindowHight()).showPopupWindow(onlyKey, sendto,

                new GoodsListCallBack() {

                    @Override
                    public void sendgiftCallBack(int count, String mSendTo, GoodsListRsEntity mGoodsListEntity,
                                                 SendGiftByTypeRs sendGiftByTypeRs, String isdefine, String issbcast) {
                        // Builds the combo record from the send result and gives it and onlyKey to
                        // the combo logic before the gift message is sent with a final argument of
                        // 0.
                        ChatroomCaromEntity mChatroomCaromEntity = new ChatroomCaromEntity();
                        mChatroomCaromEntity.mCount = count;
                        mChatroomCaromEntity.mSendTo = mSendTo;
                        mChatroomCaromEntity.mGoodsListEntity = mGoodsListEntity;
                        mChatroomCaromEntity.sendGiftByTypeRs = sendGiftByTypeRs;
                        mChatroomCaromEntity.isdefine = isdefine;
                        mChatroomCaromEntity.issbcast = issbcast;
                        mChatroomCaromLogic.setCaromBaseInfo(mChatroomCaromEntity);
                        mChatroomCaromLogic.setChatroomRsEntity(onlyKey);
                        handlerSendGiftMessage(count, mSendTo, mGoodsListEntity, sendGiftByTypeRs,0);
                    }

                    @Override
                    public void selectDefine(boolean is, String name, int giftType) {
                        // Choosing a custom gift passes its name and type to the gesture view and
                        // prepares drawing. Deselecting hides that view and restores the layout.
                        if (is) {
                            mChatroomActivityHolder.hdgift_rl.selectDefine(name, giftType);
                            readyDraw();
                        } else {
                            mChatroomActivityHolder.hdgift_rl.dismiss();
                            // The banner returns only when the entry data had a non-empty alist;
                            // the top and balloon layout always returns.
                            if (mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.alist != null && mIsEnterChatroomEntity.alist.size() > 0) {
                                mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
                            }
                            mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void startGestureDraw(String photoUrl, int giftType) {//手势绘制
                        mChatroomActivityHolder.hdgift_rl.setImagePaint(photoUrl, giftType);
                    }

                    @Override
                    public void popuDismiss(int isSelectDefine) {//窗体销毁
                        // Closing the popup restores the same layout as deselecting, also clears
                        // the drawing view, and turns gift broadcasts back on.
                        if (mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.alist != null && mIsEnterChatroomEntity.alist.size() > 0) {
                            mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
                        }
                        mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
                        mChatroomActivityHolder.hdgift_rl.dismiss();
                        if (mUyiChatroomFloatLogic != null) {
                            mUyiChatroomFloatLogic.isShowGiftBroadcast(true);
                        }
                    }

                    @Override
                    public void sentDownEvent(MotionEvent ev) {//礼物绘制分发
                        // Touch events from the popup are forwarded so drawing works while the
                        // popup sits on top.
                        mChatroomActivityHolder.hdgift_rl.dispatchTouchEvent(ev);
                    }
                });

        // The gesture view reports the drawn count to the popup. When the gesture view is
        // dismissed, it restores the layout, re-enables broadcasts and resets the popup's count to
        // 1.
        mChatroomActivityHolder.hdgift_rl.setGiftNumListener(new GestueGiftView.OnGestureGiftListener() {

            @Override
            public void getGestureNum(int num) {// 设置赠送礼物数
                sendGiftPopView.setGestureGiftNum(num);
            }

            @Override
            public void dismis() {
                if (mIsEnterChatroomEntity != null && mIsEnterChatroomEntity.alist != null && mIsEnterChatroomEntity.alist.size() > 0) {
                    mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
                }
                mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
                if (mUyiChatroomFloatLogic != null) {
                    mUyiChatroomFloatLogic.isShowGiftBroadcast(true);
                }

                sendGiftPopView.setBottomGiftNum(1);
            }
        });

    }

    /**
     * Every 15 s, starting 15 s after the call, sets roomVedioLink to the next address and
     * restarts the player, posting through mHandler so the player is touched on that handler's
     * thread. Once all six entries are used, the task keeps firing but the index check stops
     * further changes.
     */
    private void testChange(){
        Timer timer = new Timer(); // 定时改变线路地址
        // One-element arrays let the anonymous classes read and advance the index, since captured
        // locals must be effectively final.
        final int[] index = {0};
        final String[][] linke={{"rtmp://stream.example/live/18278?auth_key=AUTH_KEY_PLACEHOLDER",
                                "rtmp://stream.example/live/17270?auth_key=AUTH_KEY_PLACEHOLDER",
                                "rtmp://stream.example/live/120621?auth_key=AUTH_KEY_PLACEHOLDER",
                                "rtmp://stream.example/live/11403?auth_key=AUTH_KEY_PLACEHOLDER",
                                "rtmp://stream.example/live/121569?auth_key=AUTH_KEY_PLACEHOLDER",
                                "rtmp://stream.example/live/17769?auth_key=AUTH_KEY_PLACEHOLDER"}};
        Arrays.asList(linke[0]);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mChatroomRsEntity!=null&&index[0]<linke[0].length){
                            mChatroomRsEntity.roomVedioLink=linke[0][index[0]] ;
                            mChatroomVideoViewLogic.releasePlayerVideo();
                            mChatroomVideoViewLogic.initVideoViewUI();
                            index[0]++;
                        }
                    }
                });

            }
        }, 15000 , 15000);
    }
}
