/*
 * Lists the play-record entries for one sign value received from PlayRecordActivity as title and
 * content rows. onCreate reads the sign extra, binds the views, attaches the adapter and then
 * sends one request. The Handler callback replaces itemDatas and refreshes the list, while
 * loadingResetShow switches between the loading, empty and content states.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetPlayRecordTwoListEntity;
import com.telletro.showvideo.http.entity.GetPlayRecordTwoRq;
import com.telletro.showvideo.http.entity.GetPlayRecordTwoRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 *回播记录 2级页面
 */
public class PlayRecordInfoActivity extends UyiBaseActivity implements View.OnClickListener{
    private Button leftBtn;
    private TextView titleTextView;
    private ListView listView;
    private TextView des_tv;
    private TextView nodata;

    /**
     * Backing list of the adapter; cleared and refilled from each successful response.
     */
    private ArrayList<GetPlayRecordTwoListEntity> itemDatas;
    private ItemInfoAdapter adapter;
    /**
     * Sign from the launching intent; stays null when the extra is absent and is sent to the
     * server as it is.
     */
    private String sign;
    private View liveroom_loading_layout;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playrecordinfo);
        initData();
        topInit();
        initView();
        initViewData();
        requestPlayRecordInfo();
    }

    private void initData(){
        Intent intent = getIntent();
        if (intent != null){
            sign = intent.getStringExtra("sign");
        }
        adapter      = new ItemInfoAdapter();
        itemDatas    = new ArrayList<>();
    }

    private void topInit() {
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.getPaint().setFakeBoldText(true);

    }
    private void initView(){
        listView = (ListView) findViewById(R.id.playrecord_lv);
        des_tv = (TextView) findViewById(R.id.des_tv);
        liveroom_loading_layout =  findViewById(R.id.liveroom_loading_layout);
        nodata =  (TextView)findViewById(R.id.nodata);

    }

    private void initViewData(){
        itemDatas =new ArrayList<>();

        // The adapter reads itemDatas through the field at call time, so the list assigned just
        // above is the one it displays.
        listView.setAdapter(adapter);
    }
    private void requestPlayRecordInfo() {

        loadingResetShow(R.id.liveroom_loading_layout);

        // The stored login supplies the userid and password sent with the request.
        LoginEntity loginEntity = DB_CommonData.getLoginInfo(null);

        GetPlayRecordTwoRq rq = new GetPlayRecordTwoRq();
        rq.userid = loginEntity.userid;
        rq.p = loginEntity.password;
        rq.sign =sign;
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(PlayRecordInfoActivity.this);

        // HttpMessage hands the parsed response to this main-thread Handler under the "result" key
        // of the message data.
        new HttpMessage(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                GetPlayRecordTwoRs requestRs = msg.getData().getParcelable("result");
                // A missing response and result "0" show the no-data text; any other value than
                // "0" or "1" leaves the loading layout showing.
                if (requestRs==null){
                    loadingResetShow(R.id.nodata);

                }else if ("0".equals(requestRs.result)) {
                    loadingResetShow(R.id.nodata);
                }else if ("1".equals(requestRs.result)) {

                    // With result "1" but a null key nothing changes, so the loading layout stays
                    // visible.
                    if (requestRs.key != null) {
                        titleTextView.setText(requestRs.key.title);

                        if(!TextUtils.isEmpty(requestRs.key.des)){

                            des_tv.setText(Html.fromHtml(requestRs.key.des));
                        }
                        // Clearing first stops entries from piling up; a null or empty list shows
                        // the no-data text with the error_nodata string in place of the layout's
                        // own text.
                        itemDatas.clear();
                        if(requestRs.key.list!=null && requestRs.key.list.size()>0){
                            loadingResetShow(R.id.playrecord_lv);
                            itemDatas.addAll(requestRs.key.list);
                            adapter.notifyDataSetChanged();
                        }else {
                            loadingResetShow(R.id.nodata);
                            nodata.setText(getString(R.string.error_nodata));
                        }

                    }



                }

            }
        }, 10159, rq);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftBtn:
                finish();
                break;
        }
    }
    /**
     * Adapter over itemDatas; item ids are simply positions.
     */
    class ItemInfoAdapter extends BaseAdapter{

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
            GetPlayRecordTwoListEntity entity = itemDatas.get(position);
            ViewHolder viewHolder;
            // Inflates and caches both TextViews only for new rows; recycled rows get their holder
            // back from the tag.
            if (null==convertView){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(PlayRecordInfoActivity.this).inflate(R.layout.item_playrecordinfo,null);
                viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.title_tv.setText(entity.title);
            viewHolder.content_tv.setText(entity.content);


            return convertView;
        }

        class ViewHolder{
            TextView title_tv;
            TextView content_tv;
        }
    }

    /**
     * The no-data id shows only the no-data text, the loading id shows only the loading layout,
     * and the list id hides both; other ids change nothing.
     */
    private void loadingResetShow(int value){
        switch (value){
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
}
