/*
 * Starts the camera, gallery and crop screens for one Activity around a single temp file, and
 * uploads a Bitmap as JPEG bytes through HttpMultiPartService.post. Only the camera and crop write
 * into mFileTemp themselves; after a gallery pick the Activity must fill it before calling
 * startCropImage. With the no-argument constructor mActivity and mFileTemp stay null, so only
 * uploadFile and copyStream can be used.
 */
package com.telletro.showvideo.http.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * 选图和上传图片。选图的结果回到页面的 onActivityResult：
 * 1 相册选图（页面把图拷进 mFileTemp），2 拍照（照片写进 mFileTemp），3 裁剪完成（带 "image-path"）。
 */
public class UploadImage {

	/**
	 * These values must match the request codes the Activity tests in onActivityResult.
	 */
	private static final int REQUEST_GALLERY = 1;
	private static final int REQUEST_CAMERA = 2;
	private static final int REQUEST_CROP = 3;

	private Activity mActivity;
	/** 选图、拍照和裁剪共用的临时文件 */
	public File mFileTemp;

	/** 只用 uploadFile 时用这个构造 */
	public UploadImage() {
	}

	public UploadImage(Activity activity) {
		mActivity = activity;
		// getExternalCacheDir returns null when external storage is unavailable, so the internal
		// cache is used instead. The file name is fixed, so each new photo or pick overwrites the
		// previous one.
		File dir = activity.getExternalCacheDir();
		if (dir == null) {
			dir = activity.getCacheDir();
		}
		mFileTemp = new File(dir, "temp_photo.jpg");
	}

	/**
	 * 让用户选择拍照或从相册选图。
	 */
	public void clickUploadImage() {
		MyDialog.getInstance().getAlertDialogList(mActivity, new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 is the camera; any other index opens the gallery.
						if (which == 0) {
							takePicture();
						} else {
							openGallery();
						}
					}
				});
	}

	/** 打开相册选图，结果为请求码 1 */
	public void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		start(intent, REQUEST_GALLERY);
	}

	/** 拍照存到 mFileTemp，结果为请求码 2 */
	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the image to mFileTemp, so the Activity reads the
		// file rather than the result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
		start(intent, REQUEST_CAMERA);
	}

	private void start(Intent intent, int requestCode) {
		try {
			mActivity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
			MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.error_image_upload));
		}
	}

	/**
	 * 把 mFileTemp 交给裁剪页面裁成正方形，结果为请求码 3。
	 * 没有能处理裁剪的页面时抛出异常，由调用方处理。
	 */
	public void startCropImage() {
		// Input and output share one Uri, so the cropped image replaces the original in mFileTemp.
		// aspectX and aspectY of 1 request a square, and return-data false keeps the bitmap out of
		// the result Intent.
		Uri uri = Uri.fromFile(mFileTemp);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("image-path", mFileTemp.getPath());
		// Unlike start, this call is not wrapped, so a missing crop handler throws to the caller.
		mActivity.startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 把 bitmap 存成 JPEG，连同 userid 以 multipart/form-data 上传（文件字段名 "file"），
	 * 返回应答正文，失败返回 null。调用会阻塞。
	 */
	public String uploadFile(String actionUrl, String userid, Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Compressed in memory at quality 100. A null bitmap throws here, outside post's error
		// handling, so only failures inside post become null.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		// The file name is userid plus ".jpg"; for example, userid "42" uploads "42.jpg" in the
		// field "file".
		return new HttpMultiPartService().post(actionUrl, params, new String[] { "file" },
				new String[] { userid + ".jpg" }, new byte[][] { bytes.toByteArray() });
	}

	/** 把输入流全部写到输出流，两个流都由调用方关闭 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		// Copies in 4096-byte chunks until read returns -1, writing only the len bytes actually
		// read each time.
		byte[] buffer = new byte[4096];
		int len;
		while ((len = input.read(buffer)) != -1) {
			output.write(buffer, 0, len);
		}
	}
}
