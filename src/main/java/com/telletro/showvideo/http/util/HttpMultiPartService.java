/*
 * Sends form fields and image bytes as a multipart/form-data POST and returns the response body
 * decoded as UTF-8. postHttpImageRequest reads each file fully into memory and fills three
 * parallel arrays (field names, file names, contents), which post writes part by part.
 * UploadImage.uploadFile calls post directly with bytes it already holds. Both methods turn every
 * failure into null, so callers cannot tell a network error from a non-200 status.
 */
package com.telletro.showvideo.http.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 以 multipart/form-data 提交表单字段和文件。调用会阻塞，不能在主线程上调用。
 */
public class HttpMultiPartService {

	/**
	 * Every part begins with "--" plus this boundary, and the body ends with "--" plus it plus
	 * "--". The sequence must not occur inside any value or file.
	 */
	private static final String BOUNDARY = "----ShowVideoFormBoundary7MA4YWxkTrZu0gW";
	private static final String LINE_END = "\r\n";

	/**
	 * 提交 params 和 filePaths 里的图片：第 i 个文件的字段名是 "file" + i，
	 * 为空或不存在的路径跳过（序号不变）。返回应答正文，失败返回 null。
	 */
	public String postHttpImageRequest(String url, Map<String, String> params, List<String> filePaths) {
		try {
			// A null list counts as empty, so only the form fields are sent.
			int count = filePaths == null ? 0 : filePaths.size();
			String[] fieldNames = new String[count];
			String[] fileNames = new String[count];
			byte[][] contents = new byte[count][];
			for (int i = 0; i < count; i++) {
				String path = filePaths.get(i);
				// Skipped slots stay null in all three arrays, and post skips null field names.
				// Numbering follows the list index, so paths ["a.jpg", "", "c.jpg"] send the
				// fields file0 and file2.
				if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
					continue;
				}
				fieldNames[i] = "file" + i;
				fileNames[i] = new File(path).getName();
				// The whole file is kept in memory, and the stream is closed even if copying
				// throws.
				InputStream in = new FileInputStream(path);
				try {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					UploadImage.copyStream(in, bytes);
					contents[i] = bytes.toByteArray();
				} finally {
					in.close();
				}
			}
			return post(url, params, fieldNames, fileNames, contents);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 提交表单字段和文件内容（fieldNames[i] 为 null 的文件不发），返回应答正文；
	 * 状态码不是 200 或出错时返回 null。
	 */
	String post(String url, Map<String, String> params, String[] fieldNames,
			String[] fileNames, byte[][] contents) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The connect timeout is 15 s and the read timeout 60 s. setDoOutput(true) must come
			// before getOutputStream for a body to be written.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			try {
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						// Fields with a null value are left out entirely rather than sent as
						// empty.
						if (entry.getValue() == null) {
							continue;
						}
						// Each field part is a boundary line, a Content-Disposition line, a blank
						// line, the UTF-8 value, then CRLF before the next boundary.
						out.write(("--" + BOUNDARY + LINE_END).getBytes("UTF-8"));
						out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\""
								+ LINE_END + LINE_END).getBytes("UTF-8"));
						out.write(entry.getValue().getBytes("UTF-8"));
						out.write(LINE_END.getBytes("UTF-8"));
					}
				}
				// fieldNames must be non-null, and fileNames and contents must be at least as
				// long. Every file part is labelled image/jpeg, whatever its bytes are.
				for (int i = 0; i < fieldNames.length; i++) {
					if (fieldNames[i] == null) {
						continue;
					}
					out.write(("--" + BOUNDARY + LINE_END).getBytes("UTF-8"));
					out.write(("Content-Disposition: form-data; name=\"" + fieldNames[i]
							+ "\"; filename=\"" + fileNames[i] + "\"" + LINE_END).getBytes("UTF-8"));
					out.write(("Content-Type: image/jpeg" + LINE_END + LINE_END).getBytes("UTF-8"));
					out.write(contents[i]);
					out.write(LINE_END.getBytes("UTF-8"));
				}
				// The trailing "--" on the last boundary marks the end of the multipart body.
				out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			} finally {
				// Closing the stream completes the request body before the response code is
				// requested.
				out.close();
			}
			// Any status other than 200, including other 2xx codes, returns null without reading
			// the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				UploadImage.copyStream(in, bytes);
				return new String(bytes.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Disconnect runs on every path, including early returns and exceptions.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
