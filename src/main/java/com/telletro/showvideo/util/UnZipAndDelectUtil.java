/*
 * Background task that takes a URL and finds the zip saved earlier under
 * CommonData.getExternalFilesDir(), named by the URL's last path segment. It extracts the zip into
 * a folder named by CommonData.getFileName(url), then deletes the zip on success or removes the
 * folder on failure. Exceptions are swallowed and nothing is reported back.
 */
package com.telletro.showvideo.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.telletro.showvideo.http.util.ZipUtil;

import java.io.File;

public class UnZipAndDelectUtil extends AsyncTask<String, Void, Void > {
	@Override
	protected Void doInBackground(String... params) {
		try {
			String url = params[0];
			if (!TextUtils.isEmpty(url)) {
				String fileSave = CommonData.getExternalFilesDir() + url.substring(url.lastIndexOf('/') + 1);
				File zipfile = new File(fileSave);
				if (zipfile.exists()) {
					String unZipFolder = CommonData.getExternalFilesDir() + CommonData.getFileName(url);
					File mFolderFile = new File(unZipFolder);
					if (!mFolderFile.exists()) {
						mFolderFile.mkdirs();
					}
					boolean isUnZipSuccess = ZipUtil.upZipFileDir(zipfile, unZipFolder, null);
					if (isUnZipSuccess) {
						if (zipfile.exists() && zipfile.isFile()) {
							zipfile.delete();
						}
					} else {
						if (mFolderFile.exists() && mFolderFile.isDirectory()) {
							// File.delete succeeds only on an empty directory.
							mFolderFile.delete();
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	};
}
