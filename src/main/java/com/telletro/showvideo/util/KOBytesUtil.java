/*
 * Reads a whole InputStream into a byte array. The single instance holds no state.
 */
package com.telletro.showvideo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字节工具：把输入流读成字节数组。
 */
public class KOBytesUtil {

	private static KOBytesUtil instance;

	public static synchronized KOBytesUtil getInstance() {
		if (instance == null) {
			instance = new KOBytesUtil();
		}
		return instance;
	}

	/**
	 * 读完整个流并返回其内容；流由调用方关闭。
	 */
	public byte[] InputStreamToByte(InputStream is) throws IOException {
		// Reads 4096-byte chunks until read returns -1, so the whole content is held in memory. An
		// empty stream gives an empty array.
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = is.read(buffer)) != -1) {
			bytestream.write(buffer, 0, len);
		}
		return bytestream.toByteArray();
	}
}
