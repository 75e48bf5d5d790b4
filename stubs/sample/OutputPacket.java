package sample;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Stand-in for the live-push engine's encoded packet (the engine is not in the project): what an
 * encoder hands its listener. Type 1 is audio, 2 video.
 */
public class OutputPacket {
    public final int type;
    public final ByteBuffer buffer;
    public final MediaCodec.BufferInfo info;

    public OutputPacket(int type, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        this.type = type;
        this.buffer = buffer;
        this.info = info;
    }
}
