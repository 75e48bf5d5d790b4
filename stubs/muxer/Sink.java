package muxer;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Stand-in for the live-push engine's packet sink (the engine is not in the project): where the
 * encoders' tracks and packets go.
 */
public interface Sink {
    int addTrack(MediaFormat format);

    void writeSampleData(SinkPacket packet);

    class SinkPacket {
        public final int trackIndex;
        public final ByteBuffer buffer;
        public final MediaCodec.BufferInfo info;

        public SinkPacket(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info) {
            this.trackIndex = trackIndex;
            this.buffer = buffer;
            this.info = info;
        }
    }
}
