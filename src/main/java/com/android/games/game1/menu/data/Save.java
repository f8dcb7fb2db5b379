package com.android.games.game1.menu.data;

import com.android.games.game1.util.ActivityResource;

import java.io.Serializable;

/**
 * One saved point of play of a player: the level to start, its lives and points. A resume game is
 * the one the player continues from.
 */
public class Save implements Serializable, Cloneable
{
	private int level;

	private int points;

	private int lives;

	private long id;

	private boolean resumeGame;

	/**
	 * A fresh game: level 1, 3 lives, 0 points.
	 */
	public Save(boolean resumeGame)
	{
		this(1, 0, 3);
		this.resumeGame = resumeGame;
	}

	public Save(int level, int points, int lives)
	{
		this.level = level;
		this.points = points;
		this.lives = lives;
		id = ActivityResource.getRandom().nextLong();
	}

	public int getLevel()
	{
		return level;
	}

	public int getPoints()
	{
		return points;
	}

	public int getLives()
	{
		return lives;
	}

	public long getId()
	{
		return id;
	}

	public boolean isResumeGame()
	{
		return resumeGame;
	}

	public void setResumeGame(boolean resumeGame)
	{
		this.resumeGame = resumeGame;
	}

	@Override
	public Save clone()
	{
		try
		{
			return (Save)super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
	}
}
