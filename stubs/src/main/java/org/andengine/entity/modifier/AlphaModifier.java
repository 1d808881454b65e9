package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's AlphaModifier (stubs/, not the real engine).
 */
public class AlphaModifier extends SingleValueSpanEntityModifier {
	/**
	 * No ease function can be given here, unlike the engine.
	 */
	public AlphaModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue, null);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setAlpha(pValue);
	}

	@Override
	public AlphaModifier deepCopy() {
		return new AlphaModifier(this.mDuration, this.mFromValue, this.mToValue);
	}
}
