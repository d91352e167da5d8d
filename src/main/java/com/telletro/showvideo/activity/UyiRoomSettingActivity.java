/*
 * Room settings screen that stores gift display choices locally and changes the user's stealth
 * (hidden presence) state and stealth name through server requests. The gift display mode is kept
 * under "roomgiftspecial" and the gift effect switch under "giftSpecialEffect", both written
 * straight to SharePreferenceSave as the user taps. Stealth changes go out as HttpMessage requests
 * tagged 10083 (switch) and 10084 (name), and their results come back to mHandler under the same
 * codes. onResume reloads the login entity from the database and redraws the stealth rows, and the
 * 10083 handler calls onResume after saving so the screen picks up the new state. onCreate must
 * build mSave and the views in init before onResume runs, because setSteal and the preference
 * reads depend on them.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.MStealthNameRq;
import com.telletro.showvideo.http.entity.MStealthNameRs;
import com.telletro.showvideo.http.entity.StealthEntity;
import com.telletro.showvideo.http.entity.StealthSwitchRq;
import com.telletro.showvideo.http.entity.StealthSwitchRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;

public class UyiRoomSettingActivity extends MyAcitvity {
	private TextView titleTextView;
	private MyDialog mMyDialog;
	private LoginService mLoginService;
	private SharePreferenceSave mSave;
	private LoginEntity mLoginEntity;
	private Button leftBtn;

	private LinearLayout specialswitch_layout, specialswitch1_layout;
	private ImageView specialswitch_imageview, specialswitch1_imageview;
	private Switch gift_special_effect_switch_imageview;
	/**
	 * Check marks for the two presence rows; setSteal keeps exactly one of them visible.
	 */
	private ImageView isonstealth_imageview, online_imageview;// 在线试隐身
	private LinearLayout isonstealth_layout, online_layout;// 在线试隐身

	private LinearLayout stealthname_layout, stealthname_line2_layout;// 隐身名称
	private TextView stealthname_textview;

	/**
	 * mSave and mMyDialog are set before init because centerInit reads preferences immediately.
	 */
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_roomsetting);
		mSave = SharePreferenceSave.getInstance(this);
		mMyDialog = MyDialog.getInstance();
		mLoginService = new LoginService();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so values saved through mLoginService appear here; setSteal
		// reads its fields directly, so a stored login is expected.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		setSteal();
	}

	private void setSteal() {
		// Only "1" counts as stealth; any other value, null included, shows the online row as
		// selected and hides the name row.
		if ("1".equals(mLoginEntity.isonstealth)) {
			isonstealth_imageview.setVisibility(View.VISIBLE);
			online_imageview.setVisibility(View.GONE);
			isShowStealthName(true);
		} else {
			online_imageview.setVisibility(View.VISIBLE);
			isonstealth_imageview.setVisibility(View.GONE);
			isShowStealthName(false);
		}
		// An empty stored name leaves whatever text the view already shows.
		if (!TextUtils.isEmpty(mLoginEntity.stealthname)) stealthname_textview.setText(mLoginEntity.stealthname);
	}

	private void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		titleTextView = (TextView)this.findViewById(R.id.topTitle);
		titleTextView.setText(this.getString(R.string.system_setting_roommessage_setting));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button)findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}

	private void centerInit() {
		String mRoomSettingStatus = mSave.getParameterSharePreference("roomgiftspecial");
		// A missing value is stored as "0", but the local variable stays null, so
		// setSpecialSwitchStatus later takes its fallback branch, which also saves "0".
		if (KOStringUtil.getInstance().isNull(mRoomSettingStatus)) mSave.saveOnlyParameters("roomgiftspecial", "0");

		specialswitch_layout = (LinearLayout)findViewById(R.id.specialswitch_layout);
		specialswitch_layout.setOnClickListener(this);
		specialswitch_imageview = (ImageView)findViewById(R.id.specialswitch_imageview);

		specialswitch1_layout = (LinearLayout)findViewById(R.id.specialswitch1_layout);
		specialswitch1_layout.setOnClickListener(this);
		specialswitch1_imageview = (ImageView)findViewById(R.id.specialswitch1_imageview);

		gift_special_effect_switch_imageview = (Switch) findViewById(R.id.gift_special_effect_switch_imageview);

		// The listener is attached before the initial setChecked calls below, so a state change
		// made there is written back too: with no saved value the switch goes from unchecked to
		// checked and "1" is saved.
		gift_special_effect_switch_imageview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					mSave.saveOnlyParameters("giftSpecialEffect", "1");
				} else {
					mSave.saveOnlyParameters("giftSpecialEffect", "0");
				}
			}
		});

		isonstealth_layout = (LinearLayout)findViewById(R.id.isonstealth_layout);
		online_layout = (LinearLayout)findViewById(R.id.online_layout);
		isonstealth_imageview = (ImageView)findViewById(R.id.isonstealth_imageview);
		online_imageview = (ImageView)findViewById(R.id.online_imageview);
		isonstealth_layout.setOnClickListener(this);
		online_layout.setOnClickListener(this);

		stealthname_layout = (LinearLayout)findViewById(R.id.stealthname_layout);
		stealthname_layout.setOnClickListener(this);
		stealthname_textview = (TextView)findViewById(R.id.stealthname_textview);

		stealthname_line2_layout = (LinearLayout)findViewById(R.id.stealthname_line2_layout);
		setSpecialSwitchStatus(mRoomSettingStatus);

		String mGiftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");//礼物特效开关，默认为开
		// A missing value means effects are on; a saved value other than "1" or "0" leaves the
		// switch as the layout set it.
		if(KOStringUtil.getInstance().isNull(mGiftSpecialEffect)) {
			gift_special_effect_switch_imageview.setChecked(true);
		} else {
			if("1".equals(mGiftSpecialEffect)) {
				gift_special_effect_switch_imageview.setChecked(true);
			} else if("0".equals(mGiftSpecialEffect)){
				gift_special_effect_switch_imageview.setChecked(false);
			}
		}
	}

	/**
	 * Toggle request: type is the target state, so a current isonstealth of "0" sends "1" and any
	 * other value sends "0". Message 1 shows the progress dialog before the request goes out.
	 */
	private void requestMStealthName() {
		mHandler.sendEmptyMessage(1);
		StealthSwitchRq mStealthSwitchRq = new StealthSwitchRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mStealthSwitchRq.userid = mLoginEntity.userid;
		} else {
			// Without a login user id the request is still sent, with "-1" as the id.
			mStealthSwitchRq.userid = "-1";
		}
		if ("0".equals(mLoginEntity.isonstealth)) {
			mStealthSwitchRq.type = "1";
		} else {
			mStealthSwitchRq.type = "0";
		}
		mStealthSwitchRq.roomid = "-1";
		mStealthSwitchRq.version = UpdataVersionLogic.mCurrentVersion;
		mStealthSwitchRq.channelID = LocalInformation.getChannelId(this);
		new HttpMessage(mHandler, 10083, mStealthSwitchRq);
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.specialswitch_layout:
			setSpecialSwitchStatus("0");
			break;
		case R.id.specialswitch1_layout:
			setSpecialSwitchStatus("1");
			break;

		// Both presence rows send the same toggle, so tapping the row that is already selected
		// still flips the state; the server reply decides what is shown.
		case R.id.online_layout:
			requestMStealthName();
			break;
		case R.id.isonstealth_layout:
			requestMStealthName();
			break;

		case R.id.stealthname_layout:
			setStealthNameDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * The edit dialog is pre-filled with the shown name. On confirm a valid name is shown at once
	 * and sent with sign "-1"; message 2 hides the keyboard whether or not the name passed.
	 */
	private void setStealthNameDialog() {
		mMyDialog.getAlertEditTextDialog(UyiRoomSettingActivity.this, getString(R.string.system_setting_stealthname), stealthname_textview.getText().toString(), getString(R.string.system_setting_stealthdes2), true, new MyAlertDialog.AlertDialogCallBack() {

			@Override
			public void getEditText(String text) {
				if (isCheckStealthName(text)) {
					stealthname_textview.setText(text);
					requestMStealthName("-1");
				}
				mHandler.sendEmptyMessage(2);
			}
		});
	}

	/**
	 * Accepts 2 to 10 characters inclusive: "ab" passes, "a" or an 11-character name shows the
	 * limit toast. Special characters, as judged by CommonData, get their own toast.
	 */
	public boolean isCheckStealthName(String text) {
		boolean flag = false;
		if (TextUtils.isEmpty(text)) {
			mMyDialog.getToast(UyiRoomSettingActivity.this, getString(R.string.system_setting_stealthnamelimit));
		} else if (text.length() < 2 || text.length() > 10) {
			mMyDialog.getToast(UyiRoomSettingActivity.this, getString(R.string.system_setting_stealthnamelimit));
		} else if (CommonData.getInstance().isSpecialCharacters(text)) {
			mMyDialog.getToast(UyiRoomSettingActivity.this, getString(R.string.system_check_stealthname_special));
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * The name is taken from the text view, so the view holds the pending name until the server
	 * answers. sign is "-1" on first submit and the server-supplied sign when the user confirms a
	 * type 2 prompt.
	 */
	private void requestMStealthName(String sign) {
		mHandler.sendEmptyMessage(1);
		MStealthNameRq mMStealthNameRq = new MStealthNameRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mMStealthNameRq.userid = mLoginEntity.userid;
		} else {
			mMStealthNameRq.userid = "-1";
		}
		mMStealthNameRq.sign = sign;
		mMStealthNameRq.stealthname = stealthname_textview.getText().toString();
		mMStealthNameRq.version = UpdataVersionLogic.mCurrentVersion;
		mMStealthNameRq.channelID = LocalInformation.getChannelId(this);
		new HttpMessage(mHandler, 10084, mMStealthNameRq);
	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that builds the
	 * activity, and the HTTP results are handled there.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mMyDialog.getProgressDialog(UyiRoomSettingActivity.this, null);
				break;
			case 2:
				SystemControllerUtil.getInstance(UyiRoomSettingActivity.this).shutdownKeybroad(leftBtn);
				break;
			// Result "1" with a name saves the new state and name, then redraws. A reply without a
			// name saves nothing and asks the user to set a name first; confirming opens the name
			// dialog.
			case 10083: {
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				StealthSwitchRs mStealthSwitchRs = msg.getData().getParcelable("result");
				if (mStealthSwitchRs == null) {
					mMyDialog.getToast(UyiRoomSettingActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				} else if ("0".equals(mStealthSwitchRs.result)) {
					mMyDialog.getToast(UyiRoomSettingActivity.this, mStealthSwitchRs.msg);
				} else if ("1".equals(mStealthSwitchRs.result)) {
					StealthEntity entity = mStealthSwitchRs.key;
					if (entity != null && !TextUtils.isEmpty(entity.stealthname)) {
						if (entity != null) {
							mLoginEntity.isonstealth = entity.isonstealth;
							mLoginEntity.stealthname = entity.stealthname;
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
						}
						// Calling onResume directly re-reads the entity from DB_CommonData, which
						// depends on the save just above.
						onResume();
					} else {
						mMyDialog.getAlertDialog(UyiRoomSettingActivity.this, getString(R.string.system_setting_stealthnamenulltips), new UyiCommonCallBack() {
							@Override
							public void commonCallback(boolean isSuccess, String successDes, String failReason) {
								if (isSuccess) {
									setStealthNameDialog();
								}
							}
						});
					}
				}
				break;
			}
			// A missing reply puts the stored name back in the view. On result "0" the edited text
			// stays shown with the server message. On "1", type 1 saves and toasts, 2 asks for
			// confirmation and resends with the returned sign, 3 only toasts, and 4 offers a jump
			// to PayStyleActivity.
			case 10084: {
				MStealthNameRs mMStealthNameRs = msg.getData().getParcelable("result");
				if (mMStealthNameRs == null) {
					stealthname_textview.setText(mLoginEntity.stealthname);
					mMyDialog.getToast(UyiRoomSettingActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				} else if ("0".equals(mMStealthNameRs.result)) {
					mMyDialog.getToast(UyiRoomSettingActivity.this, mMStealthNameRs.msg);
				} else if ("1".equals(mMStealthNameRs.result)) {
					final StealthEntity entity = mMStealthNameRs.key;
					if (entity != null) {
						if ("1".equals(entity.type)) {// 不弹窗
							mLoginEntity.isonstealth = entity.isonstealth;
							mLoginEntity.stealthname = entity.stealthname;
							mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
							stealthname_textview.setText(mLoginEntity.stealthname);
							mMyDialog.getToast(UyiRoomSettingActivity.this, entity.des);
						} else if ("2".equals(entity.type)) {// 弹窗
							mMyDialog.getAlertDialog(UyiRoomSettingActivity.this, entity.title, entity.des, null, true, new UyiCommonCallBack() {
								@Override
								public void commonCallback(boolean isSuccess, String successDes, String failReason) {
									if (isSuccess) {
										mMyDialog.getProgressDialog(UyiRoomSettingActivity.this, null);
										requestMStealthName(entity.sign);
									} else {
										// Cancelling the prompt puts the last saved name back over
										// the edited text.
										stealthname_textview.setText(mLoginEntity.stealthname);
									}
								}
							});
						} else if ("3".equals(entity.type)) {
							mMyDialog.getToast(UyiRoomSettingActivity.this, entity.des);
						} else if ("4".equals(entity.type)) {// 弹窗
							mMyDialog.getAlertDialog(UyiRoomSettingActivity.this, entity.title, entity.des, null, true, new UyiCommonCallBack() {
								@Override
								public void commonCallback(boolean isSuccess, String successDes, String failReason) {
									if (isSuccess) {
										startActivity(new Intent(UyiRoomSettingActivity.this, PayStyleActivity.class));
									}
								}
							});
						}
					}
				}
				// Closed after every branch, including the null reply, so the dialog opened by
				// message 1 does not stay up.
				mMyDialog.closeProgressDialog("CLOSE_DIALOG");
				break;
			}
			}
			return false;
		}
	});

	/**
	 * "0" selects the normal row and "1" the effects row. Any other value is saved as "0" and only
	 * hides the effects check, leaving the normal check as the layout set it.
	 */
	private void setSpecialSwitchStatus(String roomSettingStatus) {
		if ("0".equals(roomSettingStatus)) {
			specialswitch_imageview.setBackgroundResource(R.drawable.guardian_select);
			specialswitch_imageview.setVisibility(View.VISIBLE);
			specialswitch1_imageview.setVisibility(View.GONE);
			// 普通
			mSave.saveOnlyParameters("roomgiftspecial", "0");
		} else if ("1".equals(roomSettingStatus)) {
			specialswitch1_imageview.setBackgroundResource(R.drawable.guardian_select);
			specialswitch_imageview.setVisibility(View.GONE);
			specialswitch1_imageview.setVisibility(View.VISIBLE);
			// 特效
			mSave.saveOnlyParameters("roomgiftspecial", "1");
		} else {
			specialswitch_imageview.setBackgroundResource(R.drawable.guardian_select);
			specialswitch1_imageview.setVisibility(View.GONE);
			mSave.saveOnlyParameters("roomgiftspecial", "0");
		}
	}

	/**
	 * The second name line stays visible in both cases; only the editable name row is shown or
	 * hidden with stealth.
	 */
	private void isShowStealthName(boolean isShow) {
		if (isShow) {
			stealthname_line2_layout.setVisibility(View.VISIBLE);
			stealthname_layout.setVisibility(View.VISIBLE);
		} else {
			stealthname_line2_layout.setVisibility(View.VISIBLE);
			stealthname_layout.setVisibility(View.GONE);
		}
	}

}
