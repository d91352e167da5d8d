/*
 * Shows the rooms held by the army group whose id arrives as the "groupid" intent extra. onCreate
 * reads the stored login, builds the views and adapter in init, then sends one request. The reply
 * comes back on mHandler as message 10081 and refills mOccRoomList, the same list object the
 * OccRoomAdapter was built on, so notifyDataSetChanged is enough to redraw. init must run before
 * the request, because the handler needs its views and adapter to exist.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.OccRoomAdapter;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetOccRoomListEntity;
import com.telletro.showvideo.http.entity.GetOccRoomListRq;
import com.telletro.showvideo.http.entity.GetOccRoomListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 军团占领的房间：传入 "groupid"，查询该军团的房间（10081），两列显示。
 */
public class UyiOccRoomActivity extends MyAcitvity {
	private TextView titleTextView;
	private Button leftBtn;
	private GridView mGridView;
	private LinearLayout loading_layout;
	private TextView nodata;
	private OccRoomAdapter mOccRoomAdapter;
	/**
	 * Created once and never reassigned, because the adapter holds this reference; the handler
	 * clears and refills it in place instead.
	 */
	private ArrayList<GetOccRoomListEntity> mOccRoomList = new ArrayList<GetOccRoomListEntity>();
	private LoginEntity mLoginEntity;
	private String mGroupid;

	/**
	 * Created without an explicit Looper, so it binds to the thread that builds the activity (the
	 * main thread), and reply handling can update views directly.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10081:// 军团房间返回
				loading_layout.setVisibility(View.GONE);
				GetOccRoomListRs mGetOccRoomListRs = msg.getData().getParcelable("result");
				// Cleared before the success check, so a failed or empty reply leaves an empty
				// grid instead of the previous rooms. Only result "1" with a non-null list counts
				// as success.
				mOccRoomList.clear();
				if (mGetOccRoomListRs != null && "1".equals(mGetOccRoomListRs.result)
						&& mGetOccRoomListRs.list != null) {
					mOccRoomList.addAll(mGetOccRoomListRs.list);
				}
				// Example: a reply with 3 rooms hides the no-data text; a null reply, or a result
				// other than "1", leaves 0 rooms and shows it.
				nodata.setVisibility(mOccRoomList.size() > 0 ? View.GONE : View.VISIBLE);
				mOccRoomAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_occroom);
		// May be null when no login is stored; requestOccRoomList handles that case.
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mGroupid = getIntent().getStringExtra("groupid");
		init();
		requestOccRoomList();
	}

	private void init() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.armygroup_res_occupy_armygroup));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);

		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);
		mGridView = (GridView) findViewById(R.id.gridView);
		mOccRoomAdapter = new OccRoomAdapter(this, mOccRoomList);
		mGridView.setAdapter(mOccRoomAdapter);
	}

	/**
	 * 查询军团的房间，应答为 10081
	 */
	private void requestOccRoomList() {
		GetOccRoomListRq mGetOccRoomListRq = new GetOccRoomListRq();
		// Without a logged-in user id, the request still goes out, with userid "-1".
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mGetOccRoomListRq.userid = mLoginEntity.userid;
		} else {
			mGetOccRoomListRq.userid = "-1";
		}
		mGetOccRoomListRq.groupid = mGroupid;
		mGetOccRoomListRq.version = UpdataVersionLogic.mCurrentVersion;
		mGetOccRoomListRq.channelID = LocalInformation.getChannelId(this);
		// The request is handed off by constructing HttpMessage and is not kept. Its reply reaches
		// mHandler under the same 10081 that the handler's case checks.
		new HttpMessage(mHandler, 10081, mGetOccRoomListRq);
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
