package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager (stubs/, not the real engine): there is no GPU to
 * manage textures on.
 */
public class TextureManager {
}
