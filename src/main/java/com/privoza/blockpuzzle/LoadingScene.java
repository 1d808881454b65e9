/*
 * Builds a loading overlay on the PlayGame HUD and plays open and close animations, telling an
 * optional ILoading listener when each one ends. The constructor creates everything once: a
 * transparent full-screen container, two black panels waiting just off the top and bottom edges,
 * and an always-spinning icon plus caption that begin hidden. showLoading picks a quick icon fade
 * or a two-step panel close followed by a fade-in; hideLoading runs the matching reverse. Both
 * methods share pDuration, which only showLoading changes, so each hide should pair with a show of
 * the same isBg value.
 */
package com.privoza.blockpuzzle;

import base.libs.andengine.ConfigScreen;

import com.privoza.myinterface.ILoading;

import java.util.ArrayList;

import mylibsutil.util.L;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class LoadingScene {
	/**
	 * Completion callbacks are skipped while this is null; set it before showing to be notified.
	 */
	ILoading mILoading;

	PlayGame mMainGame;
	/**
	 * Seconds per fade or slide; 0.1 until a panel-mode show sets it to 0.5.
	 */
	float pDuration = 0.1f;
	Rectangle mRectangleLoading, mRectangleTop, mRectangleBottom;

	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ITextureRegion mIconLoadingTTR, bgBottomITR, bgTopITR, txtLoadingITR;
	Sprite iconLoading, txtLoading;

	public LoadingScene(PlayGame mMainGame) {
		this.mMainGame = mMainGame;

		// For a 1280 screen: pHeight 640, top panel 639 tall, bottom panel 641 tall, together
		// exactly the screen height and matching the bgTop and bgBottom image heights.
		float pHeight = ConfigScreen.SCREENHEIGHT / 2f;
		mRectangleLoading = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mMainGame.getVertexBufferObjectManager());

		float pHTop = pHeight - 1;
		// Placed at y = -639 in that example, so its lower edge touches the top of the screen.
		mRectangleTop = new Rectangle(0, -pHTop, ConfigScreen.SCREENWIDTH, pHTop,
				mMainGame.getVertexBufferObjectManager());
		mRectangleTop.setColor(Color.BLACK);

		float pHBottom = pHeight + 1;
		// Placed at y = SCREENHEIGHT, just past the bottom edge.
		mRectangleBottom = new Rectangle(0, ConfigScreen.SCREENHEIGHT,
				ConfigScreen.SCREENWIDTH, pHBottom, mMainGame.getVertexBufferObjectManager());
		mRectangleBottom.setColor(Color.BLACK);

		// The container draws nothing itself; it only holds the panels and sprites.
		mRectangleLoading.setColor(Color.TRANSPARENT);
		mRectangleLoading.attachChild(mRectangleTop);
		mRectangleLoading.attachChild(mRectangleBottom);

		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mIconLoadingTTR = mMainGame.loadTextureRegion("Loading/", "iconLoading.png",
				226, 226, mListBitmapTextureAtlas);
		bgBottomITR = mMainGame.loadTextureRegion("Loading/", "bgBottom.png", 720, 641,
				mListBitmapTextureAtlas);
		bgTopITR = mMainGame.loadTextureRegion("Loading/", "bgTop.png", 720, 639,
				mListBitmapTextureAtlas);
		txtLoadingITR = mMainGame.loadTextureRegion("Loading/", "txtLoading.png", 135, 47,
				mListBitmapTextureAtlas);

		// backGround
		Sprite mTop = new Sprite(0, 0, bgTopITR,
				mMainGame.getVertexBufferObjectManager());
		mRectangleTop.attachChild(mTop);

		Sprite mBottom = new Sprite(0, 0, bgBottomITR,
				mMainGame.getVertexBufferObjectManager());
		mRectangleBottom.attachChild(mBottom);

		// add icon
		float pX = mRectangleLoading.getWidth() / 2 - mIconLoadingTTR.getWidth() / 2;
		float pY = mRectangleLoading.getHeight() / 2 - mIconLoadingTTR.getHeight() / 2;
		iconLoading = new Sprite(pX, pY, mIconLoadingTTR,
				mMainGame.getVertexBufferObjectManager());
		iconLoading.setVisible(false);
		mRectangleLoading.attachChild(iconLoading);

		// add txt
		pX = mRectangleLoading.getWidth() / 2 - txtLoadingITR.getWidth() / 2;
		pY = mRectangleLoading.getHeight() / 2 - txtLoadingITR.getHeight() / 2;
		// Sits over the icon's centre, one pixel lower, and is drawn on top because it is attached
		// later.
		txtLoading = new Sprite(pX, pY + 1, txtLoadingITR,
				mMainGame.getVertexBufferObjectManager());
		txtLoading.setVisible(false);
		mRectangleLoading.attachChild(txtLoading);

		// A looping one-second full turn registered once, so the icon is always spinning whenever
		// it is visible.
		RotationModifier mRotationModifier = new RotationModifier(1, 0, 360);
		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mRotationModifier);
		iconLoading.registerEntityModifier(mLoopEntityModifier);

		mMainGame.getmHud().attachChild(mRectangleLoading);


	}

	public void showLoading(boolean isBg) {
		// Installs the HUD on the camera on every show so the overlay is drawn above the scene.
		mMainGame.getmCamera().setHUD(mMainGame.getmHud());
		if (!isBg) {
			// Quick mode: just the icon fades from 0 to 1 in 0.1 s; the caption is left hidden.
			pDuration = 0.1f;
			iconLoading.setAlpha(0);
			iconLoading.setVisible(true);

			AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);

					if (mILoading != null) {
						mILoading.showLoadingCompleted();
					}
				}
			};
			iconLoading.registerEntityModifier(mAlphaModifier);

		} else {
			// Panel mode: the top panel moves down to 0 and the bottom up to SCREENHEIGHT minus
			// its height, 1280 - 641 = 639 on a 1280 screen, so the edges meet at 639.
			pDuration = 0.5f;
			// The fade-in hangs off the top panel alone; the bottom slide takes the same time, so
			// both are shut when it starts.
			MoveYModifier moveInTop = new MoveYModifier(pDuration, mRectangleTop.getY(), 0) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					iconLoading.setAlpha(0);
					txtLoading.setAlpha(0);
					iconLoading.setVisible(true);
					txtLoading.setVisible(true);

					// The caption follows the icon's alpha every frame; showLoadingCompleted
					// arrives after slide plus fade, about 1 s with the 0.5 s duration.
					AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1) {
						@Override
						protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
							super.onManagedUpdate(pSecondsElapsed, pItem);
							txtLoading.setAlpha(iconLoading.getAlpha());
						}

						@Override
						protected void onModifierFinished(IEntity pItem) {
							super.onModifierFinished(pItem);

							if (mILoading != null) {
								mILoading.showLoadingCompleted();
							}
						}
					};
					iconLoading.registerEntityModifier(mAlphaModifier);
				}
			};
			mRectangleTop.registerEntityModifier(moveInTop);

			MoveYModifier moveInBottom = new MoveYModifier(pDuration, mRectangleBottom.getY(),
					ConfigScreen.SCREENHEIGHT - mRectangleBottom.getHeight()) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);

				}
			};
			mRectangleBottom.registerEntityModifier(moveInBottom);

		}
	}

	/**
	 * Duration comes from the last showLoading; nothing is hidden again, the sprites just end
	 * fully transparent.
	 */
	public void hideLoading(boolean isBg) {
		if (!isBg) {

			// Quick mode: the icon fades out, then closeLoadingCompleted is reported.
			AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					if (mILoading != null) {
						mILoading.closeLoadingCompleted();
					}
					
					L.e("hideLoading");
				}
			};
			iconLoading.registerEntityModifier(mAlphaModifier);

		} else {

			// Panel mode: icon and caption fade out together first, and the panels start sliding
			// only when that fade ends.
			AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0) {
				@Override
				protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
					super.onManagedUpdate(pSecondsElapsed, pItem);
					txtLoading.setAlpha(iconLoading.getAlpha());
				}

				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);

					// The top panel returns to minus its height, fully above the screen; its
					// finish triggers closeLoadingCompleted.
					MoveYModifier moveOutTop = new MoveYModifier(pDuration, mRectangleTop
							.getY(), -mRectangleTop.getHeight()) {

						@Override
						protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
							super.onManagedUpdate(pSecondsElapsed, pItem);
							txtLoading.setAlpha(iconLoading.getAlpha());
						}

						@Override
						protected void onModifierFinished(IEntity pItem) {
							super.onModifierFinished(pItem);

							if (mILoading != null) {
								mILoading.closeLoadingCompleted();
							}
						}
					};
					mRectangleTop.registerEntityModifier(moveOutTop);

					// The bottom panel returns to y = SCREENHEIGHT, in step with the top one.
					MoveYModifier moveOutBottom = new MoveYModifier(pDuration,
							mRectangleBottom.getY(), ConfigScreen.SCREENHEIGHT) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							super.onModifierFinished(pItem);

						}
					};
					mRectangleBottom.registerEntityModifier(moveOutBottom);
				}
			};
			iconLoading.registerEntityModifier(mAlphaModifier);

		}

	}

	public ILoading getmILoading() {
		return mILoading;
	}

	public void setmILoading(ILoading mILoading) {
		this.mILoading = mILoading;
	}
}
