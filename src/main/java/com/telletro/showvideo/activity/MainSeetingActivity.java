/*
 * Shows the settings screen: account name, phone binding state, stealth state, version and a
 * new-version marker. onCreate builds the views once; each onResume reloads the login from the
 * database and redraws the login-dependent texts and buttons. onClick sends most rows to their
 * screens only while loginEntity is non-null, and otherwise shows a login toast. Logout runs after
 * a confirmation dialog: it stops the chat room service and resets a preference. A background
 * thread then logs out of Tencent, calls CommonData.exitLogin, redraws this screen through
 * onResume on the UI thread, and notifies GroupFragmentMainActivity. Last, it drops the WeChat
 * authorization.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class MainSeetingActivity extends MyMainAcitvity {

	private Button leftBtn, rightBtn;
	private TextView titleTextView;

	private LinearLayout setting_accountmanage_layout;
	private TextView accountname_textview;
	private LinearLayout setting_modifypassword_layout;
	private LinearLayout setting_phonebinding_layout;
	private TextView phonebinding_textview;
	private LinearLayout setting_msgsetting_layout;
	private LinearLayout setting_roomsetting_layout;
	private TextView stealthstatus_textview;
	private LinearLayout setting_aboutme_layout;// 关于我们
	private Button setting_exit_button;
	private TextView current_version_textview;
	private Button user_login;

	private ImageView newversion_imageview;

	/**
	 * Refreshed on each onResume; null means logged out and blocks most rows in onClick.
	 */
	private LoginEntity loginEntity = null;

	/**
	 * The shared MyDialog instance, which also holds the progress dialog opened and closed during
	 * logout.
	 */
	private MyDialog mMyDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		MyApplicationProxy.getInstance().setActivity(this);
		mMyDialog = MyDialog.getInstance();
		// 系统设置界面
		init();
	}

	public void init() {
		topInit();
		centerInit();
	}

	public void topInit() {
		/*
		 * 初始化标题栏
		 */
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.system_setting_res_settingemail));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.GONE);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
	}

	/*
	 * 系统设置界面，主要是设置按钮和点击事件
	 */
	private void centerInit() {
		setting_accountmanage_layout = (LinearLayout) findViewById(R.id.setting_accountmanage_layout);
		setting_accountmanage_layout.setOnClickListener(this);// 点击事件
		accountname_textview = (TextView) findViewById(R.id.accountname_textview);
		setting_modifypassword_layout = (LinearLayout) findViewById(R.id.setting_modifypassword_layout);
		setting_modifypassword_layout.setOnClickListener(this);
		setting_phonebinding_layout = (LinearLayout) findViewById(R.id.setting_phonebinding_layout);
		setting_phonebinding_layout.setOnClickListener(this);
		phonebinding_textview = (TextView) findViewById(R.id.phonebinding_textview);// 绑定手机
		setting_msgsetting_layout = (LinearLayout) findViewById(R.id.setting_msgsetting_layout);// 消息设置
		setting_msgsetting_layout.setOnClickListener(this);
		setting_roomsetting_layout = (LinearLayout) findViewById(R.id.setting_roomsetting_layout);// 房间设置
		setting_roomsetting_layout.setOnClickListener(this);
		stealthstatus_textview = (TextView) findViewById(R.id.stealthstatus_textview);// 隐身状态
		setting_aboutme_layout = (LinearLayout) findViewById(R.id.setting_aboutme_layout);
		setting_aboutme_layout.setOnClickListener(this);
		setting_exit_button = (Button) findViewById(R.id.setting_exit_button);
		setting_exit_button.setOnClickListener(this);
		user_login = (Button) findViewById(R.id.user_login);
		user_login.setOnClickListener(this);

		current_version_textview = (TextView) findViewById(R.id.current_version_textview);// 当前版本。
		newversion_imageview = (ImageView) findViewById(R.id.newversion_imageview);// 新版本

		// The flag is read once in onCreate, so the marker does not change while this activity
		// lives.
		if (UpdataVersionLogic.isNewVersion) {
			newversion_imageview.setVisibility(View.VISIBLE);
		} else {
			newversion_imageview.setVisibility(View.GONE);
		}
		current_version_textview.setText(String.format(
				getString(R.string.system_setting_res_currentversion),
				"V" + UpdataVersionLogic.mCurrentVersion));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each resume, so returning from login or after logout shows the current
		// state.
		loginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		if (loginEntity != null) {
			if (!TextUtils.isEmpty(loginEntity.username)) {
				accountname_textview.setText(loginEntity.username);
			} else {
				accountname_textview.setText("");
			}

			// When logintype is empty, the binding text is not touched and keeps whatever it
			// showed before.
			if (!TextUtils.isEmpty(loginEntity.logintype)) {
				// 判断当前账号是否绑定

				if (!TextUtils.isEmpty(loginEntity.isbangemail)) {
					// 已绑定
					phonebinding_textview
							.setText(getString(R.string.system_setting_res_areadybingphone));
					phonebinding_textview.setTextColor(getResources()
							.getColorStateList(R.color.ue_myinfo_address_color));
				} else {
					// 未绑定
					phonebinding_textview
							.setText(getString(R.string.system_setting_res_nobingphone));
					phonebinding_textview.setTextColor(getResources()
							.getColorStateList(R.color.ue_float_red_bg));
				}
			}

			user_login.setVisibility(View.GONE);
			setting_exit_button.setVisibility(View.VISIBLE);

			// Only "0" shows online; any other value, including null, shows stealth.
			if ("0".equals(loginEntity.isonstealth)) {
				stealthstatus_textview.setText(getString(R.string.chatroom_res_online));
			} else {
				stealthstatus_textview.setText(getString(R.string.chatroom_res_stealth));
			}
		} else {
			// Logged-out state: clears the texts, shows the login button and hides the exit
			// button.
			accountname_textview.setText("");
			user_login.setVisibility(View.VISIBLE);
			setting_exit_button.setVisibility(View.GONE);
			phonebinding_textview.setText("");
			stealthstatus_textview.setText("");
			setting_modifypassword_layout.setVisibility(View.VISIBLE);
			setting_phonebinding_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.user_login:
			// 未登录时则提示用户登陆，通过转到登陆界面。
			Intent loginIntent = new Intent(getApplicationContext(),
					LoginActivity.class);
			startActivity(loginIntent);
			break;
		case R.id.setting_accountmanage_layout:
			// 账号管理
			if (loginEntity != null) {
				Intent upgradeIntent = new Intent(this,
						AccountManageActivity.class);
				startActivity(upgradeIntent);
			} else {
				MyDialog.getInstance().getToast(this, getString(R.string.dialog_login));
			}
			break;
		case R.id.setting_modifypassword_layout:
			// 修改密码
			if (loginEntity != null) {
				// For types 1, 2 and 3, a password change is allowed only when isbangemail is
				// non-empty. Any other logintype, including null, opens the screen directly.
				if ("1".equals(loginEntity.logintype)
						|| "2".equals(loginEntity.logintype)
						|| "3".equals(loginEntity.logintype)) {
					// 微信，微博，qq
					if (!TextUtils.isEmpty(loginEntity.isbangemail)) {
						Intent modifypwdIntent = new Intent(this,
								ModifyPasswordActivity.class);
						startActivity(modifypwdIntent);
					} else {
						MyDialog.getInstance().getToast(this,
								getString(R.string.can_not_change_pwd));
					}
				} else {
					Intent modifypwdIntent = new Intent(this,
							ModifyPasswordActivity.class);
					startActivity(modifypwdIntent);
				}
			} else {
				MyDialog.getInstance().getToast(this, getString(R.string.dialog_login));
			}

			break;
		case R.id.setting_phonebinding_layout:
			// 设置绑定手机
			if (loginEntity != null) {

				Intent bandingStatusIntent = new Intent(this,
						UyiBandingStatusActivity.class);
				// The type "1" extra is passed to the binding status screen.
				bandingStatusIntent.putExtra("type", "1");
				startActivity(bandingStatusIntent);
			} else {
				MyDialog.getInstance().getToast(this, getString(R.string.dialog_login));
			}
			break;
		case R.id.setting_msgsetting_layout:
			// 消息设置
			if (loginEntity != null) {
				Intent messageSettingIntent = new Intent(getApplicationContext(),
						UyiMessageSettingActivity.class);
				startActivity(messageSettingIntent);
			} else {
				MyDialog.getInstance().getToast(this, getString(R.string.dialog_login));
			}
			break;
		case R.id.setting_roomsetting_layout:
			// 房间设置
			if (loginEntity != null) {
				Intent messageSettingIntent = new Intent(getApplicationContext(),
						UyiRoomSettingActivity.class);
				startActivity(messageSettingIntent);
			} else {
				MyDialog.getInstance().getToast(this, getString(R.string.dialog_login));
			}
			break;
		case R.id.setting_aboutme_layout:
			// 关于我们
			Intent aboutintent = new Intent(this, AboutUYIActivity.class);
			startActivity(aboutintent);
			break;
		case R.id.setting_exit_button:

			// 退出登陆
			mMyDialog.getAlertDialog(this, getString(R.string.system_setting_res_clearaccount),
					getString(R.string.system_setting_res_exitlogin_info), null, true,
					new UyiCommonCallBack() {

						@Override
						public void commonCallback(boolean isSuccess,
								String successDes, String failReason) {
							// Nothing happens unless the dialog reports success.
							if (isSuccess) {
								// 退出登陆
								mMyDialog.getProgressDialog(MainSeetingActivity.this);
								Intent chatroomService = new Intent(
										MainSeetingActivity.this,
										ChatroomSeparateService.class);
								stopService(chatroomService);

								// Resets the stored FILTERUSERLEVEL to "-1" on logout.
								SharePreferenceSave.getInstance(
										MainSeetingActivity.this).saveOnlyParameters(
										"FILTERUSERLEVEL", "-1");

								// The logout calls run off the UI thread, and view work is posted
								// back through runOnUiThread.
								new Thread() {
									@Override
									public void run() {
										Tencent mTecent = MyApplicationProxy
												.getInstance().getTecent();
										if (mTecent != null) {
											mTecent.logout(MyApplicationProxy
													.getInstance()
													.getApplication());
										}

										CommonData.getInstance()
												.exitLogin();
										// This is posted after exitLogin, so the re-run of
										// onResume reads the login state that exitLogin leaves and
										// redraws the logged-out views.
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												onResume();
												mMyDialog.closeProgressDialog(null);
											}
										});
										// The main container activity is looked up by class name
										// and told to reload only if the application proxy still
										// holds it.
										Activity mActivity = MyApplicationProxy
												.getInstance()
												.getActivitybyName(
														GroupFragmentMainActivity.class
																.getName());

										if (mActivity != null)
											((GroupFragmentMainActivity) mActivity)
													.reChangeAccount();
										// 取消微信登录
										UMShareAPI.get(MainSeetingActivity.this)
												.deleteOauth(MainSeetingActivity.this,SHARE_MEDIA.WEIXIN, umdelAuthListener);

									}

								}.start();
							}
						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the result of the WeChat deleteOauth call at logout; every callback does nothing.
	 */
	UMAuthListener umdelAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {

		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {

		}
	};

}
