/*
 * Backs a ranked list of fan-devotion entries, one row per FansDevoteEntity. Each row shows a
 * header image loaded by Glide, a group logo that ArmyGroupUtil builds inside a LinearLayout, a
 * name, an HTML-formatted value and a rank badge chosen by the row's position. Rows are recycled
 * through a ViewHolder stored as the view's tag, so getView rewrites each bound field on every
 * call.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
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
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.http.entity.FansDevoteEntity;

import java.util.ArrayList;

public class ArmyFansDevoteAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The adapter keeps the caller's list reference, so later changes to that list show up in the
	 * rows the next time the ListView rebuilds them.
	 */
	private ArrayList<FansDevoteEntity> mUserInfoList;
	
	public ArmyFansDevoteAdapter(Context cxt, ArrayList<FansDevoteEntity> userInfoList) {
		mContext = cxt;
		mUserInfoList = userInfoList;
		mInflater = LayoutInflater.from(cxt);
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows, so the ListView shows nothing instead of failing.
		return (mUserInfoList != null) ? mUserInfoList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return (mUserInfoList != null) ? mUserInfoList.get(position):position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The entity is read before the recycling check because both branches bind the same data.
		FansDevoteEntity entity = mUserInfoList.get(position);
		// On the first inflation the child views are looked up once and kept in the holder in the
		// view's tag; recycled views take them back from the tag instead of searching the tree
		// again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_armyfansdevote,null);
			viewHolder.agheader_imageview = (ImageView)convertView.findViewById(R.id.agheader_imageview);
			viewHolder.armygroup_aglevel_imageview = (ImageView) convertView.findViewById(R.id.armygroup_aglevel_imageview);
			viewHolder.userinfo_position_imageview = (ImageView) convertView.findViewById(R.id.userinfo_position_imageview);
			viewHolder.userinfo_position_textview = (TextView) convertView.findViewById(R.id.userinfo_position_textview);
			
			viewHolder.agname_textview = (TextView)convertView.findViewById(R.id.agname_textview);
			viewHolder.count_textview = (TextView)convertView.findViewById(R.id.count_textview);
			viewHolder.armygroup_shortname_textview = (TextView)convertView.findViewById(R.id.armygroup_shortname_textview);
			
			viewHolder.hot_ag_ag_logo = (LinearLayout)convertView.findViewById(R.id.hot_ag_ag_logo);
			viewHolder.divider_line_imageview = (ImageView) convertView.findViewById(R.id.divider_line_imageview);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// If the header URL fails to load, Glide shows the ic_launche drawable.
		Glide.with(mContext).load(entity.agheadiconurl).error(R.drawable.ic_launche).into(viewHolder.agheader_imageview);
		// The logo is built from the short name and level, with null for the middle argument.
		ArmyGroupUtil.getInstance().getAgLogo(mContext,
				viewHolder.hot_ag_ag_logo, entity.agshortname, null,
				entity.aglevel);
		// Empty names are set to "" explicitly; otherwise a recycled row would keep the previous
		// row's name.
		if(!TextUtils.isEmpty(entity.agname)){
			viewHolder.agname_textview.setText(entity.agname);
		}else{
			viewHolder.agname_textview.setText("");
		}
		if(!TextUtils.isEmpty(entity.agvalue)){
			// The value is parsed as HTML so any markup it carries is rendered, not shown as text.
			viewHolder.count_textview.setText(Html.fromHtml(entity.agvalue));
		}else{
			viewHolder.count_textview.setText("");
		}
		
		 // Only the first three positions get distinct badge images; every later row gets
		 // rank_nomal. The text in all cases comes from entity.rankingNo, so row 5 shows
		 // rank_nomal with whatever rankingNo its entity holds.
		 if(position == 0){
			viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_one);
			viewHolder.userinfo_position_textview.setText(entity.rankingNo);
		}else if(position == 1){
			viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_two);
			viewHolder.userinfo_position_textview.setText(entity.rankingNo);
		}else if(position == 2){
			viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_three);
			viewHolder.userinfo_position_textview.setText(entity.rankingNo);
		}else{
			viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_nomal);
			viewHolder.userinfo_position_textview.setText(entity.rankingNo);
		}
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView agheader_imageview;
		TextView agname_textview;
		TextView count_textview;
		ImageView armygroup_aglevel_imageview;
		ImageView userinfo_position_imageview;
		TextView userinfo_position_textview;
		TextView armygroup_shortname_textview;
		LinearLayout hot_ag_ag_logo;
		ImageView divider_line_imageview;
	}

}
