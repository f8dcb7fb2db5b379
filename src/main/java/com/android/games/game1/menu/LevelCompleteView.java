/*
 * Handles the end of a won level. init scores the level, records the next level for the current
 * player, and builds the results panel through show. GameOverView also calls show, with its own
 * listener. The finished level's save is kept in a static field so that restart can replay it,
 * while next level loads the player's resume game.
 */
package com.android.games.game1.menu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.games.game1.menu.data.Constants;
import com.android.games.game1.menu.data.PersistentData;
import com.android.games.game1.menu.data.Player;
import com.android.games.game1.menu.data.Save;
import com.android.games.game1.util.ActivityResource;
import com.android.games.game1.util.SoundEffects;

import games.pacwar.demo.R;

/**
 * Shown after a completed level: the level's points are added, the next level is saved for the
 * current player, and the stats are shown with next level, restart and back-to-menu buttons.
 */
public class LevelCompleteView implements View.OnClickListener
{
    private static final int POINTS_PER_SECOND_LEFT = 10;

    /**
     * The resume game the finished level was started from, played again by restart.
     */
    private static Save finishedLevel;

    public static void init (Intent data)
    {
        Player player = PersistentData.get().getCurrentPlayer();
        // Read before pushSave, so it holds the save the finished level began from.
        finishedLevel = player.getResumeGame();

        // Defaults to level 1 when the result carries no level.
        int level = data.getIntExtra(Constants.LEVEL_DATA, 1);
        // Each second left is worth 10 points: 500 points with 30 seconds left gives 800.
        int points = data.getIntExtra(Constants.POINTS, 0) + POINTS_PER_SECOND_LEFT
            * data.getIntExtra(Constants.TIME_LEFT, 0);
        player.pushSave(level + 1, data.getIntExtra(Constants.LIVES_DATA, 0), points);

        // The next level button is offered only while the level is below Constants.MAX_LEVEL.
        show(new LevelCompleteView(), "LEVEL " + level + " COMPLETE", data, points,
            level < Constants.MAX_LEVEL);
    }

    /**
     * Fills the content panel with the stats; without a next level its button and label are
     * hidden.
     */
    static void show (View.OnClickListener controller, String title, Intent data, int points,
        boolean nextLevel)
    {
        ActivityResource.setMenuContent(R.layout.content_level_complete);

        ((TextView) ActivityResource.getView(R.id.level_complete_title)).setText(title);
        ((TextView) ActivityResource.getView(R.id.level_complete_lives)).setText("LIVES: "
            + data.getIntExtra(Constants.LIVES_DATA, 0));
        ((TextView) ActivityResource.getView(R.id.level_complete_time)).setText("TIME LEFT: "
            + data.getIntExtra(Constants.TIME_LEFT, 0));
        ((TextView) ActivityResource.getView(R.id.level_complete_points)).setText("POINTS: "
            + points);

        ActivityResource.getView(R.id.level_complete_backtomenu).setOnClickListener(controller);
        ActivityResource.getView(R.id.level_complete_restart).setOnClickListener(controller);
        ActivityResource.getView(R.id.level_complete_nextlevel).setOnClickListener(controller);
        if (!nextLevel)
        {
            ActivityResource.getView(R.id.level_complete_nextlevel).setVisibility(View.GONE);
            ActivityResource.getView(R.id.level_complete_nextlevel_lebel).setVisibility(View.GONE);
        }

        // Added last, after the panel's layout is set, so the banner goes into this screen's
        // holder.
        AdViewManager.init();
    }

    static void backToMenu ()
    {
        SoundEffects.playMenuSound(SoundEffects.MENU_CANCEL);
        MenuMasterView.init();
        AdViewManager.init();
    }

    @Override
    public void onClick (View v)
    {
        if (v.getId() == R.id.level_complete_backtomenu)
        {
            backToMenu();
            return;
        }
        SoundEffects.playMenuSound(SoundEffects.MENU_CLICK);
        // Next level starts the player's resume game. Restart replays finishedLevel, which only
        // init sets.
        if (v.getId() == R.id.level_complete_nextlevel)
            ActivityResource.loadResumeGame();
        else
            ActivityResource.loadSave(finishedLevel);
    }
}
