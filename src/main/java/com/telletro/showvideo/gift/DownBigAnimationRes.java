/*
 * Downloads a list of animation resource files one at a time and unpacks each one. startDownn
 * starts a task for the URL at currentDownIndex. The task saves the response into the external
 * files directory in the background. Then, on the UI thread, it starts UnZipAndDelectUtil and
 * calls nextDown, which advances the index and repeats until the list is used up.
 */
package com.telletro.showvideo.gift;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.UnZipAndDelectUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DownBigAnimationRes {

	private int currentDownIndex = 0;
	private ArrayList<String> urls;
	
	public DownBigAnimationRes(String url) {
		urls = new ArrayList<String>();
		urls.add(url);
	}
	
	public DownBigAnimationRes(ArrayList<String> urls2) {
		// The caller's list is kept by reference, not copied, so later changes to it change what
		// gets downloaded.
		urls = urls2;
	}

	public void startDownn() {
		// A null list or an index at the end stops the chain; an empty list starts nothing.
		if (urls!=null&&currentDownIndex<urls.size()) {
			new DownBigAnimationThread().execute(urls.get(currentDownIndex));
		}
	}
	
	public synchronized void nextDown() {
		currentDownIndex++;
		this.startDownn();
	}
	
	public class DownBigAnimationThread extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String murl = params[0];
			if (!TextUtils.isEmpty(murl)) {
				InputStream is = null;
				try {
					// 获取字节流
					String path = CommonData.getExternalFilesDir()
							+ murl.substring(murl.lastIndexOf('/') + 1);
					
					is = getInputStreamFromUrl(murl);
					write2SDFromInput(is, path);
				} catch (Exception e) {
					// Errors are only printed, so onPostExecute still runs and the chain moves on
					// to the next URL.
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Returns the URL it was given rather than the file path, and this value is what
			// onPostExecute receives.
			return murl;
		}

		@Override
		protected void onPostExecute(String path) {
			super.onPostExecute(path);

			UnZipAndDelectUtil util = new UnZipAndDelectUtil();
			util.execute(path);
			nextDown();
		}
		
		// 根据URL得到输入流
		public InputStream getInputStreamFromUrl(String urlStr)
				throws IOException {
			URL url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			InputStream is = urlConn.getInputStream();
			return is;
		}

		// 将一个InputStream里面的数据写入到SD卡中
		public File write2SDFromInput(InputStream inputStream, String AbsUrl) {

			File file = null;
			OutputStream output = null;
			try {
				file = new File(AbsUrl);
				// 将输入流写入文件
				output = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int temp;
				while ((temp = inputStream.read(buffer)) != -1) {
					output.write(buffer, 0, temp);
				}
				output.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return file;
		}
	}
}
