package com.privoza.dialog;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.privoza.blockpuzzle.PlayGame;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * Shows and hides a full-screen transparent layer as a popup, using a 0.3-second scale animation
 * on that layer and an alpha fade on the parent rectangle. The layer waits above the screen at
 * scale 0. Calls to show or hide are ignored while a modifier is still running on the layer. Both
 * state flags are false during an animation, so isShow and isHide are both false until it ends.
 */
public class BaseDialog
{
	PlayGame playGame;
	Scene mainScene;
	VertexBufferObjectManager mVertexBufferObjectManager;

	float timeShowHide = 0.3f;
	boolean isHideCompleted = true;
	boolean isShowCompleted = false;
	Rectangle mRectangleParent;
	Rectangle mRectangleMain;

	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	public BaseDialog(PlayGame playGame, Rectangle mRectangle)
	{
		this.playGame = playGame;
		mainScene = playGame.mainScene;
		mRectangleParent = mRectangle;
		mVertexBufferObjectManager = playGame.getVertexBufferObjectManager();

		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();

		// The layer starts one screen height above the view and at scale 0, so it is hidden until
		// showBaseDialog moves it.
		mRectangleMain = new Rectangle(0, -ConfigScreen.SCREENHEIGHT, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleMain.setColor(Color.TRANSPARENT);
		mRectangleMain.setScale(0);
		mRectangle.attachChild(mRectangleMain);
	}

	public void showBaseDialog(final IClose showStart, final IClose showCompleted)
	{
		// This guard checks only the layer's own modifiers, not the parent's fade.
		if (mRectangleMain.getEntityModifierCount() <= 0)
		{
			isHideCompleted = false;
			isShowCompleted = false;

			if (showStart != null)
				showStart.onClose();

			mRectangleMain.setY(0);
			// The parent fades to 0.8 rather than full opacity, which leaves it partly
			// see-through.
			animationAlpha(0f, 0.8f);

			ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 0f, 1f, EaseBackOut.getInstance())
			{
				@Override
				protected void onModifierFinished(IEntity pItem)
				{
					super.onModifierFinished(pItem);
					if (showCompleted != null)
						showCompleted.onClose();
					isShowCompleted = true;
					isHideCompleted = false;
				}
			};
			mRectangleMain.registerEntityModifier(mScaleModifier);
		}

	}

	public void hideBaseDialog(final IClose hideStart, final IClose hideCompleted)
	{
		if (mRectangleMain.getEntityModifierCount() <= 0)
		{
			isHideCompleted = false;
			isShowCompleted = false;

			if (hideStart != null)
				hideStart.onClose();

			animationAlpha(0.8f, 0f);

			ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 1f, 0f, EaseBackIn.getInstance())
			{
				@Override
				protected void onModifierFinished(IEntity pItem)
				{
					super.onModifierFinished(pItem);
					if (hideCompleted != null)
						hideCompleted.onClose();
					// Moving the layer back above the screen after it shrinks puts it back in its
					// starting state for the next show.
					mRectangleMain.setY(-mRectangleMain.getHeight());

					isHideCompleted = true;
					isShowCompleted = false;
				}
			};
			mRectangleMain.registerEntityModifier(mScaleModifier);
		}
	}

	public void animationAlpha(float start, float end)
	{
		AlphaModifier mAlphaModifier = new AlphaModifier(timeShowHide, start, end);
		mRectangleParent.registerEntityModifier(mAlphaModifier);
	}

	/**
	 * True only once a show animation has finished and no hide has started.
	 */
	public boolean isShow()
	{
		return (isShowCompleted && !isHideCompleted);
	}

	public boolean isHide()
	{
		return (!isShowCompleted && isHideCompleted);
	}
}
