/*
 * Binds a list of car offers to rows of item_buycarlist for a list view. Each row shows the name,
 * growth value, image, price, a struck-through old price and an optional tag, and tapping a row
 * opens BuyCarPageActivity for that car. getCount and getView read the list passed in directly, so
 * the caller must call notifyDataSetChanged after changing it. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.BuyCarPageActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.GetBuyCarListRsEntity;

import java.util.ArrayList;

public class GetBuyCarListAdapter extends BaseAdapter{
	
	private Activity mActivity;	
	/**
	 * The caller's list is kept by reference, not copied, so changes to it show up on the next
	 * redraw.
	 */
	private ArrayList<GetBuyCarListRsEntity> mList;
	private LayoutInflater mInflater;
	
	public GetBuyCarListAdapter(Activity at,LoginEntity mLoginEntity,ArrayList<GetBuyCarListRsEntity> List){
		this.mActivity= at;
		mInflater =LayoutInflater.from(at);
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
		// Row ids are only positions, so they do not stay with an item when items are added or
		// removed.
		return position;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	static class ViewHolder{
		RelativeLayout buycar_layout;
		TextView carname_textview;
		ImageView carimage_imageview;
		TextView cargrowvalue_textview;
		TextView value_textview;
		TextView oldvalue_textview;
		TextView tag_tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GetBuyCarListRsEntity entity=mList.get(position);
		ViewHolder viewHolder;
		// A null convertView means no recycled row is available. Inflate one, look up its children
		// once and store the holder in the tag; otherwise reuse the holder that the recycled row
		// carries.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.item_buycarlist,null);
			viewHolder.buycar_layout=(RelativeLayout)convertView.findViewById(R.id.buycar_layout);
			viewHolder.carimage_imageview=(ImageView)convertView.findViewById(R.id.carimage_imageview);
		    viewHolder.carname_textview=(TextView)convertView.findViewById(R.id.carname_textview);
		    viewHolder.cargrowvalue_textview=(TextView)convertView.findViewById(R.id.cargrowvalue_textview);
		    viewHolder.value_textview=(TextView)convertView.findViewById(R.id.value_textview);
		    viewHolder.oldvalue_textview=(TextView)convertView.findViewById(R.id.oldvalue_textview);
		    viewHolder.tag_tv=(TextView)convertView.findViewById(R.id.tag_tv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// The listener is replaced on every bind so a recycled row opens the car it now shows.
		// Category and car name go out as the "buy_car_category" and "buy_car_name" extras.
		viewHolder.buycar_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				Intent intent=new Intent();
				intent.setClass(mActivity, BuyCarPageActivity.class);
				intent.putExtra("buy_car_category", entity.category);
				intent.putExtra("buy_car_name", entity.carname);
				mActivity.startActivity(intent);
			}
		});
	    
	    // Each text is either set or cleared, because a recycled row still holds the previous
	    // item's text. Values are parsed as HTML, so markup in them shows as styled text.
	    if(!TextUtils.isEmpty(entity.carnamedes)){
	    	viewHolder.carname_textview.setText(Html.fromHtml(entity.carnamedes));
	    }else{
	    	viewHolder.carname_textview.setText("");
	    }	
	    
	    if(!TextUtils.isEmpty(entity.cargrowvalue)){
	    	viewHolder.cargrowvalue_textview.setText(Html.fromHtml(entity.cargrowvalue));
	    }else{
	    	viewHolder.cargrowvalue_textview.setText("");
	    }	
	    
		// Glide is bound to the application context rather than the activity, so the load does not
		// follow the activity's lifecycle. A failed load shows the chatroom default background.
		Glide.with(MyApplicationProxy.getInstance().getApplication())
		.load(entity.carimage)
		.error(R.drawable.chatroom_surface_default_bg)
		.into(viewHolder.carimage_imageview);
		
		 if(!TextUtils.isEmpty(entity.carvaluedes)){
		    	viewHolder.value_textview.setText(Html.fromHtml(entity.carvaluedes));
		    }else{
		    	viewHolder.value_textview.setText("");
		    }	
		 
		 // The old price is shown only when present and is drawn with a strike-through. Without it
		 // the view is GONE and takes no space.
		 if(!TextUtils.isEmpty(entity.caroldvalue)){
		    	viewHolder.oldvalue_textview.setVisibility(View.VISIBLE);
		    	viewHolder.oldvalue_textview.setText(entity.caroldvalue);
		    	viewHolder.oldvalue_textview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		    }else{
		    	viewHolder.oldvalue_textview.setVisibility(View.GONE);
		    }
		 
		 // The tag follows the same show-or-hide rule, and its text is also cleared when hidden.
		 if(!TextUtils.isEmpty(entity.rdes)){
		    	viewHolder.tag_tv.setVisibility(View.VISIBLE);
		    	viewHolder.tag_tv.setText(Html.fromHtml(entity.rdes));
		    }else{
		    	viewHolder.tag_tv.setVisibility(View.GONE);
		    	viewHolder.tag_tv.setText("");
		    }	
		    
		return convertView;
	}
}
