/*
 * Turns chat HTML into styled text with images and clickable links. Html.fromHtml is given
 * mImageGetter for img tags and a MyTagHandler for the custom tags. A numeric src resolves as a
 * drawable resource. An http URL loads through Universal Image Loader into a placeholder
 * UrlDrawable, which shows the bitmap once the TextView's text is reset. Link handling copies the
 * parsed text and swaps each URLSpan for a ClickableSpan over the same range.
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.telletro.showvideo.adapter.AGChattingListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.util.DipUtils;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * 消息文字里的 HTML 图片和链接：
 * <ul>
 * <li>mImageGetter 给 &lt;img src='资源id'/&gt; 取图（表情、经验等级）；</li>
 * <li>MyTagHandler 处理自定义的图片标签 chatcommon_img、gif_img、rimg，写法是"1&lt;chatcommon_img src='…'/&gt;"：
 * 标签前的"1"是占位字符，换成 src 的图片（资源 id，或网址，网址的图片取到后刷新 TextView）。
 * gif_img 的 src 是"资源id##闪光等级"，显示资源 id 的图片；rimg 可带 width、height（dp）；</li>
 * <li>setTextURLSpanReturn、agDynamicContentParse 把 &lt;a href&gt; 链接换成点击回调。</li>
 * </ul>
 */
public class UyiHtmlImageManageLogic {

	private Context mContext;

	/**
	 * Every call returns a fresh instance holding the given context.
	 */
	public static UyiHtmlImageManageLogic getIntance(Context context) {
		return new UyiHtmlImageManageLogic(context);
	}

	private UyiHtmlImageManageLogic(Context context) {
		mContext = context;
	}

	/** &lt;img src='资源id'/&gt; 的图片，高 18dp；取不到时为空白 */
	public Html.ImageGetter mImageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			// An unknown source yields an empty UrlDrawable. Having no intrinsic size, it becomes
			// a blank 18dp square.
			Drawable drawable = getResDrawable(source);
			if (drawable == null) {
				drawable = new UrlDrawable();
			}
			setHeight(drawable, DipUtils.dip2px(mContext, 18));
			return drawable;
		}
	};

	/**
	 * 自定义图片标签的处理，图片按 textView 的行高显示
	 */
	public class MyTagHandler implements Html.TagHandler {

		/**
		 * The TextView supplies the default image height and is refreshed when a URL image
		 * arrives.
		 */
		private TextView mTextView;

		public MyTagHandler(TextView textView) {
			mTextView = textView;
		}

		@Override
		public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
			// Closing tags and all other tags are skipped, and the tag names are matched
			// case-insensitively.
			if (!opening || !("chatcommon_img".equalsIgnoreCase(tag) || "gif_img".equalsIgnoreCase(tag)
					|| "rimg".equalsIgnoreCase(tag))) {
				return;
			}
			String src = getAttribute(xmlReader, "src");
			if (TextUtils.isEmpty(src)) {
				return;
			}
			// For example, src "123##2" becomes "123", and the part after ## is dropped.
			if ("gif_img".equalsIgnoreCase(tag) && src.contains("##")) {
				src = src.substring(0, src.indexOf("##"));
			}
			int width = 0;
			// By default the height is the line height and the width is 0, which means the width
			// follows the image's aspect ratio.
			int height = mTextView.getLineHeight();
			try {
				String w = getAttribute(xmlReader, "width");
				String h = getAttribute(xmlReader, "height");
				// Both attributes must be present. If parsing fails partway, for instance only
				// height is not a number, the parsed width is kept with the line height.
				if (!TextUtils.isEmpty(w) && !TextUtils.isEmpty(h)) {
					width = DipUtils.dip2px(mContext, Float.parseFloat(w));
					height = DipUtils.dip2px(mContext, Float.parseFloat(h));
				}
			} catch (NumberFormatException e) {
			}

			// A non-numeric src goes to the URL loader.
			Drawable drawable = getResDrawable(src);
			if (drawable == null) {
				drawable = loadUrlDrawable(src, width, height, mTextView);
			}
			setSize(drawable, width, height);

			// 占位的"1"换成图片，没有占位字符时补一个
			int end = output.length();
			// For example, output "hi1" keeps its length of 3 and the image covers the '1'. Output
			// "hi" gets U+FFFC appended, and the image covers that character.
			if (end == 0 || output.charAt(end - 1) != '1') {
				output.append('\uFFFC');
				end = output.length();
			}
			output.setSpan(new ImageSpan(drawable), end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * textView 显示 html，其中的 &lt;a href='x'&gt; 点击时回调 callback(true, x, null)
	 */
	public void setTextURLSpanReturn(TextView textView, String html, final UyiCommonCallBack callback) {
		// The builder is a mutable copy of the parsed text, so spans can be swapped on it.
		SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(html));
		for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
			replaceSpan(builder, span, new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (callback != null) {
						// Each ClickableSpan captures its own URLSpan, so a click reports that
						// link's href.
						callback.commonCallback(true, span.getURL(), null);
					}
				}
			});
		}
		textView.setText(builder);
		// LinkMovementMethod is needed for taps to reach ClickableSpan.onClick.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 军团动态的内容（html）。其中的链接写作 &lt;a href='类型:id'&gt;，类型 1 为用户、2 为军团，
	 * 点击时回调 listener.callBack(类型, id)。
	 */
	public static SpannableStringBuilder agDynamicContentParse(String data,
			final AGChattingListAdapter.AgDynamicClickListener listener) {
		SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(data == null ? "" : data));
		for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
			String url = span.getURL();
			// For example, href "1:500" gives type "1" and id "500". A null href, a missing colon
			// or a leading colon removes the link and leaves plain text.
			int index = url == null ? -1 : url.indexOf(':');
			if (index <= 0) {
				builder.removeSpan(span);
				continue;
			}
			final String type = url.substring(0, index);
			final String id = url.substring(index + 1);
			replaceSpan(builder, span, new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (listener != null) {
						listener.callBack(type, id);
					}
				}
			});
		}
		return builder;
	}

	/**
	 * The new span covers exactly the old span's start and end.
	 */
	private static void replaceSpan(SpannableStringBuilder builder, Object oldSpan, Object newSpan) {
		int start = builder.getSpanStart(oldSpan);
		int end = builder.getSpanEnd(oldSpan);
		builder.removeSpan(oldSpan);
		builder.setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/** src 是资源 id 时的图片，否则为 null */
	private Drawable getResDrawable(String src) {
		// Only all-digit strings are tried. An int overflow such as "99999999999", or an id with
		// no resource, ends in the catch and returns null.
		if (src == null || !src.matches("\\d+")) {
			return null;
		}
		try {
			return mContext.getResources().getDrawable(Integer.parseInt(src));
		} catch (Exception e) {
			return null;
		}
	}

	/** 网址的图片：先是空白，取到后换上图片并刷新 textView */
	private Drawable loadUrlDrawable(String url, final int width, final int height, final TextView textView) {
		final UrlDrawable urlDrawable = new UrlDrawable();
		// Only strings starting with "http" are fetched; anything else stays a blank placeholder.
		if (url.startsWith("http")) {
			ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// A failed load leaves the placeholder blank.
					if (loadedImage == null) {
						return;
					}
					Drawable drawable = new BitmapDrawable(mContext.getResources(), loadedImage);
					setSize(drawable, width, height);
					urlDrawable.mDrawable = drawable;
					// The placeholder takes the loaded image's bounds, so the ImageSpan reserves
					// the right space.
					urlDrawable.setBounds(drawable.getBounds());
					// Setting the same text again makes the TextView lay out and draw with the new
					// bounds.
					textView.setText(textView.getText());
				}
			});
		}
		return urlDrawable;
	}

	/** 宽为 0 时按图片比例由高算出 */
	private static void setSize(Drawable drawable, int width, int height) {
		// A positive width fixes both dimensions; otherwise only the height is fixed and the width
		// is derived.
		if (width > 0) {
			drawable.setBounds(0, 0, width, height);
		} else {
			setHeight(drawable, height);
		}
	}

	private static void setHeight(Drawable drawable, int height) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// For example, a 40x20 image at height 36 gets width 40*36/20 = 72. Without an intrinsic
		// size, the image becomes a height-by-height square.
		int width = (w > 0 && h > 0) ? w * height / h : height;
		drawable.setBounds(0, 0, width, height);
	}

	/**
	 * 标签的属性。Html 不把自定义标签的属性交给 TagHandler，这里从解析器（tagsoup）当前的元素读取。
	 */
	private static String getAttribute(XMLReader xmlReader, String name) {
		try {
			// Any reflection failure, such as a missing field, returns null, and callers treat
			// that as an absent attribute.
			Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
			elementField.setAccessible(true);
			Object element = elementField.get(xmlReader);
			Field attsField = element.getClass().getDeclaredField("theAtts");
			attsField.setAccessible(true);
			Attributes atts = (Attributes) attsField.get(element);
			return atts.getValue(name);
		} catch (Exception e) {
			return null;
		}
	}

	/** 图片还没取到时的空白，取到后画 mDrawable */
	private static class UrlDrawable extends Drawable {

		/**
		 * This is set once the URL image loads; until then draw paints nothing.
		 */
		private Drawable mDrawable;

		@Override
		public void draw(Canvas canvas) {
			if (mDrawable != null) {
				mDrawable.draw(canvas);
			}
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
		}

		@Override
		public int getOpacity() {
			// It reports translucent because the placeholder may draw nothing at all.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
