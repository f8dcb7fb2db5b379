/*
 * Builds the main menu screen and routes its button clicks to the other menu screens. init picks a
 * layout by display width, attaches one shared listener to the six buttons, prepares the shared
 * fade animations, dims buttons that cannot be used yet, and fills the background with a long
 * random frame sequence. The static fields hold the menu state across calls: which button is
 * selected and whether the first selection has already faded the rest. init must run before any
 * click or fadeOutMenuButtons call, since both use the animations it creates.
 */
package com.android.games.game1.menu;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.android.games.game1.menu.data.PersistentData;
import com.android.games.game1.util.ActivityResource;
import com.android.games.game1.util.SoundEffects;
import com.android.games.game1.util.StateChecker;

import games.pacwar.demo.R;

import java.util.Random;

public class MenuMasterView implements View.OnClickListener
{
    /**
     * True until the first fadeOutMenuButtons call after init; it decides whether that method
     * fades every other button or only swaps the old and new selection.
     */
    private static boolean unfadedButtons;
    /**
     * Id of the button last selected through fadeOutMenuButtons; onClick rejects a click on it.
     * init resets it to 0.
     */
    private static int fadedMenuButton;

    public static final String TAG = "MENU_CONTROLLER";
    
    public static void init ()
    {
        unfadedButtons = true;
        fadedMenuButton = 0;
        
        int width = ActivityResource.get().getWindowManager().getDefaultDisplay().getWidth();
        Log.v(TAG, "Width " + width);
        
        // Displays narrower than WIDTH_ENOUGH get the small layout, e.g. a 480 px wide screen uses
        // menusmall and an 800 px one uses menu.
        ActivityResource.get().setContentView(
            (width < WIDTH_ENOUGH ? R.layout.menusmall : R.layout.menu));

        // One listener instance serves all six buttons; the state it acts on lives in the static
        // fields, so the instance itself carries none.
        MenuMasterView controller = new MenuMasterView();

        ActivityResource.getView(R.id.button_new_game).setOnClickListener(controller);
        ActivityResource.getView(R.id.button_load).setOnClickListener(controller);
        ActivityResource.getView(R.id.button_stats).setOnClickListener(controller);
        ActivityResource.getView(R.id.button_howto).setOnClickListener(controller);
        ActivityResource.getView(R.id.button_buy_game).setOnClickListener(controller);
        ActivityResource.getView(R.id.button_quit).setOnClickListener(controller);

        // Shared by every later selection change; fill-after keeps a button at 0.7 or 1.0 alpha
        // once its 800 ms fade ends instead of snapping back.
        fadeIn = new AlphaAnimation(0.7f, 1.0f);
        fadeOut = new AlphaAnimation(1.0f, 0.7f);
        fadeIn.setDuration(800);
        fadeOut.setDuration(800);
        fadeIn.setFillAfter(true);
        fadeOut.setFillAfter(true);

        // Without players, load and stats are dimmed to 0.4, lower than a deselected button, and
        // onClick rejects them; fadeOutMenuButtons leaves them out so they stay at 0.4.
        if (PersistentData.get().noPlayers())
        {
            Animation fOut = new AlphaAnimation(1.0f, 0.4f);
            fOut.setDuration(100);
            fOut.setFillAfter(true);
            
            ActivityResource.getView(R.id.button_load).startAnimation(fOut);
            ActivityResource.getView(R.id.button_stats).startAnimation(fOut);
        }
        
        ImageView animationView = (ImageView) ActivityResource.getView(R.id.menu_background);
        AnimationDrawable animationBackground = new AnimationDrawable();
        animationBackground.setOneShot(false);

        // Get rid of the initial background
        animationView.setBackgroundDrawable(null);
        animationView.setBackgroundDrawable(animationBackground);

        // Eight backgrounds grouped into four pairs; each step of the walk below shows both frames
        // of one pair.
        Drawable[][] frames = new Drawable[4][2];
        frames[0][0] = ActivityResource.get().getResources().getDrawable(R.drawable.backg_1);
        frames[0][1] = ActivityResource.get().getResources().getDrawable(R.drawable.backg_2);
        frames[1][0] = ActivityResource.get().getResources().getDrawable(R.drawable.backg_3);
        frames[1][1] = ActivityResource.get().getResources().getDrawable(R.drawable.backg_4);
        frames[2][0] = ActivityResource.get().getResources().getDrawable(R.drawable.backg_5);
        frames[2][1] = ActivityResource.get().getResources().getDrawable(R.drawable.backg_6);
        frames[3][0] = ActivityResource.get().getResources().getDrawable(R.drawable.backg_7);
        frames[3][1] = ActivityResource.get().getResources().getDrawable(R.drawable.backg_8);

        // Random walk over the four background frame pairs
        Random random = new Random();
        int direction = 0;
        // 500 steps of two frames at BACKG_ANIM_DUR give 1000 frames, about 150 seconds, before
        // the non-one-shot drawable loops. The direction can only change on even steps, so each
        // pair plays at least twice in a row.
        for (int i = 0; i < 500; i++)
        {
            if (i % 2 == 0)
                if (random.nextBoolean())
                    direction += random.nextBoolean() ? 1 : -1;
            // Java's % keeps the sign, so abs brings negatives back into 0..3: direction -5 gives
            // -1, which picks pair 1, and direction 6 picks pair 2.
            animationBackground.addFrame(frames[Math.abs(direction % 4)][0], BACKG_ANIM_DUR);
            animationBackground.addFrame(frames[Math.abs(direction % 4)][1], BACKG_ANIM_DUR);
        }

        // Started from a posted task rather than here, so start runs after the view is laid out;
        // the view is looked up again in case the content has been replaced by then.
        animationView.post(new Runnable()
        {
            public void run ()
            {
                ImageView animationView = (ImageView) ActivityResource
                    .getView(R.id.menu_background);
                if (animationView != null)
                {
                    AnimationDrawable animationBackground = (AnimationDrawable) animationView
                        .getBackground();
                    animationBackground.start();
                }
            }
        });
        
        // Outside the demo the buy button starts faded to 0.7, matching onClick rejecting it.
        if (!StateChecker.isDemo())
        {
            ActivityResource.getView(R.id.button_buy_game).startAnimation(fadeOut);
        }

        // Only layouts containing the drawer open it, one second later, unless it is already open
        // or moving, or a started game has taken the screen by then.
        if (ActivityResource.getView(R.id.sliding_drawer) != null)
            ActivityResource.runUIDelayed(new Runnable()
            {
                public void run ()
                {
                    SlidingDrawer drawer = (SlidingDrawer) ActivityResource
                        .getView(R.id.sliding_drawer);
                    if (drawer != null && !drawer.isOpened() && !drawer.isMoving())
                        drawer.animateOpen();
                }
            }, 1000);

    }

    /**
     * Screens are entered only through here; each accepted click fades the menu to mark the chosen
     * button, plays the click sound, then calls that screen's init.
     */
    @Override
    public void onClick (View v)
    {
        // Rejected clicks only play the cancel sound: the already selected button, load or stats
        // with no players, and buy outside the demo.
        if (v.getId() == fadedMenuButton || ((v.getId() == R.id.button_load || v.getId() == R.id.button_stats)
            && PersistentData.get().noPlayers()) || (v.getId() == R.id.button_buy_game && !StateChecker.isDemo()))
        {
            SoundEffects.playMenuSound(SoundEffects.MENU_CANCEL);
            return;
        }

        // How-to starts the video without changing the selected button or playing the click sound,
        // so it can be pressed again at once.
        if (v.getId() == R.id.button_howto)
        {
            VideoIntent.trigerVideo();
            return;
        }

        fadeOutMenuButtons(v.getId());

        SoundEffects.playMenuSound(SoundEffects.MENU_CLICK);
        
        switch (v.getId())
        {
            case R.id.button_new_game:
                NewGameView.init();
                break;

            case R.id.button_load:
                LoadGameView.init();
                break;

            case R.id.button_stats:
                Log.v(TAG, "3");
                ScoresView.init();
                break;

            case R.id.button_buy_game:
                
                Log.v(TAG, "5");
                ActivityResource.openMarketPaidVersion();
                break;

            case R.id.button_quit:
                Log.v(TAG, "6");
                ExitGameView.init();
                break;
        }
    }

    /**
     * Marks id as the selected button. The first call after init fades every other usable button
     * from 1.0 to 0.7; later calls only fade the previous selection out and the new one in, since
     * the rest are already faded. Example: new game then quit first fades all but new game, then
     * fades quit back in and new game out.
     */
    public static void fadeOutMenuButtons (int id)
    {

        if (unfadedButtons)
        {

            int[] ids;

            // Load and stats are left out when there are no players so their 0.4 dimming is not
            // raised to 0.7.
            if (PersistentData.get().noPlayers())
            {
                ids = new int[] { R.id.button_new_game, R.id.button_howto,
                        R.id.button_buy_game, R.id.button_quit };
            }
            else
            {
                ids = new int[] { R.id.button_new_game, R.id.button_load,
                        R.id.button_stats, R.id.button_howto, R.id.button_buy_game,
                        R.id.button_quit };
            }
           
            // Fade out all the other buttons
            for (int i : ids)
                if (i != id)
                    ActivityResource.getView(i).startAnimation(fadeOut);

            unfadedButtons = false;
        }
        else
        {
            // Just fade out the old and fade in the new one, all the others are
            // already faded out...
            ActivityResource.getView(fadedMenuButton).startAnimation(fadeOut);

            ActivityResource.getView(id).startAnimation(fadeIn);
        }

        // Remembered for the next call and for the repeat check in onClick.
        fadedMenuButton = id;
    }

    private static Animation fadeIn;
    private static Animation fadeOut;

    /**
     * Display width in pixels from which the full layout is used.
     */
    public static final int WIDTH_ENOUGH = 800;
    /**
     * Milliseconds each background frame is shown.
     */
    public static final int BACKG_ANIM_DUR = 150;

}
