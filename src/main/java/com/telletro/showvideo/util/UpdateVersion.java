/*
 * Reads the installed version and package name, compares the app's signing signature with a value
 * from VideoJNIUtil, and downloads and installs an APK. downFile shows a progress dialog and
 * streams the URL to a file on a worker thread. down then posts to the main-thread Handler, which
 * either reports failure and finishes the Activity or calls update to open the installer on the
 * same file. The download and install paths are both built from the SDK level and fileName, so the
 * two must stay in step.
 */
package com.telletro.showvideo.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.dialog.MyDialog;
import com.pritero.showvideo.function.logic.VideoJNIUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 更新版本
 */
public class UpdateVersion {
	/**
	 * Static, so the package name set by init is shared across instances and stays "" until one is
	 * constructed.
	 */
	public static String mPackageName = "";
	private PackageManager manager = null;
	// 版本号
	private int versionCode = -1;
	// 版本名
	private String versionName = "";
	private Context mContext = null;
	private Handler mHandler = null;
	public String fileName = "youyitv.apk";
	private int index = 0;
	/**
	 * 加载条
	 */
	private ProgressDialog pBar;

	/**
	 * Both branches assign the same reference. The Handler is bound to the main looper so results
	 * posted from the download thread run on the UI thread.
	 */
	public UpdateVersion(Context context) {
		if (context instanceof Activity) {
			mContext = (Activity)context;
		}
		else {
			mContext = (Context)context;
		}
		mHandler = new Handler(mContext.getMainLooper());
		init();
	}

	private void init() {
		// If the package lookup throws NameNotFoundException, versionCode stays -1 and
		// checkNewVersion always returns false.
		try {
			manager = mContext.getPackageManager();
			PackageInfo info = null;
			info = manager.getPackageInfo(mContext.getPackageName(), 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
			mPackageName = info.packageName;

			// 检查签名
			StringBuilder mBuilder = new StringBuilder();
			// Joins each signing certificate's char string in array order and compares the result
			// with VideoJNIUtil.getSystemYouYi(versionName). On a mismatch the app exits, but only
			// when the Context is an Activity.
			PackageInfo mSignaturesInfo = manager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = mSignaturesInfo.signatures;
			for (Signature signature : signatures) {
				mBuilder.append(signature.toCharsString());
			}
			String signature = mBuilder.toString();
			if (!VideoJNIUtil.getSystemYouYi(versionName).equals(signature)) {
				if (mContext instanceof Activity) {
					CommonData.exitApp((Activity) mContext);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	/**
	 * 获取包名
	 */
	public String getPackageName() {
		return mPackageName;
	}

	/**
	 * 判断是否有新版本
	 */
	public boolean checkNewVersion(int mNewVersionCode) {
		// Any code that differs from the installed one counts as new, lower ones included:
		// installed 12 with server 11 returns true.
		return versionCode != -1 && versionCode != mNewVersionCode;
	}

	/**
	 * 当前安装的版本号
	 */
	public int getVersionCode() {
		return versionCode;
	}

	/**
	 * 版本名称
	 */
	public String getVersionName() {
		return versionName;
	}

	/**
	 * 获取文件名
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * 下载
	 */
	public void downFile(final String url) {
		// Creates and shows a dialog, so it needs the UI thread. The dialog cannot be cancelled by
		// the user and is dismissed only in down.
		pBar = new ProgressDialog(mContext);
		pBar.setTitle("版本升级");
		pBar.setMessage("正在下载，请稍候…");
		pBar.setCancelable(false);// 点击空白处不消失
		// Style 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner, so no byte progress
		// is shown.
		pBar.setProgressStyle(0);
		pBar.show();
		new Thread() {
			public void run() {
				InputStream is = null;
				try {
					is = getInputStreamFromUrl(url);
					write2SDFromInput(is);
					// down(false) runs only after the whole stream is written. Any failure,
					// including the RuntimeException thrown by write2SDFromInput, leads to
					// down(true).
					down(false);
				} catch (Exception e) {
					e.printStackTrace();
					down(true);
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
		}.start();
	}

	/**
	 * 获取流
	 * 
	 * @param urlStr
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public InputStream getInputStreamFromUrl(String urlStr) throws MalformedURLException, IOException {
		URL url = new URL(urlStr);
		HttpURLConnection urlCon = (HttpURLConnection) url.openConnection();
		// getInputStream opens the connection and throws IOException on an HTTP error status,
		// which downFile turns into the failure path.
		InputStream is = urlCon.getInputStream();
		return is;
	}

	/**
	 * 写入到sd卡
	 * 
	 * @param input
	 */
	public File write2SDFromInput(InputStream input) {
		File file = null;
		OutputStream fileOutput = null;

		try {
			// From Android 10 (Q) on, the file goes in the app's own external Downloads directory;
			// before that, in the root of external storage. An existing file with the same name is
			// overwritten.
			file = new File(
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
							: Environment.getExternalStorageDirectory(),
					fileName);
			fileOutput = new FileOutputStream(file);

			// Copies in 1024-byte chunks until read returns -1. The input stream is not closed
			// here; downFile closes it.
			byte[] buf = new byte[1024];
			while (true) {
				int ch = input.read(buf);
				if (ch == -1) {
					break;
				}
				fileOutput.write(buf, 0, ch);
			}
			fileOutput.flush();
		} catch (Exception e) {
			// Wrapping in RuntimeException lets a checked failure leave a method that has no
			// throws clause.
			throw new RuntimeException(e);
		} finally {
			if (fileOutput != null) {
				try {
					fileOutput.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return file;
	}

	/**
	 * 完成
	 * 
	 * @param isException
	 *            是否异常
	 */
	private void down(final boolean isException) {
		mHandler.post(new Runnable() {
			public void run() {
				// Runs on the main thread via mHandler and dismisses the dialog before showing the
				// toast or starting the install.
				pBar.cancel();
				if (isException) {
					MyDialog.getInstance().getToast(mContext, "连接中断，下载失败");
					if (mContext instanceof Activity) {
						((Activity) mContext).finish();
					}
				} else {
					update();
				}
			}
		});
	}

	/**
	 * 更新
	 */
	void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri apk = null;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			apk = AndPermission.getFileUri(MyApplicationProxy.getInstance().getApplication(), new File(
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
							: Environment.getExternalStorageDirectory(),
					fileName));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			apk = Uri.fromFile(new File(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
					? mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : Environment.getExternalStorageDirectory(), fileName));
		}
		// The APK MIME type routes the intent to the system package installer.
		intent.setDataAndType(apk, "application/vnd.android.package-archive");

		mContext.startActivity(intent);
	}

}
