package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Stand-in for AndEngine's ITextureAtlasBuilder (stubs/, not the real engine).
 */
public interface ITextureAtlasBuilder<S, T> {
	/** Thrown when the sources do not fit into the atlas. */
	public static class TextureAtlasBuilderException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureAtlasBuilderException(final String pMessage) {
			super(pMessage);
		}
	}
}
