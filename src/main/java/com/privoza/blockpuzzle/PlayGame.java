/*
 * Runs the play activity. It copies the mode, level and continue flag from MenuGame's intent into
 * PlayScene's static fields, fixes a 720x1280 portrait screen and hides the banner until play
 * starts. onCreateScene builds the LoadingScene, PlayScene, play music and a ScreenCapture, then
 * showStart loads and attaches PlayScene in the background behind the loading overlay. When the
 * overlay closes, isShowStar becomes true and the banner appears, and onBackPressed needs that
 * before it will toggle the pause dialog. captureScreen writes a screen image to external storage
 * and reports the result through optional callbacks.
 */
package com.privoza.blockpuzzle;

import android.os.Bundle;
import android.util.Log;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.privoza.database.SaveGame;
import com.privoza.myinterface.ILoading;
import com.privoza.sound.ManagerPlaySound;

import dg.admob.AdmobAds;

import java.io.File;
import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.util.FileUtils;

public class PlayGame extends BaseGame {
	LoadingScene mLoading;
	public PlayScene playScene;
	public ManagerPlaySound mManagerPlaySound;
	ScreenCapture mScreenCapture;

	public boolean isBack = true;
	public boolean isGameOver = false;
	public boolean isPause = false;
	public boolean isStartGame = false;
	public boolean isShowStar = false;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

		Bundle mBundle = getIntent().getExtras();
		// PlayScene's fields are static, so without extras they keep whatever values an earlier
		// PlayGame left in them.
		if (mBundle != null) {
			PlayScene.TYPE_GAME = mBundle.getInt("typegame");
			PlayScene.LEVEL = mBundle.getInt("level");
			PlayScene.IS_CONTINUE_GAME = mBundle.getBoolean("continueGame");
			L.e("", "PlayScene.TYPE_GAME = " + PlayScene.TYPE_GAME);
			L.e("", "PlayScene.LEVEL = " + PlayScene.LEVEL);
			L.e("", "PlayScene.IS_CONTINUE_GAME = " + PlayScene.IS_CONTINUE_GAME);
		}
		isBack = true;
		isStartGame = false;
		isPause = false;
		isGameOver = false;

	}
	
	@Override
	public void iniConfigScreen() {
		super.iniConfigScreen();
		ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
		ConfigScreen.SCREENWIDTH = 720;
		ConfigScreen.SCREENHEIGHT = 1280;
		ConfigScreen.mRatioResolutionPolicy = null;
	}
	
	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		// banner layout
		AdmobAds.addAdView_For_LayoutView(this, layoutAdomb, Config.keyAdmob,
				false);
		setVisiableBannerAdmob(false);
		AdmobAds.iniInterstitialAd(this, Config.keyAdmobFull);
	}

	/**
	 * Nothing is loaded here because PlayScene loads its resources in showStart's background task.
	 */
	@Override
	protected void onCreateResources() {
	}

	@Override
	protected Scene onCreateScene() {
		super.onCreateScene();
		this.mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		this.mainScene.setOnAreaTouchTraversalFrontToBack();
		mLoading = new LoadingScene(this);
		playScene = new PlayScene(this);

		mManagerPlaySound = new ManagerPlaySound();
		mManagerPlaySound.load(mEngine, this);
		mManagerPlaySound.musicPlay.setLooping(true);
		mManagerPlaySound.playMusic(mManagerPlaySound.musicPlay);

		mScreenCapture = new ScreenCapture();

		// showStart is called last so that playScene, mLoading and the sounds already exist when
		// it and its background task use them.
		showStart();

		return this.mainScene;
	}

	public void showStart() {
		final IDoBackGround mIDoBackGround = new IDoBackGround() {

			@Override
			public void onDoBackGround(boolean isCancelled) {
				// Both steps run in the background task. The overlay is hidden only in
				// onCompleted, after loading and attaching have both run.
				playScene.loadResource();
				playScene.attach();
			}

			@Override
			public void onCompleted() {
				mLoading.hideLoading(true);
			}
		};
		ILoading mILoading_StartScene = new ILoading() {

			@Override
			public void showLoadingCompleted() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UtilLib.doBackGround(mIDoBackGround);
					}
				});
			}

			@Override
			public void closeLoadingCompleted() {
				// This is the only place isShowStar is set. Until the overlay closes,
				// onBackPressed ignores presses.
				isShowStar = true;
				setVisiableBannerAdmob(true);
			}

		};
		mLoading.setmILoading(mILoading_StartScene);
		mLoading.showLoading(true);
	}

	public void captureScreen(String name, final IClose success,
			final IClose fail) {
		// The ScreenCapture entity is attached only for this capture, and both callbacks detach it
		// again.
		this.mainScene.attachChild(mScreenCapture);
		String path = FileUtils.getAbsolutePathOnExternalStorage(this, "");
		// Makes sure the external-storage directory exists before the file is created inside it.
		File fp = new File(path);
		if (!fp.isDirectory())
			fp.mkdirs();
		final String file = FileUtils
				.getAbsolutePathOnExternalStorage(this, name);
		Log.e("capture", "capture save file path = " + file);
		File f = new File(file);
		// If createNewFile fails, the error is only printed and the capture is still attempted.
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// The capture starts at the top-left corner and uses the SCREENWIDTH_REAL and
		// SCREENHEIGHT_REAL values, not the 720x1280 set in iniConfigScreen.
		mScreenCapture.capture(0, 0, ConfigScreen.SCREENWIDTH_REAL,
				ConfigScreen.SCREENHEIGHT_REAL, file,
				new ScreenCapture.IScreenCaptureCallback() {
					@Override
					public void onScreenCaptured(String pFilePath) {
						// Either callback may be null, and the capture entity is detached in both
						// cases.
						if (success != null)
							success.onClose();
						mScreenCapture.detachSelf();
					}

					@Override
					public void onScreenCaptureFailed(String pFilePath,
							Exception pException) {
						if (fail != null)
							fail.onClose();
						mScreenCapture.detachSelf();
					}
				});

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mManagerPlaySound != null)
			mManagerPlaySound.stopMusic(mManagerPlaySound.musicPlay);
	}

	@Override
	public void onResume() {
		super.onResume();
		MyGoogleAnalytics.sendTracker(this);
		if (mManagerPlaySound != null) {
			mManagerPlaySound.musicPlay.setLooping(true);
			mManagerPlaySound.playMusic(mManagerPlaySound.musicPlay);
		}
	}

	@Override
	public void onBackPressed() {
		// Back presses are ignored until the game has started and isShowStar is set, until all
		// three dialogs exist, and while either finish dialog is showing. Otherwise the press
		// toggles the pause dialog.
		if (playScene.mDialogPause != null
				&& isStartGame && isShowStar&&playScene.mDialogFinishClassicAndTime != null
				&& playScene.mDialogFinishPuzzle != null
				&& playScene.mDialogFinishPuzzle.isHide()
				&& playScene.mDialogFinishClassicAndTime.isHide()) {
			if (playScene.mDialogPause.isHide()) {
				// saved as by the pause button; isPause holds the clock
				if (PlayScene.TYPE_GAME != Config.PUZZLE)
					new SaveGame(this).saveData(PlayScene.TYPE_GAME, playScene);
				playScene.mDialogPause.show();
			} else
				playScene.mDialogPause.hide();
		}

	}

}
