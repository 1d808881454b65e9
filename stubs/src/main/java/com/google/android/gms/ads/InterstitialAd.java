package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Play Services ads InterstitialAd (stubs/, not the ads SDK): loading works as
 * AdLoader says; show() on a loaded ad reports it opened, then closed, and leaves it unloaded.
 */
public class InterstitialAd {
	private final Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void loadAd(AdRequest adRequest) {
		AdLoader.load(mContext, "interstitial " + mAdUnitId, mAdListener, new AdLoader.Result() {
			@Override
			public void onLoaded() {
				mLoaded = true;
			}
		});
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		Log.i(AdLoader.TAG, "interstitial " + mAdUnitId + " shown");
		if (mAdListener != null) {
			mAdListener.onAdOpened();
			mAdListener.onAdClosed();
		}
	}
}
