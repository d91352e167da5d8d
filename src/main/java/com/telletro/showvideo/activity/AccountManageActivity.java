/*
 * Builds the account manager screen from the accounts saved in AccountManageService, with one
 * inflated row per account, and marks the row whose userid matches the stored login. The list is
 * rebuilt from scratch on every onResume and after every deletion, so the rows always match the
 * table. Rows for other accounts get a click that calls changeAccount and a long click that asks
 * for confirmation before deleting.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;

import java.util.ArrayList;

/**
 * 帐号管理：保存过的帐号，当前登录的帐号打勾。点别的帐号切换过去，长按别的帐号删除它，
 * 添加帐号打开登录页（entertype "2"）。
 */
public class AccountManageActivity extends MyAcitvity {
	private TextView titleTextView;
	private Button leftBtn;
	private LinearLayout accountmanage_layout;
	private TextView addaccount_textview;
	private AccountManageService mAccountService;
	private MyDialog mMyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountmanage);
		mMyDialog = MyDialog.getInstance();
		// The service is created here so that onResume, which runs after onCreate, can read the
		// list.
		mAccountService = new AccountManageService();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从添加帐号回来时列表可能变了
		showAccountInfo();
	}

	private void init() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.loginaccount_res_accountmanage));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		// The activity itself handles clicks on the back button and the add-account text, and
		// onClick tells them apart by view id.
		leftBtn.setOnClickListener(this);
		accountmanage_layout = (LinearLayout) findViewById(R.id.accountmanage_layout);
		addaccount_textview = (TextView) findViewById(R.id.addaccount_textview);
		addaccount_textview.setOnClickListener(this);
	}

	private void showAccountInfo() {
		// Clearing first keeps each rebuild from adding a second copy of the rows.
		accountmanage_layout.removeAllViews();
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
		// With no login, currentUserid is null and no row is marked as current.
		String currentUserid = loginEntity == null ? null : loginEntity.userid;
		ArrayList<AccountManageEntity> mAccountList = mAccountService.getAccountManageList();
		// A null list leaves the layout empty, and an empty list gives the same result through the
		// loop.
		if (mAccountList == null) {
			return;
		}
		for (final AccountManageEntity entity : mAccountList) {
			// An account with an empty userid is never treated as current, even when the login
			// userid is also empty, so it stays switchable and deletable.
			final boolean isCurrent = !TextUtils.isEmpty(entity.userid) && entity.userid.equals(currentUserid);
			View mAccountInfoView = LayoutInflater.from(this).inflate(R.layout.accountmanage_list_show_item, null);
			// The current row gets no listeners, so the logged-in account can be neither switched
			// to again nor deleted from this screen.
			if (!isCurrent) {
				mAccountInfoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						changeAccount(entity);
					}
				});
				mAccountInfoView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						deleteAccount(entity);
						// Returning true consumes the long press, so no ordinary click follows it.
						return true;
					}
				});
			}
			RelativeLayout root_view = (RelativeLayout) mAccountInfoView.findViewById(R.id.root_view);
			root_view.setBackgroundColor(getResources().getColor(R.color.white));
			ImageView userinfo_header_imageview = (ImageView) mAccountInfoView.findViewById(R.id.userinfo_header_imageview);
			// A missing or failed head icon falls back to default_showimage.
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
			accountselect_imageview.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
			LinearLayout pretty_layout = (LinearLayout) mAccountInfoView.findViewById(R.id.pretty_layout);
			TextView prettyid_textview = (TextView) mAccountInfoView.findViewById(R.id.prettyid_textview);
			// The pretty-code block appears only when prettycode is non-empty.
			if (!TextUtils.isEmpty(entity.prettycode)) {
				pretty_layout.setVisibility(View.VISIBLE);
				prettyid_textview.setText(entity.prettycode);
			} else {
				pretty_layout.setVisibility(View.GONE);
			}
			accountmanage_layout.addView(mAccountInfoView);
		}
	}

	private void deleteAccount(final AccountManageEntity entity) {
		mMyDialog.getAlertDialog(this, getString(R.string.util_delete_ensure_tip), new UyiCommonCallBack() {
			@Override
			public void commonCallback(boolean isSuccess, String successDes, String failReason) {
				// Deletion runs only when the dialog reports confirmation, and the list is rebuilt
				// right after so the removed row disappears.
				if (isSuccess) {
					mAccountService.deleteById(entity.userid);
					showAccountInfo();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first, so the base class sees every click before the id switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.addaccount_textview:
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.putExtra("entertype", "2");
			startActivity(loginIntent);
			break;
		default:
			break;
		}
	}
}
