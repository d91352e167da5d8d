/*
 * Maps a fixed run of emoji images to consecutive code points and splits them into pages for the
 * emoji panel. The order of EMOJI_RES is the contract: entry i stands for FIRST_EMOJI_CODE + i, so
 * getEmojiRes and getEmojiCode are inverses only while the table stays contiguous with no gaps.
 * The page list is built once, by the constructor that getInstance runs on its first call.
 */
package com.telletro.showvideo.emoji;

import com.telletro.showvideo.activity.R;

import java.util.ArrayList;

/**
 * 聊天表情：表情图片与 Unicode 码位的对应表，以及表情面板的分页。
 * 第 i 张图片对应码位 FIRST_EMOJI_CODE + i（U+1F600 起）。
 */
public class EmojiSpecies {

	/**
	 * Created lazily under the class lock in getInstance, so the constructor runs only once
	 * through that path. This matters because the constructor appends to the static mEmoPages.
	 */
	private static EmojiSpecies mEmojiSpecies;

	/**
	 * 表情面板的页，每页一个 int[]：依次为表情图片资源 id，末位为删除键
	 */
	@SuppressWarnings("rawtypes")
	public static ArrayList mEmoPages = new ArrayList();

	// 每页表情个数（另加一个删除键，3 行 × 7 列）
	private static final int PAGE_SIZE = 20;

	private static final int FIRST_EMOJI_CODE = 0x1F600;

	private static final int[] EMOJI_RES = {
			R.drawable.emoji_1f600, R.drawable.emoji_1f601, R.drawable.emoji_1f602, R.drawable.emoji_1f603,
			R.drawable.emoji_1f604, R.drawable.emoji_1f605, R.drawable.emoji_1f606, R.drawable.emoji_1f607,
			R.drawable.emoji_1f608, R.drawable.emoji_1f609, R.drawable.emoji_1f60a, R.drawable.emoji_1f60b,
			R.drawable.emoji_1f60c, R.drawable.emoji_1f60d, R.drawable.emoji_1f60e, R.drawable.emoji_1f60f,
			R.drawable.emoji_1f610, R.drawable.emoji_1f611, R.drawable.emoji_1f612, R.drawable.emoji_1f613,
			R.drawable.emoji_1f614, R.drawable.emoji_1f615, R.drawable.emoji_1f616, R.drawable.emoji_1f617,
			R.drawable.emoji_1f618, R.drawable.emoji_1f619, R.drawable.emoji_1f61a, R.drawable.emoji_1f61b,
			R.drawable.emoji_1f61c, R.drawable.emoji_1f61d, R.drawable.emoji_1f61e, R.drawable.emoji_1f61f,
			R.drawable.emoji_1f620, R.drawable.emoji_1f621, R.drawable.emoji_1f622, R.drawable.emoji_1f623,
			R.drawable.emoji_1f624, R.drawable.emoji_1f625, R.drawable.emoji_1f626, R.drawable.emoji_1f627
	};

	@SuppressWarnings("unchecked")
	private EmojiSpecies() {
		// With 40 images and PAGE_SIZE 20 this makes two pages of 21 ids each. With 45 images
		// there would be a third page holding 5 images plus the delete key.
		for (int start = 0; start < EMOJI_RES.length; start += PAGE_SIZE) {
			int count = Math.min(PAGE_SIZE, EMOJI_RES.length - start);
			int[] page = new int[count + 1];
			System.arraycopy(EMOJI_RES, start, page, 0, count);
			page[count] = R.drawable.face_delete_img;
			mEmoPages.add(page);
		}
	}

	public static synchronized EmojiSpecies getInstance() {
		if (mEmojiSpecies == null) {
			mEmojiSpecies = new EmojiSpecies();
		}
		return mEmojiSpecies;
	}

	/**
	 * 码位对应的表情图片，不是表情返回 0
	 */
	static int getEmojiRes(int codePoint) {
		// Example: 0x1F60A gives index 10, which is emoji_1f60a. Any code point below
		// FIRST_EMOJI_CODE or past the end of the table gives 0.
		int index = codePoint - FIRST_EMOJI_CODE;
		return index >= 0 && index < EMOJI_RES.length ? EMOJI_RES[index] : 0;
	}

	/**
	 * 表情图片对应的码位，不是表情返回 -1
	 */
	static int getEmojiCode(int resId) {
		// Linear scan where the first match wins, so an id listed twice would always map to the
		// lower code point.
		for (int i = 0; i < EMOJI_RES.length; i++) {
			if (EMOJI_RES[i] == resId) {
				return FIRST_EMOJI_CODE + i;
			}
		}
		return -1;
	}
}
