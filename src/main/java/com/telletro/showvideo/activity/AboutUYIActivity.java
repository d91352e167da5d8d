/*
 * Shows the about screen: after the layout is set, topInit builds the title bar and version label
 * and centerInit wires the feedback, help, update and introduction rows. The activity registers
 * itself as click listener for every control, so onClick routes all taps by view id. Feedback
 * opens FeedbackActivity, help and introduction open UyiWebPageActivity with a url and title
 * extra, and the update row runs UpdataVersionLogic, on Android M and later only after the storage
 * permission group is granted.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.R;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.RequestPermissionUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 关于我型我秀页面
 */
public class AboutUYIActivity extends MyAcitvity {
    private TextView titleTextView;
    private Button leftBtn;
    private LinearLayout setting_feedback_layout;   //意见反馈
    private LinearLayout setting_userhelp_layout;   //用户帮助
    private LinearLayout setting_updateversion_layout;  //版本更新
    private LinearLayout setting_instruction_layout;    //产品介绍
    private TextView version_name_tv;   //当前版本号
    private ImageView newversion_imageview;     //有新版本提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_uyitv);
        // init must follow setContentView, because findViewById searches the inflated layout and
        // would return null before it.
        init();
    }

    public void init() {
        topInit();
        centerInit();
    }


    public void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.system_setting_pritero_about));
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);

        //当前版本
        version_name_tv = (TextView) findViewById(R.id.version_name_tv);
        // The label is the localized prefix followed by UpdataVersionLogic.mCurrentVersion, read
        // once when the screen is created.
        version_name_tv.setText(getString(R.string.system_setting_res_aboutversion) + UpdataVersionLogic.mCurrentVersion);
    }

    /**
     * 中间
     */
    private void centerInit() {

        setting_feedback_layout = (LinearLayout) findViewById(R.id.setting_feedback_layout);
        setting_feedback_layout.setOnClickListener(this);

        setting_userhelp_layout = (LinearLayout) findViewById(R.id.setting_userhelp_layout);
        setting_userhelp_layout.setOnClickListener(this);

        setting_updateversion_layout = (LinearLayout) findViewById(R.id.setting_updateversion_layout);
        setting_updateversion_layout.setOnClickListener(this);

        newversion_imageview = (ImageView) findViewById(R.id.newversion_imageview);
        // The new-version badge reflects isNewVersion only as it was at creation; it is not
        // refreshed while the screen stays open.
        if(UpdataVersionLogic.isNewVersion) {
            newversion_imageview.setVisibility(View.VISIBLE);
        }else {
            newversion_imageview.setVisibility(View.GONE);
        }

        setting_instruction_layout = (LinearLayout) findViewById(R.id.setting_instruction_layout);
        setting_instruction_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handling runs first for every click, before the id switch below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.leftBtn:
                // The back button in the title bar simply closes this screen.
                finish();
                break;
            case R.id.setting_feedback_layout:
                Intent intentFee = new Intent(AboutUYIActivity.this, FeedbackActivity.class);
                startActivity(intentFee);
                break;
            case R.id.setting_userhelp_layout:
                Intent intentHelp = new Intent(AboutUYIActivity.this,UyiWebPageActivity.class);
                // The destination page is passed under the key url and the page title under title;
                // the introduction row uses the same keys.
                intentHelp.putExtra("url", ConstantUtil.PAGE_HELP_FOR_USE);
                intentHelp.putExtra("title", getString(R.string.system_setting_user_help));
                startActivity(intentHelp);
                break;
            case R.id.setting_updateversion_layout:
                // Runtime permissions exist only from API 23; on older releases storage access is
                // granted at install time, so the update check runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RequestPermissionUtil.with(this)
                            .permission(Permission.Group.STORAGE)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // Runs the same update check as the pre-M branch, only once
                                    // storage access is granted.
                                    UpdataVersionLogic updataVersionLogic = new UpdataVersionLogic();
                                    updataVersionLogic.updataVersionLogic(AboutUYIActivity.this, true);
                                }
                            })
                            .setPositiveBtCallBackForDenied(new UyiLiveInterface.PositiveBtFromDeniedDialog() {
                                // Registered as the positive-button callback for the denied case;
                                // it opens the app's system permission settings with request code
                                // 1, and nothing in this class reacts to that code, so the user
                                // must tap the row again afterwards.
                                @Override
                                public void onAction() {
                                    //AndPermission设置界面
                                    AndPermission.with(AboutUYIActivity.this)
                                            .runtime()
                                            .setting()
                                            .start(1);
                                }
                            })
                            .start();
                } else {
                    UpdataVersionLogic updataVersionLogic = new UpdataVersionLogic();
                    updataVersionLogic.updataVersionLogic(AboutUYIActivity.this, true);
                }
                break;
            case R.id.setting_instruction_layout:
                Intent intentInstruction = new Intent(AboutUYIActivity.this,UyiWebPageActivity.class);
                intentInstruction.putExtra("url", ConstantUtil.PAGE_FUNCTION_INTRODUCTION);
                intentInstruction.putExtra("title", getString(R.string.system_setting_pritero_instruction));
                startActivity(intentInstruction);
                break;
            default:
                break;
        }
    }

}
