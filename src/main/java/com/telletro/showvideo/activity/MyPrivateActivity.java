/*
 * Loads one user's privilege items for the category code passed in the launch extras, shows them
 * in a pull-to-refresh grid, and lets the owner make one of them current. onCreate reads the
 * extras, builds the views and then starts a request in bindData. Each request goes out through
 * HttpMessage with a numeric code, and the reply comes back to the shared handler under that same
 * code, where it switches the loading or no-data views and fills the adapter. When isself is true,
 * a tap on a type "3" or "4" item sends a set-current request, while a type "5" tap only records
 * the item, which is handed back to the caller on leaving through the back button or back key.
 */
package com.telletro.showvideo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.R;
import com.telletro.showvideo.adapter.PrivilegeAdapter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetSinglePrivilegeListRq;
import com.telletro.showvideo.http.entity.GetSinglePrivilegeRsEntity;
import com.telletro.showvideo.http.entity.PrivilegeEntiry;
import com.telletro.showvideo.http.entity.RewardCarListRq;
import com.telletro.showvideo.http.entity.SetCurrentBuyCarRq;
import com.telletro.showvideo.http.entity.SetCurrentBuyCarRs;
import com.telletro.showvideo.http.entity.SetCurrentPrettyCodeRq;
import com.telletro.showvideo.http.entity.SetCurrentPrettyCodeRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.LocalInformation;

/**
 *钜惠||车辆||徽章||靓号||Diy炫铭
 */
@SuppressLint("HandlerLeak")
public class MyPrivateActivity extends MyAcitvity{

	/**
	 * Each msg.what matches the code given to HttpMessage, and the reply is a Parcelable stored
	 * under "result". A result of "0" or "1" is handled, but any other value changes nothing, so a
	 * list request would leave the loading layout showing.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Reply to requestPrivilegeData. A null reply, a "0" result, a null list or an empty
			// list all show the no-data text. Only a non-empty list replaces the adapter data.
			case 10131:
				if (mPtrFrame != null) {
					mPtrFrame.refreshComplete();
				}
				GetSinglePrivilegeRsEntity getPrivilegeListRs = msg.getData().getParcelable("result");
				if(getPrivilegeListRs==null){
					loadingResetShow(R.id.nodata);
				}else{
					if("0".equals(getPrivilegeListRs.result)){
						loadingResetShow(R.id.nodata);
					}else if("1".equals(getPrivilegeListRs.result)){
						if(getPrivilegeListRs.list!=null){
							if(getPrivilegeListRs.list.size()>0){

								loadingResetShow(LOADING_SUCCESS_STATE);
								adapter.setData(getPrivilegeListRs.list);
								adapter.notifyDataSetChanged();
							}else{
								loadingResetShow(R.id.nodata);
							}
						}else{
							loadingResetShow(R.id.nodata);
						}
					}
				}
				break;
			case 10074:
				// The progress dialog is closed before the reply is checked, so it goes away on
				// every outcome, including a null reply.
				mMyDialog.closeProgressDialog(null);	
				SetCurrentBuyCarRs mSetCurrentBuyCarRs = msg.getData().getParcelable("result");
				if(mSetCurrentBuyCarRs == null){
					mMyDialog.getToast(MyPrivateActivity.this, MyPrivateActivity.this.getString(R.string.system_setting_res_serverrequestfail));
				}else{
					if("0".equals(mSetCurrentBuyCarRs.result)){
						mMyDialog.getToast(MyPrivateActivity.this, mSetCurrentBuyCarRs.msg);
					}else if("1".equals(mSetCurrentBuyCarRs.result)){
						// For type "3", mIsCancel picks the toast and is also passed to the
						// adapter together with the tapped position.
						if(type.equals("3")){
							if(mIsCancel){
								mMyDialog.getToast(MyPrivateActivity.this, MyPrivateActivity.this.getString(R.string.userinfo_res_unactivitysuccess));
							}else{
								mMyDialog.getToast(MyPrivateActivity.this, MyPrivateActivity.this.getString(R.string.userinfo_res_activitysuccess));											
							}
							adapter.updataGoodsNum(mIsCancel,currentSelectIndex);
						}else if(type.equals("4")){
							mMyDialog.getToast(MyPrivateActivity.this, MyPrivateActivity.this.getString(R.string.car_res_modifycurrentcarsuccess));
							// Passes the position saved in onItemClick to the adapter, so the
							// update applies to the most recently tapped item.
							adapter.getBeforeSelectIndex(currentSelectIndex);
						}
					}
				}
				break;

			// Reply to requestRewardCarListData, handled the same way as the privilege list.
			case 10146:
				if (mPtrFrame != null) {
					mPtrFrame.refreshComplete();
				}
				GetSinglePrivilegeRsEntity mGetSinglePrivilegeRsEntity = msg.getData().getParcelable("result");
				if(mGetSinglePrivilegeRsEntity==null){
					loadingResetShow(R.id.nodata);
				}else{
					if("0".equals(mGetSinglePrivilegeRsEntity.result)){
						loadingResetShow(R.id.nodata);
					}else if("1".equals(mGetSinglePrivilegeRsEntity.result)){
						if(mGetSinglePrivilegeRsEntity.list!=null){
							if(mGetSinglePrivilegeRsEntity.list.size()>0){

								loadingResetShow(LOADING_SUCCESS_STATE);
								adapter.setData(mGetSinglePrivilegeRsEntity.list);
								adapter.notifyDataSetChanged();
							}else{
								loadingResetShow(R.id.nodata);
							}
						}else{
							loadingResetShow(R.id.nodata);
						}
					}
				}
				break;
            // For the pretty-code reply, a success only changes anything when type is "3".
            case 10099:

                mMyDialog.closeProgressDialog(null);
                SetCurrentPrettyCodeRs mSetCurrentPrettyCodeRs = msg.getData().getParcelable("result");
                if (mSetCurrentPrettyCodeRs == null) {
                    mMyDialog.getToast(MyPrivateActivity.this, MyPrivateActivity.this.getString(R.string.system_setting_res_serverrequestfail));
                } else {
                    if ("0".equals(mSetCurrentPrettyCodeRs.result)) {
                        mMyDialog.getToast(MyPrivateActivity.this, mSetCurrentPrettyCodeRs.msg);
                    } else if ("1".equals(mSetCurrentPrettyCodeRs.result)) {
                        if (type.equals("3")) {
                            mMyDialog.getToast(MyPrivateActivity.this, MyPrivateActivity.this.getString(R.string.userinfo_res_activitysuccess));
                            adapter.updataGoodsNum(mIsCancel,currentSelectIndex);
                        }
                    }
                }
                break;
            default:
				break;
			}
		}
	};

	private Button leftBtn;
	private TextView nodata;
	private TextView titleTextView;
	/**
	 * Category code from the extras. The values "2", "3", "4" and "5" choose different loading and
	 * tap behaviour.
	 */
	private String type;
	private String userid;
	private String title;
	/**
	 * Used as a case label in loadingResetShow next to two view ids, so it must differ from both.
	 */
	private final int LOADING_SUCCESS_STATE=1;
	private LinearLayout liveroom_loading_layout;

	private GridView gridView;
	private PrivilegeAdapter adapter;
	private boolean isself = false;	
	private boolean mIsCancel;
	private MyDialog mMyDialog;
	/**
	 * Stays null until a type "5" item that is not expired is tapped. It is returned to the caller
	 * as the "entity" extra.
	 */
	private PrivilegeEntiry mSelectPrivilegeEntiry;
	private String mPrice;
	/**
	 * Sent with the reward car list request. It becomes "-1" when the extra is absent or fails
	 * KOStringUtil's null check.
	 */
	private String mCarid;
	/**
	 * Set on every owner tap and read when the set-current reply arrives. A second tap before that
	 * reply changes which item gets updated.
	 */
	private int currentSelectIndex;

	private PtrClassicFrameLayout mPtrFrame;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myprivate);
		// The order matters. initData sets type before the adapter is built, and iniView finds the
		// loading and no-data views before bindData calls loadingResetShow on them.
		initData();
		iniView();
		bindData();
	}

	private void initData() {

		if(getIntent()!=null){
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// Any missing key becomes "" or false, but a launch with no extras at all leaves
				// these fields at their defaults.
				type = bundle.containsKey("type") ? bundle.getString("type") : "";
				title = bundle.containsKey("title") ? bundle.getString("title") : "";
				isself = bundle.containsKey("isself") ? bundle.getBoolean("isself") : false;
				userid = bundle.containsKey("userid") ? bundle.getString("userid") : "";
				mPrice = bundle.containsKey("price") ? bundle.getString("price") : "";
				mCarid = bundle.containsKey("carid") ? bundle.getString("carid") : "";
				// For example, a missing "carid" key first gives "" and then "-1" here.
				if(KOStringUtil.getInstance().isNull(mCarid)){
					mCarid = "-1";
				}
			}
		}

		// Starts with no data. The handler fills it once a list reply arrives.
		adapter = new PrivilegeAdapter(this,null,type);
	}

	private void iniView() {
		mMyDialog = new MyDialog();
		titleTextView=(TextView)findViewById(R.id.topTitle);
		titleTextView.setText(title);
		TextPaint tp = titleTextView.getPaint(); 
		tp.setFakeBoldText(true); 
		liveroom_loading_layout=(LinearLayout)findViewById(R.id.liveroom_loading_layout);
		nodata=(TextView) findViewById(R.id.nodata);
		leftBtn=(Button)findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.grid_view_with_header_and_footer_ptr_frame);
		gridView=(GridView) findViewById(R.id.grid_view_with_header_and_footer);
		gridView.setOnItemClickListener(this);

		// Sets up the drag feel and the header timing. A refresh gesture calls the handler below.
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);

		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// Picks the same request that bindData picks, so a pull repeats the first load for
				// this category.
				if("5".equals(type)){
					requestRewardCarListData();
				}else{
					requestPrivilegeData();
				}
				
			}

			@Override
			public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
				return super.checkCanDoRefresh(frame, content, header);
			}
		});
	}

	private void bindData() {
		gridView.setAdapter(adapter);
		// For type "2" items that belong to another user, no request is sent. The loading layout
		// stays up with its spinner hidden and a text message shown instead.
		if(!isself&&"2".equals(type)){
			if(!isself&&"2".equals(type)){  //钜惠不自由查看
				findViewById(R.id.progressbar).setVisibility(View.GONE);
				((TextView)findViewById(R.id.loading_tv)).setText("他人礼物不能查看");
			}
		}else{
			if("5".equals(type)){
				requestRewardCarListData();
			}else{
				requestPrivilegeData();
			}
		}
	}
	public void requestPrivilegeData() {
		// Shows the loading layout and hides the no-data text until the 10131 reply arrives.
		loadingResetShow(R.id.liveroom_loading_layout);
		GetSinglePrivilegeListRq getPrivilegeListRq = new GetSinglePrivilegeListRq();
		// The "-1" is written back into the field, so later set-current requests send "-1" as
		// well.
		if(TextUtils.isEmpty(userid)){
			userid = "-1";
		}
		getPrivilegeListRq.userid = userid;
		getPrivilegeListRq.type = type;
		getPrivilegeListRq.version = UpdataVersionLogic.mCurrentVersion;
		getPrivilegeListRq.channelID = LocalInformation.getChannelId(MyPrivateActivity.this);
		new HttpMessage(handler,10131,getPrivilegeListRq);
	}
	
	
	/**
	 * 请求钜惠车辆
	 */
	private void requestRewardCarListData() {
		// Sends the carid and price taken from the extras. The reply comes back as 10146.
		loadingResetShow(R.id.liveroom_loading_layout);
		RewardCarListRq mRewardCarListRq = new RewardCarListRq();
		if(TextUtils.isEmpty(userid)){
			userid = "-1";
		}
		mRewardCarListRq.userid = userid;
		mRewardCarListRq.carid = mCarid;
		mRewardCarListRq.price = mPrice;
		mRewardCarListRq.version = UpdataVersionLogic.mCurrentVersion;
		mRewardCarListRq.channelID = LocalInformation.getChannelId(MyPrivateActivity.this);
		new HttpMessage(handler,10146,mRewardCarListRq);
	}
	private void requestSetCurrentBuyCar(PrivilegeEntiry entity) {
		// The progress dialog is closed by the handler's 10074 case.
		mMyDialog.getProgressDialog(this, null);
		SetCurrentBuyCarRq mSetCurrentBuyCarRq = new SetCurrentBuyCarRq();
		mSetCurrentBuyCarRq.userid = userid;
		mSetCurrentBuyCarRq.carid = entity.carid;
		mSetCurrentBuyCarRq.version = UpdataVersionLogic.mCurrentVersion;
		mSetCurrentBuyCarRq.channelID = LocalInformation.getChannelId(MyPrivateActivity.this);
		new HttpMessage(handler,10074,mSetCurrentBuyCarRq);
	}

    private void requestSetCurrentPrettyCode(String type,String prettymark,String isCancel) {
        mMyDialog.getProgressDialog(this, null);
        SetCurrentPrettyCodeRq mSetCurrentPrettyCodeRq = new SetCurrentPrettyCodeRq();
        mSetCurrentPrettyCodeRq.userid = userid;
        mSetCurrentPrettyCodeRq.iscancel = isCancel;
        mSetCurrentPrettyCodeRq.type = "1";
		// This is the method parameter, which shadows the field. It carries the third
		// dash-separated part of the tapped item's prettycode.
		mSetCurrentPrettyCodeRq.type = type;
        mSetCurrentPrettyCodeRq.prettymark = prettymark;
        mSetCurrentPrettyCodeRq.channelID = LocalInformation.getChannelId(MyPrivateActivity.this);
        mSetCurrentPrettyCodeRq.version = UpdataVersionLogic.mCurrentVersion;
        new HttpMessage(handler,10099,mSetCurrentPrettyCodeRq);
    }

	/**
	 * The left button sets the type "5" result and then finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			setResultToPayStyleActivity();
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		if(isself){
			// The position is saved before any request so that the reply handler can find the
			// item.
			currentSelectIndex = position;
			PrivilegeEntiry privilegeEntiry = (PrivilegeEntiry) adapter.getItem(position);
			if (type.equals("3")) {
				String prettycode = privilegeEntiry.prettycode;
				if (!TextUtils.isEmpty(prettycode)) {
					// A limit of -1 keeps trailing empty parts. For example, "x-y-1" splits into
					// three parts, and its third part "1" allows activation.
					String[] mPrettyCodes = prettycode.split("-", -1);

					if(mPrettyCodes.length>2){
						// An isexpire of "1" means the item can be used and "2" means it has
						// expired. Any other value does nothing.
						if(privilegeEntiry.isexpire.equals("1")){
							if(mPrettyCodes[2].equals("1")||mPrettyCodes[2].equals("0")){
								//enable
								if("0".equals(privilegeEntiry.isselect)){
									mMyDialog.getProgressDialog(MyPrivateActivity.this, null);
									requestSetCurrentPrettyCode(mPrettyCodes[2], privilegeEntiry.prettymark, "0");
								}
							}else if(mPrettyCodes[2].equals("2")){
								//disable
								mMyDialog.getToast(MyPrivateActivity.this, getString(R.string.userinfo_res_pretty_code_toast));
							}
						}else if(privilegeEntiry.isexpire.equals("2")){
							//过期
							mMyDialog.getToast(MyPrivateActivity.this, getString(R.string.userinfo_res_privilege_pastdata));
						}
					}
				}
			}else if (type.equals("4")){
				if(privilegeEntiry.isexpire.equals("1")){
					mMyDialog.getProgressDialog(this, null);
					requestSetCurrentBuyCar((PrivilegeEntiry) adapter.getItem(position));
				}else if(privilegeEntiry.isexpire.equals("2")){
					//过期
					mMyDialog.getToast(MyPrivateActivity.this, getString(R.string.userinfo_res_privilege_pastdata));
				}
			} else if ("5".equals(type)) {
				// A type "5" tap makes no server call. It only records the item and tells the
				// adapter, and the caller receives the item on exit.
				if(privilegeEntiry.isexpire.equals("1")){
					mSelectPrivilegeEntiry = privilegeEntiry;
					adapter.getBeforeSelectIndex(currentSelectIndex);
				}else if (privilegeEntiry.isexpire.equals("2")) {
					
				}
			}

		}

	}

	/**
	 * Switches between the loaded, no-data and loading states. Any other value leaves both views
	 * unchanged.
	 */
	private void loadingResetShow(int value){
		switch(value){
		case LOADING_SUCCESS_STATE:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);
			break;
		case R.id.nodata:
			liveroom_loading_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
			break;
		case R.id.liveroom_loading_layout:
			liveroom_loading_layout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			break;
		}
	}

	private void setResultToPayStyleActivity() {
		// Only type "5" sets a result, using code 10099. The entity is null if no usable item was
		// tapped.
		if ("5".equals(type)) {
			Intent mIntent = new Intent();
			mIntent.putExtra("entity", mSelectPrivilegeEntiry);
			setResult(10099, mIntent);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press sets the result. super still handles the key afterwards, so
		// the result is set before the activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResultToPayStyleActivity();
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
