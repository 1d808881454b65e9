package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Engine (stubs/, not the real engine). Between start() and stop() it runs
 * frames on the main Looper, 60 to a second of its clock, each a fixed 1/60 s step: first the work
 * handed to runOnUpdateThread, then the scene, then the camera's HUD. Under Robolectric, advancing
 * the main looper's clock plays the game.
 */
public class Engine {
	private static final float SECONDS_PER_FRAME = 1f / 60;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final ConcurrentLinkedQueue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mStartUptimeMillis;
	private long mFrameCount;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			Engine.this.onUpdate(SECONDS_PER_FRAME);
			Engine.this.scheduleFrame();
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public synchronized void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mStartUptimeMillis = SystemClock.uptimeMillis();
			this.mFrameCount = 0;
			this.scheduleFrame();
		}
	}

	public synchronized void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	private synchronized void scheduleFrame() {
		if (this.mRunning) {
			this.mFrameCount++;
			this.mHandler.postAtTime(this.mFrame, this.mStartUptimeMillis + this.mFrameCount * 1000 / 60);
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		Runnable runnable;
		while ((runnable = this.mUpdateThreadRunnables.poll()) != null) {
			runnable.run();
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		final HUD hud = this.getCamera().getHUD();
		if (hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
	}

	/** A touch in camera coordinates: the HUD is asked first, then the scene. */
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final HUD hud = this.getCamera().getHUD();
		if (hud != null && hud.onSceneTouchEvent(pTouchEvent)) {
			return true;
		}
		return this.mScene != null && this.mScene.onSceneTouchEvent(pTouchEvent);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}
}
