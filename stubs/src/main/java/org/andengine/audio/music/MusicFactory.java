package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for AndEngine's MusicFactory (stubs/, not the real engine): the asset must open, or an
 * IOException is thrown as in the engine.
 */
public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		final String assetPath = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(assetPath).close();
		return new Music(assetPath);
	}
}
