/*
 * Pairs a data buffer with its timestamp; FrameQueue.queueFrame wraps each queued frame in one.
 */
package app.audio.engine;

import java.nio.ByteBuffer;

public class Frame2 {
    public final ByteBuffer data;
    public final long timestamp;  // 微秒
    public Frame2(ByteBuffer data, long timestamp) {
        this.data      = data;
        this.timestamp = timestamp;
    }
}
