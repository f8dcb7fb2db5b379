package com.android.games.game1.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the menu or the game is in front.
 */
public class WakeLocker
{
	private static PowerManager.WakeLock wakeLock;

	/**
	 * Takes a new lock from the activity in front, letting go of any earlier one.
	 */
	@SuppressWarnings("deprecation")
	public static void acquireWakeLocker()
	{
		releaseWakeLocker();
		PowerManager powerManager = (PowerManager)ActivityResource.get().getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "pacwar:screen");
		wakeLock.acquire();
	}

	public static void releaseWakeLocker()
	{
		if(wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
	}
}
