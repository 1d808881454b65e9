package org.andengine.opengl.texture.region;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's TiledTextureRegion (stubs/, not the real engine): an image cut into
 * pTileColumns x pTileRows tiles, numbered row by row.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(final ITexture pTexture, final AssetManager pAssetManager,
			final String pAssetPath, final float pWidth, final float pHeight, final int pTileColumns,
			final int pTileRows) {
		this.mTextureRegions = new ITextureRegion[pTileColumns * pTileRows];
		final float tileWidth = pWidth / pTileColumns;
		final float tileHeight = pHeight / pTileRows;
		for (int i = 0; i < this.mTextureRegions.length; i++) {
			this.mTextureRegions[i] = new TextureRegion(pTexture, pAssetManager, pAssetPath,
					(i % pTileColumns) * tileWidth, (i / pTileColumns) * tileHeight, tileWidth, tileHeight);
		}
	}

	private TiledTextureRegion(final ITextureRegion[] pTextureRegions) {
		this.mTextureRegions = pTextureRegions;
	}

	@Override
	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	@Override
	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex];
	}

	@Override
	public float getWidth() {
		// Always tile 0 here; the engine's tiled region answers for its current tile index.
		return this.mTextureRegions[0].getWidth();
	}

	@Override
	public float getHeight() {
		return this.mTextureRegions[0].getHeight();
	}

	@Override
	public float getTextureX() {
		return this.mTextureRegions[0].getTextureX();
	}

	@Override
	public float getTextureY() {
		return this.mTextureRegions[0].getTextureY();
	}

	@Override
	public String getAssetPath() {
		return this.mTextureRegions[0].getAssetPath();
	}

	@Override
	public AssetManager getAssetManager() {
		return this.mTextureRegions[0].getAssetManager();
	}

	@Override
	public TiledTextureRegion deepCopy() {
		// Only the array is copied, so the copy shares the same tile regions; the engine
		// deep-copies each tile.
		return new TiledTextureRegion(this.mTextureRegions.clone());
	}
}
