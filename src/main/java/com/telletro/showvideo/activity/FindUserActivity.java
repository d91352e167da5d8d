/*
 * Searches users by the typed keyword: searchUser sends request 10103, and the reply handler
 * changes the contents of mUserList in place. The adapter was given that same list in onCreate, so
 * notifyDataSetChanged shows the new results. A progress dialog stays up from sending until the
 * reply arrives. Tapping a result opens MainMyInfoActivity for that user unless it is the
 * logged-in user.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.adapter.FindUserAdapter;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.FindFriendInfoRq;
import com.telletro.showvideo.http.entity.FindFriendInfoRs;
import com.telletro.showvideo.http.entity.FindFriendInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;

/**
 * 查找用户：按昵称或ID搜索（10103），结果里高亮搜索的字，点一项打开该用户的资料。空的搜索不发请求，只提示输入内容。
 */
public class FindUserActivity extends MyAcitvity {
	private Button leftBtn;
	private TextView titleTextView;
	private EditText search_et;
	private Button search_btn;
	private ListView finduser_lv;
	private TextView nodata;
	private FindUserAdapter mAdapter;
	/**
	 * The adapter holds this same list instance, so the list must be changed in place and never
	 * reassigned.
	 */
	private ArrayList<FindFriendInfoRsEntity> mUserList = new ArrayList<FindFriendInfoRsEntity>();
	private MyDialog mMyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finduser);
		mMyDialog = MyDialog.getInstance();
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText("查找用户");
		titleTextView.getPaint().setFakeBoldText(true);
		search_et = (EditText) findViewById(R.id.search_et);
		search_btn = (Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		nodata = (TextView) findViewById(R.id.nodata);
		finduser_lv = (ListView) findViewById(R.id.finduser_lv);
		mAdapter = new FindUserAdapter(this, mUserList);
		finduser_lv.setAdapter(mAdapter);
		finduser_lv.setOnItemClickListener(this);
	}

	private void searchUser() {
		// The keyword is final so the reply handler can tag each result with the keyword that was
		// searched, even if the text box changes in the meantime.
		final String keyword = search_et.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			mMyDialog.getToast(this, getString(R.string.message_res_inputcontent));
			return;
		}
		SystemControllerUtil.getInstance(this).shutdownKeybroad(search_et);
		mMyDialog.getProgressDialog(this);
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(this);
		FindFriendInfoRq rq = new FindFriendInfoRq();
		// A user who is not logged in is sent as "-1".
		rq.userid = loginEntity != null ? loginEntity.userid : "-1";
		rq.keyword = keyword;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		new HttpMessage(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The progress dialog is closed before any branch, so every reply dismisses it
				// whether it failed or not.
				mMyDialog.closeProgressDialog(null);
				FindFriendInfoRs rs = msg.getData().getParcelable("result");
				if (rs == null) {
					mMyDialog.getToast(FindUserActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					return;
				}
				if ("1".equals(rs.result)) {
					// Old results are cleared only on success; a failed reply keeps the previous
					// list on screen.
					mUserList.clear();
					if (rs.list != null) {
						// 适配器按 keyword 高亮昵称
						for (FindFriendInfoRsEntity entity : rs.list) {
							entity.keyword = keyword;
							mUserList.add(entity);
						}
					}
					mAdapter.notifyDataSetChanged();
					// The empty-results hint shows when a successful reply had no users, including
					// a null list.
					nodata.setVisibility(mUserList.size() > 0 ? View.GONE : View.VISIBLE);
				} else {
					mMyDialog.getToast(FindUserActivity.this, rs.msg);
				}
			}
		}, 10103, rq);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// position indexes mUserList directly, which matches the rows because the adapter shows
		// this same list.
		FindFriendInfoRsEntity entity = mUserList.get(position);
		// Tapping your own entry shows a tip instead of opening your own profile.
		if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
			startActivity(new Intent(this, MainMyInfoActivity.class).putExtra("friendid", entity.userid));
		} else {
			mMyDialog.getToast(this, getString(R.string.system_res_lookuserinfo_tip));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.search_btn:
			searchUser();
			break;
		}
	}
}
