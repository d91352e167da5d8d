/*
 * Shows one ranking board chosen by the "type" extra, with its title picked from six string
 * resources and its body view built by UyiRankingTypeLogic. onCreate reads the type and an
 * optional numeric "position", builds the title array, then init binds the top bar and adds the
 * ranking view for that type and position.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.ranking.UyiRankingTypeLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SystemControllerUtil;

/**
 * 排行榜详细
 */

public class RankingTypeActivity extends DataLoadingActivity {
	private MyDialog mMyDialog;
	/**
	 * Stays empty when there are no extras, in which case no title branch matches and the empty
	 * string goes to getAGRankingView.
	 */
	private String mType = "";
	private String[] items;
	/**
	 * Starting selection handed to getAGRankingView.
	 */
	private int mSelectPosition = 0;
	private int mClickWhat = -1;
	private Button leftBtn;
	private Button rightBtn;
	private TextView topTitle;
	private LinearLayout rankingtype_layout;
	private Button usehelpBtn;

	private UyiRankingTypeLogic mAGRankingLogic = null;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rangkingtype);
		super.onCreate(savedInstanceState);
		mMyDialog = MyDialog.getInstance();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mType = bundle.getString("type");
			String position = bundle.getString("position");
			// Only positions that pass CommonData.isNumeric are parsed; any other value leaves
			// mSelectPosition at 0.
			if (!TextUtils.isEmpty(position) && CommonData.isNumeric(position)) {
				mSelectPosition = Integer.parseInt(position);
			}
		}
		// The array order is not the type order: topInit indexes into it, e.g. type "1" takes
		// items[3] and type "6" takes items[2].
		items = new String[] { getString(R.string.ranking_community_stars_title),
				getString(R.string.ranking_community_regal_title),
				getString(R.string.ranking_topranking_title),
				getString(R.string.ranking_birthday_title),
				getString(R.string.ranking_gifts_stars_title),
				getString(R.string.ranking_gifts_manager_title) };
		init();
	}

	public void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		TextPaint tp = topTitle.getPaint();
		tp.setFakeBoldText(true);

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);

		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		// Types outside "1" to "6" leave the title text unchanged.
		if ("1".equals(mType)) {
			topTitle.setText(items[3]);
		} else if ("2".equals(mType)) {
			topTitle.setText(items[0]);
		} else if ("3".equals(mType)) {
			topTitle.setText(items[1]);
		} else if ("4".equals(mType)) {
			topTitle.setText(items[4]);
		} else if ("5".equals(mType)) {
			topTitle.setText(items[5]);
		} else if ("6".equals(mType)) {
			topTitle.setText(items[2]);
		}
	}

	private void centerInit() {
		// loading_layout is an inherited field, assigned here from this layout.
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		rankingtype_layout = (LinearLayout) findViewById(R.id.rankingtype_layout);
		findViewById(R.id.loading_include).setVisibility(View.GONE);
		mAGRankingLogic = UyiRankingTypeLogic.getInstance(this);
		// The ranking body is built for the current type and starting position and added into the
		// container.
		rankingtype_layout.addView(mAGRankingLogic.getAGRankingView(mType, mSelectPosition));
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			// Hides the soft keyboard before closing.
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			finish();
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
