/*
 * Name and score are fixed by the constructor; neither has a setter.
 */
package com.privoza.database;

/**
 * One high-score row.
 */
public class Score
{
	private String name;
	private int score;

	public Score(String name, int score)
	{
		this.name = name;
		this.score = score;
	}

	public String getName()
	{
		return name;
	}

	public int getScore()
	{
		return score;
	}
}
