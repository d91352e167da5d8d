package com.switfpass.pay.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for com.switfpass.pay.utils.MD5 (SwiftPass's payment SDK, which can't be had): md5s, the
 * one member the app calls, is a real MD5 of the text's UTF-8 bytes as 32 lowercase hex digits.
 */
public class MD5 {

	public static String md5s(String plainText) {
		if (plainText == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(plainText.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
