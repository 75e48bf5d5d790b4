package com.dalveren.sz.math;

/** A point or direction in the plane, such as a texture coordinate. */
public class SSZVector2 {
    public float x;
    public float y;

    public SSZVector2() {
    }

    public SSZVector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
