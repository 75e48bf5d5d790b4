package media.flac;

import androidx.annotation.Nullable;

import g7.c0_2;
import g7.g_2;
import g7.o0_2;

import java.io.IOException;

import p5.b0_2;
import p5.j_2;
import p5.k_2;
import p5.l;
import p5.p;
import p5.q_2;
import p5.r_2;
import p5.s_2;
import p5.x_2;
import p5.y_2;

/**
 * Parsed as a state machine in e(): 0 metadata, 1 stream-info buffer, 2 metadata blocks, 3 stream
 * info, 4 seek map, 5 frames. Each setup step returns 0 so the next call moves on.
 */
public final class FlacExtractor implements j_2 {
    /**
     * Filled in full in state 1 and passed to streamInfo.h in state 3.
     */
    public final byte[] streamInfoBuffer = new byte[42];
    /**
     * Working buffer that readFrames tops up to 32768 bytes.
     */
    public final c0_2 buffer = new c0_2(new byte[32768], 0);
    public final boolean disableId3;
    @Nullable
    public c6.a metadata;
    public l extractorOutput;
    public s_2 streamInfo;
    public FlacBinarySearchSeeker seeker;
    public final p.a frameResult;
    public int firstFrameOffset;
    public int maxFrameSize;
    public b0_2 trackOutput;
    public int state;
    public int bufferedSize;
    public long samplePosition;

    // Touches the factory so that it is initialized along with the extractor.
    static {
        FlacExtractorsFactory factory = FlacExtractorsFactory.INSTANCE;
    }

    @Override
    public void release() {
    }

    public FlacExtractor() {
        this(0);
    }

    public FlacExtractor(int flags) {
        // Bit 0 of flags disables ID3. createExtractors passes 0, so ID3 is read.
        this.disableId3 = (flags & 1) != 0;
        this.frameResult = new p.a();
        this.state = 0;
    }

    public static j_2[] createExtractors() {
        return new j_2[]{new FlacExtractor()};
    }

    @Override
    public void b(l output) {
        this.extractorOutput = output;
        this.trackOutput = output.f(0, 1);
        output.s();
    }

    @Override
    public boolean d(k_2 input) throws IOException {
        q_2.c(input, false);
        return q_2.a(input);
    }

    @Override
    public void c(long position, long timeUs) {
        // A seek to position 0 restarts parsing from the metadata state.
        if (position == 0) {
            this.state = 0;
        } else {
            FlacBinarySearchSeeker flacBinarySearchSeeker = this.seeker;
            if (flacBinarySearchSeeker != null) {
                flacBinarySearchSeeker.h(timeUs);
            }
        }
        // -1 tells readFrames to read the sample position from the next frame before outputting
        // anything.
        this.samplePosition = timeUs != 0 ? -1L : 0L;
        this.bufferedSize = 0;
        this.buffer.K(0);
    }

    public final void readMetadata(k_2 input) throws IOException {
        this.metadata = q_2.d(input, !this.disableId3);
        this.state = 1;
    }

    public final void readStreamInfo(k_2 input) throws IOException {
        // Seeded with any earlier stream info. Blocks are read until one reports it is the last.
        q_2.a streamInfoBuilder = new q_2.a(this.streamInfo);
        boolean isLastBlock = false;
        while (!isLastBlock) {
            isLastBlock = q_2.e(input, streamInfoBuilder);
            s_2 parsedInfo = streamInfoBuilder.a;
            o0_2.i(parsedInfo);
            this.streamInfo = (s_2) parsedInfo;
        }
        g_2.e(this.streamInfo);
        // Never below 6, even if streamInfo.c is smaller.
        this.maxFrameSize = Math.max(this.streamInfo.c, 6);
        b0_2 output = this.trackOutput;
        o0_2.i(output);
        output.d(this.streamInfo.h(this.streamInfoBuffer, this.metadata));
        this.state = 4;
    }

    public final void readStreamInfoBuffer(k_2 input) throws IOException {
        input.g(this.streamInfoBuffer, 0, this.streamInfoBuffer.length);
        input.b();
        this.state = 2;
    }

    public final void skipMetadataBlocks(k_2 input) throws IOException {
        q_2.j(input);
        this.state = 3;
    }

    public final void outputSeekMap(k_2 input) throws IOException {
        this.firstFrameOffset = q_2.b(input);
        l output = this.extractorOutput;
        o0_2.i(output);
        output.p(createSeekMap(input.getPosition(), input.a()));
        this.state = 5;
    }

    @Override
    public int e(k_2 input, x_2 seekPosition) throws IOException {
        switch (this.state) {
            case 0:
                readMetadata(input);
                return 0;
            case 1:
                readStreamInfoBuffer(input);
                return 0;
            case 2:
                skipMetadataBlocks(input);
                return 0;
            case 3:
                readStreamInfo(input);
                return 0;
            case 4:
                outputSeekMap(input);
                return 0;
            case 5:
                return readFrames(input, seekPosition);
            default:
                throw new IllegalStateException();
        }
    }

    public final void outputFrame() {
        // For example, samplePosition 88200 with streamInfo.e 44100 gives 2,000,000.
        long sampleTimeUs = (this.samplePosition * 1000000) / ((s_2) o0_2.i(this.streamInfo)).e;
        b0_2 output = this.trackOutput;
        o0_2.i(output);
        output.e(sampleTimeUs, 1, this.bufferedSize, 0, null);
    }

    public final int readFrames(k_2 input, x_2 seekPosition) throws IOException {
        boolean readEverything;
        g_2.e(this.trackOutput);
        g_2.e(this.streamInfo);
        FlacBinarySearchSeeker flacBinarySearchSeeker = this.seeker;
        // While the seeker is handling a seek, frame reading is skipped.
        if (flacBinarySearchSeeker != null && flacBinarySearchSeeker.d()) {
            return this.seeker.c(input, seekPosition);
        }
        // The first call after a non-zero seek only sets samplePosition.
        if (this.samplePosition == -1) {
            s_2 info = this.streamInfo;
            this.samplePosition = p.i(input, info);
            return 0;
        }
        int limit = this.buffer.f();
        if (limit < 32768) {
            int bytesRead = input.read(this.buffer.d(), limit, 32768 - limit);
            // -1 from read means end of input.
            boolean endOfInput = bytesRead == -1;
            if (!endOfInput) {
                this.buffer.N(limit + bytesRead);
            } else if (this.buffer.a() == 0) {
                outputFrame();
                return -1;
            }
            readEverything = endOfInput;
        } else {
            readEverything = false;
        }
        int searchOffset = this.buffer.e();
        int pendingBytes = this.bufferedSize;
        int frameSizeLimit = this.maxFrameSize;
        // Only while the current frame holds fewer than maxFrameSize bytes. For example,
        // maxFrameSize 6 and bufferedSize 2 give min(4, unread bytes).
        if (pendingBytes < frameSizeLimit) {
            this.buffer.P(Math.min(frameSizeLimit - pendingBytes, this.buffer.a()));
        }
        long searchResult = findFrameSync(this.buffer, readEverything);
        int bytesSearched = this.buffer.e() - searchOffset;
        // Rewinds before writing, so the searched bytes themselves go to the track and count
        // toward the current frame.
        this.buffer.O(searchOffset);
        this.trackOutput.c(this.buffer, bytesSearched);
        this.bufferedSize += bytesSearched;
        // A new frame header was found: output the previous frame, then count from the new frame's
        // sample number.
        if (searchResult != -1) {
            outputFrame();
            this.bufferedSize = 0;
            this.samplePosition = searchResult;
        }
        // Move the unread tail to the start of the buffer.
        if (this.buffer.a() < 16) {
            int bytesRemaining = this.buffer.a();
            System.arraycopy(this.buffer.d(), this.buffer.e(), this.buffer.d(), 0, bytesRemaining);
            this.buffer.O(0);
            this.buffer.N(bytesRemaining);
        }
        return 0;
    }

    /**
     * Returns frameResult.a with the position at the matching header, or -1. Normal search needs
     * 16 bytes past each offset. At end of input it tries up to limit - maxFrameSize, treats reads
     * past the data as no match, and leaves the position at the limit.
     */
    public final long findFrameSync(c0_2 buffer, boolean endOfInput) {
        boolean foundEndOfFrame;
        g_2.e(this.streamInfo);
        int searchOffset = buffer.e();
        while (searchOffset <= buffer.f() - 16) {
            buffer.O(searchOffset);
            if (p.d(buffer, this.streamInfo, this.firstFrameOffset, this.frameResult)) {
                buffer.O(searchOffset);
                return this.frameResult.a;
            }
            searchOffset++;
        }
        if (endOfInput) {
            while (searchOffset <= buffer.f() - this.maxFrameSize) {
                buffer.O(searchOffset);
                try {
                    foundEndOfFrame = p.d(buffer, this.streamInfo, this.firstFrameOffset, this.frameResult);
                } catch (IndexOutOfBoundsException e) {
                    foundEndOfFrame = false;
                }
                if (buffer.e() <= buffer.f() && foundEndOfFrame) {
                    buffer.O(searchOffset);
                    return this.frameResult.a;
                }
                searchOffset++;
            }
            buffer.O(buffer.f());
        } else {
            // Stays at the first unsearched offset so those bytes are searched again after a
            // refill.
            buffer.O(searchOffset);
        }
        return -1L;
    }

    public final y_2 createSeekMap(long firstFramePosition, long inputLength) {
        g_2.e(this.streamInfo);
        s_2 streamInfo = this.streamInfo;
        // A seek table in streamInfo.k takes precedence over binary search.
        if (streamInfo.k != null) {
            return new r_2(streamInfo, firstFramePosition);
        }
        // Unknown input length, or streamInfo.j of 0 or less, rules out binary search.
        if (inputLength == -1 || streamInfo.j <= 0) {
            return new y_2.b(streamInfo.g());
        }
        // Kept in a field so c() and readFrames can reach it.
        this.seeker = new FlacBinarySearchSeeker(this.streamInfo, this.firstFrameOffset, firstFramePosition, inputLength);
        return this.seeker.b();
    }
}
