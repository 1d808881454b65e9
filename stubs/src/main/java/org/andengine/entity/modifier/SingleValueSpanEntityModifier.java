package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's single value modifier (stubs/, not the real engine): moves one value
 * from pFromValue to pToValue along the ease function (linear without one).
 */
public abstract class SingleValueSpanEntityModifier extends DurationEntityModifier {
	protected final float mFromValue, mToValue;
	protected final IEaseFunction mEaseFunction;

	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue,
			final float pToValue, final IEaseFunction pEaseFunction) {
		super(pDuration);
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mEaseFunction = pEaseFunction;
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		this.onSetValue(pItem, this.mFromValue);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float percentageDone = (this.mDuration <= 0) ? 1
				: (this.mEaseFunction == null) ? this.mSecondsElapsed / this.mDuration
						: this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		this.onSetValue(pItem, this.mFromValue + percentageDone * (this.mToValue - this.mFromValue));
	}

	protected abstract void onSetValue(IEntity pItem, float pValue);
}
