/*
 * Callback contract for touch events on an AnimatedSprite button; each of the five handlers
 * receives the button and returns an AnimatedSprite.
 */
package com.privoza.myinterface;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
	public abstract AnimatedSprite onClick(AnimatedSprite button);
	public abstract AnimatedSprite onDown(AnimatedSprite button);
	public abstract AnimatedSprite onMove(AnimatedSprite button);
	public abstract AnimatedSprite onMoveOut(AnimatedSprite button);
	public abstract AnimatedSprite onUp(AnimatedSprite button);
}
