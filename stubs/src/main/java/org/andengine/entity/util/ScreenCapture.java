package org.andengine.entity.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's ScreenCapture (stubs/, not the real engine): an entity that, attached to
 * the scene, is handed the next frame the engine draws (the display stand-in's picture of the
 * surface), writes the asked part of it to its file as a PNG and reports to its callback.
 */
public class ScreenCapture extends Entity {
	private int mCaptureX, mCaptureY, mCaptureWidth, mCaptureHeight;
	private String mFilePath;
	private IScreenCaptureCallback mCallback;

	public void capture(final int pCaptureX, final int pCaptureY, final int pCaptureWidth,
			final int pCaptureHeight, final String pFilePath, final IScreenCaptureCallback pCallback) {
		this.mCaptureX = pCaptureX;
		this.mCaptureY = pCaptureY;
		this.mCaptureWidth = pCaptureWidth;
		this.mCaptureHeight = pCaptureHeight;
		this.mFilePath = pFilePath;
		this.mCallback = pCallback;
	}

	public boolean isCapturePending() {
		return this.mCallback != null;
	}

	/** Called by the engine with the frame it drew for this capture. */
	public void onFrameDrawn(final Bitmap pSurface) {
		final IScreenCaptureCallback callback = this.mCallback;
		this.mCallback = null;
		try {
			final Bitmap capture = Bitmap.createBitmap(pSurface, this.mCaptureX, this.mCaptureY,
					this.mCaptureWidth, this.mCaptureHeight);
			final FileOutputStream out = new FileOutputStream(this.mFilePath);
			try {
				capture.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (final IOException | IllegalArgumentException e) {
			callback.onScreenCaptureFailed(this.mFilePath, e);
			return;
		}
		callback.onScreenCaptured(this.mFilePath);
	}

	public interface IScreenCaptureCallback {
		public void onScreenCaptured(String pFilePath);

		public void onScreenCaptureFailed(String pFilePath, Exception pException);
	}
}
