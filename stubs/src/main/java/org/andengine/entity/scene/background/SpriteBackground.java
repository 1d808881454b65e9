package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/**
 * Stand-in for AndEngine's SpriteBackground (stubs/, not the real engine): a sprite drawn behind
 * the scene.
 */
public class SpriteBackground {
	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		this.mSprite = pSprite;
	}

	public Sprite getSprite() {
		return this.mSprite;
	}
}
