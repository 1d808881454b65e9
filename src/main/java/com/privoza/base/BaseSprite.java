/*
 * Turns touches into onDown, onUp, onMove, onMoveOut and onClick calls on the IButtonSprite
 * listener, and ignores them unless Config.isTouch is set and the sprite is visible. With isScale
 * set, a press grows the sprite to 1.2. A valid release waits 0.05 s, shrinks the sprite back to
 * 1, waits 0.1 s more, and then clicks. Without scaling, the click comes after the first wait.
 */
package com.privoza.base;

import base.libs.myinterface.IClose;

import com.privoza.blockpuzzle.Config;
import com.privoza.myinterface.IButtonSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Button on a sprite, the twin of BaseAnimatedSprite: a down press scales it up, a release after
 * that down fires onClick, and dragging out of the sprite cancels the press.
 */
public class BaseSprite extends Sprite {

	/**
	 * May be null; every callback is guarded.
	 */
	IButtonSprite mIButtonSprite;

	/**
	 * Cleared by a move-out and set again on the next down; it blocks both the click and a second
	 * shrink.
	 */
	boolean isUp = true;
	/**
	 * True only between a down and the following up or move-out.
	 */
	boolean isDown = false;
	/**
	 * Nothing in this class changes it, so the move-out check always applies.
	 */
	boolean isMoveOut = true;
	boolean isScale;

	public BaseSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, boolean isScale) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.isScale = isScale;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (Config.isTouch && isVisible()) {
			if (pSceneTouchEvent.isActionDown()) {

				if (isScale) {
					// Scales from 1 to 1.2 over 0.05 s.
					animation(1f, 1.2f, null);
				}
				isUp = true;
				isDown = true;
				if (mIButtonSprite != null) {
					mIButtonSprite.onDown(this);
				}
			} else if (pSceneTouchEvent.isActionUp()) {
				// Only a release that follows a down with no move-out in between counts as a
				// click.
				if (isUp && isDown) {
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
												// A sprite faded below full alpha during the
												// wait does not fire the click.
												if (mIButtonSprite != null && getAlpha() == 1) {
													mIButtonSprite.onClick(BaseSprite.this);
												}
											}
										};
										registerEntityModifier(mDelayModifier);
									}
								});
							} else if (mIButtonSprite != null) {
								mIButtonSprite.onClick(BaseSprite.this);
							}
						}
					};
					registerEntityModifier(mDelayModifier);
				}

				if (mIButtonSprite != null) {
					// onUp fires on every release, clicked or not, before the delayed click.
					mIButtonSprite.onUp(this);
				}
				// Cleared after each up, so a second up without a new down does not click.
				isDown = false;
			} else if (pSceneTouchEvent.isActionMove()) {
				// A 1-unit border counts as outside.
				if ((pTouchAreaLocalX < 1
						|| pTouchAreaLocalX > getWidth() - 1
						|| pTouchAreaLocalY < 1
						|| pTouchAreaLocalY > getHeight() - 1)
						&& isMoveOut) {

					if (mIButtonSprite != null) {
						mIButtonSprite.onMoveOut(this);
					}
					if (isUp && isScale) {
						// Shrinks only once; later moves outside still call onMoveOut but skip the
						// animation.
						animation(1.2f, 1f, null);
					}
					isUp = false;
					isDown = false;
					// Returning false leaves this move unhandled by the sprite.
					return false;
				} else {
					if (mIButtonSprite != null) {
						mIButtonSprite.onMove(this);
					}
				}
			}
			return true;
		}
		return false;
	}

	public void setmIButtonSprite(IButtonSprite mIButtonSprite) {
		this.mIButtonSprite = mIButtonSprite;
	}

	/**
	 * Scales from start to end over 0.05 s, then calls mIClose when given; (1.2f, 1f, callback) is
	 * the release path.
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
}
