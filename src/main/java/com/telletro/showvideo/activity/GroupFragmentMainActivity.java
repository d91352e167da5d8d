package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AGChatrecordService;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.fragment.HallFragment;
import com.telletro.showvideo.fragment.LiveRoomFragment;
import com.telletro.showvideo.fragment.MessageFragment;
import com.telletro.showvideo.fragment.RankingFragment;
import com.telletro.showvideo.fragment.SettingFragment;

import java.util.ArrayList;

/**
 * 主界面：底部五个标签页，每页是一个托管了主页面 Activity 的 Fragment——
 * 0 直播（MainLiveRoomActivity）、1 排行榜（MainRankingActivity）、2 消息（MainMessageActivity）、
 * 3 我的（MainMyInfoActivity）、4 设置（MainSeetingActivity）。
 * mCallback 收别处的通知（任意线程）："1" 刷新消息标签上的未读数，"3" 登录已重新验证。
 */
public class GroupFragmentMainActivity extends UyiBaseActivity {

	public static UyiCommonCallBack mCallback;

	/** 正在显示的主界面，供 setCurrentPage 切页；没有时为 null */
	private static GroupFragmentMainActivity mMainActivity;

	private static final Class<?>[] PAGES = { LiveRoomFragment.class, RankingFragment.class,
			MessageFragment.class, HallFragment.class, SettingFragment.class };
	private static final int[] TITLES = { R.string.main_act_bottom_tab_liveroom_gp,
			R.string.main_act_bottom_tab_ambitus_gp, R.string.main_act_bottom_tab_search_gp,
			R.string.main_act_bottom_tab_myinfo_gp, R.string.system_setting_res_settingemail };
	private static final int MESSAGE_PAGE = 2;

	private FragmentTabHost mTabHost;
	private ArrayList<TextView> mTabTexts = new ArrayList<TextView>();
	private TextView mMessageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_fragment_main);
		mMainActivity = this;
		initTabs();
		mCallback = new UyiCommonCallBack() {

			@Override
			public void commonCallback(boolean isSuccess, final String successDes, String failReason) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if ("1".equals(successDes)) {
							showMessageCount();
						} else if ("3".equals(successDes)) {
							reChangeAccount();
						}
					}
				});
			}
		};
		showMessageCount();
	}

	private void initTabs() {
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < PAGES.length; i++) {
			View tab = inflater.inflate(R.layout.main_tab_item, null);
			TextView text = (TextView) tab.findViewById(R.id.main_tab_text);
			text.setText(TITLES[i]);
			mTabTexts.add(text);
			if (i == MESSAGE_PAGE) {
				mMessageCount = (TextView) tab.findViewById(R.id.main_tab_count);
			}
			mTabHost.addTab(mTabHost.newTabSpec(String.valueOf(i)).setIndicator(tab), PAGES[i], null);
		}
		mTabHost.getTabWidget().setDividerDrawable(null);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				showTabState();
			}
		});
		mTabHost.setCurrentTab(0);
		showTabState();
	}

	/** 当前标签的文字用主色，其余灰色 */
	private void showTabState() {
		for (int i = 0; i < mTabTexts.size(); i++) {
			mTabTexts.get(i).setTextColor(getResources().getColor(
					i == mTabHost.getCurrentTab() ? R.color.ue_main_bg : R.color.ue_liveroom_reg_unfocus));
		}
	}

	/**
	 * 切到第 page 页；已在该页（各页的 Fragment 建好时也会调用）或主界面不在时什么都不做
	 */
	public static void setCurrentPage(int page) {
		if (mMainActivity != null && mMainActivity.mTabHost != null && page >= 0 && page < PAGES.length
				&& mMainActivity.mTabHost.getCurrentTab() != page) {
			mMainActivity.mTabHost.setCurrentTab(page);
		}
	}

	/**
	 * 登录状态变了（切换、退出或重新验证）：刷新未读数，并让当前页重新显示一次，
	 * 它托管的页面在 onResume 里按新的登录刷新
	 */
	public void reChangeAccount() {
		showMessageCount();
		Fragment page = getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
		if (page != null && !isFinishing()) {
			getSupportFragmentManager().beginTransaction().detach(page).attach(page).commitAllowingStateLoss();
		}
	}

	/** 消息标签上的数字：未读私信加上本军团的未读消息，没有时隐藏 */
	private void showMessageCount() {
		long count = 0;
		LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(this);
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			ChatRecordService mChatRecordService = new ChatRecordService();
			ArrayList<ChatRecordEntity> list = mChatRecordService.getListChatAnnal(mLoginEntity.userid);
			if (list != null) {
				for (ChatRecordEntity entity : list) {
					count += mChatRecordService.getUnreadCount(entity.friend_id, mLoginEntity.userid);
				}
			}
			if (!TextUtils.isEmpty(mLoginEntity.groupid)) {
				count += new AGChatrecordService().getUnreadCount(mLoginEntity.groupid);
			}
		}
		if (count > 0) {
			mMessageCount.setText(String.valueOf(count));
			mMessageCount.setVisibility(View.VISIBLE);
		} else {
			mMessageCount.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMainActivity == this) {
			mMainActivity = null;
			mCallback = null;
		}
	}
}
