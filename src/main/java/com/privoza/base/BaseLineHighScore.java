/*
 * Draws one high-score table row: a background sprite with rank, name and score texts laid out on
 * it at construction. Each text is created and filled before it is positioned, because the score's
 * x depends on its rendered width.
 */
package com.privoza.base;

import com.privoza.blockpuzzle.MenuGame;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseLineHighScore extends Sprite {

	// ===========================================================
	// Fields
	// ===========================================================
	Text txtName;
	Text txtNumber;
	Text txtScore;
	MenuGame mMenuGame;
	String strName;
	String strNumber;
	String strScore;
	VertexBufferObjectManager pVertexBufferObjectManager;
	// ===========================================================
	// Constructors
	// ===========================================================

	public BaseLineHighScore(float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			MenuGame mMenuGame, String strNumber, String strName, String strScore) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.mMenuGame = mMenuGame;
		this.pVertexBufferObjectManager = pVertexBufferObjectManager;
		this.strNumber = strNumber;
		this.strName = strName;
		this.strScore = strScore;
		attachComponent();
	}

	// ===========================================================
	// Methods
	// ===========================================================
	void attachComponent() {
		float pX = 0;
		float pY = 0;
		// Created with a three-character initial string, which sets how many characters this Text
		// can hold.
		txtNumber = new Text(pX, pY, mMenuGame.getmFontHighScore(), "001",
				pVertexBufferObjectManager);
		txtNumber.setText(strNumber);
		attachChild(txtNumber);
		pX = 25;
		// All three texts are centred vertically using the rank text's height, so they line up on
		// the same top edge.
		pY = getHeight() / 2 - txtNumber.getHeight() / 2;
		txtNumber.setPosition(pX, pY);

		// Reserves 30 characters for the name; the score text below reserves 10.
		txtName = new Text(pX, pY, mMenuGame.getmFontHighScore(), "",
				30, pVertexBufferObjectManager);
		txtName.setText(strName);
		attachChild(txtName);
		pX = 140;
		pY = getHeight() / 2 - txtNumber.getHeight() / 2;
		txtName.setPosition(pX, pY);

		// add text score
		txtScore = new Text(pX, pY, mMenuGame.getmFontHighScore(), "",
				10, pVertexBufferObjectManager);
		txtScore.setText(strScore);
		attachChild(txtScore);
		// Right-aligns the score 50 px from the row's right edge: in a 400-wide row, a 60-wide
		// score starts at x 290.
		pX = getWidth() - txtScore.getWidth() - 50;
		pY = getHeight() / 2 - txtNumber.getHeight() / 2;
		txtScore.setPosition(pX, pY);
	}

}
