/*
 * Shows the recharge payment methods as list rows, each with an optional icon loaded by Glide, a
 * name and a tick mark on the chosen row. The constructor reads a saved pay-style code from
 * SharePreferenceSave and turns it into a type value. getView then picks the ticked row in three
 * tiers: a position set through setPayStyleSelect comes first, then the saved type, and last each
 * item's own select flag. Rows are recycled through ViewHolder tags, so every visible field is set
 * again on each bind.
 */
package com.telletro.showvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.GetRechargePayTypetEntity;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.http.util.KOStringUtil;

import java.util.ArrayList;

public class PayStyleAdapter extends BaseAdapter{
    private Activity mActivity;
    private LayoutInflater mInflater;
    private ArrayList<GetRechargePayTypetEntity> mPayTypeList;
    private int mSelectPosition = -1;//当前点击选择的位置
    /**
     * Type value from the saved preference, compared with item.type in getView; it stays "" when
     * nothing usable was saved or the saved code has no mapping.
     */
    private String mPayTypeRecord = "";

    public PayStyleAdapter(Activity activity, ArrayList<GetRechargePayTypetEntity> mPayTypeList) {
        super();
        mActivity = activity;
        this.mPayTypeList = mPayTypeList;
        mInflater = LayoutInflater.from(mActivity);
        // The preference is read only once, here, so a later change to "keypaystyle" does not
        // affect an adapter that already exists.
        String payStyle = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("keypaystyle");
        // The literal text "null" is treated the same as an empty value, so no saved type is
        // recorded.
        if (!TextUtils.isEmpty(payStyle) && !"null".equals(payStyle)){
            // 将保存的支付方式映射为支付类型
            if ("1".equals(payStyle)){
                // For example, a saved code "1" sets the record to "2", and the row whose
                // item.type is "2" gets the tick. Codes other than 1, 2, 3 and 5 leave the record
                // empty.
                mPayTypeRecord = "2";
            } else if ("2".equals(payStyle)){
                mPayTypeRecord = "4";
            } else if ("3".equals(payStyle)){
                mPayTypeRecord = "3";
            } else if ("5".equals(payStyle)){
                mPayTypeRecord = "1";
            }
        }
    }

    @Override
    public int getCount() {
        return mPayTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPayTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final GetRechargePayTypetEntity item = mPayTypeList.get(position);
        // The row layout is inflated only when no recycled view is passed in. Its child views are
        // looked up once and kept in the tag for reuse.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.paystyle_list_show_item, null);
            viewHolder.paystyle_layout = (RelativeLayout)convertView.findViewById(R.id.paystyle_layout);
            viewHolder.paystyle_textview = (TextView)convertView.findViewById(R.id.paystyle_textview);
            viewHolder.paystyle_imageview = (ImageView)convertView.findViewById(R.id.paystyle_imageview);
            viewHolder.select_tag = (ImageView) convertView.findViewById(R.id.select_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // A recycled row may still show the previous item's icon, so the icon is hidden whenever
        // this item has no url.
        if (!TextUtils.isEmpty(item.url)){
        	viewHolder.paystyle_imageview.setVisibility(View.VISIBLE);
        	Glide.with(mActivity).load(item.url).into(viewHolder.paystyle_imageview);
        } else {
        	viewHolder.paystyle_imageview.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.name)){
        	viewHolder.paystyle_textview.setText(item.name);
        } else {
        	viewHolder.paystyle_textview.setText("");
        }
        
        // A click selection wins over everything else. Once mSelectPosition is 0 or more, neither
        // the saved type nor item.select is looked at again.
        if (mSelectPosition >= 0){//当前position是否是选中的支付方式
        	if (mSelectPosition == position){
        		payStyleSelect(viewHolder, item, true);
        	} else {
        		payStyleSelect(viewHolder, item, false);
        	}
        } else {
        	// With no click yet, the saved type is used if KOStringUtil does not report it as
        	// null. Every row whose type matches it is ticked.
        	if (!KOStringUtil.getInstance().isNull(mPayTypeRecord)){
	        	if (mPayTypeRecord.equals(item.type)){
	        		payStyleSelect(viewHolder, item, true);
	        	} else {
	        		payStyleSelect(viewHolder, item, false);
	        	}
        	} else {
        		// Only when there is neither a click nor a saved type does the server's per-item
        		// select flag "1" decide the tick.
        		if ("1".equals(item.select)){//当前position是否是选中的支付方式
	        		payStyleSelect(viewHolder, item, true);
	        	} else {
	        		payStyleSelect(viewHolder, item, false);
	        	}
        	}
        }
        
        return convertView;
    }
    
    /**
     * 设置当前点击选择的支付方式
     */
    public void setPayStyleSelect(int position){
    	// The list is redrawn only when the position really changes. Passing -1 brings back the
    	// saved-type and select-flag rules on the next draw.
    	if (mSelectPosition != position){
    		mSelectPosition = position;
    		notifyDataSetChanged();
    	}
	}
    
    /**
     * 是否是选中的支付方式
     */
    private void payStyleSelect(ViewHolder mHolder, GetRechargePayTypetEntity item, boolean isSelect){
        // Only the visibility of the tick image changes; the row's text and icon stay as bound.
        if (isSelect){
        	mHolder.select_tag.setVisibility(View.VISIBLE);
        } else {
        	mHolder.select_tag.setVisibility(View.GONE);
        }
    }
    
    /**
     * Holds the child views of one inflated row so getView can skip repeated findViewById calls.
     */
    private static class ViewHolder {
        RelativeLayout paystyle_layout;
        TextView paystyle_textview;
        ImageView paystyle_imageview;
        ImageView select_tag;
    }
}
