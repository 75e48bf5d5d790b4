package sample;

import java.nio.ByteBuffer;

/**
 * Stand-in for the live-push engine's raw media sample (the engine is not in the project): a
 * slice of a buffer handed to an encoder. Type 1 is audio, 2 video; format is the picture's
 * ImageFormat for video.
 */
public class EncodedSample {
    public final int type;
    public final ByteBuffer data;
    public final int offset;
    public final int size;
    public final long presentationTimeUs;
    public final int format;

    public EncodedSample(int type, ByteBuffer data, int offset, int size, long presentationTimeUs, int format) {
        this.type = type;
        this.data = data;
        this.offset = offset;
        this.size = size;
        this.presentationTimeUs = presentationTimeUs;
        this.format = format;
    }
}
