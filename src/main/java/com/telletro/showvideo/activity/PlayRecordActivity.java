/*
 * Shows a grid of play-record dates fetched from the server and opens a detail screen for a tapped
 * date. onCreate runs a fixed order: initData reads the screen width and creates the adapter and
 * list, topInit and initView bind views, initViewData sizes the header row and attaches the
 * adapter, and requestPlayRecordInfo sends the request. The Handler callback fills itemDatas,
 * which both the adapter and the click listener read. loadingResetShow switches the overlays
 * between loading, empty and content states. The screen width read first sets both the header row
 * height and every cell height.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.R;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetPlayRecordListEntity;
import com.telletro.showvideo.http.entity.GetPlayRecordRq;
import com.telletro.showvideo.http.entity.GetPlayRecordRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

/**
 * 回播记录
 */
public class PlayRecordActivity extends UyiBaseActivity implements View.OnClickListener{
    private Button leftBtn;
    private TextView titleTextView;
    private GridView gridView;
    private TextView des_tv;
    private TextView nodata;
    private View liveroom_loading_layout;

    /**
     * Shared by the adapter and the item click listener; a grid position indexes directly into
     * this list.
     */
    private ArrayList<GetPlayRecordListEntity> itemDatas;
    private ItemInfoAdapter adapter;


    private LinearLayout weeks_lin;
    /**
     * Screen width in pixels, read once in initData; initViewData and getView both need it set
     * before they run.
     */
    private int screenWidth;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playrecord);
        // initData must run first: initViewData reads screenWidth and attaches the adapter, and
        // the click listener reads itemDatas.
        initData();
        topInit();
        initView();
        initViewData();
        requestPlayRecordInfo();
    }

    private void initData(){

        screenWidth = new PhoneInformationUtil(PlayRecordActivity.this).getScreenW();
        adapter = new ItemInfoAdapter();
        itemDatas =new ArrayList<>();
    }

    private void topInit() {
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.getPaint().setFakeBoldText(true);

    }
    private void initView(){
        gridView = (GridView) findViewById(R.id.girdview);
        des_tv = (TextView) findViewById(R.id.des_tv);
        weeks_lin = (LinearLayout) findViewById(R.id.weeks_lin);
        liveroom_loading_layout =  findViewById(R.id.liveroom_loading_layout);
        nodata =  (TextView)findViewById(R.id.nodata);

    }

    private void initViewData(){

        LinearLayout.LayoutParams weeks_lin_lp = (LinearLayout.LayoutParams) weeks_lin.getLayoutParams();
        // Header row height is one seventh of the screen width with integer division, e.g. a
        // 1080px screen gives 154px.
        weeks_lin_lp.height =  screenWidth / 7;
        weeks_lin.setLayoutParams(weeks_lin_lp);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(PlayRecordActivity.this,PlayRecordInfoActivity.class);
                // Hands the tapped entry's sign to PlayRecordInfoActivity, which sends it as the
                // sign field of its own request.
                intent.putExtra("sign",itemDatas.get(position).sign);
                startActivity(intent);
            }
        });
    }
    private void requestPlayRecordInfo() {

        // Shows the loading layout and hides the no-data text until the response arrives.
        loadingResetShow(R.id.liveroom_loading_layout);

        // The stored login supplies the userid and password sent with the request.
        LoginEntity loginEntity = DB_CommonData.getLoginInfo(null);

        GetPlayRecordRq rq = new GetPlayRecordRq();
        rq.userid = loginEntity.userid;
        rq.p = loginEntity.password;
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(PlayRecordActivity.this);

        // HttpMessage hands the parsed response to this Handler under the "result" key of the
        // message data; the Handler is bound to the looper of the thread that builds it, here the
        // main thread, so views can be touched directly.
        new HttpMessage(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                GetPlayRecordRs requestRs = msg.getData().getParcelable("result");
                // A missing response and result "0" both show the no-data text; any other value
                // than "0" or "1" leaves the loading layout showing.
                if (requestRs==null){

                    loadingResetShow(R.id.nodata);

                }else if ("0".equals(requestRs.result)) {

                    loadingResetShow(R.id.nodata);

                }else if ("1".equals(requestRs.result)) {
                    // Both overlays are hidden before the body is checked, so a null key leaves an
                    // empty grid with no no-data text.
                    loadingResetShow(R.id.girdview);
                    if (requestRs.key != null) {
                        // The description is HTML and is only replaced when non-empty, so the
                        // layout's own text stays otherwise.
                        if(!TextUtils.isEmpty(requestRs.key.des)){

                            des_tv.setText(Html.fromHtml(requestRs.key.des));
                        }

                        titleTextView.setText(requestRs.key.title);
                        // Entries are appended; since the request runs once per onCreate, the list
                        // starts empty here.
                        itemDatas.addAll(requestRs.key.list);
                        adapter.notifyDataSetChanged();
                    }

                }

            }
        }, 10160, rq);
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
            GetPlayRecordListEntity entity = itemDatas.get(position);
            ViewHolder viewHolder;
            // Inflates and caches the date TextView only for new cells; recycled cells get their
            // holder back from the tag.
            if (null==convertView){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(PlayRecordActivity.this).inflate(R.layout.item_playrecord,null);
                viewHolder.date = (TextView) convertView.findViewById(R.id.date);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // When istmonth is "1" the cell gets the selector background and isvalidday "2" picks
            // ue_color_29cc96 text, else ue_color_cccccc. Otherwise istoday "2" wins with a
            // ue_color_333333 background and white text, and remaining cells get the selector with
            // isvalidday choosing ue_color_29cc96 or ue_color_333333. Every branch sets both
            // background and text colour, which recycled cells rely on.
            if ("1".equals(entity.istmonth)){
                viewHolder.date.setBackgroundResource(R.drawable.selector_palyrecord_date_bg);
                if ("2".equals(entity.isvalidday)){
                    viewHolder.date.setTextColor(getResources().getColor(R.color.ue_color_29cc96));
                }else {
                    viewHolder.date.setTextColor(getResources().getColor(R.color.ue_color_cccccc));
                }


            }else {

                if ("2".equals(entity.istoday)){
                    viewHolder.date.setBackgroundResource(R.color.ue_color_333333);
                    viewHolder.date.setTextColor(getResources().getColor(R.color.white));
                }else {
                    if ("2".equals(entity.isvalidday)){
                        viewHolder.date.setBackgroundResource(R.drawable.selector_palyrecord_date_bg);
                        viewHolder.date.setTextColor(getResources().getColor(R.color.ue_color_29cc96));
                    }else {
                        viewHolder.date.setBackgroundResource(R.drawable.selector_palyrecord_date_bg);
                        viewHolder.date.setTextColor(getResources().getColor(R.color.ue_color_333333));
                    }

                }

            }


            LinearLayout.LayoutParams data_lp   = (LinearLayout.LayoutParams) viewHolder.date.getLayoutParams();
            // 32dp is subtracted before dividing by seven; if 32dp came to 96px on a 1080px
            // screen, each cell would be (1080 - 96) / 7 = 140px.
            data_lp.height = (screenWidth -  DipUtils.dip2px(PlayRecordActivity.this, 32)) / 7;
            viewHolder.date.setLayoutParams(data_lp);

            viewHolder.date.setText(entity.date);


            return convertView;
        }

        class ViewHolder{
            TextView date;
        }
    }

    /**
     * The no-data id shows only the no-data text, the loading id shows only the loading layout,
     * and the grid id hides both; other ids change nothing, and the grid itself is never hidden
     * here.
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
            case R.id.girdview:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                break;
        }
    }
}
