package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's Sound (stubs/, not the real engine): no sound comes out; it counts its
 * plays.
 */
public class Sound {
	private final String mAssetPath;
	private volatile int mPlayCount;

	Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public synchronized void play() {
		this.mPlayCount++;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}
}
