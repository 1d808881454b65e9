package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Play Services ads AdSize (stubs/, not the ads SDK): a size in dp; a smart
 * banner takes the full width and 50 dp, as on a phone.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	private final int mWidth, mHeight;

	private AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	/** The width in pixels on this screen; a smart banner takes all that is available. */
	int getWidthInPixels(Context context, int available) {
		return mWidth < 0 ? available : Math.round(mWidth * context.getResources().getDisplayMetrics().density);
	}

	int getHeightInPixels(Context context) {
		return Math.round((mHeight < 0 ? 50 : mHeight) * context.getResources().getDisplayMetrics().density);
	}
}
