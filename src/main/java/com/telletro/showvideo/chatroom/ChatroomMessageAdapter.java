/*
 * Renders chat messages with one TextView per row, turning each message's HTML into a spanned
 * string. Custom icon tags are rewritten into standard img tags before parsing, and images come
 * from loadDrawable. Each link span is replaced by a clickable span that passes the link to the
 * callback. Network images that are not cached yet draw as transparent placeholders and call
 * notifyDataSetChanged once loaded, so the row's text is rebuilt.
 */
package com.telletro.showvideo.chatroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.pic.UyiImageLoader;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

/**
 * 房间聊天消息列表：每条消息是 HTML（字体颜色、昵称链接、&lt;img&gt; 表情），
 * 以及 1&lt;chatcommon_img src='图片'/&gt; 这样的等级、勋章图标（src 为图片资源 id 或网络地址）。
 * 点昵称链接把链接内容交给回调。type 为 "1"（横屏）时文字为白色。
 */
public class ChatroomMessageAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<PublicMessageEntity> mMessageList;
	private CollectURLNameCallBack mCallBack;
	private String mType;
	private int mImageSize;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory().build();

	public ChatroomMessageAdapter(Context context, ArrayList<PublicMessageEntity> messageList,
			CollectURLNameCallBack callBack, String type) {
		mContext = context;
		mMessageList = messageList;
		mCallBack = callBack;
		mType = type;
		mImageSize = DipUtils.dip2px(context, 18);
	}

	@Override
	public int getCount() {
		return mMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row view is the TextView itself; text size, padding, link handling and colour are
		// set only when a new one is created.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			int padding = DipUtils.dip2px(mContext, 4);
			textView.setPadding(padding, padding, padding, padding);
			// LinkMovementMethod is needed for the clickable spans to receive taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			if ("1".equals(mType)) {
				textView.setTextColor(Color.WHITE);
			}
		}
		textView.setText(getShowText(mMessageList.get(position).message));
		return textView;
	}

	/**
	 * 消息 HTML 转成显示的文字：图标换成图片，昵称链接点了回调
	 */
	private CharSequence getShowText(String message) {
		if (message == null) {
			return "";
		}
		// The first rewrite turns 1<chatcommon_img src='x'/> into <img src='x'/>; the second turns
		// 1<pretty_code_bg src='x' value='v' .../> into that image followed by the text v.
		String html = message
				.replaceAll("1<chatcommon_img src='([^']*)'\\s*/>", "<img src='$1'/>")
				.replaceAll("1<pretty_code_bg src='([^']*)'\\s*value='([^']*)'[^>]*/>", "<img src='$1'/>$2");
		Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				return loadDrawable(source);
			}
		}, null);
		SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
		// Each URLSpan is replaced by a ClickableSpan over the same range, so a tap goes to the
		// callback instead of opening the link, and the underline is dropped.
		for (URLSpan urlSpan : builder.getSpans(0, builder.length(), URLSpan.class)) {
			final String url = urlSpan.getURL();
			int start = builder.getSpanStart(urlSpan);
			int end = builder.getSpanEnd(urlSpan);
			builder.removeSpan(urlSpan);
			builder.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (mCallBack != null) {
						mCallBack.clickableSpan(url);
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setUnderlineText(false);
				}
			}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	private Drawable loadDrawable(final String source) {
		Drawable drawable = null;
		// Sources made only of digits are treated as drawable resource ids; an id that fails to
		// load leaves the drawable null.
		if (source != null && source.matches("\\d+")) {
			try {
				drawable = mContext.getResources().getDrawable(Integer.parseInt(source));
			} catch (Exception e) {
				drawable = null;
			}
		} else if (source != null && source.startsWith("http")) {
			UyiImageLoader imageLoader = UyiImageLoader.getInstance();
			Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(source);
			if (bitmap != null) {
				drawable = new BitmapDrawable(mContext.getResources(), bitmap);
			} else {
				// On a cache miss the load starts in the background and this call returns the
				// placeholder; when loading completes, the list is refreshed so the text is
				// rebuilt and the lookup runs again.
				imageLoader.loadImage(source, mOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						notifyDataSetChanged();
					}
				});
			}
		}
		// A missing image keeps its space as a transparent square of mImageSize, so the line
		// height stays the same.
		if (drawable == null) {
			drawable = new ColorDrawable(Color.TRANSPARENT);
			drawable.setBounds(0, 0, mImageSize, mImageSize);
			return drawable;
		}
		// Images are scaled to the mImageSize height and keep their aspect ratio: a 40x20 image
		// with mImageSize 36 becomes 72 wide.
		int width = drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
				? drawable.getIntrinsicWidth() * mImageSize / drawable.getIntrinsicHeight() : mImageSize;
		drawable.setBounds(0, 0, width, mImageSize);
		return drawable;
	}
}
