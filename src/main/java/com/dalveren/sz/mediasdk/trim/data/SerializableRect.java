package com.dalveren.sz.mediasdk.trim.data;

import java.io.Serializable;

/**
 * An integer rectangle (left, top, right, bottom) that travels inside serialized trim params.
 */
public class SerializableRect implements Serializable {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public SerializableRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int width() {
        return right - left;
    }

    public int height() {
        return bottom - top;
    }
}
