/*
 * Builds the four-page pager under the room: public chat, private chat, contribution list and
 * audience list, with every page created up front and bound to a PagerSlidingTabStrip. A
 * main-looper Handler takes two events from any thread: a new private message, which shows the red
 * dot, and a room head count. The count is kept as a string in mAudCount and never shown below
 * mPersonNumline, and the tab strip re-reads the audience page title after each change. Page
 * position p is reported to the owning room activity as chat type CHAT_TYPE_BASE + p. The
 * activity's layout must already hold the pager, tab strip and red dot views, because the
 * constructor looks them up at once.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.adapter.ChatRoomAudienceAdapter;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.fragment.UyiDevoteFragment;
import com.telletro.showvideo.fragment.UyiPrivateChatFragment;
import com.telletro.showvideo.fragment.UyiPublicChatFragment;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GetRoomAudListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 房间下方的四个选项卡：0 公聊（100）、1 私聊（101）、2 贡献榜（102）、3 观众（103）。
 * 翻到一页交给房间切换（switchClickType），公聊和私聊消息交给对应页面，
 * 私聊有新消息且不在私聊页时显示红点，观众页标题显示房间人数，页内为观众列表（10123）。
 */
public class ChatroomTabsLogic {

	/**
	 * Page position p maps to chat type 100 + p, so page 2 becomes 102; onPageSelected and
	 * getCurrentChatType both depend on the page order in the fragments array matching this.
	 */
	private static final int CHAT_TYPE_BASE = 100;

	private FragmentActivity mActivity;
	private LoginEntity mLoginEntity;
	private ChatroomRsEntity mChatroomRs;
	private CollectURLNameCallBack mCallBack;
	private UyiDevoteFragment.DevoteGuardianCallBack mGuardianCallBack;

	private UyiPublicChatFragment mPublicFragment;
	private UyiPrivateChatFragment mPrivateFragment;
	private UyiDevoteFragment mDevoteFragment;
	private ListFragment mAudienceFragment;
	private ChatRoomAudienceAdapter mAudienceAdapter;
	/**
	 * Handed to the audience adapter; refreshAudList clears and refills this same list and then
	 * notifies the adapter.
	 */
	private ArrayList<String> mAudienceLists = new ArrayList<String>();
	private ViewPager mViewPager;
	private PagerSlidingTabStrip mTabStrip;
	private View mRedDotView;

	/**
	 * The last accepted count as a decimal string; while it stays empty the audience tab shows its
	 * bare title.
	 */
	private String mAudCount = "";
	/**
	 * Lower bound for the shown count; 0 sets no floor for any non-negative count.
	 */
	private int mPersonNumline = 0;
	private Handler mHandler;

	/**
	 * Returns a new instance on every call; nothing is cached.
	 */
	public static ChatroomTabsLogic getInstance(Activity activity, LoginEntity loginEntity,
			ChatroomRsEntity chatroomRs, CollectURLNameCallBack callBack) {
		return new ChatroomTabsLogic(activity, loginEntity, chatroomRs, callBack);
	}

	private ChatroomTabsLogic(Activity activity, LoginEntity loginEntity,
			ChatroomRsEntity chatroomRs, CollectURLNameCallBack callBack) {
		// The activity must be a FragmentActivity, because initView needs its support fragment
		// manager; any other Activity fails this cast.
		mActivity = (FragmentActivity) activity;
		mLoginEntity = loginEntity;
		mChatroomRs = chatroomRs;
		mCallBack = callBack;
		// Bound to the main looper, so setHandlerMessage may be called from any thread while the
		// view work runs on the UI thread; codes other than 1 and 2 are consumed and ignored.
		mHandler = new Handler(activity.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 1:// 私聊有新消息
						// Page 1 is private chat; the dot is not shown while the user is already
						// on it.
						if (mViewPager.getCurrentItem() != 1) {
							setRedDotShow(true);
						}
						break;
					case 2:// 房间人数
						setAudCount((String) msg.obj);
						break;
				}
				return true;
			}
		});
		initView();
	}

	private void initView() {
		mRedDotView = mActivity.findViewById(R.id.chatroom_tab_reddot_iv);
		// Count strings coming back from the adapter go through setAudCount, so empty or
		// non-numeric values are dropped there.
		mAudienceAdapter = new ChatRoomAudienceAdapter(mActivity, mChatroomRs, mAudienceLists,
				new UyiLiveInterface.IAudiencelistPopLogic() {
					@Override
					public void setAudListData(String json, boolean updataCircle) {
						setAudCount(json);
					}

					@Override
					public boolean clickableSpan(String url) {
						return mCallBack.clickableSpan(url);
					}

					@Override
					public void touchChattingListView() {
						mCallBack.touchChattingListView();
					}
				});
		mPublicFragment = new UyiPublicChatFragment(mLoginEntity, mChatroomRs, mCallBack, this);
		mPrivateFragment = new UyiPrivateChatFragment(this, mLoginEntity, mChatroomRs, mCallBack);
		// Forwards to mGuardianCallBack, which can be set later through setGuardianCallBack; until
		// then the event is ignored.
		mDevoteFragment = new UyiDevoteFragment(mLoginEntity, mChatroomRs, new UyiDevoteFragment.DevoteGuardianCallBack() {
			@Override
			public void devoteGuardianCallBack() {
				if (mGuardianCallBack != null) {
					mGuardianCallBack.devoteGuardianCallBack();
				}
			}
		});
		mAudienceFragment = new ListFragment();
		mAudienceFragment.setListAdapter(mAudienceAdapter);
		// This order fixes the page positions 0 to 3 and so the chat types 100 to 103.
		final Fragment[] fragments = { mPublicFragment, mPrivateFragment, mDevoteFragment, mAudienceFragment };
		final String[] titles = { mActivity.getString(R.string.chatroom_publicchat),
				mActivity.getString(R.string.chatroom_privatechat),
				mActivity.getString(R.string.userinfo_contribute_title),
				mActivity.getString(R.string.chatroom_res_online) };
		FragmentPagerAdapter adapter = new FragmentPagerAdapter(mActivity.getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// Only the audience page adds the count; with a count of "25" its title becomes
				// the online title followed by " 25".
				return position == 3 && !TextUtils.isEmpty(mAudCount) ? titles[3] + " " + mAudCount : titles[position];
			}
		};
		mViewPager = (ViewPager) mActivity.findViewById(R.id.chatroom_tabs_viewpager);
		// A limit of 3 keeps all four pages alive, so no fragment is torn down when the user
		// swipes away from it.
		mViewPager.setOffscreenPageLimit(fragments.length - 1);
		mViewPager.setAdapter(adapter);
		// 各页立即建好，页面创建后即可接收消息
		adapter.startUpdate(mViewPager);
		// Instantiates all four pages between startUpdate and finishUpdate, so they are committed
		// now instead of on the pager's first layout.
		for (int i = 0; i < fragments.length; i++) {
			adapter.instantiateItem(mViewPager, i);
		}
		adapter.finishUpdate(mViewPager);
		mTabStrip = (PagerSlidingTabStrip) mActivity.findViewById(R.id.chatroom_pageslidingtab);
		mTabStrip.setViewPager(mViewPager);
		// Other activity types get no chat type callback.
		mTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (mActivity instanceof ChatroomActivity) {
					((ChatroomActivity) mActivity).switchClickType(CHAT_TYPE_BASE + position);
				} else if (mActivity instanceof ChatroomSeparateActivity) {
					((ChatroomSeparateActivity) mActivity).switchClickType(CHAT_TYPE_BASE + position);
				}
			}
		});
		// mTabStrip is bound by now, so the starting count from the room response appears in the
		// title at once.
		setAudCount(mChatroomRs.count);
	}

	public void setGuardianCallBack(UyiDevoteFragment.DevoteGuardianCallBack callBack) {
		mGuardianCallBack = callBack;
	}

	/**
	 * @param what 1 私聊有新消息，2 房间人数（obj 为人数）
	 */
	public void setHandlerMessage(int what, Object obj, long delayMillis) {
		// A delay of 0 still goes through the main-thread queue, so the change happens after the
		// current UI work.
		Message message = mHandler.obtainMessage(what, obj);
		mHandler.sendMessageDelayed(message, delayMillis);
	}

	public void setPublicMessageList(LinkedBlockingQueue<String> publicQueue) {
		mPublicFragment.setPublicMessageList(publicQueue);
	}

	public void setPrivateMessageList(LinkedBlockingQueue<String> privateQueue) {
		mPrivateFragment.setPrivateMessageList(privateQueue);
	}

	public LinkedBlockingQueue<String> getOriginalPublicMessageQueue() {
		return mPublicFragment.getOriginalPublicMessageQueue();
	}

	public LinkedBlockingQueue<String> getOriginalPrivateMessageQueue() {
		return mPrivateFragment.getOriginalPrivateMessageQueue();
	}

	/** 横竖屏切换：0 竖屏，1 横屏 */
	public void changeScreenPublicMessage(String type) {
		mPublicFragment.setHandlerMessage(2, type, 0);
	}

	/** 是否收到消息后只保留最后一条别人的礼物消息；房间没有这样的设置，公聊全部保留 */
	public boolean isPeopleRaiseBottom() {
		return false;
	}

	public void setShowMessage(boolean isShowMessage) {
		mPublicFragment.setShowMessage(isShowMessage);
		mPrivateFragment.setShowMessage(isShowMessage);
	}

	/** 当前页：100 公聊，101 私聊，102 贡献榜，103 观众 */
	public int getCurrentChatType() {
		// For example, on the audience page this returns 103.
		return CHAT_TYPE_BASE + mViewPager.getCurrentItem();
	}

	/** 切到第 item 页 */
	public void setViewPageItem(int item) {
		mViewPager.setCurrentItem(item);
		// Swiping onto page 1 does not clear the dot, because onPageSelected only reports the chat
		// type; the dot is cleared here.
		if (item == 1) {
			setRedDotShow(false);
		}
		if (item == 2) {
			mDevoteFragment.setUserVisibleHint(true);
		}
	}

	public void setRedDotShow(boolean isShow) {
		mRedDotView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/** 人数线：显示的房间人数不低于它 */
	public void setPersonNumline(String personNumline) {
		// An empty or non-numeric value leaves the old floor in place.
		if (!TextUtils.isEmpty(personNumline) && CommonData.isNumeric(personNumline)) {
			mPersonNumline = Integer.parseInt(personNumline);
			// Applies the new floor to the current count right away: floor "50" over count "30"
			// shows "50". If no count has arrived yet, setAudCount returns early and the floor
			// applies to the next count.
			setAudCount(mAudCount);
		}
	}

	public String getAudCount() {
		return mAudCount;
	}

	private void setAudCount(String count) {
		if (TextUtils.isEmpty(count) || !CommonData.isNumeric(count)) {
			return;
		}
		// Takes the larger of the count and the floor: count "120" with floor 50 stays "120".
		mAudCount = String.valueOf(Math.max(Integer.parseInt(count), mPersonNumline));
		// Guards calls made before the tab strip is bound in initView.
		if (mTabStrip != null) {
			mTabStrip.notifyDataSetChanged();
		}
	}

	/** 请求观众列表 */
	public void refreshAudList() {
		GetRoomAudListRq rq = new GetRoomAudListRq();
		// A guest request carries userid "-1".
		rq.userid = mLoginEntity != null ? mLoginEntity.userid : "-1";
		rq.roomid = mChatroomRs.roomid;
		// Only the first page of the audience list is ever asked for.
		rq.page = "1";
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		// The reply arrives on the main looper under the bundle key "result"; any result other
		// than "1", or no reply at all, leaves the list and the count unchanged.
		new HttpMessage(new Handler(mActivity.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				GetRoomAudListRs rs = (GetRoomAudListRs) msg.getData().getParcelable("result");
				if (rs != null && "1".equals(rs.result)) {
					// Replaces the old names with the nicknames in the order the server sent them;
					// a null list leaves the audience list empty.
					mAudienceLists.clear();
					if (rs.list != null) {
						for (GetRoomAudListRsEntity entity : rs.list) {
							mAudienceLists.add(entity.nickname);
						}
					}
					if (!TextUtils.isEmpty(rs.vcount) && CommonData.isNumeric(rs.vcount)) {
						// Only a numeric vcount reaches the adapter as its fake user count.
						mAudienceAdapter.setFakeUserCount(Integer.parseInt(rs.vcount));
					}
					// The reported pcount still goes through the floor and the numeric check.
					setAudCount(rs.pcount);
					mAudienceAdapter.notifyDataSetChanged();
				}
				return true;
			}
		}), 10123, rq);
	}
}
