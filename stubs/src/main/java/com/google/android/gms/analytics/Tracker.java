package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Services analytics' Tracker (stubs/, not the analytics SDK): each hit is
 * written to the log (tag "Analytics") with the screen name set last.
 */
public class Tracker {
	static final String SCREEN_NAME = "&cd";

	private String mScreenName;

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		if (mScreenName != null) {
			hit.put(SCREEN_NAME, mScreenName);
		}
		Log.i("Analytics", "hit " + hit);
	}
}
