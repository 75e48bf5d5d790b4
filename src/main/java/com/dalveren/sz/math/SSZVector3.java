package com.dalveren.sz.math;

/** A point or direction in space; X, Y and Z are the unit axes, to rotate about (not to be changed). */
public class SSZVector3 {
    public static final SSZVector3 X = new SSZVector3(1, 0, 0);
    public static final SSZVector3 Y = new SSZVector3(0, 1, 0);
    public static final SSZVector3 Z = new SSZVector3(0, 0, 1);

    public float x;
    public float y;
    public float z;

    public SSZVector3() {
    }

    public SSZVector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public SSZVector3 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }
}
