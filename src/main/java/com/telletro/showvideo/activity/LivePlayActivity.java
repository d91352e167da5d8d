/*
 * Runs the viewer screen for one live room: it plays the room's video stream, decides through a
 * server check whether the user may enter, and then joins the room's group chat. Room data comes
 * from the launching Intent. A two-page view pager hosts LivePlayContentFragment pages, and page 1
 * supplies the presenter that most callbacks forward to. ChatMessageManager is created only after
 * entry is allowed, so chat calls made before that are ignored by their null checks. Player
 * listeners, the network receiver and phone-state callbacks switch the loading overlay and stop or
 * restart playback.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.beauty.FURenderer;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.callback.UyiIsEnterChatroomCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.fragment.LivePlayContentFragment;
import com.telletro.showvideo.function.logic.ChatMessageManager;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.popwindow.UyiRedEnvelopePopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.receiver.NetConnectivityChangeReceiver;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.KeyboardHeightObserver;
import com.telletro.showvideo.view.KeyboardHeightProvider;
import com.telletro.showvideo.view.UnregloginView;
import com.telletro.showvideo.viewholders.LivePLayActivityHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as the chat manager's callback, the presenter's host and the network receiver's listener,
 * so events from all three arrive here and are passed on to mContentPresentere or
 * chatMessageManager.
 */
public class LivePlayActivity extends UyiBaseActivity implements ChatMessageManager.ChatMsgManagerCallBack,Handler.Callback,UyiLiveInterface.ILivePushActivity,View.OnClickListener,KeyboardHeightObserver,UyiLiveInterface.INetConnectivityChangeReceiver {
    public static boolean isPressEnter = true;
    private ChatroomRsEntity mChatroomRsEntity;
    private LoginEntity mLoginEntity;
    private PhoneInformationUtil mPhoneUtil;
    private LivePlayContentPresenter mContentPresentere;
    private ChatAdapter chatAdapter;
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Built with this activity as its Callback. It is only used for postDelayed Runnables, which
     * run directly without going through handleMessage.
     */
    private Handler mHandler = new Handler(this);
    private ChatMessageManager chatMessageManager;
    private LivePLayActivityHolder viewHolder;
    private IsEnterChatroomEntity  enterChatroomEntity;
    /**
     * Registered in onCreate and unregistered in onDestroy; it reports network recovery through
     * changeNetSuccess.
     */
    private NetConnectivityChangeReceiver netConnectivityChangeReceiver = new NetConnectivityChangeReceiver(this);
    /**加载图片*/
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Built once in the constructor and shared by every image shown through mImageLoader.
     */
    protected DisplayImageOptions mOptions;
    //弹窗
    public MyDialog mMyDialog;
    private boolean isRunShowChatMessage = true;
    /**
     * Entry type read from the "type" extra, "-1" when absent. It is passed to the entry check and
     * forwarded if the room is handed to ChatroomActivity.
     */
    private String type = "-1";
    /**
     * States for loadingLayoutController: buffering, playing and ended or failed. onStop passes
     * the literal 0, which is VIDEOPLAY_ISPREPARE.
     */
    private final int VIDEOPLAY_ISPREPARE = 0;
    private final int VIDEOPLAY_ISPLAYING = 1;
    private final int VIDEOPLAY_FINISH = 2;
    /**
     * Images cache in memory and on disk and fall back to the same default background when empty,
     * loading or failed. RGB_565 uses 2 bytes per pixel instead of 4.
     */
    public LivePlayActivity() {
        final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        mOptions = builder
                .cacheInMemory()
                .cacheOnDisc()
                .showImageForEmptyUri(R.drawable.liveroom_default_bg)
                .showImageOnLoading(R.drawable.liveroom_default_bg)
                .showImageOnFail(R.drawable.liveroom_default_bg)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveplay);
        // The "chatroomRs" extra must be present; later code reads roomVedioLink, roomid and
        // usertalentlevel from it without a null check.
        Bundle extras = getIntent().getExtras();
        mChatroomRsEntity = (ChatroomRsEntity) extras.getParcelable("chatroomRs");
        type = extras.containsKey("type")?extras.getString("type"):"-1";
        // The holder must exist before initViewData, which sets listeners on its views and
        // attaches the login prompt.
        viewHolder = new LivePLayActivityHolder(this);
        mLoginEntity =  DB_CommonData.getLoginInfo(null);
        mMyDialog = MyDialog.getInstance();
        mPhoneUtil = PhoneInformationUtil.getInstance(this);
        // Resets the stored "BANCHATTIME" value to "0" each time the screen opens.
        SharePreferenceSave.getInstance(this).saveOnlyParameters("BANCHATTIME" ,"0");
        initViewData();
        isEnterRoomHandler();
        // From API 19 the status bar is made translucent, so the content is padded down by the
        // status bar height to keep it from sitting under the bar.
        if (Build.VERSION.SDK_INT>=19){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            viewHolder.content_layout.setPadding(0, mPhoneUtil.getStatusBarHeight(),0, 0);
        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CommonData.registerAppReceiver(this, netConnectivityChangeReceiver,netConnectivityChangeReceiver.getFilter());
        // Playback starts right away, in parallel with the room entry check started just above.
        viewHolder.play_main_videoview.toggleAspectRatio(1);
        viewHolder.play_main_videoview.setVideoPath(mChatroomRsEntity.roomVedioLink);
        viewHolder.play_main_videoview.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login is read again on every resume so that logging in from the prompt takes effect
        // here.
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        if (mLoginEntity !=null){
            // This check must run before the prompt is hidden below. A visible prompt with an
            // existing chat manager means the user came back logged in, so entry is checked again
            // with the new login.
            if (chatMessageManager!=null && viewHolder.mUnreglogin.getVisibility()==View.VISIBLE){
                isEnterRoomHandler();
            }
            //隐藏登录提示页面
            viewHolder.mUnreglogin.setVisibility(View.GONE);
        }else {
            //显示登录提示页面
            viewHolder.mUnreglogin.setVisibility(View.VISIBLE);
        }
        // Resumes the player; onStop may already have released it.
        viewHolder.play_main_videoview.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isBackground and isForegroundRuning come from the base class. When either reports true,
        // the overlay returns to its buffering state and the player is stopped and released.
        if(isBackground(this) || isForegroundRuning(this,this.getClass().getName())){
            loadingLayoutController(0);
            viewHolder.play_main_videoview.stopPlayback();
            viewHolder.play_main_videoview.stopBackgroundPlay();
            viewHolder.play_main_videoview.release(true);
            IjkMediaPlayer.native_profileEnd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and releasing the player run on a new thread, so onDestroy does not wait for
        // them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                viewHolder.play_main_videoview.stopPlayback();
                viewHolder.play_main_videoview.stopBackgroundPlay();
                viewHolder.play_main_videoview.release(true);
            }
        }).start();
        if (mContentPresentere!=null){
            // Sends "2" through the presenter's audience-count message while the activity closes.
            mContentPresentere.sendAudCountMessage("2");
        }
        //让ChatMessagemanager 做一些操作
        if (chatMessageManager!=null){
            chatMessageManager.onDestory();
        }
        if (keyboardHeightProvider!=null){
            keyboardHeightProvider.dismiss();
        }
        // Balances the registration made in onCreate.
        this.unregisterReceiver(netConnectivityChangeReceiver);
    }

    /**
     * 初始化默认数据
     * */
    private void initViewData(){
        // Completion and error are handled alike: the overlay shows the "living end" text and the
        // presenter is told that playback finished.
        viewHolder.play_main_videoview.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                loadingLayoutController(VIDEOPLAY_FINISH);
                mContentPresentere.finishPlayVideo();
            }
        });

        viewHolder.play_main_videoview.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Buffering end or the first rendered video or audio frame hides the overlay, and
                // buffering start shows it. Other info codes are ignored, and every code is
                // reported as handled.
                switch (what){
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                        loadingLayoutController(VIDEOPLAY_ISPLAYING);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        loadingLayoutController(VIDEOPLAY_ISPREPARE);
                        break;
                }
                return true;
            }
        });
        viewHolder.play_main_videoview.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                loadingLayoutController(VIDEOPLAY_FINISH);
                mContentPresentere.finishPlayVideo();
                return true;
            }
        });
        // The room cover is shown behind the loading overlay. A cached file is decoded directly,
        // and Glide loads it from the URL when there is no cache file or the file cannot be
        // opened.
        if (mChatroomRsEntity!=null){
            File cacheFile = CommonData.getCacheFile(mChatroomRsEntity.roomimage, this);
            if(cacheFile!=null){
                try {
                    viewHolder.chatroom_loading_imageview.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(cacheFile)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Glide.with(this).load(mChatroomRsEntity.roomimage).placeholder(R.drawable.chatroom_surface_default_bg).error(R.drawable.chatroom_surface_default_bg).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(viewHolder.chatroom_loading_imageview);
                }
            }else {
                Glide.with(this).load(mChatroomRsEntity.roomimage).placeholder(R.drawable.chatroom_surface_default_bg).error(R.drawable.chatroom_surface_default_bg).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(viewHolder.chatroom_loading_imageview);
            }
        }
        //主页面ViewPagerAdapter
        chatAdapter = new ChatAdapter(getSupportFragmentManager());
        viewHolder.viewPager.setAdapter(chatAdapter);
        // Opens on page 1, the page whose fragment binds mContentPresentere in
        // ChatAdapter.instantiateItem.
        viewHolder.viewPager.setCurrentItem(1);
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        keyboardHeightProvider.setKeyboardHeightObserver(this);
        // Keyboard height tracking starts 500 ms later, on a Handler tied to the calling thread's
        // Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        },500);

        // The login prompt view is built with the author's talent level and room id, attached to
        // the chatroom layout and left hidden until onResume finds no login.
        UnregloginView mUnregloginView = UnregloginView.getInstance(this,true);
        mUnregloginView.setAuthorTalentlevel(mChatroomRsEntity.usertalentlevel);
        mUnregloginView.setRoomId(mChatroomRsEntity.roomid);
        //加载 登录提示
        viewHolder.mUnreglogin = mUnregloginView.getUnregloginView();
        viewHolder.chatroom_layout.addView(viewHolder.mUnreglogin);
        viewHolder.mUnreglogin.setVisibility(View.GONE);

    }


    /**房间判断入口*/
    private void isEnterRoomHandler() {
        /**
         * 聊天室入口判断
         * */
        ChatroomUtil.getInstance(this, mChatroomRsEntity).setType(type).requestIsEnterChatroom(new UyiIsEnterChatroomCallBack() {
            @Override
            public void isEnterCallback(boolean isSuccess, String successDes, IsEnterChatroomEntity entity) {
                /**
                 * isSuccess true 关闭页面 并销毁资源  false 回调presenter中的resultOfIsCanEnterRoom 方法
                 * */
                String redEnvelopesMessage = getIntent()!=null?getIntent().getStringExtra("message"):"";
                // roomtype "1" is checked before isSuccess: such rooms are handed to
                // ChatroomActivity with the same type, room and red-envelope message, and this
                // screen closes.
                if ("1".equals(entity.roomtype)) {
                    Intent intent = new Intent(LivePlayActivity.this,ChatroomActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("chatroomRs", mChatroomRsEntity);
                    intent.putExtra("message", redEnvelopesMessage);
                    startActivity(intent);
                    finish();
                } else if(isSuccess){
                    // A true isSuccess means the user must not stay. The room is left through
                    // tichuChatroom, successDes is shown as a toast and the screen closes.
                    ChatroomUtil.getInstance(LivePlayActivity.this, mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);
                    mMyDialog.getToast(getApplicationContext(),successDes);
                    finish();
                }else{
                    // Entry is allowed. The entity is kept for the entry message that
                    // resuleOfCreateChattRoom and changeStealthToOnline build.
                    enterChatroomEntity =  entity;
                    initEnterRoomTip(entity);
                    if (mContentPresentere!=null){
                        mContentPresentere.resultOfIsCanEnterRoom(isSuccess,successDes,entity);
                        // A red-envelope message from the Intent is shown 800 ms later, and only
                        // if the presenter was already bound when this callback ran.
                        if (!TextUtils.isEmpty(redEnvelopesMessage)){
                            final String s = redEnvelopesMessage;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mContentPresentere.showKnockRedenvelopes(s,true);
                                }
                            },800);
                        }
                    }
                    // The chat manager exists only from this point on, so every null-checked chat
                    // call before this is ignored.
                    chatMessageManager = new ChatMessageManager(mChatroomRsEntity.roomid,LivePlayActivity.this,LivePlayActivity.this);
                    chatMessageManager.createMultiUserChat("1");
                }
            }
        });
    }
    @Override
    public void resuleOfCreateChattRoom(boolean isSuccess, String enterType) {
        // Acts only on a successful join of type "1": the presenter is told, and if
        // isNotifyLevelRole is true an entry message goes to the room.
        if (mContentPresentere!=null && isSuccess && "1".equals(enterType)){
            mContentPresentere.resuleOfCreateChattRoom(isSuccess,enterType);
            if (ChatroomUtil.getInstance(this, mChatroomRsEntity).isNotifyLevelRole() && !"2".equals(enterType)){

                String caraniminfo = null, guardanimiinfo = null, carcontent = null;
                if (enterChatroomEntity!=null){
                    //座驾入场动画
                    caraniminfo = enterChatroomEntity.caraniminfo;
                    //守护动画
                    guardanimiinfo = enterChatroomEntity.guardanimiinfo;
                    carcontent = enterChatroomEntity.carcontent;
                }

                //18-入场消息
                chatMessageManager.sendMessage("18@userid"+chatMessageManager.getNickName()+
                                "@userid"+ carcontent+
                                "@userid"+mLoginEntity.carimage+
                                "@userid"+ caraniminfo+
                                "@userid"+ guardanimiinfo);
            }
        }
        // A failed rejoin of type "2" is retried after 5000 ms on mHandler. Each retry that fails
        // with "2" again schedules one more.
        if (!isSuccess && "2".equals(enterType)){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chatMessageManager!=null){
                        chatMessageManager.reJoinChatRoom("2");
                    }
                }
            },5000);
        }
    }
    /**
     * 处理返回参数,进入房间失败提示
     * */
    private void initEnterRoomTip(IsEnterChatroomEntity entity){

        // An empty o_type or "1" needs no action. "2" shows o_content and closes the screen, "3"
        // is ignored, "4" only shows o_content, "5" opens an alert whose callback does nothing,
        // and "6" shows o_content and then ends the whole process with System.exit(0).
        if (!TextUtils.isEmpty(entity.o_type) && !"1".equals(entity.o_type)){
            if("2".equals(entity.o_type)){
                if (!TextUtils.isEmpty(entity.o_content)){
                    mMyDialog.getToast(this,entity.o_content);
                }
                finish();
            }else if ("3".equals(entity.o_type)){
                //不处理
            }else if("4".equals(entity.o_type)){
                if (!TextUtils.isEmpty(entity.o_content)){
                    mMyDialog.getToast(this,entity.o_content);
                }
            }else if("5".equals(entity.o_type)){
                mMyDialog.getAlertDialog(this, entity.o_title, entity.o_content, null, true, new UyiCommonCallBack() {
                    @Override
                    public void commonCallback(boolean isSuccess, String params_one, String params_two) {

                    }
                });
            }else if("6".equals(entity.o_type)){
                if (!TextUtils.isEmpty(entity.o_content)){
                    mMyDialog.getToast(this,entity.o_content);
                }
                System.exit(0);
            }
        }
    }
    /**
     * 错误信息，加载完成时，显示页面控制 0：初始化 1：加载完成 2：加载失败
     * */
    private void loadingLayoutController(int state){
        // Only VIDEOPLAY_FINISH touches the progress bar and hides it; the other two states leave
        // it as it is. Values other than 0, 1 and 2 change nothing.
        switch (state){
            case VIDEOPLAY_ISPREPARE:
                viewHolder.loading_layout.setVisibility(View.VISIBLE);
                viewHolder.chatroom_loading_imageview.setVisibility(View.VISIBLE);
                viewHolder.chatroom_loading_textview.setText("");
                break;
            case VIDEOPLAY_ISPLAYING:
                viewHolder.loading_layout.setVisibility(View.GONE);
                viewHolder.chatroom_loading_imageview.setVisibility(View.GONE);
                break;
            case VIDEOPLAY_FINISH:
                viewHolder.loading_layout.setVisibility(View.VISIBLE);
                viewHolder.chatroom_loading_imageview.setVisibility(View.VISIBLE);
                viewHolder.chatroom_loading_progressbar.setVisibility(View.GONE);
                viewHolder.chatroom_loading_textview.setText(getString(R.string.chatroom_res_living_end));
                break;
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.exit_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showKnockRedenvelopes(final String body, final boolean isSystemMessage) {
        // The work is posted to the UI thread, so callers on any thread can ask for the
        // red-envelope popup.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * 展示红包逻辑
                 * 1.判断是否登录
                 * 2.初始化红包窗口
                 * */
                if (mLoginEntity!=null){

                    UyiRedEnvelopePopLogic.getInstance(LivePlayActivity.this).setRoomId(mChatroomRsEntity.roomid).showPopupWindow(body, isSystemMessage, new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String params_one, String params_two) {
                            // For params_two "1", params_one is sent unchanged to the chat server
                            // and also shown locally. For "2" it is wrapped first, for example
                            // nick "Bo" and "x" give "0@useridBo@useridx". Other values do
                            // nothing.
                            if ("1".equals(params_two)) {

                                //发送消息到openfire
                                chatMessageManager.sendMessage(params_one);
                                //显示在自己的界面
                                chatMessageManager.sendLocalMsgToChatroom(params_one);

                            } else if("2".equals(params_two)){

                                //发送消息到openfire
                                String commandMsg = "0@userid" + chatMessageManager.getNickName() + "@userid" + params_one;
                                chatMessageManager.sendMessage(commandMsg);
                                //显示在自己的界面
                                chatMessageManager.sendLocalMsgToChatroom(commandMsg);
                            }
                        }
                    });

                }

            }
        });
    }

    /**
     * Shows the send-failure toast only when the dialog helper was obtained.
     */
    @Override
    public void sendMessageFail() {
        if (mMyDialog!=null){
            mMyDialog.getToast(this,getString(R.string.chatroom_res_sendmessagefail));
        }
    }

    /**
     * This and the presenter forwards below do nothing until page 1 has bound mContentPresentere.
     */
    @Override
    public void playGiftanimation(String body, JSONObject mJSONObject, Bitmap mBitmap, GoodsListRsEntity mGoodsListRsEntity, String url, String gid) {
        if (mContentPresentere!=null){
            mContentPresentere.playGiftanimation(body,mJSONObject,mBitmap,mGoodsListRsEntity,url,gid);
        }
    }

    @Override
    public void isShowPrivateChatRedDot(boolean isShow) {
        if (mContentPresentere!=null){
            mContentPresentere.isShowPrivateChatRedDot(isShow);
        }

    }

    @Override
    public void connectMircPkState(int code, Object object) {
        if (mContentPresentere!=null){
            mContentPresentere.connectMircPkState(code,object);
        }
    }

    /**
     * Returns an empty string until room entry has created the chat manager.
     */
    @Override
    public String getNickName() {
        return chatMessageManager!=null?chatMessageManager.getNickName():"";
    }

    /**
     * This and the chat-manager forwards below are ignored until isEnterRoomHandler has created
     * chatMessageManager.
     */
    @Override
    public void sendMessage(String message) {
        if (chatMessageManager!=null){
            chatMessageManager.sendMessage(message);
        }
    }

    @Override
    public void changeMultiUserChatNickName() {
        if (chatMessageManager!=null){
            chatMessageManager.changeMultiUserChatNickName();
        }
    }

    @Override
    public void sendLocalMsgToChatroom(String message) {
        if (chatMessageManager!=null){
            chatMessageManager.sendLocalMsgToChatroom(message);
        }
    }

    @Override
    public void sendLocalPublicChat(String message) {
        if (chatMessageManager!=null){
            chatMessageManager.sendLocalPublicChat(message);
        }
    }

    @Override
    public void resetMultiUserChat(String enterType) {
        if (chatMessageManager!=null){
            chatMessageManager.resetMultiUserChat(enterType);
        }
    }
    /**
     * Left empty; this viewer screen opens no beauty popup.
     */
    @Override
    public void showBeautyPop() {

    }
    @Override
    public void reJoinChatRoom(String flag) {
        if (chatMessageManager!=null){
            chatMessageManager.reJoinChatRoom(flag);
        }
    }

    @Override
    public void changeStealthToOnline() {
        // Acts only while the room connection is up. It renames the user in the group chat, calls
        // setPulicMessage with 100001 and then 100002, and sends the same five-field "18" entry
        // message as resuleOfCreateChattRoom.
        if (chatMessageManager!=null && chatMessageManager.roomIsInConnection()){
            //在线状态切换
            chatMessageManager.changeMultiUserChatNickName();
            chatMessageManager.setPulicMessage(100001);
            chatMessageManager.setPulicMessage(100002);
            String caraniminfo = null, guardanimiinfo = null, carcontent = null;
            if (enterChatroomEntity!=null){
                //座驾入场动画
                caraniminfo = enterChatroomEntity.caraniminfo;
                //守护动画
                guardanimiinfo = enterChatroomEntity.guardanimiinfo;
                carcontent = enterChatroomEntity.carcontent;
            }
            //18-入场消息
            chatMessageManager.sendMessage("18@userid"+chatMessageManager.getNickName()+
                    "@userid"+ carcontent+
                    "@userid"+mLoginEntity.carimage+
                    "@userid"+ caraniminfo+
                    "@userid"+ guardanimiinfo);

        }
    }
    /**
     * Returns null; this screen supplies no FURenderer.
     */
    @Override
    public FURenderer geFURenderer() {
        return null;
    }

    @Override
    public void setAwardBallonData(ArrayList<AboutBallon> blist) {
        if (mContentPresentere!=null){
            mContentPresentere.setAwardBallonData(blist);
        }
    }

    @Override
    public void setPublicMessageList(LinkedBlockingQueue<String> publicMessageQueue) {
        if (mContentPresentere!=null){
            mContentPresentere.setPublicMessageList(publicMessageQueue);
        }
    }

    @Override
    public void setPrivateMessageList(LinkedBlockingQueue<String> privateMessageQueue) {
        if (mContentPresentere!=null){
            mContentPresentere.setPrivateMessageList(privateMessageQueue);
        }
    }

    @Override
    public void messageFromOpenFire(int type, int partype, Object entity) {
        if (mContentPresentere!=null){
            mContentPresentere.messageFromOpenFire(type,partype,entity);
        }
    }

    @Override
    public void setPrivateMessageLogic(String body) {
        if (mContentPresentere!=null){
            mContentPresentere.setPrivateMessageLogic(body);
        }
    }
    /**
     * Both level getters read the presenter directly, with no null check.
     */
    @Override
    public String getD_CLevel() {
        return mContentPresentere.getD_CLevel();
    }

    @Override
    public String getD_BLevel() {
        return mContentPresentere.getD_BLevel();
    }
    /**
     * Never handles a message; mHandler is used only for posted Runnables.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The presenter sees every touch before normal dispatch; its result does not stop the
        // event.
        mContentPresentere.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private long firstBacckTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter gets first chance at each key. Unhandled Back presses must come within
        // 2000 ms to close: a press at t=10000 with firstBacckTime 0 shows the toast and stores
        // 10000, and a press at 11500 (1500 ms later) calls finish.
        if (!mContentPresentere.onKeyDown(keyCode,event)){
            if (keyCode == KeyEvent.KEYCODE_BACK){
                long nowTime = System.currentTimeMillis();
                if(nowTime - firstBacckTime > 2000){
                    firstBacckTime = nowTime;
                    mMyDialog.getToast(getApplicationContext(),getString(R.string.util_exit_chatroom));
                }else {
                    finish();
                }
            }
        }
        // Always returns false and never calls super.onKeyDown, whatever the presenter or the Back
        // logic did.
        return false;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
       mContentPresentere.onKeyboardHeightChanged(height,orientation);
    }

    /**离开房间消息*/
    @Override
    public void snedExitRoomPresence(Intent intent) {
        // With limit -1 the split keeps trailing empty parts, for example "A@useridB" gives
        // ["A","B"]. Element 1 must equal the logged-in user id, and the text before
        // "@conference." must equal this room's id, before the screen closes.
        String from = intent.getStringExtra("from");
        String[] kickIDs = from.split("@userid",-1);
        if (kickIDs!=null && kickIDs.length>=2){
            if (mLoginEntity!=null && mLoginEntity.userid.equals(kickIDs[1])){
                if (mChatroomRsEntity!=null && !TextUtils.isEmpty(from)){
                    String roomid = from.split("@conference.")[0];
                    if (mChatroomRsEntity.roomid.equals(roomid)){
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void chatRoomDialog(String[] mChatroomDialogBodys) {
        // Needs at least two elements; the first two are passed to the alert, and its callback
        // does nothing.
        if (mChatroomDialogBodys.length >=2 && mMyDialog!=null){
            mMyDialog.getAlertDialog(this, true, mChatroomDialogBodys[0], mChatroomDialogBodys[1], getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSuccess, String params_one, String params_two) {

                }
            });
        }
    }


    /**消息监听回调*/
    @Override
    public void chatRoomMessageNotice(String chatroom, String mMessage) {

        // Only notices for this room's id are shown, and only in the local chat list. This assumes
        // chatMessageManager has already been created.
        if (mChatroomRsEntity!=null && !TextUtils.isEmpty(chatroom) && chatroom.equals(mChatroomRsEntity.roomid)){
            if (!TextUtils.isEmpty(mMessage)){
                chatMessageManager.sendLocalMsgToChatroom(mMessage);
            }

        }
    }
    @Override
    public void phoneState(TelephonyManager tm) {
        // An incoming or active call stops and releases the player. Going back to idle does not
        // restart it here.
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                viewHolder.play_main_videoview.stopPlayback();
                viewHolder.play_main_videoview.stopBackgroundPlay();
                viewHolder.play_main_videoview.release(true);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                viewHolder.play_main_videoview.stopPlayback();
                viewHolder.play_main_videoview.stopBackgroundPlay();
                viewHolder.play_main_videoview.release(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void actionScreenNO() {
        // Restarts playback from the room's stream link in the same way as onCreate.
        viewHolder.play_main_videoview.toggleAspectRatio(1);
        viewHolder.play_main_videoview.setVideoPath(mChatroomRsEntity.roomVedioLink);
        viewHolder.play_main_videoview.start();
    }

    @Override
    public void changeNetSuccess() {
        // After the network returns, the chat rejoins with flag "3" and playback restarts from the
        // stream link.
        if (chatMessageManager!=null){
            chatMessageManager.reJoinChatRoom("3");
        }
        if (viewHolder.play_main_videoview!=null){
            viewHolder.play_main_videoview.toggleAspectRatio(1);
            viewHolder.play_main_videoview.setVideoPath(mChatroomRsEntity.roomVedioLink);
            viewHolder.play_main_videoview.start();
        }
    }

    @Override
    public void systemShutOpenfire() {
        // When the chat server connection is shut, the chat rejoins with flag "2", the same flag
        // resuleOfCreateChattRoom retries on failure.
        if (chatMessageManager!=null){
            chatMessageManager.reJoinChatRoom("2");
        }
    }

    /**
     * 主页面ViewPager适配器
     * */
    public  class ChatAdapter extends FragmentPagerAdapter {

        /**
         * Pages come from this activity's support fragment manager, which keeps created fragments
         * and reuses them on return.
         */
        public ChatAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Both pages use the same fragment type; they differ only in the "pageIndex" argument,
            // 0 or 1, next to the shared room data under "initinfo".
            Bundle bundle = new Bundle();
            bundle.putParcelable("initinfo", mChatroomRsEntity);
            bundle.putInt("pageIndex",position);
            LivePlayContentFragment livePlayContentFragment = LivePlayContentFragment.getInstant(bundle);
            return livePlayContentFragment;

        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only page 1 binds the presenter and registers this activity with it, whether the
            // page is built by getItem or restored. Many callbacks here reach mContentPresentere,
            // so they depend on this page having been created. Several of them check for null;
            // dispatchTouchEvent, onKeyDown, onKeyboardHeightChanged and the two level getters do
            // not.
            Object item = super.instantiateItem(container, position);
            if (position==1 && item instanceof LivePlayContentFragment){
                mContentPresentere = ((LivePlayContentFragment) item).gettPresenter();
                mContentPresentere.setILivePushActivity(LivePlayActivity.this);
            }
            return item;
        }
        /**
         * Fixed at two pages, so position 1, which binds the presenter, always exists.
         */
        @Override
        public int getCount() {
            return 2;
        }
    }

}
