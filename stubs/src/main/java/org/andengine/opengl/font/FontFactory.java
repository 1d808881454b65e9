package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's FontFactory (stubs/, not the real engine): fonts come from a typeface
 * asset; a missing asset fails, as in the engine.
 */
public class FontFactory {
	private static String sAssetBasePath = "";

	/**
	 * Any path is stored as given; the engine rejects one that is neither empty nor ending in '/'.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture,
			final AssetManager pAssetManager, final String pAssetPath, final float pSize,
			final boolean pAntiAlias, final int pColor) {
		return new Font(Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath), pSize,
				pAntiAlias, pColor, 0, 0);
	}

	public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture,
			final AssetManager pAssetManager, final String pAssetPath, final float pSize,
			final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		return new Font(Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath), pSize,
				pAntiAlias, pColor, pStrokeWidth, pStrokeColor);
	}
}
