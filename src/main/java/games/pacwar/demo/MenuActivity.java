/*
 * Hosts the menu screens. On creation it goes full-screen, registers itself with ActivityResource,
 * loads menu sounds, ties the volume keys to the music stream, restores PersistentData and sets up
 * the master menu and ad views. onActivityResult routes each returned result code to
 * level-complete, game-over, restart, exit or back-to-menu handling. A wake lock is held from
 * onResume until onPause, and PersistentData is written back in onStop.
 */
package games.pacwar.demo;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.games.game1.menu.AdViewManager;
import com.android.games.game1.menu.GameOverView;
import com.android.games.game1.menu.LevelCompleteView;
import com.android.games.game1.menu.LoadGameView;
import com.android.games.game1.menu.MenuMasterView;
import com.android.games.game1.menu.data.Constants;
import com.android.games.game1.menu.data.PersistentData;
import com.android.games.game1.util.ActivityResource;
import com.android.games.game1.util.SoundEffects;
import com.android.games.game1.util.WakeLocker;

public class MenuActivity extends Activity {
	
	public static final String TAG = "MENU_ACTIVITY";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            			 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    Log.d(TAG, "onCreate");
	    
	    ActivityResource.set(this);
	    SoundEffects.initMenuSounds();
	    
	    // Makes the hardware volume keys adjust STREAM_MUSIC while this activity is in front.
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);

	    // Loaded before the direct-play jump and the menu setup below, so both run with the stored
	    // data already in place.
	    PersistentData.restore();
	    
	    // DIRECT_PLAY starts false in Debug. When it is set, loadResumeGame is called straight
	    // from onCreate, and the menu is still initialized afterwards.
	    if (Debug.DIRECT_PLAY) {
	    	ActivityResource.loadResumeGame();
	    }
	    
	    MenuMasterView.init();
	    
	    AdViewManager.init();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v(TAG, "onActivityResult " + resultCode);

		// GameActivity's onCreate sets ActivityResource to itself, so this puts the menu activity
		// back before any result handler uses it.
		ActivityResource.set(this);
		// Each code is tested with its own if. A code matching none of these constants does
		// nothing beyond the log.
		if (resultCode == Constants.LEVEL_COMPLETE_CODE)
			LevelCompleteView.init(data);
		if (resultCode == Constants.GAME_OVER_CODE)
			GameOverView.init(data);
		if (resultCode == Constants.GAME_RESTART_CODE)
			ActivityResource.loadResumeGame();
		if (resultCode == Constants.GAME_EXIT_CODE)
			finish();
		if (resultCode == Constants.GAME_BACK_TO_MENU) {
			MenuMasterView.init();
			LoadGameView.init();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
	}
	
	@Override 
	public void onRestart() {
		super.onRestart();
		Log.d(TAG, "onRestart");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		
		// Taken here, as onPause lets it go and a screen can pause and resume without stopping.
		WakeLocker.acquireWakeLocker();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	
		WakeLocker.releaseWakeLocker();
		
		Log.d(TAG, "onPause");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");

		// Saved in onStop rather than onDestroy, because onDestroy is not guaranteed to be called
		// before the process is killed.
		PersistentData.persist();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Log.d(TAG, "onDestroy");
	}

}
