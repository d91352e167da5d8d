/*
 * Converts chat text between three forms: raw text with supplementary-plane characters, the
 * [e]hex[/e] wire form, and display forms where table emoji become image spans or img tags.
 * getSmileStr and getSmileUniCode undo each other for code points above 0xFFFF. The display
 * methods rely on EmojiSpecies.getEmojiRes, so only code points in its table become images and
 * every other character passes through unchanged.
 */
package com.telletro.showvideo.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;

import com.telletro.showvideo.view.ChatImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天文字里的表情转换。
 * 输入框和显示时表情就是它的 Unicode 字符（如 U+1F600）；发给服务器前，基本平面以外的字符
 * 写成 [e]码位十六进制[/e]（如 [e]1f600[/e]），收到后再换回字符。显示时把表情字符换成图片。
 */
public class SwitcheSpan {

	/**
	 * Captures 4 to 6 hex digits in either case, enough to cover any code point up to the Unicode
	 * limit.
	 */
	private static final Pattern SMILE_CODE = Pattern.compile("\\[e\\]([0-9a-fA-F]{4,6})\\[/e\\]");

	/**
	 * 表情图片资源 id（十进制字符串）转成该表情的字符，不是表情返回 ""
	 */
	public static String getEmojiResIdTo16(String resId) {
		int code = -1;
		try {
			// A null or non-numeric resId throws NumberFormatException. code then stays -1 and the
			// method returns "".
			code = EmojiSpecies.getEmojiCode(Integer.parseInt(resId));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return code == -1 ? "" : new String(Character.toChars(code));
	}

	/**
	 * 发送前：把基本平面以外的字符（表情）写成 [e]码位[/e]
	 */
	public static String getSmileStr(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); ) {
			int codePoint = text.codePointAt(i);
			// Only characters outside the basic plane are encoded. toHexString writes lower case
			// without padding, so U+1F600 becomes [e]1f600[/e]. An unpaired surrogate comes back
			// from codePointAt as its own char value and is copied through as is.
			if (codePoint > 0xFFFF) {
				sb.append("[e]").append(Integer.toHexString(codePoint)).append("[/e]");
			} else {
				sb.append((char) codePoint);
			}
			// Steps over both chars of a surrogate pair, so its halves are never emitted
			// separately.
			i += Character.charCount(codePoint);
		}
		return sb.toString();
	}

	/**
	 * 收到后：把 [e]码位[/e] 换回字符
	 */
	public static String getSmileUniCode(String text) {
		if (text == null) {
			return null;
		}
		Matcher matcher = SMILE_CODE.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			// Six hex digits at most, so parseInt cannot overflow. A four-digit tag such as
			// [e]0041[/e] also decodes, here to A.
			int codePoint = Integer.parseInt(matcher.group(1), 16);
			// A value above the Unicode maximum, such as ffffff, leaves the tag text unchanged.
			String replacement = Character.isValidCodePoint(codePoint)
					? new String(Character.toChars(codePoint)) : matcher.group();
			// quoteReplacement is needed because a decoded character may be $ or a backslash,
			// which appendReplacement would otherwise read as group syntax.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 表情字符换成图片，图片按文字高度显示
	 */
	public static SpannableString setChangeEmoji(Context context, String text) {
		return setChangeEmoji(context, text, 0);
	}

	/**
	 * 表情字符换成图片，size 为图片边长（像素），0 时按文字高度
	 */
	public static SpannableString setChangeEmoji(Context context, String text, int size) {
		// A null text becomes an empty spannable instead of throwing.
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		String str = spannable.toString();
		for (int i = 0; i < str.length(); ) {
			int codePoint = str.codePointAt(i);
			int length = Character.charCount(codePoint);
			int resId = EmojiSpecies.getEmojiRes(codePoint);
			if (resId != 0) {
				// The span runs from i to i + length, two chars for these emoji, so one image
				// replaces the whole surrogate pair.
				spannable.setSpan(newSpan(context, resId, size), i, i + length,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			i += length;
		}
		return spannable;
	}

	/**
	 * 表情字符换成 &lt;img src='资源id'/&gt;，用于拼给 Html.fromHtml 的文字
	 */
	public static String getTextStr(Context context, String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); ) {
			int codePoint = text.codePointAt(i);
			int resId = EmojiSpecies.getEmojiRes(codePoint);
			if (resId != 0) {
				// Example: the character for U+1F600 becomes an img tag whose src is the decimal
				// id of emoji_1f600.
				sb.append("<img src='").append(resId).append("'/>");
			} else {
				sb.appendCodePoint(codePoint);
			}
			i += Character.charCount(codePoint);
		}
		return sb.toString();
	}

	private static ChatImageSpan newSpan(Context context, int resId, int size) {
		// Square bounds are set only when size is positive and the drawable loads. Otherwise the
		// resource-id constructor is used and no bounds are set here.
		if (size > 0) {
			Drawable drawable = ContextCompat.getDrawable(context, resId);
			if (drawable != null) {
				drawable.setBounds(0, 0, size, size);
				return new ChatImageSpan(drawable, ChatImageSpan.ALIGN_FONTCENTER);
			}
		}
		return new ChatImageSpan(context, resId, ChatImageSpan.ALIGN_FONTCENTER);
	}
}
