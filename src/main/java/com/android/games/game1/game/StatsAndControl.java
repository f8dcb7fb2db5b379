/*
 * Holds the game's shared state in static fields that other classes read and write, and ends the
 * game activity. initStartGame resets the flags and stores level, lives and points for a new run.
 * gameOver() and levelComplete() send level, lives, timeLeft and points back in an Intent, under
 * different result codes, then finish the activity.
 */
package com.android.games.game1.game;

import android.content.Intent;

import com.android.games.game1.menu.data.Constants;
import com.android.games.game1.util.ActivityResource;

public class StatsAndControl {
	
	public static boolean gameExit, gameOver, gamePaused, arenaActivated, levelComplete ;
	
	public static int timeLeft, level, lives, points, percentComplete;
	
	public static void gameOver(){
		Intent intent = new Intent();
		intent.putExtra(Constants.LEVEL_DATA, level);
		intent.putExtra(Constants.LIVES_DATA, lives);
		intent.putExtra(Constants.TIME_LEFT, timeLeft);
		intent.putExtra(Constants.POINTS, points);
		ActivityResource.get().setResult(Constants.GAME_OVER_CODE, intent);
		// gameExit is set before finish() so that code polling it can stop once the activity is
		// closing.
		gameExit = true;
		ActivityResource.get().finish();
	}
	
	public static void levelComplete(){
		Intent intent = new Intent();
		intent.putExtra(Constants.LEVEL_DATA, level);
		intent.putExtra(Constants.LIVES_DATA, lives);
		intent.putExtra(Constants.TIME_LEFT, timeLeft);
		intent.putExtra(Constants.POINTS, points);
		ActivityResource.get().setResult(Constants.LEVEL_COMPLETE_CODE, intent);
		gameExit = true;
		ActivityResource.get().finish();
	}

	/**
	 * timeLeft is not set here.
	 */
	public static void initStartGame(int level, int lives, int points) {
		StatsAndControl.level = level;
		StatsAndControl.lives = lives;
		StatsAndControl.points = points;
		
		percentComplete = 0;
		gameExit = false;
		gamePaused = false;
		arenaActivated = false;
		gameOver = false;
		levelComplete = false;
	}
	
}
