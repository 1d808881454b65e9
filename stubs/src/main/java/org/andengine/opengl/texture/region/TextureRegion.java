package org.andengine.opengl.texture.region;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's TextureRegion (stubs/, not the real engine): a rectangle of an asset
 * image.
 */
public class TextureRegion implements ITextureRegion {
	private final ITexture mTexture;
	private final AssetManager mAssetManager;
	private final String mAssetPath;
	private final float mTextureX, mTextureY, mWidth, mHeight;

	/**
	 * Unlike AndEngine's TextureRegion, which takes only the texture and the rectangle, this stub
	 * also keeps the asset manager and asset path the region came from.
	 */
	public TextureRegion(final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath,
			final float pTextureX, final float pTextureY, final float pWidth, final float pHeight) {
		this.mTexture = pTexture;
		this.mAssetManager = pAssetManager;
		this.mAssetPath = pAssetPath;
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getTextureX() {
		return this.mTextureX;
	}

	@Override
	public float getTextureY() {
		return this.mTextureY;
	}

	@Override
	public String getAssetPath() {
		return this.mAssetPath;
	}

	@Override
	public AssetManager getAssetManager() {
		return this.mAssetManager;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(this.mTexture, this.mAssetManager, this.mAssetPath, this.mTextureX, this.mTextureY,
				this.mWidth, this.mHeight);
	}
}
