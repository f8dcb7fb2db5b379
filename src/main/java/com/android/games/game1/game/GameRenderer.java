/*
 * Draws the arena each frame and then queues a physics step on the simulation thread. When the
 * surface size is set, it builds the perspective projection. The first time, it also loads
 * textures and text, builds the arena from the size and starts the level, guarded by
 * StatsAndControl.arenaActivated.
 */
package com.android.games.game1.game;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
    public static final String TAG = "GAME_RENDERER";

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        Arena.draw(gl);
        SimulationThread.updatePhysics();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Keeps the aspect ratio from dividing by zero.
        if (height == 0) {
            height = 1;
        }
        gl.glViewport(0, 0, width, height);

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        GLU.gluPerspective(gl, 45.0f, ((float) width) / height, 0.1f, 100.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        // Runs here and not in onSurfaceCreated because initArena needs the width and height. The
        // flag keeps later size changes from setting up the level again.
        if (!StatsAndControl.arenaActivated) {
            Textures.importTextures(gl);
            TextDrawer.init(gl);
            Arena.initArena(width,height,gl);
            UnitLevel.startLevel();
            StatsAndControl.arenaActivated = true;
        }
        gl.glEnable(GL10.GL_BLEND);
        // GL_ONE with one minus source alpha is the blend for colours with premultiplied alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearColor(0, 0, 0, 0.5f);
        gl.glClearDepthf(1.0f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
                GL10.GL_NICEST);

    }
}
