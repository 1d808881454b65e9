package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's IEntityModifier (stubs/, not the real engine). onUpdate returns the
 * seconds it used of the frame.
 */
public interface IEntityModifier {
	public float onUpdate(float pSecondsElapsed, IEntity pItem);

	public boolean isFinished();

	public void reset();

	public IEntityModifier deepCopy();
}
