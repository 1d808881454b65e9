/*
 * Builds the end-of-level panel for puzzle mode and reuses it for a win, a loss or the final
 * level. The constructor loads textures into the lists inherited from BaseDialog. attach then
 * builds every sprite once, with the title and win images hidden, the real stars at scale 0 and
 * the three buttons parked at y -10000. show stores the result, refreshes the text and hands
 * showBaseDialog two callbacks: one picks the title, the music and the single button to bring on
 * screen, the other runs the star animation or shows an interstitial ad.
 */
package com.privoza.dialog;

import base.libs.myinterface.IClose;

import com.privoza.base.BaseSprite;
import com.privoza.blockpuzzle.Config;
import com.privoza.blockpuzzle.PlayGame;
import com.privoza.myinterface.IButtonSprite;

import dg.admob.AdmobAds;

import mylibsutil.util.UtilFormat;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class DialogFinishPuzzle extends BaseDialog implements IButtonSprite{
	
	BaseSprite btnNext, btnMenu, btnTry;
	
	/**
	 * These hold the last result passed to show; the callbacks in show read its final parameters,
	 * which shadow these fields.
	 */
	int star = 0, score = 0, time = 0, level = 0;
	Sprite mBgDialog, txt_TitleLose, txt_cleared, title_txtWin, txtWin, txtScoreBG, txtTimeBG;
	Text txtTime, txtScore; 
	ITextureRegion bg_dialogITR, btnNextITR, btnTryagainITR, btnMenuITR, 
	 	txt_TitleLoseITR, txt_TitleWinITR, title_txtWinTTR, txtWinTTR, txt_scoreITR, txt_timeITR;
	TiledTextureRegion star_clearTTR;
	/**
	 * pYButton is set to 647 in attach, so a 106-pixel button ends at 753, inside the 792-pixel
	 * background.
	 */
	float pYButton = 0, DISTANCE = 20;
	AnimatedSprite[] aniStar = new AnimatedSprite[3];
	AnimatedSprite[] aniStarTMP = new AnimatedSprite[3];
	
	public DialogFinishPuzzle(PlayGame playGame, Rectangle mRectangleParent) {
		super(playGame, mRectangleParent);
		
		loadResource();
		attach();
	}
	
	public void loadResource() {
		bg_dialogITR = playGame.loadTextureRegion("Dialog/", "bg_dialog.png", 634, 792, mListBitmapTextureAtlas);
		btnTryagainITR = playGame.loadTextureRegion("Dialog/", "btnTryAgain.png", 348, 106, mListBitmapTextureAtlas);
		txt_TitleLoseITR = playGame.loadTextureRegion("Dialog/", "txt_finish.png", 267, 28, mListBitmapTextureAtlas);
		btnNextITR = playGame.loadTextureRegion("Dialog/", "btnNext.png", 348, 106, mListBitmapTextureAtlas);
		txt_TitleWinITR = playGame.loadTextureRegion("Dialog/", "txt_cleared.png", 205, 28, mListBitmapTextureAtlas);
		btnMenuITR = playGame.loadTextureRegion("Dialog/", "btn_menu.png", 348, 106, mListBitmapTextureAtlas);
		txt_scoreITR = playGame.loadTextureRegion("Dialog/", "bgScore.png", 375, 194, mListBitmapTextureAtlas);
		txt_timeITR = playGame.loadTextureRegion("Dialog/", "bgTime.png", 375, 194, mListBitmapTextureAtlas);
		title_txtWinTTR = playGame.loadTextureRegion("Dialog/", "title_txtWin.png", 192, 28, mListBitmapTextureAtlas);
		txtWinTTR = playGame.loadTextureRegion("Dialog/", "textWin.png", 515, 401, mListBitmapTextureAtlas);
		
		// Two columns split the 216x104 image into 108x104 frames: frame 0 is used by the stars
		// that animate, frame 1 by the faded placeholders.
		star_clearTTR = playGame.loadTiledTextureRegion("Dialog/", "star_clear.png", 216, 104, 2, 1, mListBuildableBitmapTextureAtlas);
	}
	
	void attach() {
		
		// Positions are top-left corners, so subtracting half the region size centers the
		// background.
		float pX = mRectangleMain.getWidth() / 2f - bg_dialogITR.getWidth() / 2f;
		float pY = mRectangleMain.getHeight() / 2f - bg_dialogITR.getHeight() / 2f;
		
		mBgDialog = new Sprite(pX, pY, bg_dialogITR, mVertexBufferObjectManager);
		mRectangleMain.attachChild(mBgDialog);
		
		pX = mBgDialog.getWidth() / 2f - txt_TitleWinITR.getWidth() / 2f;
		pY = 55;
		txt_cleared = new Sprite(pX, pY, txt_TitleWinITR, mVertexBufferObjectManager);
		txt_cleared.setVisible(false);
		mBgDialog.attachChild(txt_cleared);
		
		pX = mBgDialog.getWidth() / 2f - txt_TitleLoseITR.getWidth() / 2f;
		pY = 55;
		txt_TitleLose = new Sprite(pX, pY, txt_TitleLoseITR, mVertexBufferObjectManager);
		txt_TitleLose.setVisible(false);
		mBgDialog.attachChild(txt_TitleLose);
		
		pX = mBgDialog.getWidth() / 2f - title_txtWinTTR.getWidth() / 2f;
		pY = 55;
		title_txtWin = new Sprite(pX, pY, title_txtWinTTR, mVertexBufferObjectManager);
		title_txtWin.setVisible(false);
		mBgDialog.attachChild(title_txtWin);
		
		pX = mBgDialog.getWidth() / 2f - txtWinTTR.getWidth() / 2f;
		pY = mBgDialog.getHeight() / 2f - txtWinTTR.getHeight() / 2f;
		txtWin = new Sprite(pX, pY, txtWinTTR, mVertexBufferObjectManager);
		txtWin.setVisible(false);
		mBgDialog.attachChild(txtWin);
		
		// The stars start at x 145 and step by frame width plus 10, giving 145, 263 and 381; the
		// middle star sits at y 115, 48 pixels above the outer two.
		pX = 145;
		for (int i = 0; i < 3; i++) {
			if (i == 1) {
				pY = 115;
			} else
				pY = 163;
			
			aniStarTMP[i] = new AnimatedSprite(pX, pY, star_clearTTR, mVertexBufferObjectManager);
			aniStarTMP[i].setCurrentTileIndex(1);
			aniStarTMP[i].setAlpha(0.2f);
			mBgDialog.attachChild(aniStarTMP[i]);
			
			aniStar[i] = new AnimatedSprite(pX, pY, star_clearTTR, mVertexBufferObjectManager);
			aniStar[i].setCurrentTileIndex(0);
			// At scale 0 the real star stays invisible until its scale changes; show passes
			// aniStar to animationStar.
			aniStar[i].setScale(0f);
			mBgDialog.attachChild(aniStar[i]);
			
			pX += aniStar[i].getWidth() + 10;
		}
		
		pX = bg_dialogITR.getWidth() / 2f - txt_timeITR.getWidth() / 2f;
		// The time box overlaps the outer stars by 10 pixels (163 + 104 - 10 = 257), and the score
		// box follows at 257 + 194 = 451.
		pY = aniStar[0].getY() + aniStar[0].getHeight() - 10;
		
		txtTimeBG = new Sprite(pX, pY, txt_timeITR, mVertexBufferObjectManager);
		mBgDialog.attachChild(txtTimeBG);
		
		// setPosition below replaces this position and centers the text at y 194 / 2 - 10 = 87.
		// The Text has room for 10 characters, so the strings set later must fit in that.
		txtTime = new Text(txtTimeBG.getWidth() + 80, pY, playGame.playScene.mManagerFonts.getmFontDialog(), "" + UtilFormat.getTime(time), 10, mVertexBufferObjectManager);
		pY = txtTimeBG.getHeight() / 2f - 10;
		pX = txtTimeBG.getWidth() / 2f - txtTime.getWidth() / 2f;
		txtTime.setPosition(pX, pY);
		txtTimeBG.attachChild(txtTime);
		
		pX = bg_dialogITR.getWidth() / 2f - txt_scoreITR.getWidth() / 2f;
		pY = txtTimeBG.getY() + txtTimeBG.getHeight();
		
		txtScoreBG = new Sprite(pX, pY, txt_scoreITR, mVertexBufferObjectManager);
		mBgDialog.attachChild(txtScoreBG);
		
		txtScore = new Text(txtScoreBG.getWidth() + 30, pY, playGame.playScene.mManagerFonts.getmFontDialog(), "" + score, 10, mVertexBufferObjectManager);
		pY = txtScoreBG.getHeight() / 2f - 10;
		pX = txtScoreBG.getWidth() / 2f - txtScore.getWidth() / 2f;
		txtScore.setPosition(pX, pY);
		txtScoreBG.attachChild(txtScore);
		
		// All three buttons share x = 317 - 174 = 143; the pY passed to them is overwritten by
		// setY.
		pX = mBgDialog.getWidth() / 2f - btnNextITR.getWidth() / 2f;
		pYButton = 647;
		
		// buttons start off-screen; show() moves the matching one to pYButton
		btnNext = new BaseSprite(pX, pY, btnNextITR, mVertexBufferObjectManager, true);
		btnNext.setmIButtonSprite(this);
		btnNext.setY(-10000);
		mainScene.registerTouchArea(btnNext);
		mBgDialog.attachChild(btnNext);
		
		btnMenu = new BaseSprite(pX, pY, btnMenuITR, mVertexBufferObjectManager, true);
		btnMenu.setmIButtonSprite(this);
		btnMenu.setY(-10000);
		mainScene.registerTouchArea(btnMenu);
		mBgDialog.attachChild(btnMenu);
		
		btnTry = new BaseSprite(pX, pY, btnTryagainITR, mVertexBufferObjectManager, true);
		btnTry.setmIButtonSprite(this);
		btnTry.setY(-10000);
		mainScene.registerTouchArea(btnTry);
		mBgDialog.attachChild(btnTry);
	}
	
	public void show(final int star, final int score, final int time, final int level) {
		this.star = star;
		this.score = score;
		this.time = time;
		this.level = level;
		
		// The score is recentered after setText because its width follows the number of digits.
		txtScore.setText("" + score);
		txtTime.setText("" + UtilFormat.getTime(time));
		
		float pX = txtScoreBG.getWidth() / 2f - txtScore.getWidth() / 2f;
		txtScore.setX(pX);
		
		IClose showStart = new IClose() {
			
			@Override
			public void onClose() {
				playGame.mManagerPlaySound.stopMusic(playGame.mManagerPlaySound.musicPlay);
				playGame.playScene.mEffectsSaoBang.stopAddSaoBang();
				
				// Any nonzero star count counts as a clear; zero stars plays the fail music and
				// shows the other title.
				if (star != 0) {
					playGame.mManagerPlaySound.playMusic(playGame.mManagerPlaySound.win);
					txt_cleared.setVisible(true);
					txt_TitleLose.setVisible(false);
				} else { 
					txt_cleared.setVisible(false);
					txt_TitleLose.setVisible(true);
					playGame.mManagerPlaySound.playMusic(playGame.mManagerPlaySound.fail);
				}
				
				// On the last level (Config.TOTAL_LEVEL) a clear overrides the title: the titles,
				// placeholders and time and score boxes are hidden, and only the win image and the
				// menu button appear.
				if (level == Config.TOTAL_LEVEL && star != 0) {
					
					txt_cleared.setVisible(false);
					txt_TitleLose.setVisible(false);
					title_txtWin.setVisible(true);
					
					for (int i = 0; i < 3; i++) {
						aniStarTMP[i].setVisible(false);
					}
					
					txtTimeBG.setVisible(false);
					txtScoreBG.setVisible(false);
					txtWin.setVisible(true);
					btnMenu.setY(pYButton);
				} else if (star != 0) { 
					btnNext.setY(pYButton);			
				} else {
					btnTry.setY(pYButton);
				}
				
				playGame.playScene.stopLoopMoveDown();
				playGame.isPause = true;
			}
		};
		
		IClose done = new IClose() {
			
			@Override
			public void onClose() {
				
				
				// On the final-level win the stars are not animated and the ad is shown directly.
				if (level == Config.TOTAL_LEVEL && star != 0) {
					AdmobAds.showInterstitialAd();
				} else 
					playGame.playScene.mEffects.animationStar(mBgDialog, star, aniStar, new IClose() {
						// This counter lives in the callback object and is incremented before use,
						// so with three sounds the order is star[1], star[2], star[0], star[1];
						// each call also requests an interstitial ad.
						int indexSoundStar = 0;
						@Override
						public void onClose() {
							indexSoundStar++;
							if (indexSoundStar > playGame.mManagerPlaySound.star.length - 1) {
								indexSoundStar = 0;
							}
							playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.star[indexSoundStar]);

							AdmobAds.showInterstitialAd();
						}
					});
			}
		};
		
		showBaseDialog(showStart, done);
	};
	
	
	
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
		// The click sound plays for any tapped sprite, but only an identity match with one of the
		// three buttons triggers a PlayScene action.
		playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.clickButton);
		if (mSprite == btnNext) {
			
			playGame.playScene.nextGamePuzzle();
		} else if (mSprite == btnTry){
			
			playGame.playScene.newGame();
		} else if (mSprite == btnMenu) {
			
			playGame.playScene.backMenuGame();
		}
		
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}
}
