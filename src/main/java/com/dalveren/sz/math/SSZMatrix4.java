package com.dalveren.sz.math;

import android.opengl.Matrix;

/**
 * A 4x4 transform in OpenGL's column-major order (val goes straight to glUniformMatrix4fv, and
 * SurfaceTexture.getTransformMatrix writes into it). Each of rotate, scale and translate is applied
 * after the ones before, as in a scene graph: the last one called acts on the point first.
 */
public class SSZMatrix4 {
    public final float[] val = new float[16];
    private final float[] temp = new float[16];

    public SSZMatrix4() {
        idt();
    }

    public SSZMatrix4 idt() {
        Matrix.setIdentityM(val, 0);
        return this;
    }

    public SSZMatrix4 set(SSZMatrix4 other) {
        System.arraycopy(other.val, 0, val, 0, 16);
        return this;
    }

    public float[] getValues() {
        return val;
    }

    /** Rotates by the angle in degrees, counter-clockwise about the axis. */
    public SSZMatrix4 rotate(SSZVector3 axis, float degrees) {
        if (degrees != 0) {
            Matrix.setRotateM(temp, 0, degrees, axis.x, axis.y, axis.z);
            multiply();
        }
        return this;
    }

    public SSZMatrix4 scale(float x, float y, float z) {
        Matrix.scaleM(val, 0, x, y, z);
        return this;
    }

    public SSZMatrix4 translate(float x, float y, float z) {
        Matrix.translateM(val, 0, x, y, z);
        return this;
    }

    /**
     * For a transform of texture coordinates (the unit square): moves it so that the square's
     * centre stays where it is, so a rotation or mirror turns the picture about its middle.
     */
    public SSZMatrix4 adjustOrigin() {
        float cx = val[0] * 0.5f + val[4] * 0.5f + val[12];
        float cy = val[1] * 0.5f + val[5] * 0.5f + val[13];
        val[12] += 0.5f - cx;
        val[13] += 0.5f - cy;
        return this;
    }

    private void multiply() {
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, val, 0, temp, 0);
        System.arraycopy(result, 0, val, 0, 16);
    }
}
