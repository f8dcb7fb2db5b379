/*
 * Shows the pause overlay, sets StatsAndControl.gamePaused (which makes ScreenSensor ignore
 * touches) and fills in level progress, time left and lives. One new instance listens to all four
 * overlay buttons. Resume hides the overlay and clears the pause flag. Restart, exit and
 * back-to-menu each set their own activity result code, set gameExit and finish the activity. The
 * caller of the activity sees which of the three was chosen.
 */
package com.android.games.game1.game;

import android.view.View;
import android.widget.TextView;

import com.android.games.game1.menu.data.Constants;
import com.android.games.game1.util.ActivityResource;

import games.pacwar.demo.R;

public class PauseGame implements View.OnClickListener {


    public static void pauseGame() {
        PauseGame pause = new PauseGame();
        ActivityResource.getView(R.id.paused_game).setVisibility(View.VISIBLE);
        StatsAndControl.gamePaused = true;

        // Listeners are set again on every pause, each time to a new instance. The instance has no
        // state, so any instance serves.
        ActivityResource.getView(R.id.game_paused_resume).setOnClickListener(pause);
        ActivityResource.getView(R.id.game_paused_btmenu).setOnClickListener(pause);
        ActivityResource.getView(R.id.game_paused_exit).setOnClickListener(pause);
        ActivityResource.getView(R.id.game_paused_restart).setOnClickListener(pause);

        TextView level =(TextView) ActivityResource.getView(R.id.game_paused_level);
        // For example, 45 percent on level 3 shows "45% - 3".
        level.setText(StatsAndControl.percentComplete + "% - " + StatsAndControl.level);
        TextView time =(TextView) ActivityResource.getView(R.id.game_paused_time);
        time.setText(""+StatsAndControl.timeLeft);
        TextView lives =(TextView) ActivityResource.getView(R.id.game_paused_lives);
        lives.setText(""+StatsAndControl.lives);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.game_paused_resume:
                ActivityResource.getView(R.id.paused_game).setVisibility(View.GONE);
                StatsAndControl.gamePaused = false;
                break;
            case R.id.game_paused_restart:
                // The result is set before finish so that the activity's caller receives it.
                ActivityResource.get().setResult(Constants.GAME_RESTART_CODE);
                StatsAndControl.gameExit = true;
                ActivityResource.get().finish();
                break;
            case R.id.game_paused_exit:
                ActivityResource.get().setResult(Constants.GAME_EXIT_CODE);
                StatsAndControl.gameExit = true;
                ActivityResource.get().finish();
                break;
            case R.id.game_paused_btmenu:
                ActivityResource.get().setResult(Constants.GAME_BACK_TO_MENU);
                StatsAndControl.gameExit = true;
                ActivityResource.get().finish();
                break;
        }
    }
}
