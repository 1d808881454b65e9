package org.andengine.opengl.texture.atlas.bitmap.source;

/**
 * Stand-in for AndEngine's IBitmapTextureAtlasSource (stubs/, not the real engine): only names the
 * source type of a texture atlas builder.
 */
public interface IBitmapTextureAtlasSource {
}
