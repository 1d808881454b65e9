/*
 * The body is empty here, so nothing is restored; the engine's reset brings back visibility,
 * rotation, scale, skew and colour and resets the entity's modifiers and children.
 */
package org.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's Entity (stubs/, not the real engine). Children, modifiers and update
 * handlers live in copy-on-write lists, so callbacks during a frame and the thread that builds the
 * menu may change them while a frame walks them. Each update runs the modifiers (finished ones are
 * dropped), then the update handlers, then the children. Alpha is the entity's own: it does not
 * pass to the children, as in the engine.
 */
public class Entity implements IEntity {
	protected float mX, mY;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mRotation, mSkewX;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected boolean mVisible = true;
	protected IEntity mParent;
	protected Object mUserData;

	protected final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	protected final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
	protected final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	/**
	 * The update always runs here, whereas the engine skips an entity that is set to ignore
	 * updates.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			// skip a handler that an earlier one unregistered during this frame
			if (this.mUpdateHandlers.contains(updateHandler)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
		}
		for (final IEntity child : this.mChildren) {
			if (child.getParent() == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
	}

	/** Centre that scale and rotation turn about; shapes use their middle. */
	public float getScaleCenterX() {
		// This is fixed at 0 with no setter, unlike the engine, where setScaleCenter can move the
		// centre.
		return 0;
	}

	public float getScaleCenterY() {
		return 0;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// Only translation and scale are undone here, whereas the engine's conversion also undoes
		// rotation and skew, so a rotated or skewed entity maps points differently.
		final float[] point = (this.mParent == null) ? new float[] { pX, pY }
				: this.mParent.convertSceneToLocalCoordinates(pX, pY);
		final float centerX = this.getScaleCenterX();
		final float centerY = this.getScaleCenterY();
		point[0] = centerX + (point[0] - this.mX - centerX) / this.mScaleX;
		point[1] = centerY + (point[1] - this.mY - centerY) / this.mScaleY;
		return point;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public float getSkewX() {
		return this.mSkewX;
	}

	@Override
	public void setSkewX(final float pSkewX) {
		this.mSkewX = pSkewX;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setColor(final Color pColor) {
		this.mRed = pColor.getRed();
		this.mGreen = pColor.getGreen();
		this.mBlue = pColor.getBlue();
		this.mAlpha = pColor.getAlpha();
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent: '"
					+ pEntity.getParent().getClass().getSimpleName() + "'. New parent: '"
					+ this.getClass().getSimpleName() + "'!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if (removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	@Override
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public int getEntityModifierCount() {
		return this.mEntityModifiers.size();
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}
}
