/*
 * Constants naming which processing path a media stage used.
 */
package com.dalveren.videorecorder.videoprocessor;

public enum SSZAVProcessType {
    TYPE_NONE,
    TYPE_MEDIACODEC,
    TYPE_FFMPEG,
    TYPE_X264,
    TYPE_LIBFDKAAC,
    TYPE_COPY;

    private SSZAVProcessType() {
    }
}
