package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Line (stubs/, not the real engine): from its position (pX1, pY1) to
 * (pX2, pY2) in its parent's coordinates.
 */
public class Line extends Entity {
	private final float mX2, mY2, mLineWidth;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2,
			final float pLineWidth, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
		this.mLineWidth = pLineWidth;
	}

	public float getX2() {
		return this.mX2;
	}

	public float getY2() {
		return this.mY2;
	}

	public float getLineWidth() {
		return this.mLineWidth;
	}
}
