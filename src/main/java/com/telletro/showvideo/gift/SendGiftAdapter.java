/*
 * Supplies the grid cells of one gift page, each showing a gift's image, name, price text, stock
 * count and special-offer badge. The list is filtered once when it is given (fillerInvalideData)
 * and then read by getCount, getItem and getView. setCurrentPosition records the tapped cell and
 * redraws, so getView can highlight it. Gifts that cannot be sent are always drawn unselected in
 * the muted colour, whatever the selection is. Images come through UyiImageCacheHandler and fade
 * in only the first time this adapter shows a given URL.
 */
package com.telletro.showvideo.gift;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.util.CommonData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SendGiftAdapter extends BaseAdapter {
	private ArrayList<GoodsListRsEntity> mGoodsList;
	private LayoutInflater mInflater;
	  private Activity mActivity;
	  private int mSelectPosition = -1;//初始-1默认未选中
	  /**
	   * Remembers image URLs already shown, so the fade-in runs once per URL for the adapter's
	   * lifetime; entries are never removed.
	   */
	  private List<String> mDisplayedImages = Collections
	  .synchronizedList(new LinkedList<String>());

	public SendGiftAdapter(Activity at, ArrayList<GoodsListRsEntity> list) {
		mInflater = LayoutInflater.from(at);
		mActivity = at;
		fillerInvalideData(list);
	}
	  
	/**
	 * 获取礼物列表
	 * @return
	 */
	public ArrayList<GoodsListRsEntity> getGoodList(){
		// Returns the adapter's live list, not a copy, so callers that change it must call
		// notifyDataSetChanged.
		if(mGoodsList == null){
			mGoodsList = new ArrayList<GoodsListRsEntity>();
		}
		return mGoodsList;
	}

	@Override
	public int getCount() {
		return mGoodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GoodsListRsEntity entity = mGoodsList.get(position);
		ViewHolder holder;

		// A recycled cell already carries its holder as its tag; only new cells are inflated and
		// have their views looked up.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.sendgift_item, null);
			holder.sendgiftitem_root_layout = (RelativeLayout) convertView.findViewById(R.id.sendgiftitem_root_layout);
			holder.sendgiftitem_layout = (LinearLayout) convertView.findViewById(R.id.sendgiftitem_layout);
			holder.sendgiftitem_purl_layout = (LinearLayout) convertView.findViewById(R.id.sendgiftitem_purl_layout);
			holder.sendgiftitem_image = (ImageView) convertView.findViewById(R.id.sendgiftitem_image);
			holder.special_imageview = (ImageView)convertView.findViewById(R.id.special_imageview);
			holder.sendgiftitem_pname = (TextView) convertView.findViewById(R.id.sendgiftitem_pname);
			holder.sendgiftitem_pvalue = (TextView) convertView.findViewById(R.id.sendgiftitem_pvalue);
			holder.giftstockcount_nickname = (TextView) convertView.findViewById(R.id.giftstockcount_nickname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**issend状态1可送2禁止*/
		if("2".equals(entity.issend)){
			// For a gift that cannot be sent, selection is ignored and both texts use the muted
			// colour.
			holder.sendgiftitem_purl_layout.setSelected(false);
			holder.sendgiftitem_pvalue.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
			holder.sendgiftitem_pname.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
		} else {
			
		    // For a sendable gift, only the selected cell gets the highlight name colour and the
		    // selected state on the image frame; the price colour is the same either way.
		    if(mSelectPosition == position){
		    	holder.sendgiftitem_pvalue.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
		    	holder.sendgiftitem_pname.setTextColor(mActivity.getResources().getColor(R.color.ue_color_ff7fff));
		    	holder.sendgiftitem_purl_layout.setSelected(true);
		    } else {
		    	holder.sendgiftitem_pvalue.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
		    	holder.sendgiftitem_pname.setTextColor(mActivity.getResources().getColor(R.color.ue_setting_textview_color));
		    	holder.sendgiftitem_purl_layout.setSelected(false);
		    }
		}
		
		if (!TextUtils.isEmpty(entity.purl)) {
			final ViewHolder itemHolder = holder;
			UyiImageCacheHandler.getInstance(mActivity).handlerGiftImage(entity.purl,new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
			@Override
			public void getDrawable(Drawable d) {
				// The drawable is set as the background and any old bitmap is cleared; the 1000 ms
				// fade-in runs only when this URL is not yet in mDisplayedImages.
				itemHolder.sendgiftitem_image.setImageBitmap(null);
				itemHolder.sendgiftitem_image.setBackgroundDrawable(d);
				boolean firstDisplay = !mDisplayedImages
				.contains(entity.purl);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(itemHolder.sendgiftitem_image,1000);
					mDisplayedImages.add(entity.purl);
				}
			}
		});
		}
		if (!TextUtils.isEmpty(entity.pname)) {
			holder.sendgiftitem_pname.setText(Html.fromHtml(entity.pname));
		}
		//ptype为4时不显示价格
		if("4".equals(entity.ptype)){
			holder.sendgiftitem_pvalue.setVisibility(View.GONE);
		} else {
			holder.sendgiftitem_pvalue.setVisibility(View.VISIBLE);
			// When pvaluedes is present it replaces the raw pvalue as the price text; both are
			// rendered as HTML.
			if(!TextUtils.isEmpty(entity.pvaluedes)){
				holder.sendgiftitem_pvalue.setText(Html.fromHtml(entity.pvaluedes));
			} else {
				holder.sendgiftitem_pvalue.setText(Html.fromHtml(entity.pvalue));
			}
		}
		
		//礼物库存
		if (!TextUtils.isEmpty(entity.count)&&CommonData.isNumeric(entity.count)&&Integer.valueOf(entity.count)>0) {
			// Shown only when count is a positive number: "3" shows 3, while "0", "" or
			// non-numeric text hides the badge.
			holder.giftstockcount_nickname.setVisibility(View.VISIBLE);
			holder.giftstockcount_nickname.setText(entity.count);
		} else {
			holder.giftstockcount_nickname.setVisibility(View.GONE);
		}
		//礼物特价ispactivity=1活动特价
		if ("1".equals(entity.ispactivity)) {
			holder.special_imageview.setVisibility(View.VISIBLE);
		} else {
			holder.special_imageview.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		  RelativeLayout sendgiftitem_root_layout;
		  LinearLayout sendgiftitem_layout;
		  LinearLayout sendgiftitem_purl_layout;
		  ImageView sendgiftitem_image;
		  ImageView special_imageview;
		  TextView sendgiftitem_pname;
		  TextView sendgiftitem_pvalue;
		  TextView giftstockcount_nickname;
	}
	
	/**
	  * 设置过滤之后的列表
	  * @param arrayList
	  */
	 public void fillerInvalideData(ArrayList<GoodsListRsEntity> arrayList) {
		 // Filters the given list in place. It fills empty counts with "0" and removes gifts that
		 // have both a zero price and zero stock. The same list object then becomes mGoodsList.
		 // pvalue and count must parse as integers, or the parse throws.
		 for(Iterator<GoodsListRsEntity> it = arrayList.iterator(); it.hasNext();) {
			 GoodsListRsEntity goodsListRsEntity = it.next();
			 if(TextUtils.isEmpty(goodsListRsEntity.count)){
				    goodsListRsEntity.count = "0";
			 }
			 //过滤价格为0且没有库存的礼物
			 if(Integer.parseInt(goodsListRsEntity.pvalue) > 0 || Integer.valueOf(goodsListRsEntity.count)!=0){
				// do nothing
			 }else{
				 // Example: pvalue "0" with count "" becomes count "0", so 0 > 0 and 0 != 0 are
				 // both false and the gift is removed; pvalue "0" with count "2" is kept.
				 it.remove();
			 }
		 }
		 mGoodsList = arrayList;
	 }
	  
	 /**
	  * 刷新当前位置
	  * @param position
	  */
	 public void setCurrentPosition(int position){
		 // Stores the tapped index and redraws every cell, so both the old and the new selection
		 // update; -1 means nothing is selected.
		 mSelectPosition = position;
		 this.notifyDataSetChanged();
	 }
}
