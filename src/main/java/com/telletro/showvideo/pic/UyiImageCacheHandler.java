/*
 * Resolves a gift image reference to a Drawable and hands it to a callback. handlerGiftImage tries
 * three sources in turn: a numeric resource id, then a drawable named after the URL's file name
 * (plain, then with ConstantUtil.KEY_GIFTIMAGE_PREFIX), then downLoadImage. downLoadImage serves
 * network URLs from UyiImageLoader's memory cache, or else starts a load on the UI thread. Local
 * and cached results reach the callback before handlerGiftImage returns, downloads reach it later
 * from the loader's listener, and failures never reach it.
 */
package com.telletro.showvideo.pic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;

/**
 * 图片缓存管理
 */
public class UyiImageCacheHandler {
    // 定义成员变量
    private Activity mActivity;
    private UyiImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * 构造函数
     *
     * @param at
     */
    public UyiImageCacheHandler(Activity at) {
        this.mActivity = at;
        mImageLoader = UyiImageLoader.getInstance();
        // Caches each download in memory and on disc, and decodes as RGB_565, two bytes per pixel
        // with no alpha channel.
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 每次返回新的实例
     *
     * @return
     */
    public static UyiImageCacheHandler getInstance(Activity at) {
        // No shared instance is kept: each caller gets a handler bound to its own Activity, whose
        // resources and UI thread it uses.
        return new UyiImageCacheHandler(at);
    }

    public void handlerGiftImage(final String url, UyiImageCacheHandlerCallBack callback) {
        Drawable mDrawable = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                // A numeric string is taken as a drawable resource id; an id with no resource
                // throws, the catch below swallows it, and the callback is not called.
                if (CommonData.isNumeric(url)) {
                    mDrawable = mActivity.getResources().getDrawable(Integer.parseInt(url));
                } else {
                    String mImageName = getImageName(url);
                    if (!TextUtils.isEmpty(mImageName)) {
                        // getIdentifier returns 0 when no drawable has that name, which leads to
                        // the prefixed retry and then to the download fallback.
                        int resourceID = mActivity.getResources().getIdentifier(mImageName, "drawable", mActivity.getPackageName());
                        if(resourceID == 0) {
                            resourceID = mActivity.getResources().getIdentifier(ConstantUtil.KEY_GIFTIMAGE_PREFIX + mImageName, "drawable", mActivity.getPackageName());
                        }
                        if (resourceID != 0) {
                            mDrawable = mActivity.getResources().getDrawable(resourceID);
                        } else {
                            mDrawable = downLoadImage(url, callback);
                        }
                    } else {
                        mDrawable = downLoadImage(url, callback);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Only a synchronous result is delivered here; for a download in progress downLoadImage
        // returns null and its listener calls the callback later, so each call reaches the
        // callback at most once.
        if (mDrawable != null && callback != null) {
            callback.getDrawable(mDrawable);
        }
    }

    private Drawable downLoadImage(final String url, final UyiImageCacheHandlerCallBack callback) {
        Drawable mDrawable = null;
        // A URL that is not a network URL falls through with null, so the callback never fires for
        // it.
        if (CommonData.isNetUrl(url)) {
            Bitmap mBitmap = mImageLoader.getBitmapFromMemoryCache(url);
            if (mBitmap != null) {
                mDrawable = (new BitmapDrawable(mBitmap));
            } else {
                // The load is started on the activity's UI thread, and this method returns null at
                // once without waiting for it.
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mImageLoader.loadImage(url, mOptions, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                mImageLoader.saveBitmapToMemoryCache(mImageLoader.getFileName(url), loadedImage);
                                if(callback != null) {
                                    callback.getDrawable(new BitmapDrawable(loadedImage));
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }

                        });
                    }
                });
            }
        }
        return mDrawable;
    }

    /**
     * 得到图片文件名称
     *
     * @param imagePath
     * @return
     */
    public static String getImageName(String imagePath) {
        // A null or empty path gives ""; otherwise the result is what KOStringUtil.getSubString
        // takes from the slash-led file name with "/" and "." as bounds.
        String result = "";
        if (TextUtils.isEmpty(imagePath)) {
            result = "";
        } else {
            String tmp = getFileName(imagePath);
            if (!TextUtils.isEmpty(tmp)) {
                result = KOStringUtil.getInstance().getSubString(tmp, "/", ".");
            }
        }
        return result;
    }

    /**
     * 得到图片的尺寸
     *
     * @param imagePath
     * @return
     */
    public static String[] getImageSize(String imagePath) {
        String[] result = null;
        try {
            String mFileName = getFileName(imagePath);
            // Splits on "x" the part getSubString takes between "_" and "."; any exception, such
            // as one from a null path, yields null instead of an array.
            result = KOStringUtil.getInstance().getSubString(mFileName, "_", ".").split("x");
        } catch (Exception e) {
        }
        return result;
    }

    public static String getFileName(String imageUrl) {
        String result = imageUrl;
        try {
            result = imageUrl.substring(imageUrl.lastIndexOf("/"));
        } catch (Exception e) {
        }
        return result;
    }

    public interface UyiImageCacheHandlerCallBack {
        void getDrawable(Drawable mDrawable);
    }
}
