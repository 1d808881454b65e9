package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's IUpdateHandler (stubs/, not the real engine): called once a frame with
 * the frame's seconds.
 */
public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
