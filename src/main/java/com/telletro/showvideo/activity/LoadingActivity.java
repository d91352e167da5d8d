/*
 * Runs the splash screen: after storage and phone-state permissions are granted (or at once below
 * Android M), it opens the local database, writes default preference flags, and sends a
 * login-validation request for any stored account. Network replies and timer steps all come back
 * through one Handler built on the main thread, keyed by message code. The same Handler drives a
 * once-per-second skip countdown that opens GroupFragmentMainActivity when it reaches zero. The
 * isExit flag stops that launch when the user already left through the skip label, the splash
 * image link, or destruction. A valid session is reported to the main screen by polling until that
 * screen's static callback exists.
 */
package com.telletro.showvideo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.snail.antifake.UyiPhoneInfo;
import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataRetentLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAGHistoryMessageLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.RequestPermissionUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.StatusBarUtils;
import com.telletro.showvideo.util.UpdateVersion;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.umeng.message.PushAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class LoadingActivity extends MyAcitvity {
    private MyDialog mMyDialog;
    private LoginEntity mLoginEntity;
    private FriendInfoService friendInfoService;
    private LoginService loginService;
    /**
     * Set once the screen has been left (skip tap, image link tap, or onDestroy), so the
     * countdown's zero step does not start the main screen a second time.
     */
    private boolean isExit = false;

    /**
     * Request code for the app settings page opened from the denied-permission dialog;
     * onActivityResult matches it to ask for the permissions again.
     */
    private static final int REQUEST_CODE_SETTING = 1;
    /**
     * HttpMessage is given this handler with 10037 or 10097 as the message code, and its replies
     * land here; codes 1, 2 and 3 are local steps posted by this activity itself.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Countdown tick. Example with loaidng_time 3: it shows 3 and re-posts after one
                // second with 2, then 1, then 0; at 0 the label shows 1 and the main screen opens,
                // about three seconds after the first tick. A negative value matches neither
                // branch, so no further tick is posted.
                case 1:
                    if (loaidng_time > 0) {
                        if (time_tv != null) {
                            time_tv.setText(getString(R.string.skip_tip, loaidng_time));
                            loaidng_time--;
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }else if (loaidng_time == 0){
                        // Skipped when the user already left by the skip label, the image link or
                        // destruction, so the main screen is not launched twice.
                        if (!isExit) {
                            if (time_tv != null) {
                                time_tv.setText(getString(R.string.skip_tip, loaidng_time + 1));
                            }
                            startActivity(new Intent(LoadingActivity.this, GroupFragmentMainActivity.class));
                            LoadingActivity.this.finish();
                        }
                    }
                    break;
                // Reply to validateLoginRq. A null payload falls back to a full login in the
                // background.
                case 10037:
                    ValidateLoginRs mValidateLoginRs = msg.getData().getParcelable("result");
                    if (mValidateLoginRs == null) {
                        new UserLoginLogic().execute(mLoginEntity);
                    } else {
                        // A result of "0" counts as a still-valid session: the main screen is told
                        // through step 3 instead of logging in again.
                        if ("0".equals(mValidateLoginRs.result)) {
                            handler.sendEmptyMessage(3);
                        } else if ("1".equals(mValidateLoginRs.result)) {
                            //黑名单
                            if (mValidateLoginRs.key != null && !TextUtils.isEmpty(mValidateLoginRs.key.isblack)) {
                                // A blacklisted account is shown the server's message, and the app
                                // exits one second later through step 2; the break skips the key
                                // checks below.
                                if ("1".equals(mValidateLoginRs.key.isblack)) {//1是黑名单
                                    mMyDialog.getToast(LoadingActivity.this, mValidateLoginRs.key.isblackdes);
                                    handler.sendEmptyMessageDelayed(2, 1000);
                                    break;
                                }
                            }
                            // With result "1" and no key, nothing further happens. Otherwise
                            // isexitlogin "2" hands off to startChangeAccount, type "1" shows the
                            // server text and closes any progress dialog, and any other key
                            // triggers a full login.
                            if (mValidateLoginRs.key != null) {
                                if ("2".equals(mValidateLoginRs.key.isexitlogin)) {//2互踢
                                    startChangeAccount(LoadingActivity.this, mLoginEntity);
                                } else if ("1".equals(mValidateLoginRs.key.type)) {
                                    mMyDialog.getToast(LoadingActivity.this, mValidateLoginRs.key.des);
                                    mMyDialog.closeProgressDialog(null);
                                } else {
                                    new UserLoginLogic().execute(mLoginEntity);
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    // exitApp runs on a new thread rather than on the handler's thread.
                    new Thread() {
                        public void run() {
                            CommonData.exitApp(LoadingActivity.this);
                        }
                    }.start();
                    break;
                case 3:
                    //等待主界面回调就绪后通知
                    if (GroupFragmentMainActivity.mCallback != null) {
                        GroupFragmentMainActivity.mCallback.commonCallback(true, "3", null);
                    } else {
                        handler.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
                // Reply to getUserinfo, which UserLoginLogic calls. Only result "1" with at least
                // one entry is used; the first entry is merged with the stored credentials and
                // saved as the login record.
                case 10097:
                    GetUserInfoRs userInfoRs = msg.getData().getParcelable("result");
                    if (userInfoRs != null) {
                        if ("1".equals(userInfoRs.result)) {
                            // Credentials stay empty strings when there is no stored account or
                            // its userid is blank, and are passed to userTransform as they are.
                            String userid = "";
                            String password = "";
                            if (mLoginEntity != null) {
                                if (!KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
                                    userid = mLoginEntity.userid;
                                    password = mLoginEntity.password;
                                }
                            }
                            if (userInfoRs.list.size() > 0) {
                                UserInfoRsEntity mUserInfoRsEntity = userInfoRs.list.get(0);
                                LoginEntity loginEntity = CommonData.getInstance().userTransform(mUserInfoRsEntity, userid, password);
                                // The newly saved entity, not mLoginEntity, is what the AG history
                                // handling below receives; mLoginEntity itself is not replaced.
                                loginService.saveOrUpdateLoginInfo(loginEntity);
                                MyApplicationProxy.getInstance().setGetUserInfo(true);
                                //历史AG消息
                                UyiAGHistoryMessageLogic.getIntance().handleAGHistoryMessage(LoadingActivity.this, loginEntity, null);
                            }
                        }
                    }
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which a
            // plain Handler leaves empty.
            return false;
        }
    });
    private SharePreferenceSave mSave;
    private Intent mRetentionIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // Below Android M the base data loads at once; from M on it loads only from the permission
        // grant callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        } else {
            initBaseData();
        }
    }

    /**
     * Granting runs initBaseData; the denied dialog's positive button opens this app's settings
     * page and its negative button closes the splash screen. onActivityResult also calls this
     * again after the user returns from settings.
     */
    public void requestPermission() {
        RequestPermissionUtil
                .with(this)
                .permission(new UyiLiveInterface.PermissionFilter() {
                    @Override
                    public String[] filter() {
                        // From Android Q on, phone state is not requested; M through P also ask
                        // for READ_PHONE_STATE. The empty array is only for versions below M,
                        // which onCreate does not route here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            return new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            };
                        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            return new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE
                            };
                        }else {
                            return new String[]{};
                        }
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        initBaseData();
                    }
                })
                .setPositiveBtCallBackForDenied(new UyiLiveInterface.PositiveBtFromDeniedDialog() {
                    @Override
                    public void onAction() {
                        AndPermission.with(LoadingActivity.this)
                                .runtime()
                                .setting()
                                .start(REQUEST_CODE_SETTING);
                    }
                })
                .setNegativeBtCallBackForDenied(new UyiLiveInterface.NegativeBtFromDeniedDialog() {
                    @Override
                    public void onAction() {
                        LoadingActivity.this.finish();
                    }
                })
                .start();
    }

    /**
     * Order matters: changeBackGroundImg sets time_tv and loaidng_time before step 1 is posted
     * further down, and the database must be open before the stored login entity is read.
     */
    private void initBaseData() {
        changeBackGroundImg();
        loginService = new LoginService();
        friendInfoService = new FriendInfoService();
        mSave = SharePreferenceSave.getInstance(LoadingActivity.this);
        mMyDialog = MyDialog.getInstance();
        // When the database fails to open, the activity is already finishing, yet the push,
        // retention upload, countdown and HMS steps after this block still run.
        if (initDB()) {
            //礼物,房间设置的特效，广播状态的存储
            String mRoomSettingStatus = mSave.getParameterSharePreference("roomgiftspecial");
            // Each preference in this block is written only when it is absent or empty, so a value
            // already stored is never overwritten.
            if (KOStringUtil.getInstance().isNull(mRoomSettingStatus)) {//如果为空
                mSave.saveOnlyParameters("roomgiftspecial", "0");//关闭
            }
            String mGiftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");
            if (KOStringUtil.getInstance().isNull(mGiftSpecialEffect)) {//如果为空
                mSave.saveOnlyParameters("giftSpecialEffect", "1");//开启
            }
            //是否保存个人消息记录
            String mPeronMessageShow = mSave.getParameterSharePreference("savepersionmessages");
            if (KOStringUtil.getInstance().isNull(mPeronMessageShow)) {//如果为空
                mSave.saveOnlyParameters("savepersionmessages", "1");//开启
            }

            //是否保存个人通知记录
            String mPersonNotice = mSave.getParameterSharePreference("savepersonnotice");
            if (KOStringUtil.getInstance().isNull(mPersonNotice)) {//如果为空
                mSave.saveOnlyParameters("savepersonnotice", "1");//开启
            }

            //是否保存个AG记录
            String mAGGroup = mSave.getParameterSharePreference("saveaggroup");
            if (KOStringUtil.getInstance().isNull(mAGGroup)) {//如果为空
                mSave.saveOnlyParameters("saveaggroup", "1");//开启
            }

            //是否保存系统通知记录
            String mSystemNotice = mSave.getParameterSharePreference("savesystemnotice");
            if (KOStringUtil.getInstance().isNull(mSystemNotice)) {//如果为空
                mSave.saveOnlyParameters("savesystemnotice", "1");//开启
            }

            //礼物是否进行广播
            String mGSendbroadcast = mSave.getParameterSharePreference("giftissendbroadcast");
            if (KOStringUtil.getInstance().isNull(mGSendbroadcast)) {//如果为空
                mSave.saveOnlyParameters("giftissendbroadcast", "1");//开启
            }

            /**获取当前App版本*/
            UpdataVersionLogic.mCurrentVersion = new UpdateVersion(this).getVersionName();
            // May be null when no account is stored; validateLoginRq then sends nothing, so
            // neither a full login nor step 3 happens, and the gift list task receives null.
            mLoginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
            //验证登录初始化信息
            validateLoginRq();
            //请求数据拉取所有的礼物
            new UyiRequestGiftList(this).execute(mLoginEntity);
        }
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        UpdataRetentLogic updataRetentLogic = new UpdataRetentLogic(this);
        updataRetentLogic.uploadData();


        // Starts the countdown at once; each tick re-posts itself after one second.
        handler.sendEmptyMessage(1);
        // 建立HMS服务连接
        HMSAgent.connect(this, new ConnectHandler() {

            @Override
            public void onConnect(int rst) {
                // The connection result is only logged; nothing else waits on it.
                Log.i("MyApplicationProxy", "HMS connect end:" + rst);
            }
        });
    }


    /**
     * Called on the AsyncTask worker thread from UserLoginLogic; HttpMessage delivers the reply to
     * the handler as 10097. Nothing is sent without a stored userid.
     */
    private void getUserinfo(LoginEntity loginEntity) {
        if (loginEntity != null) {
            if (!KOStringUtil.getInstance().isNull(loginEntity.userid)) {
                GetUserInfoRq userInfoRq = new GetUserInfoRq();
                userInfoRq.userid = loginEntity.userid;
                userInfoRq.friendid = "-1";
                userInfoRq.type = "1";
                userInfoRq.version = UpdataVersionLogic.mCurrentVersion;
                userInfoRq.channelID = LocalInformation.getChannelId(this);
                new HttpMessage(handler, 10097, userInfoRq);
            }
        }

    }

    /**
     * Opens the database helper and keeps it in the static DB_CommonData.myDB. On any exception it
     * finishes the activity, shows a toast and returns false, so initBaseData skips every step
     * that needs the database.
     */
    private boolean initDB() {
        boolean b = false;
        try {
            DB_CommonData.myDB = MyDbHelper.getInstance(this);
            DB_CommonData.myDB.open();
            b = true;
        } catch (Exception e) {
            finish();
            MyDialog.getInstance().getToast(this, "数据初始化失败，请重新启动软件！");
            e.printStackTrace();
        }
        return b;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps a countdown tick that is still pending from opening the main screen after this
        // activity is gone.
        isExit = true;
    }

    /**
     * Needs a stored entity with a non-empty userid. It gathers device identifiers, the app
     * version, the channel and the stored password, then posts the request; the reply arrives as
     * 10037.
     */
    private void validateLoginRq() {
        if (mLoginEntity != null) {
            if (!TextUtils.isEmpty(mLoginEntity.userid)) {
                PhoneInformationUtil mPhoneInformationUtil = PhoneInformationUtil.getInstance(this);
                ValidateLoginRq mValidateLoginRq = new ValidateLoginRq();
                mValidateLoginRq.userid = mLoginEntity.userid;
                mValidateLoginRq.deviceid = LocalInformation.getUdid(LoadingActivity.this);
                mValidateLoginRq.etype = "1";
                mValidateLoginRq.imei = mPhoneInformationUtil.getIMEI();
                mValidateLoginRq.imsi = mPhoneInformationUtil.getIMSI();
                mValidateLoginRq.version = UpdataVersionLogic.mCurrentVersion;
                mValidateLoginRq.channelID = LocalInformation.getChannelId(this);
                mValidateLoginRq.password = mLoginEntity.password;
                mValidateLoginRq.pbrand = mPhoneInformationUtil.getPhoneBaseInfo();
                mValidateLoginRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(this);
                new HttpMessage(handler, 10037, mValidateLoginRq);
            }
        }
    }

    /**
     * Full login, used when validation returns no payload or a key that no other branch handles.
     */
    class UserLoginLogic extends AsyncTask<LoginEntity, Void, String> {

        @Override
        protected String doInBackground(LoginEntity... params) {
            String netState = null;
            LoginEntity loginEntity = params[0];
            if (loginEntity != null) {
                netState = RqLogic.getInstance().sendLogin(getApplicationContext(), loginEntity.userid, loginEntity.password);
                getUserinfo(loginEntity);
            }
            return netState;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void onPostExecute(String result) {
            if (result != null) {
                if (result == "login_ok") {
                    if (XmppManager.getInstance().getConnection() != null && XmppManager.getInstance().getConnection()
                            .isAuthenticated()) {
                    }
                } else if (result.equals("login_fail")) {
                }
                super.onPostExecute(result);
            }
        }
    }

    // 加载页图片、跳转链接与跳过倒计时
    private void changeBackGroundImg() {
        getWindow();
        // All three values are read from the "local_baseinfo" preferences with an empty default,
        // so without stored values the image has no link and the countdown label is not
        // configured.
        final String loading_img = LocalInformation.getSP(this, "local_baseinfo", "key_loading_img", "");
        final String loading_url = LocalInformation.getSP(this, "local_baseinfo", "key_loading_url", "");
        String time = LocalInformation.getSP(this, "local_baseinfo", "key_loading_time", "");
        ImageView modify_iv = findViewById(R.id.modify_iv);
        // Tapping the image opens the link in UyiWebPageActivity and passes along the main
        // screen's class name. It sets isExit first, so the countdown cannot also start the main
        // screen.
        if (!TextUtils.isEmpty(loading_url)) {
            modify_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isExit = true;
                    Intent intent = new Intent(LoadingActivity.this, UyiWebPageActivity.class);
                    intent.putExtra("url", loading_url);
                    intent.putExtra("classname", GroupFragmentMainActivity.class.getName());
                    startActivity(intent);
                    finish();
                }
            });
        }
        if (!TextUtils.isEmpty(loading_img)) {
            // Loaded with the application context, so the Glide request is not bound to this
            // activity's lifecycle.
            Glide.with(MyApplicationProxy.getInstance().getApplication()).load(loading_img).into(modify_iv);
        }
        time_tv = findViewById(R.id.time_tv);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) time_tv.getLayoutParams();
        if (lp != null) {
            // The top margin is 12dp plus the status-bar height and the right margin is 12dp. For
            // example, on a 3x screen with a 72px status bar, the top margin is 36 + 72 = 108
            // pixels.
            lp.setMargins(0, DipUtils.dip2px(LoadingActivity.this, 12) + StatusBarUtils.getStatusBarHeight
                    (LoadingActivity.this), DipUtils.dip2px(LoadingActivity.this, 12), 0);
            time_tv.setLayoutParams(lp);
        }
        // Only a numeric time makes the label visible and clickable; otherwise loaidng_time stays
        // 0 and the first tick goes straight to the main screen.
        if (!TextUtils.isEmpty(time) && CommonData.isNumeric(time)) {
            loaidng_time = Integer.valueOf(time);
            time_tv.setVisibility(View.VISIBLE);
            time_tv.setText(getString(R.string.skip_tip, loaidng_time));
            time_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same guard as the countdown's zero step, so between them the skip tap and
                    // the timer launch the main screen only once.
                    if (!isExit) {
                        isExit = true;
                        startActivity(new Intent(LoadingActivity.this, GroupFragmentMainActivity.class));
                        LoadingActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * Seconds left on the countdown. The default of 0 means no wait.
     */
    private int loaidng_time = 0;
    private TextView time_tv;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the return from the settings page opened by the denied dialog is handled; it
        // requests the permissions again.
        switch (requestCode) {
            case REQUEST_CODE_SETTING: {
                requestPermission();
                break;
            }
        }
    }
}
