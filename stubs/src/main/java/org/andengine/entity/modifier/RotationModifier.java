package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's RotationModifier (stubs/, not the real engine).
 */
public class RotationModifier extends SingleValueSpanEntityModifier {
	/**
	 * No ease function can be given here, unlike the engine.
	 */
	public RotationModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue, null);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setRotation(pValue);
	}

	@Override
	public RotationModifier deepCopy() {
		return new RotationModifier(this.mDuration, this.mFromValue, this.mToValue);
	}
}
