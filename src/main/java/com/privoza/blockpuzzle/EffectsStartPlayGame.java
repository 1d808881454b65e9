/*
 * Runs the intro on the play scene's effect rectangle: a pulsing play button, then three number
 * sprites that slide in one after another with random streak lines, then the handoff that starts
 * the game. onLoadResource must run before onAttach, because the sprites are built from the
 * texture regions it loads into the inherited atlas list. Pressing the button calls countDown321,
 * which starts numberMoveIn. Each number's slide-finished callback calls numberMoveIn with the
 * next index, so the chain advances only through modifier callbacks. Once the index passes the
 * last number, delayed tasks on the main scene start play and later unload the textures.
 */
package com.privoza.blockpuzzle;

import com.privoza.base.BaseSprite;
import com.privoza.myinterface.IButtonSprite;

import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class EffectsStartPlayGame extends ObjectPlayGame{
	public EffectsStartPlayGame(PlayGame playGame) {
		super(playGame);
		this.playScene = playGame.playScene;
	}
	// ==============================================
	ITextureRegion playgameITR;
	/**
	 * Index i holds the region loaded from "(i+1).png", and mNumber uses the same index, so the
	 * two arrays must keep the same length.
	 */
	ITextureRegion[] numberITR = new ITextureRegion[3];
	Sprite[] mNumber = new Sprite[3];
	Sprite[] mLine = new Sprite[6];
	/**
	 * Last mLine slot used. showLine increments before use, so the first line shown is mLine[1].
	 */
	int indexLine = 0;
	ITextureRegion lineITR;
	// ===============================================
	PlayScene playScene;
	// ===============================================
	@Override
	void onLoadResource() {
		// Load Texture when start Game
		playgameITR = playGame.loadTextureRegion("Play/", "playgame.png", 317, 317, mListBitmapTextureAtlas);
		lineITR = playGame.loadTextureRegion("Play/", "line.png", 418, 79, mListBitmapTextureAtlas);
		for (int i = 0; i < numberITR.length; i++) {
			numberITR[i] = playGame.loadTextureRegion("Play/", (i+1)+".png", 220, 228, mListBitmapTextureAtlas);
		}
	}
	
	@Override
	void onAttach() {
		// Add Button Play
		addButtonPlay();
		
		float pY = (playScene.mRectangleEffect.getHeight() / 2) - numberITR[0].getHeight() / 2;
		float pX = (playScene.mRectangleEffect.getWidth() / 2) - lineITR.getWidth() / 2;

		// Each number starts at x equal to the rectangle's width, just past its right edge, and is
		// vertically centred; numberMoveIn slides it to the centre.
		for (int i = 0; i < mNumber.length; i++) {
			mNumber[i] = new Sprite(playScene.mRectangleEffect.getWidth(), pY, numberITR[i],
					mVertexBufferObjectManager);
			playScene.mRectangleEffect.attachChild(mNumber[i]);
		}
		// add Line
		for (int i = 0; i < mLine.length; i++) {
			mLine[i] = new Sprite(0, 0, lineITR, mVertexBufferObjectManager);
			// Lines start fully transparent and stay invisible until showLine fades one in.
			mLine[i].setAlpha(0f);
			playScene.mRectangleEffect.attachChild(mLine[i]);
		}
	}
	
	void addButtonPlay() {
		// Add button Play
		float pX = playScene.mRectangleEffect.getWidth() / 2 - playgameITR.getWidth() / 2;
		float pY = playScene.mRectangleEffect.getHeight() / 2 - playgameITR.getHeight() / 2;
		final BaseSprite mBtnPlay = new BaseSprite(pX, pY, playgameITR, mVertexBufferObjectManager, true);
		mBtnPlay.setmIButtonSprite(new IButtonSprite() {

			@Override
			public Sprite onUp(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onMove(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onDown(Sprite mSprite) {
				// This acts on touch-down and unregisters the touch area at once, so the countdown
				// starts only once per button.
				playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.btnPlay);
				// remove button Play and receiving event at button Play
				playGame.mainScene.unregisterTouchArea(mBtnPlay);
				playGame.removeEntity(mBtnPlay);
				// count Down for Start Game
				countDown321();

				return null;
			}

			@Override
			public Sprite onClick(Sprite mSprite) {
				return null;
			}

			@Override
			public Sprite onMoveOut(Sprite mSprite) {
				return null;
			}

		});
		playScene.mRectangleEffect.attachChild(mBtnPlay);
		playGame.mainScene.registerTouchArea(mBtnPlay);
		
		// Add Effect scaling for Button Play
		ScaleModifier scaleModifier = new ScaleModifier(1f, 1f, 1.05f);
		ScaleModifier scaleModifier2 = new ScaleModifier(1f, 1.05f, 1f);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(scaleModifier, scaleModifier2);
		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(sequenceEntityModifier);
		mBtnPlay.registerEntityModifier(loopEntityModifier);
	}

	void countDown321() {
		// One end x centres every number, using the first region's width for all three.
		float pX = (playScene.mRectangleEffect.getWidth() / 2) - numberITR[0].getWidth() / 2;
		// Show Count Down 3
		numberMoveIn(0, pX);
	}

	void numberMoveIn(final int index, final float pXEnd) {
		// Index 1 is reached from the first number's slide-finished callback, so the music starts
		// about 0.2 s after the press.
		if (index == 1) {
			// After count Down 3, play the start music
			playGame.mManagerPlaySound.playMusic(playGame.mManagerPlaySound.startgame);
		}
		if (index < mNumber.length) {
			// When the 0.1 s slide ends, the number fades out over 1 s and is then removed, while
			// the next index is scheduled at once, so each fade overlaps the next number's delay.
			MoveXModifier moveXModifier = new MoveXModifier(0.1f, mNumber[index].getX(), pXEnd) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					AlphaModifier alpha = new AlphaModifier(1f, 1.0f, 0f) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							super.onModifierFinished(pItem);
							playGame.removeEntity(mNumber[index]);
						}
					};
					mNumber[index].registerEntityModifier(alpha);
					numberMoveIn(index + 1, pXEnd);
				}
			};
			AlphaModifier alphaModifier = new AlphaModifier(0.1f, 0f, 1f);
			float timeDelay = 1f;
			// Timing example: index 0 waits 0.1 s and slides 0.1 s, finishing at 0.2 s. Indexes 1
			// and 2 each wait 1 s plus 0.1 s, finishing at 1.3 s and 2.4 s, so index 3 is reached
			// 2.4 s after the press.
			if (index == 0) {
				timeDelay = 0.1f;
			}
			DelayModifier delayModifier = new DelayModifier(timeDelay) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					int recurrentLine = UtilLib.getRandomIndex(1, 3);
					// Flash a few lines at random positions
					for (int i = 0; i < recurrentLine; i++) {
						showLine();
					}
				}
			};
			// The delay runs first, then the fade-in and the slide run together.
			mNumber[index].registerEntityModifier(new SequenceEntityModifier(delayModifier, new ParallelEntityModifier(
					alphaModifier, moveXModifier)));
		} else {
			// Delay for unload Resource

			DelayModifier delayModifier = new DelayModifier(3f) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					// unLoad the textures of this effect
					unLoadResource();
				}
			};
			// This delay sits on the main scene, so it runs regardless of the number sprites being
			// removed. It fires about 5.4 s after the press, after the last number's fade has
			// ended at 3.4 s.
			playScene.mainScene.registerEntityModifier(delayModifier);

			// After the countdown, move the next bricks into play and start the game
			DelayModifier delayModifier2 = new DelayModifier(1f) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);

					// Fires about 3.4 s after the press: the waiting bricks move into the current
					// area, which starts falling, and isStartGame is set. Only non-CLASSIC modes
					// start the timer.
					playScene.moveItemFromRectangleBrickNextToRectangleBrick(playScene.mRectangleBrickNext,
							playScene.mRectangleBrickCurrent);
					playScene.loopMoveDownRectangleBrickCurrent();
					
					playGame.isStartGame = true;
					
					if (PlayScene.TYPE_GAME != Config.CLASSIC) {
						// start game and start count Time
						playScene.startCountTime();
					}
				}
			};
			playScene.mainScene.registerEntityModifier(delayModifier2);
		}
	}

	/**
	 * Each call takes the next pool slot and fades it to 0.5 alpha over 0.5 s, then back to 0 over
	 * 0.3 s. With six slots and at most three calls per number, the lines of one burst use
	 * different sprites.
	 */
	void showLine() {
		// fade a line in and out at a random position near the vertical center
		float pY_center = playScene.mRectangleEffect.getHeight() / 2;
		float pX = UtilLib.getRandomIndex(100, 200);
		float pY = UtilLib.getRandomIndex((int) (pY_center - 80), (int) (pY_center + 80));
		indexLine++;
		// Wraps after index 5, cycling 1, 2, 3, 4, 5, 0.
		if (indexLine > mLine.length - 1)
			indexLine = 0;
		mLine[indexLine].setPosition(pX, pY);
		AlphaModifier mAlphaModifierShow = new AlphaModifier(.5f, 0f, .5f);
		AlphaModifier mAlphaModifierHide = new AlphaModifier(.3f, 0.5f, 0f);
		mLine[indexLine].registerEntityModifier(new SequenceEntityModifier(mAlphaModifierShow, mAlphaModifierHide));
	}
	
	/**
	 * Unloads every atlas in both inherited lists, then clears and nulls them. Neither list is
	 * usable afterwards, so this must run once, after all loading.
	 */
	void unLoadResource() {
		// unLoad TextureAtlas
		for (int i = 0; i < mListBitmapTextureAtlas.size(); i++) {
			BitmapTextureAtlas mBitmapTextureAtlas = mListBitmapTextureAtlas.get(i);
			mBitmapTextureAtlas.unload();
		}
		mListBitmapTextureAtlas.clear();
		mListBitmapTextureAtlas = null;
		// unLoad BuildableBitmapTextureAtlas
		for (int i = 0; i < mListBuildableBitmapTextureAtlas.size(); i++) {
			BuildableBitmapTextureAtlas mBuildableBitmapTextureAtlas = mListBuildableBitmapTextureAtlas.get(i);
			mBuildableBitmapTextureAtlas.unload();
		}
		mListBuildableBitmapTextureAtlas.clear();
		mListBuildableBitmapTextureAtlas = null;
	}
	
}
