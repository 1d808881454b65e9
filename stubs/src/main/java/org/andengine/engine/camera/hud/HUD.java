package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine's HUD (stubs/, not the real engine): a scene over the camera's scene that
 * is updated, drawn and asked about touches after it.
 */
public class HUD extends Scene {
}
