package org.andengine.extension.tmx;

/**
 * Stand-in for AndEngine's TMXTile (stubs/, not the real engine): one cell of a layer, with its
 * global tile id (0 for an empty cell) and its position in pixels.
 */
public class TMXTile {
	private final int mGlobalTileID;
	private final int mTileX, mTileY;

	public TMXTile(final int pGlobalTileID, final int pTileX, final int pTileY) {
		this.mGlobalTileID = pGlobalTileID;
		this.mTileX = pTileX;
		this.mTileY = pTileY;
	}

	public int getTileX() {
		return this.mTileX;
	}

	public int getTileY() {
		return this.mTileY;
	}

	/** The properties of this tile's tileset tile, or null when it has none. */
	public TMXProperties<TMXTileProperty> getTMXTileProperties(final TMXTiledMap pTMXTiledMap) {
		return pTMXTiledMap.getTMXTileProperties(this.mGlobalTileID);
	}
}
