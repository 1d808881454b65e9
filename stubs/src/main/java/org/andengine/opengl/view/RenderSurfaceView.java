package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for AndEngine's RenderSurfaceView (stubs/, not the real engine): holds the place of the
 * GL surface in the layout; there is no GL, so it draws nothing itself.
 */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}
}
