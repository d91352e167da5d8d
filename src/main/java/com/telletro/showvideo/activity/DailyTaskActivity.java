/*
 * Shows the user's daily task list in a grid, loaded page by page from the server, and lets the
 * user claim a task or open the screen a task points to. Each list request carries the stored
 * login, the page number and client info. Its Handler response replaces the rows for page 1 or
 * appends them for later pages, then advances page. Pull-to-refresh resets page to 1, and
 * scrolling near the end loads the next page while canRequest allows it. Claiming a task sends a
 * separate request whose reply may reload page 1 or open a confirmation dialog.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.DailyTaskListEntity;
import com.telletro.showvideo.http.entity.DailyTaskListRq;
import com.telletro.showvideo.http.entity.DailyTaskListRs;
import com.telletro.showvideo.http.entity.GetDayRewardRq;
import com.telletro.showvideo.http.entity.GetDayRewardRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class DailyTaskActivity extends UyiBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button leftBtn;
	private TextView titleTextView;
	private PtrClassicFrameLayout refresh_layout;
	private GridViewWithHeaderAndFooter detailtask_gv;
	private ItemInfoAdapter adapter;
	/**
	 * Rows read by the adapter; cleared and refilled on a page-1 response, appended to on later
	 * pages.
	 */
	private ArrayList<DailyTaskListEntity> itemDatas;
	/**
	 * Next page to request, counting from 1; it grows only after a successful response, so once
	 * the first page has loaded it holds 2.
	 */
	private int page = 1;
	/**
	 * Checked before refresh starts a request and before load-more; resetView clears it after each
	 * response.
	 */
	protected boolean isRequesting = false;
	/**
	 * Footer row, visible only while a load-more request is pending.
	 */
	private View mLoadView;
	private View liveroom_loading_layout;
	private LoginEntity loginEntity;
	private TextView nodata;
	private MyDialog myDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dailytask);
		// initData must come first because initViewData attaches the adapter it creates, and the
		// view lookups must precede initViewData; the first request shows the full-screen loading
		// layout.
		initData();
		topInit();
		initView();
		initViewData();
		requestDailyTask(true);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// requestDailyTask reads the userid and password of this stored login directly.
		loginEntity = DB_CommonData.getLoginInfo(null);
		adapter = new ItemInfoAdapter();
		itemDatas = new ArrayList<DailyTaskListEntity>();
		myDialog = MyDialog.getInstance();
	}

	/**
	 * 头部初始化
	 */
	private void topInit() {
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView
				.setText(getString(R.string.userinfo_res_daily_task));
		titleTextView.getPaint().setFakeBoldText(true);
	}

	/**
	 * 视图初始化
	 */
	private void initView() {
		mLoadView = LayoutInflater.from(this).inflate(
				R.layout.kryptanium_adapterview_footer, null);
		refresh_layout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
		detailtask_gv = (GridViewWithHeaderAndFooter) findViewById(R.id.detailtask_gv);
		liveroom_loading_layout = findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);
	}

	/**
	 * 设置数据
	 */
	private void initViewData() {
		mLoadView.findViewById(R.id.footer_layout)
				.setBackgroundResource(R.color.ue_color_f2f2f2);
		itemDatas = new ArrayList<DailyTaskListEntity>();
		detailtask_gv.addFooterView(mLoadView);
		mLoadView.setVisibility(View.GONE);
		detailtask_gv.setAdapter(adapter);
		detailtask_gv.setOnItemClickListener(this);
		detailtask_gv.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Page value seen on the previous scroll event.
			int tempPage = 1;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// While page is below the highest value seen (for example, after a refresh resets
				// it to 1), the remembered value follows it down and this scroll event is ignored.
				if (tempPage > page) {
					tempPage = page;
					return;
				}

				tempPage = page;
				// Example: with 10 items, the first visible at index 5 and 4 visible, 10 - (5 + 4)
				// = 1, so the next page loads; page > 1 means the first page has already arrived.
				if (totalItemCount > 2
						&& (totalItemCount - (firstVisibleItem + visibleItemCount)) <= 1) {
					if (page > 1 && canRequest && !isRequesting) {
						mLoadView.setVisibility(View.VISIBLE);
						requestDailyTask(false);
					}
				}
			}
		});
		refresh_layout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				if (!isRequesting) {
					// Back to the first page, so the response replaces the rows instead of
					// appending to them.
					page = 1;
					requestDailyTask(false);
				}
			}
		});
	}

	/**
	 * 请求列表信息
	 * 
	 * @param isShowPro
	 */
	private void requestDailyTask(boolean isShowPro) {
		if (isShowPro) {
			loadingResetShow(R.id.liveroom_loading_layout);
		}
		DailyTaskListRq rq = new DailyTaskListRq();
		rq.userid = loginEntity.userid;
		rq.p = loginEntity.password;
		rq.page = String.valueOf(page);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(DailyTaskActivity.this);
		new HttpMessage(new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				DailyTaskListRs requestRs = msg.getData().getParcelable(
						"result");
				if (requestRs == null) { // 请求出错：网络异常，响应数据异常等
					// The no-data view appears only when nothing is loaded yet; otherwise the
					// existing rows stay and only the toast shows.
					if (adapter.getCount() == 0) {
						loadingResetShow(R.id.nodata);
					}
					myDialog.getToast(DailyTaskActivity.this, getString(
							R.string.system_setting_res_serverrequestfail));
				} else if ("0".equals(requestRs.result)) { // 请求数据出错，错误提示msg
					if (adapter.getCount() == 0) {
						loadingResetShow(R.id.nodata);
					}
					myDialog.getToast(DailyTaskActivity.this, requestRs.msg);
				} else if ("1".equals(requestRs.result)) { // 请求数据成功
					loadingResetShow(R.id.playrecord_lv);
					if (requestRs.list != null) {
						// Page 1 replaces the rows and re-enables paging; a later page that
						// returns an empty list leaves canRequest false, so scrolling stops asking
						// for more.
						if (page == 1) {
							canRequest = true;
							itemDatas.clear();
							itemDatas.addAll(requestRs.list);
						} else {
							canRequest = requestRs.list.size() > 0;
							itemDatas.addAll(requestRs.list);
						}
					} else {
						// A missing list still re-enables paging and still advances the page.
						canRequest = true;
					}
					// Example: after page 1 succeeds, page becomes 2 and the next scroll-triggered
					// request asks for page 2.
					page++;
				}
				// Runs after every outcome, so the footer and the pull-to-refresh indicator are
				// cleared even when the request fails.
				resetView();
			}

		}, 10165, rq);
		// Blocks scroll-triggered loads until the response handler sets canRequest again.
		canRequest = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn: {
			finish();
			break;
		}
		case R.id.nodata: {
			// Retries, with the full-screen loading view, only while the list is empty and no page
			// has succeeded.
			if (adapter.getCount() == 0 && page == 1) {
				requestDailyTask(true);
			}
		}
			break;
		}
	}

	/**
	 * 重置adapter试图
	 */
	private void resetView() {
		// Clears the request flag, hides the footer, ends the pull-to-refresh animation and
		// redraws the grid from whatever itemDatas now holds.
		isRequesting = false;
		if (mLoadView != null) {
			mLoadView.setVisibility(View.GONE);
		}
		if (refresh_layout != null) {
			refresh_layout.refreshComplete();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 页面加载处理方式
	 */
	private void loadingResetShow(int value) {
		// Each of the three ids picks which overlay is visible; playrecord_lv means the list
		// itself is shown, so both overlays are hidden. Any other value changes nothing.
		switch (value) {
		case R.id.nodata:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
			break;

		case R.id.liveroom_loading_layout:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;

		case R.id.playrecord_lv:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);
			break;

		}
	}

	/**
	 * Gates scroll-triggered loading; set false whenever a list or task request is issued and set
	 * again only by list responses.
	 */
	private boolean canRequest = true;

	/**
	 * 做任务
	 */
	public void requestDoTask(String sign) {
		// Stops load-more while the claim is in flight; only a later list response sets canRequest
		// again.
		canRequest = false;
		myDialog.getProgressDialog(this);
		GetDayRewardRq getDayRewardRq = new GetDayRewardRq();
		// Without a stored login, -1 is sent for both credentials.
		getDayRewardRq.userid = (loginEntity == null) ? "-1" : loginEntity.userid;
		getDayRewardRq.p = (loginEntity == null) ? "-1" : loginEntity.password;
		getDayRewardRq.sign = sign;
		getDayRewardRq.channelID = LocalInformation.getChannelId(this);
		getDayRewardRq.version = UpdataVersionLogic.mCurrentVersion;
		new HttpMessage(new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The progress dialog closes before the result is checked, so it also closes when
				// the request fails.
				myDialog.closeProgressDialog("");
				GetDayRewardRs getDayRewardRs = msg.getData().getParcelable(
						"result");
				if (getDayRewardRs == null) {

				} else if ("0".equals(getDayRewardRs.result)) {
					myDialog.getToast(DailyTaskActivity.this,
							getDayRewardRs.msg);
				} else if ("1".equals(getDayRewardRs.result)) {
					if (getDayRewardRs.key != null) {
						// Type 1 shows the optional description and reloads from page 1 so the
						// task states refresh; type 2 asks for confirmation and, on OK, opens
						// UyiBandingStatusActivity.
						if ("1".equals(getDayRewardRs.key.type)) {
							if (!TextUtils.isEmpty(getDayRewardRs.key.des)) {
								myDialog.getToast(DailyTaskActivity.this,
										getDayRewardRs.key.des);
							}
							page =1;
							requestDailyTask(false);
						} else if ("2".equals(getDayRewardRs.key.type)) {
							myDialog.getAlertDialog(DailyTaskActivity.this,
									getDayRewardRs.key.d_title, getDayRewardRs.key.d_content,
									getString(R.string.util_ok),
									getString(R.string.util_cancel),
									new UyiCommonCallBack() {

										@Override
										public void commonCallback(
												boolean isSucc,
												String successDes,
												String failReason) {
											if (isSucc) {
												startActivity(new Intent(
														DailyTaskActivity.this,
														UyiBandingStatusActivity.class));
											}
										}
									});
						}
					}
				}
			}

		}, 10157, getDayRewardRq);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's cell value picks the destination: 4 opens payment, 6 opens a web page with the
		// row's url, 7 opens profile editing, and every other value does nothing.
		DailyTaskListEntity entity = itemDatas.get(position);
		if ("0".equals(entity.cell) || "1".equals(entity.cell) || "2".equals(entity.cell) || "3".equals(entity.cell)) {
			//什么都不做
			
		} else if ("4".equals(entity.cell)) {
			Intent mPayIntent = new Intent(this, PayStyleActivity.class);
			startActivity(mPayIntent);
			
		} else if ("5".equals(entity.cell)) {

		} else if ("6".equals(entity.cell)) {
			Intent mIntent = new Intent(this, UyiWebPageActivity.class);
			mIntent.putExtra("url",entity.url);
			startActivity(mIntent);
			
		} else if ("7".equals(entity.cell)) {
			Intent mIntent = new Intent(this,
					UserinfoModifyActivity.class);
			startActivity(mIntent);
		} else if ("8".equals(entity.cell)) {

		} else if ("9".equals(entity.cell)) {

		} else if ("10".equals(entity.cell)) {

		} else if ("11".equals(entity.cell)) {

		} else if ("12".equals(entity.cell)) {

		} 
		
	}

	/**
	 * Reads itemDatas on each call, so new rows show once resetView calls notifyDataSetChanged.
	 */
	class ItemInfoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return itemDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DailyTaskListEntity entity = itemDatas.get(position);
			ViewHolder viewHolder = null;
			// Rows are reused: a view is inflated and its holder stored as the tag only when no
			// view is passed in.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(DailyTaskActivity.this)
						.inflate(R.layout.item_taskinfo, null);
				viewHolder.title_tv = (TextView) convertView
						.findViewById(R.id.title_tv);
				viewHolder.content_tv = (TextView) convertView
						.findViewById(R.id.content_tv);
				viewHolder.action_bt = (TextView) convertView
						.findViewById(R.id.action_bt);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (entity != null) {
				viewHolder.title_tv.setText(entity.title);
				// Empty values reset the text, so a reused row does not keep a previous task's
				// text.
				if (!TextUtils.isEmpty(entity.content)) {
					viewHolder.content_tv
							.setText(Html.fromHtml(entity.content));
				}else{
					viewHolder.content_tv.setText("");
				}

				if (!TextUtils.isEmpty(entity.b_text)) {
					viewHolder.action_bt.setText(Html.fromHtml(entity.b_text));
				}else{
					viewHolder.action_bt.setText("");
				}
				//待完成
				if("1".equals(entity.b_type)){
					// b_type 1, 2 and 3 each set their own text color and background; any other
					// value leaves the row's current style.
					viewHolder.action_bt.setTextColor(getResources().getColor(R.color.white));
					viewHolder.action_bt.setBackgroundResource(R.drawable.selector_login_bg);
				}
				//进行中
				else if("2".equals(entity.b_type)){
					viewHolder.action_bt.setTextColor(getResources().getColor(R.color.ue_color_999999));
					viewHolder.action_bt.setBackgroundResource(R.drawable.selector_tasking_bg);
				}
				//已完成
				else if("3".equals(entity.b_type)){
					viewHolder.action_bt.setTextColor(getResources().getColor(R.color.white));
					viewHolder.action_bt.setBackgroundResource(R.drawable.shape_unenable_circle_24_bg);
				}
			}

			// The listener is set again on each bind so it captures this row's entity; only
			// isclick 1 sends the claim with the row's sign.
			viewHolder.action_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if("1".equals(entity.isclick)){
						requestDoTask(entity.sign);
					}
					
				}
			});

			return convertView;
		}
		
		/**
		 * Holds a row's three text views so a reused row needs no further lookups.
		 */
		class ViewHolder {
			TextView title_tv;
			TextView content_tv;
			TextView action_bt;
		}
	}

}
