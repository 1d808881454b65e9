package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (stubs/, not the real engine):
 * a region takes the size written in its asset's PNG header. A missing or unreadable asset and an
 * image larger than its atlas fail, as they do in the engine.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	/**
	 * Any path is stored as given; the engine rejects one that is neither empty nor ending in '/'.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final String assetPath = sAssetBasePath + pAssetPath;
		final int[] size = readPngSize(pContext, assetPath);
		if (pTextureX + size[0] > pBitmapTextureAtlas.getWidth()
				|| pTextureY + size[1] > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException("Supplied pTextureSource must not exceed bounds of Texture: "
					+ assetPath);
		}
		return new TextureRegion(pBitmapTextureAtlas, pContext.getAssets(), assetPath, pTextureX, pTextureY,
				size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(
			final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext,
			final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final String assetPath = sAssetBasePath + pAssetPath;
		final int[] size = readPngSize(pContext, assetPath);
		pBuildableBitmapTextureAtlas.addSource(size[0], size[1]);
		return new TiledTextureRegion(pBuildableBitmapTextureAtlas, pContext.getAssets(), assetPath,
				size[0], size[1], pTileColumns, pTileRows);
	}

	/** Width and height from the IHDR chunk, which follows the 8-byte signature. */
	private static int[] readPngSize(final Context pContext, final String pAssetPath) {
		final byte[] header = new byte[24];
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				int read = 0;
				while (read < header.length) {
					final int count = in.read(header, read, header.length - read);
					if (count < 0) {
						throw new IOException("Not a PNG image");
					}
					read += count;
				}
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: "
					+ pAssetPath, e);
		}
		// The PNG signature is not checked, so a non-PNG asset takes bytes 16 to 23 as its size,
		// where the engine measures any format BitmapFactory decodes.
		return new int[] { readInt(header, 16), readInt(header, 20) };
	}

	private static int readInt(final byte[] pBytes, final int pOffset) {
		return ((pBytes[pOffset] & 0xFF) << 24) | ((pBytes[pOffset + 1] & 0xFF) << 16)
				| ((pBytes[pOffset + 2] & 0xFF) << 8) | (pBytes[pOffset + 3] & 0xFF);
	}
}
