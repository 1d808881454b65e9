/*
 * Draws a loading overlay on the game's HUD and animates it in and out, reporting each finished
 * transition to an optional ILoading listener. The constructor builds the whole tree once: a
 * transparent full-screen container holding two black panels parked just above and below the
 * screen, plus a spinning icon and a caption that start hidden. showLoading and hideLoading each
 * have two modes: a quick fade of the icon alone, or panels sliding shut with icon and caption
 * fading in, and the reverse on hide. pDuration is written by showLoading and read by hideLoading,
 * so a hide takes the length of the last show and should use the same isBg flag.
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

public class Loading {
	/**
	 * Optional listener; every completion callback checks it for null, so without it the
	 * animations still run but nobody is told they finished.
	 */
	ILoading mILoading;

	MenuGame mMainGame;
	/**
	 * Seconds per fade or slide; this initial 1 applies only if hideLoading runs before any
	 * showLoading.
	 */
	float pDuration = 1;
	Rectangle mRectangleLoading, mRectangleTop, mRectangleBottom;

	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ITextureRegion mIconLoadingTTR, bgBottomITR, bgTopITR, txtLoadingITR;
	Sprite iconLoading, txtLoading;

	public Loading(MenuGame mMainGame) {
		this.mMainGame = mMainGame;

		// The panels split the height unevenly: for a 1280 screen pHeight is 640, the top panel is
		// 639 tall and the bottom 641, the same heights as the bgTop and bgBottom images.
		float pHeight = ConfigScreen.SCREENHEIGHT / 2f;
		mRectangleLoading = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mMainGame.getVertexBufferObjectManager());

		float pHTop = pHeight - 1;
		// Its bottom edge starts at y = 0, so it sits wholly above the visible area until
		// showLoading slides it down.
		mRectangleTop = new Rectangle(0, -pHTop, ConfigScreen.SCREENWIDTH, pHTop,
				mMainGame.getVertexBufferObjectManager());
		mRectangleTop.setColor(Color.BLACK);

		float pHBottom = pHeight + 1;
		// Starts at y = SCREENHEIGHT, just below the visible area.
		mRectangleBottom = new Rectangle(0, ConfigScreen.SCREENHEIGHT,
				ConfigScreen.SCREENWIDTH, pHBottom, mMainGame.getVertexBufferObjectManager());
		mRectangleBottom.setColor(Color.BLACK);

		// Logs the combined height, which equals SCREENHEIGHT because the -1 and +1 cancel.
		L.e("pHTop + pHBottom = " + (pHTop + pHBottom));

		// Transparent, so the container itself draws nothing; only panels or sprites moved into
		// view are seen.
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
		// Centred on the same point as the icon but one pixel lower, and attached after it, so it
		// draws over the icon's middle.
		txtLoading = new Sprite(pX, pY + 1, txtLoadingITR,
				mMainGame.getVertexBufferObjectManager());
		txtLoading.setVisible(false);
		mRectangleLoading.attachChild(txtLoading);

		// One full turn per second, looped without end; registered once here so the icon spins
		// whenever it is shown, alongside the fade modifiers added later.
		RotationModifier mRotationModifier = new RotationModifier(1, 0, 360);
		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mRotationModifier);
		iconLoading.registerEntityModifier(mLoopEntityModifier);

		mMainGame.getmHud().attachChild(mRectangleLoading);
	}

	public void showLoading(boolean isBg) {
		// Sets the HUD on the camera on each call, since attaching the container to the HUD alone
		// does not make the camera draw it.
		mMainGame.getmCamera().setHUD(mMainGame.getmHud());
		if (!isBg) {
			// Quick mode: only the icon, shrunk to 40% and faded from 0 to 1 in 0.1 s; the caption
			// stays hidden.
			pDuration = 0.1f;
			iconLoading.setScale(0.4f);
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
			// Panel mode: for a 1280 screen the top panel moves from -639 to 0 and the bottom from
			// 1280 to 1280 - 641 = 639, so they meet at y = 639 and cover the screen.
			pDuration = 0.5f;
			// Only the top panel's finish starts the next step; the bottom slide has the same
			// length, so both are closed by then.
			MoveYModifier moveInTop = new MoveYModifier(pDuration, mRectangleTop.getY(), 0) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					iconLoading.setAlpha(0);
					txtLoading.setAlpha(0);
					iconLoading.setVisible(true);
					txtLoading.setVisible(true);

					// Each frame copies the icon's alpha to the caption so both fade together;
					// showLoadingCompleted fires only after this second step, about twice
					// pDuration after the call.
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
	 * Uses the pDuration left by the last showLoading; sprites keep their visible flag and simply
	 * end at alpha 0.
	 */
	public void hideLoading(boolean isBg) {
		if (!isBg) {

			// Quick mode: fades only the icon out, then reports closeLoadingCompleted.
			AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					if (mILoading != null) {
						mILoading.closeLoadingCompleted();
					}
				}
			};
			iconLoading.registerEntityModifier(mAlphaModifier);

		} else {

			// Panel mode runs in two steps: icon and caption fade out together, and only then do
			// the panels slide away.
			AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0) {
				@Override
				protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
					super.onManagedUpdate(pSecondsElapsed, pItem);
					txtLoading.setAlpha(iconLoading.getAlpha());
				}

				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);

					// Sends the top panel back to minus its own height, its starting place;
					// closeLoadingCompleted is reported when it arrives.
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

					// Returns the bottom panel to y = SCREENHEIGHT over the same duration as the
					// top one.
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
