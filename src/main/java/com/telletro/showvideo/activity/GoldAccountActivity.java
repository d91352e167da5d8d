/*
 * Shows the user's gold and points balances and a list of account-detail entries, each of which
 * opens AccountDetailActivity. onCreate reads the stored login record, shows its balances at once
 * and requests the detail list with code 10162. onResume then requests user info with code 10097
 * and overwrites the balances, so the stored values show only until that reply arrives. Both
 * replies come back through a Handler whose message carries a parcelable under "result". itemDatas
 * is shared by the adapter and the item-click handler.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.DetailListEntity;
import com.telletro.showvideo.http.entity.DetailListRq;
import com.telletro.showvideo.http.entity.DetailListRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class GoldAccountActivity extends UyiBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView details_list_lv;
    private Button leftBtn;
    private TextView titleTextView;
    /**
     * Read once in initData; every onResume reuses it for the user-info request.
     */
    private LoginEntity loginEntity;
    private TextView gold_banlance_tv;//金币余额
    private TextView integer_tv;//积分余额
    private ItemInfoAdapter adapter;
    /**
     * The adapter reads this field on each call, so the new list assigned in initViewData is the
     * one it shows.
     */
    private ArrayList<DetailListEntity> itemDatas;
    private LinearLayout details_lin;
    private RelativeLayout integer_earning_rl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goldaccount);
        // Order matters: initData must create loginEntity and the adapter before initViewData
        // reads them, and initView must find the views before they are filled or the detail reply
        // shows details_lin.
        initData();
        topInit();
        initView();
        initViewData();
        requestPlayRecordInfo();
    }

    /**
     * Runs after onCreate and on every return to this screen, for example after recharge or
     * exchange, so the balances are refreshed from the server each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //更新金币和积分信息
        requestUserInfoInfo(loginEntity);
    }

    private void topInit() {
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(getString(R.string.userinfo_gold_account_title));
        titleTextView.getPaint().setFakeBoldText(true);
    }

    private void initData() {
        // getLoginInfo is given null, and initViewData reads fields of the result without a check,
        // so a stored login record must exist.
        loginEntity = DB_CommonData.getLoginInfo(null);
        adapter = new ItemInfoAdapter();
        itemDatas = new ArrayList<>();
    }

    private void initView() {
        integer_earning_rl = (RelativeLayout) findViewById(R.id.integer_earning_rl);//积分赚取
        gold_banlance_tv = (TextView) findViewById(R.id.gold_banlance_tv);
        integer_tv = (TextView) findViewById(R.id.integer_tv);
        details_lin = (LinearLayout) findViewById(R.id.details_lin);
        details_list_lv = (ListView) findViewById(R.id.details_list_lv);
    }

    /**
     * Shows the balances stored with the login, formatted by getformatMoney, until
     * requestUserInfoInfo replaces them. The points-earning row is shown only when
     * getServerMarkStatus reports status 3 for servermark.
     */
    private void initViewData() {
        //显示用户的信息
        gold_banlance_tv.setText(CommonData.getformatMoney(loginEntity.myGold));
        integer_tv.setText(CommonData.getformatMoney(loginEntity.myIntegral));
        // A fresh empty list, in place before any detail reply can add to it.
        itemDatas = new ArrayList<>();
        details_list_lv.setAdapter(adapter);
        details_list_lv.setOnItemClickListener(this);
        if (CommonData.getServerMarkStatus(loginEntity.servermark, 3)) {
            integer_earning_rl.setVisibility(View.VISIBLE);
        } else {
            integer_earning_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the account-detail list using the user's id and stored password. details_lin is
     * hidden on a null reply or result "0". It is shown with the items only for result "1" with a
     * non-empty list, and any other result leaves it as it was.
     */
    private void requestPlayRecordInfo() {
        final DetailListRq rq = new DetailListRq();
        rq.userid = loginEntity.userid;
        rq.p = loginEntity.password;
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);

        new HttpMessage(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                DetailListRs requestRs = msg.getData().getParcelable("result");
                if (requestRs == null) {
                    details_lin.setVisibility(View.GONE);
                } else if ("0".equals(requestRs.result)) {
                    details_lin.setVisibility(View.GONE);
                } else if ("1".equals(requestRs.result)) {
                    if (requestRs.list != null && requestRs.list.size() > 0) {
                        details_lin.setVisibility(View.VISIBLE);
                        // Items are appended rather than replaced; this request runs once per
                        // onCreate.
                        itemDatas.addAll(requestRs.list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, 10162, rq);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.recharge_bt: //充值
                startActivity(new Intent(this, PayStyleActivity.class));
                break;
            case R.id.exchange_bt: //兑换
                startActivity(new Intent(this, IntegralMallActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes itemDatas directly, matching the adapter's getItem, and the detail
        // screen receives the entry's sign and title.
        DetailListEntity detailListEntity = itemDatas.get(position);
        if (detailListEntity != null) {
            Intent intent = new Intent(GoldAccountActivity.this, AccountDetailActivity.class);
            intent.putExtra("sign", detailListEntity.sign);
            intent.putExtra("title", detailListEntity.title);
            startActivity(intent);
        }
    }

    /**
     * 获取用户的信息
     */
    private void requestUserInfoInfo(LoginEntity loginEntity) {
        // Without a non-empty userid the request sends "-1"; friendid "-1" and type "1" are sent
        // every time.
        final GetUserInfoRq getUserInfoRq = new GetUserInfoRq();
        if (loginEntity != null
                && !TextUtils.isEmpty(loginEntity.userid)) {
            getUserInfoRq.userid = loginEntity.userid;
        } else {
            getUserInfoRq.userid = "-1";
        }
        getUserInfoRq.friendid = "-1";
        getUserInfoRq.type = "1";
        getUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
        getUserInfoRq.channelID = LocalInformation.getChannelId(this);
        new HttpMessage(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                GetUserInfoRs getUserInfoRs = msg.getData().getParcelable(
                        "result");
                // Only result "1" with at least one entry updates the labels, and only from the
                // first entry; any other reply leaves the values already shown.
                if (getUserInfoRs != null) {
                    if ("1".equals(getUserInfoRs.result)) {
                        ArrayList<UserInfoRsEntity> list = getUserInfoRs.list;
                        if (list == null || list.size() <= 0)
                            return;
                        UserInfoRsEntity userInfoRsEntity = list.get(0);
                        if (userInfoRsEntity != null) {
                            gold_banlance_tv.setText(CommonData.getformatMoney(userInfoRsEntity.myGold));
                            integer_tv.setText(CommonData.getformatMoney(userInfoRsEntity.myIntegral));
                        }
                    }
                }
            }
        }, 10097, getUserInfoRq);
    }

    /**
     * Adapter over the outer itemDatas field, showing one title row per entry and recycling rows
     * through ViewHolder.
     */
    class ItemInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return itemDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DetailListEntity detailListEntity = itemDatas.get(i);
            ViewHolder holder;
            if (null == view) {
                holder = new ViewHolder();
                view = LayoutInflater.from(GoldAccountActivity.this).inflate(R.layout.item_accountdetail, null);
                holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
                holder.line = view.findViewById(R.id.line);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.title_tv.setText(detailListEntity.title);
            // The divider is hidden on the last row only, and set visible on every other row
            // because a recycled row may have had it hidden.
            if (i == itemDatas.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            return view;
        }

        class ViewHolder {
            TextView title_tv;
            View line;
        }
    }
}
