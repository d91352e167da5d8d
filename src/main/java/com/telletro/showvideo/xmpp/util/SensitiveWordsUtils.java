/*
 * A singleton that keeps a word set and the length of its longest word in memory. The set is
 * filled from files on first use, and loading is tried again on every getInstant while the set is
 * still empty. filterSensitiveWord uses that length as its widest window, and loading and
 * filtering lock the same instance.
 */
package com.telletro.showvideo.xmpp.util;

import android.content.Context;
import android.text.TextUtils;

import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

/**
 * 敏感词过滤。词表来自 DownSensitiveWordUtil 下载解压的文件夹（地址存在 local_baseinfo 的
 * key_sensitive_url 里），文件夹里每个文件每行一个词（UTF-8）。还没有词表时原样返回文本。
 */
public class SensitiveWordsUtils {

	private static SensitiveWordsUtils instance;

	private final Context mContext;
	private final HashSet<String> mWords = new HashSet<String>();
	private int mMaxLength = 0;

	private SensitiveWordsUtils(Context context) {
		// The application context, so the singleton does not hold on to an activity.
		mContext = context.getApplicationContext();
	}

	public static synchronized SensitiveWordsUtils getInstant(Context context) {
		if (instance == null) {
			instance = new SensitiveWordsUtils(context);
		}
		// Tried again while empty, so a list downloaded after the first call is picked up; once
		// any word has loaded, no more loading happens.
		if (instance.mWords.isEmpty()) {
			instance.loadWords();
		}
		return instance;
	}

	private synchronized void loadWords() {
		String url = LocalInformation.getSP(mContext, LocalInformation.LOCAL_BASEINFO,
				"key_sensitive_url", "");
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// The folder is the external files dir plus the name CommonData.getFileName derives from
		// the URL; a missing folder gives null, and nothing loads.
		File[] files = new File(CommonData.getExternalFilesDir() + CommonData.getFileName(url)).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (!file.isFile()) {
				continue;
			}
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						new FileInputStream(file), "UTF-8"));
				try {
					String line;
					while ((line = reader.readLine()) != null) {
						String word = line.trim();
						if (word.length() > 0) {
							mWords.add(word);
							// Keeps the longest length so the filter never tries longer
							// substrings.
							mMaxLength = Math.max(mMaxLength, word.length());
						}
					}
				} finally {
					reader.close();
				}
			} catch (Exception e) {
				// A file that fails is skipped, and the words already read from it stay in the
				// set.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 把文本里的敏感词换成 replaceChar，每个字换一个；从左到右，同一位置取最长的词。
	 * null 或空串原样返回。
	 */
	public synchronized String filterSensitiveWord(String text, String replaceChar) {
		if (TextUtils.isEmpty(text) || mWords.isEmpty()) {
			return text;
		}
		StringBuilder result = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			int matched = 0;
			// Tries the longest length first, so the first hit is the longest word at i. For
			// example, with words {ab, abc}, text xabcd and replaceChar *, abc matches at 1 and
			// the result is x***d. Lengths count UTF-16 chars.
			for (int len = Math.min(mMaxLength, text.length() - i); len > 0; len--) {
				if (mWords.contains(text.substring(i, i + len))) {
					matched = len;
					break;
				}
			}
			// A match uses up its characters, so matches never overlap.
			if (matched > 0) {
				for (int k = 0; k < matched; k++) {
					result.append(replaceChar);
				}
				i += matched;
			} else {
				result.append(text.charAt(i));
				i++;
			}
		}
		return result.toString();
	}
}
