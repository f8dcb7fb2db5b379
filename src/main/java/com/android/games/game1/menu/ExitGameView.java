/*
 * Builds the exit confirmation panel and routes both of its buttons to one listener, which tells
 * them apart by view id.
 */
package com.android.games.game1.menu;

import android.view.View;

import com.android.games.game1.util.ActivityResource;
import com.android.games.game1.util.SoundEffects;

import games.pacwar.demo.R;

/**
 * Asks before quitting: OK closes the menu activity, "not now" rebuilds the menu.
 */
public class ExitGameView implements View.OnClickListener
{
    public static void init ()
    {
        ActivityResource.setMenuContent(R.layout.content_exit);

        ExitGameView controller = new ExitGameView();
        ActivityResource.getView(R.id.exit_ok).setOnClickListener(controller);
        ActivityResource.getView(R.id.exit_notnow).setOnClickListener(controller);
    }

    @Override
    public void onClick (View v)
    {
        if (v.getId() == R.id.exit_ok)
        {
            SoundEffects.playMenuSound(SoundEffects.MENU_CLICK);
            ActivityResource.get().finish();
        }
        else
        {
            SoundEffects.playMenuSound(SoundEffects.MENU_CANCEL);
            MenuMasterView.init();
            // Runs after the menu is rebuilt, because it adds the banner to the ad holder of
            // whichever screen is now shown.
            AdViewManager.init();
        }
    }
}
