package org.andengine.opengl.texture.region;

import android.content.res.AssetManager;

/**
 * Stand-in for AndEngine's ITextureRegion (stubs/, not the real engine). A region remembers the
 * asset it was cut from and where to open it, so the display stand-in can draw it.
 */
public interface ITextureRegion {
	public float getWidth();

	public float getHeight();

	public float getTextureX();

	public float getTextureY();

	public String getAssetPath();

	public AssetManager getAssetManager();

	public ITextureRegion deepCopy();
}
