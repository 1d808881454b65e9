package com.google.android.gms.ads;

/**
 * Stand-in for the Play Services ads AdListener (stubs/, not the ads SDK): ad events, all empty by
 * default.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
