package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's duration modifier (stubs/, not the real engine). The first update sets
 * the start value; each update uses at most the time left and ends the modifier once its duration
 * has passed (at once for a duration of 0 or less).
 */
public abstract class DurationEntityModifier extends EntityModifier {
	protected final float mDuration;
	protected float mSecondsElapsed;

	public DurationEntityModifier(final float pDuration) {
		this.mDuration = pDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (this.mSecondsElapsed == 0) {
			this.onManagedInitialize(pItem);
		}
		final float secondsElapsedUsed = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += secondsElapsedUsed;
		this.onManagedUpdate(secondsElapsedUsed, pItem);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.finish(pItem);
		}
		return secondsElapsedUsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.mSecondsElapsed = 0;
	}

	public float getDuration() {
		return this.mDuration;
	}

	protected abstract void onManagedInitialize(IEntity pItem);

	protected abstract void onManagedUpdate(float pSecondsElapsed, IEntity pItem);
}
