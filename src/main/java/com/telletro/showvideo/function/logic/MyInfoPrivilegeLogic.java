/*
 * Builds horizontal rows of tiles for a user's medals, props and guardians from server entity
 * lists, inflating one layout per entry and sizing each tile to a fraction of the screen width.
 * One shared instance holds the Activity from the latest getInstance call and the ImageLoader from
 * the first, so getInstance must run before any row builder. Medal and prop images load
 * asynchronously; their callbacks check the view's tag against the loaded URI and record URIs in a
 * shared list so that each image fades in only the first time this instance shows it. The prop row
 * always ends with the exchange tile from getExchangeView, which opens the mall screen.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.IntegralMallActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GetMPropsListRsEntity;
import com.telletro.showvideo.http.entity.GetMedalListRsEntity;
import com.telletro.showvideo.http.entity.PrivilegeGuardListEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/** 
 *
 * @Description:我的特权（勋章、道具、守护）的Logic 
 */
public class MyInfoPrivilegeLogic {
	/**
	 * Used to inflate layouts, read resources and start screens, so rows built after a later
	 * getInstance call belong to that newer Activity.
	 */
	private Activity mActivity;
	/**
	 * Static and shared by every caller, so it holds on to the last Activity passed to
	 * getInstance.
	 */
	private static MyInfoPrivilegeLogic instance;
	private ImageLoader mImageLoader;
	/**
	 * URIs that have already faded in once, kept in a synchronized wrapper. The medal and prop
	 * rows share it and this class never clears it, so an image already shown in one row appears
	 * without a fade in the other row or on a rebuild.
	 */
	private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	/**
	 * Private, so getInstance is the only way to create the object.
	 */
	private MyInfoPrivilegeLogic(Activity at, ImageLoader imageLoader) {
		mActivity = at;
		mImageLoader = imageLoader;
	}
	
	/**
	 * 单例模式
	 * @return
	 */
	public static MyInfoPrivilegeLogic getInstance(Activity at, ImageLoader imageLoader) {
		// Only the first call's ImageLoader is kept; each call sets the Activity, so views are
		// built with the most recent caller's Activity.
		if (instance == null ) {
			instance = new MyInfoPrivilegeLogic(at,imageLoader);
		} else {
			instance.mActivity = at;
		}
		return instance;
	}
	
	/**
	 * 获得到我的勋章的View
	 * @param medaldata - 服务器返回信息列表
	 * @return View
	 */
	public View getMyMedalView( ArrayList<GetMedalListRsEntity> medaldata ){
		// The row fills the parent's width and has a fixed height of 120 dp converted to pixels.
		// Tiles are added in the LinearLayout's default horizontal orientation.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DipUtils.dip2px(mActivity,120));
		LinearLayout mLinearLayout = new LinearLayout(mActivity);
		mLinearLayout.setLayoutParams(mParams);
		// A null or empty list returns the empty row container with no placeholder tile.
		if (null!=medaldata && medaldata.size()>0) {
			for (int i = 0; i < medaldata.size(); i++) {
				final GetMedalListRsEntity entity = medaldata.get(i);
				// The car-list item layout is reused for medals. Because it is inflated with no
				// parent, its root params are replaced just below.
				View mRootView = mActivity.getLayoutInflater().inflate(R.layout.mycar_list_show_item, null);
				RelativeLayout root_layout  = (RelativeLayout) mRootView.findViewById(R.id.root_layout);
            	// Each tile is a quarter of the screen width. For example, a 1080 px screen gives
            	// 270 px tiles, so four tiles span the width. The minimum width is set to the same
            	// value so the tile cannot shrink below it.
            	RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(PhoneInformationUtil.getInstance(mActivity).getScreenW()/4,
        				ViewGroup.LayoutParams.WRAP_CONTENT);
            	root_layout.setLayoutParams(pm);
            	root_layout.setMinimumWidth(PhoneInformationUtil.getInstance(mActivity).getScreenW()/4);
            	
				final ImageView medal_imageview = (ImageView) mRootView.findViewById(R.id.carimage_imageview);
            	ViewGroup.LayoutParams params = medal_imageview.getLayoutParams();
            	// The icon is forced to a square of the uyi_40_dp dimension. The int cast drops
            	// any fractional pixel.
            	params.height = (int) mActivity.getResources().getDimension(R.dimen.uyi_40_dp);
            	params.width = (int) mActivity.getResources().getDimension(R.dimen.uyi_40_dp);
            	medal_imageview.setLayoutParams(params);
				
				TextView medal_name_textview = (TextView) mRootView.findViewById(R.id.carname_textview);
				TextView medal_growvalue_textview = (TextView) mRootView.findViewById(R.id.cargrowvalue_textview);
				// The growth-value text and the selection marker of the shared layout are hidden
				// because medals use neither.
				medal_growvalue_textview.setVisibility(View.GONE);
				TextView medal_count_textview = (TextView) mRootView.findViewById(R.id.validity_textview);
				ImageView myinfo_CarList_select_imageview = (ImageView) mRootView.findViewById(R.id.select_imageview);
				myinfo_CarList_select_imageview.setVisibility(View.GONE);
				
				//设置勋章图片
				if (!TextUtils.isEmpty(entity.medalid)) {
					//服务器未返回勋章图片
					RankingTypeLogic.getInstance(mActivity.getApplicationContext()).setRankingMark2Img(medal_imageview, entity.medalid);
				}else if(!TextUtils.isEmpty(entity.medalurl) && mImageLoader != null && medal_imageview != null ){

					// This branch runs only when medalid is empty and a URL exists, so a non-empty
					// medalid always wins over medalurl. The tag records the URL this view
					// expects, and the completion callback compares against it.
					medal_imageview.setTag(entity.medalurl);
					mImageLoader.displayImage(entity.medalurl, medal_imageview, new ImageLoadingListener() {
						 
		                @Override
		                public void onLoadingStarted(String imageUri, View view) {
		                	
		                }
		 
		                @Override
		                public void onLoadingFailed(String imageUri, View view,
		                		FailReason failReason) {
		                	
		                }
		 
		                @Override
		                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		                	
		                	// The bitmap is cleared first, so a URI that no longer matches the tag
		                	// leaves the view blank instead of showing an earlier image.
		                	medal_imageview.setImageBitmap(null);
		                	if (imageUri.equals(medal_imageview.getTag())) {
		                		medal_imageview.setImageBitmap(loadedImage);
							}
		                		            		
		            		// A null bitmap skips the fade. Otherwise the 500 ms fade runs only
		            		// for a URI not yet in displayedImages, and the URI is then recorded
		            		// so later loads display at once.
		            		if (loadedImage != null) {
		            			ImageView imageView = (ImageView) view;
		            			boolean firstDisplay = !displayedImages.contains(imageUri);
		            			if (firstDisplay) {
		            				FadeInBitmapDisplayer.animate(imageView, 500);
		            				displayedImages.add(imageUri);
								}
		            		}
		            			
		                	
		                }
		 
		                @Override
		                public void onLoadingCancelled(String imageUri, View view) {
		                	
		                }
		            });
				}
				
				//设置勋章名称
				if (!TextUtils.isEmpty(entity.medalname)) {
					medal_name_textview.setText(entity.medalname);
				}
				
				//设置勋章数量
				if (!TextUtils.isEmpty(entity.medalcount)) {
					// The count is shown with the unit string appended, for example "3" followed
					// by the unit resource. An empty count leaves the layout's default text.
					medal_count_textview.setText(entity.medalcount+mActivity.getString(R.string.userinfo_res_geunit));
				}
				
				// Tiles are appended in list order, left to right.
				mLinearLayout.addView(mRootView);
			}//end for
			
		}//end if
		return mLinearLayout;
	}//获得到我的勋章的View
	
	
	/**
	 * 获得到我的道具的View
	 * @param mPropsListRsData - 服务器返回信息列表
	 * @return View
	 */
	public View getToolView( List<GetMPropsListRsEntity> mPropsListRsData ){
		// Uses the same row height and quarter-width tile sizing as the medal row.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DipUtils.dip2px(mActivity,120));
		LinearLayout mLinearLayout = new LinearLayout(mActivity);
		mLinearLayout.setLayoutParams(mParams);
		// Both branches append the exchange tile, so a null or empty list yields a row holding
		// only that tile.
		if (null!=mPropsListRsData && mPropsListRsData.size()>0) {

			for (int i = 0; i < mPropsListRsData.size(); i++) {
				final GetMPropsListRsEntity entity = mPropsListRsData.get(i);
				View mRootView = mActivity.getLayoutInflater().inflate(R.layout.mycar_list_show_item, null);
				RelativeLayout root_layout  = (RelativeLayout) mRootView.findViewById(R.id.root_layout);
            	RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(PhoneInformationUtil.getInstance(mActivity).getScreenW()/4,
        				ViewGroup.LayoutParams.WRAP_CONTENT);
            	root_layout.setLayoutParams(pm);
            	root_layout.setMinimumWidth(PhoneInformationUtil.getInstance(mActivity).getScreenW()/4);
				final ImageView medal_imageview = (ImageView) mRootView.findViewById(R.id.carimage_imageview);
            	ViewGroup.LayoutParams params = medal_imageview.getLayoutParams();
            	params.height = (int) mActivity.getResources().getDimension(R.dimen.uyi_40_dp);
            	params.width = (int) mActivity.getResources().getDimension(R.dimen.uyi_40_dp);
            	medal_imageview.setLayoutParams(params);
				
				TextView medal_name_textview = (TextView) mRootView.findViewById(R.id.carname_textview);
				TextView medal_growvalue_textview = (TextView) mRootView.findViewById(R.id.cargrowvalue_textview);
				medal_growvalue_textview.setVisibility(View.GONE);
				TextView medal_count_textview = (TextView) mRootView.findViewById(R.id.validity_textview);
				ImageView myinfo_CarList_select_imageview = (ImageView) mRootView.findViewById(R.id.select_imageview);
				myinfo_CarList_select_imageview.setVisibility(View.GONE);
				
				//设置道具图片
				if(!TextUtils.isEmpty(entity.prop_url)){		
					// Unlike the medal row, prop images come only from prop_url, with no id-based
					// fallback. The tag serves the same URI check in the callback.
					medal_imageview.setTag(entity.prop_url);
					mImageLoader.displayImage(entity.prop_url, medal_imageview, new ImageLoadingListener() {
					 
		                @Override
		                public void onLoadingStarted(String imageUri, View view) {
		                	
		                }
		 
		                @Override
		                public void onLoadingFailed(String imageUri, View view,
		                		FailReason failReason) {
		                	
		                }
		 
		                @Override
		                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		                	// Clears the view first and sets the bitmap only when the URI still
		                	// matches the tag, as in the medal row.
		                	medal_imageview.setImageBitmap(null);
		                	if (imageUri.equals(medal_imageview.getTag())) {
		                		medal_imageview.setImageBitmap(loadedImage);
							}
		                	          	
		            		// The fade and the recording in displayedImages follow the same rules
		            		// as medals, so the same URI fades only once across both rows.
		            		if (loadedImage != null) {
		            			ImageView imageView = (ImageView) view;
		            			boolean firstDisplay = !displayedImages.contains(imageUri);
		            			if (firstDisplay) {
		            				FadeInBitmapDisplayer.animate(imageView, 500);
		            				displayedImages.add(imageUri);
								}
		            		}
		            			
		                }
		 
		                @Override
		                public void onLoadingCancelled(String imageUri, View view) {
		                	
		                }
		            });
								
				}
				
				//设置道具名称
				if (!TextUtils.isEmpty(entity.propname)) {
					medal_name_textview.setText(entity.propname);
				}
				
				//设置道具数量
				if (!TextUtils.isEmpty(entity.propcount)) {
					medal_count_textview.setText(entity.propcount+mActivity.getString(R.string.userinfo_res_geunit));
				}
				
				mLinearLayout.addView(mRootView);
			}//end for			
			
			// Added after the loop so the exchange tile is always the last, rightmost tile.
			mLinearLayout.addView(getExchangeView());
		}else {
			mLinearLayout.addView(getExchangeView());
		}
		return mLinearLayout;
		
	}

	//青铜守护
	public final static String BRONZE_GUARDIAN = "1";
	//白银守护
	public final static String SILVER_GUARDIAN = "2";
	//黃金守護
	public final static String GOLD_GUARDIAN = "3";
	
	/**
	 * 获得到守护的View
	 * @param data - 服务器返回信息列表
	 * @return View
	 */
	public View getGuardView(ArrayList<PrivilegeGuardListEntity> data ){
		// The guardian row keeps the 120 dp height, but each tile below is a third of the screen
		// width, for example 360 px on a 1080 px screen.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DipUtils.dip2px(mActivity,120));
		LinearLayout mLinearLayout = new LinearLayout(mActivity);
		mLinearLayout.setLayoutParams(mParams);
		if (null != data && data.size()>0) {
			
			for (int i = 0; i < data.size(); i++) {
				
				final PrivilegeGuardListEntity entity = data.get(i);
				// Null entries are skipped and produce no tile, so the tile count can be lower
				// than the list size.
				if(entity != null){
					
					View mRootView = mActivity.getLayoutInflater().inflate(R.layout.item_defend_hlv, null);
					
					LinearLayout root_layout  = (LinearLayout) mRootView.findViewById(R.id.root_layout);
	            	RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(PhoneInformationUtil.getInstance(mActivity).getScreenW()/3,
	        				ViewGroup.LayoutParams.WRAP_CONTENT);
	            	root_layout.setLayoutParams(pm);
	            	root_layout.setMinimumWidth(PhoneInformationUtil.getInstance(mActivity).getScreenW()/3);
	            	
					ImageView defendTypeImg = (ImageView) mRootView.findViewById(R.id.myinfo_defend_type_img);
					TextView defendNameTv = (TextView) mRootView.findViewById(R.id.myinfo_defend_name_tv);
					TextView timeTv = (TextView) mRootView.findViewById(R.id.myinfo_defend_time_tv);
					CircleImageView headImg = (CircleImageView) mRootView.findViewById(R.id.myinfo_defend_head_img);
					
					if(!TextUtils.isEmpty(entity.gRName)){
						defendNameTv.setText(entity.gRName);
					}
					
					if(!TextUtils.isEmpty(entity.gEDate)){
						timeTv.setText(entity.gEDate);
					}
					
					// The gType codes "1", "2" and "3" select the bronze, silver and gold badges.
					// Any other value sets no badge background.
					if(!TextUtils.isEmpty(entity.gType)){
						
						if(BRONZE_GUARDIAN.equals(entity.gType)){
							defendTypeImg.setBackgroundResource(R.drawable.bronzeguardian_img);
						}else if(SILVER_GUARDIAN.equals(entity.gType)){
							defendTypeImg.setBackgroundResource(R.drawable.silverguardian_img);
						}else if(GOLD_GUARDIAN.equals(entity.gType)){
							defendTypeImg.setBackgroundResource(R.drawable.goldguardian_img);
						}
						
					}
					
					if(!TextUtils.isEmpty(entity.gRIUrl)){
						// The head image has no tag check. On completion the view's background is
						// removed and the loaded bitmap is set directly.
						mImageLoader.displayImage(entity.gRIUrl, headImg,new ImageLoadingListener() {
							 
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								
							}
			 
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							
							}
			 
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								((CircleImageView)view).setBackgroundDrawable(null);
								((CircleImageView)view).setImageBitmap(loadedImage);
							}
			 
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							
							}
						});
					}
					
					// Tapping opens the profile of gRoomid with ismeinterface set to false. If
					// gRoomid is the logged-in user, a toast is shown instead of navigating.
					mRootView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
			            	//判断uid是否跟当前登录的用户id一致
							// uid和当前登录的用户id是否一致
							if(!DB_CommonData.isCurrentLoginUserId(entity.gRoomid)){
								mActivity.startActivity(new Intent(mActivity,MainMyInfoActivity.class).putExtra("ismeinterface", false).putExtra("friendid", entity.gRoomid));
							}else{
								MyDialog.getInstance().getToast(mActivity,mActivity.getString(R.string.system_res_lookuserinfo_tip));
							}
							
						}
					});
					
					mLinearLayout.addView(mRootView);
				}
				
			}
			
		}
		
		
		return mLinearLayout;
		
	}
	
	
	/**
	 * 获得到兑换道具的View
	 * @return View view
	 */
	public View getExchangeView(){
		// Reuses the item layout but hides its normal content and shows the add area, so the tile
		// looks different from the item tiles.
		View mRootView = mActivity.getLayoutInflater().inflate(R.layout.mycar_list_show_item, null);
		View myinfo_carlist_normal_layout = mRootView.findViewById(R.id.myinfo_carlist_normal_layout);
		myinfo_carlist_normal_layout.setVisibility(View.GONE);
		LinearLayout myinfo_carlist_add_layout = (LinearLayout) mRootView.findViewById(R.id.myinfo_carlist_add_layout);
		myinfo_carlist_add_layout.setVisibility(View.VISIBLE);
    	// The add area is a quarter of the screen width like the other tiles, but here no minimum
    	// width is set.
    	RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(PhoneInformationUtil.getInstance(mActivity).getScreenW()/4,
				ViewGroup.LayoutParams.WRAP_CONTENT);
    	myinfo_carlist_add_layout.setLayoutParams(pm);
		TextView myinfo_carlist_add_tv = (TextView) mRootView.findViewById(R.id.myinfo_carlist_add_tv);
		myinfo_carlist_add_tv.setText(mActivity.getString(R.string.userinfo_res_exchange_tool));
		// Tapping opens IntegralMallActivity with a plain explicit Intent and no extras.
		myinfo_carlist_add_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mActivity, IntegralMallActivity.class);
				mActivity.startActivity(intent);
			}
		});
		return mRootView;
		
	}
	
}
