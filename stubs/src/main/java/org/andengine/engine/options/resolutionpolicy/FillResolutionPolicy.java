package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's FillResolutionPolicy (stubs/, not the real engine): stretch the camera
 * over the whole screen.
 */
public class FillResolutionPolicy implements IResolutionPolicy {
}
