package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's ScreenOrientation (stubs/, not the real engine).
 */
public enum ScreenOrientation {
	LANDSCAPE_FIXED, PORTRAIT_FIXED
}
