/*
 * Renders a group chat history as list rows. Each row is either a full-width group-activity line
 * or a chat bubble, shown left for other users and right for the logged-in user. getView inflates
 * or reuses a row through ViewHolder, and setValue fills it from one AGChatrecordEntity. setValue
 * parses the record's agcontent JSON: its "type" picks the row form and its "content" becomes the
 * bubble text. A time header shows on the first row and wherever ten or more minutes separate a
 * row from the one before it. Links in activity lines go through the listener field, which opens a
 * user or group screen. Tapping the retry icon on a failed outgoing message calls back into the
 * hosting chat activity.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiAGChattingActivity;
import com.telletro.showvideo.activity.UyiAGInfoActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.function.logic.UyiHtmlImageManageLogic;
import com.telletro.showvideo.util.CommonData;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AGChattingListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * 聊天记录列表
     */
    private ArrayList<AGChatrecordEntity> mChatRecordList;

    private LoginEntity mLoginEntity;
    private UyiCommonCallBack callBack;

    public AGChattingListAdapter(Context cxt,
                                 ArrayList<AGChatrecordEntity> chatRecordList,UyiCommonCallBack callBack){
        mContext = cxt;
        mInflater = LayoutInflater.from(cxt);
        this.mChatRecordList = chatRecordList;
        // The login snapshot is read once here. It decides the bubble side and who receives the
        // type "3" callback.
        mLoginEntity = DB_CommonData.getLoginInfo(cxt);
        this.callBack=callBack;
    }

    @Override
    public int getCount() {

        return mChatRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so it changes whenever rows are inserted above.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Inflates and looks up the child views only for a new row; recycled rows reuse the
        // lookups stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.aggroup_chatting_list_item, null);
            viewHolder.group_dynamic_tv=(TextView)convertView.findViewById(R.id.group_dynamic_tv);

            viewHolder.left = (RelativeLayout) convertView
                    .findViewById(com.faceunity.R.id.left);
            viewHolder.right = (RelativeLayout) convertView
                    .findViewById(com.faceunity.R.id.right);

            viewHolder.left_text = (TextView) convertView
                    .findViewById(R.id.left_text);
            viewHolder.right_text = (TextView) convertView
                    .findViewById(R.id.right_text);

            viewHolder.left_chatting_head = (ImageView) convertView
                    .findViewById(R.id.left_chatting_head);
            viewHolder.right_chatting_head = (ImageView) convertView
                    .findViewById(R.id.right_chatting_head);

            viewHolder.userinfo_username_textview = (TextView) convertView
                    .findViewById(R.id.userinfo_username_textview);

            viewHolder.userinfo_positionname_textview=(TextView) convertView
                    .findViewById(R.id.userinfo_positionname_textview);
            viewHolder.right_ag_username_textview = (TextView) convertView
                    .findViewById(R.id.right_ag_username_textview);
            viewHolder.right_ag_positionname_textview=(TextView) convertView
                    .findViewById(R.id.right_ag_positionname_textview);

            viewHolder.pass_time_tv = (TextView) convertView
                    .findViewById(R.id.pass_time_tv);
            viewHolder.rightmsgfail_layout = (ImageView) convertView
                    .findViewById(R.id.rightmsgfail_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setValue(viewHolder, position);
        return convertView;
    }

    private void setValue(final ViewHolder viewHolder, final int position){
        // data starts as null, so a missing or unparseable agcontent leaves it empty, and the
        // bubble falls back to entity.chatrecord.
        final AGChatrecordEntity entity = mChatRecordList.get(position);
        String data=null;
        try {
            // Shows the time header only when showMessageTime returns text; otherwise it hides it,
            // so recycled rows don't keep an old time.
            String tempTime = showMessageTime(position);
            if(!TextUtils.isEmpty(tempTime)){
                viewHolder.pass_time_tv.setVisibility(View.VISIBLE);
                viewHolder.pass_time_tv.setText(
                        tempTime);
            }
            else{
                viewHolder.pass_time_tv.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(entity.agcontent)){
                final JSONObject jsonObject = new JSONObject(entity.agcontent);
                // Missing "type" or "content" keys become empty strings rather than throwing.
                final String type = jsonObject.has("type") ? jsonObject.getString("type") : "";
                data = jsonObject.has("content") ? jsonObject.getString("content") : "";
                // Type "2" is shown as a linked group-activity line. Hiding both bubbles then
                // makes the side-selection block below skip this row.
                if("2".equals(type)){//群动态
                    SpannableStringBuilder spannableStringBuilder = UyiHtmlImageManageLogic.agDynamicContentParse(data, listener);
                    viewHolder.group_dynamic_tv.setVisibility(View.VISIBLE);
                    viewHolder.group_dynamic_tv.setText(spannableStringBuilder);
                    viewHolder.group_dynamic_tv.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.left.setVisibility(View.GONE);
                    viewHolder.right.setVisibility(View.GONE);
                }
                else if("3".equals(type)){
                    viewHolder.group_dynamic_tv.setVisibility(View.GONE);

                    // Type "3" notifies the callback with its content only when the record's
                    // userid matches the logged-in user. The row is still drawn as a normal bubble
                    // below.
                    String userid = jsonObject.has("userid") ? jsonObject.getString("userid") : "";
                    data = jsonObject.has("content") ? jsonObject.getString("content") : "";
                    if(!TextUtils.isEmpty(userid) && userid.equals(mLoginEntity.userid) && callBack!=null){
                        callBack.commonCallback(true,data,null);
                    }
                }
                else {
                    viewHolder.group_dynamic_tv.setVisibility(View.GONE);
                }

            }
            else{
                viewHolder.group_dynamic_tv.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            viewHolder.group_dynamic_tv.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Chooses a bubble only when no activity line is showing, which covers every type except
        // "2".
        if(viewHolder.group_dynamic_tv.getVisibility() == View.GONE){
            // Records from anyone other than the logged-in user go on the left; the user's own
            // records go on the right.
            if ( !mLoginEntity.userid.equals(entity.userid) ){//left
                viewHolder.right.setVisibility(View.GONE);
                viewHolder.left.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(data)){
                    // The HTML in content is reduced to plain text first, then its emoji codes are
                    // converted into display spans.
                    viewHolder.left_text.setText(SwitcheSpan.setChangeEmoji(mContext,
                            SwitcheSpan.getSmileUniCode(Html.fromHtml(data).toString())));
                }
                else {
                    viewHolder.left_text.setText(SwitcheSpan.setChangeEmoji(mContext,
                            SwitcheSpan.getSmileUniCode(entity.chatrecord)));
                }

                if(!TextUtils.isEmpty(entity.username))
                {
                    viewHolder.userinfo_username_textview.setText(entity.username);
                }
                if(!TextUtils.isEmpty(entity.positonname))
                {
                    viewHolder.userinfo_positionname_textview.setText(" (" + entity.positonname + ")");
                }
                Glide.with(mContext).load(entity.headiconurl).error(R.drawable.default_showimage).into(viewHolder.left_chatting_head);
                viewHolder.left_chatting_head.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {
                        // Tapping your own avatar shows a toast instead of opening a profile.
                        if(!DB_CommonData.isCurrentLoginUserId(entity.userid))
                        {
                            mContext.startActivity(new Intent(mContext, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid",entity.userid));
                        }
                        else
                        {
                            MyDialog.getInstance().getToast(mContext, mContext.getString(R.string.system_res_lookuserinfo_tip));
                        }
                    }
                });

            } else {//right
                viewHolder.left.setVisibility(View.GONE);
                viewHolder.right.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(data)){
                    viewHolder.right_text.setText(SwitcheSpan.setChangeEmoji(mContext,
                            SwitcheSpan.getSmileUniCode(Html.fromHtml(data).toString())));
                }
                else {
                    viewHolder.right_text.setText(SwitcheSpan.setChangeEmoji(mContext,
                            SwitcheSpan.getSmileUniCode(entity.chatrecord)));
                }

                Glide.with(mContext).load(entity.headiconurl).error(R.drawable.default_showimage).into(viewHolder.right_chatting_head);
                if(!TextUtils.isEmpty(entity.username))
                {
                    viewHolder.right_ag_username_textview.setText(entity.username);
                }
                if(!TextUtils.isEmpty(entity.positonname))
                {
                    viewHolder.right_ag_positionname_textview.setText(" (" + entity.positonname + ")");
                }
                // An issucess of exactly "0" shows the retry icon. Any other value, including
                // null, hides it.
                if ("0".equals(entity.issucess)) {
                    viewHolder.rightmsgfail_layout
                            .setVisibility(View.VISIBLE);
                    viewHolder.rightmsgfail_layout
                            .setOnClickListener(new ClickSendFailMessageListener(
                                    entity));
                }
                else {
                    viewHolder.rightmsgfail_layout.setVisibility(View.GONE);
                }
                viewHolder.right_chatting_head
                        .setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                if(!DB_CommonData.isCurrentLoginUserId(entity.userid))
                                {
                                    mContext.startActivity(new Intent(mContext, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid",entity.userid));
                                }
                                else{
                                    MyDialog.getInstance().getToast(mContext, mContext.getString(R.string.system_res_lookuserinfo_tip));
                                }
                            }
                        });
            }
        }
    }

    /**
     * Returns the formatted time for position 0 always. For later rows it returns it only when the
     * gap to the previous row is at least ten whole minutes; otherwise it returns an empty string.
     * Both times are parsed as milliseconds.
     */
    private String showMessageTime(int position) {
        String passTime = "";
        if (position == 0) {
            passTime = CommonData.checkAddTimeWhole(mChatRecordList
                    .get(position).time);
        } else {
            try {
                Long oldTime = Long.parseLong(mChatRecordList
                        .get(position - 1).time);
                Long newTime = Long.parseLong(mChatRecordList
                        .get(position).time);
                Date oldDate = new Date(oldTime);
                Date newDate = new Date(newTime);
                // Integer division truncates to whole minutes. For example, times 1,000,000 and
                // 1,600,000 give 600,000 / 60,000 = 10, so the header shows, while a gap of
                // 599,999 gives 9 and stays hidden.
                long timeBetween = (newDate.getTime() - oldDate.getTime()) / (1000 * 60);
                if (timeBetween >= 10) {
                    passTime = CommonData.checkAddTimeWhole(mChatRecordList
                            .get(position).time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return passTime;

    }

    /**
     * Holds one row's child views once they have been looked up, attached to the row through
     * setTag.
     */
    static class ViewHolder {
        /** 动态内容*/
        TextView group_dynamic_tv;

        RelativeLayout right;

        RelativeLayout left;

        /**
         * 左边字控件
         */
        TextView left_text;
        /**
         * 右边字控件
         */
        TextView right_text;

        /**
         * 左边头像
         */
        ImageView left_chatting_head;
        /**
         * 右边头像
         */
        ImageView right_chatting_head;

        /**
         * 左边昵称
         */
        TextView userinfo_username_textview;
        /**
         * 左边职位
         */
        TextView userinfo_positionname_textview;
        /**
         * 右边昵称
         */
        TextView right_ag_username_textview;
        /**
         * 右边职位
         */
        TextView right_ag_positionname_textview;

        /**
         * 时间间隔
         */
        TextView pass_time_tv;

        /**
         * 右边聊天内容发送失败的提示标示
         */
        ImageView rightmsgfail_layout;
    }

    /**
     * Keeps the failed record so that a tap resends that exact entity.
     */
    private class ClickSendFailMessageListener implements View.OnClickListener
    {
        private AGChatrecordEntity entity;

        public ClickSendFailMessageListener(
                AGChatrecordEntity entity)
        {
            this.entity = entity;
        }

        @Override
        public void onClick(View v)
        {
            ((UyiAGChattingActivity)mContext).reSendmesage(entity);
        }

    }

    /**
     * Receives a link's type code and id from the parsed activity text.
     */
    public interface AgDynamicClickListener{
        void callBack(String type, String data);
    }

    /**
     * Initialised with the field, so it already exists when setValue passes it to
     * agDynamicContentParse. Type "1" opens a user profile, unless the id is the logged-in user's,
     * in which case it shows a toast. Type "2" opens group info, and other types are ignored.
     */
    private AgDynamicClickListener listener = new AgDynamicClickListener() {
        @Override
        public void callBack(String type, String id) {
            switch (type){
                case "1":{//用户个人信息
                    if(!DB_CommonData.isCurrentLoginUserId(id))
                    {
                        mContext.startActivity(new Intent(mContext, MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid",id));
                    }
                    else
                    {
                        MyDialog.getInstance().getToast(mContext, mContext.getString(R.string.system_res_lookuserinfo_tip));
                    }
                }
                break;
                case "2":{//群信息
                    mContext.startActivity(new Intent(mContext, UyiAGInfoActivity.class).putExtra("groupid",id));
                }
                break;
                default:
                    break;
            }
        }
    };

}
