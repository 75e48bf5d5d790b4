package filter;

import android.media.MediaFormat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import muxer.Sink;
import recording.RecordingCallback;

/**
 * Stand-in for the live-push engine's segment recorder (the engine's MP4 writer is not in the
 * project): setType opens a segment file at the given path, each packet that reaches it then is
 * appended as it is (no MP4 container), and reset closes the segment and tells the callback its
 * path, first and last video times and size. The video time written so far is told as it grows.
 */
public class FilterManager implements Sink {
    private static final String TAG = "FilterManager";

    public RecordingCallback callback;
    public String path;
    public FileOutputStream out;
    public long size;
    public long firstTimeUs = -1;
    public long lastTimeUs = -1;
    public int tracks;
    public boolean paused;

    public void setFilter(RecordingCallback callback) {
        this.callback = callback;
    }

    public synchronized void setType(String path) {
        reset();
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            this.path = path;
        } catch (IOException e) {
            Log.w(TAG, "can't open " + path, e);
        }
    }

    public synchronized boolean isReady() {
        return out != null;
    }

    @Override
    public synchronized int addTrack(MediaFormat format) {
        return tracks++;
    }

    @Override
    public synchronized void writeSampleData(SinkPacket packet) {
        if (out == null) {
            return;
        }
        ByteBuffer buffer = packet.buffer;
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        try {
            out.write(bytes);
            size += bytes.length;
        } catch (IOException e) {
            Log.w(TAG, "write failed", e);
            return;
        }
        long timeUs = packet.info != null ? packet.info.presentationTimeUs : 0;
        if (firstTimeUs < 0) {
            firstTimeUs = timeUs;
        }
        lastTimeUs = Math.max(lastTimeUs, timeUs);
        if (callback != null) {
            callback.onDurationUpdate(lastTimeUs - firstTimeUs);
        }
    }

    public synchronized void reset() {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException e) {
            Log.w(TAG, "close failed", e);
        }
        String segment = path;
        long start = Math.max(firstTimeUs, 0);
        long end = Math.max(lastTimeUs, start);
        long written = size;
        out = null;
        path = null;
        size = 0;
        firstTimeUs = -1;
        lastTimeUs = -1;
        if (callback != null) {
            callback.onSegmentRecorded(segment, start, end, written);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
