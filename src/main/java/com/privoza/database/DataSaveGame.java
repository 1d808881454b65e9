package com.privoza.database;

/**
 * A saved classic or time game, stored as JSON by SaveGame. matrixItem is the 20 x 14 board: a
 * brick's tile index, or -1 for an empty cell.
 */
public class DataSaveGame
{
	private int score;
	private int level;
	private int time;
	private int typeGame;
	private int[][] matrixItem;

	public int getScore()
	{
		return score;
	}

	public void setScore(int score)
	{
		this.score = score;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public int getTime()
	{
		return time;
	}

	public void setTime(int time)
	{
		this.time = time;
	}

	public void setTypeGame(int typeGame)
	{
		this.typeGame = typeGame;
	}

	public int[][] getMatrixItem()
	{
		return matrixItem;
	}

	public void setMatrixItem(int[][] matrixItem)
	{
		this.matrixItem = matrixItem;
	}
}
