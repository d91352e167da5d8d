/*
 * Drives a login screen that signs the user in with a phone number and SMS code, with an account
 * id and password, or through a third-party callback, and then fetches and stores the user's
 * profile. Account and third-party logins build a ValidateLoginRq and send it through HttpMessage
 * with what-code 10037. The shared mHandler receives that reply, then either runs
 * RegUserLoginLogic, which logs in and requests user info (10097), or requests user info directly
 * when mEnterType is "2". The 10097 reply records the last login type and id, then saves a
 * LoginEntity and finishes the activity, or hands the profile to SaveAccountInfoToDBLogic to store
 * it as an extra managed account. The fields userid, password, mLoginType and mTPLoginId carry
 * state between these steps, so each step reads what an earlier one set.
 */
package com.telletro.showvideo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.snail.antifake.UyiPhoneInfo;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.callback.ThirdPartyLoginCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.LoginByPhoneLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.ThirdPartyLoginLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.QQUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.GetSmsCodeView;

/**
 * Login screen fragment; the three LOGIN_BY_* constants select which form is shown and which ids
 * are remembered after a successful profile fetch.
 */
@SuppressLint("ValidFragment")
public class LoginFragment extends Fragment implements View.OnClickListener {

    /**
     * 手机验证码登录
     */
    public final static int LOGIN_BY_PHONE = 1;
    /**
     * 秀米号登录
     */
    public final static int LOGIN_BY_ACCOUNT = 2;
    /**
     * 第三方登录
     */
    public final static int LOGIN_BY_THIRD = 3;
    /**
     * Starts as phone login, is overwritten in onCreate from the saved "last_login_type" unless
     * mEnterType is "2", toggles on aqlogin_layout clicks, and becomes LOGIN_BY_THIRD when the
     * third-party callback fires.
     */
    private int mLoginType = LOGIN_BY_PHONE;
    private Activity mActivity;
    private PhoneInformationUtil mUtils;
    private LoginService mLoginService;
    private View mRootView;
    private EditText userid_edittext, login_password;
    private ScrollView scrollView;
    private Button user_login;
    private TextView reg_article, login_password_tv, login_userid_tv, loginbyphone_tip;
    /**
     * userid and password hold the trimmed input from the last check, or the values passed to
     * setUserAccountLoginLogic; userid is later replaced by the id the server returns in the 10037
     * reply.
     */
    private String userid, password, tlevel, mRoomId;
    private ImageView login_by_acOrphone_iv;
    private TextView topTitle, login_by_acOrphone_tv, getsmscode_textview;
    /**
     * Stored login read in onCreate and refreshed by RegUserLoginLogic after a successful login;
     * its userid and password feed userTransform in the 10097 branch.
     */
    private LoginEntity mLoginEntity;
    private LinearLayout aqlogin_layout;
    /**
     * With "1" a stored login closes the activity at once; with "2" the saved login type and
     * default ids are not restored, and a successful login is saved as an additional managed
     * account.
     */
    private String mEnterType = "1";
    private ThirdPartyLoginLogic mThirdPartyLoginLogic;
    /**
     * Defaults to the shared MyDialog instance; the two-argument constructor replaces it.
     */
    private MyDialog mMyDialog = MyDialog.getInstance();
    /**
     * Third-party openid from the last setUserAccountLoginLogic call, or "" when no QQUserInfoRs
     * was given; copied into tploginid of each LoginEntity saved here.
     */
    private String mTPLoginId = "";
    public LoginFragment() {
    }

    /**
     * Sets the enter type and dialog before onCreate reads them; the no-argument constructor keeps
     * "1" and the shared dialog.
     */
    @SuppressLint("ValidFragment")
    public LoginFragment(String mEntertype, MyDialog mDialog) {
        mEnterType = mEntertype;
        mMyDialog = mDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mUtils = PhoneInformationUtil.getInstance(mActivity);
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
        // A stored login with a non-empty userid means the user is already signed in, so for enter
        // type "1" the activity is closed; the rest of onCreate still runs.
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)
                && ("1".equals(mEnterType))) {
            mActivity.finish();
        }
        mLoginService = new LoginService();
        if (!("2".equals(mEnterType))) {
            // Restores the type used last time, falling back to phone login; the saves in this
            // class only write LOGIN_BY_PHONE or LOGIN_BY_ACCOUNT under this key.
            mLoginType = SharePreferenceSave.getInstance(mActivity).getIntegerSharePreference("last_login_type", LOGIN_BY_PHONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_login, container, false);
        // init runs first because it reads tlevel and mRoomId from the intent, which are then
        // handed to the third-party logic.
        init();
        mThirdPartyLoginLogic = ThirdPartyLoginLogic.getInstance();
        mThirdPartyLoginLogic.setAuthorTalentlevel(tlevel);
        mThirdPartyLoginLogic.setRoomId(mRoomId);
        // A completed third-party login marks the type as LOGIN_BY_THIRD and re-enters the account
        // validation path with etype "6".
        mThirdPartyLoginLogic.handlerThirdPartyLogin(mActivity, mRootView, new ThirdPartyLoginCallBack() {
            @Override
            public void thirdPartyLogin(String id, String pwd, QQUserInfoRs mQQUserInfo) {
                mLoginType = LOGIN_BY_THIRD;
                setUserAccountLoginLogic(id, pwd, "6", mQQUserInfo);
            }
        });
        return mRootView;
    }

    private void init() {
        // Reads "wealth_leve" and "room_id" extras when present; both stay null otherwise, and a
        // null room id is sent as "-1" later.
        final Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                tlevel = (String) intent.getExtras().get("wealth_leve");
                mRoomId = (String) intent.getExtras().get("room_id");
            }
        }
        // topTitle is looked up in the activity's layout rather than the fragment's root view, so
        // the hosting activity must provide it.
        topTitle = (TextView) mActivity.findViewById(R.id.topTitle);
        scrollView = (ScrollView) mRootView.findViewById(R.id.scrollView);
        // Queued rather than run now; by the time the handler processes it init has returned and
        // scrollView is set, so the form scrolls to its bottom.
        mHandler.sendEmptyMessage(1);
        login_password_tv = (TextView) mRootView.findViewById(R.id.login_password_tv);
        login_userid_tv = (TextView) mRootView.findViewById(R.id.login_userid_tv);
        userid_edittext = (EditText) mRootView.findViewById(R.id.userid_edittext);
        login_password = (EditText) mRootView.findViewById(R.id.login_password);
        reg_article = (TextView) mRootView.findViewById(R.id.reg_article);
        reg_article.setOnClickListener(this);
        getsmscode_textview = (TextView) mRootView.findViewById(R.id.getsmscode_textview);
        user_login = (Button) mRootView.findViewById(R.id.user_login);
        user_login.setOnClickListener(this);
        login_by_acOrphone_iv = (ImageView) mRootView.findViewById(R.id.login_by_acOrphone_iv);
        login_by_acOrphone_tv = (TextView) mRootView.findViewById(R.id.login_by_acOrphone_tv);
        loginbyphone_tip = (TextView) mRootView.findViewById(R.id.loginbyphone_tip);
        // Each edit of either field re-runs getEditTextInfoLogic so the button background is
        // updated.
        userid_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getEditTextInfoLogic();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getEditTextInfoLogic();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        aqlogin_layout = (LinearLayout) mRootView.findViewById(R.id.aqlogin_layout);
        aqlogin_layout.setOnClickListener(this);
        // Applies the initial button state and the labels, hints and prefilled id for the current
        // mLoginType.
        getEditTextInfoLogic();
        switchLoginType();
    }

    /**
     * Returns true when either trimmed field is empty; for example an id "abc" with a password of
     * "   " gives true because trimming leaves "". The button background is set to
     * selector_login_bg in either case.
     */
    private boolean getEditTextInfoLogic() {
        boolean hasEmptyField = false;
        String userId = userid_edittext.getText().toString().trim();
        String password = login_password.getText().toString().trim();
        if ((!TextUtils.isEmpty(userId)) && (!TextUtils.isEmpty(password))) {
            user_login.setBackgroundResource(R.drawable.selector_login_bg);
        } else {
            hasEmptyField = true;
            user_login.setBackgroundResource(R.drawable.selector_login_bg);
        }

        return hasEmptyField;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_login:
                setUserLogin();
                break;
            case R.id.reg_article:
                // Opens the user protocol page in UyiWebPageActivity, passing the page address and
                // its title as extras.
                Intent mIntent = new Intent(getActivity(), UyiWebPageActivity.class);
                mIntent.putExtra("url", ConstantUtil.PAGE_USERPROTOCOL);
                mIntent.putExtra("title", getString(R.string.reg_reg_userprotocol));
                startActivity(mIntent);
                break;
            case R.id.aqlogin_layout:
                // Switches between account and phone forms; from LOGIN_BY_THIRD a click moves to
                // account login.
                if (LOGIN_BY_ACCOUNT == mLoginType) {
                    mLoginType = LOGIN_BY_PHONE;
                } else {
                    mLoginType = LOGIN_BY_ACCOUNT;
                }
                switchLoginType();
                break;
            default:
                break;
        }
    }

    private void switchLoginType() {
        // Clearing both fields first keeps text from the previous form out of the new one; these
        // setText calls also fire the text watchers.
        userid_edittext.setText("");
        login_password.setText("");
        if (mLoginType == LOGIN_BY_PHONE) {
            login_by_acOrphone_iv.setBackgroundResource(R.drawable.selector_loginbyaccount_bg);
            loginbyphone_tip.setVisibility(View.VISIBLE);
            login_by_acOrphone_tv.setText(getString(R.string.login_res_ueaccount));
            login_password_tv.setText(getString(R.string.system_setting_verificationcode));
            login_userid_tv.setText(getString(R.string.system_setting_phonecode));
            userid_edittext.setHint(R.string.system_setting_input_phonenumber);
            login_password.setHint(R.string.system_setting_input_smscode);
            topTitle.setText(getString(R.string.login_by_phone));
            getsmscode_textview.setVisibility(View.VISIBLE);
            // Prefills the last phone id saved after a successful login unless enter type is "2";
            // an empty value or the literal "null" leaves the field blank.
            String defaultUserid = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("login_phone_userid");
            if (!"2".equals(mEnterType)) {
                if (!TextUtils.isEmpty(defaultUserid) && !("null".equals(defaultUserid))) {
                    userid_edittext.setText(defaultUserid);
                }
            }
            // The SMS code field is shown in plain text, unlike the masked password in account
            // mode.
            login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Creates the SMS code view for this root view with request type "5" each time phone
            // mode is shown.
            new GetSmsCodeView(mActivity, mRootView, "5");
        } else if (mLoginType == LOGIN_BY_ACCOUNT) {
            login_by_acOrphone_iv.setBackgroundResource(R.drawable.selector_loginbyphone_bg);
            loginbyphone_tip.setVisibility(View.GONE);
            login_by_acOrphone_tv.setText(getString(R.string.system_setting_phonecode));
            login_password_tv.setText(getString(R.string.reg_res_password));
            login_userid_tv.setText(getString(R.string.login_res_userid));
            userid_edittext.setHint(R.string.login_by_account_notice);
            login_password.setHint(R.string.login_res_insertpassword);
            topTitle.setText(getString(R.string.login_by_account));
            getsmscode_textview.setVisibility(View.GONE);
            // Same prefill rule as phone mode, but read from "login_userid". When mLoginType is
            // LOGIN_BY_THIRD neither branch runs and only the fields are cleared.
            String defaultUserid = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("login_userid");
            if (!"2".equals(mEnterType)) {
                if (!TextUtils.isEmpty(defaultUserid) && !("null".equals(defaultUserid))) {
                    userid_edittext.setText(defaultUserid);
                }
            }
            login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
    }

    /**
     * Only account and phone types act on the login button; with LOGIN_BY_THIRD the click does
     * nothing.
     */
    private void setUserLogin() {
        if (mLoginType == LOGIN_BY_ACCOUNT) {
            if (checkAccountLogin()) {
                // Account login is validated with etype "2"; third-party and phone callbacks use
                // "6" and "7" through setUserAccountLoginLogic.
                validateAccountLoginRq("2");
            }
        } else if (mLoginType == LOGIN_BY_PHONE) {
            if (checkPhoneLogin()) {
                validatePhoneLoginRq();
            }
        }

    }

    /**
     * Copies the trimmed input into userid and password and reports only the first missing value:
     * phone number before SMS code.
     */
    private boolean checkPhoneLogin() {
        boolean flag = false;
        userid = userid_edittext.getText().toString().trim();
        password = login_password.getText().toString().trim();
        if (TextUtils.isEmpty(userid)) {
            mMyDialog.getToast(mActivity, getString(R.string.system_setting_input_phonenumber));
        } else if (TextUtils.isEmpty(password)) {
            mMyDialog.getToast(mActivity, getString(R.string.system_setting_input_smscode));
        } else {
            flag = true;
        }

        return flag;
    }

    private void validatePhoneLoginRq() {
        // Sending the phone number and code is delegated to LoginByPhoneLogic; when it calls back,
        // the returned id and password go through account validation with etype "7".
        LoginByPhoneLogic mLoginByPhoneLogic = new LoginByPhoneLogic(mActivity, userid_edittext, mEnterType, mRoomId,tlevel,new ThirdPartyLoginCallBack() {
            @Override
            public void thirdPartyLogin(String id, String pwd, QQUserInfoRs qqUserInfo) {
                setUserAccountLoginLogic(id, pwd, "7", qqUserInfo);
            }
        });
        mLoginByPhoneLogic.requestLoginByPhone(userid, password, "1");
    }

    /**
     * Checks in order id, password presence, then password length from 6 to 12 inclusive; for
     * example "abc12" (5 chars) is rejected and "abc123" (6) accepted. Only the first problem is
     * shown.
     */
    public boolean checkAccountLogin() {
        boolean flag = false;
        userid = userid_edittext.getText().toString().trim();
        password = login_password.getText().toString().trim();
        if (TextUtils.isEmpty(userid)) {//用户名不为空
            mMyDialog.getToast(mActivity, getString(R.string.login_by_account_notice));

        } else if (TextUtils.isEmpty(password)) {//密码不为空
            mMyDialog.getToast(mActivity, getString(R.string.login_res_error_password_empty));

        } else if ((password.length() >= 6) && (password.length() <= 12)) {//密码格式
            flag = true;
        } else {
            mMyDialog.getToast(mActivity, getString(R.string.reg_check_pwd_exceedlength));

        }
        return flag;
    }

    private void validateAccountLoginRq(String type) {
        // Message 2 hides the keyboard and shows the progress dialog before the request goes out.
        mHandler.sendEmptyMessage(2);
        ValidateLoginRq mValidateLoginRq = new ValidateLoginRq();
        mValidateLoginRq.userid = userid;
        mValidateLoginRq.roomid = TextUtils.isEmpty(mRoomId) ? "-1" : mRoomId;
        mValidateLoginRq.deviceid = LocalInformation.getUdid(mActivity);
        mValidateLoginRq.etype = type;
        mValidateLoginRq.imei = mUtils.getIMEI();
        mValidateLoginRq.imsi = mUtils.getIMSI();
        mValidateLoginRq.version = UpdataVersionLogic.mCurrentVersion;
        mValidateLoginRq.channelID = LocalInformation.getChannelId(mActivity);
        mValidateLoginRq.password = password;
        mValidateLoginRq.pbrand = mUtils.getPhoneBaseInfo();
        mValidateLoginRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
        // The reply comes back to mHandler with what set to 10037.
        new HttpMessage(mHandler, 10037, mValidateLoginRq);
    }

    /**
     * Main-thread dispatcher: what 1, 2 and 3 are local UI commands, and every other code is
     * treated as an HTTP reply whose data must carry "isNetWork" true, otherwise a network error
     * toast is shown and the dialog closed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            } else if (msg.what == 2) {
                InputMethodManager m = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(userid_edittext.getWindowToken(), 0);
                if (!mActivity.isFinishing() && mMyDialog != null) {
                    mMyDialog.getProgressDialog(mActivity, null);
                }
            } else if (msg.what == 3) {
                mMyDialog.closeProgressDialog(null);
            } else {
                if (msg.getData().getBoolean("isNetWork")) {
                    switch (msg.what) {
                        case 10037:
                            ValidateLoginRs mValidateLoginRs = msg.getData().getParcelable("result");
                            // A missing response, a "0" result and a "1" result without a usable
                            // key each show a message and close the progress dialog.
                            if (mValidateLoginRs == null) {
                                mMyDialog.getToast(mActivity, getString(R.string.system_setting_res_serverrequestfail));
                                mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                            } else if ("0".equals(mValidateLoginRs.result)) {
                                mMyDialog.getToast(mActivity, mValidateLoginRs.msg);
                                mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                            } else if ("1".equals(mValidateLoginRs.result)) {
                                if (mValidateLoginRs.key != null) {
                                    // A blacklisted account shows the server's description and
                                    // exits the app about one second later on a background thread;
                                    // returning here skips the remaining handling.
                                    if (!(TextUtils.isEmpty(mValidateLoginRs.key.isblack)) && "1".equals(mValidateLoginRs.key.isblack)) {
                                        mMyDialog.getToast(mActivity, mValidateLoginRs.key.isblackdes);
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                try {
                                                    sleep(1000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                CommonData.exitApp(mActivity);
                                            }
                                        }.start();
                                        return false;
                                    }
                                    if (!TextUtils.isEmpty(mValidateLoginRs.key.userid)) {
                                        // The server's id replaces the typed one, so the login and
                                        // user info requests that follow use it.
                                        userid = mValidateLoginRs.key.userid;
                                        // Enter type "2" skips RegUserLoginLogic and asks for the
                                        // profile directly; otherwise a key type of "1" stops with
                                        // the server's description.
                                        if ("2".equals(mEnterType)) {
                                            getUserinfo(userid);
                                        } else {
                                            if ("1".equals(mValidateLoginRs.key.type)) {
                                                mMyDialog.getToast(mActivity, mValidateLoginRs.key.des);
                                                mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                                            } else {
                                                userAccountLoginLogic();
                                            }
                                        }
                                    } else {
                                        mMyDialog.getToast(mActivity, getString(R.string.system_setting_res_serverrequestfail));
                                        mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                                    }
                                } else {
                                    mMyDialog.getToast(mActivity, getString(R.string.system_setting_res_serverrequestfail));
                                    mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                                }

                            }

                            break;
                        case 10097:
                            // The progress dialog is closed before the result is examined, so
                            // every 10097 outcome ends with it closed.
                            mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                            GetUserInfoRs userInfoRs = msg.getData().getParcelable("result");
                            if (userInfoRs == null) {
                                // no user info returned, nothing more to do
                            } else if ("1".equals(userInfoRs.result)) {
                                // The remembered id is the text still in the id field, which can
                                // differ from userid when the server returned another id.
                                String id = userid_edittext.getText().toString().trim();
                                if (LOGIN_BY_ACCOUNT == mLoginType) {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_userid", id);
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_phone_userid", "");
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyIntegerParameters("last_login_type", mLoginType);
                                } else if (LOGIN_BY_PHONE == mLoginType) {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_userid", "");
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_phone_userid", id);
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyIntegerParameters("last_login_type", mLoginType);
                                } else if (LOGIN_BY_THIRD == mLoginType) {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_userid", "");
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("login_phone_userid", "");
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyIntegerParameters("last_login_type", LOGIN_BY_PHONE);
                                }
                                if ("2".equals(mEnterType)) {
                                    // Only the first profile in the list is used, so a "1" result
                                    // needs a non-empty list.
                                    new SaveAccountInfoToDBLogic().execute(userInfoRs.list.get(0));
                                } else {
                                    String userid = "";
                                    String password = "";
                                    // After RegUserLoginLogic, mLoginEntity holds the credentials
                                    // it just saved, so they are kept when the profile is merged
                                    // into the stored login.
                                    if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
                                        userid = mLoginEntity.userid;
                                        password = mLoginEntity.password;
                                    }
                                    LoginEntity loginEntity = CommonData.getInstance().userTransform(userInfoRs.list.get(0), userid, password);
                                    loginEntity.tploginid = mTPLoginId;
                                    mLoginService.saveOrUpdateLoginInfo(loginEntity);
                                    mActivity.finish();
                                }
                            } else if ("0".equals(userInfoRs.result)) {
                                mMyDialog.getToast(mActivity, userInfoRs.msg);
                            }
                            break;
                        default:
                            break;
                    }

                } else {
                    mMyDialog.getToast(mActivity, getString(R.string.error_network));
                    mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                }
            }
            return false;
        }
    });

    /**
     * An empty id sends nothing, so the 10097 reply never arrives; friendid "-1" and type "1" are
     * fixed.
     */
    private void getUserinfo(String userid) {
        if (!TextUtils.isEmpty(userid)) {
            GetUserInfoRq userInfoRq = new GetUserInfoRq();
            userInfoRq.userid = userid;
            userInfoRq.friendid = "-1";
            userInfoRq.type = "1";
            userInfoRq.version = UpdataVersionLogic.mCurrentVersion;
            userInfoRq.channelID = LocalInformation.getChannelId(mActivity);
            new HttpMessage(mHandler, 10097, userInfoRq);
        }
    }

    /**
     * Builds the credentials for the background login from userid, which now holds the server's
     * id, and the typed or third-party password.
     */
    private void userAccountLoginLogic() {
        LoginEntity mLoginEntity = new LoginEntity();
        mLoginEntity.userid = userid;
        mLoginEntity.password = password;
        new RegUserLoginLogic().execute(mLoginEntity);
    }

    /**
     * Entry point for the third-party and phone callbacks: stores the credentials and openid in
     * the shared fields, then reuses the account validation request with the given etype.
     */
    public void setUserAccountLoginLogic(String id, String pwd, String type, QQUserInfoRs mQQUserInfoRs) {
        userid = id;
        password = pwd;
        if (mQQUserInfoRs != null) {
            mTPLoginId = mQQUserInfoRs.openid;
        } else {
            mTPLoginId = "";
        }
        validateAccountLoginRq(type);
    }

    /**
     * 登录秀普获取自己的信息，调用登录
     */
    class RegUserLoginLogic extends AsyncTask<LoginEntity, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(LoginEntity... params) {
            // Returns the sendLogin result string; a null entity skips all work and returns null.
            String result = null;
            LoginEntity loginEntity = params[0];
            if (loginEntity != null) {
                result = RqLogic.getInstance().sendLogin(mActivity.getApplicationContext(), loginEntity.userid, loginEntity.password);
                // When the first attempt does not return "login_ok", waits five seconds and tries
                // once more; the second result is the one kept.
                if (result != "login_ok") {
                    try {
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    result = RqLogic.getInstance().sendLogin(mActivity.getApplicationContext(), loginEntity.userid, loginEntity.password);
                }
                if ("login_ok".equals(result)) {
                    // On success the credentials are stored, mLoginEntity is reloaded so the 10097
                    // branch sees them, and the profile request is sent.
                    mLoginService.saveOrUpdateLoginInfo(loginEntity);
                    mLoginEntity = DB_CommonData.getLoginInfo(mActivity.getApplicationContext());
                    getUserinfo(loginEntity.userid);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Any result other than "login_ok" is shown as a toast and the dialog closed; on
            // success the dialog stays open until the 10097 reply closes it.
            if (result != "login_ok") {
                if (result.equals("login_fail")) {
                }
                mMyDialog.getToast(mActivity, result);
                mMyDialog.closeProgressDialog("CLOSE_DIALOG");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Saves a fetched profile as the current login and as a managed account for enter type "2";
     * the result string is "0" when the account already exists, "1" when it was added and "2" when
     * no profile was given.
     */
    class SaveAccountInfoToDBLogic extends AsyncTask<UserInfoRsEntity, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(UserInfoRsEntity... params) {
            AccountManageService mAccountService = new AccountManageService();
            String result = "";
            UserInfoRsEntity mUserEntity = params[0];
            if (mUserEntity != null) {
                // An existing managed account with the same id leaves the database unchanged.
                if (!TextUtils.isEmpty(mUserEntity.userid)
                        && mAccountService.getAccountManageEntity(mUserEntity.userid) != null) {
                    result = "0";
                } else {
                    // All stored logins are removed first so the new account becomes the only
                    // stored login before the managed-account entry is added.
                    mLoginService.deleteAll();
                    LoginEntity loginEntity = CommonData.getInstance().userTransform(mUserEntity, userid, password);
                    loginEntity.tploginid = mTPLoginId;
                    mLoginService.saveOrUpdateLoginInfo(loginEntity);
                    AccountManageEntity entity = setDefaultAccount(mUserEntity);
                    mAccountService.saveOrUpdateLoginInfo(entity);
                    // Logs in with the new credentials; the outcome is "1" whatever this call
                    // returns.
                    RqLogic.getInstance().sendLogin(mActivity.getApplicationContext(), userid, password);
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
            // "0" and "1" close the activity after their toast; "2" or an empty result shows a
            // network error and keeps the screen open.
            mMyDialog.closeProgressDialog("CLOSE_DIALOG");
            if (!TextUtils.isEmpty(result)) {
                if ("0".equals(result)) {
                    mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_areadyaddaccount));
                    mActivity.finish();
                } else if ("1".equals(result)) {
                    mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_addsuccess));
                    mActivity.finish();
                } else if ("2".equals(result)) {
                    mMyDialog.getToast(mActivity, mActivity.getString(R.string.error_network));
                }
            } else {
                mMyDialog.getToast(mActivity, mActivity.getString(R.string.error_network));
            }
        }
    }

    /**
     * Copies the profile fields into a managed-account record, taking id and password from the
     * fragment's fields rather than the profile, and marks it with islogin "0".
     */
    private AccountManageEntity setDefaultAccount(UserInfoRsEntity userEntity) {
        AccountManageEntity entity = new AccountManageEntity();
        entity.userid = userid;
        entity.password = password;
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
     * Returns the trimmed text of the id field, or "" when the view has not been created yet.
     */
    public String getPhoneStr() {
        String phone = "";
        if (userid_edittext != null) {
            phone = userid_edittext.getText().toString().trim();
        }
        return phone;
    }
}
