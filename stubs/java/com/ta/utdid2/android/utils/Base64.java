package com.ta.utdid2.android.utils;

/**
 * Stand-in for com.ta.utdid2.android.utils.Base64 (from a device-id library that can't be had):
 * only decode(byte[], int), the one member the app calls, handed on to android.util.Base64 with
 * the same flags.
 */
public class Base64 {

	public static byte[] decode(byte[] input, int flags) {
		return android.util.Base64.decode(input, flags);
	}
}
