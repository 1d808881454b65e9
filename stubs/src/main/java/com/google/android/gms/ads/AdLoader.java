package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Part of the Play Services ads stand-in (stubs/, not the ads SDK): no ad server is asked. A load
 * succeeds when the device reports a network connection and fails with a network error otherwise;
 * either way the listener hears of it later on the main thread, as from the real SDK.
 */
class AdLoader {
	static final String TAG = "Ads";

	interface Result {
		void onLoaded();
	}

	static void load(Context context, final String what, final AdListener listener, final Result result) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		final boolean online = info != null && info.isConnected();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, what + (online ? " loaded" : " failed to load: no network"));
				if (online && result != null) {
					result.onLoaded();
				}
				if (listener != null) {
					if (online) {
						listener.onAdLoaded();
					} else {
						listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
					}
				}
			}
		});
	}
}
