/*
 * Looks up drawable ids by resource name and reads files bundled under assets through
 * getResourceAsStream. The streams go to CommonData helpers, which turn them into a string or
 * write them to a file.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地资源工具类：按名称查找drawable资源，读取assets中的文件
 */
public class UyiLocalResourceUtil {
	private  Context mContext;
	private  Resources mResources;
	/**
	 * Empty prefix, so getGiftDrawableId looks up the gift name as it is.
	 */
	private String KEY_GIFT_PREFIX = "";
	public static final String KEY_ASSETS_FILEPATH = "file:///android_asset/";
	public static final String KEY_ASSETS_ADDRESS = "/assets/address.json";

	public static final String KEY_ASSETS_WORDS = "/assets/words.data";

	public UyiLocalResourceUtil(Context cxt) {
		mContext = cxt;
		mResources = mContext.getResources();
	}

	public int getGiftDrawableId(String giftName) {
		return getDrawableIdFromLocal(giftName, KEY_GIFT_PREFIX);
	}

	public int getDrawableIdFromLocal(String name, String prefix) {
		// getIdentifier returns 0 when the app's package has no drawable of that name. For
		// example, prefix "" with name "rose" looks for R.drawable.rose.
		return mResources.getIdentifier(prefix + name, "drawable", mContext.getPackageName());
	}

	/**
	 * 读取assets文件夹中的文本文件，以字符串形式返回
	 * 
	 * @param filename
	 * @throws IOException
	 */
	public String getAssetsResource(String filename) throws IOException {
		String resource = "";
		if (!TextUtils.isEmpty(filename)) {
			// The path must start with "/assets/", as KEY_ASSETS_ADDRESS does, because it is
			// resolved through the Context's class. A null or empty filename returns "". Bytes are
			// decoded with the platform default charset.
			InputStream is = mContext.getClass().getResourceAsStream(filename);
			resource = new String(new CommonData().InputStreamToByte(is));
		}
		return resource;
	}

	public void getAssetsFile(File fileToSave, String fileName) throws IOException {
		// Here fileName is relative and "/assets/" is added in front. Write errors are printed,
		// not thrown, so only close can throw IOException.
		InputStream is = getClass().getResourceAsStream("/assets/" + fileName);
		try {
			new CommonData().writeBytesToFile(is, fileToSave);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}
}
