package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Stand-in for AndEngine's Font (stubs/, not the real engine): text is measured (and drawn by the
 * display stand-in) with an Android Paint of the font's typeface, size and colour.
 */
public class Font {
	private final Paint mPaint;
	private final Paint mStrokePaint;

	Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor,
			final float pStrokeWidth, final int pStrokeColor) {
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		if (pStrokeWidth > 0) {
			this.mStrokePaint = new Paint(this.mPaint);
			this.mStrokePaint.setStyle(Paint.Style.STROKE);
			this.mStrokePaint.setStrokeWidth(pStrokeWidth);
			this.mStrokePaint.setColor(pStrokeColor);
		} else {
			this.mStrokePaint = null;
		}
	}

	public void load() {
	}

	public Paint getPaint() {
		return this.mPaint;
	}

	/** The outline paint of a stroke font, else null. */
	public Paint getStrokePaint() {
		return this.mStrokePaint;
	}

	public float getLineHeight() {
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		return (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
	}

	public float measureText(final CharSequence pText) {
		return this.mPaint.measureText(pText, 0, pText.length());
	}
}
