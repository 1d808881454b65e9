package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's ITiledTextureRegion (stubs/, not the real engine): equal tiles of one
 * image; the size is a tile's.
 */
public interface ITiledTextureRegion extends ITextureRegion {
	public int getTileCount();

	public ITextureRegion getTextureRegion(int pTileIndex);
}
