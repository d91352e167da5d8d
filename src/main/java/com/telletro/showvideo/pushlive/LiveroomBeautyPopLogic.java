/*
 * Builds a bottom popup of beauty controls and sends each change either to the FunctionListener's
 * beauty call or to the OnFUControlListener obtained from it. A navigation group switches between
 * a skin panel, a face-shape panel and a horizontal filter strip, and both panels share one
 * SeekBar. Selecting a panel item puts that item's stored value on the bar. Dragging the bar
 * converts its progress to a value, saves it through BeautyParameterModel, and then applies it.
 * The popup is built once and reused, and showBeautyPop(true/false) reports showing and dismissal
 * to the FunctionPopLinsener.
 */
package com.telletro.showvideo.pushlive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.beauty.BeautyParameterModel;
import com.telletro.showvideo.beauty.FURenderer;
import com.telletro.showvideo.beauty.OnFUControlListener;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.BeautyNavigatGroup;
import com.telletro.showvideo.view.BeautySelectGroup;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.HorizontalPickerView;

/**
 * Extending View only means the constructor must pass the activity to super as the context; all
 * other work goes through mActivity.
 */
public class LiveroomBeautyPopLogic extends View {

    public String [] fliter_title;
    public int [] fliter_images;
	public LinearLayout filter_lin;
	private PopupWindow mPopupWindow;
	private View mRootView;
	private Activity mActivity;
	private OnFUControlListener  mOnFUControlListener ;
	private BeautyNavigatGroup  beauty_navigat_group;
	private BeautySelectGroup  beauty_group_skin_beauty,beauty_group_face_shape;
	private HorizontalPickerView mFilterPicker;
	private FunctionListener mListener;
	/**
	 * Index of the selected child in filter_lin. It is loaded from preferences in initFliter and
	 * replaced on each filter click.
	 */
	private int currentFilterPosition = 0;
	private FunctionPopLinsener mFunctionPopLinsener;
	private SeekBar beauty_seekbar;
	
	public LiveroomBeautyPopLogic(Activity at , FunctionListener listener,FunctionPopLinsener popListener) {
		super(at);
		this.mActivity = at;
        this.mListener = listener;
        mFunctionPopLinsener = popListener;
		fliter_title = mActivity.getResources().getStringArray(R.array.fliter_title);
	
		// fliter_images receives the resource ids in array order, with 0 for entries that are not
		// resources. initFliter indexes it with the same i as fliter_title, so it needs at least
		// as many entries.
		TypedArray typedArray = mActivity.getResources().obtainTypedArray(R.array.fliter_images);
		if(typedArray != null){
			int len = typedArray.length();  
		    fliter_images = new int[len];  
		    for (int i = 0; i < len; i++) {  
		    	fliter_images[i] = typedArray.getResourceId(i, 0);  
		    }  
		    
		}
	}
	
	public void showPopupWindow(){
		try {
			// Only the first show inflates the views and registers the dismiss listener. Later
			// shows reuse the same window, so panel, bar and filter selection persist between
			// openings.
			if(mPopupWindow == null){
				mRootView = mActivity.getLayoutInflater().inflate(R.layout.liveroom_beauty_pop, null);
				setCurrentView(mRootView);
				mPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT,DipUtils.dip2px(mActivity, 174));
				mPopupWindow.setFocusable(true);
				mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
				mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						mFunctionPopLinsener.showBeautyPop(false);
					}
				});
			}else{
				mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
			}
			//加载视图
    		mOnFUControlListener = mListener.getFURenderer();
        	mFunctionPopLinsener.showBeautyPop(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
	

	}
	
	@SuppressLint("NewApi")
	private void setCurrentView(View view){
		// The SeekBar must be found first, because seekToSeekBar, which every panel and navigation
		// callback calls, writes to beauty_seekbar.
		initSeekBar(view);
		initSkin(view);  //初始化美颜
    	initface(view);  //初始化脸型
    	initFliter(view);//初始化滤镜
       	initNavigatGroup(view); //初始化导航

       
	}
	
	private void initSkin(View view){
		beauty_group_skin_beauty = (BeautySelectGroup) view.findViewById(R.id.beauty_group_skin_beauty_);
		beauty_group_skin_beauty.setOnSelectBeaytyItem(new OnSelectBeaytyItem() {
			@Override
			public void selectid(int id) {
				// The bar is moved to the item's saved value, then that same saved value is
				// applied.
				seekToSeekBar(id); //滑动条的数值
	            onChangeFaceBeautyLevel(id);  //确定值和seekbar
			}
		});
    }
	
	private void initface(View view){
		beauty_group_face_shape = (BeautySelectGroup) view.findViewById(R.id.beauty_group_face_shape_);
		beauty_group_face_shape.setOnSelectBeaytyItem(new OnSelectBeaytyItem() {
			@Override
			public void selectid(int id) {
				seekToSeekBar(id);
				onChangeFaceBeautyLevel(id);
			}
		});
    }
	
	private void initNavigatGroup(View view){
		beauty_navigat_group = (BeautyNavigatGroup) view.findViewById(R.id.beauty_navigat_group);
		beauty_navigat_group.setOnSelectBeaytyItem(new OnSelectBeaytyItem() {
			@Override
			public void selectid(int id) {
				// All three panels are hidden first so exactly one stays visible. The skin and
				// face tabs reload the bar from that panel's current item, and the filter tab
				// hides the bar.
				beauty_group_face_shape.setVisibility(View.GONE);
				beauty_group_skin_beauty.setVisibility(View.GONE);
				mFilterPicker.setVisibility(View.GONE);
				if(id == R.id.beauty_radio_skin_bt){
					seekToSeekBar(beauty_group_skin_beauty.getCurrentSelectViewId());
					beauty_seekbar.setVisibility(View.VISIBLE);
					beauty_group_skin_beauty.setVisibility(View.VISIBLE);
				}else if(id == R.id.beauty_radio_face_bt){
					seekToSeekBar(beauty_group_face_shape.getCurrentSelectViewId());
					beauty_seekbar.setVisibility(View.VISIBLE);
					beauty_group_face_shape.setVisibility(View.VISIBLE);
				}else if(id == R.id.beauty_radio_fliter_bt){
					beauty_seekbar.setVisibility(View.GONE);
					mFilterPicker.setVisibility(View.VISIBLE);
				}

			}
		});
	}
	
	private void initSeekBar(View view) {
		beauty_seekbar = (SeekBar) view.findViewById(R.id.beauty_seekbar);
		beauty_seekbar.setThumbOffset(0);
		beauty_seekbar.setPadding(0, 0, 0, 0);
		beauty_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only drags by the user are saved. Progress set by seekToSeekBar arrives with
				// fromUser false and is not written back.
				if (fromUser) {
					int currentNavigatPosition = beauty_navigat_group.getCurrentSelectViewId();
					float value;
					if(currentNavigatPosition == R.id.beauty_radio_skin_bt){
						int viewID = beauty_group_skin_beauty.getCurrentSelectViewId();
						if(viewID == R.id.beauty_box_color_level
								|| viewID == R.id.beauty_box_blur_level
								|| viewID == R.id.beauty_box_exposure_level){
							// Color, blur and exposure use max 80, so progress 50 gives 40.0 and
							// the full range is 0 to 64.
							value = progress * 0.8f;
						}else{
							value = (progress * 1.0f / 100);
						}
					}else if (currentNavigatPosition == R.id.beauty_radio_face_bt) {
						int viewID = beauty_group_face_shape.getCurrentSelectViewId();
						if (viewID == R.id.beauty_box_eye_enlarge){
							// Eye enlarge scales progress 100 to 1.5. Cheek thinning scales 100 to
							// 2.0. Every other item maps 0-100 to 0.0-1.0.
							value = progress * 0.015f;
						}else if(viewID == R.id.beauty_box_cheek_thinning){
							value = progress * 0.02f;
						}else{
							value = (progress * 1.0f / 100);
						}
					}else {
						value = (progress * 1.0f / 100);
					}
					
				    // On the filter tab the value is computed but nothing is saved or applied.
				    if(currentNavigatPosition == R.id.beauty_radio_skin_bt){
					    int viewID = beauty_group_skin_beauty.getCurrentSelectViewId();
					    BeautyParameterModel.setValue(mActivity,viewID, value);
					    onChangeFaceBeautyLevel(viewID);
				    }else if(currentNavigatPosition == R.id.beauty_radio_face_bt){
				    	int viewID = beauty_group_face_shape.getCurrentSelectViewId();
					    BeautyParameterModel.setValue(mActivity,viewID, value);
					    onChangeFaceBeautyLevel(viewID);
				    }
				}
			}
		});

		// The bar starts out showing the stored color level.
		seekToSeekBar(R.id.beauty_box_color_level);
    }
	
	private void initFliter(View view){
		//获取当前滤镜的位置
		currentFilterPosition = (int) SharePreferenceSave.getInstance(mActivity).getFloatSharePreference("filterValue_v6.9", 0);
		mFilterPicker = (HorizontalPickerView) view.findViewById(R.id.filterPicker);
		filter_lin = (LinearLayout) view.findViewById(R.id.filter_lin);
		// With no titles, no filter items are added and the strip stays empty.
		if(fliter_title == null || fliter_title.length <= 0){
			return;
		}
		
		for(int i =0;i<fliter_title.length;i++){
			final View filterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_beauty_filter, null);
			final CircleImageView filterimage = (CircleImageView) filterView.findViewById(R.id.beauty_img);
			final CircleImageView filterCover = (CircleImageView) filterView.findViewById(R.id.beauty_cover_img);
			final TextView fliterTitle = (TextView) filterView.findViewById(R.id.beauty_text);
			filterimage.setImageResource(fliter_images[i]);
			fliterTitle.setText(fliter_title[i]);
			filterCover.setTag(i);
			filterView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//先取消之前选中的滤镜
					if(filter_lin != null && filter_lin.getChildCount() > currentFilterPosition){
						View itemView = filter_lin.getChildAt(currentFilterPosition);
						itemView.findViewById(R.id.beauty_cover_img).setVisibility(View.GONE);
						itemView.setSelected(false);
					}
					
					v.setSelected(true);
					filterCover.setVisibility(View.VISIBLE);
					
					// The tag holds the loop index i, so this is the clicked item's position.
					currentFilterPosition =(int) filterCover.getTag();
					
					if(mListener != null){
						// Type 4 carries the filter index in the last slot, and the unused slots
						// are -1.
						mListener.beauty(4, -1, -1, -1,currentFilterPosition);
					}
				}
			});
			
			if(i == currentFilterPosition) {
				filterView.setSelected(true);
				filterCover.setVisibility(View.VISIBLE);
			}
			filter_lin.addView(filterView);
		}
    }
	
	
	public interface OnSelectBeaytyItem{
		public void selectid(int id);
	}
	
	/**
	 * -1 means no item is selected, and the bar is left unchanged.
	 */
	private void seekToSeekBar(int checkedId) {
		if(checkedId != -1){
			float value = BeautyParameterModel.getValue(mActivity, checkedId);
		    int max = 100;
			if(checkedId == R.id.beauty_box_color_level 
					|| checkedId == R.id.beauty_box_blur_level
					|| checkedId == R.id.beauty_box_exposure_level){
				max = 80;
			}
			seekToSeekBar(value, max, checkedId);
		}
	}
	
	/**
	 * This reverses the scaling in onProgressChanged. For example, a color value of 40.0 gives
	 * progress 50, eye enlarge 1.5 gives 100, and other items at 0.35 give 100*0.35 = 35.
	 */
	private void seekToSeekBar(float value, int max,int checkedId) {
		beauty_seekbar.setMax(max);

		if(checkedId == R.id.beauty_box_color_level 
				|| checkedId == R.id.beauty_box_blur_level
				|| checkedId == R.id.beauty_box_exposure_level){
			beauty_seekbar.setProgress((int)(value/0.8f));
		}else if(checkedId == R.id.beauty_box_eye_enlarge){
			beauty_seekbar.setProgress((int)(value/0.015f));
		}else if(checkedId == R.id.beauty_box_cheek_thinning){
			beauty_seekbar.setProgress((int)(value/0.02f));
		}else{
			beauty_seekbar.setProgress((int)(max*value));
		}
	}
	
/**
 * Reads the value back from BeautyParameterModel instead of taking it as an argument, so callers
 * must save it first. Blur, color, exposure and filter go to mListener.beauty with the value in
 * the matching slot. All other items go to mOnFUControlListener.
 */
private void onChangeFaceBeautyLevel(int viewId) {
	    if(viewId != -1){
			if (mOnFUControlListener != null) {
				if(viewId == R.id.beauty_box_blur_level){
					if(mListener != null){
						// Type 2 puts the blur value in the softening slot. Type 3 uses the
						// whitening slot, and type 1 uses the exposure slot.
						mListener.beauty(2, -1, BeautyParameterModel.getValue(mActivity, viewId),-1,-1);
					}
				}else if(viewId == R.id.beauty_box_color_level){
					if(mListener != null){
						mListener.beauty(3, -1,-1, BeautyParameterModel.getValue(mActivity, viewId),-1);
					}
				}else if(viewId == R.id.beauty_box_red_level){ 
					mOnFUControlListener.onRedLevelSelected(BeautyParameterModel.getValue(mActivity, viewId));
				}else if(viewId == R.id.beauty_box_eye_bright){
					mOnFUControlListener.onEyeBrightSelected(BeautyParameterModel.getValue(mActivity, viewId));
				}else if(viewId == R.id.beauty_box_tooth_whiten){ 
					mOnFUControlListener.onToothWhitenSelected(BeautyParameterModel.getValue(mActivity, viewId));
				}else if(viewId == R.id.beauty_box_exposure_level){ 
					if(mListener != null){
						mListener.beauty(1, BeautyParameterModel.getValue(mActivity, viewId), -1, -1,-1);
					}
				}else if(viewId == R.id.beauty_box_eye_enlarge){ 
					mOnFUControlListener.onEyeEnlargeSelected(BeautyParameterModel.getValue(mActivity, viewId));
				}else if(viewId == R.id.beauty_box_cheek_thinning){
					mOnFUControlListener.onCheekThinningSelected(BeautyParameterModel.getValue(mActivity, viewId));
				}else if(viewId == R.id.beauty_box_intensity_chin){ 
					mOnFUControlListener.onIntensityChinSelected(BeautyParameterModel.getValue(mActivity, viewId));
				}else if(viewId == R.id.beauty_box_intensity_forehead){ 
					mOnFUControlListener.onIntensityForeheadSelected(BeautyParameterModel.getValue(mActivity, viewId));
				}else if(viewId == R.id.beauty_box_intensity_nose){
					mOnFUControlListener.onIntensityNoseSelected(BeautyParameterModel.getValue(mActivity, viewId));
				}else if(viewId == R.id.beauty_box_intensity_mouth){
					mOnFUControlListener.onIntensityMouthSelected(BeautyParameterModel.getValue(mActivity, viewId));
				}else if(viewId == R.id.beauty_radio_beauty_filter){
					if(mListener != null){
						// The stored float is truncated to a filter index.
						mListener.beauty(4, -1, -1,-1,(int) BeautyParameterModel.getValue(mActivity, viewId));

					}
				}
			}
	    }
	}

	/**
	 * For beauty, only the slot that matches the type is meaningful, and the other slots receive
	 * -1.
	 */
	public interface FunctionListener {
        void beauty(int type, float exposure,float softening,float whitening,int index);
        void flip();
        FURenderer getFURenderer();
	}
	
	public interface FunctionPopLinsener {
	    void showBeautyPop(boolean show);
	}
}
