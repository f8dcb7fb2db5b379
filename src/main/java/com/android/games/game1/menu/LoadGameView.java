/*
 * Drives the load game panel. init shows the current player's last save. The two arrows either
 * change the player or step through that player's saves, and start loads whichever save is shown.
 * The shown save lives in a static field shared by init and the click handler.
 */
package com.android.games.game1.menu;

import android.view.View;
import android.widget.TextView;

import com.android.games.game1.menu.data.PersistentData;
import com.android.games.game1.menu.data.Player;
import com.android.games.game1.menu.data.Save;
import com.android.games.game1.util.ActivityResource;
import com.android.games.game1.util.SoundEffects;

import games.pacwar.demo.R;

/**
 * Shows the current player and one of the player's saves. The first arrow steps to the next
 * player, the second to the player's next save, and start plays the save shown.
 */
public class LoadGameView implements View.OnClickListener
{
    private static Save shownSave;

    public static void init ()
    {
        ActivityResource.setMenuContent(R.layout.content_load_game);

        LoadGameView controller = new LoadGameView();
        ActivityResource.getView(R.id.arrow_right).setOnClickListener(controller);
        ActivityResource.getView(R.id.arrow_right_2).setOnClickListener(controller);
        ActivityResource.getView(R.id.load_start).setOnClickListener(controller);

        Player player = PersistentData.get().getCurrentPlayer();
        shownSave = player.getLastSave();
        ((TextView) ActivityResource.getView(R.id.load_current_player)).setText(player.getPlayerName());
        String[] texts = saveTexts(shownSave);
        for (int i = 0; i < SAVE_VIEWS.length; i++)
            ((TextView) ActivityResource.getView(SAVE_VIEWS[i])).setText(texts[i]);
    }

    /**
     * Kept in the same order as the texts from saveTexts, index by index: label, level, lives,
     * points.
     */
    private static final int[] SAVE_VIEWS = { R.id.laod_label, R.id.load_level, R.id.load_lives,
            R.id.load_points };

    private static String[] saveTexts (Save save)
    {
        // Example: a saved game at level 3 with 2 lives and 450 points reads SAVED GAME, LEVEL 3,
        // LIVES 2, POINTS 450.
        return new String[] { save.isResumeGame() ? "RESUME GAME" : "SAVED GAME",
                "LEVEL " + save.getLevel(), "LIVES " + save.getLives(), "POINTS " + save.getPoints() };
    }

    @Override
    public void onClick (View v)
    {
        if (v.getId() == R.id.load_start)
        {
            SoundEffects.playMenuSound(SoundEffects.MENU_CLICK);
            ActivityResource.loadSave(shownSave);
            return;
        }
        if (v.getId() == R.id.arrow_right)
        {
            // Switching player resets the shown save to that player's last save.
            Player player = PersistentData.get().setNextPlayer();
            shownSave = player.getLastSave();
            ActivityResource.changeText(player.getPlayerName(),
                (TextView) ActivityResource.getView(R.id.load_current_player));
        }
        else
        {
            // Any click that reaches this branch comes from the second arrow.
            shownSave = PersistentData.get().getCurrentPlayer().getNextSave(shownSave);
        }
        String[] texts = saveTexts(shownSave);
        for (int i = 0; i < SAVE_VIEWS.length; i++)
            ActivityResource.changeText(texts[i], (TextView) ActivityResource.getView(SAVE_VIEWS[i]));
        // The scroll sound plays after the panel is updated, for both arrows.
        SoundEffects.playMenuSound(SoundEffects.MENU_SCROLL);
    }
}
