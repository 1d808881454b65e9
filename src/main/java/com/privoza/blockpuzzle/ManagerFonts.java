/*
 * Creates and holds two stroked fonts from the same caption.otf asset, a size-35 font and a
 * size-50 dialog font. loadFont must run before the getters return anything but null, and each
 * call builds fresh textures and fonts.
 */
package com.privoza.blockpuzzle;

import base.libs.andengine.BaseGame;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class ManagerFonts {
	private Font mFont, mFontDialog;
	BaseGame mPlayGame;

	public ManagerFonts(BaseGame mPlayGame) {
		this.mPlayGame = mPlayGame;
	}

	public void loadFont() {
		// Sets the folder FontFactory resolves asset names against; this setting is global to the
		// factory, so later loads elsewhere use it too.
		FontFactory.setAssetBasePath("Font/");

		// Each font gets its own 512 × 512 atlas so the two glyph sets never share texture space.
		ITexture mFontTexture = new BitmapTextureAtlas(mPlayGame.getTextureManager(),
				256 * 2, 256 * 2, TextureOptions.BILINEAR);

		int FONT_SIZE = 35;

		mFont = FontFactory.createStrokeFromAsset(mPlayGame.getFontManager(),
				mFontTexture, mPlayGame.getAssets(), "caption.otf",

				FONT_SIZE, true, -1, 1, -1);
		// Loads the font's texture into the engine; without this the font cannot be drawn.
		mFont.load();

		ITexture mFontDialogTexture = new BitmapTextureAtlas(mPlayGame.getTextureManager(),
				256 * 2, 256 * 2, TextureOptions.BILINEAR);

		int FONT_SIZE_DIALOG = 50;

		mFontDialog = FontFactory.createStrokeFromAsset(mPlayGame.getFontManager(),
				mFontDialogTexture, mPlayGame.getAssets(), "caption.otf",

				FONT_SIZE_DIALOG, true, -1, 1, -1);
		mFontDialog.load();
	}

	/**
	 * Gets the m font.
	 * 
	 * @return the m font
	 */
	public Font getmFont() {
		return mFont;
	}

	/**
	 * Sets the m font.
	 * 
	 * @param inFont
	 *            the m font to set
	 */
	public void setmFont(Font inFont) {
		this.mFont = inFont;
	}

	/**
	 * @return the mFontDialog
	 */
	public Font getmFontDialog() {
		return mFontDialog;
	}

	/**
	 * @param mFontDialog the mFontDialog to set
	 */
	public void setmFontDialog(Font mFontDialog) {
		this.mFontDialog = mFontDialog;
	}

}
