package org.andengine.entity.sprite.batch;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's SpriteGroup (stubs/, not the real engine): a plain parent of sprites
 * that share one texture; they draw as its children.
 */
public class SpriteGroup extends Entity {
	public SpriteGroup(final ITexture pTexture, final int pCapacity,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
	}

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
	}
}
