package org.andengine.extension.tmx;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's TMXTiledMap (stubs/, not the real engine): the layers of a map and the
 * properties of its tileset tiles by global tile id.
 */
public class TMXTiledMap {
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	private final SparseArray<TMXProperties<TMXTileProperty>> mTMXTileProperties = new SparseArray<TMXProperties<TMXTileProperty>>();

	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}

	public TMXProperties<TMXTileProperty> getTMXTileProperties(final int pGlobalTileID) {
		return this.mTMXTileProperties.get(pGlobalTileID);
	}

	void addTMXTileProperties(final int pGlobalTileID, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
		this.mTMXTileProperties.put(pGlobalTileID, pTMXTileProperties);
	}
}
