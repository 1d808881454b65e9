package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's RatioResolutionPolicy (stubs/, not the real engine): keep the camera's
 * width to height ratio.
 */
public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
	}
}
