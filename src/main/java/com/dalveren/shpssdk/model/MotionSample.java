package com.dalveren.shpssdk.model;

/**
 * One location or sensor reading: its time in milliseconds and three values.
 */
public class MotionSample {
    public long timestamp;
    public float xAxis;
    public float yAxis;
    public float zAxis;

    public MotionSample copy() {
        MotionSample sample = new MotionSample();
        sample.timestamp = timestamp;
        sample.xAxis = xAxis;
        sample.yAxis = yAxis;
        sample.zAxis = zAxis;
        return sample;
    }
}
