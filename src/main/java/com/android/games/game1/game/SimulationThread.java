/*
 * Runs the physics update on its own looper thread rather than the render thread. initHandler
 * starts that thread, and the handler is assigned inside it, so updatePhysics needs that thread to
 * be running first. Each frame posts lock, update and unlock to one queue.
 */
package com.android.games.game1.game;

import android.os.Handler;
import android.os.Looper;

import com.android.games.game1.util.ActivityResource;

public class SimulationThread extends Thread {
    private static Handler handler;
    private static Thread thread;

    public static void initHandler() {
        SimulationThread.thread = new Thread() {
            public void run() {
                Looper.prepare();
                SimulationThread.handler = new Handler();
                Looper.loop();
            }
        };
        thread.start();
    }

    public static void updatePhysics() {
        // The three run in order on the one looper thread, so each data update sits between its
        // own lock and unlock.
        handler.post(lockRunnable);
        handler.post(updateRunnable);
        handler.post(unlockRunnable);
    }

    private static final Runnable updateRunnable = new Runnable() {
        public void run() {
            UnitLevel.updateData();
        }
    };
    private static final Runnable unlockRunnable = new Runnable() {
        public void run() {
            ActivityResource.unlock();
        }
    };
    private static final Runnable lockRunnable = new Runnable() {
        public void run() {
            try {
                ActivityResource.lock();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
}
