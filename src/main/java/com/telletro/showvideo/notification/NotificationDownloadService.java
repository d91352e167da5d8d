/*
 * Downloads one file per start request on its own thread, saves it under the Download folder and
 * shows progress and the result in a notification. onStartCommand reads the url and notification
 * id, counts the job in mRunning and starts a worker thread that runs download. When the job ends,
 * the count drops and stopIfIdle stops the service once no download is left. mRunning is shared
 * between the main thread and the workers, so every read and write of it holds the service's lock.
 */
package com.telletro.showvideo.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.telletro.showvideo.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件的服务：extra "url" 是文件地址，"id" 是通知的编号。文件存到外部存储（不可用时为应用目录）的
 * Download 目录，通知栏显示进度和结果；同一时间可以下载多个，全部结束后服务停止。
 */
public class NotificationDownloadService extends Service {

	/**
	 * Downloads are posted on this channel at low importance, which is created on Android O and
	 * later.
	 */
	private static final String CHANNEL_ID = "download";

	/**
	 * Number of worker threads that have not finished yet; it is guarded by the service's monitor.
	 */
	private int mRunning = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// The intent can be null when the system restarts the service; that case is treated like a
		// missing url.
		final String url = intent == null ? null : intent.getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			// With no url, no thread is started, but any downloads already running keep the
			// service alive.
			stopIfIdle(startId);
			return START_NOT_STICKY;
		}
		// A missing id falls back to 0, so two starts without ids share, and overwrite, one
		// notification.
		final int id = intent.getIntExtra("id", 0);
		synchronized (this) {
			// The count is raised before the thread starts, so a stopIfIdle call from an earlier
			// job that finishes in between cannot see 0 and stop the service.
			mRunning++;
		}
		new Thread("download-" + id) {
			@Override
			public void run() {
				download(url, id);
				synchronized (NotificationDownloadService.this) {
					mRunning--;
				}
				// stopSelf(startId) only stops the service when startId is the most recent start,
				// so an older job finishing does not end a newer one.
				stopIfIdle(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	private synchronized void stopIfIdle(int startId) {
		if (mRunning == 0) {
			stopSelf(startId);
		}
	}

	/**
	 * Runs on the worker thread: posts an indeterminate notification, streams the response to the
	 * file, updates the percentage, then posts the final state under the same id.
	 */
	private void download(String url, int id) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
					NotificationManager.IMPORTANCE_LOW));
		}
		File file = new File(getDownloadDir(), getFileName(url));
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launche)
				.setContentTitle(file.getName())
				.setContentText("正在下载")
				.setOngoing(true)
				.setProgress(100, 0, true);
		manager.notify(id, builder.build());

		HttpURLConnection connection = null;
		boolean success = false;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// This is -1 when the server sends no length; the bar then stays indeterminate and
				// only the final notification appears.
				long total = connection.getContentLength();
				long done = 0;
				int lastPercent = -1;
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
						done += n;
						if (total > 0) {
							// For example, 500,000 of 2,000,000 bytes gives 25. The notification
							// is only reposted when the whole percent changes, so there are at
							// most 101 updates and not one per 8 KB buffer.
							int percent = (int) (done * 100 / total);
							if (percent != lastPercent) {
								lastPercent = percent;
								builder.setProgress(100, percent, false).setContentText(percent + "%");
								manager.notify(id, builder.build());
							}
						}
					}
				} finally {
					out.close();
					in.close();
				}
				// success is only set after the streams close without error; a non-200 response or
				// any exception leaves it false.
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		if (!success) {
			// This removes a partial or empty file after a failure, so the Download folder only
			// keeps complete files.
			file.delete();
		}
		// Clearing ongoing and the progress bar lets the user swipe the finished notification
		// away.
		builder.setOngoing(false).setProgress(0, 0, false)
				.setContentText(success ? "下载完成：" + file.getAbsolutePath() : "下载失败");
		manager.notify(id, builder.build());
	}

	/**
	 * Uses the app's external Download folder when storage is mounted and the call returns a
	 * folder; otherwise it uses Download under internal files.
	 */
	private File getDownloadDir() {
		File dir = null;
		if (StorageUtil.isExternalStorageAvailable()) {
			dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		}
		if (dir == null) {
			dir = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
		}
		dir.mkdirs();
		return dir;
	}

	/** 地址最后一段作文件名 */
	private static String getFileName(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		if (name != null) {
			// File.getName drops anything up to a separator, so the name cannot point outside the
			// download folder. For example, a path ending in /a/b.apk gives b.apk.
			name = new File(name).getName();
		}
		return TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name) ? "download" : name;
	}
}
