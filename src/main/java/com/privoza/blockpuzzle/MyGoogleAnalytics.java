package com.privoza.blockpuzzle;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * One Tracker shared across the process. Every method locks on the class.
 */
public class MyGoogleAnalytics {
	private static Tracker mTracker;
	static final String GA_CATEGORY = "ACTION";

    /**
     * Gets the default {@link Tracker} for this context, creating one if
     * necessary.
     */
    synchronized public static Tracker getDefaultTracker(Activity mContext) {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }
    
    /**
     * Creates the Tracker if no screen has yet, as after a restart straight into a game. Every
     * screen reports the package name as its screen name.
     */
    synchronized public static void sendTracker(Activity mActivity) {
    	getDefaultTracker(mActivity);
    	mTracker.setScreenName(mActivity.getPackageName());
    	mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    
    synchronized public static void sendAction(String mCategory, String mAction) {
    	mTracker.send(new HitBuilders.EventBuilder().setCategory(mCategory).setAction(mAction).build());
    }
    
    /**
     * Same as the two-argument form, with the category fixed to GA_CATEGORY.
     */
    synchronized public static void sendAction(String mAction) {
    	mTracker.send(new HitBuilders.EventBuilder().setCategory(GA_CATEGORY).setAction(mAction).build());
    }
}
