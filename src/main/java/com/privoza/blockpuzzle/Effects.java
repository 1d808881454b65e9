/*
 * Loads the effect textures and runs short animations on the play scene's effect rectangle that
 * remove their own sprites: bursts over deleted bricks, a rising Good, Perfect or Excellent label,
 * a blinking combo banner, streaks above a falling shape, and star bursts. Stars come from a pool
 * of 150 sprites batched in one SpriteGroup and handed out round-robin by indexStar. animationStar
 * reveals up to three result stars on a half-second timer. onLoadResource must run before
 * onAttach, because iniListStar builds the group from the buildable atlas list that loading fills.
 * Finished sprites are removed through playGame.removeEntity from modifier callbacks.
 */
package com.privoza.blockpuzzle;

import android.opengl.GLES20;

import base.libs.myinterface.IClose;

import java.util.ArrayList;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Effects extends ObjectPlayGame {

	/**
	 * PlayScene
	 */
	Scene mainScene;
	/**
	 * Host for the text, combo and star effects, taken from the play scene in the constructor.
	 */
	Rectangle mRectangleEffect;
	PlayGame playGame;

	/**
	 * resource
	 */
	ITextureRegion txtGoodITR, txtPerfectITR, txtExcellentITR, txtComboITR,
			effectTopITR;
	TiledTextureRegion animation1TTR, numberTTR, mStarITTR;
	/**
	 * Frame count of the star sheet: 200 pixels over 5 columns gives 40x40 frames.
	 */
	final int TOTAL_STAR_TTR = 5;
	Sprite txtCombo = null;
	/**
	 * Pool size, also used as the SpriteGroup capacity in iniListStar.
	 */
	int TOTAL_STAR = 150;

	ArrayList<AnimatedSprite> mListStar = new ArrayList<AnimatedSprite>();
	/**
	 * Next pool slot that addStar hands out; it wraps to 0 at the end of mListStar.
	 */
	int indexStar = 0;
	SpriteGroup groupStar;

	public Effects(PlayGame playGame, PlayScene mPlayScene) {
		super(playGame);
		this.playGame = playGame;
		this.mainScene = playGame.mainScene;
		this.mRectangleEffect = mPlayScene.mRectangleEffect;

		mVertexBufferObjectManager = playGame
				.getVertexBufferObjectManager();
		// Fresh lists for this object's atlases. iniListStar reads index 1 of the buildable list,
		// which is the star atlas only while each tiled load adds one atlas, in the order number,
		// star, animation.
		mListBitmapTextureAtlas = new ArrayList<>();
		mListBuildableBitmapTextureAtlas = new ArrayList<>();
	}

	/**
	 * load resource
	 */
	@Override
	void onLoadResource() {
		// load Image
		txtGoodITR = playGame.loadTextureRegion("Effects/",
				"txtGood.png", 667, 147, mListBitmapTextureAtlas);

		txtPerfectITR = playGame.loadTextureRegion("Effects/",
				"txtPerfect.png", 667, 147, mListBitmapTextureAtlas);

		txtExcellentITR = playGame.loadTextureRegion("Effects/",
				"txtExcellent.png", 667, 147, mListBitmapTextureAtlas);

		txtComboITR = playGame.loadTextureRegion("Effects/",
				"txtCombo.png", 272, 86, mListBitmapTextureAtlas);

		effectTopITR = playGame.loadTextureRegion("Effects/",
				"effectTop.png", 48, 250, mListBitmapTextureAtlas);

		// load Tiled Image
		numberTTR = playGame.loadTiledTextureRegion("Effects/",
				"txtNumber.png", 549, 80, 9, 1,
				mListBuildableBitmapTextureAtlas);

		mStarITTR = playGame.loadTiledTextureRegion("Effects/",
				"star.png", 200, 40, TOTAL_STAR_TTR, 1,
				mListBuildableBitmapTextureAtlas);

		animation1TTR = playGame.loadTiledTextureRegion("Effects/",
				"animation1.png", 500, 100, 5, 1,
				mListBuildableBitmapTextureAtlas);

	}

	/**
	 * attach onAttach
	 */
	@Override
	void onAttach() {
		iniListStar();
	}

	/**
	 * Plays a burst centred on the brick at (pX, pY) inside mRectangle. It stays hidden at scale 0
	 * until the delay ends. Over the next 0.3 s it grows to 3x while fading in for 0.2 s and out
	 * for 0.1 s, and it is removed when the scale ends.
	 */
	public void addEffectsDeleteBrick(float pX, float pY, Rectangle mRectangle,
			float timeDelayDelete) {
		// 24 is half a brick, and getWidth is one 100-pixel frame (500 / 5). So for pX = 96 the
		// sprite sits at 96 + 24 - 50 = 70, which puts its centre on the brick's centre.
		float spriteX = pX + 24 - animation1TTR.getWidth() / 2;
		float spriteY = pY + 24 - animation1TTR.getHeight() / 2;

		final AnimatedSprite mAnimatedSprite = new AnimatedSprite(spriteX,
				spriteY, animation1TTR, mVertexBufferObjectManager);
		// Cycles the five frames at 100 ms each while the burst plays.
		mAnimatedSprite.animate(100);
		mAnimatedSprite.setScale(0);
		mRectangle.attachChild(mAnimatedSprite);

		DelayModifier delayModifier = new DelayModifier(
				timeDelayDelete - 0.03f);
		ScaleModifier scaleModifier = new ScaleModifier(0.3f, 0f, 3.0f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				playGame.removeEntity(mAnimatedSprite);
			}
		};
		AlphaModifier alphaModifierIn = new AlphaModifier(0.2f, 0, 1);
		AlphaModifier alphaModifierOut = new AlphaModifier(0.1f, 1, 0);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				alphaModifierIn, alphaModifierOut);

		ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(
				scaleModifier, sequenceEntityModifier);
		mAnimatedSprite
				.registerEntityModifier(new SequenceEntityModifier(delayModifier,
						parallelEntityModifier));

	}

	/**
	 * Draws a 250-pixel streak above each filled cell of a 4x4 shape, stepping 48 pixels per cell
	 * from the origin of mRectangleEffectTop. Every cell must hold a non-null Integer, since
	 * intValue is called on it, and only the value 1 counts as filled.
	 */
	void addDownEffects(PlayGame mPlayGame, Rectangle mRectangleEffectTop,
			Integer[][] matrix) {
		float pX = 0;
		float pY = 0;

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				if (matrix[i][j].intValue() == 1) {

					// Subtracting 250 puts the streak's bottom on the cell's top: cell (1, 2)
					// gives x = 96 and y = 48 - 250 = -202.
					Sprite mSprite = new Sprite(pX, pY - effectTopITR.getHeight(), effectTopITR,
							mVertexBufferObjectManager);
					mRectangleEffectTop.attachChild(mSprite);
				}
				pX += Config.WH_BRICK;
			}
			pY += Config.WH_BRICK;
			pX = 0;
		}
	}

	/**
	 * Centres the label on mRectangleEffect and starts it invisible, at scale 0 and alpha 0, so
	 * animationShowText can pop it in. addTextGood and addTextPerfect do the same with their own
	 * images.
	 */
	public void addTextEcellent() {
		float pX = mRectangleEffect.getWidth() / 2 - txtExcellentITR.getWidth()
				/ 2;
		float pY = mRectangleEffect.getHeight() / 2
				- txtExcellentITR.getHeight() / 2;
		Sprite mSprite = new Sprite(pX, pY, txtExcellentITR,
				mVertexBufferObjectManager);
		mSprite.setScale(0);
		mSprite.setAlpha(0);
		mRectangleEffect.attachChild(mSprite);
		animationShowText(pX, pY, mSprite);
	}

	public void addTextGood() {
		float pX = mRectangleEffect.getWidth() / 2 - txtGoodITR.getWidth() / 2;
		float pY = mRectangleEffect.getHeight() / 2 - txtGoodITR.getHeight()
				/ 2;
		Sprite mSprite = new Sprite(pX, pY, txtGoodITR,
				mVertexBufferObjectManager);
		mSprite.setScale(0);
		mSprite.setAlpha(0);
		mRectangleEffect.attachChild(mSprite);
		animationShowText(pX, pY, mSprite);
	}

	public void addTextPerfect() {
		float pX = mRectangleEffect.getWidth() / 2
				- txtPerfectITR.getWidth() / 2;
		float pY = mRectangleEffect.getHeight() / 2
				- txtPerfectITR.getHeight() / 2;
		Sprite mSprite = new Sprite(pX, pY, txtPerfectITR,
				mVertexBufferObjectManager);
		mSprite.setScale(0);
		mSprite.setAlpha(0);
		mRectangleEffect.attachChild(mSprite);
		animationShowText(pX, pY, mSprite);
	}

	/**
	 * Runs 1.5 s in total: 0.3 s fading and scaling in from 0 to 1, then 1.2 s rising 250 pixels
	 * from pY while fading out and growing to 1.4. The sprite is removed when the move ends. pY
	 * should be the sprite's current y, or it jumps when the rise starts.
	 */
	public void animationShowText(float pX, float pY, final Sprite mSprite) {
		AlphaModifier mAlphaModifierShow = new AlphaModifier(0.3f, 0, 1);
		ScaleModifier mScaleModifierShow = new ScaleModifier(0.3f, 0, 1);
		ParallelEntityModifier mParallelEntityModifierShow = new ParallelEntityModifier(
				mAlphaModifierShow, mScaleModifierShow);

		MoveYModifier moveYModifierHide = new MoveYModifier(1.2f, pY, pY - 250) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				playGame.removeEntity(mSprite);
			}
		};

		AlphaModifier mAlphaModifierHide = new AlphaModifier(1.2f, 1, 0);
		ScaleModifier mScaleModifierHide = new ScaleModifier(1.2f, 1, 1.4f);
		ParallelEntityModifier mParallelEntityModifierHide = new ParallelEntityModifier(
				mAlphaModifierHide, moveYModifierHide, mScaleModifierHide);

		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				mParallelEntityModifierShow, mParallelEntityModifierHide);
		mSprite.registerEntityModifier(mSequenceEntityModifier);
	}

	/**
	 * Replaces any current banner with a new one near the top right of mRectangleEffect. The
	 * banner and its digit blink until removeCombo or the next call.
	 */
	public void addTextCombo(int combo) {
		removeCombo();

		// Places the right edge 80 pixels in from the rectangle's right side; with a width of 720,
		// x = 720 - 272 - 80 = 368.
		float pX = mRectangleEffect.getWidth() - txtComboITR.getWidth() - 80;
		float pY = 200;

		txtCombo = new Sprite(pX, pY, txtComboITR,
				mVertexBufferObjectManager);
		mRectangleEffect.attachChild(txtCombo);

		// These coordinates are relative to the banner. The digit starts at x = 262, overlapping
		// the banner's last 10 pixels, and y = 43 - 40 = 3 centres the 80-pixel digit on the
		// 86-pixel banner.
		pX = txtCombo.getWidth() - 10;
		pY = txtCombo.getHeight() / 2 - numberTTR.getHeight() / 2;

		final AnimatedSprite mAnimatedSprite = new AnimatedSprite(pX, pY,
				numberTTR, mVertexBufferObjectManager);
		// The sheet has nine tiles, so combo values 1 to 9 map to tiles 0 to 8.
		mAnimatedSprite.setCurrentTileIndex(combo - 1);
		txtCombo.attachChild(mAnimatedSprite);

		AlphaModifier mAlphaModifier1 = new AlphaModifier(0.5f, 1, 0);
		AlphaModifier mAlphaModifier2 = new AlphaModifier(0.5f, 0, 1);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				mAlphaModifier2, mAlphaModifier1);
		// Each cycle fades in over 0.5 s, then fades out over 0.5 s.
		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(
				sequenceEntityModifier);

		AnimatedSprite mAnimatedSpriteCh;
		// Each child gets a deep copy because one modifier instance keeps its own elapsed time and
		// cannot drive two entities. The cast holds because the digit is the banner's only child.
		for (int i = 0; i < txtCombo.getChildCount(); i++) {
			mAnimatedSpriteCh = (AnimatedSprite) txtCombo.getChildByIndex(i);
			mAnimatedSpriteCh.registerEntityModifier(mLoopEntityModifier.deepCopy());
		}
		// The banner keeps the original loop, so the banner and its digit blink in step.
		txtCombo.registerEntityModifier(mLoopEntityModifier);

	}

	/**
	 * Does nothing before the first addTextCombo.
	 */
	public void removeCombo() {
		if (txtCombo != null) {
			playGame.removeEntity(txtCombo);
		}
	}

	/**
	 * Moves the shared star group into mRectangleParent so bursts draw there, then reveals the
	 * result stars. For star 0 the callback fires at once. Otherwise a 0.5 s repeating timer acts
	 * on each of the first star ticks: it pops aniStar[dem] from scale 0 to 1 in 0.2 s and bursts
	 * 45 pooled stars at it. After the third tick it calls startShowAStar one second later. With
	 * star = 2, the pops land at 0.5 s and 1.0 s and the callback at 2.5 s. aniStar needs at least
	 * min(star, 3) entries.
	 */
	public void animationStar(RectangularShape mRectangleParent, final int star,
			final AnimatedSprite[] aniStar, final IClose startShowAStar) {
		groupStar.detachSelf();
		mRectangleParent.attachChild(groupStar);

		if (star == 0) {
			startShowAStar.onClose();
		} else {
			TimerHandler timerHandler = new TimerHandler(0.5f, true,
					new ITimerCallback() {
						int dem = 0;

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							if (dem < star) {
								ScaleModifier scaleModifier = new ScaleModifier(
										0.2f, 0, 1);
								aniStar[dem]
										.registerEntityModifier(scaleModifier);

								for (int i = 0; i < 3; i++) {
									addStar(aniStar[dem].getX(),
											aniStar[dem].getY(),
											new IClose() {
												@Override
												public void onClose() {
												}
											});
								}
							}
							dem++;
							// The timer stops after three ticks whatever star is, so values above
							// 3 still show only three stars.
							if (dem > 2) {
								DelayModifier delayModifier = new DelayModifier(
										1f) {
									@Override
									protected void onModifierFinished(
											IEntity pItem) {
										super.onModifierFinished(pItem);
										startShowAStar.onClose();
									}
								};
								mainScene.registerEntityModifier(delayModifier);
								mainScene
										.unregisterUpdateHandler(pTimerHandler);
							}
						}
					});
			mainScene.registerUpdateHandler(timerHandler);
		}
	}

	/**
	 * Builds the star pool. One SpriteGroup batches all 150 sprites from the star atlas into one
	 * draw, using source-alpha blending so faded stars blend with what lies beneath. Every sprite
	 * waits off-screen at (-1000, -1000) on frame 0 until addStar moves it.
	 */
	public void iniListStar() {
		groupStar = new SpriteGroup(
				mListBuildableBitmapTextureAtlas.get(1),
				TOTAL_STAR, mVertexBufferObjectManager);

		groupStar.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// The group starts under mRectangleEffect; animationStar can later move it to another
		// parent.
		mRectangleEffect.attachChild(groupStar);

		int index = 0;
		for (int i = 0; i < TOTAL_STAR; i++) {
			AnimatedSprite mAnimatedSprite = new AnimatedSprite(-1000, -1000,
					mStarITTR, mVertexBufferObjectManager);
			mAnimatedSprite.setCurrentTileIndex(0);

			index++;
			if (index >= 5) {
				index = 0;
			}
			mListStar.add(mAnimatedSprite);
			groupStar.attachChild(mAnimatedSprite);
		}
	}

	/**
	 * Launches 15 pooled stars from (pFromX, pFromY). Each jumps to a random offset of up to 350
	 * pixels on each axis, along an arc 50 to 300 pixels high, while shrinking and fading to 0
	 * over the same duration. mIClose, when not null, is called once per star, so 15 times per
	 * call.
	 */
	public void addStar(final float pFromX, final float pFromY,
			final IClose mIClose) {
		for (int i = 0; i < 15; i++) {
			// A draw of 500 to 1000 divided by 900 gives durations of about 0.56 to 1.11 s.
			float pDuration = UtilLib.getRandomIndex(500, 1000) / 900.0f;
			float pToX = UtilLib.getRandomIndex(-350, 350);
			float pToY = UtilLib.getRandomIndex(-350, 350);
			int pJumpHeight = UtilLib.getRandomIndex(50, 300);

			// reuse pooled stars round-robin
			if (indexStar >= mListStar.size()) {
				indexStar = 0;
			}
			// With 150 stars in the pool and 15 per call, the eleventh call reuses the first
			// call's sprites.
			final AnimatedSprite mSprite = mListStar.get(indexStar);
			indexStar++;

			// Picks one of the five star frames, 0 to 4.
			int randomIndex = UtilLib.getRandomIndex(0, 4);
			mSprite.setCurrentTileIndex(randomIndex);
			JumpModifier mJumpModifier = new JumpModifier(pDuration, pFromX,
					pFromX + pToX, pFromY, pFromY + pToY, pJumpHeight) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					// Returns the star to its off-screen parking spot, with alpha and scale set
					// back to 1 for the next reuse.
					mSprite.setPosition(-1000, -1000);
					mSprite.setAlpha(1);
					mSprite.setScale(1);
					if (mIClose != null) {
						mIClose.onClose();
					}
				}
			};
			ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 1, 0);
			AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0);
			ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(
					mJumpModifier, mScaleModifier, mAlphaModifier);
			mSprite.registerEntityModifier(mParallelEntityModifier);
		}
	}
}
