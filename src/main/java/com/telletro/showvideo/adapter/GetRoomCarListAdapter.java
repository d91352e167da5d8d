/*
 * Binds the cars parked in a room to rows of roomcar_list_show_item, alternating left and right
 * backgrounds and showing each car's image and text. What a tap does depends on the login info
 * read in the constructor and on who owns the car. Another user's car opens that user's profile,
 * the current user's own car is passed to the CarLeaveCallBack with its carid, and a logged-out
 * user gets a toast.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GetRoomCarListRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

import java.util.ArrayList;

public class GetRoomCarListAdapter extends BaseAdapter{
	
	private Activity mActivity;	
	/**
	 * Login info is read once at construction. A later login or logout is not seen until a new
	 * adapter is built.
	 */
	private LoginEntity mLoginEntity;
	private MyDialog mMyDialog ;

	/**
	 * May be null; in that case tapping one's own car does nothing.
	 */
	private UyiLiveInterface.CarLeaveCallBack carLeaveCallBack;
	
	private ArrayList<GetRoomCarListRsEntity> mList;
	
	
	public GetRoomCarListAdapter(Activity at,ArrayList<GetRoomCarListRsEntity> List,UyiLiveInterface.CarLeaveCallBack callback){
	   this.carLeaveCallBack = callback;
		this.mActivity= at;
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		mMyDialog = MyDialog.getInstance();
	    this.mList=List;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	static class ViewHolder{
		LinearLayout roomcar_layout;
		ImageView carimage_imageview;
		TextView carcommon_textview;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GetRoomCarListRsEntity entity=mList.get(position);
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(mActivity).inflate(R.layout.roomcar_list_show_item,null);
			viewHolder.roomcar_layout=(LinearLayout)convertView.findViewById(R.id.roomcar_layout);
			viewHolder.carimage_imageview=(ImageView)convertView.findViewById(R.id.carimage_imageview);
			viewHolder.carcommon_textview=(TextView)convertView.findViewById(R.id.carcommon_textview);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		
		// Positions 0, 2, 4 get the left background and positions 1, 3, 5 get the right one. This
		// is set on every bind because rows are recycled.
		if (position % 2 == 0) {// 偶数 
			viewHolder.roomcar_layout.setBackgroundResource(R.drawable.selector_parkcarleft_bg);
        }else{
        	viewHolder.roomcar_layout.setBackgroundResource(R.drawable.selector_parkcarright_bg);
		}
			
		// Glide is bound to the application context and decodes the image as a bitmap.
		// liveroom_default_bg is shown while loading and on failure.
		Glide.with(MyApplicationProxy.getInstance().getApplication())
		.load(entity.carimage).asBitmap()
		.placeholder(R.drawable.liveroom_default_bg).error(R.drawable.liveroom_default_bg)
		.into(viewHolder.carimage_imageview);
		
		 // The text is set only when content is non-empty, and is parsed as HTML.
		 if(!TextUtils.isEmpty(entity.content)){
			viewHolder.carcommon_textview.setText(Html.fromHtml(entity.content));
		}
		 
		viewHolder.roomcar_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   // The car's userid is compared against the stored login user to choose between
			   // opening a profile and calling carLeave.
			   if(mLoginEntity!=null){
				   if(!DB_CommonData.isCurrentLoginUserId(entity.userid)){
					    mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
						.putExtra("ismeinterface", false)
						.putExtra("friendid", entity.userid));
				    }else{
				    	if(carLeaveCallBack!=null){
				    		carLeaveCallBack.carLeave(entity.carid);
				    	}
				    }
			    }else{
			    	mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_unlogin));
			    } 
			}
		});
				    
		return convertView;
	}
}
