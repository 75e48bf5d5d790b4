/*
 * Decodes subtitle samples through fixed pools of ten input buffers and two output buffers. A
 * caller takes an input buffer with d(), fills it, and hands it back with c(), which queues it in
 * compareTo order. a() sets the position, and b() drains queued buffers whose e is at or before
 * it, using the subclass hooks to fill an output buffer. Each OutputBuffer returns to its pool
 * through releaseOutputBuffer, called from o(). flush() returns all queued and in-progress input
 * buffers to the pool.
 */
package subtitle.decoder;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.text.Subtitle;

public abstract class SubtitleDecoder implements s6.f_2 {
    public final ArrayDeque<InputBuffer> availableInputBuffers;
    public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;

    @Nullable
    public InputBuffer currentInputBuffer;
    /**
     * Holds buffers passed to c() until b() consumes them or flush() empties the queue.
     */
    public final PriorityQueue<InputBuffer> queuedInputBuffers;
    /**
     * Stamped onto each queued buffer, so buffers with equal e come out in the order they were
     * queued.
     */
    public long nextSequenceNumber;
    public long positionUs;

    public SubtitleDecoder() {
        int i = 0;
        this.availableInputBuffers = new ArrayDeque<>();
        for (i = 0; i < 10; i++) {
            this.availableInputBuffers.add(new InputBuffer());
        }
        this.availableOutputBuffers = new ArrayDeque<>();
        for (i = 0; i < 2; i++) {
            // Each output buffer gets releaseOutputBuffer as its owner, so o() puts it back into
            // this pool.
            this.availableOutputBuffers.add(new OutputBuffer(this::releaseOutputBuffer));
        }
        this.queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public void release() {
    }

    @Override
    public void a(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public void flush() {
        this.nextSequenceNumber = 0;
        this.positionUs = 0;
        while (!this.queuedInputBuffers.isEmpty()) {
            InputBuffer inputBuffer = this.queuedInputBuffers.poll();
            Util.i(inputBuffer);
            this.releaseInputBuffer(inputBuffer);
        }
        InputBuffer currentInputBuffer = this.currentInputBuffer;
        if (currentInputBuffer != null) {
            this.releaseInputBuffer(currentInputBuffer);
            this.currentInputBuffer = null;
        }
    }

    @Nullable
    @Override
    public SubtitleInputBuffer d() throws SubtitleDecoderException {
        // Only one input buffer may be out at a time: c() must hand it back before d() is called
        // again, or this check fails. An empty pool gives null.
        Assertions.checkState((this.currentInputBuffer == null));
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        this.currentInputBuffer = this.availableInputBuffers.pollFirst();
        return this.currentInputBuffer;
    }

    @Nullable
    @Override
    public SubtitleOutputBuffer b() throws SubtitleDecoderException {
        // With no free output buffer nothing is dequeued, so input stays queued until the caller
        // releases an output buffer.
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        while (!this.queuedInputBuffers.isEmpty()) {
            InputBuffer subInputBuffer = this.queuedInputBuffers.peek();
            Util.i(subInputBuffer);
            // Only the head is checked. If its e is later than positionUs, the method returns null
            // and every buffer stays queued.
            if (subInputBuffer.e <= this.positionUs) {
                subInputBuffer = this.queuedInputBuffers.poll();
                Util.i(subInputBuffer);
                // When l() is true nothing is decoded: an output buffer is marked with e(4) and
                // returned at once.
                if (subInputBuffer.l()) {
                    SubtitleOutputBuffer bout1 = this.availableOutputBuffers.pollFirst();
                    Util.i(bout1);
                    bout1.e(4);
                    this.releaseInputBuffer(subInputBuffer);
                    return bout1;
                }
                this.decode(subInputBuffer);
                // A decoded buffer that yields no output is released and the loop moves on, so one
                // call can consume several inputs.
                if (this.shouldOutputSubtitle()) {
                    Subtitle subtitle = this.createSubtitle();
                    SubtitleOutputBuffer bout2 = this.availableOutputBuffers.pollFirst();
                    Util.i(bout2);
                    bout2.p(subInputBuffer.e, subtitle, Long.MAX_VALUE);
                    this.releaseInputBuffer(subInputBuffer);
                    return bout2;
                } else {
                    this.releaseInputBuffer(subInputBuffer);
                    continue;
                }
            }
            return null;
        }
        return null;
    }

    @Nullable
    public final SubtitleOutputBuffer pollOutputBuffer() {
        return this.availableOutputBuffers.pollFirst();
    }

    public final long getPositionUs() {
        return positionUs;
    }

    @Override
    public void c(SubtitleInputBuffer buffer) throws SubtitleDecoderException {
        // The buffer must be the one last returned by d(). If k() is true it goes straight back to
        // the pool without a sequence number; otherwise it is stamped and queued.
        Assertions.checkArgument((buffer == this.currentInputBuffer));
        InputBuffer bin1 = (InputBuffer) buffer;
        if (bin1.k()) {
            this.releaseInputBuffer(bin1);
        } else {
            bin1.sequenceNumber = this.nextSequenceNumber++;
            this.queuedInputBuffers.add(bin1);
        }
        this.currentInputBuffer = null;
    }

    public final void releaseInputBuffer(InputBuffer inputBuffer) {
        inputBuffer.f();
        this.availableInputBuffers.add(inputBuffer);
    }

    public void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
        outputBuffer.f();
        this.availableOutputBuffers.add(outputBuffer);
    }

    public abstract Subtitle createSubtitle();

    public abstract void decode(SubtitleInputBuffer inputBuffer);

    public abstract boolean shouldOutputSubtitle();

    public static final class InputBuffer extends SubtitleInputBuffer implements Comparable<InputBuffer> {
        public long sequenceNumber;

        public InputBuffer() {
        }

        @Override
        public int compareTo(InputBuffer inputBuffer) {
            // Buffers whose l() is false sort ahead of those where it is true. Ties are broken by
            // e, then by sequence number. For two buffers with e = 100 and sequence numbers 3 and
            // 5, the one stamped 3 comes first.
            if (this.l() != inputBuffer.l()) {
                return !this.l() ? -1 : 1;
            }
            long timeDiff = this.e - inputBuffer.e;
            long sequenceDiff = this.sequenceNumber - inputBuffer.sequenceNumber;
            return timeDiff == 0 ? sequenceDiff == 0 ? 0 : (sequenceDiff > 0 ? 1 : -1) : (timeDiff > 0 ? 1 : -1);
        }
    }

    public static final class OutputBuffer extends SubtitleOutputBuffer {
        public com.google.android.exoplayer2.decoder.OutputBuffer.Owner<OutputBuffer> releaseCallback;

        public OutputBuffer(com.google.android.exoplayer2.decoder.OutputBuffer.Owner<OutputBuffer> owner) {
            this.releaseCallback = owner;
        }

        @Override
        public final void o() {
            releaseCallback.a(this);
        }
    }
}
