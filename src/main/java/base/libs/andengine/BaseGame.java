/*
 * Sets up an AndEngine activity in a fixed order. onCreateEngineOptions first calls
 * iniConfigScreen, then builds the camera from ConfigScreen's size and picks the resolution
 * policy. onSetContentView stacks the render view and the banner layout, and onCreateScene makes
 * mainScene. ConfigScreen's static fields are the state shared with subclasses, so an overriding
 * iniConfigScreen must set the design size before the camera is built. The load helpers turn asset
 * images into texture regions, each on its own atlas, while banner visibility and entity removal
 * are posted to the UI and update threads.
 */
package base.libs.andengine;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import mylibsutil.util.L;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * AndEngine activity for the games: the camera takes the size set in ConfigScreen, the HUD is made
 * with it, and the render view sits above a banner layout at the bottom. Subclasses call super in
 * onCreateScene, then fill mainScene.
 */
public abstract class BaseGame extends SimpleBaseGameActivity {
	/**
	 * Sized once, when the engine options are made; later changes to ConfigScreen do not resize
	 * it.
	 */
	protected Camera mCamera;
	protected HUD mHud;
	/**
	 * Null until onCreateScene runs.
	 */
	public Scene mainScene;
	/**
	 * Taken from the engine in onCreateScene, so it is null before the scene exists.
	 */
	public VertexBufferObjectManager mVertexBufferObjectManager;
	/**
	 * Made in onSetContentView; the banner views are added to it.
	 */
	protected LinearLayout layoutAdomb;

	/**
	 * Reads the real display size. Subclasses call super, then set their design size.
	 */
	public void iniConfigScreen() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		ConfigScreen.SCREENWIDTH_REAL = mDisplayMetrics.widthPixels;
		ConfigScreen.SCREENHEIGHT_REAL = mDisplayMetrics.heightPixels;
		// Design size starts equal to the real size. For example, a 1080 x 1920 display with no
		// subclass override gives a 1080 x 1920 camera.
		ConfigScreen.SCREENWIDTH = ConfigScreen.SCREENWIDTH_REAL;
		ConfigScreen.SCREENHEIGHT = ConfigScreen.SCREENHEIGHT_REAL;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		iniConfigScreen();
		mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
		mHud = new HUD();
		// With no ratio policy, FillResolutionPolicy stretches the camera over the whole surface,
		// so a design size with another aspect ratio is drawn distorted.
		IResolutionPolicy mResolutionPolicy = ConfigScreen.mRatioResolutionPolicy;
		if (mResolutionPolicy == null)
			mResolutionPolicy = new FillResolutionPolicy();
		// The first argument asks AndEngine for full screen.
		return new EngineOptions(true, ConfigScreen.mScreenOrientation, mResolutionPolicy, mCamera);
	}

	@Override
	protected void onSetContentView() {
		// The superclass's own onSetContentView is not called, so the render view is made here.
		FrameLayout mFrameLayout = new FrameLayout(this);
		// mRenderSurfaceView is the superclass field the engine draws into.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mFrameLayout.addView(mRenderSurfaceView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		layoutAdomb = new LinearLayout(this);
		layoutAdomb.setGravity(Gravity.CENTER_HORIZONTAL);
		// Added after the render view, so it is drawn on top of it, full width at the bottom and
		// only as tall as its content.
		mFrameLayout.addView(layoutAdomb, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		setContentView(mFrameLayout);
	}

	/**
	 * Callable from any thread, since the change is posted to the UI thread; GONE also gives back
	 * the space the banner took.
	 */
	public void setVisiableBannerAdmob(final boolean isVisiable) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				layoutAdomb.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	protected void onCreateResources() {
	}

	@Override
	protected Scene onCreateScene() {
		mVertexBufferObjectManager = getVertexBufferObjectManager();
		mainScene = new Scene();
		return mainScene;
	}

	/**
	 * Loads folder + file into its own atlas of width x height, which is added to the list.
	 */
	public ITextureRegion loadTextureRegion(String folder, String file, int width, int height,
			ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas) {
		// The base path is a static setting of the factory, so it also applies to every later load
		// until it is changed.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(folder);
		BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), width,
				height, TextureOptions.BILINEAR);
		// The image is placed at 0,0, so the atlas must be at least as large as the image.
		ITextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, file, 0, 0);
		mBitmapTextureAtlas.load();
		// The caller owns the list of atlases.
		mListBitmapTextureAtlas.add(mBitmapTextureAtlas);
		return mITextureRegion;
	}

	/**
	 * Loads folder + file cut into cols x rows tiles into its own atlas, which is added to the end
	 * of the list.
	 */
	public TiledTextureRegion loadTiledTextureRegion(String folder, String file, int width,
			int height, int cols, int rows,
			ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(folder);
		BuildableBitmapTextureAtlas mBuildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				getTextureManager(), width, height, TextureOptions.BILINEAR);
		TiledTextureRegion mTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBuildableBitmapTextureAtlas, this, file, cols, rows);
		try {
			// The BlackPawn builder packs the tiles with 0 spacing and 0 padding.
			mBuildableBitmapTextureAtlas.build(
					new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			mBuildableBitmapTextureAtlas.load();
		} catch (TextureAtlasBuilderException e) {
			// When building fails, the error is only logged; the atlas is still added to the list
			// and the region returned, without the atlas being loaded.
			L.e("loadTiledTextureRegion", folder + file + " " + e.toString());
		}
		mListBuildableBitmapTextureAtlas.add(mBuildableBitmapTextureAtlas);
		return mTiledTextureRegion;
	}

	/**
	 * Detaches the entity on the update thread, so it never leaves the scene in the middle of a
	 * frame.
	 */
	public void removeEntity(final IEntity mEntity) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mEntity.detachSelf();
			}
		});
	}

	public Scene getMainScene() {
		return mainScene;
	}

	public Camera getmCamera() {
		return mCamera;
	}

	public HUD getmHud() {
		return mHud;
	}
}
