package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's SequenceEntityModifier (stubs/, not the real engine): runs its
 * modifiers one after another, handing the time one leaves over to the next.
 */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;

	/**
	 * An empty list is accepted here, whereas the engine's constructor throws
	 * IllegalArgumentException for an empty list.
	 */
	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this.mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		float secondsElapsedRemaining = pSecondsElapsed;
		while (!this.mFinished) {
			final IEntityModifier modifier = this.mModifiers[this.mCurrentIndex];
			secondsElapsedRemaining -= modifier.onUpdate(secondsElapsedRemaining, pItem);
			if (!modifier.isFinished()) {
				break;
			}
			this.mCurrentIndex++;
			if (this.mCurrentIndex == this.mModifiers.length) {
				this.finish(pItem);
			}
		}
		return pSecondsElapsed - secondsElapsedRemaining;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrentIndex = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public SequenceEntityModifier deepCopy() {
		final IEntityModifier[] modifiers = new IEntityModifier[this.mModifiers.length];
		for (int i = 0; i < modifiers.length; i++) {
			modifiers[i] = this.mModifiers[i].deepCopy();
		}
		return new SequenceEntityModifier(modifiers);
	}
}
