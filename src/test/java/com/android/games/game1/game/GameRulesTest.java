/*
 * Exercises level 1 without a GL thread. Each test builds the level through the renderer, then
 * drives the rules directly by pushing hero cells into Flooder, calling units' updateData and
 * TextDrawer.draw, and moving Arena.centralTime by hand. Fills run on Flooder threads, so tests
 * either join them through awaitFills or poll with await. The tests treat unit 1 of UnitLevel's
 * list as the bonus and units 2 and 3 as creeps. A tap through ScreenSensor ends the activity with
 * a result that the tests read back.
 */
package com.android.games.game1.game;

import android.app.Activity;

import com.android.games.game1.game.units.Bonus;
import com.android.games.game1.game.units.Hero;
import com.android.games.game1.game.units.Unit;
import com.android.games.game1.util.ActivityResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import phone.StandInGL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of play, on level 1 set up by the renderer as on a surface of 320 x 470 pixels; no GL
 * thread runs, so each test moves time and units itself.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private Activity activity;
    private GL10 gl;
    private Hero hero;

    @Before
    public void startLevel() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityResource.set(activity);
        StatsAndControl.initStartGame(1, 3, 0);
        gl = StandInGL.create();
        GameRenderer renderer = new GameRenderer();
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 320, 470);
        hero = UnitLevel.getHero();
        // Units stamp their clocks with the wall time when they are created, so starting
        // centralTime there keeps the first elapsed time small.
        Arena.centralTime = System.currentTimeMillis(); // as the first frame sets it
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart (about two seconds), then asserts once more, so a
        // condition that never holds fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    private static void placeCreep(int index, int x, int y) {
        Unit creep = UnitLevel.getUnits().get(index);
        creep.pixX = Arena.arena[x][y].pixX;
        creep.pixY = Arena.arena[x][y].pixY;
        creep.updateData(); // paused: only checks the cells around it
    }

    /**
     * Steps onto the top edge of column x. That solid cell closes any trail an earlier hero left;
     * the fill it starts is let end, so it does not run beside the test's own.
     */
    private static void stepOntoTopEdge(int x) throws InterruptedException {
        Flooder.pushBlock(Arena.arena[x][Arena.aHeight - 1]);
        awaitFills();
    }

    private static void awaitFills() throws InterruptedException {
        // Joins every live Flooder thread, waiting at most 2 s for each.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread instanceof Flooder)
                thread.join(2000);
    }

    /**
     * Hero's path down column x, from the top edge to the bottom edge.
     */
    private static void cutColumn(int x) throws InterruptedException {
        stepOntoTopEdge(x);
        // Rows count from 0 at the bottom edge, so this walks the 23 inner cells from row 23 down
        // to row 1 and ends on the bottom edge at row 0.
        for (int y = Arena.aHeight - 2; y >= 0; y--)
            Flooder.pushBlock(Arena.arena[x][y]);
    }

    @Test
    public void closingATrailFillsOnlyTheRegionWithoutCreeps() throws InterruptedException {
        assertEquals(17, Arena.aWidth);
        assertEquals(25, Arena.aHeight);
        StatsAndControl.gamePaused = true;
        // Both creeps sit left of column 6, so only the right-hand side may fill.
        placeCreep(2, 2, 10);
        placeCreep(3, 3, 4);
        cutColumn(6);
        await(() -> StatsAndControl.percentComplete > 0);
        assertTrue(Arena.arena[6][12].isSolid());
        assertTrue(Arena.arena[12][12].isSolid());
        assertTrue(Arena.arena[3][12].isEmpty());
        // 23 trail cells and 9 x 23 filled ones, of a target of 70 % of the 15 x 23 inner cells
        assertEquals(100 * 230 / 241, StatsAndControl.percentComplete);
        // 230 cells fall short of the 241-cell target.
        assertFalse(StatsAndControl.levelComplete);
    }

    @Test
    public void aTrailStartedWhileTheLastFillRunsIsSettledWhenItCloses() throws InterruptedException {
        StatsAndControl.gamePaused = true;
        placeCreep(2, 2, 10);
        placeCreep(3, 3, 4);
        CountDownLatch fillGoesOn = new CountDownLatch(1);
        // Its index is the list's current size, so it is appended last. Its infectArea blocks on
        // the latch, which holds the fill that calls it.
        UnitLevel.getUnits().add(new Unit(UnitLevel.getUnits(), UnitLevel.getUnits().size()) {
            public void updateData() {}
            public void collideHero(Hero hero) {}
            public void collideCreep(Unit unit) {}
            @Override
            public void infectArea() { // holds the fill until the next trail has started
                try { fillGoesOn.await(); } catch (InterruptedException e) {}
            }
        });
        cutColumn(6);
        // While that fill is held, a new trail begins.
        for (int x = 3; x >= 1; x--) // from the bottom edge, left along the row above it
            Flooder.pushBlock(Arena.arena[x][1]);
        // Releases the first fill only after the second trail is under way.
        fillGoesOn.countDown();
        awaitFills();
        Flooder.pushBlock(Arena.arena[0][1]); // back onto the side edge
        awaitFills();
        // (2,1) belongs to the second trail, which must end up solid once it is closed.
        assertTrue(Arena.arena[2][1].isSolid());
    }

    @Test
    public void aCreepOnTheTrailBurnsItToTheHero() throws InterruptedException {
        stepOntoTopEdge(5);
        // Lays seven trail cells down column 5, rows 23 to 17.
        for (int y = Arena.aHeight - 2; y >= Arena.aHeight - 8; y--)
            Flooder.pushBlock(Arena.arena[5][y]);
        hero.targetBlock = Arena.arena[5][Arena.aHeight - 8];
        Block first = Arena.arena[5][Arena.aHeight - 2];
        assertTrue(first.isFreezing());
        // Called as a creep would call it: angle 1, a jump of 1 pixel and creep type 0, at the
        // first trail cell.
        Arena.checkColisionArena(1, first.pixX, first.pixY, Config.pixSize, 1, 0);
        // the life is taken before the trail is cleared, on the burner's thread
        await(() -> StatsAndControl.lives == 2 && first.isEmpty());
        assertFalse(StatsAndControl.gameOver);
    }

    @Test
    public void losingTheLastLifeEndsTheGameAndATapReportsIt() {
        Flooder.pushBlock(Arena.arena[1][Arena.aHeight - 2]);
        Flooder.pushBlock(Arena.arena[1][Arena.aHeight - 2]); // back onto its own trail
        // Crossing its own trail cost one of the three starting lives.
        assertEquals(2, StatsAndControl.lives);
        StatsAndControl.lives = 1;
        hero.killHero();
        assertTrue(StatsAndControl.gameOver);
        new ScreenSensor().onSingleTapUp(null);
        // Result code 2 marks the lost game; code 1 marks a completed level in the next test.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("lives", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reachingTheTargetCompletesTheLevel() {
        Arena.pushSolidBlocks(120);
        // 100 * 120 / 241 is 49 % in integer division.
        assertEquals(100 * 120 / 241, StatsAndControl.percentComplete);
        assertFalse(StatsAndControl.levelComplete);
        // Together the two calls push 241 cells, exactly the target.
        Arena.pushSolidBlocks(121);
        assertTrue(StatsAndControl.levelComplete);
        StatsAndControl.timeLeft = 99;
        new ScreenSensor().onSingleTapUp(null);
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(99, shadowOf(activity).getResultIntent().getIntExtra("timeleft", -1));
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("level", -1));
    }

    @Test
    public void bonusesGiveALifeFreezeCreepsOrSpeedTheHeroForSixSeconds() throws Exception {
        Bonus bonus = (Bonus) UnitLevel.getUnits().get(1);
        java.lang.reflect.Field type = Bonus.class.getDeclaredField("bonusType");
        type.setAccessible(true);
        // bonusType is private, so reflection picks the effect: 0 adds a life, 1 freezes creeps, 2
        // speeds up the hero.
        type.setInt(bonus, 0);
        bonus.collideHero(hero);
        assertEquals(4, StatsAndControl.lives);

        StatsAndControl.timeLeft = 100;
        type.setInt(bonus, 1);
        bonus.collideHero(hero);
        assertTrue(Bonus.bonusFreeze);
        Unit creep = UnitLevel.getUnits().get(2);
        float x = creep.pixX;
        Arena.centralTime += 500;
        creep.updateData();
        // Half a second passes, yet the frozen creep has not moved.
        assertEquals(x, creep.pixX, 0);
        StatsAndControl.timeLeft = 95;
        bonus.updateData();
        assertTrue(Bonus.bonusFreeze);
        // The freeze began at 100 and still holds at 95, five seconds on. It is over at 94, six
        // seconds on.
        StatsAndControl.timeLeft = 94;
        bonus.updateData();
        assertFalse(Bonus.bonusFreeze);

        type.setInt(bonus, 2);
        bonus.collideHero(hero);
        assertTrue(Bonus.bonusSpeed);
        assertFalse(Bonus.bonusFreeze);
    }

    @Test
    public void creepsBounceOffSolidCellsAndDeflectEachOther() throws ReflectiveOperationException {
        Unit creep = UnitLevel.getUnits().get(2);
        Unit other = UnitLevel.getUnits().get(3);
        // Moves the second creep to (12,12), away from the first.
        placeCreep(3, 12, 12);
        // just below the top edge, heading up-right (1): it turns down-right (3) and moves so
        creep.pixX = Arena.arena[5][Arena.aHeight - 2].pixX;
        creep.pixY = Arena.arena[5][Arena.aHeight - 2].pixY + Config.pixSize / 4;
        float y = creep.pixY;
        angle().setInt(creep, 1);
        // A positive elapsed time makes jump nonzero, so the creep actually moves.
        Arena.centralTime += 100;
        creep.updateData();
        assertEquals(3, angle().getInt(creep));
        assertTrue(creep.pixY < y);

        // touching creeps: the later one takes the heading of the first
        other.pixX = creep.pixX + 2;
        other.pixY = creep.pixY;
        other.collision = 0;
        creep.updateData();
        assertEquals(10, other.collision);
        assertEquals(3, other.collidingUnitAngle);
    }

    private static java.lang.reflect.Field angle() throws ReflectiveOperationException {
        // angle is protected in SimpleCreep, which is in another package, so the test reads and
        // writes it by reflection.
        java.lang.reflect.Field field = com.android.games.game1.game.units.SimpleCreep.class.getDeclaredField("angle");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void theClockRunsOnlyWhilePlayingAndEndsTheGameAtZero() {
        Arena.centralTime = 10000;
        TextDrawer.draw(gl);
        Arena.centralTime += 150;
        TextDrawer.draw(gl);
        Arena.centralTime += 1000; // a stall of a second counts nothing
        TextDrawer.draw(gl);
        assertEquals(179, StatsAndControl.timeLeft);
        // Time that passes while paused must not count.
        StatsAndControl.gamePaused = true;
        Arena.centralTime += 100;
        TextDrawer.draw(gl);
        StatsAndControl.gamePaused = false;
        Arena.centralTime += 100;
        TextDrawer.draw(gl);
        // Capped at 1000 frames of 199 ms (about 199 s), more than the 179 s left, so a clock that
        // never ends fails the assertion instead of looping.
        for (int i = 0; i < 1000 && !StatsAndControl.gameOver; i++) {
            Arena.centralTime += 199;
            TextDrawer.draw(gl);
        }
        assertTrue(StatsAndControl.gameOver);
        assertEquals(0, StatsAndControl.timeLeft);
    }
}
