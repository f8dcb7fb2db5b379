/*
 * Runs the new-player screen: an on-screen keyboard types a name, OK confirms it and shows it on a
 * second table, and start creates the player and loads the game. init wires one controller to
 * every key and to the back, start and OK buttons, and dims OK; onClick then edits the name field,
 * keeps it at 16 characters or fewer, and turns OK on or off as the name gains or loses a
 * non-blank character. The nameLongEnough flag belongs to each controller, so every init starts
 * with OK off, matching the dimmed button.
 */
package com.android.games.game1.menu;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;
import android.widget.Toast;

import com.android.games.game1.menu.data.PersistentData;
import com.android.games.game1.util.ActivityResource;
import com.android.games.game1.util.SoundEffects;
import com.android.games.game1.util.StateChecker;

import games.pacwar.demo.R;

public class NewGameView implements View.OnClickListener
{

    /**
     * Whether the name holds a character other than a space; OK is accepted only while true, and
     * the OK button's alpha follows it.
     */
    private boolean nameLongEnough = false;

    private static final String TAG = "NEW_GAME_CONTROLLER";

    private static final char EMPTY_CHAR = ' ';

    public static void init ()
    {
        ActivityResource.setMenuContent(R.layout.content_new_game);

        ViewGroup view = (ViewGroup) ActivityResource.getView(R.id.new_game_table);

        NewGameView controller = new NewGameView();
        // Children 2 to 6 of the table are the key rows; every view in the first child of each row
        // gets the controller, and any id onClick does not handle by name is read as a letter key.
        ViewGroup[] rows = { (ViewGroup) view.getChildAt(2), (ViewGroup) view.getChildAt(3),
                (ViewGroup) view.getChildAt(4), (ViewGroup) view.getChildAt(5),
                (ViewGroup) view.getChildAt(6), };

        for (ViewGroup innerView : rows)
        {
            ViewGroup group = (ViewGroup) innerView.getChildAt(0);
            for (int i = 0; i < group.getChildCount(); i++)
            {
                group.getChildAt(i).setOnClickListener(controller);
            }
        }

        ActivityResource.getView(R.id.enter_name_button_back).setOnClickListener(controller);
        ActivityResource.getView(R.id.enter_name_button_start_game)
            .setOnClickListener(controller);

        Animation fadeOut = new AlphaAnimation(1.0f, 0.5f);
        fadeOut.setDuration(100);
        fadeOut.setFillAfter(true);
        // OK starts at half alpha; fill-after keeps it there until a non-blank name fades it in.
        ActivityResource.getView(R.id.enter_name_button_ok).startAnimation(fadeOut);

        DisplayMetrics metrics = new DisplayMetrics();
        ActivityResource.get().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Small screens, where width plus height is under 1000 px (480 x 320 gives 800), may not
        // show OK, so tapping the name field also acts as OK and a toast says so a second later.
        if (metrics.widthPixels + metrics.heightPixels < 1000)
        {
            ActivityResource.getView(R.id.player_name).setOnClickListener(controller);
            ActivityResource.runUIDelayed(new Runnable()
            {

                @Override
                public void run ()
                {
                    Toast
                        .makeText(
                            ActivityResource.get(),
                            "IF YOU DO NOT SEE THE OK BUTTON TYPE YOUR NAME AND CLICK ON IT TO START THE GAME",
                            Toast.LENGTH_LONG).show();
                }
            }, 1000);

        }

    }

    @Override
    public void onClick (View v)
    {
        TextView playerName = (TextView) ActivityResource.getView(R.id.player_name);

        if (v.getId() == R.id.enter_name_button_start_game)
        {
            // Start stores the player under the typed name; in the demo the name also goes to the
            // beta-player check before the game is loaded.
            PersistentData.get().addNewPlayer(playerName.getText().toString());
            if (StateChecker.isDemo())
                StateChecker.checkNameForBetaPlayer(playerName.getText().toString());
            ActivityResource.loadResumeGame();
            SoundEffects.playMenuSound(SoundEffects.MENU_CLICK);
        }
        else if (v.getId() == R.id.enter_name_button_back)
        {
            // Back and OK call changeContentByID with the two tables in opposite order, so each
            // undoes the other.
            ActivityResource.changeContentByID(R.id.new_game_table, R.id.new_game_table_start);
            SoundEffects.playMenuSound(SoundEffects.MENU_CLICK);
        }
        else if (v.getId() == R.id.enter_name_button_ok || v.getId() == R.id.player_name)
        {
            // A blank or all-space name only plays the cancel sound.
            if (!nameLongEnough)
            {
                SoundEffects.playMenuSound(SoundEffects.MENU_CANCEL);
            }
            else
            {
                ((TextView) ActivityResource.getView(R.id.player_name_entered)).setText(playerName
                    .getText());
                ActivityResource.changeContentByID(R.id.new_game_table_start,
                    R.id.new_game_table);
                SoundEffects.playMenuSound(SoundEffects.MENU_CLICK);
            }
        }
        else
        {

            String name;
            if (v.getId() == R.id.enter_name_button_del)
            {
                name = playerName.getText().toString();
                // Deleting from an empty name changes nothing but still plays the letter sound.
                if (name.length() > 0)
                    playerName.setText(name.substring(0, name.length() - 1));
                SoundEffects.playMenuSound(SoundEffects.MENU_LETTER);
            }
            else if (v.getId() == R.id.enter_name_button_blank)
            {
                // 16 characters is the cap; a blank at the cap returns silently, with no sound and
                // no key flash.
                if (playerName.getText().toString().length() >= 16)
                    return;
                else
                {
                    playerName.append(" ");
                    SoundEffects.playMenuSound(SoundEffects.MENU_LETTER);
                }
            }
            else
            {
                // Any other clicked view is a letter key whose own label is appended to the name.
                TextView view = (TextView) v;

                name = view.getText().toString();
                // At the cap a letter plays the cancel sound and skips the flash.
                if (playerName.getText().toString().length() >= 16)
                {
                    SoundEffects.playMenuSound(SoundEffects.MENU_CANCEL);
                    return;
                }

                playerName.append(name);

                SoundEffects.playMenuSound(SoundEffects.MENU_LETTER);

            }

            // The OK button is only enabled once the name has a non-blank character
            String playerNameStr = playerName.getText().toString();

            String correctName = "";
            // Spaces are dropped only for this check; the stored name keeps them. E.g. "  A "
            // gives "A" and enables OK, while "   " gives "" and keeps it off.
            for (int i = 0; i < playerNameStr.length(); i++)
            {
                char x = playerNameStr.charAt(i);
                if (x != EMPTY_CHAR)
                    correctName += x;
            }

            // Only a change of state animates OK, so typing more letters does not replay the
            // fade-in.
            if (correctName.length() > 0 && !nameLongEnough)
            {
                nameLongEnough = true;
                Animation fadeIn = new AlphaAnimation(0.5f, 1.0f);
                fadeIn.setDuration(500);
                fadeIn.setFillAfter(true);
                ActivityResource.getView(R.id.enter_name_button_ok).startAnimation(fadeIn);
            }
            else if (correctName.length() == 0 && nameLongEnough)
            {
                nameLongEnough = false;
                Animation fadeOut = new AlphaAnimation(1.0f, 0.5f);
                fadeOut.setDuration(500);
                fadeOut.setFillAfter(true);
                ActivityResource.getView(R.id.enter_name_button_ok).startAnimation(fadeOut);
            }
            // Every accepted key press, del and blank included, flashes the pressed key with both
            // 200 ms fades run together; without fill-after the key returns to full alpha
            // afterwards.
            AnimationSet animationSet = new AnimationSet(false);
            Animation fadeOut = new AlphaAnimation(1.0f, 0.5f);
            Animation fadeIn = new AlphaAnimation(0.5f, 1.0f);
            fadeOut.setDuration(200);
            fadeIn.setDuration(200);
            animationSet.addAnimation(fadeIn);
            animationSet.addAnimation(fadeOut);
            v.startAnimation(animationSet);

        }

    }

}
