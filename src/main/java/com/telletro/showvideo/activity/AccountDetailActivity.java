/*
 * Shows a paged list of account detail entries for the logged-in user, fetched with request code
 * 10163, and deletes single entries with request code 10164. onCreate reads the "sign" and "title"
 * extras, builds the views, then requests page 1 with the loading layout shown. Scrolling near the
 * end and pull-to-refresh both go through requestDetailInfo, whose reply handler replaces or
 * appends itemDatas, advances page and calls resetView. The page, canRequest and isRequesting
 * fields are shared state that the scroll and refresh paths check before starting another request.
 * A tap runs an action picked by the entry's cell code, and a long press offers deletion.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.telletro.showvideo.http.core.HttpConnectionUtil;
import com.telletro.showvideo.http.entity.BaseRespone;
import com.telletro.showvideo.http.entity.DeleteADSLevelRq;
import com.telletro.showvideo.http.entity.DetailSLevelListEntity;
import com.telletro.showvideo.http.entity.DetailSLevelListRq;
import com.telletro.showvideo.http.entity.DetailSLevelListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.notification.NotificationDownloadService;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 账户中心--》 账户明细 明细列表
 *
 */

public class AccountDetailActivity extends UyiBaseActivity implements View.OnClickListener
		, AdapterView.OnItemLongClickListener ,AdapterView.OnItemClickListener{

	/**
	 * Grid of entries; mLoadView is attached as its footer to show that the next page is loading.
	 */
	private GridViewWithHeaderAndFooter detaillist_gv;
	// 左侧返回区域按钮
	private Button leftBtn;

	/**
	 * The adapter reads itemDatas directly, so every change to the list must be followed by
	 * notifyDataSetChanged.
	 */
	private ItemInfoAdapter adapter;

	/**
	 * Page 1 replaces the contents of this list and later pages append to it.
	 */
	private ArrayList<DetailSLevelListEntity> itemDatas;

	/**
	 * Number of the next page to ask for: it starts at 1, goes up only after a reply with result
	 * "1", and pull-to-refresh sets it back to 1.
	 */
	private int page = 1;

	private View mLoadView;

    //当前用户的基本信息
    private LoginEntity loginEntity;

	/**
	 * Taken from the "sign" extra and sent unchanged with every list request.
	 */
	private String sign;

    //用来判断，是否返回了真实的服务器数据
    private boolean canRequest = true;

	private PtrClassicFrameLayout refresh_layout;
	// 当前页面正在请求
	protected boolean isRequesting = false;

    // 数据请求中
    private View liveroom_loading_layout;
    private TextView nodata;

	private TextView titleTextView;
    private String title;

	private MyDialog myDialog;
	/**
	 * Separate dialog instance, used only for the toast shown when a cell code 9 entry belongs to
	 * the current user.
	 */
	private MyDialog mMyDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before topInit because it sets title, and initView must run before
		// initViewData because the latter uses the views it finds.
		setContentView(R.layout.activity_integerdetail);

		initData();

		topInit();

		initView();

		initViewData();

		requestDetailInfo(true);
		
	}

	private void initData(){
        Intent mIntent = getIntent();
        // Without an intent, sign and title stay null and are sent or shown as null.
        if(mIntent != null){
			sign = mIntent.getStringExtra("sign");
			title = mIntent.getStringExtra("title");
        }
		myDialog = MyDialog.getInstance();
		//================================获取基本信息===============================
        loginEntity = DB_CommonData.getLoginInfo(null);
        adapter = new ItemInfoAdapter();
		itemDatas = new ArrayList<>();
		mMyDialog = new MyDialog();
	}

	private void topInit() {
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);

		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(title);
        titleTextView.getPaint().setFakeBoldText(true);
	}

	private void initView() {
		mLoadView = LayoutInflater.from(this).inflate(R.layout.kryptanium_adapterview_footer, null);

		refresh_layout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
		detaillist_gv = (GridViewWithHeaderAndFooter) findViewById(R.id.detaillist_gv);
		liveroom_loading_layout = findViewById(R.id.liveroom_loading_layout);
		nodata = (TextView) findViewById(R.id.nodata);
	}

	private void initViewData() {
		mLoadView.findViewById(R.id.footer_layout).setBackgroundResource(R.color.ue_color_f2f2f2);
        // The adapter reads the itemDatas field on each call, so it uses this list from now on.
        itemDatas = new ArrayList<>();
		detaillist_gv.addFooterView(mLoadView);
		// The footer stays hidden and takes no space until the scroll listener shows it.
		mLoadView.setVisibility(View.GONE);
		detaillist_gv.setAdapter(adapter);
		detaillist_gv.setOnItemClickListener(this);
		detaillist_gv.setOnItemLongClickListener(this);

		detaillist_gv.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Last value of page seen by this listener, used to tell when a refresh has set page
			// back.
			int temPager = 1;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			/**
			 * 滚动监听
			 * @param firstVisibleItem  第一项可见的数据
			 * @param visibleItemCount  可见的数据长度
			 * @param totalItemCount 数据的总长度
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 判断page是否改变，改变了的化，不可以加载。意思是：服务器没有返回正确数据时，不允许继续请求数据
				if(temPager > page){
					// Example: temPager is 4 and a refresh sets page to 1, so temPager becomes 1
					// and this scroll event starts no load.
					temPager = page;
					return;
				}
				temPager = page;
				//至少有三项,totalItemCount（显示出来的数据个数）- （firstVisibleItem + visibleItemCount） 前两个的被渲染的最后位置 相减 小于一，说明滑动到最后位置。
				if (totalItemCount > 2 && totalItemCount - (firstVisibleItem + visibleItemCount) <= 1 &&
						//如果是第一页的话，不允许加载
						page > 1 && canRequest && !isRequesting){
					mLoadView.setVisibility(View.VISIBLE);
					//非刷新
					requestDetailInfo(false);
				}
			}
		});

        refresh_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull made while a request is running starts nothing. That request's reply
                // still calls resetView, which ends the refresh animation.
                if(!isRequesting){
                    page = 1;
                    // Because page is 1, the reply clears itemDatas before adding the new rows.
                    requestDetailInfo(false);
                }
            }
        });
	}



	/**
	 *
	 * @param isShow true,先显示加载中布局
	 */
	private void requestDetailInfo(boolean isShow){
		if(isShow){
			// Shows the loading layout and hides the empty-state text.
			loadingResetShow(R.id.liveroom_loading_layout,"");
		}
		DetailSLevelListRq rq = new DetailSLevelListRq();
		rq.userid = loginEntity.userid;
        rq.p = loginEntity.password;
		rq.sign = sign;
		rq.page = String.valueOf(page);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		// The Handler is created on the calling UI thread, so the reply updates views on that
		// thread.
		new HttpMessage(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				DetailSLevelListRs requestRs = msg.getData().getParcelable("result");
				// After a failure, page does not advance and canRequest stays false, so scrolling
				// loads nothing more until a later reply turns it back on.
				if(requestRs == null){
					// The empty-state text appears only when no rows are shown, so rows that
					// already loaded stay visible.
					if(adapter.getCount() == 0){
						loadingResetShow(R.id.nodata,"");
					}
					myDialog.getToast(AccountDetailActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}else if("0".equals(requestRs.result)){
					if(adapter.getCount() == 0){
						loadingResetShow(R.id.nodata,"");
					}
					myDialog.getToast(AccountDetailActivity.this,requestRs.msg);
				}else if("1".equals(requestRs.result)){
					if(requestRs.s != null){
						if(page == 1){
							canRequest = true;
							itemDatas.clear();
							itemDatas.addAll(requestRs.s);
						}else{
							// An empty later page turns off scroll loading. For example, page 3
							// with 0 items sets canRequest to false.
							canRequest = requestRs.s.size() > 0;
                            itemDatas.addAll(requestRs.s);
						}
					}else{
						// A reply with no list keeps scroll loading on.
						canRequest = true;
					}

					if(adapter.getCount() > 0){
						loadingResetShow(R.id.detaillist_gv,"");
					}else{
						loadingResetShow(R.id.nodata,getString(R.string.error_nodata));
					}
					// page advances on every reply with result "1", even when the list is null or
					// empty.
					page++;
				}
				// Runs for every reply, including failures and result "0", so isRequesting is
				// always cleared.
				resetView();
			}
		},10163,rq);
		//将当前是否可以请求，修改。
		canRequest = false;
		isRequesting = true;


	}

	/**
	 * Shows a progress dialog, closes it on any reply, and removes the row at position only when
	 * the result is "1". Any other result closes the dialog and changes nothing.
	 */
	private void deleteItemDetail(String rsign,final int position){
		myDialog.getProgressDialog(this);
		DeleteADSLevelRq rq = new DeleteADSLevelRq();
		rq.userid = loginEntity.userid;
        rq.p = loginEntity.password;
		rq.rsign = rsign;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		new HttpMessage(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				myDialog.closeProgressDialog("");
				BaseRespone requestRs = msg.getData().getParcelable("result");
				if(requestRs == null){

					myDialog.getToast(AccountDetailActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				}else{
					if("1".equals(requestRs.result)){
						itemDatas.remove(position);
						adapter.notifyDataSetChanged();
					}
					return;
				}
			}
		},10164,rq);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// 左侧返回区域按钮
		case R.id.leftBtn:
			finish();
			break;
		//如果数据适配器是空的，说明暂时没有数据，则开始加载数据
		case R.id.nodata:
			// Retries only when no row is shown and page is still 1, that is, when page 1 was
			// never answered with result "1".
			if(adapter.getCount() == 0){
                if(page == 1) {
                    requestDetailInfo(true);
                }
			}
			break;
			default:
				break;

		
		}
	}
	
	/*
	 * 根据value（控件id）切换加载中、无数据、列表的显示状态。
	 */
	private void loadingResetShow(int value,String noDataTip) {
		// Only the loading layout and the empty text are toggled here and the grid itself stays
		// visible. Passing "" keeps the empty text as it was.
		switch (value){
			case R.id.nodata:
				liveroom_loading_layout.setVisibility(View.GONE);
				if(!TextUtils.isEmpty(noDataTip)){
					nodata.setText(noDataTip);
				}
				nodata.setVisibility(View.VISIBLE);
				break;
			case R.id.liveroom_loading_layout:
				liveroom_loading_layout.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				break;
			case R.id.detaillist_gv:
				liveroom_loading_layout.setVisibility(View.GONE);
				nodata.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	/**
	 * long click item(delete)
	 * @param adapterView
	 * @param view
	 * @param position
	 * @param id
	 * @return
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
		// Only entries with isdelete "1" ask to confirm deletion. Returning true also consumes the
		// long press, so onItemClick does not fire for it.
		final DetailSLevelListEntity entity = itemDatas.get(position);
		if("1".equals(entity.isdelete)){
			myDialog.getAlertDialog(this, getString(R.string.util_delete_ensure_tip),entity.d_content,
					getString(R.string.util_ok), getString(R.string.util_cancel), new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							if(isSuccess){
								deleteItemDetail(entity.rsign,position);
							}
						}
					});
		}

		return true;
	}

	private void resetView(){
		//当前请求已经结束。
		isRequesting = false;
		if(mLoadView != null){
			mLoadView.setVisibility(View.GONE);
		}
		if(refresh_layout != null){
			refresh_layout.refreshComplete();
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Chooses an action by the string in cell. Codes 5, 8, 10, 11 and 12, and any code not
		// listed, do nothing.
		final DetailSLevelListEntity entity = itemDatas.get(position);
//		cell: 0，没有默认提示行为  1,显示entity.d_content,本地弹框提示。
//		2，弹框下载app  3，调用entity.url;4,跳转到支付界面 6,H5界面,7,修改用户信息
//		9,用户个人信息界面
		if("0".equals(entity.cell)){
			return;
		}else if("1".equals(entity.cell)){
			//显示entity.d_content
			myDialog.getAlertDialog(this, true,entity.title, entity.d_content,
					getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {

						}
					});
		}else if("2".equals(entity.cell)){
			myDialog.getAlertDialog(this, entity.title, entity.d_content,
					getString(R.string.util_ok), getString(R.string.util_cancel), new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							if(isSuccess){
								// Cell code 2: after the user confirms, starts
								// NotificationDownloadService with id 0 and the entry's url.
								Intent intent = new Intent(
										AccountDetailActivity.this,
										NotificationDownloadService.class);
								intent.putExtra("id", 0);
								intent.putExtra("url", entity.url);
								startService(intent);
							}

						}
					});
		}else if("3".equals(entity.cell)){
			myDialog.getAlertDialog(this, entity.title, entity.d_content,
					getString(R.string.util_ok), getString(R.string.util_cancel), new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							if(isSuccess){
								// Cell code 3: posts to entity.url on a new thread so the network
								// call stays off the UI thread. Its result is not used.
								new Thread(){
									@Override
									public void run() {
										HttpConnectionUtil.getInstance().syncConnect(entity.url,null,HttpConnectionUtil.HttpMethod.POST);
									}
								}.start();
							}

						}
					});
		}else if("4".equals(entity.cell)){
			Intent mPayIntent = new Intent(this, PayStyleActivity.class);
			startActivity(mPayIntent);
		}else if("5".equals(entity.cell)){

		}else if("6".equals(entity.cell)){
			Intent mIntent = new Intent(this, UyiWebPageActivity.class);
			mIntent.putExtra("url", entity.url);
			startActivity(mIntent);
		}else if("7".equals(entity.cell)){
			Intent mIntent = new Intent(this, UserinfoModifyActivity.class);
			startActivity(mIntent);
		}else if("8".equals(entity.cell)){

		}else if("9".equals(entity.cell)){//显示用户个人信息
			// Cell code 9 opens the profile screen only for other users. For the current user it
			// shows a toast.
			if(!DB_CommonData.isCurrentLoginUserId(entity.userid)){//查看他人资料
				Intent mIntent = new Intent(this, MainMyInfoActivity.class);
				mIntent.putExtra("ismeinterface", false);
				mIntent.putExtra("friendid", entity.userid);
				startActivity(mIntent);
			}else {
				mMyDialog.getToast(this,getString(R.string.system_res_lookuserinfo_tip));
			}
		}else if("10".equals(entity.cell)){

		}else if("11".equals(entity.cell)){

		}else if("12".equals(entity.cell)){

		}
	}


	/**
	 * 数据适配器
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
			// The position is used as the id because entries carry no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DetailSLevelListEntity entity = itemDatas.get(position);
			ViewHolder viewHolder;
			// A new row inflates its views once and keeps them in a ViewHolder tag. A recycled row
			// reuses them.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(AccountDetailActivity.this).inflate(
						R.layout.item_integerinfo, null);
				viewHolder.head_iv =  (ImageView)convertView.findViewById(R.id.head_iv);
				viewHolder.title_tv =  (TextView)convertView.findViewById(R.id.title_tv);
				viewHolder.content_tv =  (TextView)convertView.findViewById(R.id.content_tv);
				viewHolder.times_tv = (TextView)convertView.findViewById(R.id.times_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
            // The image loads on every bind, so a recycled row shows the icon for its current
            // entry.
            Glide.with(AccountDetailActivity.this).load(entity.headiconurl).into(viewHolder.head_iv);
			viewHolder.title_tv.setText(entity.title);
			// Content is shown as HTML. Empty content clears the field so a recycled row does not
			// keep its old text.
			if(!TextUtils.isEmpty(entity.content)){
				viewHolder.content_tv.setText(Html.fromHtml(entity.content));
			}else{
				viewHolder.content_tv.setText("");
			}
			viewHolder.times_tv.setText(entity.time);
			return convertView;
		}

		class ViewHolder {
			ImageView head_iv;
			TextView title_tv;
			TextView content_tv;
			TextView times_tv;
		}
	}
}
