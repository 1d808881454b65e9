package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's DelayModifier (stubs/, not the real engine): changes nothing and ends
 * after its duration.
 */
public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration);
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
	}

	@Override
	public DelayModifier deepCopy() {
		return new DelayModifier(this.mDuration);
	}
}
