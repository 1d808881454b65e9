package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Play Services analytics' GoogleAnalytics (stubs/, not the analytics SDK): makes
 * trackers that log their hits instead of sending them.
 */
public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	/** The tracker configured by an XML resource; the stand-in reads nothing from it. */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
