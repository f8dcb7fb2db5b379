/*
 * Static flags that GSensor and ScreenSensor write: whether to move, and a direction code from 0
 * to 3.
 */
package com.android.games.game1.game;

public class Movement {
    public static boolean MOVE = false;
    public static int DIRECTION = 0;
}
