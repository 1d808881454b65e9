package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the Play Services ads AdView (stubs/, not the ads SDK): a plain view that takes the
 * banner's place in a layout at its AdSize; loading works as AdLoader says. A loaded ad shows
 * as a grey box with the word "Ad".
 */
public class AdView extends View {
	private AdSize mAdSize;
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		AdLoader.load(getContext(), "banner " + mAdUnitId, mAdListener, new AdLoader.Result() {
			@Override
			public void onLoaded() {
				mLoaded = true;
				invalidate();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mAdSize == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(mAdSize.getWidthInPixels(getContext(), MeasureSpec.getSize(widthMeasureSpec)),
				mAdSize.getHeightInPixels(getContext()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mLoaded) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.LTGRAY);
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(getHeight() / 2f);
			canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.7f, paint);
		}
	}
}
