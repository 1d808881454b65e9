package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's MoveModifier (stubs/, not the real engine): moves x and y together in a
 * straight line.
 */
public class MoveModifier extends DurationEntityModifier {
	protected final float mFromX, mToX, mFromY, mToY;

	/**
	 * No ease function can be given here, unlike the engine's constructors, so the move is always
	 * linear.
	 */
	public MoveModifier(final float pDuration, final float pFromX, final float pToX,
			final float pFromY, final float pToY) {
		super(pDuration);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		pItem.setPosition(this.mFromX, this.mFromY);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float percentageDone = (this.mDuration <= 0) ? 1 : this.mSecondsElapsed / this.mDuration;
		this.onSetValues(pItem, percentageDone, this.mFromX + percentageDone * (this.mToX - this.mFromX),
				this.mFromY + percentageDone * (this.mToY - this.mFromY));
	}

	protected void onSetValues(final IEntity pItem, final float pPercentageDone, final float pX,
			final float pY) {
		pItem.setPosition(pX, pY);
	}

	@Override
	public MoveModifier deepCopy() {
		return new MoveModifier(this.mDuration, this.mFromX, this.mToX, this.mFromY, this.mToY);
	}
}
