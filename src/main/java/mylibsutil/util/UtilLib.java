package mylibsutil.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;

public class UtilLib {
	static Random mRandom = new Random();

	/**
	 * Runs onDoBackGround on a background thread, then onCompleted on the UI thread. Must be called
	 * on the UI thread.
	 */
	public static void doBackGround(final IDoBackGround mIDoBackGround) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				mIDoBackGround.onDoBackGround(isCancelled());
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				mIDoBackGround.onCompleted();
			}
		}.execute();
	}

	/**
	 * Posts the work to the main thread.
	 */
	public static void handlerDoWork(final IHandler mIHandler) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mIHandler.doWork();
			}
		});
	}

	/**
	 * Posts the work to the main thread, to run after timeDelay milliseconds.
	 */
	public static void handlerDelay(final IHandler mIHandler, int timeDelay) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				mIHandler.doWork();
			}
		}, timeDelay);
	}

	public static boolean haveNetworkConnection(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
		return mNetworkInfo != null && mNetworkInfo.isConnected();
	}

	/**
	 * A random number from min to max, both included: (0, 1) is a coin toss.
	 */
	public static int getRandomIndex(int min, int max) {
		return min + mRandom.nextInt(max - min + 1);
	}

	/**
	 * Opens the developer's list of apps in the store app, or on the store's web site when no store
	 * app is installed.
	 */
	public static void nextMyListAppOnGooglePlay(Activity mActivity, String developer) {
		openStore(mActivity, "market://search?q=pub:" + developer,
				"https://play.google.com/store/search?q=pub:" + developer);
	}

	/**
	 * Opens the app's page in the store app, or on the store's web site.
	 */
	public static void showDetailApp(Activity mActivity, String packageName) {
		openStore(mActivity, "market://details?id=" + packageName,
				"https://play.google.com/store/apps/details?id=" + packageName);
	}

	static void openStore(Activity mActivity, String marketLink, String webLink) {
		try {
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)));
		} catch (ActivityNotFoundException e) {
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
		}
	}
}
