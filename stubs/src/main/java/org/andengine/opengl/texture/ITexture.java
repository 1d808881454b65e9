package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's ITexture (stubs/, not the real engine): there is no GPU to load to, so
 * load and unload change nothing.
 */
public interface ITexture {
	public void load();

	public void unload();
}
