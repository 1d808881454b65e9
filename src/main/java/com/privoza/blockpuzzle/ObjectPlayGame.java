/*
 * Base for the parts of the play screen. Each part keeps its PlayGame, that game's vertex buffer
 * manager and its own lists of plain and buildable texture atlases. Subclasses supply
 * onLoadResource to load their resources and onAttach to add themselves to the scene.
 */
package com.privoza.blockpuzzle;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class ObjectPlayGame {
	PlayGame playGame;
	VertexBufferObjectManager mVertexBufferObjectManager;
	
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
	
	public ObjectPlayGame(PlayGame playGame) {
		this.playGame = playGame;
		this.mVertexBufferObjectManager = playGame.getVertexBufferObjectManager();
		
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
	}
	
	abstract void onLoadResource();
	
	abstract void onAttach();
	
}
