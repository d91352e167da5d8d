/*
 * AsyncTask that downloads the sensitive-word zip from params[0] and unpacks it with the optional
 * password in params[1]. doInBackground writes the zip into the app's files directory, creates the
 * target folder, and unzips with ZipUtil, whose result becomes the task result. The finally block
 * closes the connection and deletes the zip on every path.
 */
package com.telletro.showvideo.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.telletro.showvideo.http.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载敏感词压缩包并解压：参数是包的地址和解压密码（可为 null）。
 * 包存到资源目录下（文件名取地址最后一段），解压到同目录下以包名命名的文件夹，成功后删除压缩包。
 * SensitiveWordsUtils 从这个文件夹读词。
 */
public class DownSensitiveWordUtil extends AsyncTask<String, Void, Boolean> {

	@Override
	protected Boolean doInBackground(String... params) {
		String url = params[0];
		// The password is optional; with one argument it is null.
		String password = params.length > 1 ? params[1] : null;
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// The zip is named by the text after the last '/' in the url.
		File zipFile = new File(CommonData.getExternalFilesDir()
				+ url.substring(url.lastIndexOf('/') + 1));
		String folder = CommonData.getExternalFilesDir() + CommonData.getFileName(url);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// A non-200 reply returns false without writing a file.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(zipFile);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			// The target folder must exist before ZipUtil extracts into it.
			new File(folder).mkdirs();
			return ZipUtil.upZipFileDir(zipFile, folder, password);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			// The zip is deleted whether unpacking worked or not, so a failed run leaves no
			// partial archive behind. The return value is already fixed before this runs.
			if (zipFile.exists()) {
				zipFile.delete();
			}
		}
	}
}
