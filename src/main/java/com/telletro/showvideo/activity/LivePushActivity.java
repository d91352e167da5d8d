/*
 * Runs the broadcaster's side of a live stream. onCreate builds the pusher with the saved camera
 * side, hooks a per-frame beauty renderer into it and starts the camera preview once permissions
 * allow. Pressing exit_bt without stealth mode asks the server for push info. A usable reply hides
 * the preview, joins the chat room, decrypts the push URL and starts pushing. A two-page pager
 * supplies, through page 1, a presenter that most chat, keyboard and touch callbacks are forwarded
 * to once it exists. Beauty slider values are kept in shared preferences, and onDestroy stops the
 * pusher, chat, keyboard watching and network receiver.
 */
package com.telletro.showvideo.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePusher;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.beauty.BeautyParameterModel;
import com.telletro.showvideo.beauty.FURenderer;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.fragment.LivePushContentFragment;
import com.telletro.showvideo.function.logic.ChatMessageManager;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.PushInfoEntity;
import com.telletro.showvideo.http.entity.PushInfoResult;
import com.telletro.showvideo.http.entity.PushInfoRq;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.popwindow.UyiRedEnvelopePopLogic;
import com.telletro.showvideo.pushlive.LivePushContentPresenter;
import com.telletro.showvideo.pushlive.LiveroomBeautyPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.pushlive.UyiTXLivePushConfig;
import com.telletro.showvideo.receiver.NetConnectivityChangeReceiver;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.RequestPermissionUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.KeyboardHeightObserver;
import com.telletro.showvideo.view.KeyboardHeightProvider;
import com.telletro.showvideo.viewholders.LivePushActivityHolder;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * One object receives the callbacks of the pusher, the keyboard watcher, the chat manager, clicks,
 * the beauty popup and the network receiver; most of them only forward to mContentPresentere or
 * chatMessageManager, which start out null.
 */
public class LivePushActivity extends UyiBaseActivity implements ITXLivePushListener, KeyboardHeightObserver,
        ChatMessageManager.ChatMsgManagerCallBack, Handler.Callback, UyiLiveInterface.ILivePushActivity, View.OnClickListener, LiveroomBeautyPopLogic.FunctionListener, UyiLiveInterface.INetConnectivityChangeReceiver {
    private LivePushActivityHolder viewholder;

    /**
     * Built once in onCreate, where only the camera side is set on it before it is handed to the
     * pusher.
     */
    private UyiTXLivePushConfig mLivePushConfig;
    private TXLivePusher mLivePusher;
    /**
     * Stays null until the pager instantiates page 1 (see ChatAdapter.instantiateItem), so
     * callbacks that may arrive earlier check it first.
     */
    private LivePushContentPresenter mContentPresentere;

    private ChatAdapter chatAdapter;

    private ChatMessageManager chatMessageManager;

    private KeyboardHeightProvider keyboardHeightProvider;

    private PhoneInformationUtil mPhoneUtil;

    /**
     * Built from a successful push-info reply and null before that; it supplies the room id for
     * the red-envelope popup, room matching and the chat room helper.
     */
    private ChatroomRsEntity chatroomRsEntity;

    public MyDialog mMyDialog;

    private LoginEntity mLoginEntity;

    /**
     * Key of the last successful push-info reply, read for the car and guard fields of the
     * room-entry message.
     */
    private PushInfoEntity pushInfoEntity;

    /**
     * Created on each reply that carries a positive banchattime and ticks every 2 seconds to count
     * the stored value down.
     */
    private Timer mTimer;

    //接受网络变化广播
    private NetConnectivityChangeReceiver netConnectivityChangeReceiver = new NetConnectivityChangeReceiver(this);

    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    private LiveroomBeautyPopLogic liveroomBeautyPopLogic;
    /**
     * Image options that show liveroom_default_bg for empty, loading and failed images, cache in
     * memory and on disc, and decode as RGB_565 at 2 bytes per pixel.
     */
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .showImageForEmptyUri(R.drawable.liveroom_default_bg)
            .showImageOnLoading(R.drawable.liveroom_default_bg)
            .showImageOnFail(R.drawable.liveroom_default_bg)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private SharePreferenceSave mSharePreference;

    private boolean isRunShowChatMessage = true;
    /**
     * Created with this activity as its callback; handleMessage returns false, and the handler is
     * used here only to post the delayed chat room retry.
     */
    private Handler mHandler = new Handler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livepush);

        // The holder is built after setContentView, so the layout's views exist by then.
        this.viewholder = new LivePushActivityHolder(this);
        mLivePusher = new TXLivePusher(this);
        mSharePreference = SharePreferenceSave.getInstance(this);
        mLivePushConfig = new UyiTXLivePushConfig().builder();
        // When no camera side has been saved the front camera is used; otherwise the saved boolean
        // is also copied into isFrontCamera so that flip toggles from the real current side.
        if(!mSharePreference.isExistKeyValue("isfrontcamera")){
            mLivePushConfig.setFrontCamera(true);
        }else{
            isFrontCamera = mSharePreference.getBooleanSharePreference("isfrontcamera");
            mLivePushConfig.setFrontCamera(isFrontCamera);
        }
        // The config is applied before the listener is set and before any preview starts.
        mLivePusher.setConfig(mLivePushConfig);
        //监听推流
        mLivePusher.setPushListener(this);
        mPhoneUtil = PhoneInformationUtil.getInstance(this);
        mMyDialog = MyDialog.getInstance();

        viewholder.camera_iv.setOnClickListener(this);

        // Must come after mLivePusher is created, because it installs the frame-processing
        // listener on it.
        initShapeFace();

        // From API 19 the status bar is translucent, so the content is padded down by the status
        // bar height and is not drawn beneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            viewholder.content_layout.setPadding(0, mPhoneUtil.getStatusBarHeight(), 0, 0);
        }
        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initViewdata();
        //开启网络变化广播
        CommonData.registerAppReceiver(this, netConnectivityChangeReceiver, netConnectivityChangeReceiver.getFilter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login info is reloaded on every resume; requestPushInfo, the stealth check in onClick
        // and the entry message all read it.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        viewholder.push_main_videoview.onResume();
        mLivePusher.resumePusher();

    }

    private void initViewdata(){
        // A fresh adapter on the support fragment manager; selecting page 1 makes the pager
        // instantiate that page and so capture the presenter.
        chatAdapter = new ChatAdapter(getSupportFragmentManager());
        viewholder.viewPager.setAdapter(chatAdapter);
        viewholder.viewPager.setCurrentItem(1);

        keyboardHeightProvider = new KeyboardHeightProvider(this);
        keyboardHeightProvider.setKeyboardHeightObserver(this);
        // The keyboard watcher is started from a posted runnable, which runs once the chat room
        // layout has been attached and laid out.
        viewholder.chatroom_layout.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });

        // These saved values only seed the fields with defaults of 0, 0, 5 and 5; the pusher gets
        // beauty settings when initBeautyParams runs on push events.
        filterValue = mSharePreference.getFloatSharePreference("filterValue_v6.9", 0f);
        exposureValue = mSharePreference.getFloatSharePreference("exposureValue_v6.9" ,0f);
        mBeautyLevel = mSharePreference.getFloatSharePreference("beautyValue_v6.9" ,5f);
        mWhiteningLevel = mSharePreference.getFloatSharePreference("wSkinValue_v6.9" ,5f);
        startCamera();

    }

    private void startCamera() {
        // From API 23 camera and microphone access is requested first. Granting starts the
        // preview. The denied dialog's positive button opens the app settings with request code 1,
        // which onActivityResult turns into another startCamera call, and its negative button
        // closes the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            //申请摄像头权限和录音权限
            RequestPermissionUtil.with(this)
                    .permission(Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            //同意授权之后的后续
                            mLivePusher.startCameraPreview(viewholder.push_main_videoview);
                        }
                    })
                    .setPositiveBtCallBackForDenied(new UyiLiveInterface.PositiveBtFromDeniedDialog() {
                        @Override
                        public void onAction() {
                            AndPermission.with(LivePushActivity.this)
                                    .runtime()
                                    .setting()
                                    .start(1);

                        }
                    })
                    .setNegativeBtCallBackForDenied(new UyiLiveInterface.NegativeBtFromDeniedDialog() {
                        @Override
                        public void onAction() {
                            //点击了拒绝按钮的相关操作
                            LivePushActivity.this.finish();
                        }
                    })
                    .start();
        } else {//API level 是小于23(Android 6.0) 时
            // Below API 23 permissions are granted at install, so the preview starts at once.
            mLivePusher.startCameraPreview(viewholder.push_main_videoview);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //1===AndPermission.with(this).runtime().setting().start(1);
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the return from the permission settings screen, is handled; it
        // repeats the permission check and preview start.
        switch (requestCode) {
            case 1:
                startCamera();
                break;
        }
    }

    /**
     * 推流封禁设备校验
     */
    private void requestPushInfo() {
        // Needs mLoginEntity, set in onResume. The request carries the user id, device id, channel
        // id and current app version.
        PushInfoRq pushInfoRq = new PushInfoRq();
        pushInfoRq.userid = mLoginEntity.userid;
        pushInfoRq.deviceid = LocalInformation.getUdid(this);
        pushInfoRq.channelID = LocalInformation.getChannelId(this);
        pushInfoRq.version = UpdataVersionLogic.mCurrentVersion;
        // The reply arrives on this handler as a parcelable under "result". Only result "1" with a
        // pushable type goes on to start the stream.
        new HttpMessage(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                PushInfoResult pushInfoResult = (PushInfoResult) msg.getData().getParcelable("result");
                // When r_auth is a non-empty JSON string it is parsed with Gson into a
                // UserLimitEntity and stored on the reply's key.
                if(pushInfoResult != null && !KOStringUtil.getInstance().isNull(pushInfoResult.r_auth)) {
                    pushInfoResult.key.r_auth = new Gson().fromJson(pushInfoResult.r_auth,UserLimitEntity.class);
                }
                if (pushInfoResult != null) {
                    // Result "0" only shows the server message, result "1" proceeds, and any other
                    // result does nothing.
                    if ("0".equals(pushInfoResult.result)) {
                        mMyDialog.getToast(LivePushActivity.this, pushInfoResult.msg);
                    } else if ("1".equals(pushInfoResult.result)) {
                        pushInfoEntity = pushInfoResult.key;
                        chatroomRsEntity = CommonData.changeToChatroomRsEntity(pushInfoResult.key, mLoginEntity);

                        // A numeric kicktime above zero leaves the chat room, shows the remaining
                        // time as kicktime / 60 with integer division (150 shows 2), finishes the
                        // screen and returns before the chat ban or push is touched.
                        if(CommonData.isNumeric(pushInfoResult.key.kicktime)){
                            if(Integer.parseInt(pushInfoResult.key.kicktime)>0){
                                ChatroomUtil.getInstance(LivePushActivity.this, chatroomRsEntity).tichuChatroom(chatroomRsEntity, true);
                                mMyDialog.getToast(LivePushActivity.this, String.format(getString(R.string.chatroom_res_kickchatroom_time), String.valueOf(Integer.parseInt(pushInfoResult.key.kicktime) / 60)));
                                finish();
                                return;
                            }
                        }

                        // The ban time is saved and then counted down by 2 every 2 seconds after a
                        // first 2-second delay: a saved 5 becomes 3, then 1, then -1, and stays
                        // there because only positive values are decremented. Without a positive
                        // ban time "0" is stored instead.
                        if (CommonData.isNumeric(pushInfoResult.key.banchattime) && Integer.parseInt(pushInfoResult.key.banchattime) > 0) {
                            SharePreferenceSave.getInstance(LivePushActivity.this).saveOnlyParameters("BANCHATTIME", pushInfoResult.key.banchattime);
                            mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Once the activity is finishing the timer is cancelled; the
                                    // tick that is already running still completes the rest of its
                                    // body.
                                    if (isFinishing() && mTimer != null) {
                                        mTimer.cancel();
                                    }

                                    String banchatTime = SharePreferenceSave.getInstance(LivePushActivity.this).getParameterSharePreference("BANCHATTIME");
                                    // Empty values and the literal text "null" are skipped, so
                                    // parseInt is only reached for other stored text.
                                    if(!TextUtils.isEmpty(banchatTime) && !"null".equals(banchatTime)){
                                        int time = Integer.parseInt(banchatTime);
                                        if (time > 0) {
                                            time = time - 2;
                                            SharePreferenceSave.getInstance(LivePushActivity.this).saveOnlyParameters("BANCHATTIME", String.valueOf(time));
                                        }
                                    }
                                }
                            }, 2000, 2000);
                        }else{
                            SharePreferenceSave.getInstance(LivePushActivity.this).saveOnlyParameters("BANCHATTIME", "0");
                        }

                        // pushSwitchTip may already have called finish, in which case it returns
                        // false and nothing below runs.
                        if (pushSwitchTip(pushInfoResult.key)) {
                            if (mContentPresentere != null) {
                                mContentPresentere.resultOfRequestPushInfo(pushInfoResult.key, chatroomRsEntity);
                            }

                            // Once pushing starts, the preview layer and the beauty button are
                            // hidden.
                            viewholder.preview_layout.setVisibility(View.GONE);
                            viewholder.beauty_iv.setVisibility(View.GONE);


                            ChatroomUtil.getInstance(LivePushActivity.this, chatroomRsEntity);

                            // 初始化聊天管理类
                            chatMessageManager = new ChatMessageManager(mLoginEntity.userid, LivePushActivity.this, LivePushActivity.this);
                            // 加入聊天室
                            chatMessageManager.createMultiUserChat("1");


                            //pushurl
                            try {
                                // The push URL arrives encrypted and is decrypted with AESOperator
                                // before startPusher. Any exception is only printed, and the flag
                                // below is set either way.
                                mLivePusher.startPusher(new AESOperator("YOUR_AES_KEY","YOUR_AES_IV").decrypt(pushInfoResult.key.pushurl));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This global flag is cleared again in exitConfirmTip and onDestroy.
                            ConstantUtil.ISPUSHING = true;
                        }
                    }
                } else {
                    // A missing or unparsed reply sends the same request again at once.
                    requestPushInfo();
                }
            }
        }, 10137, pushInfoRq);
    }

    //根据type判断提示以及是否可以推流
    private boolean pushSwitchTip(PushInfoEntity pushInfoEntity) {
        // Types 1, 3 and 5 allow pushing, while 2 and 4 finish the screen and return false. Types
        // 2 to 5 toast des when it is non-empty, and any other type returns true with no toast.
        boolean isCanPushing = true;
        if ("1".equals(pushInfoEntity.type)) {
            isCanPushing = true;
        } else if ("2".equals(pushInfoEntity.type)) {
            if (!TextUtils.isEmpty(pushInfoEntity.des)) {
                mMyDialog.getToast(this, pushInfoEntity.des);
            }
            isCanPushing = false;
            finish();
        } else if ("3".equals(pushInfoEntity.type)) {
            if (!TextUtils.isEmpty(pushInfoEntity.des)) {
                mMyDialog.getToast(this, pushInfoEntity.des);
            }
            isCanPushing = true;
        } else if ("4".equals(pushInfoEntity.type)) {
            if (!TextUtils.isEmpty(pushInfoEntity.des)) {
                mMyDialog.getToast(this, pushInfoEntity.des);
            }
            isCanPushing = false;
            finish();
        } else if ("5".equals(pushInfoEntity.type)) {
            if (!TextUtils.isEmpty(pushInfoEntity.des)) {
                mMyDialog.getToast(this, pushInfoEntity.des);
            }
            isCanPushing = true;
        }
        return isCanPushing;
    }

    @Override
    public void resuleOfCreateChattRoom(boolean isSuccess, String enterType) {
        // Entry only goes on with a presenter attached, a successful join and enterType "1". The
        // entry notice is sent only when the chat room helper reports a notifying level role.
        if (mContentPresentere != null) {
            if (isSuccess && "1".equals(enterType)) {
                mContentPresentere.resuleOfCreateChattRoom(isSuccess, enterType);
                if(ChatroomUtil.getInstance(this ,chatroomRsEntity).isNotifyLevelRole() && !"2".equals(enterType)){
                    // （18）进入房间消息，字段以@userid分隔
                    String caraniminfo = null;
                    String guardanimiinfo = null;
                    String carcontent = null;

                    // The car and guard fields stay null when no push-info reply has been kept.
                    if(pushInfoEntity != null){
                        caraniminfo = pushInfoEntity.caraniminfo;
                        guardanimiinfo = pushInfoEntity.guardanimiinfo;
                        carcontent = pushInfoEntity.carcontent;
                    }

                    if (mLoginEntity != null) {
                        // Message type 18 joins the nickname, car content, car image, car
                        // animation and guard animation, each after an "@userid" separator.
                        chatMessageManager.sendMessage("18@userid" + chatMessageManager.getNickName() + "@userid" + carcontent + "@userid" + mLoginEntity.carimage + "@userid" + caraniminfo + "@userid" + guardanimiinfo);
                    }
                }
            }
        }

        //断开retry
        if (!isSuccess && "2".equals(enterType)) {
            // A failed join of type "2" is retried after 5000 ms with type "2" again, and any
            // later failure of that kind schedules another retry.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chatMessageManager != null) {
                        chatMessageManager.reJoinChatRoom("2");
                    }
                }
            }, 5 * 1000);
        }
    }

    @Override
    public void setAwardBallonData(ArrayList<AboutBallon> blist) {
        // These chat callbacks only forward to the presenter and are dropped while it is still
        // null.
        if(mContentPresentere != null){
            mContentPresentere.setAwardBallonData(blist);
        }
    }

    @Override
    public void setPublicMessageList(LinkedBlockingQueue<String> publicQueue) {
        if(mContentPresentere != null){
            mContentPresentere.setPublicMessageList(publicQueue);
        }
    }

    @Override
    public void setPrivateMessageList(LinkedBlockingQueue<String> privateQueue) {
        if(mContentPresentere != null){
            mContentPresentere.setPrivateMessageList(privateQueue);
        }
    }

    @Override
    public void messageFromOpenFire(int code_first, int code_two, Object object) {
        if(mContentPresentere != null){
            mContentPresentere.messageFromOpenFire(code_first, code_two, object);
        }
    }

    @Override
    public void setPrivateMessageLogic(String body) {
        if(mContentPresentere != null){
            mContentPresentere.setPrivateMessageLogic(body);
        }
    }

    @Override
    public String getD_CLevel() {
        // Both level getters return an empty string until the presenter exists.
        return mContentPresentere != null ? mContentPresentere.getD_CLevel() : "";
    }

    @Override
    public String getD_BLevel() {
        return mContentPresentere != null ? mContentPresentere.getD_BLevel() : "";
    }

    @Override
    public void showKnockRedenvelopes(final String body, final boolean isSystemMessage) {
        // Posted to the UI thread because it opens a popup window. It reads
        // chatroomRsEntity.roomid, so it assumes a push-info reply has already arrived.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoginEntity != null) {
                    UyiRedEnvelopePopLogic.getInstance(LivePushActivity.this).setRoomId(chatroomRsEntity.roomid).showPopupWindow(body, isSystemMessage, new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            // failReason "1" sends successDes unchanged, both to the room and
                            // locally. "2" first wraps it as "0@userid" + nickname + "@userid" +
                            // successDes, so "hi" from nick A becomes "0@useridA@useridhi".
                            if ("1".equals(failReason)) {
                                chatMessageManager.sendMessage(successDes);
                                chatMessageManager.sendLocalMsgToChatroom(successDes);
                            } else if ("2".equals(failReason)) {
                                String commandMsg = "0@userid" + chatMessageManager.getNickName() + "@userid" + successDes;
                                chatMessageManager.sendMessage(commandMsg);
                                chatMessageManager.sendLocalMsgToChatroom(commandMsg);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void sendMessageFail() {
        if(mMyDialog != null){
            mMyDialog.getToast(this, getString(R.string.chatroom_res_sendmessagefail));
        }
    }

    @Override
    public void playGiftanimation(String lovelevel, JSONObject excessivedata, Bitmap mBitmap, GoodsListRsEntity entity, String green_num, String gid) {
        if(mContentPresentere != null){
            mContentPresentere.playGiftanimation(lovelevel, excessivedata, mBitmap, entity, green_num, gid);
        }
    }

    @Override
    public void isShowPrivateChatRedDot(boolean isShow) {
        if(mContentPresentere != null){
            mContentPresentere.isShowPrivateChatRedDot(isShow);
        }
    }

    @Override
    public void connectMircPkState(int code, Object object) {
    }

    /**
     * The presenter sees every touch event first but cannot consume it, since the event always
     * goes on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContentPresentere != null) {
            mContentPresentere.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * exit_bt acts as the start button: when isonstealth is "1" it first offers to leave stealth,
     * and in every other case it asks for push info.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exit_iv:
                exitConfirmTip();
                break;
            case R.id.camera_iv:
                flip();
                break;
            case R.id.beauty_layout:
                showBeautyPop();
                break;
            case R.id.exit_bt:
                //根据isonstealth是否为1判断是否为隐身开播  1==隐身，2或者其他==不隐身
                if("1".equals(mLoginEntity.isonstealth)){
                    relieveCloaking();
                }else{
                    requestPushInfo();
                }

                break;
        }
    }

    /**
     * 解除隐身
     */
    private void relieveCloaking(){
        // After the user confirms, the stealth name change is requested for the user's room, and
        // its callback switches the presenter to online. Cancelling does nothing.
        mMyDialog.getAlertDialog(this, getString(R.string.chatroom_res_cancelstealth), getString(R.string.chatroom_res_stealthchangeonline), null, true, new UyiCommonCallBack() {
            @Override
            public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                if(isSuccess){
                    ChatroomUtil.getInstance(LivePushActivity.this, null).requestMStealthName(LivePushActivity.this, mLoginEntity.roomid, mLoginEntity, new UyiLiveInterface.IRelieveCloaking() {
                        @Override
                        public void changeStealthToOnline() {
                            mContentPresentere.changeStealthToOnline();
                        }
                    });
                }
            }
        });
    }

    /****美颜*****/
    private float mBeautyLevel = 5;
    private float mWhiteningLevel = 5;
    private float exposureValue = 0.0f;// 曝光值
    private float filterValue = 0.0f;

    //滤镜
    public final int FILTERTYPE_NONE = 0;
    /**
     * Filter ids used by beauty type 4. Id 0 and any unknown id select no bitmap, so setFilter is
     * given null.
     */
    public final int FILTERTYPE_langman = 1;
    public final int FILTERTYPE_qingxin = 2;
    public final int FILTERTYPE_weimei = 3;
    public final int FILTERTYPE_fennen = 4;
    public final int FILTERTYPE_huaijiu = 5;
    public final int FILTERTYPE_landiao = 6;
    public final int FILTERTYPE_qingliang = 7;
    public final int FILTERTYPE_rixi = 8;

    /**
     * type picks the setting; the other arguments are ignored except the one that matches the
     * type. Type 1 saves exposure, maps it to -1, 0 or 1, applies it and returns. Types 2 and 3
     * save the raw slider value, store its mapped level (35 gives 4) and fall through to
     * setBeautyFilter. Type 4 sets a filter bitmap and returns. Type 0 only saves a value and then
     * reapplies the current levels.
     */
    @Override
    public void beauty(int  type ,float exposureValue, float beautyValue, float wSkinValue, int filterValue) {
        if(type == 0){
            mSharePreference.saveOnlyParameters("isfrontcamera", "" + filterValue);
        }else{
            if(type == 1){
                if (mLivePusher == null) {
                    return;
                }
                mSharePreference.saveOnlyFloatParameters("exposureValue_v6.9" ,exposureValue);
                mLivePusher.setExposureCompensation(getBeautyProgress(exposureValue,true));
                return;
            }else if(type == 2){
                mSharePreference.saveOnlyFloatParameters("beautyValue_v6.9" ,beautyValue);
                mBeautyLevel = getBeautyProgress(beautyValue,false);
            }else if(type == 3){
                mSharePreference.saveOnlyFloatParameters("wSkinValue_v6.9" ,wSkinValue);
                mWhiteningLevel = getBeautyProgress(wSkinValue,false);
            }else if(type == 4){
                mSharePreference.saveOnlyFloatParameters("filterValue_v6.9" ,filterValue);
                Bitmap bmp;
                // Each case decodes a fresh bitmap from resources on every call.
                switch (filterValue) {
                    case FILTERTYPE_langman:
                        bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.langman);
                        break;
                    case FILTERTYPE_qingxin:
                        bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.qingxin);
                        break;
                    case FILTERTYPE_weimei:
                        bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.weimei);
                        break;
                    case FILTERTYPE_fennen:
                        bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.fennen);
                        break;
                    case FILTERTYPE_huaijiu:
                        bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.huaijiu);
                        break;
                    case FILTERTYPE_landiao:
                        bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.landiao);
                        break;
                    case FILTERTYPE_qingliang:
                        bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.qingliang);
                        break;
                    case FILTERTYPE_rixi:
                        bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.rixi);
                        break;
                    default:
                        bmp = null;
                        break;
                }

                if (mLivePusher == null) {
                    return;
                }
                mLivePusher.setFilter(bmp);
                return;
            }
        }

        if (mLivePusher == null) {
            return;
        }
        // Style 0 with the mapped levels; mWhiteningLevel is passed for both the whitening and the
        // last level argument.
        mLivePusher.setBeautyFilter(0, (int) mBeautyLevel, (int) mWhiteningLevel, (int) mWhiteningLevel);
    }

    private boolean isFrontCamera = true;
    /**
     * Switches the live camera and saves the new side under "isfrontcamera", which onCreate reads
     * back on the next launch.
     */
    @Override
    public void flip() {
        if (mLivePusher == null) {
            return;
        }
        mLivePusher.switchCamera();
        isFrontCamera = !isFrontCamera;
        mSharePreference.saveOnlyBooleanParameters("isfrontcamera", isFrontCamera);
    }

    private FURenderer mFURenderer;
    @Override
    public FURenderer getFURenderer() {
        return mFURenderer;
    }



    /**
     * Exposure maps 0..26 to -1, (26, 53] to 0 and above 53 to 1, and a negative input keeps the
     * initial -1. Other sliders map 0 to 0, each 10-wide band up to 80 to 1..8 (45 gives 5, 80
     * gives 8) and anything above 80 to 9, with negatives giving -1.
     */
    private int getBeautyProgress(float progress, boolean isexposure) {
        int value = -1;
        if (isexposure == true) {
            if (progress >= 0 && progress <= 26) {
                value = -1;
            } else if (progress > 26 && progress <= 53) {
                value = 0;
            } else if (progress > 53) {
                value = 1;
            }

            return value;
        }
        if (progress == 0) {
            value = 0;
        } else if (progress > 0 && progress <= 10) {
            value = 1;
        } else if (progress > 10 && progress <= 20) {
            value = 2;
        } else if (progress > 20 && progress <= 30) {
            value = 3;
        } else if (progress > 30 && progress <= 40) {
            value = 4;
        } else if (progress > 40 && progress <= 50) {
            value = 5;
        } else if (progress > 50 && progress <= 60) {
            value = 6;
        } else if (progress > 60 && progress <= 70) {
            value = 7;
        } else if (progress > 70 && progress <= 80) {
            value = 8;
        } else if (progress > 80) {
            value = 9;
        }

        return value;
    }

    /**
     * 以下是聊天回调接口
     */

    @Override
    public String getNickName() {
        // These chat calls are ignored until chatMessageManager is created by a successful
        // push-info reply, and getNickName returns "" before then.
        return chatMessageManager != null ? chatMessageManager.getNickName() : "";
    }

    @Override
    public void sendMessage(String msg) {
        if (chatMessageManager != null) {
            chatMessageManager.sendMessage(msg);
        }
    }

    @Override
    public void changeMultiUserChatNickName() {
        if (chatMessageManager != null) {
            chatMessageManager.changeMultiUserChatNickName();
        }
    }

    @Override
    public void sendLocalMsgToChatroom(String msg) {
        if(chatMessageManager != null){
            chatMessageManager.sendLocalMsgToChatroom(msg);
        }
    }

    @Override
    public void sendLocalPublicChat(String msg) {
        if(chatMessageManager != null){
            chatMessageManager.sendLocalPublicChat(msg);
        }
    }


    @Override
    public void reJoinChatRoom(String type) {
    }

    @Override
    public void resetMultiUserChat(String enterType) {
        if (chatMessageManager != null) {
            chatMessageManager.resetMultiUserChat(enterType);
        }
    }

    @Override
    public void showBeautyPop() {
        // A new popup object is built on each call. While pushing, the listener hides the
        // presenter's content layer as the popup opens and shows it again when it closes; before
        // pushing it does the same to the preview layer.
        liveroomBeautyPopLogic = new LiveroomBeautyPopLogic(this, this, new LiveroomBeautyPopLogic.FunctionPopLinsener() {
            @Override
            public void showBeautyPop(boolean isShow) {
                // 推流中隐藏/显示直播内容层，未推流时隐藏/显示预览层
                if (mLivePusher.isPushing()) {
                    if (isShow) {
                        mContentPresentere.setContentRootViewState(View.GONE);
                    } else {
                        mContentPresentere.setContentRootViewState(View.VISIBLE);
                    }
                } else if (isShow) {
                    viewholder.preview_layout.setVisibility(View.GONE);
                } else {
                    viewholder.preview_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        liveroomBeautyPopLogic.showPopupWindow();
    }

    /**
     * Fixed two-page adapter; each page is a LivePushContentFragment that receives its position
     * under "pageIndex".
     */
    public class ChatAdapter extends FragmentPagerAdapter {
        public ChatAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment yet for that
            // position, so a restored fragment skips this method.
            Bundle bundle = new Bundle();
            bundle.putInt("pageIndex", position);
            LivePushContentFragment liveroomContentFragment = LivePushContentFragment.getInstant(bundle);
            return liveroomContentFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The presenter is taken when the adapter builds or restores page 1. Until then
            // mContentPresentere is null, which is why most callbacks check it before
            // forwarding.
            Object item = super.instantiateItem(container, position);
            if (position == 1 && item instanceof LivePushContentFragment) {
                mContentPresentere = ((LivePushContentFragment) item).gettPresenter();
                // Gives the presenter this activity as its callback target, so the presenter and
                // activity refer to each other from here on.
                mContentPresentere.setILivePushActivity(LivePushActivity.this);
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /***********************************VideoControll管理**************************************/

    @Override
    public void changeStealthToOnline() {
        /**无实际内容**/
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so the handler does not consume messages; only Runnables are posted to
        // mHandler.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the presenter first, and only if it does not handle it is the exit
        // confirmation shown. Every key returns false here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!mContentPresentere.onKeyDown(keyCode, event)){
                exitConfirmTip();
            }
        }
        return false;
    }

    private void exitConfirmTip(){
        // While pushing, the screen closes only after the user confirms; otherwise it closes at
        // once. Both paths clear the pushing flag before finish.
        if (mLivePusher.isPushing()) {
            MyDialog.getInstance().getAlertDialog(this, getString(R.string.pushlive_finish_title), getString(R.string.pushlive_finish_content), null, true, new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                    if (isSuccess) {
                        ConstantUtil.ISPUSHING = false;
                        finish();
                    }
                }
            });
        } else {
            ConstantUtil.ISPUSHING = false;
            finish();
        }
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // Codes -1301, -1307, -1308, -1309, 1102 and 3005 show the loading overlay, and 1002 hides
        // it and applies the beauty settings. 1008 also applies them, ignoring any exception, and
        // every other code has no effect.
        if (event < 0 && event == -1301) {
            loadingLayoutController(true);
        }

        if (event == 1008) {
            try {
                initBeautyParams();
            } catch (Exception e) {
            }
        }

        if (event == 1002) {
            loadingLayoutController(false);
            initBeautyParams();
        } else if (event == -1307) {
            loadingLayoutController(true);
        } else if (event == 1103) {
        } else if (event == -1309) {
            loadingLayoutController(true);
        } else if (event == -1308) {
            loadingLayoutController(true);
        } else if (event == 1005 || event == 1006 || event == 1101) {
        } else if (event == 1102) {
            loadingLayoutController(true);
        } else if (event == 3005) {
            loadingLayoutController(true);
        }
    }

    /**
     *初始化美颜相关滑杆参数范围
     */
    private void initBeautyParams() {
        // Four beauty calls, one per setting, each passing -1 for the arguments that type ignores.
        // The values come from BeautyParameterModel keyed by the slider and radio view ids, and
        // the filter value is cast to int.
        beauty(1 , BeautyParameterModel.getValue(LivePushActivity.this,R.id.beauty_box_exposure_level), -1.0f, -1.0f, -1);
        beauty(2 , -1.0f, BeautyParameterModel.getValue(LivePushActivity.this,R.id.beauty_box_blur_level), -1.0f, -1);
        beauty(3 , -1.0f, -1.0f, BeautyParameterModel.getValue(LivePushActivity.this,R.id.beauty_box_color_level), -1);
        beauty(4 , -1.0f, -1.0f, -1.0f, (int) BeautyParameterModel.getValue(LivePushActivity.this,R.id.beauty_radio_beauty_filter));
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    //控制摄像头黑屏提示
    private void loadingLayoutController(boolean isShow) {
        // The overlay covers the video area while the pusher reports the codes listed in
        // onPushEvent.
        if (isShow) {
            viewholder.loading_layout.setVisibility(View.VISIBLE);
        } else {
            viewholder.loading_layout.setVisibility(View.GONE);
        }
    }

    /*****************************网络相关、openfire相关**************************************/


    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        if(mContentPresentere != null){
            mContentPresentere.onKeyboardHeightChanged(height, orientation);
        }
    }

    @Override
    public void snedExitRoomPresence(Intent intent) {
        // from must not be null, since it is split before the empty check below. Splitting with
        // limit -1 keeps trailing empty parts.
        String from = intent.getStringExtra("from");
        String[] kickIDs = from.split("@userid", -1);
        if (kickIDs != null && kickIDs.length >= 2 && mLoginEntity != null) {
            if (mLoginEntity.userid.equals(kickIDs[1]) && chatroomRsEntity != null && !TextUtils.isEmpty(from) && chatroomRsEntity.roomid.equals(from.split("@conference.")[0])) {
                finish();
            }
        }
    }

    @Override
    public void chatRoomDialog(String[] mChatroomDialogBodys) {
        // The first two parts become the dialog's texts and any further parts are ignored; the
        // dialog's callback does nothing.
        if (mChatroomDialogBodys.length >= 2) {
            if(mMyDialog != null){
                mMyDialog.getAlertDialog(LivePushActivity.this, true, mChatroomDialogBodys[0], mChatroomDialogBodys[1], getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
                    @Override
                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                    }
                });
            }
        }
    }

    @Override
    public void chatRoomMessageNotice(String chatroomid, String privateMessagePoint) {
        // Only a notice for the current room with a non-empty point is echoed locally, and it
        // assumes chatMessageManager exists by then.
        if(chatroomRsEntity != null && !TextUtils.isEmpty(chatroomid) && chatroomid.equals(chatroomRsEntity.roomid)){
            if(!TextUtils.isEmpty(privateMessagePoint)){
                chatMessageManager.sendLocalMsgToChatroom(privateMessagePoint);
            }
        }
    }

    @Override
    public void phoneState(TelephonyManager tm) {
        /**无实际内容**/
    }

    @Override
    public void actionScreenNO() {
        /**无实际内容**/
    }

    @Override
    public void changeNetSuccess() {
        // A restored network rejoins with type "3", while the server shutdown callback below
        // rejoins with type "2"; both are ignored before the chat manager exists.
        if(chatMessageManager != null){
            chatMessageManager.reJoinChatRoom("3");
        }
    }

    @Override
    public void systemShutOpenfire() {
        if(chatMessageManager != null){
            chatMessageManager.reJoinChatRoom("2");
        }
    }

    /***********************************生命周期**************************************/

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pushing flag, then shuts down the presenter, camera preview, pusher, preview
        // view, chat manager and keyboard watcher, and finally unregisters the receiver registered
        // in onCreate.
        ConstantUtil.ISPUSHING = false;
        mContentPresentere.onDestroy();
        mLivePusher.stopCameraPreview(true);
        mLivePusher.stopPusher();
        if(viewholder.push_main_videoview != null){
            viewholder.push_main_videoview.onDestroy();
        }

        if(chatMessageManager != null){
            chatMessageManager.onDestory();
        }
        if(keyboardHeightProvider != null){
            keyboardHeightProvider.dismiss();
        }
        unregisterReceiver(netConnectivityChangeReceiver);
    }


    /**
     * Returns the same renderer instance as getFURenderer.
     */
    @Override
    public FURenderer geFURenderer() {
        return mFURenderer;
    }

    /**
     * Tells the frame callback to create the renderer's surface on the first frame, both after
     * creation and after each texture teardown.
     */
    private boolean mOnFirstCreate = true;
    private void initShapeFace() {
        // The renderer takes input texture type 0 and is built without its own EGL context and
        // without reading images back. Its tracking-status listener posts an empty runnable to the
        // UI thread.
        mFURenderer = new FURenderer.Builder(this)
                .inputTextureType(0)
                .createEGLContext(false)
                .needReadBackImage(false)
                .setNeedFaceBeauty(true)
                .setOnTrackingStatusChangedListener(new FURenderer.OnTrackingStatusChangedListener() {
                    @Override
                    public void onTrackingStatusChanged(final int status) {
                        LivePushActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }).build();


        // The pusher hands each camera texture to this callback and pushes the texture id it
        // returns, so every frame is drawn through mFURenderer.
        mLivePusher.setVideoProcessListener(new TXLivePusher.VideoCustomProcessListener() {
            @Override
            public int onTextureCustomProcess(int textureId, int width, int height) {
                // Surface setup happens lazily inside the frame callback rather than in onCreate.
                if (mOnFirstCreate) {
                    mFURenderer.onSurfaceCreated();
                    mOnFirstCreate = false;
                }
                //将textureId 传给 faceunity 进行处理
                int texId = mFURenderer.onDrawFrame(textureId, width, height);
                return texId;
            }

            @Override
            public void onDetectFacePoints(float[] floats) {

            }

            @Override
            public void onTextureDestoryed() {
                // Releases the renderer's surface and re-arms mOnFirstCreate, so the next frame
                // sets it up again.
                mFURenderer.onSurfaceDestroyed();
                mOnFirstCreate = true;
            }
        });

    }
}
