/*
 * Turns device tilt from the orientation sensor into Movement's MOVE and DIRECTION flags. start
 * registers the listener and cancel unregisters it, so cancel must follow a start. The first ten
 * readings are averaged into a neutral pose. Later readings are measured against it: inside a
 * small dead zone movement stops, and beyond it the stronger axis sets the direction. The
 * calibration fields are static, and nothing in this class resets them.
 */
package com.android.games.game1.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.android.games.game1.util.ActivityResource;

public class GSensor {
    private static final String TAG = "GSENSOR";
    private static SensorManager sensorManager;
    private static GSensorEventListener eventListener;


    private GSensor() {
    }

    public static void start() {

        sensorManager = (SensorManager) ActivityResource.get().getSystemService(Context.SENSOR_SERVICE);

        eventListener = new GSensorEventListener();
        sensorManager.registerListener(eventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
        // Movement stays off until readings arrive and calibration ends.
        Movement.MOVE = false;
    }

    public static void cancel() {

        sensorManager.unregisterListener(eventListener);
    }

    public static class GSensorEventListener implements SensorEventListener {
        /**
         * Dead zone in readings divided by 90, so 0.1 is 9 degrees. The vertical zone is 0.12, or
         * 10.8 degrees.
         */
        private static final float DEGREE = 0.1f;
        /**
         * Widens the vertical dead zone and also weights the horizontal side when the two axes are
         * compared.
         */
        private static final float VER_ADJ=1.2f;
        //angles Z   ,X   ,Y
        private static final int[][] axisSwap =
                {{1, -1, 0, 1}, //  0 | portrait
                        {-1, -1, 1, 0}, // 90 | landscape left
                        {-1, 1, 0, 1}, // 180| portrait -reversed
                        {1, 1, 1, 0}}; // 270 | landscape right

        private static float initialHorizontal = 0;
        private static float initialVertical = 0;
        private static float[] initialVerticalBuffer = new float[10];
        private static float[] initialHorizontalBuffer = new float[10];
        private static int initialIndex = 0;
        private static boolean initialSet = false;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Config.SCREEN_ROTATION picks a row, so it must be 0 to 3. Columns 0 and 1 are the
            // signs for y and x, and columns 2 and 3 pick event.values[1] or [2]. For rotation 0,
            // y is values[1]/90 and x is -values[2]/90. For rotation 1, y is -values[2]/90 and x
            // is -values[1]/90.
            int[] axisDirs = axisSwap[Config.SCREEN_ROTATION];

            float y = axisDirs[0] * event.values[1 + axisDirs[2]] / 90;
            float x = axisDirs[1] * event.values[1 + axisDirs[3]] / 90;

            if (!initialSet) {
                // average the first readings as the neutral position
                if (initialIndex >= initialVerticalBuffer.length) {
                    for (float i : initialHorizontalBuffer) {
                        initialHorizontal += i;
                    }
                    initialHorizontal /= initialHorizontalBuffer.length;
                    for (float i : initialVerticalBuffer) {
                        initialVertical += i;
                    }
                    initialVertical /= initialVerticalBuffer.length;
                    initialSet = true;
                } else {
                    initialHorizontalBuffer[initialIndex] = x;
                    initialVerticalBuffer[initialIndex] = y;
                    initialIndex++;
                }
            } else {
                x = x - initialHorizontal;
                y = y - initialVertical;

                float disX = Math.abs(x);
                float disY = Math.abs(y);

                // For example, x = 0.05 and y = 0.11 stop movement, because 0.11 is under 0.12.
                if (disX < DEGREE && disY < DEGREE*VER_ADJ) {
                    Movement.MOVE = false;
                } else {
                    Movement.MOVE = true;
                    // For example, x = 0.2 and y = 0.23 give 0.24 >= 0.23, so the horizontal wins
                    // and x > 0 picks direction 3.
                    if(disX * VER_ADJ >= disY){
                        if(x > 0){
                            Movement.DIRECTION = 3;
                        }else{
                            Movement.DIRECTION = 2;
                        }
                    }else{
                        if(y > 0){
                            Movement.DIRECTION = 1;
                        }else{
                            Movement.DIRECTION = 0;
                        }
                    }
                }
            }
        }
    }


}
