/*
 * Loads four menu sounds into one SoundPool and plays them by index at a volume that follows the
 * music stream. initMenuSounds must run before playMenuSound, because the pool and the id array
 * are made there. MENU_CLICK to MENU_CANCEL (0 to 3) are the valid indices into soundArray.
 */
package com.android.games.game1.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import games.pacwar.demo.R;

public class SoundEffects
{
	public static final int MENU_CLICK = 0;
	public static final int MENU_SCROLL = 1;
	public static final int MENU_LETTER = 2;
	public static final int MENU_CANCEL = 3;
	private static final int NSOUNDS = 4;
	private static int[] soundArray;
	private static SoundPool soundPool;

	public static void initMenuSounds()
	{
		soundArray = new int[NSOUNDS];
		// A menu made again, for example after a rotation, lets go of the earlier pool's sounds.
		if(soundPool != null)
			soundPool.release();
		// Up to NSOUNDS streams can play at once on the music stream.
		soundPool = new SoundPool(NSOUNDS, AudioManager.STREAM_MUSIC, 100);

		// load returns a pool sound id, stored at the index of the matching constant.
		soundArray[MENU_CLICK] = soundPool.load(ActivityResource.get(), R.raw.menuclick, 1);
		soundArray[MENU_SCROLL] = soundPool.load(ActivityResource.get(), R.raw.scroll, 1);
		soundArray[MENU_LETTER] = soundPool.load(ActivityResource.get(), R.raw.letter, 1);
		soundArray[MENU_CANCEL] = soundPool.load(ActivityResource.get(), R.raw.cancelclick, 1);
	}

	public static void playMenuSound(int sound)
	{
		AudioManager mgr = (AudioManager)ActivityResource.get().getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Ratio of current to maximum music volume, used for both channels. For example, 9 of 15
		// gives 0.6.
		float volume = streamVolumeCurrent / streamVolumeMax;

		// Priority 1, no loop, normal playback rate.
		soundPool.play(soundArray[sound], volume, volume, 1, 0, 1f);
	}
}
