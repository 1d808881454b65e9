package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's RectangularShape (stubs/, not the real engine): an entity with a size
 * that scales about its middle and can be a touch area. contains() takes scene coordinates.
 */
public class RectangularShape extends Entity implements ITouchArea {
	protected float mWidth, mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth,
			final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getScaleCenterX() {
		return this.mWidth * 0.5f;
	}

	@Override
	public float getScaleCenterY() {
		return this.mHeight * 0.5f;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}
}
