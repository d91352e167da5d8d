package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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

	private int mCurrentPage = -1;
	private ArrayList<TextView> mTabTexts = new ArrayList<TextView>();
	private TextView mMessageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_fragment_main);
		mMainActivity = this;
		MyApplicationProxy.getInstance().setActivity(this);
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
		LinearLayout mTabLayout = (LinearLayout) findViewById(R.id.main_tab_layout);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < PAGES.length; i++) {
			final int page = i;
			View tab = inflater.inflate(R.layout.main_tab_item, mTabLayout, false);
			TextView text = (TextView) tab.findViewById(R.id.main_tab_text);
			text.setText(TITLES[i]);
			mTabTexts.add(text);
			if (i == MESSAGE_PAGE) {
				mMessageCount = (TextView) tab.findViewById(R.id.main_tab_count);
			}
			tab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showPage(page);
				}
			});
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		showPage(0);
	}

	/**
	 * 显示第 page 页：上一页从界面上拿下（它托管的页面暂停），这一页第一次显示时建好，
	 * 再次显示时接回来（托管的页面在 onResume 里刷新）
	 */
	private void showPage(int page) {
		if (page == mCurrentPage) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment current = fm.findFragmentByTag(String.valueOf(mCurrentPage));
		if (current != null) {
			ft.detach(current);
		}
		Fragment next = fm.findFragmentByTag(String.valueOf(page));
		if (next == null) {
			ft.add(R.id.main_content, Fragment.instantiate(this, PAGES[page].getName()), String.valueOf(page));
		} else {
			ft.attach(next);
		}
		ft.commitAllowingStateLoss();
		mCurrentPage = page;
		// 当前标签的文字用主色，其余灰色
		for (int i = 0; i < mTabTexts.size(); i++) {
			mTabTexts.get(i).setTextColor(getResources().getColor(
					i == page ? R.color.ue_main_bg : R.color.ue_liveroom_reg_unfocus));
		}
	}

	/**
	 * 切到第 page 页；已在该页（各页的 Fragment 建好时也会调用）或主界面不在时什么都不做
	 */
	public static void setCurrentPage(int page) {
		if (mMainActivity != null && page >= 0 && page < PAGES.length) {
			mMainActivity.showPage(page);
		}
	}

	/**
	 * 登录状态变了（切换、退出或重新验证）：刷新未读数，并让当前页重新显示一次，
	 * 它托管的页面在 onResume 里按新的登录刷新
	 */
	public void reChangeAccount() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showMessageCount();
				Fragment page = getSupportFragmentManager().findFragmentByTag(String.valueOf(mCurrentPage));
				if (page != null && !isFinishing()) {
					getSupportFragmentManager().beginTransaction().detach(page).attach(page).commitAllowingStateLoss();
				}
			}
		});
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
