package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for AndEngine's SoundFactory (stubs/, not the real engine): the asset must open, or an
 * IOException is thrown as in the engine.
 */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		final String assetPath = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(assetPath).close();
		return new Sound(assetPath);
	}
}
