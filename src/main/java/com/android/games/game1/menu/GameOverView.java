package com.android.games.game1.menu;

import android.content.Intent;
import android.view.View;

import com.android.games.game1.menu.data.Constants;
import com.android.games.game1.util.ActivityResource;
import com.android.games.game1.util.SoundEffects;

import games.pacwar.demo.R;

/**
 * Shown after a lost game, in the level complete layout without a next level: restart plays the
 * player's resume game again, back to menu rebuilds the menu.
 */
public class GameOverView implements View.OnClickListener
{
    public static void init (Intent data)
    {
        LevelCompleteView.show(new GameOverView(), "GAME OVER", data,
            data.getIntExtra(Constants.POINTS, 0), false);
    }

    @Override
    public void onClick (View v)
    {
        if (v.getId() == R.id.level_complete_backtomenu)
        {
            LevelCompleteView.backToMenu();
        }
        else if (v.getId() == R.id.level_complete_restart)
        {
            SoundEffects.playMenuSound(SoundEffects.MENU_CLICK);
            ActivityResource.loadResumeGame();
        }
    }
}
