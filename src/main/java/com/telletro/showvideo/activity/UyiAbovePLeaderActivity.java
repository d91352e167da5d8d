/*
 * Hosts one of two group management views: personnel changes or new member review. onCreate sets
 * up the title bar and requires a stored user with a group id. It then builds the content view
 * from the matching logic singleton and adds it to content_layout. For review, the title shows the
 * pending count, and the callback keeps that count and the stored login record in step after each
 * review. getAGId and getPosition read the login record that onCreate checked.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.AGHumanChangeLogic;
import com.telletro.showvideo.function.logic.CheckMemberListLogic;

/**
 * 军团官员的管理页面：传入 "type" 为 "affais" 时是人事任免（AGHumanChangeLogic），
 * 否则是新人审核（CheckMemberListLogic）；"title" 为页面标题。
 * 审核页的标题后面带未审核人数。
 */
public class UyiAbovePLeaderActivity extends MyAcitvity {
	private TextView titleTextView;
	private Button leftBtn;
	private LinearLayout content_layout;
	private LoginEntity mLoginEntity;
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abovepleader);
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mTitle = getIntent().getStringExtra("title");
		// The title bar is set up before the group check so that setExamineCount, and the closing
		// toast path, find it ready.
		topInit();
		// A user without a group cannot manage one; the return keeps the content view from being
		// built.
		if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.groupid)) {
			MyDialog.getInstance().getToast(this, getString(R.string.armygroup_noadd_armygroup));
			finish();
			return;
		}
		content_layout = (LinearLayout) findViewById(R.id.content_layout);
		View contentView;
		if ("affais".equals(getIntent().getStringExtra("type"))) {
			contentView = AGHumanChangeLogic.getInstance().showHumanChangeLogic(this);
		} else {
			// The initial count comes from the stored login record, not from the server.
			setExamineCount(mLoginEntity.examinecount);
			contentView = CheckMemberListLogic.getInstance().showCheckMemberListLogic(this,
					new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							// 审核后更新未审核人数
							if (isSuccess) {
								// On success the callback's successDes is taken as the new pending
								// count. It is saved, so the stored record shows the same number
								// after the page is closed.
								mLoginEntity.examinecount = successDes;
								new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
								setExamineCount(successDes);
							}
						}
					});
		}
		content_layout.addView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(mTitle);
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
	}

	/**
	 * 标题后面显示未审核人数，例如 "新人审核(3)"；没有或为 0 时只显示标题
	 */
	private void setExamineCount(String examinecount) {
		// Examples: "3" shows mTitle followed by "(3)"; "0", null or empty show mTitle alone.
		if (!TextUtils.isEmpty(examinecount) && !"0".equals(examinecount)) {
			titleTextView.setText(mTitle + "(" + examinecount + ")");
		} else {
			titleTextView.setText(mTitle);
		}
	}

	/**
	 * 当前用户所在军团的 id
	 */
	public String getAGId() {
		// Valid only after onCreate passed the group check; otherwise mLoginEntity may be null.
		return mLoginEntity.groupid;
	}

	/**
	 * 当前用户在军团里的职位，"0" 或空为普通成员
	 */
	public String getPosition() {
		// Read from the same login record as getAGId, with the same precondition.
		return mLoginEntity.mypositon;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}
}
