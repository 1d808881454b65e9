package org.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Scene (stubs/, not the real engine). Touches go to the registered areas
 * that contain the point, first registered first (last registered first after
 * setOnAreaTouchTraversalFrontToBack), until one takes it. With binding on action down, the area
 * that took the down gets the later moves and the up of that touch first, wherever they are.
 */
public class Scene extends Entity {
	private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private boolean mOnAreaTouchTraversalBackToFront = true;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private ITouchArea mBoundTouchArea;
	private SpriteBackground mBackground;

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pTouchAreaBindingOnActionDownEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pTouchAreaBindingOnActionDownEnabled;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		this.mOnAreaTouchTraversalBackToFront = false;
	}

	public SpriteBackground getBackground() {
		return this.mBackground;
	}

	public void setBackground(final SpriteBackground pBackground) {
		this.mBackground = pBackground;
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		if (!pSceneTouchEvent.isActionDown() && this.mBoundTouchArea != null) {
			final ITouchArea boundTouchArea = this.mBoundTouchArea;
			if (pSceneTouchEvent.isActionUp()) {
				this.mBoundTouchArea = null;
			}
			if (this.onAreaTouchEvent(pSceneTouchEvent, x, y, boundTouchArea)) {
				return true;
			}
		}
		final Object[] touchAreas = this.mTouchAreas.toArray();
		for (int i = 0; i < touchAreas.length; i++) {
			final ITouchArea touchArea = (ITouchArea) touchAreas[this.mOnAreaTouchTraversalBackToFront ? i
					: touchAreas.length - 1 - i];
			if (touchArea.contains(x, y) && this.onAreaTouchEvent(pSceneTouchEvent, x, y, touchArea)) {
				if (this.mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
					this.mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final float pX, final float pY,
			final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pX, pY);
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
