package org.andengine.engine.handler.timer;

/**
 * Stand-in for AndEngine's ITimerCallback (stubs/, not the real engine).
 */
public interface ITimerCallback {
	public void onTimePassed(TimerHandler pTimerHandler);
}
