/*
 * Shows a grid of six ranking categories with pull-to-refresh and fills it with top-level ranking
 * data fetched from the server. Each onResume compares the login stored in the database with the
 * one seen at the previous resume and asks reChangeAccount whether a new request is needed.
 * requestTopLevelData sends request code 10130 through HttpMessage, and the handler receives the
 * reply under the same code. The handler packs the reply's six lists into a fixed order for the
 * adapter, keeps the buy description, and closes the refresh header. Grid taps map a position to a
 * type string, and the layout rows open other screens.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.RankingListShowAdapter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetRankListTopLevelRq;
import com.telletro.showvideo.http.entity.GetRankListTopLevelRsEntity;
import com.telletro.showvideo.http.entity.RankListTopLevelItemEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MainRankingActivity extends MyMainAcitvity {

	private Button leftBtn, rightBtn;
	private TextView titleTextView;

	private MyGridView mMyGridView;
	private RankingListShowAdapter mAdapter = null;
	private PtrClassicFrameLayout mPtrFrame;

	private LinearLayout buycar_layout, hotarmygroup_layout, indiana_layout;

	/**
	 * Login seen at the last onResume; reChangeAccount compares it with the fresh database value,
	 * and pull-to-refresh sends its userid.
	 */
	private LoginEntity mLoginEntity;

	/**
	 * Grid position indexes this array, so it must keep one entry per row of the table in
	 * centerInit, in the same order; position 0 sends "2" and position 5 sends "5".
	 */
	private String[] MCURRENTRANKING = { "2", "3", "6", "1", "4", "5" };
	
	/**
	 * Taken from the last reply's buydes and passed to the pretty-number screen; it stays null
	 * until a reply arrives.
	 */
	private String buyPrettyCodeDes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Must run before mLoginEntity is overwritten, because it compares the previous login with
		// the current one.
		reChangeAccount();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		// Reads the mLoginEntity just assigned, so the treasure row follows the current login.
		isShowSnatchTreasure();
	}

	/**
	 * A reload is sent when the userid changed, or when the user just logged in (the previous
	 * value was null). It is also sent when there is no login and the adapter holds no head data.
	 * For example, previous userid "A" and current "B" reloads with B's entity. If the previous
	 * entity exists with an empty userid and the current one is non-null, nothing is sent.
	 */
	public void reChangeAccount() {
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(this);
		if (mLoginEntity != null
				&& !TextUtils.isEmpty(mLoginEntity.userid)) {
			if (loginEntity != null && !TextUtils.isEmpty(loginEntity.userid)) {
				// 改变账号
				if (!mLoginEntity.userid
						.equals(loginEntity.userid)) {
					// The new entity is passed so that the request carries the new userid rather
					// than the old one.
					requestTopLevelData(loginEntity);
				}
				
			} else {
				// 退出
				if (loginEntity == null && mAdapter != null
						&& mAdapter.getHeadlistDataSize() == 0)
					requestTopLevelData(loginEntity);
			}
		} else {
			// 未登录状态
			if (mLoginEntity == null && loginEntity == null) {
				// The empty-data check stops every resume while logged out from refetching once
				// the data has loaded.
				if (mAdapter != null && mAdapter.getHeadlistDataSize() == 0)
					requestTopLevelData(loginEntity);
			}else if (mLoginEntity == null){
				//登录
				requestTopLevelData(loginEntity);
			}
		}
	}

	public void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.main_act_bottom_tab_ambitus_gp));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.GONE);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
	}

	/**
	 * Each row holds a drawable id turned into a string, a title and a content text, and the row
	 * order fixes which grid position maps to which MCURRENTRANKING entry.
	 */
	private void centerInit() {

		/*
		 * 榜单排行名称/内容
		 */
		String[][] infoMation = {
				
				{ String.valueOf(R.drawable.ranking_community_stars),
						getResources().getString(R.string.ranking_community_stars_title),
						getResources().getString(R.string.ranking_community_stars_content)}, // 社区-明星

				{ String.valueOf(R.drawable.ranking_community_regal), 
						getResources().getString(R.string.ranking_community_regal_title),
						getResources().getString(R.string.ranking_community_regal_content) },

				{ String.valueOf(R.drawable.ranking_topline), 
						getResources().getString(R.string.ranking_topranking_title),
						getResources().getString(R.string.ranking_community_armygroup_content) }, // 社区-军团

				{ String.valueOf(R.drawable.ranking_birthday),
						getResources().getString(R.string.ranking_birthday_title),
						getResources().getString(R.string.ranking_popular_room_content)}, // 生日周

				{ String.valueOf(R.drawable.ranking_gifts_stars),
						getResources().getString(R.string.ranking_gifts_stars_title),
						getResources().getString(R.string.ranking_gifts_stars_content) }, // 礼物-收礼

				{ String.valueOf(R.drawable.ranking_gifts_manager),
						getResources().getString(R.string.ranking_gifts_manager_title),
						getResources().getString(R.string.ranking_gifts_manager_content) }, // 礼物-送礼
		};
		mMyGridView = (MyGridView) findViewById(R.id.gridview);
		mAdapter = new RankingListShowAdapter(this, infoMation);
		mMyGridView.setAdapter(mAdapter);
		mMyGridView.setOnItemClickListener(this);
		// Color 0 is transparent, so pressed grid items show no selector highlight.
		mMyGridView.setSelector(new ColorDrawable(0));
		buycar_layout = (LinearLayout) findViewById(R.id.buycar_layout);
		buycar_layout.setOnClickListener(this);
		hotarmygroup_layout = (LinearLayout) findViewById(R.id.hotarmygroup_layout);
		hotarmygroup_layout.setOnClickListener(this);
		// No click listener is attached here; isShowSnatchTreasure attaches one only when it makes
		// the row visible.
		indiana_layout = (LinearLayout) findViewById(R.id.indiana_layout);

		// 下拉刷新
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.7f);
		// A refresh needs a pull past 1.2 times the header height.
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		// The header stays open while the request runs and is closed by refreshComplete in the
		// handler.
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// 下拉刷新
				requestTopLevelData(mLoginEntity);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
	}

	/**
	 * The row is shown only for a logged-in user whose servermark passes CommonData's check at
	 * index 5. It is hidden in every other case, including after logout.
	 */
	private void isShowSnatchTreasure() {
		if (mLoginEntity != null) {
			if (CommonData.getServerMarkStatus(
					mLoginEntity.servermark, 5)) {
				indiana_layout.setVisibility(View.VISIBLE);
				indiana_layout.setOnClickListener(this);
			} else
				indiana_layout.setVisibility(View.GONE);
		} else
			indiana_layout.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Intent intent = new Intent(this, RankingTypeActivity.class);
		// For example, tapping position 2 sends the type "6" to RankingTypeActivity.
		intent.putExtra("type", "" + MCURRENTRANKING[position]);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.indiana_layout:
			// 夺宝
			Intent uyiSnatchIntent = new Intent(this,
					UyiIDGoodsActivity.class);
			startActivity(uyiSnatchIntent);
			break;
		case R.id.buycar_layout:
			// 座驾
			Intent doLightIntent = new Intent(this,
					UyiGetBuyCarListActivity.class);
			startActivity(doLightIntent);
			break;
		case R.id.beautiful_num_layout:
			// 靓号
			Intent beautifulNumIntent = new Intent(this, BeautifulNumActivity.class);
			// This is null if no ranking reply has arrived yet.
			beautifulNumIntent.putExtra("buydes",buyPrettyCodeDes);
			startActivity(beautifulNumIntent);
			break;
		case R.id.hotarmygroup_layout:
			// 热门AG
			Intent hotAgIntent = new Intent(this, UyiHotAGActivity.class);
			startActivity(hotAgIntent);
			break;
		default:
			break;
		}
	}

	private void requestTopLevelData(LoginEntity loginEntity) {
		GetRankListTopLevelRq getRankListTopLevelRq = new GetRankListTopLevelRq();
		// "-1" stands in for the userid when no one is logged in.
		getRankListTopLevelRq.userid = loginEntity == null ? "-1" : loginEntity.userid;
		getRankListTopLevelRq.channelID = LocalInformation
				.getChannelId(this);
		getRankListTopLevelRq.version = UpdataVersionLogic.mCurrentVersion;
		// The code 10130 must match the case in the handler, which is where the reply is
		// delivered.
		new HttpMessage(handler, 10130, getRankListTopLevelRq);
	}

	/**
	 * Created while the activity is constructed, so it runs its messages on the thread that built
	 * the activity.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 10130:
				GetRankListTopLevelRsEntity getRankListTopLevelRsEntity = msg
						.getData().getParcelable("result");
				if (getRankListTopLevelRsEntity != null) {
					// The outer list always gets six entries in the order slist, rlist, tlist,
					// blist, glist, dlist, and any null list is replaced by an empty one so that
					// no entry is null.
					ArrayList<List<RankListTopLevelItemEntity>> headlistData = new ArrayList<List<RankListTopLevelItemEntity>>();
					if (getRankListTopLevelRsEntity.slist != null) {
						headlistData.add(getRankListTopLevelRsEntity.slist);
					}else{
						headlistData.add(new ArrayList<RankListTopLevelItemEntity>());
					}
					if (getRankListTopLevelRsEntity.rlist != null) {
						headlistData.add(getRankListTopLevelRsEntity.rlist);
					}else{
						headlistData.add(new ArrayList<RankListTopLevelItemEntity>());
					}
					if (getRankListTopLevelRsEntity.tlist != null) {
						headlistData.add(getRankListTopLevelRsEntity.tlist);
					}else{
						headlistData.add(new ArrayList<RankListTopLevelItemEntity>());
					}
					if (getRankListTopLevelRsEntity.blist != null) {
						headlistData.add(getRankListTopLevelRsEntity.blist);
					}else{
						headlistData.add(new ArrayList<RankListTopLevelItemEntity>());
					}
					if (getRankListTopLevelRsEntity.glist != null) {
						headlistData.add(getRankListTopLevelRsEntity.glist);
					}else{
						headlistData.add(new ArrayList<RankListTopLevelItemEntity>());
					}
					if (getRankListTopLevelRsEntity.dlist != null) {
						headlistData.add(getRankListTopLevelRsEntity.dlist);
					}else{
						headlistData.add(new ArrayList<RankListTopLevelItemEntity>());
					}
					
					buyPrettyCodeDes = getRankListTopLevelRsEntity.buydes;
					
					mAdapter.setHeadListData(headlistData);
					mAdapter.updataItemInfo(mMyGridView);
				}
				// Runs even when the result is null, so a failed reply still closes the refresh
				// header.
				if (mPtrFrame != null)
					mPtrFrame.refreshComplete();

				break;

			}
		}

	};

}
