/*
 * Loads the gift catalogue and related settings into the local database and into two static
 * in-memory maps. doInBackground checks the stored goods: if there are any, it requests an update
 * using the saved type value. If there are none, it first seeds the goods table from the bundled
 * gift.json and then requests with type "0". The request carries the code 10085 and mHandler,
 * whose callback receives that code, stores the key and lkey settings and starts
 * HanderGetDGiftListRs. That inner task writes room tabs, gift style tabs, goods, medals and gift
 * animations, then queues downloads of missing animation resources.
 */
package com.telletro.showvideo.gift;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GiftAnimService;
import com.telletro.showvide.db.service.GiftStyleTitlesSevice;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.MedalService;
import com.telletro.showvide.db.service.RoomListTabsSevice;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.function.logic.MyObservableLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetDGiftListRq;
import com.telletro.showvideo.http.entity.GetDGiftListRs;
import com.telletro.showvideo.http.entity.GiftAnimEntity;
import com.telletro.showvideo.http.entity.GiftStyleTitleEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.MedalEntity;
import com.telletro.showvideo.http.entity.RoomListTabsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.http.util.ZipUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DownSensitiveWordUtil;
import com.telletro.showvideo.util.KOBytesUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.UyiLocalResourceUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class UyiRequestGiftList extends AsyncTask <LoginEntity, Object, Object> {
	/**
	 * Static cache keyed by productid and shared by every instance. getGiftList fills it lazily in
	 * database list order, and the only place it is cleared is after a successful goods save in
	 * HanderGetDGiftListRs.
	 */
	private static LinkedHashMap<String, GoodsListRsEntity> mGoodsMap = new LinkedHashMap<String, GoodsListRsEntity>();
    /**
     * Static medal cache keyed by medalid. getMedalList fills it once, and nothing in this class
     * clears it.
     */
    private static HashMap<String, MedalEntity> mMedalMap = new HashMap<String, MedalEntity>();
	private LoginEntity mLoginEntity;
	
	private GoodsListService mGoodsListService;
	private MedalService mMedalService;
	private GiftAnimService mGiftAnimService;
	private RoomListTabsSevice mRoomListTabsSevice;
	private GiftStyleTitlesSevice giftStyleTitlesSevice;//礼物分类标题

	/**
	 * Preference key holding the type value from the last successful goods save. It is sent back
	 * as the request type and is seeded with "0" when unset.
	 */
	private final String KEY_GIFT_VERSION = "key_gift_version";
	private Handler mHandler;
	private SharePreferenceSave mSharePreference;
	private UyiLocalResourceUtil mUyiLocalResourceUtil;
	private Activity mActivity;
	/**
	 * Retry counter shared by both doInBackground methods, so their retries count against the same
	 * limit of three before it resets to 0.
	 */
	private int count = 0;
	public UyiRequestGiftList(Activity at){
		mActivity = at;
		mGoodsListService = new GoodsListService();
		mMedalService = new MedalService();
		mGiftAnimService = new GiftAnimService();
		mRoomListTabsSevice = new RoomListTabsSevice();
		giftStyleTitlesSevice = new GiftStyleTitlesSevice();
		mSharePreference = SharePreferenceSave.getInstance(at.getApplicationContext());
		mUyiLocalResourceUtil = new UyiLocalResourceUtil(mActivity);
		// Handler(Callback) binds to the looper of the constructing thread, so the constructor
		// must run on a thread that has one, and the callback runs on that thread.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 10085:
					GetDGiftListRs mGetDGiftListRs = msg.getData().getParcelable("result");
					// Any response whose result is not "1" is dropped, so nothing is stored or
					// saved for it.
					if (mGetDGiftListRs != null && "1".equals(mGetDGiftListRs.result)) {
						if (mGetDGiftListRs.key != null) {
							// Stores both key values even when they are null. The sensitive-word
							// download starts only when burl is non-empty.
							LocalInformation.setSP(mActivity,"local_baseinfo", "dynamic_qq_code", mGetDGiftListRs.key.qqcode);
							LocalInformation.setSP(mActivity,"local_baseinfo", "key_sensitive_url", mGetDGiftListRs.key.burl);
							if (!TextUtils.isEmpty(mGetDGiftListRs.key.burl)) {
								new DownSensitiveWordUtil().execute(mGetDGiftListRs.key.burl,"<SENSITIVE_ZIP_PASSWORD>");
							}
						}
						// With lkey present, the loading-screen values are stored and the image is
						// preloaded through Glide at original size, since Integer.MIN_VALUE is
						// Glide's SIZE_ORIGINAL. The application context keeps the load
						// independent of the activity.
						if (mGetDGiftListRs.lkey!=null) {
							LocalInformation.setSP(mActivity,"local_baseinfo", "key_loading_img", mGetDGiftListRs.lkey.image);
							LocalInformation.setSP(mActivity,"local_baseinfo", "key_loading_url", mGetDGiftListRs.lkey.url);
							LocalInformation.setSP(mActivity,"local_baseinfo", "key_loading_time", mGetDGiftListRs.lkey.time);

							Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mGetDGiftListRs.lkey.image).into(Integer.MIN_VALUE, Integer.MIN_VALUE);
						} else {
							// Without lkey, the three loading keys are overwritten with empty
							// strings, so values from an earlier response do not remain.
							LocalInformation.setSP(mActivity,"local_baseinfo", "key_loading_img", "");
							LocalInformation.setSP(mActivity,"local_baseinfo", "key_loading_url", "");
							LocalInformation.setSP(mActivity,"local_baseinfo", "key_loading_time", "");
						}
						// Database writes are handed to a second background task so they do not
						// run on the handler's thread.
						new HanderGetDGiftListRs().execute(mGetDGiftListRs);
					}
					break;
				}
				return false;
			}
		});
	}		
	
	/*
	 * 取得全部礼物的列表
	 */
	public static LinkedHashMap<String, GoodsListRsEntity> getGiftList(){
		// A non-empty cache is returned as is. If the table is empty the map stays empty, and the
		// next call queries the database again.
		if(mGoodsMap.size() > 0){
			return mGoodsMap;
		} else {
			// The method is static, so it creates its own service instead of using the instance
			// fields.
			GoodsListService mGoodsService = new GoodsListService();
    		ArrayList<GoodsListRsEntity> list = mGoodsService.getGoodsList();
    		if (list != null && list.size() > 0) {
    			for (int i = 0; i < list.size(); i++) {
    				mGoodsMap.put(list.get(i).productid, list.get(i));
    			}
    		}
    		return mGoodsMap;
		}
	}
	
    
    /**
     * Same lazy pattern as getGiftList, keyed by medalid.
     */
    public static HashMap<String, MedalEntity> getMedalList(){
    	if (mMedalMap.size() > 0) {
    		return mMedalMap;
    	} else {
    		MedalService mMService = new MedalService();
    		ArrayList<MedalEntity> list = mMService.getMedalList();
    		if (list != null && list.size() > 0) {
    			for (int i = 0; i < list.size(); i++) {
    				mMedalMap.put(list.get(i).medalid, list.get(i));
    			}
    		}
    		return mMedalMap;
    	}
    }
    
	@Override
	protected Object doInBackground(LoginEntity... params) {
		// Only the first LoginEntity is used; requestGetDGiftList reads the stored copy.
		mLoginEntity = params[0];
		String mRoomSettingStatus = mSharePreference.getParameterSharePreference(KEY_GIFT_VERSION);
		// On the first run the type is seeded with "0" and persisted.
		if (KOStringUtil.getInstance().isNull(mRoomSettingStatus)) {
			mSharePreference.saveOnlyParameters(KEY_GIFT_VERSION, "0");
			mRoomSettingStatus = "0";
		}
		// The animation version comes from the first stored animation row. It falls back to "0"
		// when there are no rows or the version is empty.
		String mGVersion = "0";
		ArrayList<GiftAnimEntity> mGiftAnimList = mGiftAnimService.getGiftAnimList();
		if (mGiftAnimList != null && mGiftAnimList.size() > 0) {
			String giftversrion = mGiftAnimList.get(0).gversion;
			if (!TextUtils.isEmpty(giftversrion)) {
				mGVersion = giftversrion;
			}
		}
		
		// Existing goods let the saved type be sent. An empty table is first seeded from assets,
		// and the request then uses type "0" regardless of the saved key.
		ArrayList<GoodsListRsEntity> mGoodsList = mGoodsListService.getGoodsList();
		if (mGoodsList != null && mGoodsList.size() > 0) {
			requestGetDGiftList(mRoomSettingStatus,mGVersion);
		} else {
			if (saveBaseInfoTODB()) {
				requestGetDGiftList("0",mGVersion);
			} else {
				// Seeding failures recurse: with count 0 → 1 → 2 → 3, a fourth failure resets
				// count to 0 and sends no request. The recursive result is returned directly.
				if (count < 3) {
					count++;
					return doInBackground(mLoginEntity);
				} else {
					count = 0;
				}
			}
			
		}
		
		// Warms the static goods cache on the background thread.
		getGiftList();
		return null;
	}
	
	/**
	 * A missing login or empty userid sends "-1". Code 10085 must match the case in the handler
	 * callback, or the response is ignored.
	 */
	private void requestGetDGiftList(String version,String gversion) {
		GetDGiftListRq mGetDGiftListRq = new GetDGiftListRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mGetDGiftListRq.userid = mLoginEntity.userid;
		} else {
			mGetDGiftListRq.userid = "-1";
		}
		mGetDGiftListRq.type = version;
		mGetDGiftListRq.gversion = gversion;
		mGetDGiftListRq.version = UpdataVersionLogic.mCurrentVersion;
		mGetDGiftListRq.channelID = LocalInformation.getChannelId(mActivity);
		new HttpMessage(mHandler,10085,mGetDGiftListRq);
	}
	
	/**利用assets中的gift.json往本地数据库存礼物信息**/
	private synchronized boolean saveBaseInfoTODB(){
		// flag stays false on any exception, a null or empty list, or a failed delete, and the
		// caller then retries.
		boolean flag = false;
		try {
			// gift.json is read as a classpath resource at /assets/gift.json, not through the
			// AssetManager.
			String giftJson = new String(KOBytesUtil.getInstance().InputStreamToByte(getClass().getResourceAsStream("/assets/gift.json")));		
			Gson attionListGson = new Gson();
			GetDGiftListRs mGetDGiftListRs = attionListGson.fromJson(giftJson,GetDGiftListRs.class);
			ArrayList<GoodsListRsEntity> list = mGetDGiftListRs.list;
			if(list != null){
				int size = list.size();
				if(size > 0){
					for (int i = 0; i < size; i++) {
                        GoodsListRsEntity goodsListRsEntity = list.get(i);
                        // When a bundled drawable with the gift image prefix exists for the URL's
                        // file name, purl is replaced by its resource id as text. For example, an
                        // id of 2131230800 becomes "2131230800". Any failure for one item is
                        // swallowed and leaves purl unchanged.
                        String purl = goodsListRsEntity.purl;
                        try {
                            if (!TextUtils.isEmpty(purl)) {
                                String fileName = CommonData.getFileName(purl);
                                if (!TextUtils.isEmpty(fileName)) {
                                    int resourceID = mUyiLocalResourceUtil.getDrawableIdFromLocal(fileName, ConstantUtil.KEY_GIFTIMAGE_PREFIX);
                                    if (resourceID != 0) {
                                        goodsListRsEntity.purl = resourceID + "";
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                        list.set(i, goodsListRsEntity);
					}
					if (mGoodsListService != null) {
						// Replace-all: the table is cleared, and the list is saved only if the
						// delete succeeded.
						flag = mGoodsListService.deleteAll();
						if (flag) {
							flag = mGoodsListService.saveAll(list);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**默认直播间房间Tab数据**/
	public ArrayList<RoomListTabsEntity> getDefaultRoomListTabsData() {
		ArrayList<RoomListTabsEntity> list = new ArrayList<RoomListTabsEntity>();
		
		RoomListTabsEntity tEntity = new RoomListTabsEntity();
		tEntity.tname = mActivity.getString(R.string.liveroom_res_recommend);
		tEntity.type = "1";
		list.add(tEntity);
				
		RoomListTabsEntity hotEntity = new RoomListTabsEntity();
		hotEntity.tname = mActivity.getString(R.string.liveroom_res_allroom);
		hotEntity.type = "2";
		list.add(hotEntity);
		
		RoomListTabsEntity addphone = new RoomListTabsEntity();
		addphone.tname = mActivity.getString(R.string.liveroom_res_phone);
		addphone.type = "7";
		list.add(addphone);
		
		RoomListTabsEntity pNewEntity = new RoomListTabsEntity();
		pNewEntity.tname = mActivity.getString(R.string.liveroom_res_newroom);
		pNewEntity.type = "3";
		list.add(pNewEntity);
		
		RoomListTabsEntity nearbyEntity = new RoomListTabsEntity();
		nearbyEntity.tname = mActivity.getString(R.string.liveroom_res_nearby);
		nearbyEntity.type = "4";
		list.add(nearbyEntity);
		
		RoomListTabsEntity attendEntity = new RoomListTabsEntity();
		attendEntity.tname = mActivity.getString(R.string.liveroom_res_attentionroom);
		attendEntity.type = "5";
		list.add(attendEntity);
		return list;
	}
	
	/**默认礼物分类Tab数据**/
	private ArrayList<GiftStyleTitleEntity> getDefaultGiftStyleTabsData() {
		ArrayList<GiftStyleTitleEntity> list = new ArrayList<GiftStyleTitleEntity>();
		
		GiftStyleTitleEntity nEntity = new GiftStyleTitleEntity();
		nEntity.tabname = mActivity.getString(R.string.chatroom_res_commongift);
		nEntity.ptype = "1";
		list.add(nEntity);
				
		GiftStyleTitleEntity lEntity = new GiftStyleTitleEntity();
		lEntity.tabname = mActivity.getString(R.string.chatroom_res_luckygift);
		lEntity.ptype = "2";
		list.add(lEntity);
		
		GiftStyleTitleEntity sEntity = new GiftStyleTitleEntity();
		sEntity.tabname = mActivity.getString(R.string.chatroom_res_specialgift);
		sEntity.ptype = "3";
		list.add(sEntity);
		
		GiftStyleTitleEntity pNewEntity = new GiftStyleTitleEntity();
		pNewEntity.tabname = mActivity.getString(R.string.chatroom_res_propgift);
		pNewEntity.ptype = "4";
		list.add(pNewEntity);
		
		return list;
	}
	
	/**
	 * Inner class that shares the outer services, mActivity and count; it is started only from the
	 * handler callback with a result of "1".
	 */
	class HanderGetDGiftListRs extends AsyncTask<GetDGiftListRs, Void, String> {
		@Override
		protected String doInBackground(GetDGiftListRs... params) {
			GetDGiftListRs mGetDGiftListRs = params[0];
			boolean flag = false;
			// Room tabs: a successful save of the server list posts "1" to MyObservableLogic.
			// Saving the defaults, whether after a failed save or an empty list, posts nothing.
			if (mGetDGiftListRs.hlist != null && mGetDGiftListRs.hlist.size() > 0) {
				if (mRoomListTabsSevice.save(mGetDGiftListRs.hlist)) {
					MyObservableLogic.getInstance().post("1");
				} else {
					mRoomListTabsSevice.save(getDefaultRoomListTabsData());
				}
			} else {
				mRoomListTabsSevice.save(getDefaultRoomListTabsData());
			}


			if (mGetDGiftListRs.tablist != null && mGetDGiftListRs.tablist.size() > 0) {
				if (!giftStyleTitlesSevice.save(mGetDGiftListRs.tablist)) {
					giftStyleTitlesSevice.save(getDefaultGiftStyleTabsData());
				}
			} else {
				giftStyleTitlesSevice.save(getDefaultGiftStyleTabsData());
			}
			
			ArrayList<GoodsListRsEntity> list = mGetDGiftListRs.list;
			if (list != null && list.size() > 0) {
				// Goods are replaced only when the response has a non-empty list. On success the
				// cache is rebuilt, KEY_GIFT_VERSION takes the response type and the animation
				// resources are checked. A failed delete or save reruns this whole method, tabs
				// included, up to three times.
				flag = mGoodsListService.deleteAll();
				if (flag) {
					flag = mGoodsListService.saveAll(mGetDGiftListRs.list);
					if (flag) {
                        // The cache must be cleared before getGiftList, because a non-empty map is
                        // returned without reloading.
                        if (mGoodsMap.size() > 0) {
                            mGoodsMap.clear();
                        }
						getGiftList();
						mSharePreference.saveOnlyParameters(KEY_GIFT_VERSION, mGetDGiftListRs.type);
						downLoadAnimationRes(list);
					}else {
						if (count < 3) {
							count++;
							return doInBackground(mGetDGiftListRs);
						} else {
							count = 0;
						}
					}
				} else {
					if (count < 3) {
						count++;
						return doInBackground(mGetDGiftListRs);
					} else {
						count = 0;
					}
				}
			}
			
			// Medals are saved only if deleting the old ones succeeded. The save result is not
			// checked, and getMedalList reloads only while its cache is empty.
			ArrayList<MedalEntity> mList = mGetDGiftListRs.mlist;
			if (mList != null && mList.size() > 0) {
				flag = mMedalService.deleteAll();
				if (flag) {
					mMedalService.save(mList);
					getMedalList();
				}
			}

			// An empty or missing animation table is first seeded with the seven built-in
			// animations under version "0".
			ArrayList<GiftAnimEntity> mGiftAnimList = mGiftAnimService.getGiftAnimList();
			if (mGiftAnimList == null) {
			    initGiftAnim();
			} else if (mGiftAnimList != null && mGiftAnimList.size() <= 0) {
			    initGiftAnim();
			}

			// Server animations are saved under the response gversion, and updateAllGiftAnimInfo
			// runs only if that save succeeded.
			ArrayList<GiftAnimEntity> gList = mGetDGiftListRs.glist;
			if (gList != null && gList.size() > 0) {
                flag = mGiftAnimService.save(mGetDGiftListRs.gversion,gList);
                if (flag) {
                	mGiftAnimService.updateAllGiftAnimInfo(mGetDGiftListRs.gversion);
                }
			}

			// The returned string is not used by onPostExecute.
			return "";
		}

		/**
		 * Collects the URLs whose local folder, named by getFileName under the external files
		 * directory, is missing or has no files, then starts a single download for all of them.
		 */
		private void downLoadAnimationRes(ArrayList<GoodsListRsEntity> list) {
            ArrayList<String> urls = new ArrayList<>();
		    for (int i = 0; i < list.size(); i++) {
		        GoodsListRsEntity goodsListRsEntity = list.get(i);
                if (!TextUtils.isEmpty(goodsListRsEntity.svgaurl)) {
                    String resFolderPath = CommonData.getExternalFilesDir() + CommonData.getFileName(goodsListRsEntity.svgaurl);
                    File unZipFolder = new File(resFolderPath);
                    // One specific bundled package is copied from assets and unzipped instead of
                    // downloaded. Every other svga URL with a missing or empty folder is queued
                    // directly.
                    if (!unZipFolder.exists() || unZipFolder.listFiles().length == 0) {
                        //资源目录不存在或为空
                        if ("http://gift-cdn.example/testdemo/testgif/poscheanmi1.zip".equals(goodsListRsEntity.svgaurl)) {
                            //内置的资源包，从assets拷贝后解压到指定文件目录下
                            try {
                                if (!unZipFolder.exists()) {
                                    unZipFolder.mkdirs();
                                }
                                // The zip is placed in the external files directory under the text
                                // after the URL's last '/'. For example, ".../x/y.zip" becomes
                                // "y.zip".
                                String zipFilePath = CommonData.getExternalFilesDir() + goodsListRsEntity.svgaurl.substring(goodsListRsEntity.svgaurl.lastIndexOf('/') + 1);
                                File zipfile = new File(zipFilePath);
                                CommonData.getAssetsFile(zipfile, "poscheanmi1.zip");
                                boolean isUnZipSuccess = ZipUtil.upZipFileDir(zipfile, resFolderPath, null);
                                // After a successful unzip the copied zip is deleted. After a
                                // failed unzip the zip is deleted and the URL is queued for
                                // download, but only if the folder exists as a directory.
                                if (isUnZipSuccess) {
                                    if (zipfile.exists() && zipfile.isFile()) {
                                        zipfile.delete();
                                    }
                                } else {
                                    //解压失败，从服务器重新获取一份
                                    if (unZipFolder.exists() && unZipFolder.isDirectory()) {
                                        if (zipfile.exists()) zipfile.delete();
                                        urls.add(goodsListRsEntity.svgaurl);
                                    }
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            urls.add(goodsListRsEntity.svgaurl);
                        }
                    }
				}

                // Frame resources have no asset fallback; any missing or empty folder queues the
                // URL.
                if (!TextUtils.isEmpty(goodsListRsEntity.frameurl)) {
                    String resFolderPath = CommonData.getExternalFilesDir() + CommonData.getFileName(goodsListRsEntity.frameurl);
                    File file = new File(resFolderPath);
                    if (!file.exists() || file.listFiles().length == 0) {
                        urls.add(goodsListRsEntity.frameurl);
                    }
                }

            }

			// DownBigAnimationRes is constructed and started even when nothing was queued.
			new DownBigAnimationRes(urls).startDownn();
		}

		/**初始化7种类型礼物动画**/
		private void initGiftAnim() {
			// Ids and times are paired by index; for example, "520" gets gtime "2400". Each
			// gcoordinate is read from the asset "<id>.xml" with newlines removed. Because the
			// save comes after the loop, one unreadable asset means none of the seven are saved.
			final String []mGiftAnimNames = {"99", "300", "520", "888", "1314", "3344", "9999"};
			String []mGTime = {"2000", "2200", "2400", "2600", "2800", "3000", "3200"};
			try {
			    ArrayList<GiftAnimEntity> list = new ArrayList<GiftAnimEntity>();
				for (int i = 0; i < mGiftAnimNames.length; i++) {
                    GiftAnimEntity entity = new GiftAnimEntity();
                    entity.gid = mGiftAnimNames[i] + "";
                    entity.gtime = mGTime[i];
                    entity.gcoordinate = CommonData.getInstance().convertStreamToString(mActivity.getResources().getAssets().open(mGiftAnimNames[i] + ".xml")).replaceAll("\n", "");
					list.add(entity);
                }
                mGiftAnimService.save("0",list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Both lifecycle overrides only call super, so any result handling stays inside
		 * doInBackground.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
	}
}
