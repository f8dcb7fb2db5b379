/*
 * Feeds touches on the game surface to a gesture detector and turns them into Movement flags.
 * Scroll distances add up from finger-down, and a fling moves along whichever axis saw more drag.
 * A single tap advances a game-over or level-complete state, or else stops movement. Touches are
 * dropped while the game is paused, and after cancel onTouch returns false.
 */
package com.android.games.game1.game;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.games.game1.util.ActivityResource;

public class ScreenSensor implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private static final String TAG = "SCREEN_SENSOR";
    private static GestureDetector gestureDetector;
    private static ScreenSensor screenSensor;

    public static void start() {
        ScreenSensor.screenSensor = new ScreenSensor();
        ScreenSensor.gestureDetector = new GestureDetector(screenSensor);
        ActivityResource.setSurfaceTouchListener(screenSensor);
        Movement.MOVE = false;
    }

    public static void cancel() {
        gestureDetector = null;
        screenSensor = null;
    }

    /**
     * Scroll distance summed since the finger went down. It is reset there and at the fling, so
     * each fling uses only its own drag.
     */
    private float x = 0;
    private float y = 0;

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true consumes the down event, so the view keeps delivering this gesture's
        // later events to the detector.
        x = y = 0;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Movement.MOVE = true;
        // Scroll distances are the old position minus the new one, so a drag left gives positive
        // x. For example, 50 pixels left and 10 up give x = 50 and y = 10, so direction 2.
        if (Math.abs(x) > Math.abs(y)) {
            if (x > 0)
                Movement.DIRECTION = 2;
            else Movement.DIRECTION = 3;
        } else {
            if (y > 0)
                Movement.DIRECTION = 1;
            else Movement.DIRECTION = 0;
        }
        x = y = 0;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        x += distanceX;
        y += distanceY;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if(StatsAndControl.gameOver){
            StatsAndControl.gameOver();
        }else if (StatsAndControl.levelComplete) {
            StatsAndControl.levelComplete();
        } else
            Movement.MOVE = false;
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true swallows the touch, so no gesture builds up during a pause.
        if(StatsAndControl.gamePaused)
            return true;
        if (gestureDetector != null)
            return gestureDetector.onTouchEvent(event);
        else return false;
    }
}
