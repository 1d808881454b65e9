package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings in the default shared preferences. init must run before the getters and setters.
 */
public class SharePrefUtils {
	static SharedPreferences mSharedPreferences;

	public static void init(Context mContext) {
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return mSharedPreferences.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}
}
