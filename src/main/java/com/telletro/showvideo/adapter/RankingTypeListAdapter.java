/*
 * Shows a ranking as rows of rank, name and avatar. Each bind installs a click listener that opens
 * the person's profile through MainMyInfoActivity, or shows a tip when the row is the signed-in
 * user. Avatars load through the global ImageLoader, with a loading placeholder and memory and
 * disk caching.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;

import java.util.ArrayList;

/**
 * 排行榜列表：名次、头像和昵称（type 是榜单类型，position 是榜单里的页签）；点一行看这个人的资料，
 * 自己的一行只提示。
 */
public class RankingTypeListAdapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater;
	private ArrayList<UserInfoRsEntity> mUserInfoList;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public RankingTypeListAdapter(Activity activity, ArrayList<UserInfoRsEntity> list, String type, int position) {
		mActivity = activity;
		mInflater = LayoutInflater.from(activity);
		mUserInfoList = list;
		// The ImageLoader singleton is fetched here, not initialised; getView checks isInited
		// before each use.
		mImageLoader = ImageLoader.getInstance();
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_showimage)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return mUserInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.rankingtype_list_item, null);
		}
		// The rank shown below is position + 1, so the first row shows 1 regardless of any field
		// in the entity.
		final UserInfoRsEntity entity = mUserInfoList.get(position);
		// Set on every bind, so a recycled row opens the entity now at this position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
					mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
							.putExtra("ismeinterface", false)
							.putExtra("friendid", entity.userid));
				} else {
					MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
				}
			}
		});
		((TextView) convertView.findViewById(R.id.userinfo_position_textview)).setText(String.valueOf(position + 1));
		((TextView) convertView.findViewById(R.id.userinfo_username_textview)).setText(entity.username);
		// When the loader is not initialised, the avatar view is left untouched for this bind.
		if (mImageLoader.isInited()) {
			mImageLoader.displayImage(entity.headiconurl, (ImageView) convertView.findViewById(R.id.userinfo_header_imageview), mOptions);
		}
		return convertView;
	}
}
