/*
 * Shows a modal continue or new-game choice over the menu: a full-screen black backdrop fades in
 * while a centred panel with two buttons scales up. The constructor builds the backdrop and an
 * input-swallowing container, then attach() loads textures and lays out the panel and its buttons.
 * show() stores the two button callbacks and runs the open animation, and clicks are accepted only
 * once that animation finishes. A click runs one callback and locks the buttons again, and hide()
 * runs the reverse animation and then moves the container off-screen.
 */
package com.privoza.dialog;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.privoza.base.BaseSprite;
import com.privoza.blockpuzzle.MenuGame;
import com.privoza.myinterface.IButtonSprite;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class DialogContinueNew implements IButtonSprite{

	Sprite bgContinue_SP;
	BaseSprite mContinue, mNewGame;
	/**
	 * Duration in seconds, shared by the scale and alpha animations so the backdrop and panel open
	 * and close together.
	 */
	float timeShowHide = 0.3f;
	/**
	 * These two flags are both false while an animation is running, so isShow() and isHide() each
	 * return true only after their animation has finished.
	 */
	public boolean isHideCompleted = false;
	public boolean isShowCompleted = false;
	
	IClose continueClick,newClick;
	
	MenuGame mMenuGame;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
	VertexBufferObjectManager mVertexBufferObjectManager;
	
	Rectangle mRectangleBG;
	Rectangle mRectangleContinue;
	
	/**
	 * Click lock: true means onClick ignores taps. It starts true, show() sets it true again, and
	 * only the end of the show animation clears it.
	 */
	boolean isClickButton = true;
	
	public DialogContinueNew(MenuGame mMenuGame) {
		super();
		this.mMenuGame = mMenuGame;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		mVertexBufferObjectManager = mMenuGame.getVertexBufferObjectManager();
		// Full-screen dimming layer that starts fully transparent; animationAlpha fades it between
		// 0 and 0.8.
		mRectangleBG = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleBG.setColor(Color.BLACK);
		mRectangleBG.setAlpha(0);
		mMenuGame.mStartScene.mRectangle_GameMode.attachChild(mRectangleBG);
		
		// The container starts at y -10000 so it sits off-screen until show() moves it to the
		// centre.
		mRectangleContinue = new Rectangle(0, -10000, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Returning true consumes every touch on the full-screen container, so taps land
				// on the dialog and not on the menu underneath.
				return true;
			}
		};
		mRectangleContinue.setColor(Color.TRANSPARENT);
		mRectangleBG.attachChild(mRectangleContinue);
		mMenuGame.mainScene.registerTouchArea(mRectangleContinue);
		attach();
	}
	
	public void attach(){
		ITextureRegion mBgContinue = mMenuGame.loadTextureRegion("Menu/",
				"bgContinue.png", 467, 500, mListBitmapTextureAtlas);
		// Centres the panel in the container: half the container width minus half the texture
		// width, and the same for height.
		float x = mRectangleContinue.getWidth() / 2 - mBgContinue.getWidth() / 2;
		float y = mRectangleContinue.getHeight() / 2 - mBgContinue.getHeight() / 2;
		bgContinue_SP = new Sprite(x, y, mBgContinue,
				mVertexBufferObjectManager) ;
		mRectangleContinue.attachChild(bgContinue_SP);
		
		ITextureRegion mBtnContinue = mMenuGame.loadTextureRegion("Menu/",
				"btnContinue.png", 302, 92, mListBitmapTextureAtlas);
		x = bgContinue_SP.getWidth() / 2 - mBtnContinue.getWidth() / 2; 
		// The Continue button sits above the panel's middle; with a 500-high panel and a 92-high
		// button, y = 250 - 92 - 15 = 143.
		y = bgContinue_SP.getHeight() / 2 - mBtnContinue.getHeight() - 15; 
		mContinue = new BaseSprite(
				x,
				y, mBtnContinue,
				mVertexBufferObjectManager, true);
		bgContinue_SP.attachChild(mContinue);
		mContinue.setmIButtonSprite(this);
		mMenuGame.getMainScene().registerTouchArea(mContinue);
		
		ITextureRegion mBtnNewGame = mMenuGame.loadTextureRegion("Menu/",
				"btnNewGame.png", 302, 92, mListBitmapTextureAtlas);
		x = bgContinue_SP.getWidth() / 2 - mBtnNewGame.getWidth() / 2;
		// New Game goes 55 units below the bottom of Continue, so it depends on Continue already
		// being placed; with the numbers above, y = 143 + 92 + 55 = 290.
		y = mContinue.getY() + mContinue.getHeight()+ 55; 
		mNewGame = new BaseSprite(x, y,
				mBtnNewGame, mVertexBufferObjectManager, true);
		bgContinue_SP.attachChild(mNewGame);
		mNewGame.setmIButtonSprite(this);
		mMenuGame.getMainScene().registerTouchArea(mNewGame);
	}
	
	@Override
	public Sprite onDown(Sprite mSprite) {
		// The click sound plays on press even while clicks are locked.
		mMenuGame.mManagerMenuSound.playSound(mMenuGame.mManagerMenuSound.clickButton);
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
		// A tap is dispatched only when unlocked. It then re-locks whichever button was hit, so
		// each show() yields at most one callback.
		if (!isClickButton) {
			if (mSprite == mContinue) {
				if (continueClick != null) {
					continueClick.onClose();
				}
			} else if (mSprite == mNewGame) {
				if (newClick != null) {
					newClick.onClose();
				}
			}
			isClickButton = true;
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}
    
	/**
	 * mIClose runs when the open animation ends; continueClick and newClick may be null, and a tap
	 * on that button then does nothing.
	 */
	public void show(final IClose mIClose,IClose continueClick,IClose newClick) {
		this.continueClick = continueClick;
		this.newClick = newClick;
		isClickButton = true;
		isHideCompleted = false;
		isShowCompleted = false;
		// The container is moved to the vertical centre before the scale starts, undoing the
		// off-screen y set by the constructor or by hide().
		mRectangleContinue.setY(ConfigScreen.getCenterY() - mRectangleContinue.getHeight()/2);
		ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 0, 1,
				EaseBackOut.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
				isShowCompleted = true;
				isHideCompleted = false;
				// Clicks are unlocked only here, after the panel is fully scaled, so taps during
				// the 0.3 s animation are ignored.
				isClickButton = false;
			}
		};
		mRectangleContinue.registerEntityModifier(mScaleModifier);
		animationAlpha(0, 0.8f);
	}

	public void hide() {
		isHideCompleted = false;
		isShowCompleted = false;
		ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 1, 0,
				EaseBackIn.getInstance()) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				isHideCompleted = true;
				isShowCompleted = false;
				// After shrinking to scale 0, the container is parked far below the screen.
				mRectangleContinue.setY(5000);
			}
		};
		mRectangleContinue.registerEntityModifier(mScaleModifier);
		animationAlpha(0.8f, 0);

	}

	public void animationAlpha(float mAlphaFrom, float mAlphaTo) {
		AlphaModifier mAlphaModifier = new AlphaModifier(timeShowHide,
				mAlphaFrom, mAlphaTo);
		mRectangleBG.registerEntityModifier(mAlphaModifier);
	}

	public boolean isShow(){
		return isShowCompleted && !isHideCompleted;
	}
	
	public boolean isHide(){
		return !isShowCompleted && isHideCompleted;
	}
}
