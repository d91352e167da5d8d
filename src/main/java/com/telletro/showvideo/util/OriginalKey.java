/*
 * Glide cache key built from an image id and a signature key. equals and hashCode compare both
 * parts, and updateDiskCacheKey feeds both into the digest, so SafeKeyGenerator can turn it into
 * the disk-cache file name of an already downloaded image.
 */
package com.telletro.showvideo.util;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 原图的缓存键：图片 id 加签名，与 Glide 磁盘缓存里原图（SOURCE）的键算法相同，
 * 用来在 Glide 的磁盘缓存里找到已下载的图片。
 */
public class OriginalKey implements Key {

	private final String id;
	private final Key signature;

	public OriginalKey(String id, Key signature) {
		this.id = id;
		this.signature = signature;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		OriginalKey that = (OriginalKey) o;
		// Both id and signature must be non-null, or this throws NullPointerException.
		return id.equals(that.id) && signature.equals(that.signature);
	}

	@Override
	public int hashCode() {
		return 31 * id.hashCode() + signature.hashCode();
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
		// The id bytes go in first, then the signature. Changing the order or the charset changes
		// the digest, and cached files would no longer be found.
		messageDigest.update(id.getBytes(STRING_CHARSET_NAME));
		signature.updateDiskCacheKey(messageDigest);
	}
}
