package com.telletro.showvideo.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvideo.activity.NewFriendListActivity;
import com.telletro.showvideo.activity.PLetterMessageActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewFriendListAdapter extends BaseAdapter implements View.OnClickListener{

	private final static String TAG ="ChatRecordAdapter";
	private NewFriendListActivity mActivity;
	private LayoutInflater mInflater;
	private ArrayList<ChatRecordListEntity> mChatRecordList;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private MyDialog mMyDialog;
	private ChatRecordService mChatRecordService;
	//选中的聊天记录
	private Map<Integer, ChatRecordListEntity> mCheckeddata = new HashMap<Integer, ChatRecordListEntity>();
	public NewFriendListAdapter(NewFriendListActivity at,ArrayList<ChatRecordListEntity> chatRecordList){
		this.mActivity=at;
		mInflater=LayoutInflater.from(at);
		mChatRecordList = chatRecordList;
		mImageLoader=ImageLoader.getInstance();
		mMyDialog=MyDialog.getInstance();
		mChatRecordService=new ChatRecordService();
		mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(0))
			.build();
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
		return position;
	}
	//获得选中聊天好友数量
	public int getCheckedSize(){
		return mCheckeddata.size();
	}
	//移除所有选中的数据
	public void removeAllChecked(){
		mCheckeddata.clear();
	}
	//获得选中的数据
	public Map<Integer, ChatRecordListEntity> getChecked(){
		return mCheckeddata;
	}

	@Override
	public View getView( final int position, View convertView, final ViewGroup parent) {
		final ChatRecordListEntity entity;
		try {
			entity=mChatRecordList.get(position);
		} catch (Exception e) {
			return convertView;
		}
		ViewHolder viewHolder;
		if (convertView == null) {
			//根据自定义的Item布局加载布局
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.chat_list_show_item, null);
			viewHolder.list_head_img = (CircleImageView) convertView.findViewById(R.id.list_head_img);
			viewHolder.circle_layout = (LinearLayout) convertView.findViewById(R.id.circle_layout);
			viewHolder.circle_textview = (TextView) convertView.findViewById(R.id.circle_textview);
			viewHolder.username_textview = (TextView) convertView.findViewById(R.id.username_textview);
			viewHolder.list_username = (TextView) convertView.findViewById(R.id.list_username);
			viewHolder.list_content = (TextView) convertView.findViewById(R.id.list_content);
			viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
			convertView.setTag(viewHolder);
		} else {	
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mActivity,PLetterMessageActivity.class);
   				intent.putExtra("friendid", entity.mFriendInfoEntity.userid);
				mActivity.startActivity(intent);
			}
		});
		
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				//再次确定是否删除
				mMyDialog.getAlertDialogList(mActivity, new String[]{mActivity.getString(R.string.message_res_delete)},new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mChatRecordService.delete(entity.mLastChatRecord.friend_id,entity.mLastChatRecord.my_id);
						mActivity.resetListData();
					}
				});
				return false;
			}
		});
		final ChatRecordEntity chatRecordEntity=entity.mLastChatRecord;
		
		if(!TextUtils.isEmpty(entity.mFriendInfoEntity.headiconurl)){
			Glide.with(mActivity).load(entity.mFriendInfoEntity.headiconurl).error(R.drawable.ic_launche).into(viewHolder.list_head_img);
		}else{
			viewHolder.list_head_img.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launche));
		}
		viewHolder.list_username.setVisibility(View.GONE);
		viewHolder.username_textview.setText(entity.mFriendInfoEntity.username);
		String mContent = SwitcheSpan.getSmileUniCode(chatRecordEntity.chatrecord);
		if(!TextUtils.isEmpty(mContent)){
			viewHolder.list_content.setText(SwitcheSpan.setChangeEmoji(mActivity,mContent));
		}else{
			viewHolder.list_content.setText("");
		}
		viewHolder.time_textview.setText(CommonData.getInstance().checkAddTime(chatRecordEntity.chattime));
		//当mMsg_count是数字的时候
		if(CommonData.isNumeric(""+entity.mMsg_count)){
			if(entity.mMsg_count > 0){
				//如果大于99就显示99+
				if(entity.mMsg_count > 99){
					viewHolder.circle_textview.setText("99+");
				}else{
					//如果小于等于99就显示实际大小
					viewHolder.circle_textview.setText(""+entity.mMsg_count);
				}
				//如果大于等于2就表示有2位数
				if((""+entity.mMsg_count).length() >= 2){
					RelativeLayout.LayoutParams mParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DipUtils.dip2px(mActivity, 18));
					viewHolder.circle_layout.setLayoutParams(mParams);
					//设置两位数的宽高横向拉长
					viewHolder.circle_layout.setPadding(DipUtils.dip2px(mActivity, 6), 0,DipUtils.dip2px(mActivity, 6), 0);
					int w = View.MeasureSpec.makeMeasureSpec(0,
		                    View.MeasureSpec.UNSPECIFIED);
		            int h = View.MeasureSpec.makeMeasureSpec(0,
		                    View.MeasureSpec.UNSPECIFIED);
		            viewHolder.circle_layout.measure(w, h);
		            int width = viewHolder.circle_layout.getMeasuredWidth();
		            //圆形底图片
					viewHolder.circle_layout.setBackgroundResource(R.drawable.ue_circle_large);
					//动态设置有大小
					mParams.leftMargin=DipUtils.dip2px(mActivity, 53)-(width/2);
					mParams.topMargin=DipUtils.dip2px(mActivity, 19)-(DipUtils.dip2px(mActivity, 18)/2);
					viewHolder.circle_layout.setLayoutParams(mParams);
				}else{
					//设置小圆形的底图片
					viewHolder.circle_layout.setBackgroundResource(R.drawable.ue_circle_large);
					RelativeLayout.LayoutParams mParams=new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 18), DipUtils.dip2px(mActivity, 18));
					mParams.leftMargin=DipUtils.dip2px(mActivity, 53)-(DipUtils.dip2px(mActivity, 18)/2);
					mParams.topMargin=DipUtils.dip2px(mActivity, 19)-(DipUtils.dip2px(mActivity, 18)/2);
					viewHolder.circle_layout.setLayoutParams(mParams);
				}
				viewHolder.circle_textview.setVisibility(View.VISIBLE);
				viewHolder.circle_layout.setVisibility(View.VISIBLE);
			}else if(entity.mMsg_count == 0){
				//如果等于0就表示不显示
				viewHolder.circle_layout.setVisibility(View.GONE);
				viewHolder.circle_textview.setText("");
			}
		}else{
			//不是数字的时候
			viewHolder.circle_layout.setVisibility(View.GONE);
			viewHolder.circle_textview.setText("");
		}
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
	}

	static class ViewHolder {
		CircleImageView list_head_img;
		LinearLayout circle_layout;
		TextView circle_textview;
		TextView username_textview;
		TextView list_username;
		TextView list_content;
		TextView time_textview;
	}
}
