/*
 * Builds and animates the menu's high-score panel, which slides in from the left and out to the
 * right. The background callback runs loadResource, which creates the off-screen container and the
 * texture regions. The completion callback runs attach, which adds the title, the buttons and one
 * row per stored score; only after that can animation_ShowHighScore run. The class is its own
 * button listener: touch-down plays a click sound, and a click either hides the panel and hands
 * back to the start scene or calls showMore.
 */
package com.privoza.blockpuzzle;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.privoza.base.BaseLineHighScore;
import com.privoza.base.BaseSprite;
import com.privoza.database.Database;
import com.privoza.database.Score;
import com.privoza.myinterface.IButtonSprite;
import com.privoza.myinterface.ILoadUnLoadResource;

import dg.admob.AdmobAds;

import java.util.ArrayList;

import mylibsutil.myinterface.IDoBackGround;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class HighScoreScene implements IDoBackGround, ILoadUnLoadResource, IButtonSprite {
	Sprite bgHighScore_SP;
	ITextureRegion bgHighScore, bgAbove, bgUnder, bgLine, btnBack, titleRank, btnGift;
	BaseSprite btnBack_SP, btnGift_SP;
	String strNumber, strName, strScore;

	/**
	 * Transparent full-screen container that every panel sprite hangs from; changing its x moves
	 * the whole panel.
	 */
	Rectangle mRectangle_Main;
	// ====================================
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	VertexBufferObjectManager mVertexBufferObjectManager;
	public boolean isLoadResource;
	// ======================================
	public HighScoreScene(MenuGame mMainGame) {
		this.mMainGame = mMainGame;
		this.mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		this.mVertexBufferObjectManager = this.mMainGame.getVertexBufferObjectManager();
		isClickButton = false;
		isLoadResource = false;
	}

	@Override
	public void loadResource() {
		isLoadResource = true;
		// It starts one screen width to the left, fully off-screen, until animation_ShowHighScore
		// slides it in.
		mRectangle_Main = new Rectangle(-ConfigScreen.SCREENWIDTH, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
				mVertexBufferObjectManager);
		mMainGame.mainScene.attachChild(mRectangle_Main);
		mRectangle_Main.setColor(Color.TRANSPARENT);

		bgHighScore = mMainGame.loadTextureRegion("HighScore/", "bgHighScore.png", 720, 1280,
				mListBitmapTextureAtlas);
		titleRank = mMainGame.loadTextureRegion("HighScore/", "titleRank.png", 548, 161, mListBitmapTextureAtlas);
		bgAbove = mMainGame.loadTextureRegion("HighScore/", "bgAbove.png", 678, 953, mListBitmapTextureAtlas);
		bgLine = mMainGame.loadTextureRegion("HighScore/", "bgLine.png", 675, 82, mListBitmapTextureAtlas);
		bgUnder = mMainGame.loadTextureRegion("HighScore/", "bgUnder.png", 678, 953, mListBitmapTextureAtlas);
		btnBack = mMainGame.loadTextureRegion("Menu/", "btnBack.png", 92, 92, mListBitmapTextureAtlas);
		btnGift = mMainGame.loadTextureRegion("Menu/", "btnGift.png", 92, 92, mListBitmapTextureAtlas);
	}

	void attach() {
		float pX = ConfigScreen.SCREENWIDTH / 2 - bgHighScore.getWidth() / 2;
		float pY = 0;
		bgHighScore_SP = new Sprite(pX, pY, bgHighScore, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(bgHighScore_SP);

		pX = ConfigScreen.SCREENWIDTH / 2 - titleRank.getWidth() / 2;
		pY = 0;
		Sprite titleRank_SP = new Sprite(pX, pY, titleRank, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(titleRank_SP);

		// x is relative to the title: for a 92-wide button, -92 + 10 = -82, so the button hangs
		// off the title's left edge with 10 px overlapping. The gift button at width - 10 mirrors
		// this on the right.
		pX = -btnBack.getWidth() + 10;
		pY = titleRank_SP.getHeight() / 2 - btnBack.getHeight() / 2;
		btnBack_SP = new BaseSprite(pX, pY, btnBack, mVertexBufferObjectManager, true);
		titleRank_SP.attachChild(btnBack_SP);
		btnBack_SP.setmIButtonSprite(this);
		// The buttons are children of the title, but touches reach them only through this
		// registration on the main scene.
		mMainGame.mainScene.registerTouchArea(btnBack_SP);

		pX = titleRank_SP.getWidth() - 10;
		btnGift_SP = new BaseSprite(pX, pY, btnGift, mVertexBufferObjectManager, true);
		titleRank_SP.attachChild(btnGift_SP);
		btnGift_SP.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnGift_SP);

		pX = ConfigScreen.SCREENWIDTH / 2 - bgUnder.getWidth() / 2;
		pY = titleRank_SP.getY() + titleRank_SP.getHeight() + 20;
		Sprite bgUnder_SP = new Sprite(pX, pY, bgUnder, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(bgUnder_SP);

		// The database is open only while rows are built. Rank is 1 + list index, so
		// getListHighScore's order decides the ranks.
		Database mDatabase = new Database(mMainGame);
		mDatabase.openDatabase();

		ArrayList<Score> mListScore = mDatabase.getListHighScore();

		// Rows step by line height plus 4: with an 82 px line they sit at y 92, 178, 264 inside
		// bgUnder. An empty list adds no rows.
		final float DISTANCE_LINE = bgLine.getHeight() + 4;
		pX = bgUnder_SP.getWidth() / 2 - bgLine.getWidth() / 2;
		pY = 92;
		for (int i = 0; i < mListScore.size(); i++) {
			strNumber = "" + (i + 1);
			strName = mListScore.get(i).getName();
			strScore = "" + mListScore.get(i).getScore();
			BaseLineHighScore mBaseLineHighScore = new BaseLineHighScore(pX, pY, bgLine, mVertexBufferObjectManager,
					mMainGame, strNumber, strName, strScore);
			bgUnder_SP.attachChild(mBaseLineHighScore);
			pY += DISTANCE_LINE;
		}

		mDatabase.closeDatabase();

		pX = 0;
		pY = 0;
		Sprite bgAbove_SP = new Sprite(pX, pY, bgAbove, mVertexBufferObjectManager);
		// It is attached after the rows, so it draws over them at bgUnder's origin.
		bgUnder_SP.attachChild(bgAbove_SP);
	}

	/**
	 * Set when back is pressed and cleared only when a show animation finishes, so clicks during
	 * the hide are ignored.
	 */
	boolean isClickButton = false;
	IClose mICloseShowMain = new IClose() {

		@Override
		public void onClose() {
			mMainGame.mStartScene.animation_ShowMain();
		}
	};

	public void animation_ShowHighScore() {
		// The hide leaves x at +SCREENWIDTH, so x is reset here; without that, the panel would
		// enter from the right.
		mRectangle_Main.setX(-ConfigScreen.SCREENWIDTH);

		float pDuration = 0.5f;
		float pX_From = mRectangle_Main.getX();
		float pX_To = 0;
		// When the slide finishes, clicks unlock and AdmobAds may show an interstitial.
		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From, pX_To, EaseBackOut.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				isClickButton = false;
				AdmobAds.showInterstitialAdRandom(3);
			}
		};
		mRectangle_Main.registerEntityModifier(mMoveXModifier);

		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1);
		bgHighScore_SP.registerEntityModifier(mAlphaModifier);
	}

	public void animation_HideHighScore(final IClose mIClose) {
		float pDuration = 0.5f;
		float pX_From = mRectangle_Main.getX();
		// The panel exits to the right. mIClose runs only after the slide ends, and a null value
		// skips it.
		float pX_To = ConfigScreen.SCREENWIDTH;
		MoveXModifier mMoveXModifier = new MoveXModifier(pDuration, pX_From, pX_To, EaseBackIn.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
			}
		};
		mRectangle_Main.registerEntityModifier(mMoveXModifier);

		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0);
		bgHighScore_SP.registerEntityModifier(mAlphaModifier);
	}

	@Override
	public void unLoadResource() {

	}

	@Override
	public void onDoBackGround(boolean isCancelled) {
		loadResource();
	}

	@Override
	public void onCompleted() {
		attach();
	}

	MenuGame mMainGame;

	@Override
	public Sprite onDown(Sprite mSprite) {
		mMainGame.getmManagerMenuSound().playSound(mMainGame.getmManagerMenuSound().clickButton);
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
		// Only back sets the lock, so gift stays clickable until back is pressed.
		if (isClickButton == false) {
			if (mSprite == btnBack_SP) {
				animation_HideHighScore(mICloseShowMain);
				isClickButton = true;
			} else if (mSprite == btnGift_SP) {
				mMainGame.showMore();
			}
		}

		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}
}
