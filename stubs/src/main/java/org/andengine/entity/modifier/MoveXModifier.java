package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's MoveXModifier (stubs/, not the real engine).
 */
public class MoveXModifier extends SingleValueSpanEntityModifier {
	/**
	 * No finish listener can be given here, unlike the engine's constructors.
	 */
	public MoveXModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue, null);
	}

	public MoveXModifier(final float pDuration, final float pFromValue, final float pToValue,
			final IEaseFunction pEaseFunction) {
		super(pDuration, pFromValue, pToValue, pEaseFunction);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setX(pValue);
	}

	@Override
	public MoveXModifier deepCopy() {
		return new MoveXModifier(this.mDuration, this.mFromValue, this.mToValue, this.mEaseFunction);
	}
}
