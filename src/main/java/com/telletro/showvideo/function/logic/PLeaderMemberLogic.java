/*
 * Builds one horizontal row of member tiles from a server member list. Each tile shows a head
 * image loaded through Glide and the member's position name, and tapping it leads to that member's
 * profile. One shared instance takes its Activity from every getInstance call, so views and
 * navigation use the latest caller.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

public class PLeaderMemberLogic {
	/**
	 * Used to inflate tiles and start the profile screen. Every getInstance call replaces it.
	 */
	private Activity mActivity;
	private static PLeaderMemberLogic instance;
	private PLeaderMemberLogic(Activity at, ImageLoader imageLoader) {
		mActivity = at;
	}
	
	/**
	 * 单例模式
	 * @return
	 */
	public static PLeaderMemberLogic getInstance(Activity at, ImageLoader imageLoader) {
		// The latest call's Activity is used. The ImageLoader argument is never stored.
		if (instance == null ) {
			instance = new PLeaderMemberLogic(at,imageLoader);
		}
		instance.mActivity = at;
		return instance;
	}

	/**
	 * 获得到我的成员的View
	 * @param memberList - 服务器返回信息列表
	 * @return View view 成员视图
	 */
	public View getMyMemberView(ArrayList<NewAGMemberListRsEntity> memberList){
		// Unlike the privilege rows, this row's height wraps its content.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout mLinearLayout = new LinearLayout(mActivity);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLinearLayout.setLayoutParams(mParams);
		// Each tile is a fifth of the screen width, for example 216 px on a 1080 px screen. This
		// one params object is shared by all tiles.
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(PhoneInformationUtil.getInstance(mActivity).getScreenW()/5,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// A null list counts as zero members. The check below then returns the empty row.
		int memberlist = memberList == null ? 0 : memberList.size();
		if (null!=memberList && memberList.size()>0) {

			for (int i = 0; i < memberlist; i++) {
				final NewAGMemberListRsEntity entity = memberList.get(i);
				LinearLayout mRootView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.mymember_list_show_item, null);
				mRootView.setLayoutParams(pm);
				CircleImageView userinfo_header_imageview = (CircleImageView) mRootView.findViewById(R.id.userinfo_header_imageview);
				TextView userinfo_userid_textview = (TextView) mRootView.findViewById(R.id.userinfo_userid_textview);
				
				// Opens the member's profile with ismeinterface set to false, or shows a toast
				// when the userid is the logged-in user.
				mRootView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						//判断uid是否跟当前登录的用户id一致
						// uid和当前登录的用户id是否一致
						if(!DB_CommonData.isCurrentLoginUserId(entity.userid)){
							mActivity.startActivity(new Intent(mActivity,MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", entity.userid));
						}else{
							MyDialog.getInstance().getToast(mActivity,mActivity.getString(R.string.system_res_lookuserinfo_tip));
						}
						
					}
				});
				
				// Glide is bound to the application context, so the load is not tied to this
				// Activity's lifecycle. default_visitor is shown when the load fails.
				Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entity.headiconurl).error(R.drawable.default_visitor).into(userinfo_header_imageview);
				// An empty position name leaves the layout's default text.
				if (!TextUtils.isEmpty(entity.positonname)) {
					userinfo_userid_textview.setText(entity.positonname);
				}
				
				mLinearLayout.addView(mRootView);
				
			}
			
		}
		
		return mLinearLayout;
	}
	
}
