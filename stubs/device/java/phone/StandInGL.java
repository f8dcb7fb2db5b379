/*
 * Answers GL10/GL11 calls through a dynamic proxy: viewport, matrix and texture-name calls update
 * plain arrays through android.opengl.Matrix, and every other call does nothing and returns false,
 * 0, 0f or null.
 */
package phone;

import android.opengl.Matrix;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * STAND-IN for the GPU's GL10/GL11: keeps the viewport, the modelview and projection matrices
 * (with their stacks) and hands out texture names; every drawing call does nothing.
 */
public class StandInGL implements InvocationHandler {

    private final int[] viewport = new int[4];
    private final float[][] matrices = { identity(), identity(), identity() };
    /**
     * One stack serves all three matrix modes, unlike GL, which keeps one per mode; popping it
     * empty throws NoSuchElementException where GL sets a stack underflow error.
     */
    private final ArrayDeque<float[]> stack = new ArrayDeque<float[]>();
    private int mode = 0;
    private int textureNames = 0;

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
                new Class<?>[] { GL10.class, GL11.class }, new StandInGL());
    }

    private static float[] identity() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    private void multiply(float[] by) {
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, matrices[mode], 0, by, 0);
        matrices[mode] = result;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) {
        float[] m = matrices[mode];
        switch (method.getName()) {
            case "glViewport":
                for (int i = 0; i < 4; i++)
                    viewport[i] = (Integer) a[i];
                break;
            case "glMatrixMode":
                int glMode = (Integer) a[0];
                mode = glMode == GL10.GL_PROJECTION ? 1 : glMode == GL10.GL_TEXTURE ? 2 : 0;
                break;
            case "glLoadIdentity":
                matrices[mode] = identity();
                break;
            case "glPushMatrix":
                stack.push(m.clone());
                break;
            case "glPopMatrix":
                matrices[mode] = stack.pop();
                break;
            case "glTranslatef":
                Matrix.translateM(m, 0, (Float) a[0], (Float) a[1], (Float) a[2]);
                break;
            case "glScalef":
                Matrix.scaleM(m, 0, (Float) a[0], (Float) a[1], (Float) a[2]);
                break;
            case "glRotatef":
                Matrix.rotateM(m, 0, (Float) a[0], (Float) a[1], (Float) a[2], (Float) a[3]);
                break;
            case "glFrustumf":
            case "glOrthof":
                float[] p = new float[16];
                if (method.getName().equals("glFrustumf"))
                    Matrix.frustumM(p, 0, (Float) a[0], (Float) a[1], (Float) a[2], (Float) a[3], (Float) a[4], (Float) a[5]);
                else
                    Matrix.orthoM(p, 0, (Float) a[0], (Float) a[1], (Float) a[2], (Float) a[3], (Float) a[4], (Float) a[5]);
                multiply(p);
                break;
            // The Buffer overloads are ignored here, while GL reads or fills the buffer.
            case "glMultMatrixf":
                if (a[0] instanceof float[])
                    multiply(java.util.Arrays.copyOfRange((float[]) a[0], (Integer) a[1], (Integer) a[1] + 16));
                break;
            case "glGenTextures":
                if (a[1] instanceof int[])
                    for (int i = 0; i < (Integer) a[0]; i++)
                        ((int[]) a[1])[(Integer) a[2] + i] = ++textureNames;
                break;
            case "glGetIntegerv":
                if ((Integer) a[0] == GL11.GL_VIEWPORT && a[1] instanceof int[])
                    System.arraycopy(viewport, 0, (int[]) a[1], (Integer) a[2], 4);
                break;
            case "glGetFloatv":
                int which = (Integer) a[0];
                float[] source = which == GL11.GL_MODELVIEW_MATRIX ? matrices[0]
                        : which == GL11.GL_PROJECTION_MATRIX ? matrices[1] : null;
                if (source != null && a[1] instanceof float[])
                    System.arraycopy(source, 0, (float[]) a[1], (Integer) a[2], 16);
                break;
            default:
                break;
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class)
            return false;
        if (type == int.class)
            return 0;
        if (type == float.class)
            return 0f;
        return null;
    }
}
