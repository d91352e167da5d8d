/*
 * Hosts the phone-login screen: it adds a LoginFragment under R.id.login_layout, passing it the
 * entertype extra and the shared dialog helper, and shows a back button in the top bar.
 * Progress-dialog calls go through a Handler built on the main thread, which hides the keyboard
 * before showing the dialog. Result code 100 stores the fragment's phone number as the last login
 * and closes the screen; other results go to UMShareAPI.
 */
package com.telletro.showvideo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.fragment.LoginFragment;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.RequestPermissionUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.permission.AndPermission;

public class LoginActivity extends MyMainAcitvity {
    // 顶部文本控件
    private TextView topTitle;
    // 左按钮
    private Button left_btn;
    private LoginFragment loginFragment;
    /**
     * Starts as "1" and is replaced by the "entertype" extra whenever extras exist, still "1" if
     * that key is missing; "2" changes the top title.
     */
    private String mEnterType = "1";//0转制跳转过来，1是普通进入，2添加侧拉，2这里不会重新进入这个界面的
    private MyDialog mMyDialog;

    /**
     * Message 1 hides the soft keyboard using left_btn's window token, then shows the progress
     * dialog; message 2 closes the dialog. left_btn is assigned in topInit during onCreate, so it
     * exists before either message can be posted.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(left_btn.getWindowToken(), 0);
                    mMyDialog.getProgressDialog(LoginActivity.this, null);
                    break;
                case 2:
                    mMyDialog.closeProgressDialog(null);
                    break;
            }
            return false;
        }
    });

    /** 创建帧Frament */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsMeinterface(false);
        mMyDialog = MyDialog.getInstance();
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mEnterType = mBundle.getString("entertype", "1");
        }
        setContentView(R.layout.activity_login);
        init();
        // Phone-state permission is requested only on Android M through P.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestPermission();
        }
    }

    /**
     * Only the denied dialog's positive button has a callback. It opens the settings page with
     * request code 0, and onActivityResult passes that return to UMShareAPI unless the result code
     * is 100.
     */
    public void requestPermission() {
        RequestPermissionUtil
                .with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .setPositiveBtCallBackForDenied(new UyiLiveInterface.PositiveBtFromDeniedDialog() {
                    @Override
                    public void onAction() {
                        AndPermission.with(LoginActivity.this)
                                .runtime()
                                .setting()
                                .start(0);
                    }
                })
                .start();
    }

    /** 初始化 onCreate */
    private void init() {
        topInit();
        // Added once during onCreate, after mEnterType has been read from the extras.
        loginFragment = new LoginFragment(mEnterType, mMyDialog);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.login_layout, loginFragment, LoginFragment.class.getName())
                .commit();
    }

    /** 顶部设置 */
    public void topInit() {
        // 顶部文本
        topTitle = findViewById(R.id.topTitle);
        topTitle.setText(getString(R.string.login_by_phone));
        // 设置字体加粗
        topTitle.getPaint().setFakeBoldText(true);
        // 左边按钮

        left_btn = findViewById(R.id.left_btn);
        // 左边按钮可见性
        left_btn.setVisibility(View.VISIBLE);
        // 左边按钮背景
        left_btn.setBackgroundResource(R.drawable.top_btn_back);
        // 左边按钮监听器
        left_btn.setOnClickListener(this);
        if ("2".equals(mEnterType)) {//抽屉登录必须要提示文字改变
            topTitle.setText(getString(R.string.userinfo_res_addaccountview));
        }
    }

    /**
     * Both methods only post to mHandler, so the dialog work runs on the main thread.
     */
    public void showProgressDialog() {
        mHandler.sendEmptyMessage(1);
    }

    public void closeProgressDialog() {
        mHandler.sendEmptyMessage(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 clears the stored userid, saves the fragment's phone number and records last login
        // type 1 before finishing.
        if (resultCode == 100) {
            if (loginFragment != null) {
                SharePreferenceSave.getInstance(this).saveOnlyParameters("login_userid", "");
                SharePreferenceSave.getInstance(this).saveOnlyParameters("login_phone_userid", loginFragment.getPhoneStr());
                SharePreferenceSave.getInstance(this).saveOnlyIntegerParameters("last_login_type", 1);
            }
            finish();
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        }
    }

    /*** 监听器 */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first. left_btn, whose listener is this activity, hides the keyboard
        // and closes the screen.
        switch (v.getId()) {
            case R.id.left_btn:
                SystemControllerUtil.getInstance(getApplicationContext()).shutdownKeybroad(left_btn);
                finish();
                break;
            default:
                break;
        }
    }
}
