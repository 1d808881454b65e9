package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's IResolutionPolicy (stubs/, not the real engine): how the camera fills
 * the screen; the stand-in draws at the camera's size whatever the policy.
 */
public interface IResolutionPolicy {
}
