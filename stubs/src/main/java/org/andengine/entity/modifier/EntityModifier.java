package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's base modifier (stubs/, not the real engine): onModifierFinished is
 * called once, when the modifier ends.
 */
public abstract class EntityModifier implements IEntityModifier {
	protected boolean mFinished;

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mFinished = false;
	}

	protected void finish(final IEntity pItem) {
		this.mFinished = true;
		this.onModifierFinished(pItem);
	}

	protected void onModifierFinished(final IEntity pItem) {
	}
}
