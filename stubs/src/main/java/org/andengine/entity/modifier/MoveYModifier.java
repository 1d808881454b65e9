package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's MoveYModifier (stubs/, not the real engine).
 */
public class MoveYModifier extends SingleValueSpanEntityModifier {
	/**
	 * No ease function can be given here, unlike the engine.
	 */
	public MoveYModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue, null);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setY(pValue);
	}

	@Override
	public MoveYModifier deepCopy() {
		return new MoveYModifier(this.mDuration, this.mFromValue, this.mToValue);
	}
}
