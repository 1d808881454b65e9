package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's ParallelEntityModifier (stubs/, not the real engine): runs its
 * modifiers side by side and ends when the last of them has ended.
 */
public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;

	/**
	 * An empty list is accepted and ends at the first update, whereas the engine's constructor
	 * throws IllegalArgumentException for it.
	 */
	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		this.mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		float secondsElapsedUsed = 0;
		boolean allFinished = true;
		for (final IEntityModifier modifier : this.mModifiers) {
			secondsElapsedUsed = Math.max(secondsElapsedUsed, modifier.onUpdate(pSecondsElapsed, pItem));
			allFinished &= modifier.isFinished();
		}
		if (allFinished) {
			this.finish(pItem);
		}
		return secondsElapsedUsed;
	}

	@Override
	public void reset() {
		super.reset();
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public ParallelEntityModifier deepCopy() {
		final IEntityModifier[] modifiers = new IEntityModifier[this.mModifiers.length];
		for (int i = 0; i < modifiers.length; i++) {
			modifiers[i] = this.mModifiers[i].deepCopy();
		}
		return new ParallelEntityModifier(modifiers);
	}
}
