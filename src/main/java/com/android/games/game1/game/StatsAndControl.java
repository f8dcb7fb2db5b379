package com.android.games.game1.game;

import android.content.Intent;

import com.android.games.game1.util.ActivityResource;

/**
 * Shared game state, read and written through static fields; initStartGame resets it for each new
 * game.
 */
public class StatsAndControl {
	
	public static boolean gameExit, gameOver, gamePaused, arenaActivated, levelComplete ;
	
	public static int timeLeft, level, lives, points, percentComplete;
	
	public static void gameOver(){
		Intent intent = new Intent();
		intent.putExtra("level", level);
		intent.putExtra("lives", lives);
		intent.putExtra("timeleft", timeLeft);
		intent.putExtra("points", points);
		// Result code 2 marks game over; levelComplete below uses 1, with the same extras.
		ActivityResource.get().setResult(2, intent);
		gameExit = true;
		ActivityResource.get().finish();
	}
	
	public static void levelComplete(){
		Intent intent = new Intent();
		intent.putExtra("level", level);
		intent.putExtra("lives", lives);
		intent.putExtra("timeleft", timeLeft);
		intent.putExtra("points", points);
		ActivityResource.get().setResult(1, intent);
		gameExit = true;
		ActivityResource.get().finish();
	}

	/**
	 * timeLeft is not reset here; drawTime recomputes it on the next frame.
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
