package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Stand-in for AndEngine's BlackPawnTextureAtlasBuilder (stubs/, not the real engine): each atlas
 * here holds one source at its top-left corner, so there is nothing to pack.
 */
public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {
	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing,
			final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
	}
}
