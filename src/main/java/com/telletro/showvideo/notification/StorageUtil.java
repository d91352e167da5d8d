/*
 * Reports whether external storage is currently mounted, using the state that Environment reports.
 */
package com.telletro.showvideo.notification;

import android.os.Environment;

/**
 * 外部存储是否可用
 */
public class StorageUtil {

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
