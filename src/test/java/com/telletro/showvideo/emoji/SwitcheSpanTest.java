/*
 * Checks SwitcheSpan's emoji conversions and EmojiSpecies' panel pages under Robolectric
 * resources. Emoji code points become surrogate-pair strings, and the tests turn them into send
 * codes, image spans and HTML image tags. ROCKET is an emoji outside the panel and shows which
 * conversions cover every emoji and which only panel ones.
 */
package com.telletro.showvideo.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.SpannableString;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.view.ChatImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * 聊天表情：资源 id 与表情字符、发送格式、文字转图片。
 */
@RunWith(RobolectricTestRunner.class)
public class SwitcheSpanTest {

	/**
	 * Code points above 0xFFFF become two chars, a surrogate pair, which sets the span ranges
	 * checked below.
	 */
	private static final String GRINNING = new String(Character.toChars(0x1F600));
	private static final String POUTING = new String(Character.toChars(0x1F621));
	// 不在表情面板里的表情
	private static final String ROCKET = new String(Character.toChars(0x1F680));

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void emojiResourceIdBecomesItsCharacter() {
		assertEquals(GRINNING, SwitcheSpan.getEmojiResIdTo16(String.valueOf(R.drawable.emoji_1f600)));
		assertEquals(POUTING, SwitcheSpan.getEmojiResIdTo16(String.valueOf(R.drawable.emoji_1f621)));
		// The delete key is a panel image with no emoji, so it maps to an empty string.
		assertEquals("", SwitcheSpan.getEmojiResIdTo16(String.valueOf(R.drawable.face_delete_img)));
	}

	@Test
	public void emojiIsSentAsCodeAndComesBackAsCharacter() {
		String text = "你好" + GRINNING + "ab" + ROCKET;
		String sent = SwitcheSpan.getSmileStr(text);
		// Every emoji, ROCKET included, becomes its hex code between [e] and [/e], and the reverse
		// call rebuilds the same text.
		assertEquals("你好[e]1f600[/e]ab[e]1f680[/e]", sent);
		assertEquals(text, SwitcheSpan.getSmileUniCode(sent));
		assertEquals("plain text", SwitcheSpan.getSmileStr("plain text"));
		// Null input returns null rather than an empty string.
		assertNull(SwitcheSpan.getSmileStr(null));
	}

	@Test
	public void emojiCharactersInTextBecomeImageSpans() {
		// Positions: "a" 0, GRINNING 1–3, "b" 3, POUTING 4–6, ROCKET 6–8.
		String text = "a" + GRINNING + "b" + POUTING + ROCKET;
		SpannableString spannable = SwitcheSpan.setChangeEmoji(context, text);

		// Spans are laid over the text, which itself is unchanged.
		assertEquals(text, spannable.toString());
		ChatImageSpan[] spans = spannable.getSpans(0, spannable.length(), ChatImageSpan.class);
		assertEquals(2, spans.length);
		ArrayList<String> ranges = new ArrayList<String>();
		for (ChatImageSpan span : spans) {
			ranges.add(spannable.getSpanStart(span) + "-" + spannable.getSpanEnd(span));
			assertEquals(ChatImageSpan.ALIGN_FONTCENTER, span.getVerticalAlignment());
		}
		// 两个面板表情各占两个 char（代理对），不在面板里的火箭不换
		assertEquals(true, ranges.contains("1-3"));
		assertEquals(true, ranges.contains("4-6"));
	}

	@Test
	public void imageSpanTakesTheGivenSize() {
		SpannableString spannable = SwitcheSpan.setChangeEmoji(context, GRINNING, 36);
		ChatImageSpan[] spans = spannable.getSpans(0, spannable.length(), ChatImageSpan.class);
		assertEquals(1, spans.length);
		// The size argument sets both drawable bounds, so 36 gives a 36 × 36 image.
		assertEquals(36, spans[0].getDrawable().getBounds().width());
		assertEquals(36, spans[0].getDrawable().getBounds().height());
	}

	@Test
	public void emojiCharactersBecomeHtmlImages() {
		// Panel emoji become img tags naming the drawable id; ROCKET is left as its character.
		assertEquals("hi <img src='" + R.drawable.emoji_1f600 + "'/>!" + ROCKET,
				SwitcheSpan.getTextStr(context, "hi " + GRINNING + "!" + ROCKET));
	}

	@Test
	public void emojiPagesEndWithTheDeleteKey() {
		ArrayList<?> pages = EmojiSpecies.getInstance().mEmoPages;
		assertEquals(2, pages.size());
		int[] first = (int[]) pages.get(0);
		// 20 emoji plus the delete key at index 20.
		assertEquals(21, first.length);
		assertEquals(R.drawable.emoji_1f600, first[0]);
		assertEquals(R.drawable.face_delete_img, first[20]);
		int[] second = (int[]) pages.get(1);
		assertEquals(R.drawable.emoji_1f614, second[0]);
		assertEquals(R.drawable.face_delete_img, second[second.length - 1]);
	}
}
