/*
 * Emoji image span for chat text. getSize sizes the drawable and, for ALIGN_FONTCENTER, widens the
 * line's font metrics so a tall image fits. draw then paints the image centred on the text's
 * vertical middle. The drawable is fetched once and cached, so draw uses the bounds set in
 * getSize. getSize must therefore run before draw.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 聊天里的表情图片：ALIGN_FONTCENTER 时图片与文字竖直居中；
 * 用资源 id 建的图片按文字高度缩放，用 Drawable 建的保持它已设好的大小。
 */
public class ChatImageSpan extends ImageSpan {

	/** 与文字竖直居中 */
	public static final int ALIGN_FONTCENTER = 2;

	// 按文字高度缩放
	private final boolean mFitFont;
	/**
	 * Cached so that getSize and draw work on the same drawable object and its bounds.
	 */
	private Drawable mDrawable;

	public ChatImageSpan(Context context, int resourceId, int verticalAlignment) {
		super(context, resourceId, verticalAlignment);
		mFitFont = true;
	}

	/**
	 * drawable 需已 setBounds
	 */
	public ChatImageSpan(Drawable drawable, int verticalAlignment) {
		super(drawable, verticalAlignment);
		mFitFont = false;
	}

	@Override
	public Drawable getDrawable() {
		if (mDrawable == null) {
			mDrawable = super.getDrawable();
		}
		return mDrawable;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return 0;
		}
		Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
		if (mFitFont) {
			int height = fontFm.descent - fontFm.ascent;
			int intrinsicW = drawable.getIntrinsicWidth();
			int intrinsicH = drawable.getIntrinsicHeight();
			// Width keeps the image's aspect ratio at text height: a 60x40 image at height 30 gets
			// width 45. With no intrinsic size it becomes a height-by-height square.
			int width = intrinsicW > 0 && intrinsicH > 0 ? intrinsicW * height / intrinsicH : height;
			drawable.setBounds(0, 0, width, height);
		}
		// Other alignments use ImageSpan's own sizing, but still with the font-scaled bounds set
		// just above.
		if (getVerticalAlignment() != ALIGN_FONTCENTER) {
			return super.getSize(paint, text, start, end, fm);
		}
		Rect rect = drawable.getBounds();
		if (fm != null) {
			// 图片比文字高时把行撑高，上下各一半
			int top = fontFm.ascent + (fontFm.descent - fontFm.ascent) / 2 - rect.height() / 2;
			int bottom = top + rect.height();
			// Example: ascent -28, descent 8 and a 40-pixel image give top -30 and bottom 10, so
			// the line grows to ascent -30 and descent 10. An image shorter than the text leaves
			// the text's metrics unchanged.
			fm.ascent = Math.min(fontFm.ascent, top);
			fm.descent = Math.max(fontFm.descent, bottom);
			fm.top = Math.min(fontFm.top, fm.ascent);
			fm.bottom = Math.max(fontFm.bottom, fm.descent);
		}
		// The advance width is the right edge of the bounds, which start at 0 both when set above
		// and under the Drawable constructor's precondition.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
			int bottom, Paint paint) {
		if (getVerticalAlignment() != ALIGN_FONTCENTER) {
			super.draw(canvas, text, start, end, x, top, y, bottom, paint);
			return;
		}
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
		// y 是基线，图片中心对准文字中心
		int center = y + fontFm.ascent + (fontFm.descent - fontFm.ascent) / 2;
		canvas.save();
		// Shifts the image so its middle sits on center. save and restore keep this translate from
		// affecting later drawing.
		canvas.translate(x, center - drawable.getBounds().height() / 2);
		drawable.draw(canvas);
		canvas.restore();
	}
}
