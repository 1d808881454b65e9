/*
 * Builds the pause panel once, with a title and four buttons stacked on the shared dialog
 * background, and opens or closes it through BaseDialog. show does nothing while either finish
 * dialog is visible. Otherwise it stops the play music and passes a callback that stops
 * PlayScene's move-down loop and sets isPause. hide passes the opposite callback and resumes the
 * music, and onClick maps each button to PlayScene, UtilLib or hide.
 */
package com.privoza.dialog;

import base.libs.myinterface.IClose;

import com.privoza.base.BaseSprite;
import com.privoza.blockpuzzle.Config;
import com.privoza.blockpuzzle.PlayGame;
import com.privoza.blockpuzzle.PlayScene;
import com.privoza.myinterface.IButtonSprite;

import mylibsutil.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class DialogPause extends BaseDialog implements IButtonSprite {

	BaseSprite btn_resume, btn_newgame, btn_moregame, btn_menu;
	 
	ITextureRegion bg_dialogITR, btn_menuITR, btn_newgameITR, btn_rateITR, btn_resumeITR, txt_pauseITR;
	float DISTANCE = 25;

	TiledTextureRegion numberTTR;
	
	public DialogPause(PlayGame playGame, Rectangle mRectangleParent) {
		super(playGame, mRectangleParent);

		loadResource();
		attach();
	}

	public void loadResource() {
		bg_dialogITR = playGame.loadTextureRegion("Dialog/", "bg_dialog.png", 634, 792, mListBitmapTextureAtlas);
		btn_menuITR = playGame.loadTextureRegion("Dialog/", "btn_menu.png", 348, 106, mListBitmapTextureAtlas);
		btn_newgameITR = playGame.loadTextureRegion("Dialog/", "btn_newgame.png", 348, 106, mListBitmapTextureAtlas);
		btn_rateITR = playGame.loadTextureRegion("Dialog/", "btn_rate.png", 348, 106, mListBitmapTextureAtlas);
		btn_resumeITR = playGame.loadTextureRegion("Dialog/", "btn_resume.png", 348, 106, mListBitmapTextureAtlas);
		txt_pauseITR = playGame.loadTextureRegion("Dialog/", "txt_pause.png", 148, 28, mListBitmapTextureAtlas);
		
	}

	void attach() {
		float pX = mRectangleMain.getWidth() / 2f - bg_dialogITR.getWidth() / 2f;
		float pY = mRectangleMain.getHeight() / 2f - bg_dialogITR.getHeight() / 2f;
		// The background and title stay local; only the buttons are kept as fields, because
		// onClick compares against them.
		Sprite mBgDialog = new Sprite(pX, pY, bg_dialogITR, mVertexBufferObjectManager);
		mRectangleMain.attachChild(mBgDialog);

		pX = mBgDialog.getWidth() / 2f - txt_pauseITR.getWidth() / 2f;
		pY = 55;
		Sprite txt_pause = new Sprite(pX, pY, txt_pauseITR, mVertexBufferObjectManager);
		mBgDialog.attachChild(txt_pause);

		// The buttons share x = 143 and stack from y 170, each 106 pixels high plus DISTANCE 25:
		// 170, 301, 432 and 563, so the last ends at 669, inside the 792-pixel background.
		pX = mBgDialog.getWidth() / 2f - btn_resumeITR.getWidth() / 2f;
		pY = 170 ;
		btn_resume = new BaseSprite(pX, pY, btn_resumeITR, mVertexBufferObjectManager, true);
		btn_resume.setmIButtonSprite(this);
		mainScene.registerTouchArea(btn_resume);
		mBgDialog.attachChild(btn_resume);

		pY = btn_resume.getHeight() + btn_resume.getY() + DISTANCE;
		btn_newgame = new BaseSprite(pX, pY, btn_newgameITR, mVertexBufferObjectManager, true);
		btn_newgame.setmIButtonSprite(this);
		mainScene.registerTouchArea(btn_newgame);
		mBgDialog.attachChild(btn_newgame);

		pY = btn_newgame.getHeight() + btn_newgame.getY() + DISTANCE;
		// This button uses the btn_rate image; a click passes Config.DEVERLOPER to
		// UtilLib.nextMyListAppOnGooglePlay.
		btn_moregame = new BaseSprite(pX, pY, btn_rateITR, mVertexBufferObjectManager, true);
		btn_moregame.setmIButtonSprite(this);
		mainScene.registerTouchArea(btn_moregame);
		mBgDialog.attachChild(btn_moregame);

		pY = btn_moregame.getHeight() + btn_moregame.getY() + DISTANCE;
		btn_menu = new BaseSprite(pX, pY, btn_menuITR, mVertexBufferObjectManager, true);
		btn_menu.setmIButtonSprite(this);
		mainScene.registerTouchArea(btn_menu);
		mBgDialog.attachChild(btn_menu);
	}

	public void show() {
		// A pause request is ignored while either finish dialog is showing, so the pause state
		// cannot be set on top of a result panel.
		if (playGame.playScene.mDialogFinishPuzzle.isHide() && playGame.playScene.mDialogFinishClassicAndTime.isHide()) {
			
			// The sound manager is checked for null here and in hide before any music is touched.
			if (playGame.mManagerPlaySound != null) {
				playGame.mManagerPlaySound.stopMusic(playGame.mManagerPlaySound.musicPlay);
			}
			
			IClose showStart = new IClose() {
				
				@Override
				public void onClose() {
					playGame.playScene.stopLoopMoveDown();
					playGame.isPause = true;
					
				}
			};
			
			// No done callback is passed; the pause state is set only in showStart.
			showBaseDialog(showStart, null);
		}
	};
	
	public void hide() {
		// The loop restarts and isPause clears in the hide callback. The timer restarts only
		// outside classic mode.
		hideBaseDialog(null, new IClose() {
			
			@Override
			public void onClose() {
				
				playGame.playScene.loopMoveDownRectangleBrickCurrent();
				playGame.isPause = false;
				
				if (PlayScene.TYPE_GAME != Config.CLASSIC) 	playGame.playScene.startCountTime();
				
			}
		});
		
		// The music is resumed with looping on directly in hide, not inside the hide callback.
		if (playGame.mManagerPlaySound != null) {
			playGame.mManagerPlaySound.musicPlay.setLooping(true);
			playGame.mManagerPlaySound.musicPlay.resume();
		}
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
		
		// The click sound plays first for every tap; resume closes through hide, which restarts
		// the loop, while menu and new game leave through PlayScene.
		playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.clickButton);
		
		if (mSprite == btn_menu) {
			playGame.playScene.backMenuGame();
		} else if (mSprite == btn_moregame) {
			UtilLib.nextMyListAppOnGooglePlay(playGame, Config.DEVERLOPER);
		} else if (mSprite == btn_newgame) {
			playGame.playScene.newGame();
		} else if (mSprite == btn_resume) {
			hide();
		}
		
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}
}
