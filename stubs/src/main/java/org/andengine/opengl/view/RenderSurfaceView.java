package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Stand-in for AndEngine's RenderSurfaceView (stubs/, not the real engine): the game's surface in
 * the layout, made by a SimpleBaseGameActivity. It tells the activity's engine its size, hands it
 * the touches and, when drawn, shows the engine's frame through the display stand-in.
 */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	private Engine getEngine() {
		return ((SimpleBaseGameActivity) this.getContext()).getEngine();
	}

	@Override
	protected void onSizeChanged(final int pWidth, final int pHeight, final int pOldWidth, final int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		this.getEngine().setSurfaceSize(pWidth, pHeight);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		return this.getEngine().onTouch(pEvent);
	}

	@Override
	protected void onDraw(final Canvas pCanvas) {
		Display.draw(this.getEngine(), pCanvas, this.getWidth(), this.getHeight());
	}
}
