/*
 * Hosts the group rankings as four swipeable tabs and offers group creation to eligible users.
 * init builds the pager and tab strip once. onResume rechecks the stored login record each time
 * the screen returns, showing the create button only for a logged-in user with no group whose role
 * does not pass ChatroomUtil.isAnchor. Tapping it asks the server first with reply code 10118.
 * Only a "1" reply opens UyiCreateAGActivity, passing the reply's msg as the creation text; any
 * other reply just toasts that msg.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.fragment.UyiHotAGFragment;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.IsCreateAGRq;
import com.telletro.showvideo.http.entity.IsCreateAGRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

/**
 * 热门军团：四个标签页各是一个 UyiHotAGFragment（日榜、周榜、月榜、总榜）。
 * 没有军团的登录用户（非主播）可从这里创建军团：先问服务器能否开通（10118），
 * 能开通时带上服务器给的建团说明打开创建页面。
 */
public class UyiHotAGActivity extends MyAcitvity {
	private TextView titleTextView;
	private Button leftBtn;
	private Button createag_btn;
	private PagerSlidingTabStrip mHotAGTabs;
	private ViewPager mHotAGPager;
	private MyDialog mMyDialog;
	/**
	 * Reloaded in every onResume. It can be null when no one is logged in, which is why onClick
	 * checks it before sending.
	 */
	private LoginEntity mLoginEntity;

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10118:// 是否能开通军团
				mMyDialog.closeProgressDialog(null);
				IsCreateAGRs mIsCreateAGRs = msg.getData().getParcelable("result");
				if (mIsCreateAGRs == null) {
					mMyDialog.getToast(UyiHotAGActivity.this,
							getString(R.string.system_setting_res_serverrequestfail));
				} else if ("1".equals(mIsCreateAGRs.result)) {
					startActivity(new Intent(UyiHotAGActivity.this, UyiCreateAGActivity.class)
							.putExtra(UyiCreateAGActivity.CREATE_CONTENT, mIsCreateAGRs.msg));
				} else {
					mMyDialog.getToast(UyiHotAGActivity.this, mIsCreateAGRs.msg);
				}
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
		setContentView(R.layout.activity_hotag);
		mMyDialog = MyDialog.getInstance();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 创建或加入军团后回到这里时不再显示创建按钮
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		if (mLoginEntity != null && TextUtils.isEmpty(mLoginEntity.groupid)
				&& !ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK)) {
			createag_btn.setVisibility(View.VISIBLE);
		} else {
			createag_btn.setVisibility(View.GONE);
		}
	}

	private void init() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.armygroup_armygroup));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		createag_btn = (Button) findViewById(R.id.createag_btn);
		createag_btn.setOnClickListener(this);

		mHotAGTabs = (PagerSlidingTabStrip) findViewById(R.id.liveroom_pageslidingtab);
		mHotAGPager = (ViewPager) findViewById(R.id.viewpager);
		mHotAGPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		// A limit of 4 is at least the page count minus one, so every tab fragment stays attached
		// once created instead of being torn down when swiped away.
		mHotAGPager.setOffscreenPageLimit(4);
		mHotAGTabs.setViewPager(mHotAGPager);
	}

	/**
	 * 问服务器当前用户能否开通军团，应答为 10118
	 */
	private void requestIsCreateAG() {
		// The progress dialog stays up until the 10118 reply closes it, which happens in every
		// branch including a null reply.
		mMyDialog.getProgressDialog(this);
		IsCreateAGRq mIsCreateAGRq = new IsCreateAGRq();
		mIsCreateAGRq.userid = mLoginEntity.userid;
		mIsCreateAGRq.version = UpdataVersionLogic.mCurrentVersion;
		mIsCreateAGRq.channelID = LocalInformation.getChannelId(this);
		new HttpMessage(mHandler, 10118, mIsCreateAGRq);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.createag_btn:
			if (mLoginEntity != null) {
				requestIsCreateAG();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one UyiHotAGFragment per title and passes the tab index. The page count is the titles
	 * array's length, so that array alone sets how many tabs exist.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * 顺序与 UyiHotAGFragment(int position) 的位置对应
		 */
		String[] HOTAG_TITLES = { getString(R.string.ranking_res_todayranking),
				getString(R.string.ranking_res_weekranking),
				getString(R.string.ranking_res_monthranking),
				getString(R.string.ranking_res_celebrityranking) };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return HOTAG_TITLES[position];
		}

		@Override
		public int getCount() {
			return HOTAG_TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is built per call. FragmentPagerAdapter calls this only when it holds
			// no fragment for that position yet.
			return new UyiHotAGFragment(position);
		}
	}
}
