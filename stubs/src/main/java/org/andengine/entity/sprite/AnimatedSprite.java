package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's AnimatedSprite (stubs/, not the real engine): shows one tile of a tiled
 * region; animate() steps through all tiles, round and round.
 */
public class AnimatedSprite extends Sprite {
	private int mCurrentTileIndex;
	private long mFrameDurationMillis;
	private float mAnimationSeconds;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public ITiledTextureRegion getTiledTextureRegion() {
		return (ITiledTextureRegion) this.mTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	/**
	 * Unlike AndEngine's AnimatedSprite, this stub has no stopAnimation or isAnimationRunning;
	 * calling animate with 0 is the only way to stop the cycling.
	 */
	public void animate(final long pFrameDurationEach) {
		this.mFrameDurationMillis = pFrameDurationEach;
		this.mAnimationSeconds = 0;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mFrameDurationMillis > 0) {
			this.mAnimationSeconds += pSecondsElapsed;
			final int frame = (int) (this.mAnimationSeconds * 1000 / this.mFrameDurationMillis);
			this.mCurrentTileIndex = frame % this.getTiledTextureRegion().getTileCount();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
