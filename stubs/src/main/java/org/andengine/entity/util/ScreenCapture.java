package org.andengine.entity.util;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's ScreenCapture (stubs/, not the real engine): an entity that, attached to
 * the scene, captures the screen on the next frame and reports to its callback. The stand-in has
 * no display to read yet, so every capture reports a failure.
 */
public class ScreenCapture extends Entity {
	private String mFilePath;
	private IScreenCaptureCallback mCallback;

	public void capture(final int pCaptureX, final int pCaptureY, final int pCaptureWidth,
			final int pCaptureHeight, final String pFilePath, final IScreenCaptureCallback pCallback) {
		this.mFilePath = pFilePath;
		this.mCallback = pCallback;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		final IScreenCaptureCallback callback = this.mCallback;
		if (callback != null) {
			this.mCallback = null;
			callback.onScreenCaptureFailed(this.mFilePath, new UnsupportedOperationException("no display"));
		}
	}

	public interface IScreenCaptureCallback {
		public void onScreenCaptured(String pFilePath);

		public void onScreenCaptureFailed(String pFilePath, Exception pException);
	}
}
