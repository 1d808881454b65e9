package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions (stubs/, not the real engine): the filtering is not
 * used.
 */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
