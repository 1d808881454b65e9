package org.andengine.util;

import android.content.Context;

/**
 * Stand-in for AndEngine's FileUtils (stubs/, not the real engine).
 */
public class FileUtils {
	/** A path in the app's own folder on external storage. */
	public static String getAbsolutePathOnExternalStorage(final Context pContext, final String pFilePath) {
		return pContext.getExternalFilesDir(null).getAbsolutePath() + "/" + pFilePath;
	}
}
