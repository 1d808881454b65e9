package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

/**
 * Stand-in for AndEngine's BuildableBitmapTextureAtlas (stubs/, not the real engine): sources are
 * added first, then build() places them and fails when one does not fit.
 */
public class BuildableBitmapTextureAtlas implements ITexture {
	private final BitmapTextureAtlas mBitmapTextureAtlas;
	private final ArrayList<int[]> mSourceSizes = new ArrayList<int[]>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth,
			final int pHeight, final TextureOptions pTextureOptions) {
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	void addSource(final int pWidth, final int pHeight) {
		this.mSourceSizes.add(new int[] { pWidth, pHeight });
	}

	public BuildableBitmapTextureAtlas build(
			final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder)
			throws TextureAtlasBuilderException {
		// Checks each source alone and ignores the builder, its spacing and padding; the engine
		// packs all sources together, so ones that fit singly but not jointly fail only there.
		for (final int[] size : this.mSourceSizes) {
			if (size[0] > this.mBitmapTextureAtlas.getWidth() || size[1] > this.mBitmapTextureAtlas.getHeight()) {
				throw new TextureAtlasBuilderException("Not all sources could be packed into the atlas!");
			}
		}
		return this;
	}

	@Override
	public void load() {
		this.mBitmapTextureAtlas.load();
	}

	@Override
	public void unload() {
		this.mBitmapTextureAtlas.unload();
	}
}
