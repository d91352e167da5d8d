/*
 * Drives the gift picker's tabs, each a GridView of one gift category. instantiateItem reads the
 * page's gifts from GoodsListService, using the page index plus one as ptype, and wraps them in a
 * SendGiftAdapter. A tap on a sendable gift highlights it and reports it through
 * SendgiftSelectCallback with the page index; any other gift shows its issenddes text as a toast.
 * Every adapter it creates is kept in mAdapterList, so refreshAdapter can reload them all.
 */
package com.telletro.showvideo.gift;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;

import java.util.ArrayList;

public class SendGiftPagerAdapter extends PagerAdapter {

	private Activity mActivity;
	private SendgiftSelectCallback mCallBack;
	private GoodsListRsEntity mSelectGoods;
	/**
	 * Its length fixes getCount at four pages, and its order matches ptype 1 to 4.
	 */
	private String[] SENDGIFT_TITLES;
	private ArrayList<SendGiftAdapter> mAdapterList = new ArrayList<SendGiftAdapter>();
	private GoodsListService mGoodsListService;
	private MyDialog mMyDialog;
	
	public SendGiftPagerAdapter(Activity at, SendgiftSelectCallback callback) {
		mActivity = at;
		SENDGIFT_TITLES = new String[]{mActivity.getString(R.string.chatroom_res_commongift),
				mActivity.getString(R.string.chatroom_res_luckygift),
				mActivity.getString(R.string.chatroom_res_specialgift),
				mActivity.getString(R.string.chatroom_res_propgift)};
		mGoodsListService = new GoodsListService();
		mCallBack = callback;
		mMyDialog = MyDialog.getInstance();
	}
	
	//头部标题
	@Override
	public CharSequence getPageTitle(int position) {
		return SENDGIFT_TITLES[position];
	}
	
	@Override
	public int getCount() {
		return SENDGIFT_TITLES.length;
  	}
  
  	@Override
  	public Object instantiateItem(ViewGroup container, final int position) {
  		//得到数据
  		ArrayList<GoodsListRsEntity> mGoodsList = mGoodsListService.getGoodsListByPType(""+(position+1));
  			// Page 0 loads ptype "1" and page 3 loads "4".
  			View layoutContainer = mActivity.getLayoutInflater().inflate(R.layout.sendgift_gridview, null);
  			GridView sendgift_gridview = (GridView) layoutContainer.findViewById(R.id.sendgift_gridview);
 			sendgift_gridview.setHorizontalSpacing(0);
 			sendgift_gridview.setVerticalSpacing(0);
 			sendgift_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
 			
 			final SendGiftAdapter adapter = new SendGiftAdapter(mActivity, mGoodsList);
 			sendgift_gridview.setAdapter(adapter);
 			sendgift_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  				@Override
  				public void onItemClick(AdapterView<?> parent, View view,
 						int itemPosition, long id) {
  					// Read from the adapter's filtered list, so itemPosition points at the same
  					// gift the grid shows; the last tapped gift stays in mSelectGoods.
  					mSelectGoods = adapter.getGoodList().get(itemPosition);
  					if (mSelectGoods!=null) {
  						/**issend状态1可送*/
  						if("1".equals(mSelectGoods.issend)){
 							adapter.setCurrentPosition(itemPosition);
 							mCallBack.selectSendgift(mSelectGoods, position);
 						} else {
 							mMyDialog.getToast(mActivity, mSelectGoods.issenddes);
 						}
 					}
 				}
  			});
 			// Appended on every instantiation, and refreshAdapter treats list index i as ptype
 			// i+1.
 			mAdapterList.add(adapter);
  			((ViewPager) container).addView(layoutContainer, 0);
  			return layoutContainer;
  	}
	
	/**
	 * 全局刷新礼物列表
	 * @param goodlist
	 */
	public void refreshAdapter(ArrayList<GoodsListRsEntity> goodlist){
		// For each kept adapter, ptype i+1 is reloaded from the service. When the service returns
		// null, the adapter's own list is cleared and refilled with the matching entries of
		// goodlist; for example, i = 1 keeps entries whose ptype is "2". Either way the result is
		// filtered and redrawn.
		if(mAdapterList.size() > 0){
			for (int i = 0; i < mAdapterList.size(); i++) {
				ArrayList<GoodsListRsEntity> mGoodsList = mGoodsListService.getGoodsListByPType(""+(i+1));
				if(mGoodsList == null){
					mGoodsList = mAdapterList.get(i).getGoodList();
					mGoodsList.clear();
					for (GoodsListRsEntity goodentity:goodlist) {
						if(String.valueOf(i+1).equals(goodentity.ptype)){
							mGoodsList.add(goodentity);
						}
					}
					mAdapterList.get(i).fillerInvalideData(mGoodsList);
					mAdapterList.get(i).notifyDataSetChanged();
				} else {
					mAdapterList.get(i).fillerInvalideData(mGoodsList);
					mAdapterList.get(i).notifyDataSetChanged();
				}
			}
		}
	}
	
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is removed; its adapter stays in mAdapterList.
		container.removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

}
