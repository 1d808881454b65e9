package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's SkewXModifier (stubs/, not the real engine).
 */
public class SkewXModifier extends SingleValueSpanEntityModifier {
	/**
	 * No ease function can be given here, unlike the engine.
	 */
	public SkewXModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue, null);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setSkewX(pValue);
	}

	@Override
	public SkewXModifier deepCopy() {
		return new SkewXModifier(this.mDuration, this.mFromValue, this.mToValue);
	}
}
