/*
 * Base Thread for the media workers. It holds the shared BufferInfo, the last sample time, an
 * optional codec and a stop flag that subclass loops poll. interrupt sets isStopThread before
 * interrupting, so a loop that checks either signal sees the request. The buffer helpers index the
 * arrays from getInputBuffers and getOutputBuffers.
 */
package app.audio.engine;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class CodecWorkerThread extends Thread {
    public MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * Stays -1 until the first sample time is read.
     */
    public long currentPresentationMs = -1;
    public MediaCodec mediaCodec;
    /**
     * Volatile, so a write from the thread calling interrupt is seen by the worker loop.
     */
    public volatile boolean isStopThread = false;
    public final boolean UseNewApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP; //API21
    /**
     * Ten milliseconds, expressed in microseconds.
     */
    public static final long DEFAULT_TIMEOUT_US = 10000;

    public MediaExtractor createExtractor(String filePath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(filePath);
        return extractor;
    }

    public ByteBuffer getInputBuffer(int index) {
        return mediaCodec.getInputBuffers()[index];
    }

    public ByteBuffer getInputBuffer(MediaCodec codec, int index) {
        return codec.getInputBuffers()[index];
    }

    public ByteBuffer getOutputBuffer(int index) {
        return mediaCodec.getOutputBuffers()[index];
    }

    public ByteBuffer getOutputBuffer(MediaCodec codec, int index) {
        return codec.getOutputBuffers()[index];
    }

    public abstract boolean setUp();

    public CodecWorkerThread(String threadName) {
        super(threadName);
    }

    @Override
    public void interrupt() {
        isStopThread = true;
        super.interrupt();
    }
}
