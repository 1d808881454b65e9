/*
 * Spawns streak sprites into a rectangle once a second. handlerAddSaoBang registers a repeating
 * one-second timer on the main scene that calls addSaoBang, and stopAddSaoBang unregisters it.
 * Each streak flies from above the top edge down to the bottom edge, turned along its path and
 * fading to 0.2 alpha, and is removed on arrival. onLoadResource must run before the first tick.
 */
package com.privoza.blockpuzzle;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class EffectsSaoBang extends ObjectPlayGame {

	/**
	 * resource
	 */
	ITextureRegion saobangITR;
	Rectangle mRectangle;
	TimerHandler mTimerHandler;

	public EffectsSaoBang(PlayGame playGame, Rectangle mRectangle) {
		super(playGame);
		this.mRectangle = mRectangle;

	}

	/**
	 * load resource
	 */
	@Override
	void onLoadResource() {
		saobangITR = playGame.loadTextureRegion("Effects/",
				"saoBang.png", 42, 203, mListBitmapTextureAtlas);
	}

	/**
	 * attach onAttach
	 */
	@Override
	void onAttach() {
	}

	public void handlerAddSaoBang() {
		mTimerHandler = new TimerHandler(1, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				addSaoBang(mRectangle);
			}
		});
		playGame.mainScene.registerUpdateHandler(mTimerHandler);
	}

	public void stopAddSaoBang() {
		if (mTimerHandler != null) {
			playGame.mainScene.unregisterUpdateHandler(mTimerHandler);
		}
	}

	/**
	 * The start x is random between half and twice the shape's width, so many streaks start past
	 * its right side. The target x is an absolute -200 to -1000, not an offset, and the target y
	 * is mRectangle's height. Duration is 1 to 2 s and scale 0.4 to 1.0.
	 */
	void addSaoBang(RectangularShape mRectangularShape) {
		float pX = UtilLib.getRandomIndex(
				(int) mRectangularShape.getWidth() / 2,
				(int) mRectangularShape.getWidth() * 2);
		float pY = -saobangITR.getHeight();

		float pToX = -UtilLib.getRandomIndex(200, 1000);
		float pToY = mRectangle.getHeight();

		float pDuration = UtilLib.getRandomIndex(4, 8) / 4.0f;
		final Sprite mSprite = new Sprite(pX, pY, saobangITR,
				mVertexBufferObjectManager);

		// rotate the sprite to point along its flight direction
		float deltaX = pToX - pX;
		float deltaY = pToY - pY;
		// Converts radians to degrees with 3.14 for pi, then subtracts 90 to align the tall 42x203
		// image with its path. In a 1280-tall rectangle, flying from (720, -203) to (-600, 1280)
		// gives about 131.7 - 90 = 41.7 degrees.
		float degree = (float) Math.atan2(deltaY, deltaX);
		float angle = (float) (180 * degree / 3.14 - 90);
		mSprite.setRotation(angle);

		float scale = UtilLib.getRandomIndex(4, 10) / 10.0f;
		mSprite.setScale(scale);
		MoveModifier moveModifier = new MoveModifier(pDuration, pX, pToX, pY,
				pToY) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				playGame.removeEntity(mSprite);
			}
		};
		AlphaModifier alphaModifier = new AlphaModifier(pDuration, 1, 0.2f);
		mSprite.registerEntityModifier(new ParallelEntityModifier(alphaModifier, moveModifier));
		mRectangularShape.attachChild(mSprite);
	}

}
