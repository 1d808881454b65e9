package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/**
 * Stand-in for AndEngine's Camera (stubs/, not the real engine): the visible part of the scene and
 * the HUD shown over it.
 */
public class Camera {
	private final float mWidth, mHeight;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}
}
