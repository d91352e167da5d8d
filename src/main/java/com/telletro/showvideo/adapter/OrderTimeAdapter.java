/*
 * Shows the purchasable validity periods as a single-choice list and tracks which one is selected.
 * Tapping a row stores its position and entity, then calls notifyDataSetChanged so every visible
 * row is rebound. Binding the selected row marks it activated, shows its check button, records its
 * entity and asks BuyCarPageActivity to refresh the bottom price. mSelectTimePosition starts at 0,
 * so the first period counts as selected once it is bound.
 */
package com.telletro.showvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvideo.activity.BuyCarPageActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.OrderTimeEntity;

import java.util.ArrayList;

/**
 * 购买有效期列表 适配器
 */
public class OrderTimeAdapter extends BaseAdapter{

	private BuyCarPageActivity mActivity;
	private LayoutInflater mInflater;
	private ArrayList<OrderTimeEntity> mOrderTimeEntity;
	/**
	 * Index of the single selected row; starting at 0 preselects the first row.
	 */
	private int mSelectTimePosition = 0;
	/**
	 * Null until the selected row has been bound or clicked; it is set again on each bind of the
	 * selected row.
	 */
	private OrderTimeEntity mSelectOrderTimeEntity;

	public OrderTimeAdapter(Activity activity, ArrayList<OrderTimeEntity> orderTimeEntity) {
		// Because of this cast, the constructor throws ClassCastException for any activity other
		// than BuyCarPageActivity, whose setBottomMainTitlePrice getView calls.
		this.mActivity = (BuyCarPageActivity) activity;
		this.mOrderTimeEntity = orderTimeEntity;
		mInflater = LayoutInflater.from(mActivity);
	}
		
    public int getCount() {
		return mOrderTimeEntity.size();
	}

    public Object getItem(int position) {
		return mOrderTimeEntity.get(position);
	}

    public long getItemId(int position) {
		return position;
	}

    @SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
    	final OrderTimeEntity entity = mOrderTimeEntity.get(position);
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.ordertime_list_show_item, null);
			viewHolder.root_layout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
			viewHolder.ordertime_textview = (TextView) convertView.findViewById(R.id.ordertime_textview);
			viewHolder.ordertime_imageview = (ImageView) convertView.findViewById(R.id.ordertime_imageview);
			viewHolder.ordertime_imagebutton = (ImageButton) convertView.findViewById(R.id.ordertime_imagebutton);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The listener is replaced on each bind, so on a recycled row it always captures the
		// position and entity the row now shows.
		viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mSelectTimePosition  = position;
				mSelectOrderTimeEntity = entity;
				notifyDataSetChanged();
			}
		});
		
		//时间
		if(!TextUtils.isEmpty(entity.validity)){
			viewHolder.ordertime_textview.setText(entity.validity);
		}else{
			viewHolder.ordertime_textview.setText("");
		}
		//优惠图片显示
		if(!TextUtils.isEmpty(entity.durl)){
			viewHolder.ordertime_imageview.setVisibility(View.VISIBLE);
			Glide.with(mActivity).load(entity.durl).into(viewHolder.ordertime_imageview);
		}else{
			viewHolder.ordertime_imageview.setVisibility(View.GONE);
		}
		
		// This branch runs on every bind of the selected row, so the price refresh can run many
		// times. The entity is stored before setBottomMainTitlePrice is called, so
		// getSelectOrderTimeEntity already returns the new selection during that call.
		if(mSelectTimePosition == position){
			viewHolder.ordertime_imagebutton.setVisibility(View.VISIBLE);
			viewHolder.root_layout.setActivated(true);
			viewHolder.ordertime_textview.setActivated(true);
			mSelectOrderTimeEntity = entity;
			//底部价格显示 
			mActivity.setBottomMainTitlePrice();
		}else{
			viewHolder.ordertime_imagebutton.setVisibility(View.GONE);
			viewHolder.root_layout.setActivated(false);
			viewHolder.ordertime_textview.setActivated(false);
		}
		
		return convertView;
	}
	
    /**
     * 获取被选中的位置
     * @return
     */
    public int getOrderTimePosition(){
    	return mSelectTimePosition;
    }

    /**
     * 获取被选中的对象
     * @return
     */
    public OrderTimeEntity getSelectOrderTimeEntity(){
    	return mSelectOrderTimeEntity;
    }
	
	static class ViewHolder {
		RelativeLayout root_layout;
		TextView ordertime_textview;
		ImageView ordertime_imageview;
		ImageButton ordertime_imagebutton;
	}
	

}
