package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's Music (stubs/, not the real engine): no sound comes out; it keeps its
 * asset and whether it is playing and looping.
 */
public class Music {
	private final String mAssetPath;
	private volatile boolean mPlaying;
	private volatile boolean mLooping;

	Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void resume() {
		this.mPlaying = true;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
