/*
 * Robolectric tests of the panel the menu shows, and of what it stores, once a game ends.
 * playAndEnd runs the real path: the menu starts the current player's resume game, and that intent
 * builds a GameActivity. A static end flag is then set, a tap finishes the game, and its result
 * goes back to the menu through receiveResult. The tests read the panel by id and the Player
 * records through the PersistentData singleton. StatsAndControl's fields are static, so each game
 * starts with whatever the last one left in them.
 */
package games.pacwar.demo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.games.game1.game.StatsAndControl;
import com.android.games.game1.menu.data.PersistentData;
import com.android.games.game1.menu.data.Player;
import com.android.games.game1.util.ActivityResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static games.pacwar.demo.MenuJobsTest.startMenu;
import static games.pacwar.demo.MenuJobsTest.tap;
import static games.pacwar.demo.MenuJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AfterGameTest {

    /**
     * Plays the current player's resume game until the given end, taps, and hands the game's
     * result back to the menu as Android does.
     */
    private static Intent playAndEnd(MenuActivity menu, boolean levelComplete) throws InterruptedException {
        ActivityResource.loadResumeGame();
        // start is kept so that the result below is delivered against the same request that opened
        // the game.
        Intent start = shadowOf(menu).getNextStartedActivity();
        StatsAndControl.timeLeft = 180; // an earlier game's clock is not this one's
        GameActivity game = GameJobsTest.startGame(start).get();
        // Waits up to 100 × 20 ms of real time. Without the reset above, a low value left over
        // from an earlier game would end this wait at once.
        for (int i = 0; i < 100 && StatsAndControl.timeLeft >= 180; i++)
            Thread.sleep(20); // a few frames of play, until the clock has run
        if (levelComplete)
            StatsAndControl.levelComplete = true;
        else
            StatsAndControl.gameOver = true;
        GameJobsTest.touch(game, 0, 0);
        assertTrue(game.isFinishing());
        Intent result = shadowOf(game).getResultIntent();
        shadowOf(menu).receiveResult(start, shadowOf(game).getResultCode(), result);
        // 1.5 s of main-looper time, the same span the tap helper allows, lets the after-game
        // panel finish appearing.
        MenuJobsTest.idle(1500);
        return result;
    }

    @Test
    public void levelCompleteAddsTenPointsASecondLeftAndSavesTheNextLevel() throws InterruptedException {
        MenuActivity menu = startMenu().get();
        PersistentData.get().addNewPlayer("ANN");
        Intent result = playAndEnd(menu, true);
        // Ten points per second left: 150 seconds gives 1500 points. So the check below, more than
        // 1000, means over 100 seconds remained.
        int points = 10 * result.getIntExtra("timeleft", 0);
        assertTrue(points > 1000);
        assertEquals("LEVEL 1 COMPLETE", text(menu, R.id.level_complete_title));
        assertEquals("POINTS: " + points, text(menu, R.id.level_complete_points));
        ViewGroup content = menu.findViewById(R.id.content);
        assertEquals(1, ((ViewGroup) content.findViewById(R.id.adholder)).getChildCount());
        Player ann = PersistentData.get().getCurrentPlayer();
        // A completed level 1 saves level 2 to resume. For a new player the high score is just
        // these points.
        assertEquals(2, ann.getResumeGame().getLevel());
        assertEquals(points, ann.getHighScore());

        tap(menu, R.id.level_complete_nextlevel);
        // Robolectric only records started intents, so the menu still shows the panel and restart
        // can be tapped after next level.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("level", 0));
        assertEquals(points, next.getIntExtra("points", 0));
        tap(menu, R.id.level_complete_restart);
        assertEquals(1, shadowOf(menu).getNextStartedActivity().getIntExtra("level", 0));
    }

    @Test
    public void gameOverOffersRestartAndMenuOnly() throws InterruptedException {
        MenuActivity menu = startMenu().get();
        PersistentData.get().addNewPlayer("BEN");
        playAndEnd(menu, false);
        assertEquals("GAME OVER", text(menu, R.id.level_complete_title));
        assertEquals(View.GONE, menu.findViewById(R.id.level_complete_nextlevel).getVisibility());
        tap(menu, R.id.level_complete_restart);
        assertEquals(1, shadowOf(menu).getNextStartedActivity().getIntExtra("level", 0));
        tap(menu, R.id.level_complete_backtomenu);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.button_new_game).getVisibility());
    }

    @Test
    public void afterTheLastLevelThereIsNoNextOne() {
        MenuActivity menu = startMenu().get();
        PersistentData.get().addNewPlayer("CY");
        // The result is fed directly with result code 1, giving 90000 + 10 × 5 = 90050 points.
        // Level 100 is expected to have no next level.
        menu.onActivityResult(0, 1, new Intent().putExtra("level", 100).putExtra("lives", 1)
                .putExtra("timeleft", 5).putExtra("points", 90000));
        assertEquals("POINTS: 90050", text(menu, R.id.level_complete_points));
        assertEquals(View.GONE, menu.findViewById(R.id.level_complete_nextlevel).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.level_complete_nextlevel_lebel).getVisibility());
    }

    @Test
    public void aHighScoreIsKeptOnlyWhenHigher() {
        startMenu();
        Player player = new Player("DI");
        // pushSave takes the level first and the points last. A second save of level 2 with fewer
        // points changes neither the high score nor the resume points.
        player.pushSave(2, 3, 800);
        player.pushSave(2, 3, 300);
        assertEquals(800, player.getHighScore());
        assertEquals(800, player.getResumeGame().getPoints());
        player.pushSave(3, 2, 1500);
        assertEquals(1500, player.getHighScore());
        player.pushSave(2, 3, 2000); // level 2 again, with more points
        assertEquals(2000, player.getHighScore());
    }

    @Test
    public void aGameStartedAtOnceFromTheLoadPanelKeepsTheMenuWhole() throws InterruptedException {
        MenuActivity menu = startMenu().get();
        PersistentData.get().addNewPlayer("EVE");
        // Code 5 is what GameJobsTest gets from the menu button of the pause panel (3 + i with i =
        // 2).
        menu.onActivityResult(0, 5, null); // MENU on the pause panel: the menu and the load panel
        menu.findViewById(R.id.load_start).performClick(); // before the drawer opens, a second on
        GameJobsTest.startGame(shadowOf(menu).getNextStartedActivity());
        MenuJobsTest.idle(1500); // the drawer's turn comes with the game in front
        assertEquals(1, StatsAndControl.level);
    }
}
