package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.Display;

/**
 * Stand-in for AndEngine's Engine (stubs/, not the real engine). Between start() and stop() it runs
 * frames on the main Looper, 60 to a second of its clock, each a fixed 1/60 s step: first the work
 * handed to runOnUpdateThread (touches from the surface among it), then the scene, then the
 * camera's HUD. Under Robolectric, advancing the main looper's clock plays the game. There is no GL:
 * a frame is drawn, through the display stand-in, only for a ScreenCapture waiting in it.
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
	private int mSurfaceWidth, mSurfaceHeight;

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
		ScreenCapture screenCapture = findScreenCapture(this.mScene);
		if (screenCapture == null) {
			screenCapture = findScreenCapture(hud);
		}
		if (screenCapture != null) {
			screenCapture.onFrameDrawn(Display.draw(this, this.getSurfaceWidth(), this.getSurfaceHeight()));
		}
	}

	private static ScreenCapture findScreenCapture(final IEntity pEntity) {
		if (pEntity == null) {
			return null;
		}
		if (pEntity instanceof ScreenCapture && ((ScreenCapture) pEntity).isCapturePending()) {
			return (ScreenCapture) pEntity;
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			final ScreenCapture screenCapture = findScreenCapture(pEntity.getChildByIndex(i));
			if (screenCapture != null) {
				return screenCapture;
			}
		}
		return null;
	}

	/** A touch on the surface, in its pixels: it reaches the scene in camera coordinates on the next frame. */
	public boolean onTouch(final MotionEvent pSurfaceMotionEvent) {
		if (!this.mRunning) {
			return false;
		}
		final TouchEvent touchEvent = TouchEvent.obtain(
				pSurfaceMotionEvent.getX() * this.getCamera().getWidth() / this.getSurfaceWidth(),
				pSurfaceMotionEvent.getY() * this.getCamera().getHeight() / this.getSurfaceHeight(),
				pSurfaceMotionEvent.getActionMasked());
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				Engine.this.onTouchEvent(touchEvent);
			}
		});
		return true;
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

	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	/** The surface's size in pixels; the camera's until the surface is laid out. */
	public int getSurfaceWidth() {
		return this.mSurfaceWidth > 0 ? this.mSurfaceWidth : Math.round(this.getCamera().getWidth());
	}

	public int getSurfaceHeight() {
		return this.mSurfaceHeight > 0 ? this.mSurfaceHeight : Math.round(this.getCamera().getHeight());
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
