/*
 * The same five touch callbacks as the animated variant, typed to a plain Sprite button.
 */
package com.privoza.myinterface;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
	public abstract Sprite onClick(Sprite button);
	public abstract Sprite onDown(Sprite button);
	public abstract Sprite onMove(Sprite button);
	public abstract Sprite onMoveOut(Sprite button);
	public abstract Sprite onUp(Sprite button);
}
