/*
 * Buffers decoded PCM in a ring buffer and pushes it into a streaming AudioTrack, keeping a FIFO
 * list of chunks that records the size and timestamp of each block written in. Producers call
 * writeBuffer or writeDirect, which write bytes into the ring and append a chunk; writeToTrack
 * then drains chunks from the front, lowering pendingBytes and recording the timestamp of the last
 * chunk written. stop is deferred through the paused flag until the chunks drain, flush drops all
 * queued data, and release frees the track, after which setVolume becomes a no-op.
 */
package audio.player;

import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalveren.sz.utils.SSZRingByteBuffer;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class AudioTrackWriter {
    public AudioTrack audioTrack;
    /**
     * Kept in the same order as their bytes in the ring buffer; writeToTrack removes a chunk only
     * once the track has accepted all of its bytes.
     */
    public LinkedList<PendingChunk> chunks;
    /**
     * Timestamp of the chunk most recently written to the track, even if only part of it was
     * accepted.
     */
    public long presentationTimeUs;
    public int pendingBytes = 0;
    // Set when stop() is called with data still queued; the track stops once drained.
    public boolean paused;
    public SSZRingByteBuffer ringBuffer;
    public byte[] scratchBuffer;

    public AudioTrackWriter(int sampleRate, int channels) {
        // The default ring buffer holds 524288 bytes, which is 512 KiB.
        this(sampleRate, channels, 524288);
    }

    @RequiresApi(21)
    public static void setTrackVolume(AudioTrack track, float v) {
        track.setVolume(v);
    }

    public static void setTrackStereoVolume(AudioTrack track, float v) {
        track.setStereoVolume(v, v);
    }

    /**
     * Drops both the track's own buffered audio and every queued chunk, and cancels any deferred
     * stop.
     */
    public void flush() {
        this.audioTrack.flush();
        this.chunks.clear();
        this.ringBuffer.clear();
        this.pendingBytes = 0;
        this.paused = false;
    }

    public int getPendingBytes() {
        return this.pendingBytes;
    }

    public long getPresentationTimeUs() {
        return this.presentationTimeUs;
    }

    public boolean isDrained() {
        return this.chunks.isEmpty();
    }

    public void play() {
        this.paused = false;
        this.audioTrack.play();
    }

    /**
     * Writes chunk by chunk from the front; a short write leaves the rest of that chunk queued and
     * ends this pass. For example, with chunks of 4096 and 2048 bytes, if the track takes all 4096
     * and then 1000 bytes, the first chunk is removed, the second drops to 1048 and pendingBytes
     * ends at 1048.
     */
    public void writeToTrack() {
        int written;
        while (!this.chunks.isEmpty()) {
            PendingChunk chunk = this.chunks.peekFirst();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                written = this.audioTrack.write(this.ringBuffer.getByteBuffer(), chunk.size, 1);
            } else {
                // Platforms before API 21 have no ByteBuffer overload of AudioTrack.write, so the
                // bytes go through a scratch array that grows to the largest chunk seen.
                int size = chunk.size;
                byte[] scratch = this.scratchBuffer;
                if (scratch == null || scratch.length < size) {
                    this.scratchBuffer = new byte[size];
                }
                this.ringBuffer.getByteBuffer().get(this.scratchBuffer, 0, size);
                written = this.audioTrack.write(this.scratchBuffer, 0, size);
            }
            if (written >= 0) {
                this.presentationTimeUs = chunk.timeUs;
                this.ringBuffer.consumer(written);
                this.pendingBytes -= written;
                chunk.size -= written;
                if (chunk.size == 0) {
                    this.chunks.removeFirst();
                } else {
                    break;
                }
            } else {
                // A negative result is an AudioTrack error code, so it is raised rather than
                // counted as bytes.
                throw new RuntimeException("Audiotrack.write() failed.");
            }
        }
        // Completes a stop that was requested while data was still queued.
        if (this.paused && this.chunks.isEmpty()) {
            this.audioTrack.stop();
            this.pendingBytes = 0;
            this.paused = false;
        }
    }

    public void release() {
        this.chunks.clear();
        this.ringBuffer.release();
        this.pendingBytes = 0;
        this.audioTrack.release();
        this.audioTrack = null;
        this.paused = false;
    }

    /**
     * From API 21 one gain is set for the whole track; older platforms set the same gain on left
     * and right. The null check makes calls after release do nothing.
     */
    public void setVolume(float v) {
        AudioTrack track = this.audioTrack;
        if (track != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setTrackVolume(track, v);
            } else {
                setTrackStereoVolume(track, v);
            }
        }
    }

    /**
     * With nothing queued the track stops at once; otherwise paused defers the stop to
     * writeToTrack so queued audio still plays out.
     */
    public void stop() {
        if (this.chunks.isEmpty()) {
            this.audioTrack.stop();
            this.pendingBytes = 0;
            return;
        }
        this.paused = true;
    }

    /**
     * The chunk records only the bytes that fit in the ring buffer's free space, so chunk sizes
     * and pendingBytes match what was stored.
     */
    public void writeBuffer(ByteBuffer buffer, int start, int size, long timeUs) {
        if (size > 0) {
            int min = Math.min(size, this.ringBuffer.getFreeSpace());
            PendingChunk pendingChunk = new PendingChunk();
            pendingChunk.size = min;
            pendingChunk.timeUs = timeUs;
            this.ringBuffer.write(buffer, start, min);
            this.pendingBytes += min;
            this.chunks.add(pendingChunk);
        }
    }

    /**
     * Writes size bytes from a native memory address into the ring and records that full size as
     * one chunk.
     */
    public void writeDirect(long address, int start, int size, long timeUs) {
        if (size > 0) {
            PendingChunk pendingChunk = new PendingChunk();
            pendingChunk.size = size;
            pendingChunk.timeUs = timeUs;
            this.ringBuffer.writeDirect(address, start, size);
            this.pendingBytes += size;
            this.chunks.add(pendingChunk);
        }
    }

    public class PendingChunk {
        public int size;
        public long timeUs;
    }

    /**
     * Maps 1, 2 or 6 channels to a channel mask and throws IllegalArgumentException for any other
     * count; the track's buffer is twice the platform minimum for that rate and mask.
     */
    public AudioTrackWriter(int sampleRate, int channels, int ringBufferSize) {
        this.chunks = new LinkedList<>();
        int channelMask = 4;
        if (channels != 1) {
            if (channels == 2) {
                channelMask = 12;
            } else if (channels != 6) {
                throw new IllegalArgumentException();
            } else {
                channelMask = 252;
            }
        }
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, 2) * 2;
        this.audioTrack = new AudioTrack(3, sampleRate, channelMask, 2, minBufferSize, 1);
        this.ringBuffer = new SSZRingByteBuffer(ringBufferSize);
        try {
            AudioTrack.class.getMethod("getLatency", new Class[0]);
        } catch (NoSuchMethodException e) {
            // Not available on this platform.
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            new AudioTimestamp();
        }
    }
}
