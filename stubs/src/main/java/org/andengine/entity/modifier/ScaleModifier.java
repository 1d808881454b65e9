package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's ScaleModifier (stubs/, not the real engine).
 */
public class ScaleModifier extends SingleValueSpanEntityModifier {
	/**
	 * One value scales both axes alike, whereas the engine also takes separate x and y scales.
	 */
	public ScaleModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue, null);
	}

	public ScaleModifier(final float pDuration, final float pFromValue, final float pToValue,
			final IEaseFunction pEaseFunction) {
		super(pDuration, pFromValue, pToValue, pEaseFunction);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setScale(pValue);
	}

	@Override
	public ScaleModifier deepCopy() {
		return new ScaleModifier(this.mDuration, this.mFromValue, this.mToValue, this.mEaseFunction);
	}
}
