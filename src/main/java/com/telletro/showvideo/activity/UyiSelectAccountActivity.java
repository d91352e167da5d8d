/*
 * Lets the user pick one of several accounts delivered in the launching intent, then either
 * switches the app's login to it or, when the entry type is "2", stores it in the local
 * account-manage list. Tapping a row records the selected entity and redraws the list. The login
 * button starts a background task that drops the XMPP connection and sends a login-validation
 * request, whose reply comes back to mHandler as message 10037. A positive validation leads to a
 * user-info request answered as message 10097, which either persists the login and finishes the
 * screen or hands the profile to a database task for the save-account path. Every step reads the
 * shared mSelectEntity and mEnterType, so a row must be selected before the button starts the
 * chain.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.snail.antifake.UyiPhoneInfo;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RetentionQueneLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAGHistoryMessageLogic;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.LoginByPhoneRs;
import com.telletro.showvideo.http.entity.LoginByPhoneRsEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

public class UyiSelectAccountActivity extends MyAcitvity {
    private TextView titleTextView;
    private Button leftBtn;

    private LinearLayout accountselect_layout;
    private Button user_login;
    /**
     * Accounts from the "accountinfo" extra; stays null when that extra is absent, which leaves
     * the list on screen empty.
     */
    private ArrayList<LoginByPhoneRsEntity> mLoginByPhoneList;
    private MyDialog mMyDialog;
    /**
     * Row chosen by the user, compared by reference against the list elements; null until a row is
     * tapped, and read by every request and task below.
     */
    private LoginByPhoneRsEntity mSelectEntity;

    /**
     * Used by both the switch path and the save path to write the stored login record.
     */
    private LoginService mLoginService;
    /**
     * Entry type from the "entertype" extra, defaulting to "1"; "2" selects the save-account path
     * after validation, and any other value switches the current login.
     */
    private String mEnterType = "1";
	/** 需要跳转的房间号 */
	private String mRoomId;
	/** 需要跳转的房间主播等级 */
	private String mTalentLevel;

    /**
     * Created with the activity on the main thread, so these callbacks run there; what 1 and 2
     * show and close the progress dialog, while 10037 and 10097 are the ids passed to HttpMessage
     * in validateLoginRq and getUserinfo.
     */
    private Handler mHandler = new Handler(new android.os.Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mMyDialog.getProgressDialog(UyiSelectAccountActivity.this);
                    break;
                case 2:
                    mMyDialog.closeProgressDialog(null);
                    break;
                case 10037:
                    Bundle bundleValidate = msg.getData();
                    ValidateLoginRs mValidateLoginRs = bundleValidate.getParcelable("result");
                    // A missing parcel is treated as a failed switch, and the progress dialog is
                    // closed so the screen is usable again.
                    if (mValidateLoginRs == null) {
                        mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.userinfo_res_accountchangefail));
                        mMyDialog.closeProgressDialog(null);
                        return false;
                    }
                    if ("0".equals(mValidateLoginRs.result)) {
                        mMyDialog.getToast(UyiSelectAccountActivity.this, mValidateLoginRs.msg);
                        mMyDialog.closeProgressDialog(null);
                        return false;
                    }
                    if ("1".equals(mValidateLoginRs.result)) {
                        // A blacklisted account shows the server's text, then a worker thread
                        // waits one second so the toast can be seen before the whole app exits.
                        if (mValidateLoginRs.key != null && !TextUtils.isEmpty(mValidateLoginRs.key.isblack) && "1".equals(mValidateLoginRs.key.isblack)) {
                            mMyDialog.getToast(UyiSelectAccountActivity.this, mValidateLoginRs.key.isblackdes);
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    CommonData.exitApp(UyiSelectAccountActivity.this);
                                }
                            }.start();
                            return false;
                        }
                        // Save path: skip the login switch and fetch the profile straight away;
                        // the reply is handled under 10097.
                        if ("2".equals(mEnterType)) {
                            //如果是保存信息，直接进行添加用户信息
                            getUserinfo();
                        } else {
                            // A key type of "1" means the server refuses the switch with its own
                            // message in des; otherwise the full login runs in UserLoginLogic.
                            if (mValidateLoginRs.key != null && "1".equals(mValidateLoginRs.key.type)) {
                                mMyDialog.getToast(UyiSelectAccountActivity.this, mValidateLoginRs.key.des);
                                mMyDialog.closeProgressDialog(null);
                            } else {
                                new UserLoginLogic().execute();
                            }
                        }
                    }
                    break;
                case 10097:
                    Bundle userinfobundle = msg.getData();
                    GetUserInfoRs userInfoRs = userinfobundle.getParcelable("result");
                    // Only a "1" result with at least one profile counts as success; an empty list
                    // or any other result shows the network error and closes the dialog.
                    if (userInfoRs != null && "1".equals(userInfoRs.result)) {
                        if (userInfoRs.list.size() > 0) {
                            // Result code 100 is set before either path branches, so the calling
                            // screen learns of the change when this screen finishes later.
                            setResult(100);
                            // When the screen was opened for a room, a retention record of type
                            // "4" is saved through RetentionQueneLogic; each empty field becomes
                            // "-1", so a missing talent level yields tlevel "-1".
                            if (!TextUtils.isEmpty(mRoomId) && mSelectEntity != null) {
                                RetentionEntity retentionEntity = new RetentionEntity();
                                retentionEntity.uid = !TextUtils.isEmpty(mSelectEntity.userid) ? mSelectEntity.userid : "-1";
                                retentionEntity.rlevel = !TextUtils.isEmpty(mSelectEntity.richeslevel) ? mSelectEntity.richeslevel : "-1";
                                retentionEntity.rid = !TextUtils.isEmpty(mRoomId) ? mRoomId : "-1";
                                retentionEntity.tlevel = !TextUtils.isEmpty(mTalentLevel) ? mTalentLevel : "-1";
                                retentionEntity.type = "4";
                                retentionEntity.isreg = mSelectEntity.isreg;
                                RetentionQueneLogic.getInstance().saveToDB(retentionEntity);
                            }

                            if("2".equals(mEnterType)){
                                new SaveAccountInfoToDBLogic().execute(userInfoRs.list.get(0));
                            }else{
                                UserInfoRsEntity mUserInfoRsEntity = userInfoRs.list.get(0);
                                // The stored login combines the fresh profile with the selected
                                // account's id and p value; the cached history for that login is
                                // then loaded before the screen closes.
                                LoginEntity loginEntity = CommonData.getInstance().userTransform(mUserInfoRsEntity, mSelectEntity.userid, mSelectEntity.p);
                                mLoginService.saveOrUpdateLoginInfo(loginEntity);
                                //开始加载缓存信息
                                UyiAGHistoryMessageLogic.getIntance().handleAGHistoryMessage(UyiSelectAccountActivity.this, loginEntity, null);
                                mMyDialog.closeProgressDialog(null);
                                finish();
                            }
                        } else {
                            mMyDialog.closeProgressDialog(null);
                            mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.error_network));
                        }
                    } else {
                        mMyDialog.closeProgressDialog(null);
                        mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.error_network));
                    }
                    break;
				
			}
			return false;
		}
	});

	/**
	 * Started from the login button; it runs off the main thread, so it posts message 1 to show
	 * the progress dialog instead of touching the view itself.
	 */
	class ChageAccountLoginLogic extends AsyncTask<Void, Void, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Returning "0" makes onPostExecute show the generic error toast; a null result means
            // the request was sent and the outcome arrives later through mHandler.
            if(mSelectEntity == null){
            	return "0";
            }
			if(!TextUtils.isEmpty(mSelectEntity.userid)){
				mHandler.sendEmptyMessage(1);
				CommonData mCommonData = CommonData.getInstance();
				// The existing XMPP session is torn down before validating the new account, with a
				// 100 ms pause after the disconnect call before the request goes out.
				mCommonData.disConnectXMPP();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				// 校验所选账号的登录
				validateLoginRq(mSelectEntity);
			}else{
				return "0";
			}
			
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if("0".equals(result)){
                mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.error_res_exception));
            }else if("1".equals(result)){
            }

        }
    }

	/**
	 * Runs after a positive validation on the switch path: logs in with the selected credentials,
	 * clears local data, requests the profile and stops the chatroom service.
	 */
	class UserLoginLogic extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			if (mSelectEntity != null) {
				String result = RqLogic.getInstance().sendLogin(getApplicationContext(), mSelectEntity.userid, mSelectEntity.p);
				// clearDB runs after sendLogin and before getUserinfo, so the 10097 reply writes
				// the new login into a cleared store.
				CommonData.getInstance().clearDB(false);
				getUserinfo();

				Intent intent = new Intent(UyiSelectAccountActivity.this, ChatroomSeparateService.class);
				stopService(intent);

				// The screen's next step is driven by the 10097 message, not by this return value.
				return result;
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uyiselectaccount);
        mMyDialog = MyDialog.getInstance();
        mLoginService = new LoginService();
        // Missing extras leave the list null and mEnterType at "1"; a bundle without "accountinfo"
        // shows an error toast but still reads the other extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            LoginByPhoneRs mLoginByPhoneRs = bundle.getParcelable("accountinfo");
            if (mLoginByPhoneRs == null) {
                mMyDialog.getToast(this, getString(R.string.error_res_exception));
            } else {
                mLoginByPhoneList = mLoginByPhoneRs.list;
            }
			mEnterType = bundle.getString("entertype", "1");
			mRoomId = bundle.getString("roomid");// 需要跳转的房间ID
			mTalentLevel = bundle.getString("talentlevel");// 需要跳转的房间主播等级
        }
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        topInit();
        centerInit();
    }

    public void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.login_select_account));
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
    }

    private void centerInit() {
        accountselect_layout = (LinearLayout) findViewById(R.id.accountselect_layout);
        user_login = (Button) findViewById(R.id.user_login);
        user_login.setOnClickListener(this);
        showAccountInfo();
    }

    /**
     * Rebuilds every row from scratch, so it is called again after each selection change to move
     * the check mark.
     */
    public void showAccountInfo() {
        if (mLoginByPhoneList != null && mLoginByPhoneList.size() > 0) {
            accountselect_layout.removeAllViews();
            for (int i = 0; i < mLoginByPhoneList.size(); i++) {
                final LoginByPhoneRsEntity entity = mLoginByPhoneList.get(i);
                View mAccountInfoView = LayoutInflater.from(this).inflate(R.layout.accountmanage_list_show_item, null);
                mAccountInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already selected row does nothing; a new choice also
                        // switches the login button to its active background.
                        if (mSelectEntity != entity) {
                            mSelectEntity = entity;
                            user_login.setBackgroundResource(R.drawable.selector_login_bg);
                            showAccountInfo();
                        }
                    }
                });
                RelativeLayout root_view = (RelativeLayout) mAccountInfoView.findViewById(R.id.root_view);
                root_view.setBackgroundColor(getResources().getColor(R.color.white));
                ImageView userinfo_header_imageview = (ImageView) mAccountInfoView.findViewById(R.id.userinfo_header_imageview);
                Glide.with(this).load(entity.headiconurl).error(R.drawable.default_showimage).into(userinfo_header_imageview);
                TextView userinfo_username_textview = (TextView) mAccountInfoView.findViewById(R.id.userinfo_username_textview);
                userinfo_username_textview.setText(entity.username);
                TextView userinfo_userid_textview = (TextView) mAccountInfoView.findViewById(R.id.userinfo_userid_textview);
                userinfo_userid_textview.setText("ID：" + entity.userid);
                ImageView userinfo_level01_imageview = (ImageView) mAccountInfoView.findViewById(R.id.userinfo_level01_imageview);
                userinfo_level01_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(entity.richeslevel));
                ImageView userinfo_level02_imageview = (ImageView) mAccountInfoView.findViewById(R.id.userinfo_level02_imageview);
                userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));

                ImageView accountselect_imageview = (ImageView) mAccountInfoView.findViewById(R.id.accountselect_imageview);
                // The check mark shows only on the row that is the selected object and has a
                // non-empty user id.
                if (entity != null && !TextUtils.isEmpty(entity.userid)) {
                    if (mSelectEntity != null && entity == mSelectEntity) {
                        accountselect_imageview.setVisibility(View.VISIBLE);
                    } else {
                        accountselect_imageview.setVisibility(View.GONE);
                    }
                } else {
                    accountselect_imageview.setVisibility(View.GONE);
                }

                // The pretty-id area is always hidden on this screen.
                LinearLayout pretty_layout = (LinearLayout) mAccountInfoView.findViewById(R.id.pretty_layout);
                TextView view = (TextView) mAccountInfoView.findViewById(R.id.prettyid_textview);
                pretty_layout.setVisibility(View.GONE);

                LinearLayout line_layout = (LinearLayout) mAccountInfoView.findViewById(R.id.line_layout);
                // Each row's divider is set to one pixel high across the full width with no left
                // indent.
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                mParams.leftMargin = 0;
                line_layout.setLayoutParams(mParams);

                accountselect_layout.addView(mAccountInfoView);
            }
        } else {
            accountselect_layout.removeAllViews();
        }
    }

    /**
     * Returns without sending for a missing entity or empty user id; otherwise fills the request
     * with device, channel, version and the account's p value as password, and HttpMessage
     * delivers the reply to mHandler as 10037.
     */
    private void validateLoginRq(LoginByPhoneRsEntity mEntity) {
        if (mEntity == null || TextUtils.isEmpty(mEntity.userid)) {
            return;
        }
        PhoneInformationUtil mPhoneInformationUtil = PhoneInformationUtil.getInstance(this);
        ValidateLoginRq mValidateLoginRq = new ValidateLoginRq();
        mValidateLoginRq.userid = mEntity.userid;
        mValidateLoginRq.deviceid = LocalInformation.getUdid(this);
        mValidateLoginRq.etype = "7";
        mValidateLoginRq.imei = mPhoneInformationUtil.getIMEI();
        mValidateLoginRq.imsi = mPhoneInformationUtil.getIMSI();
        mValidateLoginRq.version = UpdataVersionLogic.mCurrentVersion;
        mValidateLoginRq.channelID = LocalInformation.getChannelId(this);
        mValidateLoginRq.password = mEntity.p;
        mValidateLoginRq.pbrand = mPhoneInformationUtil.getPhoneBaseInfo();
        mValidateLoginRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(UyiSelectAccountActivity.this);
        new HttpMessage(mHandler, 10037, mValidateLoginRq);
    }

    /**
     * Asks for the selected user's own profile with friendid "-1" and type "1"; the reply arrives
     * as 10097. Returns silently when no account with a user id is selected.
     */
    private void getUserinfo() {
        if (mSelectEntity == null || KOStringUtil.getInstance().isNull(mSelectEntity.userid)) {
            return;
        }
        GetUserInfoRq mGetUserInfoRq = new GetUserInfoRq();
        mGetUserInfoRq.userid = mSelectEntity.userid;
        mGetUserInfoRq.friendid = "-1";
        mGetUserInfoRq.type = "1";
        mGetUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
        mGetUserInfoRq.channelID = LocalInformation.getChannelId(UyiSelectAccountActivity.this);
        new HttpMessage(mHandler, 10097, mGetUserInfoRq);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Closing here leaves the result unset, so the caller does not receive code 100.
            case R.id.leftBtn:
                finish();
                break;
            case R.id.user_login:
                // The login flow needs mSelectEntity, so a toast asks for a selection when no row
                // has been tapped.
                if (mSelectEntity == null) {
                    mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.login_res_pselectaccount));
                    return;
                }
                new ChageAccountLoginLogic().execute();
                break;
        }
    }

    /**
     * Combines the selected account's id and password with the server profile into an account-list
     * entry marked not logged in with islogin "0"; requires mSelectEntity to be set.
     */
    private AccountManageEntity setDefaultAccount(UserInfoRsEntity userEntity) {
        AccountManageEntity entity = new AccountManageEntity();
        entity.userid = mSelectEntity.userid;
        entity.password = mSelectEntity.p;
        entity.username = userEntity.username;
        entity.talentlevel = userEntity.talentlevel;
        entity.richeslevel = userEntity.richeslevel;
        entity.role = userEntity.role;
        entity.headiconurl = userEntity.headiconurl;
        entity.groupid = userEntity.groupid;
        entity.aglevel = userEntity.aglevel;
        entity.agname = userEntity.agname;
        entity.agtype = userEntity.agtype;
        entity.agshortname = userEntity.agshortname;
        entity.agvaluelevel = userEntity.agvaluelevel;
        entity.shinelevel = userEntity.shinelevel;
        entity.pagratio = userEntity.pagratio;
        entity.pagupneed = userEntity.pagupneed;
        entity.prettycode = userEntity.prettycode;
        entity.islogin = "0";
        return entity;
    }

    /**
     * Save-path task fed with the first profile from the 10097 reply; its string result picks the
     * toast: "0" already listed, "1" added, "2" no profile.
     */
    class SaveAccountInfoToDBLogic extends AsyncTask<UserInfoRsEntity, Void, String> {

        @Override
        protected String doInBackground(UserInfoRsEntity... params) {
            AccountManageService mAccountService = new AccountManageService();
            String result;
            UserInfoRsEntity mUserEntity = params[0];
            if (mUserEntity != null) {
                // An account already in the account-manage list is not added again, and the
                // current login record is left untouched.
                if (!TextUtils.isEmpty(mUserEntity.userid) && mAccountService.getAccountManageEntity(mUserEntity.userid) != null) {
                    // 该用户已经被添加到一键登录列表中
                    result = "0";
                } else {
                    // All stored logins are removed before the new one is saved, so this account
                    // becomes the only login record, with tploginid emptied.
                    mLoginService.deleteAll();
                    LoginEntity loginEntity = CommonData.getInstance().userTransform(mUserEntity, mSelectEntity.userid, mSelectEntity.p);
                    loginEntity.tploginid = "";
                    mLoginService.saveOrUpdateLoginInfo(loginEntity);

                    AccountManageEntity defaultEntity = setDefaultAccount(mUserEntity);
                    mAccountService.saveOrUpdateLoginInfo(defaultEntity);
                    // A login is sent for the selected account only after both the login record
                    // and the account-list entry are written.
                    RqLogic.getInstance().sendLogin(getApplicationContext(), mSelectEntity.userid, mSelectEntity.p);
                    result = "1";
                }
            } else {
                result = "2";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is closed for every outcome; only success finishes the screen,
            // so after a duplicate or a failure the user can pick another account.
            mMyDialog.closeProgressDialog("CLOSE_DIALOG");
            if (!TextUtils.isEmpty(result)) {
                if ("0".equals(result)) {
                    mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.userinfo_res_areadyaddaccount));
                } else if ("1".equals(result)) {
                    mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.userinfo_res_addsuccess));
                    finish();
                } else if ("2".equals(result)) {
                    mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.error_network));
                }
            } else {
                mMyDialog.getToast(UyiSelectAccountActivity.this, getString(R.string.error_network));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
