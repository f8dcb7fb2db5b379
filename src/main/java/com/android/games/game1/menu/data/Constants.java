/*
 * Shared constants: integer codes for the end state of a game session, a level limit, and the
 * string keys under which level, lives, points and time values are passed between screens.
 */
package com.android.games.game1.menu.data;

public class Constants
{
	public static final int LEVEL_COMPLETE_CODE = 1;
	public static final int GAME_OVER_CODE = 2;
	public static final int GAME_RESTART_CODE = 3;
	public static final int GAME_EXIT_CODE = 4;
	public static final int GAME_BACK_TO_MENU = 5;
	public static final String PLAYING_FINISHED = "game1levelcompleteandfinisched";
	public static final String TIME_LEFT = "timeleft";
	public static final String POINTS = "points";
	/**
	 * Not final, so it can change at run time. Player.pushSave ignores a level of MAX_LEVEL + 1.
	 */
	public static int MAX_LEVEL = 100;
	public static final String LIVES_DATA = "lives";
	public static final String LEVEL_DATA = "level";
}
