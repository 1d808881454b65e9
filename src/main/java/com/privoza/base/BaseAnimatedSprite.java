/*
 * Turns an animated sprite into a touch button that reports down, up, move, move-out and click
 * events to an IButtonAnimatedSprite listener. onAreaTouched tracks each press with the isUp and
 * isDown flags and, when scaling is on, grows the sprite to 1.2 and shrinks it back. Clicks are
 * deferred through chained entity modifiers, so a touch release reaches onUp before onClick.
 */
package com.privoza.base;

import base.libs.myinterface.IClose;

import com.privoza.blockpuzzle.Config;
import com.privoza.myinterface.IButtonAnimatedSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseAnimatedSprite extends AnimatedSprite {

	IButtonAnimatedSprite mIButtonAnimatedSprite;

	/**
	 * Cleared by a drag-out and set again on the next press; with isDown it decides whether a
	 * release counts as a click.
	 */
	boolean isUp = true;
	boolean isDown = false;
	boolean isMoveOut = true;
	/**
	 * False with the four-argument constructor, so only sprites built with isScale true grow and
	 * shrink.
	 */
	boolean isScale;

	public BaseAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public BaseAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, boolean isScale) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.isScale = isScale;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The touch is ignored and not consumed while Config.isTouch is off or the sprite is
		// hidden.
		if (Config.isTouch && isVisible()) {
			if (pSceneTouchEvent.isActionDown()) {

				if (isScale) {
					animation(1f, 1.2f, null);
				}
				isUp = true;
				isDown = true;
				if (mIButtonAnimatedSprite != null) {
					mIButtonAnimatedSprite.onDown(this);
				}
			} else if (pSceneTouchEvent.isActionUp()) {
				if (isUp && isDown) {
					// With scaling, the click comes after a 0.05 s delay, a 0.05 s shrink and a
					// 0.1 s delay, about 0.2 s after release; without scaling, it comes after 0.05
					// s.
					DelayModifier mDelayModifier = new DelayModifier(0.05f) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							super.onModifierFinished(pItem);
							if (isScale) {
								animation(1.2f, 1f, new IClose() {

									@Override
									public void onClose() {
										DelayModifier mDelayModifier = new DelayModifier(
												0.1f) {
											@Override
											protected void onModifierFinished(
													IEntity pItem) {
												super.onModifierFinished(pItem);
												// Only the scaled path checks that the sprite is
												// fully opaque before reporting a click.
												if (mIButtonAnimatedSprite != null && getAlpha() == 1) {
													mIButtonAnimatedSprite.onClick(BaseAnimatedSprite.this);
												}
											}
										};
										registerEntityModifier(mDelayModifier);
									}
								});
							} else if (mIButtonAnimatedSprite != null) {
								mIButtonAnimatedSprite
										.onClick(BaseAnimatedSprite.this);
							}
						}
					};
					registerEntityModifier(mDelayModifier);
				}

				if (mIButtonAnimatedSprite != null) {
					mIButtonAnimatedSprite.onUp(this);
				}
				isDown = false;
			} else if (pSceneTouchEvent.isActionMove()) {
				// A touch within one pixel of the border, or beyond it, counts as leaving: on a
				// 100-wide sprite, x below 1 or above 99 cancels the press.
				if ((pTouchAreaLocalX < 1
						|| pTouchAreaLocalX > getWidth() - 1
						|| pTouchAreaLocalY < 1
						|| pTouchAreaLocalY > getHeight() - 1)
						&& isMoveOut) {

					if (mIButtonAnimatedSprite != null) {
						mIButtonAnimatedSprite.onMoveOut(this);
					}
					if (isUp && isScale) {
						animation(1.2f, 1f, null);
					}
					isUp = false;
					isDown = false;
					return false;
				} else {
					if (mIButtonAnimatedSprite != null) {
						mIButtonAnimatedSprite.onMove(this);
					}
				}
			} else if (pSceneTouchEvent.isActionOutside()) {

			}
			return true;
		}
		return false;
	}

	public IButtonAnimatedSprite getmIButtonAnimatedSprite() {
		return mIButtonAnimatedSprite;
	}

	public void setmIButtonAnimatedSprite(
			IButtonAnimatedSprite mIButtonAnimatedSprite) {
		this.mIButtonAnimatedSprite = mIButtonAnimatedSprite;
	}

	/**
	 * Runs a 0.05 s scale and calls mIClose, if given, when it ends, so callers can chain further
	 * steps.
	 */
	public void animation(float start, float end, final IClose mIClose) {
		ScaleModifier mScaleModifier = new ScaleModifier(0.05f, start, end) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
			}
		};
		registerEntityModifier(mScaleModifier);
	}

	/**
	 * Plays grow, a 0.1 s hold and shrink, then calls onClick regardless of isScale or opacity, as
	 * if the button were tapped.
	 */
	public void autoClick() {
		animation(1f, 1.2f, null);
		DelayModifier mDelayModifier = new DelayModifier(0.1f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				animation(1.2f, 1f, new IClose() {

					@Override
					public void onClose() {
						if (mIButtonAnimatedSprite != null) {
							mIButtonAnimatedSprite.onClick(BaseAnimatedSprite.this);
						}
					}
				});
			}
		};
		registerEntityModifier(mDelayModifier);
	}

	public boolean isMoveOut() {
		return isMoveOut;
	}

	public void setMoveOut(boolean isMoveOut) {
		this.isMoveOut = isMoveOut;
	}

}
