/*
 * Saves and restores one board state per numbered slot in the default shared preferences, as Gson
 * JSON under the key "key" followed by the slot number. getDataSaveGame snapshots the play scene,
 * saveData writes it, loadData reads it back, and resetData blanks the slot so loadData then
 * returns null. Errors from preferences or Gson are logged and swallowed.
 */
package com.privoza.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.privoza.blockpuzzle.Config;
import com.privoza.blockpuzzle.PlayScene;
import com.google.gson.Gson;

public class SaveGame
{
	Context mContext;

	public SaveGame(Context mContext)
	{
		this.mContext = mContext;
	}

	/**
	 * Level and game type are read from static fields, score and time from the scene instance.
	 * Each cell stores its tile index, or -1 when empty. A board with no tiles gives null, so
	 * saveData writes nothing and the slot keeps its earlier value.
	 */
	public DataSaveGame getDataSaveGame(PlayScene mPlayScene)
	{
		DataSaveGame mDataSaveGame = new DataSaveGame();
		mDataSaveGame.setScore(mPlayScene.score);
		mDataSaveGame.setLevel(PlayScene.LEVEL);
		mDataSaveGame.setTime(mPlayScene.time);
		mDataSaveGame.setTypeGame(PlayScene.TYPE_GAME);

		int[][] matrixItem = new int[Config.TOTAL_ROW][Config.TOTAL_COL];
		boolean isSave = false;
		for (int i = 0; i < Config.TOTAL_ROW; i++)
		{
			for (int j = 0; j < Config.TOTAL_COL; j++)
			{
				if (mPlayScene.matrixItem[i][j] != null)
				{
					matrixItem[i][j] = mPlayScene.matrixItem[i][j].getCurrentTileIndex();
					isSave = true;
				} else
				{
					matrixItem[i][j] = -1;
				}
			}
		}
		mDataSaveGame.setMatrixItem(matrixItem);

		if (!isSave)
		{
			mDataSaveGame = null;
		}

		return mDataSaveGame;
	}

	public void saveData(int index, PlayScene mPlayScene)
	{
		DataSaveGame mDataSaveGame = getDataSaveGame(mPlayScene);
		if (mDataSaveGame != null)
		{
			try
			{
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
				SharedPreferences.Editor editor = prefs.edit();
				Gson gson = new Gson();
				String json = gson.toJson(mDataSaveGame);
				editor.putString(KEY_DATA + index, json);
				// commit writes synchronously, so the data is stored before this method returns.
				editor.commit();
			} catch (Exception e)
			{
				Log.e("" + getClass(), getClass() + " Save = " + e.toString());
			}
		}
	}

	final String KEY_DATA = "key";

	public DataSaveGame loadData(int index)
	{
		DataSaveGame dataUser = null;
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Gson gson = new Gson();
			// A missing or blanked slot yields the empty string, for which Gson returns null.
			dataUser = gson.fromJson(prefs.getString(KEY_DATA + index, ""), DataSaveGame.class);
		} catch (Exception e)
		{
			Log.e("" + getClass(), getClass() + " Save = " + e.toString());
		}
		return dataUser;
	}

	public void resetData(int index)
	{
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(KEY_DATA + index, "");
			editor.commit();
		} catch (Exception e)
		{
			Log.e("" + getClass(), getClass() + " Save = " + e.toString());
		}
	}
}
