/*
 * Distinguishes audio samples from video samples.
 */
package com.dalveren.videorecorder.videoprocessor;

public enum SampleType {
    AUDIO,
    VIDEO;

    private SampleType() {
    }
}
