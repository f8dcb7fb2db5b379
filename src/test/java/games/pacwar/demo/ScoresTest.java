/*
 * Robolectric tests of the scores panel. menuWithPlayers adds players with one save each. ranks
 * joins the rank and name texts of the three shown rows. awaitMessage waits for the background
 * score request to change the status text. The tests cover local ordering and scrolling, ties, a
 * global list served by ScoreServer from a temporary file on port 8787, and the failure text when
 * nothing answers.
 */
package games.pacwar.demo;

import com.android.games.game1.menu.data.PersistentData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import phone.ScoreServer;

import static games.pacwar.demo.MenuJobsTest.idle;
import static games.pacwar.demo.MenuJobsTest.startMenu;
import static games.pacwar.demo.MenuJobsTest.tap;
import static games.pacwar.demo.MenuJobsTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    private static MenuActivity menuWithPlayers(String... namesAndLevels) {
        MenuActivity menu = startMenu().get();
        // Arguments come as name, points pairs, and each player gets one save at level 2. An odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndLevels.length; i += 2) {
            PersistentData.get().addNewPlayer(namesAndLevels[i]);
            PersistentData.get().getCurrentPlayer().pushSave(2, 3, Integer.parseInt(namesAndLevels[i + 1]));
        }
        return menu;
    }

    private static String ranks(MenuActivity menu) {
        return text(menu, R.id.scores_num1) + text(menu, R.id.scores_name1) + " " + text(menu, R.id.scores_num2)
                + text(menu, R.id.scores_name2) + " " + text(menu, R.id.scores_num3) + text(menu, R.id.scores_name3);
    }

    /** Lets the score thread answer and the main thread show it. */
    private static void awaitMessage(MenuActivity menu, String unlike) throws InterruptedException {
        // Each round sleeps 50 ms so the score thread can run, then runs 50 ms of main-looper
        // time. After 100 rounds it returns anyway and the asserts decide.
        for (int i = 0; i < 100 && text(menu, R.id.scores_message).equals(unlike); i++) {
            Thread.sleep(50);
            idle(50);
        }
    }

    @Test
    public void localRanksScrollRoundTheList() {
        MenuActivity menu = menuWithPlayers("AL", "300", "BO", "100", "CY", "200", "DI", "50");
        tap(menu, R.id.button_stats);
        assertEquals("LOCAL SCORES", text(menu, R.id.scores_type));
        // Ranks follow the points: AL 300, CY 200, BO 100, DI 50. Up wraps round, showing #4 above
        // #1. Two downs go back to #1 and then one row further.
        assertEquals("#1AL #2CY #3BO", ranks(menu));
        assertEquals("300", text(menu, R.id.scores_points));
        tap(menu, R.id.scores_arrow_up);
        assertEquals("#4DI #1AL #2CY", ranks(menu));
        tap(menu, R.id.scores_arrow_down);
        tap(menu, R.id.scores_arrow_down);
        assertEquals("#2CY #3BO #4DI", ranks(menu));
    }

    @Test
    public void equalScoresKeepTheirOrder() {
        // 32 players alternate between 100 and 0 points. P0, P2 and P4 on top show that equal
        // scores keep the order the players were added in.
        String[] namesAndPoints = new String[64];
        for (int i = 0; i < 32; i++) {
            namesAndPoints[2 * i] = "P" + i;
            namesAndPoints[2 * i + 1] = i % 2 == 0 ? "100" : "0";
        }
        MenuActivity menu = menuWithPlayers(namesAndPoints);
        tap(menu, R.id.button_stats);
        assertEquals("#1P0 #2P2 #3P4", ranks(menu));
    }

    @Test
    public void theRightArrowShowsTheServersList() throws Exception {
        File file = File.createTempFile("scores", ".txt");
        // There is one NAME;POINTS line per entry, and the list is expected sorted by points, MAX
        // first.
        Files.write(file.toPath(), "ZOE;70\nMAX;9000\nEVA;1200\n".getBytes());
        HttpServer server = ScoreServer.start(file, 8787);
        try {
            MenuActivity menu = menuWithPlayers("AL", "300");
            tap(menu, R.id.button_stats);
            tap(menu, R.id.scores_arrow_right);
            awaitMessage(menu, "CONNECTING...");
            assertEquals("GLOBAL SCORES", text(menu, R.id.scores_type));
            assertEquals("#1MAX #2EVA #3ZOE", ranks(menu));
            assertEquals("9000", text(menu, R.id.scores_points));
            tap(menu, R.id.scores_arrow_right);
            // A second right arrow shows only AL, the one local player. Ranks 2 and 3 are empty
            // texts, which leaves two trailing spaces.
            assertEquals("#1AL  ", ranks(menu));
        } finally {
            // The server is stopped in finally, so its port is freed even when an assert fails.
            server.stop(0);
        }
    }

    @Test
    public void withoutTheServerTheConnectionFails() throws InterruptedException {
        MenuActivity menu = menuWithPlayers("AL", "300");
        tap(menu, R.id.button_stats);
        tap(menu, R.id.scores_arrow_right);
        awaitMessage(menu, "CONNECTING...");
        assertEquals("CONNECTION FAILED...", text(menu, R.id.scores_message));
    }
}
