package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's JumpModifier (stubs/, not the real engine): the straight move of
 * MoveModifier lifted by one arc that peaks pJumpHeight up, halfway.
 */
public class JumpModifier extends MoveModifier {
	private final float mJumpHeight;

	public JumpModifier(final float pDuration, final float pFromX, final float pToX,
			final float pFromY, final float pToY, final float pJumpHeight) {
		super(pDuration, pFromX, pToX, pFromY, pToY);
		this.mJumpHeight = pJumpHeight;
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone, final float pX,
			final float pY) {
		super.onSetValues(pItem, pPercentageDone, pX,
				pY - this.mJumpHeight * 4 * pPercentageDone * (1 - pPercentageDone));
	}

	@Override
	public JumpModifier deepCopy() {
		return new JumpModifier(this.mDuration, this.mFromX, this.mToX, this.mFromY, this.mToY,
				this.mJumpHeight);
	}
}
