/*
 * Shows a user's owned privileges, such as medals, pretty codes and cars, chosen by a type string
 * fixed at construction. Types "4" and "5" inflate the car layout and are filled by
 * handlerCarListLogic. Every other type uses the privilege layout: showView sets which views are
 * visible, then initViewData fills text, colours and images. Rows whose isselect is "1" show a
 * tick, and the adapter remembers the index of the selected row. getBeforeSelectIndex and
 * updataGoodsNum move that selection by rewriting isselect flags on the items and redrawing.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.PrivilegeEntiry;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;

import java.util.List;

public class PrivilegeAdapter extends BaseAdapter{

    private Activity mActivity;
	private List<PrivilegeEntiry> list;
    private LayoutInflater mInflater;
    /**
     * One shared set of layout params, 96 by 48 dp with a 12 dp right margin, converted to pixels
     * once. showView applies it to the medal image for type "4".
     */
    private RelativeLayout.LayoutParams carImageLayoutParams;
    /**
     * Index of the most recently bound row whose isselect is "1", or -1 if none has been bound
     * yet. It is updated while rows are drawn and reset when the data is replaced.
     */
    private int beforeSelectIndex = -1;
    /**
     * Chooses both the row layout and the fill logic. Because it never changes, a recycled view
     * always has the holder fields that match its layout.
     */
    private String mType;
    
    public PrivilegeAdapter(Context mActivity,
                                      List<PrivilegeEntiry> list,
                                      String type) {
        super();
        this.mActivity = (Activity)mActivity;
        this.list = list;
        this.mType = type;
        carImageLayoutParams = new RelativeLayout.LayoutParams(DipUtils.dip2px(this.mActivity, 96), DipUtils.dip2px(this.mActivity, 48));
        carImageLayoutParams.setMargins(0, 0, DipUtils.dip2px(this.mActivity, 12), 0);
        mInflater = LayoutInflater.from(this.mActivity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
    	// With a null list it returns the position as an Integer. The selection methods cast
    	// getItem's result to PrivilegeEntiry, so they rely on a non-null list.
    	return list == null ? Integer.valueOf(position) : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final PrivilegeEntiry item = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Only the fields of the layout being inflated are set in the holder; the other
            // layout's fields stay null.
            if (!"4".equals(mType) && !"5".equals(mType)){
            	convertView = mInflater.inflate(R.layout.item_myinfo_privilege, null);
                viewHolder.info_medal_imageview = (ImageView) convertView.findViewById(R.id.info_medal_imageview);
                viewHolder.select_iv = (ImageView) convertView.findViewById(R.id.select_iv);
                viewHolder.pretty_layout = (LinearLayout) convertView.findViewById(R.id.pretty_layout);
                viewHolder.prettyid_textview = (TextView) convertView.findViewById(R.id.prettyid_textview);
                viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                viewHolder.explain_tv = (TextView) convertView.findViewById(R.id.explain_tv);
                convertView.setTag(viewHolder);
            } else {//车辆
            	convertView = mInflater.inflate(R.layout.item_myowecar, null);
            	viewHolder.buycar_layout = (LinearLayout) convertView.findViewById(R.id.buycar_layout);
            	viewHolder.carimage_imageview = (ImageView) convertView.findViewById(R.id.carimage_imageview);
            	viewHolder.carname_textview = (TextView) convertView.findViewById(R.id.carname_textview);
            	viewHolder.cargrowvalue_textview = (TextView) convertView.findViewById(R.id.cargrowvalue_textview);
            	viewHolder.value_textview = (TextView) convertView.findViewById(R.id.value_textview);
            	viewHolder.oldvalue_textview = (TextView) convertView.findViewById(R.id.oldvalue_textview);
            	viewHolder.select_iv = (ImageView) convertView.findViewById(R.id.select_iv);
            	convertView.setTag(viewHolder);
			}
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // The same type test as at inflation, so each branch only touches holder fields that its
        // own layout filled.
        if (!"4".equals(mType) && !"5".equals(mType)){
        	showView(viewHolder, mType, item);
    		initViewData(viewHolder, item);
        } else {
        	handlerCarListLogic(viewHolder, item);
        }
        return convertView;
    }

	/**
	 * Sets visibility only; text and colours come afterwards from initViewData. Types "1" and "2"
	 * never show the tick.
	 */
	private void showView(ViewHolder mHolder, String mType, PrivilegeEntiry item) {
		if (mType.equals("1")){
			mHolder.name_tv.setVisibility(View.VISIBLE);
			mHolder.pretty_layout.setVisibility(View.GONE);
			mHolder.select_iv.setVisibility(View.GONE);
		} else if(mType.equals("2")){
			mHolder.name_tv.setVisibility(View.VISIBLE);
			mHolder.pretty_layout.setVisibility(View.GONE);
			mHolder.select_iv.setVisibility(View.GONE);
		} else if(mType.equals("3")){// 靓号
			// 靓号的第三段为靓号类型
			String[] mPrettyCodes = item.prettycode.split("-", -1);
			// Expects at least three segments. "0" there shows the plain name view, and any other
			// value shows the styled pretty-code layout instead.
			if("0".equals(mPrettyCodes[2])){
				mHolder.pretty_layout.setVisibility(View.GONE);
				mHolder.name_tv.setVisibility(View.VISIBLE);
			}else{
				mHolder.pretty_layout.setVisibility(View.VISIBLE);
				mHolder.name_tv.setVisibility(View.GONE);
			}
			if(item.isselect.equals("1")){
					// indexOf returns the first element equal to item, which is remembered as the
					// current selection for the selection methods.
					beforeSelectIndex = list.indexOf(item);
					mHolder.select_iv.setVisibility(View.VISIBLE);
			}else{
				mHolder.select_iv.setVisibility(View.GONE);
			} 
		} else if (mType.equals("4")){
			mHolder.info_medal_imageview.setLayoutParams(carImageLayoutParams);
			mHolder.pretty_layout.setVisibility(View.GONE);
			mHolder.name_tv.setVisibility(View.VISIBLE);

			if(item.isselect.equals("1")){
				beforeSelectIndex = list.indexOf(item);
				mHolder.select_iv.setVisibility(View.VISIBLE);
			}else{
				mHolder.select_iv.setVisibility(View.GONE);
			} 
		}
	}

    /**
     * The isexpire flag "1" picks the normal colours; any other value greys the text with the
     * unfocus colour.
     */
    private void initViewData(ViewHolder mHolder, PrivilegeEntiry item){
    	if (mType.equals("1")){
            if ("1".equals(item.isexpire)){
            	mHolder.name_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_setting_textview_color));
            	mHolder.explain_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
            } else {
            	mHolder.name_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
            	mHolder.explain_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
            }
            // Both titles are parsed as HTML, so markup in nstitle and nmtitle is rendered, not
            // shown as raw text.
            mHolder.explain_tv.setText(Html.fromHtml(item.nstitle));
            mHolder.explain_tv.setTextSize(14);
            mHolder.name_tv.setText(Html.fromHtml(item.nmtitle));
            Glide.with(mActivity).load(item.imageurl).into(mHolder.info_medal_imageview);
    	} else if (mType.equals("3")){//靓号
    		// 靓号的第三段为靓号类型
			String[] mPrettyCodes = item.prettycode.split("-", -1);
			
			if (item.isexpire.equals("1"))
			{
				mHolder.name_tv.setTextColor(mActivity.getResources().getColor(
						R.color.ue_setting_textview_color));
				mHolder.prettyid_textview.setTextColor(mActivity.getResources()
						.getColor(R.color.uyi_balloon9_bg));

				mHolder.explain_tv.setTextColor(mActivity.getResources().getColor(
						R.color.ue_myinfo_address_color));
			} else {
				mHolder.name_tv.setTextColor(mActivity.getResources().getColor(
						R.color.ue_liveroom_reg_unfocus));
				mHolder.prettyid_textview.setTextColor(mActivity.getResources()
						.getColor(R.color.ue_liveroom_reg_unfocus));
				mHolder.explain_tv.setTextColor(mActivity.getResources().getColor(
						R.color.ue_liveroom_reg_unfocus));
			}
			mHolder.explain_tv.setText(Html.fromHtml(item.nstitle));
			mHolder.explain_tv.setTextSize(14);
			
			// Puts the mark into the same view that showView made visible for this segment value.
			if ("0".equals(mPrettyCodes[2])) {
				mHolder.name_tv.setText(item.prettymark);
			}else{
				mHolder.prettyid_textview.setText(item.prettymark);
			}
			// Applied last, so the CommonData colour for the code's style replaces the expiry
			// colour set above for prettyid_textview.
			mHolder.prettyid_textview.setTextColor(CommonData
					.getPrettyCodeColorByType(mPrettyCodes[2]));

			Glide.with(mActivity).load(item.imageurl).into(mHolder.info_medal_imageview);
    	} else if("4".equals(mType)){
            if ("1".equals(item.isexpire)){
            	mHolder.name_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_setting_textview_color));
            	mHolder.explain_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
            } else {
            	mHolder.name_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
            	mHolder.explain_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
            }
            // Unlike the other types, these titles are plain text, not HTML, and the explanation
            // uses 12sp instead of 14sp.
            mHolder.name_tv.setText(item.mtitle);
            mHolder.explain_tv.setText(item.stitle);
            mHolder.explain_tv.setTextSize(12);
            Glide.with(mActivity).load(item.imageurl).into(mHolder.info_medal_imageview);
    	} else {
            mHolder.name_tv.setText(Html.fromHtml(item.nmtitle));
            mHolder.explain_tv.setText(Html.fromHtml(item.nstitle));
            mHolder.explain_tv.setTextSize(14);
            Glide.with(mActivity).load(item.imageurl).into(mHolder.info_medal_imageview);
    	}
    }
    
    private void handlerCarListLogic(ViewHolder mHolder, PrivilegeEntiry item){
    	// Each empty HTML field clears its text view so a recycled row does not keep another car's
    	// text.
    	if (!TextUtils.isEmpty(item.html_t)){
    		mHolder.carname_textview.setText(Html.fromHtml(item.html_t));
    	} else {
    		mHolder.carname_textview.setText("");
    	}
    	if (!TextUtils.isEmpty(item.html_c1)){
    		mHolder.cargrowvalue_textview.setText(Html.fromHtml(item.html_c1));
    	} else {
    		mHolder.cargrowvalue_textview.setText("");
    	}
    	if (!TextUtils.isEmpty(item.html_c2)){
    		mHolder.value_textview.setText(Html.fromHtml(item.html_c2));
    	} else {
    		mHolder.value_textview.setText("");
    	}
    	// Loaded with the application context rather than the activity. A failed load shows the
    	// default chatroom background drawable.
    	Glide.with(MyApplicationProxy.getInstance().getApplication()).load(item.imageurl).error(R.drawable.chatroom_surface_default_bg).into(mHolder.carimage_imageview);
    	// The car layout has a tick too, so car rows update beforeSelectIndex in the same way as
    	// types "3" and "4".
    	if (item.isselect.equals("1")){
    		beforeSelectIndex = list.indexOf(item);
    		mHolder.select_iv.setVisibility(View.VISIBLE);
    	} else {
    		mHolder.select_iv.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Resets the cached index because it pointed into the old list. It does not redraw; the caller
     * triggers notifyDataSetChanged.
     */
    public void setData(List<PrivilegeEntiry> list) {
        this.list = list;
        beforeSelectIndex = -1;
    }

    /**
     * Scans the items for the first isselect "1". It returns -1 for a null list or when no item is
     * selected, and it is used when no row has yet set the cached index.
     */
    private int findSelectedIndex() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if ("1".equals(list.get(i).isselect)) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    /**
     * Clears the earlier selection flag, marks position as selected and redraws. Returns the index
     * of the earlier selection, or -1 if there was none.
     */
    public int getBeforeSelectIndex(int position) {
    	// The cached index is only filled by drawing a selected row, so it falls back to a scan
    	// when nothing selected has been drawn yet.
    	if (beforeSelectIndex == -1){
    		beforeSelectIndex = findSelectedIndex();
    	}
    	if (beforeSelectIndex != -1){
    		((PrivilegeEntiry) getItem(beforeSelectIndex)).isselect = "0";
    	}
    	((PrivilegeEntiry) getItem(position)).isselect = "1";
		// Example: row 1 is selected and position 3 is passed. Row 1 becomes "0", row 3 becomes
		// "1", and 1 is returned. The field itself becomes 3 when row 3 is next drawn. Passing the
		// already-selected position clears and then sets it again, so it stays selected.
		notifyDataSetChanged();
    	return beforeSelectIndex;
	}
    
    /**
     * With iscencle true, the current selection is only cleared and no row is ticked. With false
     * it behaves like getBeforeSelectIndex without returning the index.
     */
    public void updataGoodsNum(boolean iscencle, int position) {
    	if (beforeSelectIndex == -1){
    		beforeSelectIndex = findSelectedIndex();
    	}
    	if(beforeSelectIndex != -1){
			((PrivilegeEntiry) getItem(beforeSelectIndex)).isselect = "0";
    	}
    	if(!iscencle){
			((PrivilegeEntiry) getItem(position)).isselect = "1";
    	}
		notifyDataSetChanged();
    }
    
    /**
     * One holder type serves both layouts. The first six fields belong to the privilege row and
     * the rest to the car row, plus select_iv, which both use.
     */
    static class ViewHolder {
	     public ImageView info_medal_imageview;
	     public ImageView select_iv;
	     public TextView prettyid_textview;
	     public LinearLayout pretty_layout;
	     public TextView explain_tv;
	     public TextView name_tv;
	     
		LinearLayout buycar_layout;
    	TextView carname_textview;
    	ImageView carimage_imageview;
    	TextView cargrowvalue_textview;
    	TextView value_textview;
    	TextView oldvalue_textview;
    }
}
