/*
 * Turns a Glide Key into a disk-cache file name. The key writes its bytes into a SHA-256 digest,
 * and the result is converted to lowercase hex.
 */
package com.telletro.showvideo.util;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 把缓存键换成 Glide 磁盘缓存用的文件名：键的 SHA-256 十六进制串。
 */
public class SafeKeyGenerator {

	public String getSafeKey(Key key) {
		String safeKey = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
			// The key decides which bytes are hashed. With an OriginalKey, this gives the file
			// name Glide uses for the source image.
			key.updateDiskCacheKey(messageDigest);
			safeKey = Util.sha256BytesToHex(messageDigest.digest());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// This is null when hashing failed with either caught exception, so callers must check it
		// before using it as a file name.
		return safeKey;
	}
}
