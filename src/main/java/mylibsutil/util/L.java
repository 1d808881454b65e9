/*
 * Thin wrapper over Log.e; the one-argument form tags every message "L".
 */
package mylibsutil.util;

import android.util.Log;

/**
 * Short error-level logging.
 */
public class L {
	static final String TAG = "L";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
