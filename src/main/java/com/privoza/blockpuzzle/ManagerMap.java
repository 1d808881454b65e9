/*
 * Reads a TMX tile map from the app's assets and turns its first layer into items on a PlayScene.
 * loadMap walks Config.TOTAL_ROW rows by Config.TOTAL_COL columns, and for each tile whose first
 * tile property can be read it asks the scene to create an item at the tile's pixel position with
 * its row and column. Every item created is counted in TOTALBRICK_INMAP.
 */
package com.privoza.blockpuzzle;

import android.util.Log;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXProperty;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;

public class ManagerMap {
	/**
	 * loadMap adds to this and never resets it, so repeated loads accumulate.
	 */
	public int TOTALBRICK_INMAP = 0;
	
	
	PlayGame mPlayGame;
	PlayScene mPlayScene;

	TMXTiledMap mTMXTiledMap;
	TMXObject mTMXObjectPlayer;

	public ManagerMap(PlayGame mPlayGame, PlayScene mPlayScene ) {
		this.mPlayGame = mPlayGame;
		this.mPlayScene = mPlayScene;
	}

	public void loadMap(String path) 
	{
		try
		{
			final TMXLoader tmxLoader = new TMXLoader(mPlayGame.getAssets(),
					mPlayGame.getTextureManager(), TextureOptions.BILINEAR, mPlayGame.getVertexBufferObjectManager(),
					new TMXLoader.ITMXTilePropertiesListener() {
						@Override
						public void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap,
								TMXLayer pTMXLayer, TMXTile pTMXTile, TMXProperties<TMXTileProperty> pTMXTileProperties) {
						}
					});
			
			mTMXTiledMap = tmxLoader.loadFromAsset(path);
		}
		catch (final TMXLoadException e)
		{
			// A load failure is only logged.
			Log.e("", "e = " +  e.toString());
		}

		// Only the first layer is read; any other layers in the file are ignored.
		TMXLayer mTMXLayer = mTMXTiledMap.getTMXLayers().get(0);
		
		for(int i=0 ;i<Config.TOTAL_ROW ; i++)
		{
			for(int j=0 ;j<Config.TOTAL_COL ; j++)
			{
				// getTMXTile takes column then row, so j is the column and i the row.
				TMXTile mTMXTile = mTMXLayer.getTMXTile(j, i);
				if(mTMXTile !=null )
				{
					try
					{
						 // This throws for a tile without properties, and the catch below then
						 // skips that tile without creating or counting an item.
						 TMXProperty mTmxProperty = mTMXTile.getTMXTileProperties(mTMXTiledMap).get(0);
						 mTmxProperty.getName();
						 // Pixel position of the tile inside the map, used as the item's position
						 // on the scene.
						 float pX = mTMXTile.getTileX();
						 float pY = mTMXTile.getTileY();
						 mPlayScene.createItemWithMap(pX, pY, i, j, 6);
						 TOTALBRICK_INMAP ++;
					}
					catch(Exception e)
					{
						 
					}
				}
			}
		}
 
	}
}
