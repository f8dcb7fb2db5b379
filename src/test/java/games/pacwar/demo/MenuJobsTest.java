/*
 * Robolectric tests of the main menu, plus helpers that AfterGameTest and ScoresTest also use.
 * startMenu builds and sets up a MenuActivity and lets 2 s of main-looper time pass. tap clicks a
 * view and waits 1.5 s, text reads a TextView, and type presses keys of the on-screen keyboard.
 * The tests cover the ad strip, wake lock and layouts, entering a name and starting level 1, the
 * load panel, the quit prompt, the how-to video, the market link, and players kept across a
 * restart. Players are created through the PersistentData singleton.
 */
package games.pacwar.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.games.game1.menu.data.PersistentData;
import com.android.games.game1.menu.data.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    static ActivityController<MenuActivity> startMenu() {
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        // 2 s of looper time lets the menu finish opening before a test inspects it.
        idle(2000);
        return menu;
    }

    static void idle(long millis) {
        // Robolectric's main looper is paused. idleFor moves its clock on by the given span and
        // runs every message due within it, delayed ones included, on the calling thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tap(Activity activity, int id) {
        // performClick returns false when no click listener is set, so tapping a view that ignores
        // clicks fails the test. Every tap is followed by 1.5 s of looper time.
        assertTrue(activity.findViewById(id).performClick());
        idle(1500);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, String keys) {
        // Each character is looked up in rows 2 to 6 of the keyboard table, where each row's first
        // child holds the key views. Every key whose label equals the character is clicked. A
        // character with no key is skipped without notice.
        ViewGroup table = activity.findViewById(R.id.new_game_table);
        for (char key : keys.toCharArray())
            for (int row = 2; row <= 6; row++) {
                ViewGroup group = (ViewGroup) ((ViewGroup) table.getChildAt(row)).getChildAt(0);
                for (int i = 0; i < group.getChildCount(); i++)
                    if (((TextView) group.getChildAt(i)).getText().toString().equals(String.valueOf(key)))
                        group.getChildAt(i).performClick();
            }
    }

    @Test
    public void menuOpensWithAdAndWakeLockAndRefusesLoadWithoutPlayers() {
        MenuActivity menu = startMenu().get();
        ViewGroup ads = menu.findViewById(R.id.adholder);
        assertEquals("AD", ((TextView) ads.getChildAt(0)).getText().toString());
        // The wake lock is read from Robolectric's record of the latest one created.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertNotNull(menu.findViewById(R.id.sliding_drawer));
        // With no players yet, the load and stats buttons are expected to leave the content area
        // empty.
        tap(menu, R.id.button_load);
        tap(menu, R.id.button_stats);
        assertEquals(0, ((ViewGroup) menu.findViewById(R.id.content)).getChildCount());
    }

    @Test
    public void wideScreenGetsTheMenuWithoutDrawer() {
        // The qualifiers must be set before the activity is built. The wide landscape layout then
        // has no sliding drawer but still has a quit button.
        org.robolectric.RuntimeEnvironment.setQualifiers("w900dp-h600dp-land");
        MenuActivity menu = startMenu().get();
        assertNull(menu.findViewById(R.id.sliding_drawer));
        assertNotNull(menu.findViewById(R.id.button_quit));
    }

    @Test
    public void newGameStartsLevelOneForTheTypedName() {
        MenuActivity menu = startMenu().get();
        tap(menu, R.id.button_new_game);
        tap(menu, R.id.enter_name_button_ok); // blank name: refused
        assertEquals(View.GONE, menu.findViewById(R.id.new_game_table_start).getVisibility());
        // BOX, then a delete, then B gives BOB, because del removes only the last letter.
        type(menu, "BOX");
        tap(menu, R.id.enter_name_button_del);
        type(menu, "B");
        tap(menu, R.id.enter_name_button_ok);
        assertEquals("BOB", text(menu, R.id.player_name_entered));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.new_game_table_start).getVisibility());
        tap(menu, R.id.enter_name_button_start_game);

        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("level", 0));
        assertEquals(3, game.getIntExtra("lives", 0));
        // A default of -1 tells a missing extra apart from 0 points.
        assertEquals(0, game.getIntExtra("points", -1));
        assertEquals("BOB", PersistentData.get().getCurrentPlayer().getPlayerName());
    }

    @Test
    public void keyboardKeepsSixteenLettersAndBackReturnsToIt() {
        MenuActivity menu = startMenu().get();
        tap(menu, R.id.button_new_game);
        // Nineteen letters are typed, and only the first 16 are kept.
        type(menu, "ABCDEFGHIJKLMNOPQRS");
        assertEquals("ABCDEFGHIJKLMNOP", text(menu, R.id.player_name));
        tap(menu, R.id.enter_name_button_ok);
        tap(menu, R.id.enter_name_button_back);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.new_game_table).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.new_game_table_start).getVisibility());
    }

    @Test
    public void onSmallScreensTappingTheNameDoesWhatOkDoes() {
        MenuActivity menu = startMenu().get();
        tap(menu, R.id.button_new_game);
        assertEquals("IF YOU DO NOT SEE THE OK BUTTON TYPE YOUR NAME AND CLICK ON IT TO START THE GAME",
                ShadowToast.getTextOfLatestToast());
        type(menu, "AL");
        // A tap on the name field itself copies the name into player_name_entered, just as OK
        // does.
        tap(menu, R.id.player_name);
        assertEquals("AL", text(menu, R.id.player_name));
        assertEquals("AL", text(menu, R.id.player_name_entered));
    }

    @Test
    public void loadStepsThroughPlayersAndSavesAndPlaysTheShownOne() {
        ActivityController<MenuActivity> controller = startMenu();
        // ANN gets a resume game at level 2 with 500 points. ZED, added last, becomes current and
        // is shown first, at level 1.
        PersistentData.get().addNewPlayer("ANN");
        PersistentData.get().getCurrentPlayer().pushSave(2, 2, 500);
        PersistentData.get().addNewPlayer("ZED");
        MenuActivity menu = controller.get();
        tap(menu, R.id.button_load);
        assertEquals("ZED", text(menu, R.id.load_current_player));
        assertEquals("LEVEL 1", text(menu, R.id.load_level));
        // arrow_right steps through the players. arrow_right_2 steps through ANN's games: the
        // resume game, then the saved level 2, then level 1 with 3 lives. load_start starts that
        // last one with 0 points.
        tap(menu, R.id.arrow_right);
        assertEquals("ANN", text(menu, R.id.load_current_player));
        assertEquals("RESUME GAME", text(menu, R.id.laod_label));
        assertEquals("POINTS 500", text(menu, R.id.load_points));
        tap(menu, R.id.arrow_right_2);
        assertEquals("SAVED GAME", text(menu, R.id.laod_label));
        assertEquals("LEVEL 2", text(menu, R.id.load_level));
        tap(menu, R.id.arrow_right_2);
        assertEquals("LEVEL 1", text(menu, R.id.load_level));
        assertEquals("LIVES 3", text(menu, R.id.load_lives));
        tap(menu, R.id.load_start);
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(1, game.getIntExtra("level", 0));
        assertEquals(0, game.getIntExtra("points", -1));
    }

    @Test
    public void quitAsksFirst() {
        MenuActivity menu = startMenu().get();
        tap(menu, R.id.button_quit);
        tap(menu, R.id.exit_notnow);
        assertFalse(menu.isFinishing());
        assertNotNull(menu.findViewById(R.id.button_new_game));
        tap(menu, R.id.button_quit);
        tap(menu, R.id.exit_ok);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void howToPlayOpensTheVideoInAViewer() throws InterruptedException {
        MenuActivity menu = startMenu().get();
        // There is no idle here and the loop below never runs the looper, so the intent comes from
        // another thread. The test polls for up to 100 × 50 ms = 5 s of real time.
        menu.findViewById(R.id.button_howto).performClick();
        Intent video = null;
        for (int i = 0; i < 100 && video == null; i++) {
            Thread.sleep(50);
            video = shadowOf(menu).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/3gpp", video.getType());
        // The view intent is expected to point at a non-empty file on disk.
        assertTrue(new java.io.File(video.getData().getPath()).length() > 0);
    }

    @Test
    public void buyOpensTheMarketPageOfTheFullGame() {
        MenuActivity menu = startMenu().get();
        tap(menu, R.id.button_buy_game);
        assertEquals("market://details?id=games.pacwar.full",
                shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void playersAndSavesSurviveARestart() {
        // The first menu is paused, stopped and destroyed before a second one starts. The second
        // is expected to read back the player, the resume level and the high score.
        ActivityController<MenuActivity> first = startMenu();
        PersistentData.get().addNewPlayer("KIM");
        PersistentData.get().getCurrentPlayer().pushSave(3, 1, 2500);
        first.pause().stop().destroy();

        startMenu();
        Player kim = PersistentData.get().getCurrentPlayer();
        assertEquals("KIM", kim.getPlayerName());
        assertEquals(3, kim.getResumeGame().getLevel());
        assertEquals(2500, kim.getHighScore());
    }
}
