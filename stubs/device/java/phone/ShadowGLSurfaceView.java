package phone;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * STAND-IN for the device's GL thread and GPU (Robolectric shadow of GLSurfaceView, registered in
 * robolectric.properties). Once the view is attached to a window and laid out, a thread calls the
 * renderer as a device does: onSurfaceCreated, onSurfaceChanged with the view's size, then
 * onDrawFrame about 30 times a second with a StandInGL that draws nothing. Time passes on the
 * device, so the thread keeps Robolectric's clock from falling behind the real one. It stops when
 * the view is detached.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView {

    private static final long FRAME_MS = 33;
    private static final AtomicInteger running = new AtomicInteger();

    @RealObject
    private GLSurfaceView realView;
    private GLSurfaceView.Renderer renderer;
    private volatile Thread glThread;

    /**
     * True while a GL thread draws frames and so moves the clock.
     */
    public static boolean isRunning() {
        return running.get() > 0;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        realView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                start();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                glThread = null;
            }
        });
        if (realView.isAttachedToWindow())
            start();
    }

    private synchronized void start() {
        if (glThread != null)
            return;
        glThread = new Thread(this::render, "GLThread stand-in");
        glThread.setDaemon(true);
        glThread.start();
    }

    /**
     * False once the view is detached, or once a new Robolectric run (the next test) has a new
     * application: this device is gone then.
     */
    private boolean alive(Object application) {
        return glThread == Thread.currentThread() && RuntimeEnvironment.getApplication() == application;
    }

    private void render() {
        running.incrementAndGet();
        Object application = RuntimeEnvironment.getApplication();
        try {
            while (realView.getWidth() == 0 && alive(application))
                Thread.sleep(FRAME_MS);
            GL10 gl = StandInGL.create();
            renderer.onSurfaceCreated(gl, null);
            renderer.onSurfaceChanged(gl, realView.getWidth(), realView.getHeight());
            long clockStart = SystemClock.uptimeMillis(), realStart = System.nanoTime();
            while (alive(application)) {
                Thread.sleep(FRAME_MS);
                long behind = clockStart + (System.nanoTime() - realStart) / 1000000 - SystemClock.uptimeMillis();
                if (behind > 0)
                    ShadowSystemClock.advanceBy(Duration.ofMillis(behind));
                renderer.onDrawFrame(gl);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            running.decrementAndGet();
        }
    }
}
