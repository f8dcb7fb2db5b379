package com.android.games.game1.menu;

import android.view.ViewGroup;

import com.android.games.game1.util.ActivityResource;
import com.android.games.game1.util.StateChecker;

import adnetwork.AdView;
import games.pacwar.demo.R;

/**
 * Shows the ad network's banner in the demo, in the current screen's first ad holder unless that
 * one already holds it. A screen without a holder shows none.
 */
public class AdViewManager
{
    public static void init ()
    {
        if (!StateChecker.isDemo())
            return;
        ViewGroup holder = (ViewGroup) ActivityResource.getView(R.id.adholder);
        if (holder != null && holder.getChildCount() == 0)
            holder.addView(new AdView(ActivityResource.get()));
    }
}
