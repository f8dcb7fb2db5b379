/*
 * Replays user steps against the app. run copies kept files into the app's files directory and
 * builds the menu from the launcher intent. It then performs each step from the phone.steps
 * property and prints the front screen. settle advances time and calls follow, which builds a
 * GameActivity from a started intent and returns a finished game's result to the menu. At the end,
 * a PNG of the last printout is written and the files are copied back.
 */
package phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.games.game1.game.Arena;
import com.android.games.game1.game.Block;
import com.android.games.game1.game.StatsAndControl;
import com.android.games.game1.game.UnitLevel;
import com.android.games.game1.game.units.Unit;

import games.pacwar.demo.GameActivity;
import games.pacwar.demo.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * STAND-IN for the phone, run by Phone. Steps, separated by spaces: an id name or a visible text
 * taps that view ('_' stands for a space in a text); back presses the back key;
 * fling:up|down|left|right flings on the game surface; wait:N lets N seconds pass. The game
 * screen, which the GL stand-in does not draw, is printed as a grid: # solid, + trail, * burning,
 * . empty, H hero, B bonus, a letter for each creep (capital for its mega form). The app's files
 * are kept in target/phone-data from one run to the next, as a phone keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSession {

    private ActivityController<MenuActivity> menu;
    private ActivityController<GameActivity> game;
    private Intent gameIntent;
    private final List<String> screen = new ArrayList<String>();

    @Test
    public void run() throws Exception {
        File storage = new File("target/phone-data"), files = RuntimeEnvironment.getApplication().getFilesDir();
        copy(storage, files);
        menu = Robolectric.buildActivity(MenuActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        settle(2000);
        print("start");
        String steps = System.getProperty("phone.steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
            if (!perform(step))
                break;
            print(step);
        }
        writePng(new File("target/phone-screen.png"));
        // The user leaves the app: it is stopped, and the phone keeps its files for the next start.
        if (game != null)
            game.pause().stop();
        else if (!menu.get().isFinishing())
            menu.pause();
        if (!menu.get().isFinishing())
            menu.stop();
        copy(files, storage);
    }

    private static void copy(File from, File to) throws java.io.IOException {
        to.mkdirs();
        File[] list = from.listFiles();
        for (File file : list == null ? new File[0] : list)
            if (file.isFile())
                java.nio.file.Files.copy(file.toPath(), new File(to, file.getName()).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    private Activity front() {
        return game != null ? game.get() : menu.get();
    }

    private boolean perform(String step) throws InterruptedException {
        if (menu.get().isFinishing()) {
            System.out.println("The app is closed: '" + step + "' is not performed.");
            return false;
        }
        if (step.equals("back")) {
            // Back calls onBackPressed directly. On Android, a back press arrives as a key event.
            front().onBackPressed();
        } else if (step.startsWith("wait:")) {
            settle((long) (Double.parseDouble(step.substring(5)) * 1000));
            return true;
        } else if (step.startsWith("fling:")) {
            fling(step.substring(6));
        } else {
            View view = find(front().getWindow().getDecorView(), step);
            if (view == null) {
                System.out.println("Nothing on screen is '" + step + "'.");
                return true;
            }
            tap(view);
        }
        // Menu panels fade for up to a second; play goes on at once.
        settle(game != null ? 300 : 1500);
        return true;
    }

    /**
     * Lets time pass, running what the main thread has due, and follows the activities the app
     * starts and finishes as Android does.
     */
    private void settle(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 50) {
            Thread.sleep(game != null ? 50 : 2);
            if (ShadowGLSurfaceView.isRunning())
                shadowOf(Looper.getMainLooper()).idle();
            else
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
        }
    }

    private void follow() {
        Intent started = shadowOf(menu.get()).getNextStartedActivity();
        if (started != null && started.getComponent() != null
                && started.getComponent().getClassName().equals(GameActivity.class.getName())) {
            // While a game runs, another request to start one is dropped, whereas Android would
            // start every activity requested.
            if (game != null)
                return;
            gameIntent = started;
            menu.pause();
            game = Robolectric.buildActivity(GameActivity.class, started).setup();
            menu.stop();
        } else if (started != null) {
            System.out.println("The app asks Android to open: " + started.getAction() + " "
                    + started.getData() + (started.getType() != null ? " (" + started.getType() + ")" : ""));
        }
        if (game != null && game.get().isFinishing()) {
            int code = shadowOf(game.get()).getResultCode();
            Intent data = shadowOf(game.get()).getResultIntent();
            game.pause();
            menu.restart().start();
            shadowOf(menu.get()).receiveResult(gameIntent, code, data);
            menu.resume();
            game.stop().destroy();
            game = null;
            System.out.println("The game returned result " + code + " to the menu.");
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static View find(View view, String step) {
        if (!view.isShown())
            return null;
        if (step.equals(idName(view)) || view instanceof TextView
                && ((TextView) view).getText().toString().equalsIgnoreCase(step.replace('_', ' ')))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), step);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * A view with a click listener gets performClick without any touch events, while on Android a
     * tap always arrives as touch events first.
     */
    private static void tap(View view) {
        if (view.hasOnClickListeners()) {
            view.performClick();
            return;
        }
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, 0);
    }

    private void fling(String direction) {
        View surface = find(front().getWindow().getDecorView(), "gameview");
        if (surface == null) {
            System.out.println("There is no game surface to fling on.");
            return;
        }
        float dx = direction.equals("left") ? -1 : direction.equals("right") ? 1 : 0;
        float dy = direction.equals("up") ? -1 : direction.equals("down") ? 1 : 0;
        touch(surface, surface.getWidth() / 2f, surface.getHeight() / 2f, dx * 150, dy * 150);
    }

    /**
     * A finger down at (x, y) in the view, moved by (dx, dy) pixels in five steps within 50 ms,
     * then lifted; (0, 0) is a tap.
     */
    public static void touch(View view, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x + dx * i / 5, y + dy * i / 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * The shown texts, those of one parent on one line, each behind its id name where it has one.
     */
    private static void texts(View view, List<String> out) {
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            if (((TextView) view).getText().length() > 0) {
                String id = idName(view);
                out.add((id != null ? "[" + id + "] " : "") + ((TextView) view).getText());
            }
            return;
        }
        if (!(view instanceof ViewGroup))
            return;
        List<String> line = new ArrayList<String>();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof TextView) {
                texts(child, line);
                continue;
            }
            if (!line.isEmpty())
                out.add(String.join("   ", line));
            line.clear();
            texts(child, out);
        }
        if (!line.isEmpty())
            out.add(String.join("   ", line));
    }

    private void print(String step) {
        screen.clear();
        if (menu.get().isFinishing()) {
            System.out.println("=== The app closed after '" + step + "' ===");
            return;
        }
        if (game != null && StatsAndControl.arenaActivated) {
            screen.add("LEVEL " + StatsAndControl.level + "   LIVES " + StatsAndControl.lives + "   TIME "
                    + StatsAndControl.timeLeft + "   " + StatsAndControl.percentComplete + "%"
                    + (StatsAndControl.gameOver ? "   GAME OVER" : "")
                    + (StatsAndControl.levelComplete ? "   LEVEL COMPLETE" : ""));
            screen.addAll(grid());
        }
        texts(front().getWindow().getDecorView(), screen);
        System.out.println("=== " + front().getClass().getSimpleName() + " after '" + step + "' ===");
        for (String line : screen)
            System.out.println(line);
        System.out.println();
    }

    private static List<String> grid() {
        char[][] cells = new char[Arena.aHeight][Arena.aWidth];
        for (int i = 0; i < Arena.aWidth; i++)
            for (int j = 0; j < Arena.aHeight; j++) {
                Block b = Arena.arena[i][j];
                cells[Arena.aHeight - 1 - j][i] = b.isSolid() ? '#' : b.isFreezing() ? '+' : b.isEmpty() ? '.' : '*';
            }
        List<Unit> units = UnitLevel.getUnits();
        for (int k = units.size() - 1; k >= 0; k--) {
            Unit unit = units.get(k);
            String kind = unit.getClass().getSimpleName();
            boolean mega = kind.startsWith("Mega");
            char mark = k == 0 ? 'H' : k == 1 ? 'B' : kind.charAt(mega ? 4 : 0);
            Block b = Arena.getNearestBlock(unit.pixX, unit.pixY);
            boolean onArena = unit.pixX >= 0 && unit.pixY >= 0 && Math.abs(unit.pixX - b.pixX) < unit.size * 2
                    && Math.abs(unit.pixY - b.pixY) < unit.size * 2;
            if (onArena)
                cells[Arena.aHeight - 1 - b.indexY][b.indexX] = k < 2 || mega ? mark : Character.toLowerCase(mark);
        }
        List<String> rows = new ArrayList<String>();
        for (char[] row : cells)
            rows.add(new String(row));
        return rows;
    }

    private void writePng(File file) throws Exception {
        int width = 480, line = 16;
        BufferedImage image = new BufferedImage(width, Math.max(1, screen.size()) * line + 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(16, 24, 48));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 13));
        for (int i = 0; i < screen.size(); i++) {
            String text = screen.get(i);
            if (game != null && StatsAndControl.arenaActivated && i >= 1 && i <= Arena.aHeight) {
                for (int c = 0; c < text.length(); c++) {
                    char ch = text.charAt(c);
                    g.setColor(ch == '#' ? new Color(48, 80, 192) : ch == '+' ? new Color(160, 224, 255)
                            : ch == '*' ? new Color(255, 96, 0) : ch == '.' ? Color.BLACK
                            : ch == 'H' ? new Color(255, 165, 0) : new Color(224, 32, 32));
                    g.fillRect(8 + c * line, 8 + i * line, line - 1, line - 1);
                }
            } else {
                g.setColor(Color.WHITE);
                g.drawString(text, 8, 8 + (i + 1) * line - 3);
            }
        }
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        System.out.println("Screen written to " + file.getPath());
    }
}
