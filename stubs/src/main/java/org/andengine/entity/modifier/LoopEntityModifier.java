package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's LoopEntityModifier (stubs/, not the real engine): restarts its modifier
 * each time it ends, forever.
 */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;

	/**
	 * The loop runs forever here, whereas the engine's class can also take a loop count and then
	 * end.
	 */
	public LoopEntityModifier(final IEntityModifier pModifier) {
		this.mModifier = pModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float secondsElapsedRemaining = pSecondsElapsed;
		while (secondsElapsedRemaining > 0) {
			final float secondsElapsedUsed = this.mModifier.onUpdate(secondsElapsedRemaining, pItem);
			secondsElapsedRemaining -= secondsElapsedUsed;
			if (this.mModifier.isFinished()) {
				this.mModifier.reset();
			}
			if (secondsElapsedUsed <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.mModifier.reset();
	}

	@Override
	public LoopEntityModifier deepCopy() {
		return new LoopEntityModifier(this.mModifier.deepCopy());
	}
}
