/*
 * AudioReencoder calls these as setUp, setBuffer, repeated getBufferInfo, then release.
 */
package app.audio.reencode;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface AudioWorker {
    boolean setUp();
    MediaCodec.BufferInfo getBufferInfo();
    void setBuffer(ByteBuffer buffer);
    void release();
}
