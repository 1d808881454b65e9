/*
 * Plain holder for one level's row, filled through the constructor or the setters.
 */
package com.privoza.database;

/**
 * One puzzle level's row: its stars (0 to 3) and lock (1 open, 0 locked).
 */
public class DataItemLevel
{
	/**
	 * The three-argument constructor leaves id at 0; only setId changes it, and no getter reads it
	 * here.
	 */
	private int id;
	private int level;
	private int star;
	private int lock;

	public DataItemLevel()
	{
	}

	public DataItemLevel(int level, int star, int lock)
	{
		this.level = level;
		this.star = star;
		this.lock = lock;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public int getStar()
	{
		return star;
	}

	public void setStar(int star)
	{
		this.star = star;
	}

	public int getLock()
	{
		return lock;
	}

	public void setLock(int lock)
	{
		this.lock = lock;
	}
}
