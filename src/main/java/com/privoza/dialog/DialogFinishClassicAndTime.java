/*
 * Builds and drives the end-of-game dialog for the classic and time modes, showing the final
 * score, the level or elapsed time, and a retry button. The constructor loads every texture region
 * first, because attach() sizes and places its sprites from them. Callers update the two text
 * fields through updateTxtScore and updateTxtLevel. show() passes two callbacks to the shared base
 * dialog: one stops gameplay and music, and the other shows an interstitial ad. A click on the
 * retry button starts a new game through the play scene.
 */
package com.privoza.dialog;

import base.libs.myinterface.IClose;

import com.privoza.base.BaseSprite;
import com.privoza.blockpuzzle.Config;
import com.privoza.blockpuzzle.PlayGame;
import com.privoza.blockpuzzle.PlayScene;
import com.privoza.myinterface.IButtonSprite;

import dg.admob.AdmobAds;

import mylibsutil.util.UtilFormat;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class DialogFinishClassicAndTime extends BaseDialog implements IButtonSprite {

	ITextureRegion bg_dialogITR;
	ITextureRegion bgLevel;
	ITextureRegion txt_finishITR;
	ITextureRegion bgScore;
	ITextureRegion btn_newgameITR;
	ITextureRegion bgTime;
	float DISTANCE = 20;
	
	BaseSprite btn_newgame;
	Sprite txt_levelBG;
	Sprite txt_scoreBG;
	Text txtLevel;
	Text txtScore;

	public DialogFinishClassicAndTime(PlayGame playGame, Rectangle mRectangleParent) {
		super(playGame, mRectangleParent);
		loadResource();
		attach();
	}

	public void loadResource() {
		bg_dialogITR = playGame.loadTextureRegion("Dialog/", "bg_dialog.png", 634, 792, mListBitmapTextureAtlas);
		
		bgLevel = playGame.loadTextureRegion("Dialog/", "bgLevel.png", 375, 194, mListBitmapTextureAtlas);
		txt_finishITR = playGame.loadTextureRegion("Dialog/", "txt_finish.png", 267, 28, mListBitmapTextureAtlas);
		bgScore = playGame.loadTextureRegion("Dialog/", "bgScore.png", 375, 194, mListBitmapTextureAtlas);
		btn_newgameITR = playGame.loadTextureRegion("Dialog/", "btnTryAgain.png", 348, 106, mListBitmapTextureAtlas);
		
		bgTime = playGame.loadTextureRegion("Dialog/", "bgTime.png", 375, 194, mListBitmapTextureAtlas);
	}

	/**
	 * Lays out the sprites at fixed offsets inside the centred background: title at y 55, score
	 * panel at 160, level or time panel at 408, and button at 647.
	 */
	void attach() {
		float x = mRectangleMain.getWidth() / 2 - bg_dialogITR.getWidth() / 2;
		float y = mRectangleMain.getHeight() / 2 - bg_dialogITR.getHeight() / 2;
		Sprite mBgDialog = new Sprite(x, y, bg_dialogITR, mVertexBufferObjectManager);
		mRectangleMain.attachChild(mBgDialog);

		x = mBgDialog.getWidth() / 2 - txt_finishITR.getWidth() / 2;
		y =55;
		Sprite txt_finish = new Sprite(x, y, txt_finishITR, mVertexBufferObjectManager);
		mBgDialog.attachChild(txt_finish);

		x = mBgDialog.getWidth() / 2 - bgLevel.getWidth() / 2;
		y = 408;
		// time mode shows the time background instead of the level one
		if(PlayScene.TYPE_GAME == Config.TIME){
			bgLevel = bgTime;
		}
		txt_levelBG = new Sprite(x, y, bgLevel, mVertexBufferObjectManager);
		mBgDialog.attachChild(txt_levelBG);
		y = 0;
		// The text is created with room for 10 characters, so later setText values must fit within
		// that length.
		txtLevel = new Text(0, y, playGame.playScene.mManagerFonts.getmFontDialog(), "1", 10,mVertexBufferObjectManager);
		txtLevel.setColor(Color.WHITE);
		txt_levelBG.attachChild(txtLevel);
		setPositionTXTCenter(txt_levelBG, txtLevel);

		x = mBgDialog.getWidth() / 2 - bgScore.getWidth() / 2;
		y = 160;
		txt_scoreBG = new Sprite(x, y, bgScore, mVertexBufferObjectManager);
		mBgDialog.attachChild(txt_scoreBG);
		y = 0;
		txtScore = new Text(0, y, playGame.playScene.mManagerFonts.getmFontDialog(), "1", 10,mVertexBufferObjectManager);
		txtScore.setColor(Color.WHITE);
		txt_scoreBG.attachChild(txtScore);
		setPositionTXTCenter(txt_scoreBG, txtScore);
		
		x = mBgDialog.getWidth() / 2 - btn_newgameITR.getWidth() / 2;
		y = 647;
		btn_newgame = new BaseSprite(x, y, btn_newgameITR, mVertexBufferObjectManager, true);
		btn_newgame.setmIButtonSprite(this);
		mainScene.registerTouchArea(btn_newgame);
		mBgDialog.attachChild(btn_newgame);
	}

	/**
	 * Centres the text horizontally on its panel using the text's current width, so it must be
	 * called again after every setText. The vertical position is a fixed half-height minus 10; for
	 * a 194-high panel, y = 87.
	 */
	void setPositionTXTCenter(Sprite mSprite, Text mText) {
		float y = mSprite.getHeight() / 2 - 10;
		float x = mSprite.getWidth() / 2 - mText.getWidth() / 2;
		mText.setPosition(x, y);

	}

	public void updateTxtScore(int score) {
		txtScore.setText("" + score);
		setPositionTXTCenter(txt_scoreBG, txtScore);
	}

	/**
	 * In time mode the value is formatted with UtilFormat.getTime, and otherwise it is shown as a
	 * plain integer.
	 */
	public void updateTxtLevel(int level) {
		if(PlayScene.TYPE_GAME == Config.TIME){
			txtLevel.setText(UtilFormat.getTime(level));
		}else{
			txtLevel.setText(""+level);
		}
		setPositionTXTCenter(txt_levelBG, txtLevel);
	}

	public void show() {
		showBaseDialog(new IClose() {

			@Override
			public void onClose() {
				// Game-over handling: switches from the play music to the fail sound, stops the
				// move-down loop and the effects, and pauses the game.
				playGame.mManagerPlaySound.stopMusic(playGame.mManagerPlaySound.musicPlay);
				playGame.mManagerPlaySound.playMusic(playGame.mManagerPlaySound.fail);
				playGame.playScene.stopLoopMoveDown();
				playGame.playScene.mEffectsSaoBang.stopAddSaoBang();
				playGame.isPause = true;
			}
		},new IClose() {

			@Override
			public void onClose() {
				AdmobAds.showInterstitialAd();
			}
		});
	}

	public void hide() {
		hideBaseDialog(null,null);
	}

	@Override
	public Sprite onDown(Sprite mSprite) {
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
		// The click sound plays for any button routed here. Only the retry button acts, starting a
		// new game through the play scene, and nothing here hides the dialog.
		playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.clickButton);
		if (mSprite == btn_newgame) {
			playGame.playScene.newGame();
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}
}
