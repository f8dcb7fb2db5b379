/*
 * Keeps two flags in the app's private shared preferences: whether the game runs as the demo, and
 * whether the rating prompt has been handled. The demo flag is read once and cached in a static
 * Boolean, defaulting to demo. A player name starting with one of the listed prefixes turns the
 * full game on and saves that choice. isRated also reports true whenever the best local score is
 * below MIN_HIGH_LOCAL_SCORE.
 */
package com.android.games.game1.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.games.game1.menu.data.PersistentData;

public class StateChecker
{
	/**
	 * Null until the first read; after that the cached value wins over the preferences.
	 */
	private static Boolean DEMO = null;

	private static final String PREFS_NAME = "prefs are extremely vulnerable";

	private static final String[] BETA_PLAYERS = {
		"TESTER ALPHA",
		"TESTER BRAVO",
		"TESTER CHARLIE",
		"TESTER DELTA",
		"BETA PLAYER X",
		"TESTER ECHO" };

	private static final String KEY = "u dont need this key just change the original variable";
	private static final String KEY_RATED = "this is absurd";

	private static final long MIN_HIGH_LOCAL_SCORE = 3000;

	public static boolean isDemo()
	{
		if(DEMO != null)
			return DEMO;
		else
		{
			SharedPreferences prefs = ActivityResource.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			DEMO = new Boolean(prefs.getBoolean(KEY, true));
			return DEMO;
		}
	}

	public static void checkNameForBetaPlayer(String name)
	{
		for(int i = 0; i < BETA_PLAYERS.length; i++)
		{
			// startsWith, so a longer name that begins with a listed entry also matches, and case
			// must agree.
			if(name.startsWith(BETA_PLAYERS[i]))
			{
				DEMO = false; // immediately change this boolean to false!
				SharedPreferences prefs = ActivityResource.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				// commit() writes synchronously, so the flag is stored before the toast shows.
				prefs.edit().putBoolean(KEY, false).commit();
				Toast.makeText(ActivityResource.get(), "FULL GAME ACTIVATED", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	public static boolean isRated()
	{
		SharedPreferences prefs = ActivityResource.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean isAlreadyRated = prefs.getBoolean(KEY_RATED, false);
		// Needs PersistentData restored. For example, a best score of 2500 returns true even if
		// never rated, so no prompt is due until a player reaches 3000.
		return isAlreadyRated || PersistentData.get().getHighestLocalScore() < MIN_HIGH_LOCAL_SCORE;
	}

	public static void setRated()
	{
		SharedPreferences prefs = ActivityResource.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putBoolean(KEY_RATED, true).commit();
	}
}
