package org.andengine.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Stand-in for AndEngine's SimpleBaseGameActivity (stubs/, not the real engine). It is a support
 * FragmentActivity, so games can show support dialogs. onCreate makes the engine and the content
 * view; the game (resources, then scene) is made on the main loop after the first resume, where
 * the engine would get its GL surface; the engine runs while the activity is resumed.
 */
public abstract class SimpleBaseGameActivity extends FragmentActivity {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameCreated;
	private boolean mResumed;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		this.onSetContentView();
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.setContentView(this.mRenderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mResumed = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!SimpleBaseGameActivity.this.mResumed) {
					return;
				}
				if (!SimpleBaseGameActivity.this.mGameCreated) {
					SimpleBaseGameActivity.this.mGameCreated = true;
					SimpleBaseGameActivity.this.onCreateResources();
					SimpleBaseGameActivity.this.mEngine.setScene(SimpleBaseGameActivity.this.onCreateScene());
				}
				SimpleBaseGameActivity.this.mEngine.start();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mResumed = false;
		this.mEngine.stop();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
