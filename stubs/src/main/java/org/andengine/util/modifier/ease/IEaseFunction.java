package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's IEaseFunction (stubs/, not the real engine): the share of a change done
 * after pSecondsElapsed of pDuration.
 */
public interface IEaseFunction {
	public float getPercentage(float pSecondsElapsed, float pDuration);
}
