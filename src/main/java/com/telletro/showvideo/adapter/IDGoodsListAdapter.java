/*
 * Binds a list of goods entities to list rows. Each row shows a picture, name, total, participant
 * count, remaining amount, a ratio image sized from the entity's ratio, state labels, and an
 * editable purchase quantity with add and subtract buttons. Quantities are kept in a map keyed by
 * sku, so a recycled row gets its own value back; a row that was never edited starts at "10". On
 * each bind, getView attaches new text, touch and click listeners tied to the current entity and
 * holder. Join clicks, buy-all clicks and quantity-field touches are passed to the callback along
 * with the entity's list index.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiIDGoodsInfoActivity;
import com.telletro.showvideo.callback.JoinSnatchTreasureCallBack;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.SnatchTreasureState;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class IDGoodsListAdapter extends BaseAdapter {

	/** ListView触屏时，edittext的动态滑动位置 */
	public int down_position = -1;
	private Activity	mActivity;
	private ArrayList<GetIDGoodsInfoEntity> mList;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private JoinSnatchTreasureCallBack mJoinSnatchTreasureCallBack;
	/** 屏幕信息工具类 */
	private PhoneInformationUtil mUtils;
	/**
	 * Pixel width that stands for a ratio of 1.0 in getRatioParams: screen width minus 84dp, e.g.
	 * 1080 - 252 = 828 at density 3.
	 */
	private int mRatioWidth = 0;
	/** Map存放sku和已编辑的购买数量 */
	private HashMap<String, String> edited = new HashMap<String, String>();
	/** 最后触摸的数量输入框 */
	private EditText last_donw_position;
	private GetIDGoodsInfoEntity down_idGoodsinfo;
	private InputMethodManager inputMethodManager;
	
	public IDGoodsListAdapter(Activity pActivity,
			ArrayList<GetIDGoodsInfoEntity> list,
			JoinSnatchTreasureCallBack pJoinSnatchTreasureCallBack){
		mActivity = pActivity;
		mList = list;
		mImageLoader = ImageLoader.getInstance();
		mJoinSnatchTreasureCallBack = pJoinSnatchTreasureCallBack;
		mInflater = LayoutInflater.from(mActivity);
		mUtils = PhoneInformationUtil.getInstance(pActivity);
		mRatioWidth = mUtils.getScreenW() - DipUtils.dip2px(mActivity, 84);
		// Caches in memory and on disk and applies EXIF orientation; the rounded displayer with
		// radius 0 draws square corners.
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		inputMethodManager = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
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
		// The id is the position itself, so ids change whenever the list is reordered or shrinks.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GetIDGoodsInfoEntity entity = mList.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.idgoods_list_item, null);
			viewHolder.goodspic_imageview = (ImageView)convertView.findViewById(R.id.goodspic_imageview);
			viewHolder.ratiobg_imageview = (ImageView)convertView.findViewById(R.id.ratiobg_imageview);
			viewHolder.ratio_imageview = (ImageView)convertView.findViewById(R.id.ratio_imageview);
			viewHolder.label_lin = (LinearLayout)convertView.findViewById(R.id.label_lin);
			viewHolder.goodsname_textview = (TextView)convertView.findViewById(R.id.goodsname_textview);
			viewHolder.total_textview = (TextView)convertView.findViewById(R.id.total_textview);
			viewHolder.times_tv = (TextView)convertView.findViewById(R.id.times_tv);
			viewHolder.difference_textview = (TextView)convertView.findViewById(R.id.difference_textview);
			viewHolder.add_tag_iv = (ImageView)convertView.findViewById(R.id.add_tag_iv);
			viewHolder.ensure_buy_layout = (RelativeLayout)convertView.findViewById(R.id.ensure_buy_layout);
			viewHolder.num_et = (EditText)convertView.findViewById(R.id.num_et);
			viewHolder.join_tv = (TextView)convertView.findViewById(R.id.join_tv);
			viewHolder.buyall_tv = (TextView)convertView.findViewById(R.id.buyall_tv);
			viewHolder.item_root_lin = (LinearLayout)convertView.findViewById(R.id.item_root_lin);
			viewHolder.subtract_imageview = (ImageView)convertView.findViewById(R.id.subtract_imageview);
			viewHolder.add_imageview = (ImageView)convertView.findViewById(R.id.add_imageview);
			// The row's tag holds its holder, while num_et's own tag holds its current text
			// watcher; the two tags are kept apart.
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// New listeners are made on every bind so they refer to this position's entity, even when
		// the holder comes from a recycled row.
		MyTextChangeListener myTextChangeListener = new MyTextChangeListener(entity,viewHolder,position);
		MyTouchListener myTouchListener = new MyTouchListener(viewHolder,entity);
		MyOnClickListener myOnClickListener = new MyOnClickListener(viewHolder,entity);
		
		// Detaches the watcher left by the previous bind, found through the EditText tag; without
		// this, typing would also update the earlier entity and write its sku into edited.
		viewHolder.num_et.removeTextChangedListener((MyTextChangeListener)viewHolder.num_et.getTag());//第一次不进入
        viewHolder.num_et.addTextChangedListener(myTextChangeListener);
        // Stored so that the next bind of this recycled view can remove this watcher.
        viewHolder.num_et.setTag(myTextChangeListener);
		viewHolder.num_et.setOnTouchListener(myTouchListener);
		viewHolder.add_tag_iv.setOnClickListener(myOnClickListener);
		viewHolder.buyall_tv.setOnClickListener(myOnClickListener);
		viewHolder.join_tv.setOnClickListener(myOnClickListener);
		viewHolder.item_root_lin.setOnClickListener(myOnClickListener);
		viewHolder.add_imageview.setOnClickListener(myOnClickListener);
		viewHolder.subtract_imageview.setOnClickListener(myOnClickListener);
		//通过holder的图片
		if (!TextUtils.isEmpty(entity.goodspic)) {
			final ViewHolder holder = viewHolder;
			// When loading finishes, the bitmap is set as the background and the source is
			// cleared, so the background is the only picture shown.
			mImageLoader.displayImage(entity.goodspic, viewHolder.goodspic_imageview, mOptions, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					holder.goodspic_imageview.setImageBitmap(null);
					holder.goodspic_imageview.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(),loadedImage));
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}else {
			// Cancels any load still pending for this recycled view, so an earlier row's picture
			// cannot arrive after the picture has been cleared.
			mImageLoader.cancelDisplayTask(viewHolder.goodspic_imageview);
			viewHolder.goodspic_imageview.setImageBitmap(null);
			viewHolder.goodspic_imageview.setBackgroundDrawable(null);
		}
		if (!TextUtils.isEmpty(entity.goodsname)) {
			viewHolder.goodsname_textview.setText(Html.fromHtml(entity.goodsname));
		}else {
			viewHolder.goodsname_textview.setText("");
		}
		//数字夺宝总量
		if (!TextUtils.isEmpty(entity.total)) {
			viewHolder.total_textview.setText(Html.fromHtml(entity.total));
		}else {
			viewHolder.total_textview.setText("");
		}
		//数字夺宝参与人次
		if (!TextUtils.isEmpty(entity.pcount)) {
			// Wraps the count in parentheses, e.g. "25" becomes " (25)".
			viewHolder.times_tv.setText(" ("+entity.pcount+")");
		}else {
			viewHolder.times_tv.setText("");
		}
		//数字夺宝剩余
		if (!TextUtils.isEmpty(entity.difference)) {
			viewHolder.difference_textview.setText(Html.fromHtml(entity.difference));
		}else {
			viewHolder.difference_textview.setText("");
		}
		// A ratio that cannot be parsed leaves the layout params the recycled view already had.
		try {
			RelativeLayout.LayoutParams params = getRatioParams(entity.ratio);
			viewHolder.ratio_imageview.setLayoutParams(params);
		} catch (NumberFormatException e) {
		}
		
		// The watcher is already attached, so setText runs afterTextChanged, which writes the
		// value back into edited; after its first bind, even a default row has an entry of "10".
		if (edited.containsKey(entity.sku)) {
			entity.buyCount = edited.get(entity.sku);
			viewHolder.num_et.setText(edited.get(entity.sku));
		}else {
			entity.buyCount = "10";
			viewHolder.num_et.setText(entity.buyCount);
		}
		if (!TextUtils.isEmpty(viewHolder.num_et.getText())) {
			// Puts the cursor after the last character.
			viewHolder.num_et.setSelection(viewHolder.num_et.getText().length());
		}
		createLabel(entity.slist,entity.mycount,viewHolder.label_lin);
		
		viewHolder.join_tv.setEnabled(true);
		// The selected state of buy-all follows istail; the selected states of join and subtract
		// are set by the watcher from the quantity.
		if ("1".equals(entity.istail)) {//数字夺宝立即购买
			viewHolder.buyall_tv.setSelected(true);
		}else {
			viewHolder.buyall_tv.setSelected(false);
		}
		return convertView;
	}
	
	/**
     *  动态添加标签
     * @param tagslist
     * @param myCount
     * @param label_lin
     */
    private void createLabel(ArrayList<SnatchTreasureState> tagslist,String myCount, LinearLayout label_lin){
    	// Clears the labels from the previous bind, since a recycled row would otherwise add more
    	// labels on top of them.
    	label_lin.removeAllViews();
    	int length = tagslist.size();
    	SnatchTreasureState snatchTreasureState = null;
        LinearLayout.LayoutParams lp = null;
        for ( int i = 0; i < length;i ++) {
            snatchTreasureState = tagslist.get(i);
            // Each label is 48x16dp; every label except the last gets a 4dp bottom margin.
            lp = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 48), DipUtils.dip2px(mActivity, 16));
            if (i<length-1) {
                lp.setMargins(0,0,0,DipUtils.dip2px(mActivity, 4));
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DipUtils.dip2px(mActivity, 2));
            // The border is 1px wide in the colour bcolor; Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            gradientDrawable.setStroke(1, Color.parseColor(snatchTreasureState.bcolor));
            TextView textView = new TextView(mActivity);
            textView.setText(Html.fromHtml(snatchTreasureState.content));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
            textView.setTextSize(10);
            textView.setBackgroundDrawable(gradientDrawable);
            label_lin.addView(textView, lp);
        }
    }
    
    public RelativeLayout.LayoutParams getRatioParams(String ratio){
		// Width is the ratio times mRatioWidth, truncated; e.g. 828 * 0.5 = 414 px.
		int theoryValue = (int) (mRatioWidth*Float.parseFloat(ratio));
		int viewHight = DipUtils.dip2px(mActivity, 16);
		// A positive width that is no larger than the 16dp height is raised to equal the height,
		// so any non-zero share shows at least a square. E.g. 828 * 0.01 = 8 px becomes 48 px at
		// density 3, while 0 stays 0.
		if (theoryValue <= 0 || theoryValue > viewHight) {
			
		}else {
			theoryValue = viewHight;
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(theoryValue, viewHight);
		return params;
	}
    
    /**
     * Holds the row's child views, looked up once when the row is inflated and reused on every
     * later bind.
     */
    static class ViewHolder {
  		ImageView goodspic_imageview;
  		ImageView ratiobg_imageview;//背景图片
  		ImageView ratio_imageview;//百分比的图片
  		LinearLayout label_lin;
  		TextView goodsname_textview;
  		TextView total_textview;
  		TextView times_tv;//参与的人次
  		TextView difference_textview;
  		ImageView add_tag_iv;
  		RelativeLayout ensure_buy_layout;
  		EditText num_et;
  		TextView join_tv;
  		TextView buyall_tv;
  		LinearLayout item_root_lin;
  		ImageView subtract_imageview;
  		ImageView add_imageview;
  	}
    
    /**
     * Updates the bound entity's buyCount and the edited map from the quantity text, and sets the
     * selected states and text colour to match.
     */
    class MyTextChangeListener implements TextWatcher{
    	private GetIDGoodsInfoEntity mEntity;
    	ViewHolder viewHolder;
    	int position;
    	public MyTextChangeListener(GetIDGoodsInfoEntity entity,ViewHolder viewHolder,int position){
        	this.viewHolder = viewHolder;
        	mEntity = entity;
        	this.position = position;
        	
        }
       @Override
       public void beforeTextChanged(CharSequence s, int start, int count,
               int after) {
       }

       @Override
       public void onTextChanged(CharSequence s, int start, int before,
               int count) {
       }

       @Override
       public void afterTextChanged(Editable s) {
           mEntity.buyCount = s.toString();
           // Text that is not numeric, or is zero or less, is stored as "0" and deselects join and
           // subtract. E.g. "abc" or "-3" gives "0", while "5" is stored as "5".
           if (!CommonData.isNumeric(mEntity.buyCount) || Integer.valueOf(mEntity.buyCount) <= 0) {
        	   // The field itself still shows the typed text; only the entity and the map hold
        	   // "0".
        	   edited.put(mEntity.sku, "0");
        	   mEntity.buyCount = "0";
        	   viewHolder.join_tv.setSelected(false);
        	   viewHolder.subtract_imageview.setSelected(false);
        	   viewHolder.num_et.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
           }else {
        	   edited.put(mEntity.sku, mEntity.buyCount);
        	   viewHolder.join_tv.setSelected(true);
        	   viewHolder.subtract_imageview.setSelected(true);
        	   viewHolder.num_et.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
           }
       }
   }
   
    /**
     * Handles touches on the quantity field: it records which row was pressed and asks the
     * callback to scroll.
     */
    class MyTouchListener implements View.OnTouchListener{
    	private ViewHolder viewHolder;
		private GetIDGoodsInfoEntity mEntity;
	    MyTouchListener(ViewHolder rootview,GetIDGoodsInfoEntity entity){
	    	viewHolder = rootview;
	    	mEntity = entity;
	    }
		@Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	if (v.getId() == viewHolder.num_et.getId()) {
        			// indexOf finds the first element that is equal to the entity, which becomes
        			// the stored row index.
        			int down = mList.indexOf(mEntity);
        			down_position = down;
        			// Kept so that setDown_position can later clear focus from this field.
        			last_donw_position = viewHolder.num_et;
        			viewHolder.num_et.requestFocus();
        		} else {
        			// A press on any other view consumes the event and skips the rest of the
        			// listener.
        			return true;
        		}
                break;
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                
                case R.id.num_et:
                	int[] location = new int[2];
                	viewHolder.item_root_lin.getLocationOnScreen(location);
                	// Passes the screen y of the row's bottom edge, which is its top y plus its
                	// height.
                	mJoinSnatchTreasureCallBack.smoothScroll(location[1]+viewHolder.item_root_lin.getHeight());
                break;
                }
                break;
            }
            // Returning false lets the EditText go on with its own handling, such as placing the
            // cursor and showing the keyboard.
            return false;
        }

    }
    
    class MyOnClickListener implements View.OnClickListener{
		private int[] location ;
		private ViewHolder viewHolder;
		private GetIDGoodsInfoEntity mEntity;
	    MyOnClickListener(ViewHolder rootview,GetIDGoodsInfoEntity entity){
	    	viewHolder = rootview;
	    	mEntity = entity;
	    }
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.subtract_imageview:
		    	// minusJcount and addJcount return the new count text; setText then runs the
		    	// watcher, which stores the value and updates the selected states.
		    	viewHolder.num_et.setText(mEntity.minusJcount());
		    	break;
				
		    case R.id.add_imageview:
		    	viewHolder.num_et.setText(mEntity.addJcount());
		    	break;
			case R.id.item_root_lin:
				// Opens the detail screen and passes the entity as the "idgoodsinfo" extra.
				mActivity.startActivity(new Intent(mActivity, UyiIDGoodsInfoActivity.class).putExtra("idgoodsinfo", mEntity));
				break;
			case R.id.buyall_tv:
				if (null != mJoinSnatchTreasureCallBack) {
	        		// The true flag marks buy-all; the quantity is not read for this click.
	        		mJoinSnatchTreasureCallBack.immediatelyJoin(mEntity,mList.indexOf(mEntity),true);
				}
				break;
				
			case R.id.join_tv:
				if (null != mJoinSnatchTreasureCallBack) {
					// Copies the field's current text into buyCount right before the callback, so
					// the callback receives the text exactly as it appears on screen.
					mEntity.buyCount = viewHolder.num_et.getText().toString();
	        		mJoinSnatchTreasureCallBack.immediatelyJoin(mEntity,mList.indexOf(mEntity),false);
				}
				break;
			default:
				break;
			}
			
		}
    }
  	/**
  	 * Clears focus from the field that was last pressed before storing the new index.
  	 */
  	public void setDown_position(int value){
  		if (null != last_donw_position) {
  			last_donw_position.clearFocus();
  		}
  		down_position = value;
  	}
  	
  	public int getDownPosition(){
  		return down_position;
  	}
    
    /**
     * The stored quantities are dropped only when the flag is true; rows bound after that start
     * again at "10".
     */
    public void clearEdited(boolean isGuesureReflash){
    	if (isGuesureReflash) {
    		edited.clear();
    	}
    	
    }

}
