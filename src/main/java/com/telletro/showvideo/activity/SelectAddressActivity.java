/*
 * Lets the user pick a region from a list loaded from a bundled JSON file and returns the choice
 * to the caller. init binds the views, shows the loading layout, attaches an adapter over
 * mAddressList and starts getAddressListTask. The task parses the file off the main thread and
 * fills the list in onPostExecute. When the adapter reports an address through its callback, the
 * activity puts it in the "address" extra with RESULT_OK and finishes.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletro.showvideo.R;
import com.telletro.showvideo.adapter.SelectAddressAdapter;
import com.telletro.showvideo.entity.AddressEntity;
import com.telletro.showvideo.util.KOBytesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 用户所在城市
 */
public class SelectAddressActivity extends MyAcitvity {

	private Button leftBtn;
	private TextView topTitle;

	private ListView listview;
	private LinearLayout loading_layout;

	private SelectAddressAdapter mSelectAddressAdapter;
	/**
	 * Shared with the adapter, so it is refilled in place with clear and addAll, never replaced.
	 */
	private ArrayList<AddressEntity> mAddressList = new ArrayList<AddressEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		init();
	}

	private void init() {
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("选择地区");
		topTitle.getPaint().setFakeBoldText(true);
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.VISIBLE);
		listview = (ListView) findViewById(R.id.listview);

		// The callback returns the chosen address to the caller and closes this screen.
		mSelectAddressAdapter = new SelectAddressAdapter(this, mAddressList, new SelectAddressAdapter.AddressInterface() {

			@Override
			public void getAddress(String address) {
				Intent addressIntent = new Intent();
				addressIntent.putExtra("address", address);
				SelectAddressActivity.this.setResult(RESULT_OK, addressIntent);
				SelectAddressActivity.this.finish();
			}
		});

		listview.setAdapter(mSelectAddressAdapter);

		// Starts loading only after the adapter is attached, so onPostExecute can refresh it.
		new getAddressListTask().execute();
	}

	/**
	 * 向 UIHandler 发送延时消息
	 */
	private void setUIHandler(int what, Object obj, long delayMillis) {
		// Posts what and obj to mUIHandler after delayMillis milliseconds.
		Message mMessage = new Message();
		mMessage.what = what;
		mMessage.obj = obj;
		mUIHandler.sendMessageDelayed(mMessage, delayMillis);
	}

	/**
	 * The callback matches no case and returns false, so Handler goes on to its own handleMessage.
	 */
	private Handler mUIHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
			return false;
		}
	});

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;

		default:
			break;
		}
	}

	// 获取地區
	public class getAddressListTask extends AsyncTask<Void, Void, ArrayList<AddressEntity>> {

		@Override
		protected ArrayList<AddressEntity> doInBackground(Void... params) {
			ArrayList<AddressEntity> addressList = null;
			try {
				// Reads the file through the class loader at the resource path
				// /assets/address.json and decodes the bytes with the platform default charset.
				String addressJson = new String(KOBytesUtil.getInstance()
						.InputStreamToByte(SelectAddressActivity.this.getClass().getResourceAsStream("/assets/address.json")));
				// Empty content or any exception while reading or parsing yields null.
				if (!TextUtils.isEmpty(addressJson)) {
					Type type = new TypeToken<ArrayList<AddressEntity>>() {
					}.getType();
					Gson gson = new Gson();
					addressList = gson.fromJson(addressJson, type);
					return addressList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<AddressEntity> result) {
			super.onPostExecute(result);
			// The loading layout is hidden whatever the outcome; a null or empty result leaves the
			// list empty.
			loading_layout.setVisibility(View.GONE);
			if (result != null && result.size() > 0) {
				if (mSelectAddressAdapter != null) {
					mAddressList.clear();
					mAddressList.addAll(result);
					mSelectAddressAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
