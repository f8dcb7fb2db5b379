/*
 * Holds one player's name, random id, best score and a list of level saves, plus a separate save
 * flagged as the resume game. pushSave keeps at most one save per level and replaces it only with
 * a run that is better in lives or points. Either way, it points the resume save at a copy of the
 * kept or new save. getNextSave steps backwards through the list and through the resume save in a
 * cycle.
 */
package com.android.games.game1.menu.data;

import com.android.games.game1.util.ActivityResource;

import java.io.Serializable;
import java.util.ArrayList;

public class Player implements Serializable
{
	private String playerName;

	private ArrayList<Save> saves;

	private Save resumeGame;

	private long id;

	private long highScore;

	public Player(String name)
	{
		playerName = name;
		saves = new ArrayList<Save>();
		// The list starts with one entry, so index 0 exists for getNextSave and getLastSave on
		// players built here.
		saves.add(new Save(false));
		resumeGame = new Save(true);
		id = ActivityResource.getRandom().nextLong();
		highScore = 0;
	}

	/**
	 * saves and resumeGame stay null here; this form carries only name, score and id.
	 */
	public Player(String name, int points, long id)
	{
		playerName = name;
		this.highScore = points;
		this.id = id;
	}

	public String getPlayerName()
	{
		return playerName;
	}

	public void setPlayerName(String playerName)
	{
		this.playerName = playerName;
	}

	public long getId()
	{
		return id;
	}

	/**
	 * From the resume save it goes to the last list entry. From the first entry, matched by id, it
	 * goes to the resume save, or to the last entry if there is none. Otherwise it goes to the
	 * previous entry, found by indexOf.
	 */
	public Save getNextSave(Save save)
	{
		return save.isResumeGame() ? //
			saves.get(saves.size() - 1) : //
			save.getId() == saves.get(0).getId() ? (resumeGame != null ? resumeGame : saves.get(saves.size() - 1)) : saves.get(saves.indexOf(save) - 1);
	}

	public Save getLastSave()
	{
		return resumeGame != null ? resumeGame : saves.get(saves.size() - 1);
	}

	public void pushSave(int level, int lives, int points)
	{
		// With the default limit of 100, level 101 is dropped, so finishing the last level leaves
		// the saves, the resume save and the high score unchanged.
		if(level == Constants.MAX_LEVEL + 1)
			return;

		Save save = new Save(level, points, lives);
		for(int i = 0; i < saves.size(); i++)
		{
			if(saves.get(i).getLevel() == level)
			{
				// The stored save is kept only if it is at least as good in both lives and points.
				// For example, stored 3 lives and 500 points against new 2 lives and 800 points:
				// the new save replaces it and may raise highScore.
				if(saves.get(i).getLives() >= lives //
					&& saves.get(i).getPoints() >= points) //
				{
					resumeGame = saves.get(i).clone();
					resumeGame.setResumeGame(true);
					return;
				}
				else
				{
					saves.set(i, save);
					resumeGame = save.clone();
					resumeGame.setResumeGame(true);
					if(points > highScore)
						highScore = points;
					return;
				}
			}
		}
		// Reached only for a level not yet in the list; the new save is appended at the end.
		resumeGame = save.clone();
		resumeGame.setResumeGame(true);
		saves.add(save);
		if(points > highScore)
			highScore = points;
	}

	public Save getResumeGame()
	{
		return resumeGame;
	}

	public void setResumeGame(Save save)
	{
		this.resumeGame = save.clone();
		resumeGame.setResumeGame(true);
	}

	public long getHighScore()
	{
		return highScore;
	}

}
