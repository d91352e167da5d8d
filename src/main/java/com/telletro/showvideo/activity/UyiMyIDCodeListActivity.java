/*
 * Shows the code numbers the user holds for one item draw. onCreate sets up the title bar, the
 * count label and a grid backed by mCodeList through a plain ArrayAdapter. If the "idgoodsinfo"
 * extra is present, it shows the extra's name and count as HTML and sends one 10096 request with
 * its sku and pcount. The reply replaces the whole list; there is no paging or refresh.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.MyIDCodeListRq;
import com.telletro.showvideo.http.entity.MyIDCodeListRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 我在某期夺宝商品（由商品详情以 idgoodsinfo 传入）中得到的夺宝号码（10096）。
 */
public class UyiMyIDCodeListActivity extends MyAcitvity {
	private TextView titleTextView;
	private Button leftBtn;
	private TextView idcount_textview;
	private TextView nodata;
	private GridView idcode_gridview;
	/**
	 * mAdapter reads this list directly, so it must be changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private ArrayList<String> mCodeList = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	private GetIDGoodsInfoEntity mSkipEntity;
	private LoginEntity mLoginEntity;
	private MyDialog mMyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myidcodelist);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mSkipEntity = (GetIDGoodsInfoEntity) getIntent().getParcelableExtra("idgoodsinfo");
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.indiana_res_idgoodmyrecord));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		idcount_textview = (TextView) findViewById(R.id.idcount_textview);
		nodata = (TextView) findViewById(R.id.nodata);
		idcode_gridview = (GridView) findViewById(R.id.idcode_gridview);
		mAdapter = new ArrayAdapter<String>(this, R.layout.idcode_list_item, R.id.idcode_textview, mCodeList);
		idcode_gridview.setAdapter(mAdapter);
		// Without the extra the screen stays open with only the toast and the empty grid. No
		// request is sent, since the request needs the entity's sku and pcount.
		if (mSkipEntity == null) {
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
			return;
		}
		if (!TextUtils.isEmpty(mSkipEntity.goodsname)) {
			// The goods name and count are rendered with Html.fromHtml, so markup in them shows as
			// formatting rather than as text.
			titleTextView.setText(Html.fromHtml(mSkipEntity.goodsname));
		}
		if (!TextUtils.isEmpty(mSkipEntity.idcount)) {
			idcount_textview.setText(Html.fromHtml(mSkipEntity.idcount));
		}
		requestMyIDCodeList();
	}

	private void requestMyIDCodeList() {
		mMyDialog.getProgressDialog(this, null);
		MyIDCodeListRq mMyIDCodeListRq = new MyIDCodeListRq();
		// Without a logged-in user the request still goes out, with userid "-1".
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mMyIDCodeListRq.userid = mLoginEntity.userid;
		} else {
			mMyIDCodeListRq.userid = "-1";
		}
		mMyIDCodeListRq.sku = mSkipEntity.sku;
		mMyIDCodeListRq.pcount = mSkipEntity.pcount;
		mMyIDCodeListRq.channelID = LocalInformation.getChannelId(this);
		mMyIDCodeListRq.version = UpdataVersionLogic.mCurrentVersion;
		new HttpMessage(mHandler, 10096, mMyIDCodeListRq);
	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10096:
				MyIDCodeListRs mMyIDCodeListRs = msg.getData().getParcelable("result");
				if (mMyIDCodeListRs == null) {
					mMyDialog.getToast(UyiMyIDCodeListActivity.this, getString(R.string.system_setting_res_serverrequestfail));
				} else if ("0".equals(mMyIDCodeListRs.result)) {
					mMyDialog.getToast(UyiMyIDCodeListActivity.this, mMyIDCodeListRs.msg);
				} else if ("1".equals(mMyIDCodeListRs.result)) {
					mCodeList.clear();
					// A null list counts as no codes. The old rows are still cleared, so nodata
					// shows.
					if (mMyIDCodeListRs.list != null) {
						mCodeList.addAll(mMyIDCodeListRs.list);
					}
					mAdapter.notifyDataSetChanged();
				}
				// The no-data text and the dialog close run after every branch. A failed reply
				// still ends the spinner and shows nodata when nothing was loaded.
				nodata.setVisibility(mCodeList.size() > 0 ? View.GONE : View.VISIBLE);
				mMyDialog.closeProgressDialog(null);
				break;
			}
			return false;
		}
	});

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}
}
