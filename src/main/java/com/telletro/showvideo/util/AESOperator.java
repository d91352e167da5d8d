/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, using the key and IV given to the
 * constructor as UTF-8 strings. decrypt builds a new Cipher for each call, so calls do not share
 * cipher state.
 */
package com.telletro.showvideo.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 解密，密钥和向量由调用方给出（UTF-8 字节），密文为 Base64 文本。
 */
public class AESOperator {

	private final String mKey;
	private final String mIv;

	public AESOperator(String key, String iv) {
		mKey = key;
		mIv = iv;
	}

	/**
	 * 解密 Base64 密文，返回 UTF-8 明文；密钥长度不对或密文不对时抛出异常。
	 */
	public String decrypt(String encrypted) throws Exception {
		// The key must be 16, 24 or 32 UTF-8 bytes, and the IV must be 16 bytes. Otherwise init
		// throws.
		SecretKeySpec keySpec = new SecretKeySpec(mKey.getBytes("UTF-8"), "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(mIv.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		// Invalid Base64 throws IllegalArgumentException, and a wrong key or damaged data usually
		// fails the padding check in doFinal.
		byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
		return new String(plain, "UTF-8");
	}
}
