/*
 * Runs the menu activity. It fixes a 720x1280 portrait screen, sets up banner and interstitial
 * ads, and builds an AndEngine scene whose start and high-score screens each load behind a Loading
 * overlay. Each show method gives Loading an ILoading: showLoadingCompleted runs that screen's
 * resource loading through UtilLib.doBackGround and hides the overlay when it finishes, and
 * closeLoadingCompleted then shows ads or plays an animation. CURENT_SCENE records which screen is
 * up so that onBackPressed can step back one level. nextPlayGame passes the chosen mode, level and
 * continue flag to PlayGame as intent extras.
 */
package com.privoza.blockpuzzle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;

import com.privoza.dialog.DialogContinueNew;
import com.privoza.dialog.ExitAndAdsDialog;
import com.privoza.myinterface.ILoading;
import com.privoza.sound.ManagerMenuSound;

import dg.admob.AdmobAds;

import java.util.ArrayList;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MenuGame extends BaseGame {
	public boolean isBack = true;
	/**
	 * onBackPressed compares this against the Config scene constants, and showStart sets it to
	 * MENU_SCENE.
	 */
	public int CURENT_SCENE;
	ITextureRegion bg;

	public StartScene mStartScene;
	HighScoreScene mHighScoreScene;
	/**
	 * Holds the atlases that loadTextureRegion creates, such as the menu background loaded in
	 * showStart.
	 */
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	Loading mLoading;

	public ManagerMenuSound mManagerMenuSound;

	int FONT_SIZE = 30;
	Font mFontHighScore;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// When there are no extras, showAds keeps its default of true. The flag controls the
			// interstitial and the 3-second wait in showStart.
			showAds = mBundle.getBoolean("showAds");
		}
		isBack = true;
		// Obtain the shared Tracker instance.
		MyGoogleAnalytics.getDefaultTracker(this);
	}

	boolean showAds = true;

	@Override
	public void iniConfigScreen() {
		super.iniConfigScreen();
		ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
		ConfigScreen.SCREENWIDTH = 720;
		ConfigScreen.SCREENHEIGHT = 1280;
		ConfigScreen.mRatioResolutionPolicy = null;
		Log.e("", "iniConfigScreen");
	}
	
	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		// banner layout
		AdmobAds.addAdView_For_LayoutView(this, layoutAdomb, Config.keyAdmob,
				false);
		// The banner stays hidden through the first load. It is shown in showStart's
		// closeLoadingCompleted.
		setVisiableBannerAdmob(false);
		AdmobAds.iniInterstitialAd(this, Config.keyAdmobFull);
	}

	@Override
	protected Scene onCreateScene() {
		super.onCreateScene();
		this.mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		this.mainScene.setOnAreaTouchTraversalFrontToBack();
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mLoading = new Loading(this);

		showStart();
		mManagerMenuSound = new ManagerMenuSound();
		mManagerMenuSound.load(mEngine, this);
		mManagerMenuSound.musicMenu.setLooping(true);
		mManagerMenuSound.playMusic(mManagerMenuSound.musicMenu);
		
		// Create Font
		FontFactory.setAssetBasePath("Font/");
		// A 512x512 bilinear atlas holds the glyphs of the 30-point caption.otf font, which
		// getmFontHighScore returns.
		ITexture droidFontTexture = new BitmapTextureAtlas(
				getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		mFontHighScore = FontFactory.createFromAsset(getFontManager(),
				droidFontTexture, getAssets(), "caption.otf", FONT_SIZE,
				true, -1);
		mFontHighScore.load();
		
		// The scene's resources are loaded later, in showHighScore, and only while its
		// isLoadResource flag is false.
		mHighScoreScene = new HighScoreScene(this);
		
		return this.mainScene;
	}

	public void showStart() {
		this.CURENT_SCENE = Config.MENU_SCENE;
		ILoading mILoading_StartScene = new ILoading() {

			@Override
			public void showLoadingCompleted() {
				IDoBackGround mIDoBackGround = new IDoBackGround() {
					
					@Override
					public void onDoBackGround(boolean isCancelled) {
						// Loads the background and builds a new StartScene and DialogContinueNew.
						// Each call of showStart replaces the StartScene and dialog left by the
						// previous call.
						bg = loadTextureRegion("Menu/", "bg.png",
								720, 1280,
								mListBitmapTextureAtlas);
						Sprite bg_SP = new Sprite(0, 0, bg,
								mVertexBufferObjectManager);
						
						mainScene.setBackground(new SpriteBackground(bg_SP));
						
						mStartScene = null;
						mStartScene = new StartScene(MenuGame.this);
						mStartScene.onDoBackGround(isCancelled);
						mStartScene.onCompleted();
						mDialogContinueNew = new DialogContinueNew(MenuGame.this);
					}
					
					@Override
					public void onCompleted() {
						// Example: showAds is true, the network is up and the interstitial has not
						// loaded yet. The overlay then stays 3000 ms longer before
						// closeLoadingCompleted tries to show the ad. Every other combination
						// hides the overlay at once.
						if ((!AdmobAds.mInterstitialAd.isLoaded() && UtilLib
								.haveNetworkConnection(MenuGame.this))
								&& showAds) {
							UtilLib.handlerDelay(new IHandler() { // delay show

								@Override
								public void doWork() {
									mLoading.hideLoading(true);
								}
							}, 3 * 1000);
						} else {
							mLoading.hideLoading(true);
						}
					}
				};
				// Here UtilLib.doBackGround is started from the UI thread. showHighScore calls it
				// directly from the loading callback.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UtilLib.doBackGround(mIDoBackGround);
					}
				});
			}

			@Override
			public void closeLoadingCompleted() {
				if (showAds) {
					AdmobAds.showInterstitialAd();
				}
				setVisiableBannerAdmob(true);
			}
		};
		mLoading.setmILoading(mILoading_StartScene);
		mLoading.showLoading(true);
	}

	public void showHighScore() {
		ILoading mILoading_HighScoreScene = new ILoading() {

			@Override
			public void showLoadingCompleted() {
				IDoBackGround mIDoBackGround = new IDoBackGround() {
					
					@Override
					public void onDoBackGround(boolean isCancelled) {
						// Resources load only on the first visit. Later visits just hide the
						// overlay and replay animation_ShowHighScore.
						if(!mHighScoreScene.isLoadResource) {
							mHighScoreScene.onDoBackGround(isCancelled);
							mHighScoreScene.onCompleted();
						}
					}
					
					@Override
					public void onCompleted() {
						mLoading.hideLoading(true);
					}
				};
				UtilLib.doBackGround(mIDoBackGround);
			}

			@Override
			public void closeLoadingCompleted() {
				mHighScoreScene.animation_ShowHighScore();
			}
		};
		mLoading.setmILoading(mILoading_HighScoreScene);
		mLoading.showLoading(false);
	}

	public void showMore() {
		UtilLib.nextMyListAppOnGooglePlay(this, Config.DEVERLOPER);
	}

	public void showRate() {
		UtilLib.handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				UtilLib.showDetailApp(MenuGame.this, getPackageName());
			}
		});
	}

	public void nextPlayGame(final int typegame, final int level,
			final boolean continueGame) {
		// These extra keys must match the ones PlayGame.onCreate reads. Because finish() closes
		// the menu, a return to the menu needs a new MenuGame.
		Intent mIntent = new Intent(this, PlayGame.class);
		mIntent.putExtra("typegame", typegame);
		mIntent.putExtra("level", level);
		mIntent.putExtra("continueGame", continueGame);
		startActivity(mIntent);
		this.finish();
	}

	public DialogContinueNew mDialogContinueNew;

	@Override
	public void onBackPressed() {
		// Each case goes back one level. Game mode and high score return to the main menu, puzzle
		// level returns to game mode, and the main menu opens the exit dialog. Any other
		// CURENT_SCENE value does nothing.
		if (CURENT_SCENE == Config.MENU_SCENE) {
			showDialog(ExitAndAdsDialog.newInstance());
		} else if (CURENT_SCENE == Config.GAMEMODE_SCENE) {
			mStartScene.animation_HideGameMode(mStartScene.mICloseShowMain);
		} else if (CURENT_SCENE == Config.PUZZLELEVEL_SCENE) {
			mStartScene.animation_HidePuzzleLevel(mStartScene.mICloseShowGameMode);
		} else if (CURENT_SCENE == Config.RANK_SCENE) {
			mHighScoreScene.animation_HideHighScore(mHighScoreScene.mICloseShowMain);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// mManagerMenuSound stays null until onCreateScene creates it, so both lifecycle methods
		// check it first.
		if (mManagerMenuSound != null)
			mManagerMenuSound.stopMusic(mManagerMenuSound.musicMenu);
	}

	@Override
	public void onResume() {
		super.onResume();
		MyGoogleAnalytics.sendTracker(this);
		if (mManagerMenuSound != null) {
			// Looping is set again each time before the music restarts, because onPause stopped
			// it.
			mManagerMenuSound.musicMenu.setLooping(true);
			mManagerMenuSound.playMusic(mManagerMenuSound.musicMenu);
		}
	}

	public StartScene getmStartScene() {
		return mStartScene;
	}

	public void setmStartScene(StartScene mStartScene) {
		this.mStartScene = mStartScene;
	}

	public Font getmFontHighScore() {
		return mFontHighScore;
	}

	public void setmFontHighScore(Font mFontHighScore) {
		this.mFontHighScore = mFontHighScore;
	}

	public ManagerMenuSound getmManagerMenuSound() {
		return mManagerMenuSound;
	}

	public void setmManagerMenuSound(ManagerMenuSound mManagerMenuSound) {
		this.mManagerMenuSound = mManagerMenuSound;
	}
	
	public void showDialog(DialogFragment dialogFragment) {
		// The dialog's canonical class name is its fragment tag, so all dialogs of one type share
		// a tag.
		dialogFragment.show(getSupportFragmentManager(), dialogFragment
				.getClass().getCanonicalName());
	}

	
}
