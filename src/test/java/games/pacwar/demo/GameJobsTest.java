/*
 * Robolectric tests of the game screen. startGame builds a GameActivity from an intent carrying
 * level, lives and points, then polls until StatsAndControl.arenaActivated is set. touch sends a
 * gesture from the centre of the game surface through PhoneSession.touch. The tests check the
 * static state kept in UnitLevel, Movement and StatsAndControl: units, hero position, direction
 * codes from flings and tilts, the clock, pausing, and the result codes of the pause buttons.
 * AfterGameTest reuses both helpers.
 */
package games.pacwar.demo;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.games.game1.game.GSensor;
import com.android.games.game1.game.Movement;
import com.android.games.game1.game.StatsAndControl;
import com.android.games.game1.game.UnitLevel;
import com.android.games.game1.game.units.SimpleCreep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import phone.PhoneSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * Starts a level as the menu does and waits until the GL thread has built the arena.
     */
    static ActivityController<GameActivity> startGame(int level, int lives, int points) throws InterruptedException {
        // The extras are named as in the intents the menu starts in MenuJobsTest.
        return startGame(new Intent().putExtra("level", level).putExtra("lives", lives).putExtra("points", points));
    }

    static ActivityController<GameActivity> startGame(Intent intent) throws InterruptedException {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // Polls for up to 200 × 20 ms = 4 s of real time. Each round runs the main looper, so
        // anything posted to it while the arena is built also gets to run.
        for (int i = 0; i < 200 && !StatsAndControl.arenaActivated; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(StatsAndControl.arenaActivated);
        return game;
    }

    /**
     * A finger on the game surface, moved by (dx, dy) pixels; (0, 0) is a tap.
     */
    static void touch(GameActivity game, float dx, float dy) {
        View surface = game.findViewById(R.id.gameview);
        PhoneSession.touch(surface, surface.getWidth() / 2f, surface.getHeight() / 2f, dx, dy);
    }

    @Test
    public void levelStartsWithItsUnitsAndTheHeroFollowsAFling() throws InterruptedException {
        GameActivity game = startGame(1, 3, 0).get();
        // A level 1 start is expected to hold four units, the third a SimpleCreep. PhoneSession
        // draws index 0 as the hero and index 1 as the bonus.
        assertEquals(4, UnitLevel.getUnits().size());
        assertTrue(UnitLevel.getUnits().get(2) instanceof SimpleCreep);
        float startX = UnitLevel.getHero().pixX;
        // A 150 px fling to the right is expected to set direction 3. Below, a downward gesture
        // gives 0, and backPausesAndResumeGoesOn gets 1 from an upward one.
        touch(game, 150, 0);
        assertTrue(Movement.MOVE);
        assertEquals(3, Movement.DIRECTION);
        // This loop only sleeps and never runs the looper, so the hero and, below, the clock must
        // advance on another thread. Each wait lasts up to 2 s.
        for (int i = 0; i < 100 && UnitLevel.getHero().pixX <= startX; i++)
            Thread.sleep(20);
        assertTrue(UnitLevel.getHero().pixX > startX);
        // the hero moved after a frame drew the clock; it counts from the next frame on
        for (int i = 0; i < 100 && StatsAndControl.timeLeft >= 180; i++)
            Thread.sleep(20);
        assertTrue(StatsAndControl.timeLeft < 180);

        // a slow drag that is no fling leaves nothing behind for the next, short one
        View surface = game.findViewById(R.id.gameview);
        // The drag takes 1 s to move 200 px left and is lifted 500 ms later, far slower than the
        // 60 ms gestures of touch. Direction stays 3 after it.
        long down = SystemClock.uptimeMillis();
        float x = surface.getWidth() / 2f, y = surface.getHeight() / 2f;
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, x - 200, y, 0));
        assertEquals(3, Movement.DIRECTION);
        // This 60 px downward gesture, lasting 60 ms, then takes effect on its own and sets 0.
        touch(game, 0, 60);
        assertEquals(0, Movement.DIRECTION);
    }

    @Test
    public void backPausesAndResumeGoesOn() throws InterruptedException {
        ActivityController<GameActivity> controller = startGame(2, 2, 40);
        GameActivity game = controller.get();
        game.onBackPressed();
        assertTrue(StatsAndControl.gamePaused);
        assertEquals(View.VISIBLE, game.findViewById(R.id.paused_game).getVisibility());
        // The panel is expected to show the percentage complete, then the level: 0% at level 2.
        assertEquals("0% - 2", ((TextView) game.findViewById(R.id.game_paused_level)).getText().toString());
        assertEquals("2", ((TextView) game.findViewById(R.id.game_paused_lives)).getText().toString());
        touch(game, 0, -150); // swallowed while paused
        assertFalse(Movement.MOVE);
        game.findViewById(R.id.game_paused_resume).performClick();
        assertFalse(StatsAndControl.gamePaused);
        assertEquals(View.GONE, game.findViewById(R.id.paused_game).getVisibility());

        // pause() alone brings up the pause panel, as the next test checks. So resume is clicked
        // again before the fling can count.
        controller.pause().resume(); // a dialog over the game, which is not stopped
        game.findViewById(R.id.game_paused_resume).performClick();
        touch(game, 0, -150);
        assertTrue(Movement.MOVE);
        assertEquals(1, Movement.DIRECTION);
    }

    @Test
    public void pauseButtonsReturnRestartExitAndMenu() throws InterruptedException {
        int[] buttons = { R.id.game_paused_restart, R.id.game_paused_exit, R.id.game_paused_btmenu };
        for (int i = 0; i < buttons.length; i++) {
            ActivityController<GameActivity> controller = startGame(1, 3, 0);
            if (i == 0)
                controller.get().onCreateOptionsMenu(null); // the menu key
            else
                controller.pause(); // leaving the screen
            assertTrue(StatsAndControl.gamePaused);
            controller.get().findViewById(buttons[i]).performClick();
            // The result codes are 3 for restart, 4 for exit and 5 for menu, and the game then
            // finishes.
            assertEquals(3 + i, shadowOf(controller.get()).getResultCode());
            assertTrue(controller.get().isFinishing());
            // The game is destroyed before the next round builds a fresh one.
            controller.destroy();
        }
    }

    @Test
    public void tiltReadingsSteerThroughGSensor() throws InterruptedException {
        GameActivity game = startGame(1, 3, 0).get();
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // TYPE_ORIENTATION events carry azimuth, pitch and roll. So tilt puts the pitch in
        // values[1] and the roll in values[2].
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadow.addSensor(orientation);
        GSensor.start();
        assertFalse(Movement.MOVE);
        // After twelve flat readings, a 45° roll is expected to start movement in direction 2. A
        // -45° pitch should then turn it to 0, and a 2° tilt should stop it.
        for (int i = 0; i < 12; i++)
            tilt(shadow, orientation, 0, 0);
        tilt(shadow, orientation, 0, 45);
        assertTrue(Movement.MOVE);
        assertEquals(2, Movement.DIRECTION);
        tilt(shadow, orientation, -45, 0);
        assertEquals(0, Movement.DIRECTION);
        tilt(shadow, orientation, 2, 2);
        assertFalse(Movement.MOVE);
        GSensor.cancel();
        // cancel is expected to unregister every listener GSensor added.
        assertTrue(shadow.getListeners().isEmpty());
    }

    private static void tilt(ShadowSensorManager shadow, Sensor sensor, float pitch, float roll) {
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { 0, pitch, roll }).build());
    }
}
