package com.google.android.gms.ads;

/**
 * Stand-in for the Play Services ads AdSize (stubs/, not the ads SDK).
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	private AdSize(int width, int height) {
	}
}
