/*
 * Hosts the game screen. On creation it makes the window full-screen with no title, puts a
 * GLSurfaceView drawn by a GameRenderer into the gameview layout, and seeds StatsAndControl from
 * the launching Intent's level, lives and points extras. ActivityResource gets this activity
 * before the layout lookup and the surface after it, and SimulationThread.initHandler runs last.
 * onResume starts ScreenSensor and takes a wake lock, which onPause cancels and releases. Back,
 * the options menu and onPause call PauseGame.pauseGame when the game is not already paused.
 */
package games.pacwar.demo;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.games.game1.game.GameRenderer;
import com.android.games.game1.game.PauseGame;
import com.android.games.game1.game.ScreenSensor;
import com.android.games.game1.game.SimulationThread;
import com.android.games.game1.game.StatsAndControl;
import com.android.games.game1.menu.data.Constants;
import com.android.games.game1.util.ActivityResource;
import com.android.games.game1.util.WakeLocker;

public class GameActivity extends Activity  {
	
	public static final String TAG = "GAME_ACTIVITY";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    Log.d(TAG, "onCreate");
	    
	    // Must come before setContentView, since Android throws if a window feature is requested
	    // after content is added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            			 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    // Update ActivityResource
	    ActivityResource.set(this);
	    
	    // Show initial page
	    setContentView(R.layout.gameview);
	    
	    // Set the speficied GLView as active view
	    GLSurfaceView view = new GLSurfaceView(this); 
	    view.setRenderer(new GameRenderer());
	    // The lookup depends on setContentView having inflated the gameview layout just above, and
	    // the cast assumes that view is a ViewGroup.
	    ViewGroup widget = (ViewGroup) ActivityResource.getView(R.id.gameview);
	    widget.addView(view);
	    
	    // Initialize stats
	    Intent params = getIntent();
	    // Missing extras fall back to level 1, 3 lives and 0 points. For example, an Intent
	    // carrying only LEVEL_DATA=4 starts level 4 with 3 lives and 0 points.
	    int level = params.getIntExtra(Constants.LEVEL_DATA, 1);
	    int lives = params.getIntExtra(Constants.LIVES_DATA, 3);
	    int points = params.getIntExtra(Constants.POINTS, 0);
	    
	    StatsAndControl.initStartGame(level, lives, points);
	    
	    // Update ActivityResource
	    ActivityResource.setSurface(view);
	    
	    // Additional initializations	    
	    SimulationThread.initHandler();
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
		
		// Taken here, as onPause gives them up and a screen can pause and resume without stopping.
		ScreenSensor.start();
		
		WakeLocker.acquireWakeLocker();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		Log.d(TAG, "onPause");
		// Skipped when the game is already paused or has ended by exit, game over or level
		// completion, so pauseGame runs only while play is in progress.
		if (!StatsAndControl.gamePaused && !StatsAndControl.gameExit && 
			!StatsAndControl.gameOver && !StatsAndControl.levelComplete) {
			PauseGame.pauseGame();
		}
		
		ScreenSensor.cancel();
		
		WakeLocker.releaseWakeLocker();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		Log.d(TAG, "onStop");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Log.d(TAG, "onDestroy");
	}

	@SuppressWarnings("deprecation")
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK 5 the framework does not dispatch onBackPressed, so the first Back press
		// (repeat count 0) is routed to it here. From SDK 5 on, the super call handles it.
		if (Build.VERSION.SDK_INT < 5) 
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				// The function call KeyEvent.startTracking()
				// was introduced in API level 5. 
				onBackPressed();
				// Handled here, so the framework's default does not close the game screen.
				return true;
			}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so Back never finishes this activity and only pauses
		// a running game.
		if (!StatsAndControl.gamePaused)
			PauseGame.pauseGame();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!StatsAndControl.gamePaused) {
			PauseGame.pauseGame();
		}
		// Returning false means no options menu is shown, so the Menu key only pauses the game.
		return false;
	}
}
