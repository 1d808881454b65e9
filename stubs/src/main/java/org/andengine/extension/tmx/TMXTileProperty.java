package org.andengine.extension.tmx;

/**
 * Stand-in for AndEngine's TMXTileProperty (stubs/, not the real engine): a property of a tileset
 * tile.
 */
public class TMXTileProperty extends TMXProperty {
	public TMXTileProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
