package org.andengine.extension.tmx;

/**
 * Stand-in for AndEngine's TMXLayer (stubs/, not the real engine): a grid of tiles, one for every
 * cell.
 */
public class TMXLayer {
	private final TMXTile[][] mTMXTiles;

	public TMXLayer(final TMXTile[][] pTMXTiles) {
		this.mTMXTiles = pTMXTiles;
	}

	public TMXTile getTMXTile(final int pTileColumn, final int pTileRow) {
		return this.mTMXTiles[pTileRow][pTileColumn];
	}
}
