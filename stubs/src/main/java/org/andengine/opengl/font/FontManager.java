package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's FontManager (stubs/, not the real engine): there are no glyph textures
 * to manage.
 */
public class FontManager {
}
