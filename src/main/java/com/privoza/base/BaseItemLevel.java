/*
 * Builds one level-select button for the puzzle mode from a DataItemLevel record. Only records
 * whose lock value is 1 get a star badge and the level number drawn from digit tiles; such a
 * record with no stars also pulses. The built-in listener plays the click sound on press and, on
 * click, asks MenuGame to start the puzzle at this record's level.
 */
package com.privoza.base;

import android.util.Log;

import com.privoza.blockpuzzle.Config;
import com.privoza.blockpuzzle.MenuGame;
import com.privoza.database.DataItemLevel;
import com.privoza.myinterface.IButtonSprite;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseItemLevel extends BaseSprite {

	// ===========================================================
	// Fields
	// ===========================================================
	TiledTextureRegion number;
	/**
	 * Star badge regions are indexed by the record's star count, so the array needs an entry for
	 * every star value a record can hold.
	 */
	ITextureRegion[] mStarTTR;
	VertexBufferObjectManager pVertexBufferObjectManager;
	MenuGame menuGame;
	boolean isClick = false;
	DataItemLevel mDataItemLevel;
	

	/**
	 * The callbacks read menuGame and mDataItemLevel only when a touch arrives, so registering
	 * this listener in the constructor before those fields are assigned does not matter.
	 */
	IButtonSprite mIButtonSprite = new IButtonSprite() {

		@Override
		public Sprite onUp(Sprite mSprite) {
			return null;
		}

		@Override
		public Sprite onMoveOut(Sprite mSprite) {
			return null;

		}

		@Override
		public Sprite onMove(Sprite mSprite) {
			return null;
		}

		@Override
		public Sprite onDown(Sprite mSprite) {
			 menuGame.getmManagerMenuSound().playSound(menuGame.getmManagerMenuSound().clickButton);
			return null;
		}

		@Override
		public Sprite onClick(Sprite mSprite) {

			int level = mDataItemLevel.getLevel();
			menuGame.nextPlayGame(Config.PUZZLE, level, false);
			isClick = true;
			return mSprite;
		}
	};

	// ===========================================================
	// Constructors
	// ===========================================================

	public BaseItemLevel(MenuGame menuGame, float pX, float pY,
			ITextureRegion pTextureRegion, ITextureRegion[] mStarTTR,
			TiledTextureRegion number, DataItemLevel mDataItemLevel,
			VertexBufferObjectManager pVertexBufferObjectManager,boolean isScale) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager,isScale );
		this.mStarTTR = mStarTTR;
		this.number = number;
		setmIButtonSprite(mIButtonSprite);
		this.mDataItemLevel = mDataItemLevel;
		this.pVertexBufferObjectManager = pVertexBufferObjectManager;
		this.menuGame = menuGame;
		isClick = false;
		// Records whose lock is not 1 show only the base texture, with no badge, number or pulse.
		if (mDataItemLevel.getLock() == 1) {
			addComponent();
			// a level without stars yet is the current one: pulse it
			if (mDataItemLevel.getStar() == 0) {
				animationCurrentLevelPLay();
			}
			
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void addComponent() {
		float pX = 0;
		float pY = 0;
		// The badge sits at the sprite's top-left corner; a star count of 2 picks mStarTTR[2].
		Sprite mStar = new Sprite(pX, pY, mStarTTR[mDataItemLevel.getStar()],
				pVertexBufferObjectManager);
		attachChild(mStar);

		// Digits start 10 px below the vertical centre.
		pY = getHeight() / 2f + 10;
		
		int level = mDataItemLevel.getLevel();
		// Two-digit levels split into tens and units. Level 23 uses tiles 2 and 3; with 30-wide
		// digits, the tens start 20 px left of centre and the units at centre.
		if (level > 9) {
			int number1 = level / 10;
			int number2 = level % 10;
			pX = getWidth()/2f - number.getWidth() / 3 * 2;
			AnimatedSprite mAnimatedSprite1 = new AnimatedSprite(pX, pY, number,
					pVertexBufferObjectManager);
			mAnimatedSprite1.setCurrentTileIndex(number1);
			attachChild(mAnimatedSprite1);
			pX = getWidth()/2f;
			AnimatedSprite mAnimatedSprite2 = new AnimatedSprite(pX, pY, number,
					pVertexBufferObjectManager);
			mAnimatedSprite2.setCurrentTileIndex(number2);
			attachChild(mAnimatedSprite2);
		} else {
			// A single digit is centred: with 30-wide digits, it starts 15 px left of centre.
			pX = getWidth()/2f - number.getWidth() / 2;
			AnimatedSprite mAnimatedSprite = new AnimatedSprite(pX, pY, number,
					pVertexBufferObjectManager);
			mAnimatedSprite.setCurrentTileIndex(level);
			attachChild(mAnimatedSprite);
		}

		Log.e("", "mDataItemLevel.getStar() = " + mDataItemLevel.getStar());
	}

	/**
	 * Loops forever: a 0.5 s shrink to 0.8 scale and a 0.5 s return give a one-second pulse.
	 */
	public void animationCurrentLevelPLay() {
		float pDuration = 0.5f;
		float pFromScale = 1;
		float pToScale = 0.8f;
		ScaleModifier mScaleModifier = new ScaleModifier(pDuration,
				pFromScale, pToScale);
		ScaleModifier mScaleModifier2 = new ScaleModifier(pDuration,
				pToScale, pFromScale);

		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				mScaleModifier, mScaleModifier2);
		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(
				mSequenceEntityModifier);
		registerEntityModifier(mLoopEntityModifier);
	}
}
