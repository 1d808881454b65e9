/*
 * Builds and drives the start menu's three panels: a main menu, a game-mode picker and a puzzle
 * level grid. Each panel is a full-screen transparent rectangle on mMainGame.mainScene, and its
 * sprites are attached to it. onDoBackGround runs loadResource to create the rectangles and
 * texture regions, and onCompleted then runs attach to build the sprites, so attach must come
 * after loadResource. Button presses arrive through onClick; a press hides the current panel with
 * a sliding modifier whose finish callback (an IClose) shows the next panel. isClickButton blocks
 * further panel presses while a slide is running and is cleared when a show slide ends.
 */
package com.privoza.blockpuzzle;

import android.app.AlertDialog;
import android.content.DialogInterface;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.privoza.base.BaseAnimatedSprite;
import com.privoza.base.BaseItemLevel;
import com.privoza.base.BaseSprite;
import com.privoza.database.DataItemLevel;
import com.privoza.database.Database;
import com.privoza.database.SaveGame;
import com.privoza.myinterface.IButtonAnimatedSprite;
import com.privoza.myinterface.IButtonSprite;
import com.privoza.myinterface.ILoadUnLoadResource;

import java.util.ArrayList;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.modifier.SkewXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class StartScene implements IDoBackGround, ILoadUnLoadResource, IButtonSprite,
		IButtonAnimatedSprite {
	/**
	 * Main, GameMode and PuzzleLevel are the containers created in loadResource; moving a
	 * container with setX or a MoveXModifier moves every sprite attached to it.
	 */
	public Rectangle mRectangle_Main;
	public Rectangle mRectangle_GameMode;
	public Rectangle mRectangle_PuzzleLevel;
	public Rectangle mRectangle_HighScore;

	// UI Main
	ITextureRegion txtTetris;
	BaseSprite btnPlay_SP;
	ITextureRegion btnPlay;
	BaseSprite btnHighScore_SP;
	ITextureRegion btnHighScore;
	BaseSprite btnMoreGame_SP;
	ITextureRegion btnMoreGame;
	/**
	 * Two-frame tiled regions; changeStatusSound and changeStatusMusic use frame 0 for on and
	 * frame 1 for off.
	 */
	TiledTextureRegion btnSound;
	TiledTextureRegion btnMusic;
	ITextureRegion btnRate;
	ITextureRegion btnMore;
	BaseSprite btnRate_SP;
	BaseSprite btnMore_SP;

	// UI GameMode
	ITextureRegion bgGameMode;
	Sprite bgGameMode_SP;
	ITextureRegion titleGameMode;

	ITextureRegion btnBack;
	ITextureRegion btnGift;
	ITextureRegion btnClassic;
	ITextureRegion btnPuzzle;
	ITextureRegion btnTime;

	BaseSprite btnBack_GameMode_SP;
	BaseSprite btnGiftGamode_SP;
	BaseSprite btnClassic_SP;
	BaseSprite btnPuzzle_SP;
	BaseSprite btnTime_SP;

	// UI PuzzLevel
	ITextureRegion titlePuzzle;
	Sprite bgPuzzle_SP;

	BaseSprite btnBack_PuzzleLevel;
	BaseSprite btnGiftPuzzLevel_SP;
	ITextureRegion item;
	ITextureRegion item_lock;
	TiledTextureRegion number;
	/**
	 * Indexed [row][column], filled by attachPuzzleLevel in the same row-major order as the
	 * database list.
	 */
	BaseItemLevel[][] mListItemLevel;
	/**
	 * The four regions are loaded from "0Star.png" to "3Star.png" and the whole array is handed to
	 * every BaseItemLevel.
	 */
	ITextureRegion[] star = new ITextureRegion[4];

	BaseSprite btn_Share;
	BaseSprite btn_Download;

	BaseSprite btn_BackSelection_SP;
	/**
	 * Set by onClick when a panel slide starts and cleared by the Show animations' finish
	 * callbacks; while true, onClick ignores every sprite button.
	 */
	boolean isClickButton = false;
	/**
	 * 6 rows times 4 columns gives 24 level items, so the database list must hold at least 24
	 * DataItemLevel entries, or ArrayList.get throws in attachPuzzleLevel.
	 */
	int TOTAL_ROW = 6;
	int TOTAL_COLLUM = 4;
	MenuGame mMainGame;
	VertexBufferObjectManager mVertexBufferObjectManager;
	/**
	 * Every loadTextureRegion and loadTiledTextureRegion call in loadResource receives one of
	 * these lists, and unLoadResource unloads whatever they hold.
	 */
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	/**
	 * These callbacks are passed to the Hide animations and run only after the hide slide
	 * finishes, so the next panel never starts sliding in while the old one is still moving out.
	 */
	IClose mICloseShowGameMode = new IClose() {

		@Override
		public void onClose() {
			animation_ShowGameMode();
		}
	};
	IClose mICloseShowMain = new IClose() {

		@Override
		public void onClose() {
			animation_ShowMain();
		}
	};
	IClose mICloseShowPuzzleLevel = new IClose() {

		@Override
		public void onClose() {
			animation_ShowPuzzleLevel();

			L.e("mICloseShowPuzzleLevel = mICloseShowPuzzleLevel");
		}
	};

	IClose mICloseShowHighScore = new IClose() {

		@Override
		public void onClose() {
			// CURENT_SCENE is set before showHighScore, so mMainGame already sees the rank scene
			// when it builds it.
			mMainGame.CURENT_SCENE = Config.RANK_SCENE;
			mMainGame.showHighScore();
		}
	};

	/**
	 * mMainGame must already provide its vertex buffer object manager here, because every sprite
	 * and rectangle this class creates uses that manager.
	 */
	public StartScene(MenuGame mMainGame) {
		this.mMainGame = mMainGame;
		isClickButton = false;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mVertexBufferObjectManager = mMainGame.getVertexBufferObjectManager();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
	}

	@Override
	public void onDoBackGround(boolean isCancelled) {
		loadResource();
	}

	@Override
	public void onCompleted() {
		attach();
	}

	@Override
	public void loadResource() {
		// The main panel starts on screen at x 0, while the game-mode and puzzle panels start one
		// screen width to the left, out of view.
		mRectangle_Main = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mMainGame.mainScene.attachChild(mRectangle_Main);
		mRectangle_Main.setColor(Color.TRANSPARENT);

		mRectangle_GameMode = new Rectangle(-ConfigScreen.SCREENWIDTH, 0,
				ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
				mVertexBufferObjectManager);
		mMainGame.mainScene.attachChild(mRectangle_GameMode);
		mRectangle_GameMode.setColor(Color.TRANSPARENT);

		mRectangle_PuzzleLevel = new Rectangle(-ConfigScreen.SCREENWIDTH, 0,
				ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
				mVertexBufferObjectManager);
		mMainGame.mainScene.attachChild(mRectangle_PuzzleLevel);
		mRectangle_PuzzleLevel.setColor(Color.TRANSPARENT);

		// Arguments are the asset folder, file name, atlas width and height, and the list that
		// keeps the atlas for unLoadResource.
		txtTetris = mMainGame.loadTextureRegion("Menu/", "txtTetris.png", 478,
				346, mListBitmapTextureAtlas);
		btnPlay = mMainGame.loadTextureRegion("Menu/", "btnPlay.png", 445,
				107, mListBitmapTextureAtlas);
		btnMoreGame = mMainGame.loadTextureRegion("Menu/", "btnMoreGame.png",
				445, 107, mListBitmapTextureAtlas);
		btnHighScore = mMainGame.loadTextureRegion("Menu/", "btnHighScore.png",
				445, 107, mListBitmapTextureAtlas);

		// A 264 by 132 image split into 2 columns and 1 row, giving two 132 by 132 frames.
		btnSound = mMainGame.loadTiledTextureRegion("Menu/", "btnSound.png",
				264, 132, 2, 1, mListBuildableBitmapTextureAtlas);
		btnMusic = mMainGame.loadTiledTextureRegion("Menu/", "btnMusic.png",
				264, 132, 2, 1, mListBuildableBitmapTextureAtlas);

		btnRate = mMainGame.loadTextureRegion("Menu/", "btnRate.png", 132, 132,
				mListBitmapTextureAtlas);
		btnMore = mMainGame.loadTextureRegion("Menu/", "btnMore.png", 132, 132,
				mListBitmapTextureAtlas);

		// GameMode
		bgGameMode = mMainGame.loadTextureRegion("Menu/", "bgGameMode.png", 720,
				1280, mListBitmapTextureAtlas);
		titleGameMode = mMainGame.loadTextureRegion("Menu/",
				"titleGameMode.png", 548, 161, mListBitmapTextureAtlas);

		btnBack = mMainGame.loadTextureRegion("Menu/", "btnBack.png", 92, 92,
				mListBitmapTextureAtlas);
		btnGift = mMainGame.loadTextureRegion("Menu/", "btnGift.png", 92, 92,
				mListBitmapTextureAtlas);
		btnClassic = mMainGame.loadTextureRegion("Menu/", "btnClassic.png", 320,
				301, mListBitmapTextureAtlas);
		btnTime = mMainGame.loadTextureRegion("Menu/", "btnTime.png", 320, 320,
				mListBitmapTextureAtlas);
		btnPuzzle = mMainGame.loadTextureRegion("Menu/", "btnPuzzle.png", 320,
				320, mListBitmapTextureAtlas);

		// Puzzle Level
		titlePuzzle = mMainGame.loadTextureRegion("Menu/", "titlePuzzle.png",
				548, 161, mListBitmapTextureAtlas);
		// 390 by 39 split into 10 columns and 1 row, so each frame is 39 wide.
		number = mMainGame.loadTiledTextureRegion("Menu/", "number.png", 390,
				39, 10, 1, mListBuildableBitmapTextureAtlas);

		item = mMainGame.loadTextureRegion("Menu/", "item.png", 175, 175,
				mListBitmapTextureAtlas);

		item_lock = mMainGame.loadTextureRegion("Menu/", "itemLock.png", 175,
				175, mListBitmapTextureAtlas);
		// The loop index becomes the file-name prefix, so i = 2 loads "2Star.png" into star[2].
		for (int i = 0; i < star.length; i++) {
			star[i] = mMainGame.loadTextureRegion("Menu/", i + "Star.png", 175,
					175, mListBitmapTextureAtlas);
		}
	}

	/**
	 * Lays out the main panel top to bottom: logo, three stacked wide buttons, then a row of four
	 * round buttons. Each touchable sprite gets this object as its listener and is registered as a
	 * touch area on mainScene, then the other two panels are built and the skew animation starts.
	 */
	public void attach() {
		// Centers horizontally: half the screen width minus half the sprite width.
		float pX = ConfigScreen.SCREENWIDTH / 2 - txtTetris.getWidth() / 2;
		float pY = 0;
		Sprite txtTetris_SP = new Sprite(pX, pY, txtTetris,
				mVertexBufferObjectManager);
		mRectangle_Main.attachChild(txtTetris_SP);

		final float DISTANCE_BUTTON = 28;

		pX = ConfigScreen.SCREENWIDTH / 2 - btnPlay.getWidth() / 2;

		// The play button sits one third of its own height below the logo's bottom; with a
		// 107-high button that gap is about 35.7.
		pY = txtTetris_SP.getY() + txtTetris_SP.getHeight()
				+ btnPlay.getHeight() / 3;
		btnPlay_SP = new BaseSprite(pX, pY, btnPlay, mVertexBufferObjectManager, true);
		mRectangle_Main.attachChild(btnPlay_SP);
		btnPlay_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnPlay_SP);

		// Each following wide button starts 28 below the bottom of the one above it, and all three
		// share the same centered pX.
		pY = btnPlay_SP.getY() + btnPlay_SP.getHeight() + DISTANCE_BUTTON;

		btnHighScore_SP = new BaseSprite(pX, pY, btnHighScore,
				mVertexBufferObjectManager, true);
		mRectangle_Main.attachChild(btnHighScore_SP);
		btnHighScore_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnHighScore_SP);

		pY = btnHighScore_SP.getY() + btnHighScore_SP.getHeight()
				+ DISTANCE_BUTTON;

		btnMoreGame_SP = new BaseSprite(pX, pY, btnMoreGame,
				mVertexBufferObjectManager, true);
		mRectangle_Main.attachChild(btnMoreGame_SP);
		btnMoreGame_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnMoreGame_SP);

		final float DISTANCE_BUTTON_TOP = 20;
		// Places the sound button so its right edge ends 10 left of the screen center, which
		// leaves a 20 gap between it and the More button on the right.
		pX = ConfigScreen.SCREENWIDTH / 2 - btnSound.getWidth()
				- DISTANCE_BUTTON_TOP / 2;
		pY = btnMoreGame_SP.getY() + btnMoreGame_SP.getHeight()
				+ DISTANCE_BUTTON + 10;
		btn_sound = new BaseAnimatedSprite(pX, pY, btnSound, mVertexBufferObjectManager, true);
		mRectangle_Main.attachChild(btn_sound);
		btn_sound.setmIButtonAnimatedSprite(this);
		mMainGame.mainScene.registerTouchArea(btn_sound);
		// isClick false only syncs the frame with the stored sound setting and does not toggle it.
		changeStatusSound(btn_sound, false);

		// Music goes further left of sound, with the same 20 gap between them.
		pX = btn_sound.getX() - DISTANCE_BUTTON_TOP - btnMusic.getWidth();

		btn_music = new BaseAnimatedSprite(pX, pY, btnMusic,
				mVertexBufferObjectManager, true);
		mRectangle_Main.attachChild(btn_music);

		btn_music.setmIButtonAnimatedSprite(this);
		mMainGame.mainScene.registerTouchArea(btn_music);

		changeStatusMusic(btn_music, false);

		// The More button's left edge starts 10 right of center, mirroring the sound button.
		pX = ConfigScreen.SCREENWIDTH / 2 + DISTANCE_BUTTON_TOP / 2;
		btnMore_SP = new BaseSprite(pX, pY, btnMore, mVertexBufferObjectManager, true);
		mRectangle_Main.attachChild(btnMore_SP);
		btnMore_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnMore_SP);

		// Rate goes right of More by the 20 gap plus btn_music's width; the round buttons are 132
		// wide, so that equals one button width.
		pX = btnMore_SP.getX() + DISTANCE_BUTTON_TOP + btn_music.getWidth();

		btnRate_SP = new BaseSprite(pX, pY, btnRate, mVertexBufferObjectManager, true);
		mRectangle_Main.attachChild(btnRate_SP);
		btnRate_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnRate_SP);

		// Both other panels are built here, while their rectangles are still one screen to the
		// left, so they stay out of view until a Show animation slides them in.
		attachGameMode();
		attachPuzzleLevel();
		animationButton();
	}

	void attachGameMode() {
		float pX = 0;
		float pY = 0;
		bgGameMode_SP = new Sprite(pX, pY, bgGameMode, mVertexBufferObjectManager);
		mRectangle_GameMode.attachChild(bgGameMode_SP);
		// The background starts fully transparent; animation_ShowGameMode fades it to 1 while the
		// panel slides in.
		bgGameMode_SP.setAlpha(0);

		pX = ConfigScreen.SCREENWIDTH / 2 - titleGameMode.getWidth() / 2;
		pY = 0;
		Sprite titleGameMode_SP = new Sprite(pX, pY, titleGameMode,
				mVertexBufferObjectManager);
		mRectangle_GameMode.attachChild(titleGameMode_SP);

		// The back button is a child of the title sprite, so its coordinates are relative to the
		// title; x = -width + 10 hangs it off the title's left edge with 10 overlapping, and pY
		// centers it vertically on the title.
		pX = -btnBack.getWidth() + 10;
		pY = titleGameMode_SP.getHeight() / 2 - btnBack.getHeight() / 2;
		// deepCopy gives this button its own region object instead of sharing btnBack with the
		// puzzle panel's back button.
		btnBack_GameMode_SP = new BaseSprite(pX, pY, btnBack.deepCopy(),
				mVertexBufferObjectManager, true);
		titleGameMode_SP.attachChild(btnBack_GameMode_SP);
		btnBack_GameMode_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnBack_GameMode_SP);

		// The gift button starts 10 inside the title's right edge, on the same pY as the back
		// button.
		pX = titleGameMode_SP.getWidth() - 10;
		btnGiftGamode_SP = new BaseSprite(pX, pY, btnGift.deepCopy(),
				mVertexBufferObjectManager, true);
		titleGameMode_SP.attachChild(btnGiftGamode_SP);
		btnGiftGamode_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnGiftGamode_SP);

		final float DISTANCE_GAMEMODE = 15;

		pX = ConfigScreen.SCREENWIDTH / 2 - btnClassic.getWidth() / 2;

		// The first mode button starts 30 below the title; the next two follow with a 15 gap each.
		pY = titleGameMode_SP.getY() + titleGameMode_SP.getHeight() + 30;
		btnClassic_SP = new BaseSprite(pX, pY, btnClassic,
				mVertexBufferObjectManager, true);
		mRectangle_GameMode.attachChild(btnClassic_SP);
		btnClassic_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnClassic_SP);

		pY = btnClassic_SP.getY() + btnClassic_SP.getHeight()
				+ DISTANCE_GAMEMODE;
		btnPuzzle_SP = new BaseSprite(pX, pY, btnPuzzle,
				mVertexBufferObjectManager, true);
		mRectangle_GameMode.attachChild(btnPuzzle_SP);
		btnPuzzle_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnPuzzle_SP);

		pY = btnPuzzle_SP.getY() + btnPuzzle_SP.getHeight() + DISTANCE_GAMEMODE;
		btnTime_SP = new BaseSprite(pX, pY, btnTime, mVertexBufferObjectManager,
				true);
		mRectangle_GameMode.attachChild(btnTime_SP);
		btnTime_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnTime_SP);

	}

	public void attachPuzzleLevel() {
		float pX = 0;
		float pY = 0;
		// The puzzle panel reuses the game-mode background region; animation_ShowPuzzleLevel fades
		// it from alpha 0 to 1.
		bgPuzzle_SP = new Sprite(pX, pY, bgGameMode, mVertexBufferObjectManager);
		mRectangle_PuzzleLevel.attachChild(bgPuzzle_SP);

		pX = ConfigScreen.SCREENWIDTH / 2 - titlePuzzle.getWidth() / 2;
		pY = 0;
		Sprite titlePuzzleLevel_SP = new Sprite(pX, pY, titlePuzzle,
				mVertexBufferObjectManager);
		mRectangle_PuzzleLevel.attachChild(titlePuzzleLevel_SP);

		pX = -btnBack.getWidth() + 10;
		pY = titlePuzzleLevel_SP.getHeight() / 2 - btnBack.getHeight() / 2;
		btnBack_PuzzleLevel = new BaseSprite(pX, pY, btnBack.deepCopy(),
				mVertexBufferObjectManager, true);
		titlePuzzleLevel_SP.attachChild(btnBack_PuzzleLevel);
		btnBack_PuzzleLevel.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnBack_PuzzleLevel);

		pX = titlePuzzleLevel_SP.getWidth() - 10;
		btnGiftPuzzLevel_SP = new BaseSprite(pX, pY, btnGift.deepCopy(), mVertexBufferObjectManager, true);
		titlePuzzleLevel_SP.attachChild(btnGiftPuzzLevel_SP);
		btnGiftPuzzLevel_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnGiftPuzzLevel_SP);

		// Created at the gift button's coordinates only as a start, then moved below the title by
		// setPosition; its width of 720 drives the column spacing.
		Rectangle mRectangle_Item = new Rectangle(pX, pY, 720, 1066,
				mVertexBufferObjectManager);
		mRectangle_PuzzleLevel.attachChild(mRectangle_Item);
		mRectangle_Item.setColor(Color.TRANSPARENT);
		pX = ConfigScreen.SCREENWIDTH / 2 - mRectangle_Item.getWidth() / 2;
		pY = titlePuzzleLevel_SP.getHeight();
		mRectangle_Item.setPosition(pX, pY);

		// The level list is read in one pass and the database is closed before any sprite is
		// built.
		Database mDatabase = new Database(mMainGame);
		mDatabase.openDatabase();
		ArrayList<DataItemLevel> mListDataItemLevels = mDatabase
				.getListItemLevel();
		mDatabase.closeDatabase();

		// Rows are stepped by the item height minus 15, so with a 175-high item each new row
		// starts 160 plus the gap below the previous one.
		final float WITH_ITEM = item.getWidth();
		final float HEIGH_ITEM = item.getHeight() - 15;

		// Spreads the leftover width evenly over five gaps, one before, between and after the four
		// columns; with a 175-wide item this gives (720 - 4 * 175) / 5 = 4.
		final float DISTANCE_ITEM = (mRectangle_Item.getWidth() - TOTAL_COLLUM
				* WITH_ITEM)
				/ (TOTAL_COLLUM + 1);
		float pX_Start = DISTANCE_ITEM;
		float pY_Start = 0;

		mListItemLevel = new BaseItemLevel[TOTAL_ROW][TOTAL_COLLUM];
		int level = 0;
		for (int i = 0; i < TOTAL_ROW; i++) {
			pX = pX_Start;
			for (int j = 0; j < TOTAL_COLLUM; j++) {
				pY = pY_Start;

				// level counts up across each row, so row i and column j read entry i * 4 + j, for
				// example row 2, column 1 reads entry 9.
				DataItemLevel mDataItemLevel = mListDataItemLevels.get(level);
				ITextureRegion mITextureRegion;
				// A lock value of 0 shows the locked tile; any other value shows the normal item
				// tile.
				if (mDataItemLevel.getLock() == 0) {
					mITextureRegion = item_lock;
				} else {
					mITextureRegion = item;
				}
				mListItemLevel[i][j] = new BaseItemLevel(mMainGame, pX, pY,
						mITextureRegion, star, number, mDataItemLevel,
						mVertexBufferObjectManager, true);
				mRectangle_Item.attachChild(mListItemLevel[i][j]);

				// Register touch only for unlocked levels
				if (mDataItemLevel.getLock() == 1) {
					mMainGame.mainScene.registerTouchArea(mListItemLevel[i][j]);
				}
				pX += WITH_ITEM + DISTANCE_ITEM;
				level++;
			}
			// With the 4-wide gap from the example above, each row starts 164 below the previous
			// one.
			pY_Start += HEIGH_ITEM + DISTANCE_ITEM;
		}
	}

	/**
	 * Slides the main panel in from the left over 0.4 s with an overshooting ease, and records the
	 * menu scene as current.
	 */
	public void animation_ShowMain() {
		mMainGame.CURENT_SCENE = Config.MENU_SCENE;
		// The hide slide leaves the panel at +SCREENWIDTH, so it is moved to the left edge first,
		// making every panel enter from the left and leave to the right.
		mRectangle_Main.setX(-ConfigScreen.SCREENWIDTH);

		final float pDuration = 0.4f;
		final float pX_From = mRectangle_Main.getX();
		final float pX_To = 0;

		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From,
				pX_To, EaseBackOut.getInstance()) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Re-enables panel buttons only once the slide has fully finished.
				isClickButton = false;
			}
		};
		mRectangle_Main.registerEntityModifier(mMoveXModifier);
	}

	/**
	 * Slides the main panel off to the right over 0.4 s, starting from wherever it is now, then
	 * runs mIClose if one was given.
	 */
	public void animation_HideMain(final IClose mIClose) {

		final float pDuration = 0.4f;
		final float pX_From = mRectangle_Main.getX();
		final float pX_To = ConfigScreen.SCREENWIDTH;

		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From,
				pX_To, EaseBackIn.getInstance()) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
			}
		};
		mRectangle_Main.registerEntityModifier(mMoveXModifier);
	}

	/**
	 * Same slide as animation_ShowMain, plus a 0.4 s fade of the background from 0 to 1 that runs
	 * alongside the slide.
	 */
	public void animation_ShowGameMode() {
		mMainGame.CURENT_SCENE = Config.GAMEMODE_SCENE;
		mRectangle_GameMode.setX(-ConfigScreen.SCREENWIDTH);

		final float pDuration = 0.4f;
		final float pX_From = mRectangle_GameMode.getX();
		final float pX_To = 0;

		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From,
				pX_To, EaseBackOut.getInstance()) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				isClickButton = false;
			}
		};
		mRectangle_GameMode.registerEntityModifier(mMoveXModifier);

		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1);
		bgGameMode_SP.registerEntityModifier(mAlphaModifier);
	}

	/**
	 * Slides the game-mode panel off to the right while its background fades from 1 to 0, then
	 * runs mIClose once the slide finishes.
	 */
	public void animation_HideGameMode(final IClose mIClose) {

		final float pX_From = mRectangle_GameMode.getX();
		final float pX_To = ConfigScreen.SCREENWIDTH;

		MoveXModifier mMoveXModifier = new MoveXModifier(0.4f, pX_From, pX_To,
				EaseBackIn.getInstance()) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
			}
		};
		mRectangle_GameMode.registerEntityModifier(mMoveXModifier);

		AlphaModifier mAlphaModifier = new AlphaModifier(0.4f, 1, 0);
		bgGameMode_SP.registerEntityModifier(mAlphaModifier);
	}

	/**
	 * Slides the level grid in from the left over 0.4 s while its background fades in, and records
	 * the puzzle-level scene as current.
	 */
	public void animation_ShowPuzzleLevel() {
		mMainGame.CURENT_SCENE = Config.PUZZLELEVEL_SCENE;
		mRectangle_PuzzleLevel.setX(-ConfigScreen.SCREENWIDTH);
		final float pDuration = 0.4f;
		final float pX_From = mRectangle_PuzzleLevel.getX();
		final float pX_To = 0;

		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From,
				pX_To, EaseBackOut.getInstance()) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				isClickButton = false;
			}
		};
		mRectangle_PuzzleLevel.registerEntityModifier(mMoveXModifier);

		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1);
		bgPuzzle_SP.registerEntityModifier(mAlphaModifier);
	}

	/**
	 * Slides the level grid off to the right with the background fading out, then runs mIClose
	 * once the slide finishes.
	 */
	public void animation_HidePuzzleLevel(final IClose mIClose) {

		final float pDuration = 0.4f;
		final float pX_From = mRectangle_PuzzleLevel.getX();
		final float pX_To = ConfigScreen.SCREENWIDTH;

		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From,
				pX_To, EaseBackIn.getInstance()) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
			}
		};
		mRectangle_PuzzleLevel.registerEntityModifier(mMoveXModifier);

		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0);
		bgPuzzle_SP.registerEntityModifier(mAlphaModifier);
	}

	/**
	 * Builds a looping skew wobble: 1 to 10 and back, then 1 to -10 and back, each step 0.5 s, for
	 * a 2 s cycle that repeats.
	 */
	void animationButton() {
		final float pDurantion = 0.5f;
		final float pFrom = 1;
		final float pTo = 10;

		SkewXModifier mSkewXModifier = new SkewXModifier(pDurantion, pFrom, pTo);
		SkewXModifier mSkewXModifier2 = new SkewXModifier(pDurantion, pTo,
				pFrom);
		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				mSkewXModifier, mSkewXModifier2);

		SkewXModifier mSkewXModifier3 = new SkewXModifier(pDurantion, pFrom,
				-pTo);
		SkewXModifier mSkewXModifier4 = new SkewXModifier(pDurantion, -pTo,
				pFrom);
		SequenceEntityModifier mSequenceEntityModifier2 = new SequenceEntityModifier(
				mSkewXModifier3, mSkewXModifier4);

		SequenceEntityModifier mSequenceEntityModifier3 = new SequenceEntityModifier(
				mSequenceEntityModifier, mSequenceEntityModifier2);

		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(
				mSequenceEntityModifier3);

		// Each button gets its own deepCopy, so each one runs its own timing state rather than
		// sharing one modifier instance.
		btnPlay_SP.registerEntityModifier(mLoopEntityModifier.deepCopy());
		btnHighScore_SP
				.registerEntityModifier(mLoopEntityModifier.deepCopy());
		btnMoreGame_SP.registerEntityModifier(mLoopEntityModifier.deepCopy());

	}

	/**
	 * Unloads the atlases gathered in both lists and empties them.
	 */
	@Override
	public void unLoadResource() {
		// Clearing the lists after unloading keeps a later unload from touching the same atlases
		// again and lets a new loadResource start with empty lists.
		for (BitmapTextureAtlas mBAtlas : mListBitmapTextureAtlas) {
			mBAtlas.unload();
		}
		mListBitmapTextureAtlas.clear();
		for (BuildableBitmapTextureAtlas mBAtlas : mListBuildableBitmapTextureAtlas) {
			mBAtlas.unload();
		}
		mListBuildableBitmapTextureAtlas.clear();
	}

	/**
	 * Asks whether to resume a saved game of typeGame, running its work through
	 * UtilLib.handlerDoWork. With no save it calls newGame at once; with a save it shows a dialog
	 * whose "New Game" button resets the save before calling newGame, and whose "Continue" button
	 * calls continueGame and keeps the save.
	 */
	public void continueGame(final int typeGame, final IClose continueGame,
			final IClose newGame) {
		UtilLib.handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				final SaveGame saveGame = new SaveGame(mMainGame);
				// A non-null result from loadData is the only sign that a save exists.
				if (saveGame.loadData(typeGame) != null) {
					new AlertDialog.Builder(mMainGame)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("Continue")
							.setMessage("Ban muon tiep tuc?")
							.setPositiveButton("New Game",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The save is reset before newGame runs, so the new
											// game does not find the old data.
											saveGame.resetData(typeGame);
											newGame.onClose();
											dialog.dismiss();
										}
									})
							.setNegativeButton("Continue",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											continueGame.onClose();
											dialog.dismiss();
										}
									}).create().show();

				} else {
					newGame.onClose();
				}
			}
		});
	}

	// Event click Button

	@Override
	public Sprite onDown(Sprite mSprite) {
		// Every sprite button plays the click sound on press, before onClick decides what the
		// press does; all these handlers return null.
		mMainGame
				.getmManagerMenuSound()
				.playSound(
						mMainGame.getmManagerMenuSound().clickButton);
		return null;
	}

	@Override
	public Sprite onUp(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onMove(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onClick(Sprite mSprite) {
		// All sprite buttons, including More, Rate and Gift, are ignored while a panel slide is in
		// progress.
		if (!isClickButton) {
			if (mSprite == btnPlay_SP) {
				// Play hides the main panel, and its callback then slides in the game-mode panel.
				animation_HideMain(mICloseShowGameMode);
				isClickButton = true;
			} else if (mSprite == btnBack_GameMode_SP) {
				animation_HideGameMode(mICloseShowMain);
				isClickButton = true;
			} else if (mSprite == btnPuzzle_SP) {
				// Puzzle mode does not start a game; it swaps the game-mode panel for the level
				// grid.
				animation_HideGameMode(mICloseShowPuzzleLevel);
				isClickButton = true;
			} else if (mSprite == btnBack_PuzzleLevel) {
				// Back from the level grid returns to the game-mode panel, not to the main panel.
				animation_HidePuzzleLevel(mICloseShowGameMode);
				isClickButton = true;
			} else if (mSprite == btnClassic_SP) {
				// Classic here and Time below. A non-null loadData means a save exists, and
				// the dialog's second callback passes true and its third passes false to
				// nextPlayGame; the first does nothing.
				SaveGame saveGame = new SaveGame(mMainGame);
				if (saveGame.loadData(Config.CLASSIC) != null) {
					mMainGame.mDialogContinueNew.show(new IClose() {

						@Override
						public void onClose() {

						}
					}, new IClose() {

						@Override
						public void onClose() {
							// Passing true to nextPlayGame resumes the saved classic game.
							mMainGame.nextPlayGame(Config.CLASSIC, 1,
									true);
						}
					}, new IClose() {

						@Override
						public void onClose() {
							// The save is reset before the new game starts, so nextPlayGame with
							// false finds no old classic data.
							saveGame.resetData(Config.CLASSIC);
							mMainGame.nextPlayGame(Config.CLASSIC, 1,
									false);
						}
					});
				} else {
					// With no classic save, a fresh game starts without showing the dialog.
					mMainGame.nextPlayGame(Config.CLASSIC, 1, false);
				}
			} else if (mSprite == btnTime_SP) {
				SaveGame saveGame = new SaveGame(mMainGame);
				// Same flow as Classic, using the Time save slot.
				if (saveGame.loadData(Config.TIME) != null) {
					mMainGame.mDialogContinueNew.show(new IClose() {

						@Override
						public void onClose() {

						}
					}, new IClose() {

						@Override
						public void onClose() {
							mMainGame.nextPlayGame(Config.TIME, 1, true);
						}
					}, new IClose() {

						@Override
						public void onClose() {
							saveGame.resetData(Config.TIME);
							mMainGame.nextPlayGame(Config.TIME, 1, false);
						}
					});
				} else {
					mMainGame.nextPlayGame(Config.TIME, 1, false);
				}
			}

			else if (mSprite == btnHighScore_SP) {
				// High score also hides the main panel first; its callback sets the rank scene and
				// opens the high-score view.
				animation_HideMain(mICloseShowHighScore);
				isClickButton = true;
			}

			else if (mSprite == btnMore_SP) {
				// More, More Game and both Gift buttons all call showMore.
				mMainGame.showMore();
			}

			else if (mSprite == btnRate_SP) {
				mMainGame.showRate();
			}

			else if (mSprite == btnMoreGame_SP) {
				mMainGame.showMore();
			} else if (mSprite == btnGiftGamode_SP) {
				mMainGame.showMore();
			} else if (mSprite == btnGiftPuzzLevel_SP) {
				mMainGame.showMore();
			}
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	@Override
	public AnimatedSprite onDown(AnimatedSprite mAnimatedSprite) {
		mMainGame
				.getmManagerMenuSound()
				.playSound(
						mMainGame.getmManagerMenuSound().clickButton);
		return null;
	}

	@Override
	public AnimatedSprite onUp(AnimatedSprite mAnimatedSprite) {
		return null;
	}

	@Override
	public AnimatedSprite onMove(AnimatedSprite mAnimatedSprite) {
		return null;
	}

	@Override
	public AnimatedSprite onClick(AnimatedSprite mAnimatedSprite) {
		// The sound and music toggles do not check isClickButton, so they still respond during
		// panel slides.
		if (mAnimatedSprite == btn_sound) {
			changeStatusSound(btn_sound, true);
		} else if (mAnimatedSprite == btn_music) {
			changeStatusMusic(btn_music, true);
		}
		return null;
	}

	@Override
	public AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite) {
		return null;
	}

	/**
	 * Assigned in attach and compared by identity in the animated-sprite onClick.
	 */
	BaseAnimatedSprite btn_sound;
	BaseAnimatedSprite btn_music;

	public void changeStatusSound(AnimatedSprite mAnimatedSprite,
			boolean isClick) {
		// With isClick true the stored setting is flipped and the frame follows it, for example
		// sound on becomes off and shows frame 1. With isClick false only the frame is set to
		// match the stored setting.
		if (isClick) {
			if (mMainGame.getmManagerMenuSound().getSound()) {
				mAnimatedSprite.setCurrentTileIndex(1);
				mMainGame.getmManagerMenuSound().setSound(false);
			} else {
				mAnimatedSprite.setCurrentTileIndex(0);
				mMainGame.getmManagerMenuSound().setSound(true);
			}
		} else {
			if (mMainGame.getmManagerMenuSound().getSound()) {
				mAnimatedSprite.setCurrentTileIndex(0);
			} else {
				mAnimatedSprite.setCurrentTileIndex(1);
			}
		}
	}

	public void changeStatusMusic(AnimatedSprite mAnimatedSprite,
			boolean isClick) {
		// Toggling music also stops or starts the menu track immediately, so the sound and the new
		// setting change together.
		if (isClick) {
			if (mMainGame.getmManagerMenuSound().getMusic()) {
				mAnimatedSprite.setCurrentTileIndex(1);
				mMainGame.getmManagerMenuSound().setMusic(false);
				mMainGame
						.getmManagerMenuSound()
						.stopMusic(
								mMainGame.getmManagerMenuSound().musicMenu);
			} else {
				mAnimatedSprite.setCurrentTileIndex(0);
				mMainGame.getmManagerMenuSound().setMusic(true);
				mMainGame
						.getmManagerMenuSound()
						.playMusic(
								mMainGame.getmManagerMenuSound().musicMenu);
			}
		} else {
			// Without a click only the frame is synced, and the music is neither started nor
			// stopped.
			if (mMainGame.getmManagerMenuSound().getMusic()) {
				mAnimatedSprite.setCurrentTileIndex(0);
			} else {
				mAnimatedSprite.setCurrentTileIndex(1);
			}
		}
	}

}
