/*
 * Lets the user turn four message categories on or off, each stored as "1" or "0" in
 * SharePreferenceSave under its own key. The layout is set once in onCreate, but init runs on
 * every onResume. Each return to the screen fills missing keys with "1", reads the stored values
 * back into the switches and attaches listeners that save every change at once. The system notice
 * setting is forced to "1" on each pass and its switch cannot be clicked; touching it only shows a
 * toast.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.SharePreferenceSave;

/**
 * 消息设置界面
 *
 */
public class UyiMessageSettingActivity extends MyAcitvity {
	// title
	private Button leftBtn;
	private TextView titleTextView;

	// 消息设置数据
	private Switch message_checkbox;// 站内信设置
	private Switch personnotice_checkbox;// 个人动态设置
	private Switch aggroup_checkbox;// 军团动态设置
	private Switch systemnotice_checkbox;// 系统通知设置

	private SharePreferenceSave mSave;
	private MyDialog mMyDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_filter);
		mSave = SharePreferenceSave.getInstance(this);
		mMyDialog = MyDialog.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		init();
	}

	private void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.system_setting_message_setting));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
	}

	private void centerInit() {
		// Fills each key that isNull reports as empty with "1", so on a first visit every category
		// starts enabled.
		if(KOStringUtil.getInstance().isNull(mSave.getParameterSharePreference("savepersionmessages"))){
			mSave.saveOnlyParameters("savepersionmessages",
					"1");
		}
		if(KOStringUtil.getInstance().isNull(mSave.getParameterSharePreference("savepersonnotice"))){
			mSave.saveOnlyParameters("savepersonnotice",
					"1");
		}
		if(KOStringUtil.getInstance().isNull(mSave.getParameterSharePreference("saveaggroup"))){
			mSave.saveOnlyParameters("saveaggroup",
					"1");
		}
		if(KOStringUtil.getInstance().isNull(mSave.getParameterSharePreference("savesystemnotice"))){
			mSave.saveOnlyParameters("savesystemnotice",
					"1");
		}
		//站内信设置
		message_checkbox = (Switch) findViewById(R.id.message_checkbox);
		String mPersonMessage = mSave.getParameterSharePreference("savepersionmessages");
		// A stored value other than "1" or "0" leaves the switch as the layout sets it. The state
		// is set before the listener is attached, so the first pass writes nothing back; on later
		// resumes the listener attached earlier may fire, but it saves the same value that was
		// just read.
		if (!KOStringUtil.getInstance().isNull(mPersonMessage)) {
			if ("1".equals(mPersonMessage)) {
				message_checkbox.setChecked(true);
			} else if ("0".equals(mPersonMessage)) {
				message_checkbox.setChecked(false);
			}
		} else {
			// 默认隐藏消息
			message_checkbox.setChecked(false);
		}
		// Saves on every toggle, so leaving with the back button keeps the choice without a
		// confirm step.
		message_checkbox.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						if (isChecked) {
							mSave.saveOnlyParameters("savepersionmessages", "1");
						} else {
							mSave.saveOnlyParameters("savepersionmessages", "0");
						}
					}
				});
		//个人动态设置
		personnotice_checkbox = (Switch) findViewById(R.id.personnotice_checkbox);
		String mPersonNotice = mSave.getParameterSharePreference("savepersonnotice");
		if (!KOStringUtil.getInstance().isNull(mPersonNotice)) {
			if ("1".equals(mPersonNotice)) {
				personnotice_checkbox.setChecked(true);
			} else if ("0".equals(mPersonNotice)) {
				personnotice_checkbox.setChecked(false);
			}
		} else {
			personnotice_checkbox.setChecked(false);
		}
		personnotice_checkbox.setOnCheckedChangeListener(
				new Switch .OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mSave.saveOnlyParameters("savepersonnotice",
									"1");
						} else {
							mSave.saveOnlyParameters(
									"savepersonnotice",
									"0");
						}
					}
				});
		//军团动态设置
		aggroup_checkbox = (Switch) findViewById(R.id.aggroup_checkbox);
		String mAGGroup = mSave.getParameterSharePreference("saveaggroup");
		if (!KOStringUtil.getInstance().isNull(mAGGroup)) {
			if ("1".equals(mAGGroup)) {
				aggroup_checkbox.setChecked(true);
			} else if ("0".equals(mAGGroup)) {
				aggroup_checkbox.setChecked(false);
			}
		} else {
			// 默认隐藏消息
			aggroup_checkbox.setChecked(false);
		}
		aggroup_checkbox.setOnCheckedChangeListener(new Switch .OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mSave.saveOnlyParameters("saveaggroup",
									"1");
						} else {
							mSave.saveOnlyParameters(
									"saveaggroup",
									"0");
						}
					}
				});
		//系统通知设置
		systemnotice_checkbox = (Switch) findViewById(R.id.systemnotice_checkbox);
		
		// 保持打开，且不让用户去关
		mSave.saveOnlyParameters("savesystemnotice",
				"1");
		// With clicking disabled, the touch listener only shows a toast and returns false, leaving
		// the event unconsumed.
		systemnotice_checkbox.setClickable(false);
		systemnotice_checkbox.setOnTouchListener(new Switch.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mMyDialog.getToast(UyiMessageSettingActivity.this, getString(R.string.systemmessage_res_unhidemessage));
				return false;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Lets the parent handle the click first, then closes the screen when the back button was
		// pressed.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}
}
