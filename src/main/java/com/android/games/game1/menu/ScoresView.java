/*
 * Shows the high-score screen, three consecutive entries at a time, from either the local player
 * list or a global list fetched in the background. init sorts the local players, shows them and
 * starts the global fetch; the right arrow toggles between the two lists and the up and down
 * arrows scroll. All state is static: which list is shown, both lists, the scroll position and
 * whether the fetch failed. The fetch reports through onUpdate or connectionFailed, which redraw
 * only while the global list is on screen; otherwise the result waits for the toggle.
 */
package com.android.games.game1.menu;

import android.view.View;
import android.widget.TextView;

import com.android.games.game1.menu.data.PersistentData;
import com.android.games.game1.menu.data.Player;
import com.android.games.game1.util.ActivityResource;
import com.android.games.game1.util.SoundEffects;

import games.pacwar.demo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ScoresView implements View.OnClickListener, GlobalScoreUpdater.ScoreListener
{

    // Multiple of the list size, keeps the scroll position positive when stepping back
    private final static int BIG_ENOUGH = 1000000;

    /**
     * True while the local list is shown; decides which list updateScores reads and whether fetch
     * results redraw at once.
     */
    private static boolean localScores;

    /**
     * Sorted highest score first; null until setLocalScores runs.
     */
    private static ArrayList<Player> localPlayers;
    /**
     * Null while the fetch is pending or after it failed.
     */
    private static ArrayList<Player> globalPlayers;

    /**
     * Unbounded scroll counter; the shown entry is currentPlayer modulo the list size, so
     * scrolling wraps around. It starts at size * BIG_ENOUGH, which is index 0, and one step up
     * from there is the last entry, e.g. 3000000 - 1 gives index 2 of 3.
     */
    private static int currentPlayer;

    /**
     * Set when the fetch reports failure, so toggling to global shows the failure message instead
     * of waiting.
     */
    private static boolean connectionFailed;

    
    private static final Comparator<Player> playerComp = new Comparator<Player>()
    {
        @Override
        public int compare (Player lhs, Player rhs)
        {
            // Higher scores sort first, and equal ones keep their order.
            return lhs.getHighScore() > rhs.getHighScore() ? -1
                : lhs.getHighScore() < rhs.getHighScore() ? 1 : 0;
        }
    };

    public static void init ()
    {
        ActivityResource.setMenuContent(R.layout.content_scores);

        ScoresView listener = new ScoresView();
        ActivityResource.getView(R.id.scores_arrow_up).setOnClickListener(listener);
        ActivityResource.getView(R.id.scores_arrow_down).setOnClickListener(listener);
        ActivityResource.getView(R.id.scores_arrow_right).setOnClickListener(listener);

        // Both lists are cleared so a previous visit's data is not shown.
        localPlayers = null;
        globalPlayers = null;
        setLocalScores();
        // Local is shown before the fetch starts, so a quick answer does not clear this view.
        localScores = true;
        setGlobalScores(listener);

        currentPlayer = localPlayers.size() * BIG_ENOUGH;
        updateScores();
    }

    /**
     * Clears the previous result and the failure flag before starting, since onUpdate and
     * connectionFailed on listener set them when the updater reports back.
     */
    private static void setGlobalScores (ScoresView listener)
    {
        globalPlayers = null;
        connectionFailed = false;
        GlobalScoreUpdater globalUpdater = new GlobalScoreUpdater(listener);
        globalUpdater.start();
    }

    @Override
    public void onClick (View v)
    {

        switch (v.getId())
        {
            // The toggle plays the scroll sound; switching to global shows that list from its top
            // if it has arrived, else the failure or connecting message, and switching back always
            // returns to the top of the local list.
            case R.id.scores_arrow_right:
                SoundEffects.playMenuSound(SoundEffects.MENU_SCROLL);
                if (localScores)
                {
                    localScores = false;
                    if (globalPlayers != null)
                    {
                        currentPlayer = globalPlayers.size() * BIG_ENOUGH;
                        updateScores();
                    }
                    else if (connectionFailed)
                    {
                        updateViewConnectionFailed();
                    }
                    else
                    {
                        updateViewConnecting();
                    }
                }
                else
                {
                    localScores = true;
                    currentPlayer = localPlayers.size() * BIG_ENOUGH;
                    updateScores();
                }
                break;

            case R.id.scores_arrow_up:
                // Up goes back one entry; from the top it wraps to the last and stays positive
                // because of BIG_ENOUGH.
                currentPlayer--;
                updateScores();
                SoundEffects.playMenuSound(SoundEffects.MENU_CLICK);
                break;

            case R.id.scores_arrow_down:
                currentPlayer++;
                updateScores();
                SoundEffects.playMenuSound(SoundEffects.MENU_CLICK);
                break;
            default:
                break;
        }
    }

    /**
     * Sorts a copy, so the list PersistentData returned keeps its order; Collections.sort is
     * stable, so equal scores keep their stored order.
     */
    public static void setLocalScores ()
    {
        ArrayList<Player> players = PersistentData.get().getPlayers();

        ArrayList<Player> scores = new ArrayList<Player>();

        for (Player p : players)
            scores.add(p);

        Collections.sort(scores, playerComp);

        localPlayers = scores;
        currentPlayer = scores.size() * BIG_ENOUGH;
    }

    /**
     * Redraws from whichever list is shown and restores the arrows that the message views hide.
     * With a null or empty list only the title and arrows change.
     */
    public static void updateScores ()
    {
        TextView type = (TextView) ActivityResource.getView(R.id.scores_type);
        type.setText(localScores ? "LOCAL SCORES" : "GLOBAL SCORES");

        TextView message = (TextView) ActivityResource.getView(R.id.scores_message);
        TextView points = (TextView) ActivityResource.getView(R.id.scores_points);

        TextView num1 = (TextView) ActivityResource.getView(R.id.scores_num1);
        TextView num2 = (TextView) ActivityResource.getView(R.id.scores_num2);
        TextView num3 = (TextView) ActivityResource.getView(R.id.scores_num3);

        TextView name1 = (TextView) ActivityResource.getView(R.id.scores_name1);
        TextView name2 = (TextView) ActivityResource.getView(R.id.scores_name2);
        TextView name3 = (TextView) ActivityResource.getView(R.id.scores_name3);

        Player p1;

        ActivityResource.getView(R.id.scores_arrow_down).setVisibility(View.VISIBLE);
        ActivityResource.getView(R.id.scores_arrow_up).setVisibility(View.VISIBLE);

        ArrayList<Player> players = localScores ? localPlayers : globalPlayers;

        if (players != null && players.size() > 0)
        {

            // Row 1 shows entry currentPlayer mod size with its score; rows 2 and 3 show the next
            // two, wrapping to the start. E.g. 3 players at index 2 show #3, #1, #2.
            p1 = players.get(currentPlayer % players.size());

            message.setText("SCORE:");
            points.setText("" + p1.getHighScore());

            num1.setText("#" + ((currentPlayer) % players.size() + 1));
            name1.setText(p1.getPlayerName());

            // Rows beyond the list size are blanked, so one player is not listed three times.
            if (players.size() > 1)
            {
                num2.setText("#" + ((currentPlayer + 1) % players.size() + 1));
                name2.setText(players.get((currentPlayer + 1) % players.size()).getPlayerName());
            }
            else
            {
                num2.setText("");
                name2.setText("");
            }

            if (players.size() > 2)
            {
                num3.setText("#" + ((currentPlayer + 2) % players.size() + 1));
                name3.setText(players.get((currentPlayer + 2) % players.size()).getPlayerName());
            }
            else
            {
                num3.setText("");
                name3.setText("");
            }

        }

    }

    /**
     * Stores the list even while local is shown, so a later toggle finds it; the redraw is handed
     * to runUI.
     */
    @Override
    public void onUpdate (ArrayList<Player> gPlayers)
    {
        globalPlayers = gPlayers;
        if (!localScores)
            ActivityResource.runUI(new Runnable()
            {
                public void run ()
                {
                    // The list arrived while shown: start at its top, as the toggle does.
                    currentPlayer = globalPlayers.size() * BIG_ENOUGH;
                    updateScores();
                }
            });
    }

    /**
     * While local is shown only the flag is set; the message appears if the user toggles to global
     * later.
     */
    @Override
    public void connectionFailed ()
    {
        connectionFailed = true;
        if (!localScores)
            updateViewConnectionFailed();

    }

    /**
     * Posts a redraw that hides the scroll arrows and blanks every row under the failure message;
     * updateScores makes the arrows visible again.
     */
    public static void updateViewConnectionFailed ()
    {

        ActivityResource.runUI(new Runnable()
        {

            @Override
            public void run ()
            {

                TextView message = (TextView) ActivityResource.getView(R.id.scores_message);
                TextView points = (TextView) ActivityResource.getView(R.id.scores_points);

                TextView num1 = (TextView) ActivityResource.getView(R.id.scores_num1);
                TextView num2 = (TextView) ActivityResource.getView(R.id.scores_num2);
                TextView num3 = (TextView) ActivityResource.getView(R.id.scores_num3);

                TextView name1 = (TextView) ActivityResource.getView(R.id.scores_name1);
                TextView name2 = (TextView) ActivityResource.getView(R.id.scores_name2);
                TextView name3 = (TextView) ActivityResource.getView(R.id.scores_name3);

                ActivityResource.getView(R.id.scores_arrow_down).setVisibility(View.INVISIBLE);
                ActivityResource.getView(R.id.scores_arrow_up).setVisibility(View.INVISIBLE);

                message.setText("CONNECTION FAILED...");
                points.setText("");

                num1.setText("");
                num2.setText("");
                num3.setText("");

                name1.setText("");
                name2.setText("");
                name3.setText("");
            }
        });
    }
    
    /**
     * Same blanking as the failure view, with a connecting message while the global list is
     * pending.
     */
    public static void updateViewConnecting ()
    {

        ActivityResource.runUI(new Runnable()
        {
            public void run ()
            {
                
                TextView message = (TextView) ActivityResource.getView(R.id.scores_message);
                TextView points = (TextView) ActivityResource.getView(R.id.scores_points);

                TextView num1 = (TextView) ActivityResource.getView(R.id.scores_num1);
                TextView num2 = (TextView) ActivityResource.getView(R.id.scores_num2);
                TextView num3 = (TextView) ActivityResource.getView(R.id.scores_num3);

                TextView name1 = (TextView) ActivityResource.getView(R.id.scores_name1);
                TextView name2 = (TextView) ActivityResource.getView(R.id.scores_name2);
                TextView name3 = (TextView) ActivityResource.getView(R.id.scores_name3);

                ActivityResource.getView(R.id.scores_arrow_down).setVisibility(View.INVISIBLE);
                ActivityResource.getView(R.id.scores_arrow_up).setVisibility(View.INVISIBLE);

                
                message.setText("CONNECTING...");
                points.setText("");

                num1.setText("");
                num2.setText("");
                num3.setText("");

                name1.setText("");
                name2.setText("");
                name3.setText("");
            }
        });
    }

}
