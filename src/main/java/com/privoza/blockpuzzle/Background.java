/*
 * Loads three images from Play/ and, on attach, puts a 720x1280 background on the main scene with
 * a 20-pixel strip parented to it; addBgMask can later lay a same-size mask over the scene.
 * onLoadResource has to run before onAttach or addBgMask, since both build sprites from the
 * regions it sets.
 */
package com.privoza.blockpuzzle;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends ObjectPlayGame {

	// ///////////////////////////////////////////////////////////////////////
	// Variable
	// ///////////////////////////////////////////////////////////////////////

	/**
	 * resource
	 */
	ITextureRegion bgITR, bgTopITR, bgMask;

	public Background(PlayGame playGame) {
		super(playGame);
	}

	@Override
	void onLoadResource() {
		bgITR = playGame.loadTextureRegion("Play/", "bg.png", 720,
				1280, mListBitmapTextureAtlas);
		bgTopITR = playGame.loadTextureRegion("Play/", "bgTop.png",
				720, 20, mListBitmapTextureAtlas);
		bgMask = playGame.loadTextureRegion("Play/", "bgMask.png",
				720, 1280, mListBitmapTextureAtlas);
	}

	@Override
	void onAttach() {
		Sprite mBg = new Sprite(0, 0, bgITR, mVertexBufferObjectManager);
		playGame.mainScene.attachChild(mBg);

		// top strip sits just above the background
		Sprite mSpriteBgTop = new Sprite(0, -bgTopITR.getHeight(), bgTopITR,
				mVertexBufferObjectManager);
		// As a child of mBg, its y of -20 is measured from the background's top edge, and the
		// strip moves with the background.
		mBg.attachChild(mSpriteBgTop);
	}
	
	public void addBgMask(){
		Sprite mSpriteBgMask = new Sprite(0, 0, bgMask,
				mVertexBufferObjectManager);
		// Attached to the main scene after the background, so it draws over whatever was attached
		// earlier.
		playGame.mainScene.attachChild(mSpriteBgMask);
	}
}
