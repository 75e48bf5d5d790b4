/*
 * Extracts FLAC audio through a state machine that e() advances one step per call. States 0 to 4
 * each run one header step in a fixed order and move to the next state. State 5 reads frames until
 * the input ends. Frame reading tops up a 32768-byte buffer and scans it with findFrameSync for
 * the next frame start. It streams the scanned bytes to trackOutput and, when a new frame begins,
 * emits the bytes gathered so far as one sample timed from samplePosition. c() either restarts the
 * machine or passes the seek time to the binary-search seeker.
 */
package media.flac;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacMetadataReader;
import com.google.android.exoplayer2.extractor.FlacSeekTableSeekMap;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.metadata.Metadata;

public final class FlacExtractor implements Extractor {
    /**
     * Filled by readStreamInfoBuffer and later passed to streamInfo.h when the track format is
     * built.
     */
    public final byte[] streamInfoBuffer = new byte[42];
    /**
     * The 32768-byte backing array matches the 32768 fill cap in readFrames.
     */
    public final ParsableByteArray buffer = new ParsableByteArray(new byte[32768], 0);
    /**
     * Set from bit 0 of the flags and negated when passed to FlacMetadataReader.d, so ID3 is read
     * only while the bit is clear.
     */
    public final boolean disableId3;
    @Nullable
    public Metadata metadata;
    public ExtractorOutput extractorOutput;
    public FlacStreamMetadata streamInfo;
    /**
     * Set only by createSeekMap when there is no seek table and the length is known; otherwise
     * null, which c() and readFrames both check.
     */
    public FlacBinarySearchSeeker seeker;
    public final FlacFrameReader.SampleNumberHolder frameResult;
    public int firstFrameOffset;
    /**
     * Never below 6. It bounds both how much is gathered per step in readFrames and the
     * end-of-input scan in findFrameSync.
     */
    public int maxFrameSize;
    public TrackOutput trackOutput;
    /**
     * Values 0 to 5 select the step in e(); any other value throws there.
     */
    public int state;
    /**
     * Count of bytes handed to trackOutput since the last emitted sample; it becomes that sample's
     * size.
     */
    public int bufferedSize;
    /**
     * -1 means the value must be re-read from the input before frames are emitted, which happens
     * after a seek to a non-zero time.
     */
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
        // Example: flags 1 gives disableId3 true, and flags 0 or 2 give false.
        this.disableId3 = (flags & 1) != 0;
        this.frameResult = new FlacFrameReader.SampleNumberHolder();
        this.state = 0;
    }

    /**
     * Returns a fresh extractor on each call, never a shared one.
     */
    public static Extractor[] createExtractors() {
        return new Extractor[]{new FlacExtractor()};
    }

    @Override
    public void b(ExtractorOutput output) {
        this.extractorOutput = output;
        this.trackOutput = output.f(0, 1);
        output.s();
    }

    @Override
    public boolean d(ExtractorInput input) throws IOException {
        FlacMetadataReader.c(input, false);
        return FlacMetadataReader.a(input);
    }

    @Override
    public void c(long position, long timeUs) {
        // A seek to position 0 restarts header parsing from state 0. Any other position keeps
        // state 5 and forwards the time to the seeker if one exists.
        if (position == 0) {
            this.state = 0;
        } else {
            FlacBinarySearchSeeker flacBinarySearchSeeker = this.seeker;
            if (flacBinarySearchSeeker != null) {
                flacBinarySearchSeeker.h(timeUs);
            }
        }
        // Example: a seek to time 2,000,000 sets -1, so the next readFrames call resolves the
        // sample number before reading frames, while time 0 starts counting at 0.
        this.samplePosition = timeUs != 0 ? -1L : 0L;
        // Dropping the count keeps bytes from before the seek out of the next sample's size.
        this.bufferedSize = 0;
        this.buffer.K(0);
    }

    public final void readMetadata(ExtractorInput input) throws IOException {
        this.metadata = FlacMetadataReader.d(input, !this.disableId3);
        this.state = 1;
    }

    public final void readStreamInfo(ExtractorInput input) throws IOException {
        // Seeded with the current streamInfo, which is null on the first pass.
        FlacMetadataReader.a streamInfoBuilder = new FlacMetadataReader.a(this.streamInfo);
        boolean isLastBlock = false;
        // Reads metadata blocks until FlacMetadataReader.e reports the last one. streamInfo is
        // refreshed after each block, so the final builder state wins.
        while (!isLastBlock) {
            isLastBlock = FlacMetadataReader.e(input, streamInfoBuilder);
            FlacStreamMetadata parsedInfo = streamInfoBuilder.a;
            Util.i(parsedInfo);
            this.streamInfo = (FlacStreamMetadata) parsedInfo;
        }
        Assertions.checkNotNull(this.streamInfo);
        // Example: a c value of 0 gives 6, and a value of 18 gives 18.
        this.maxFrameSize = Math.max(this.streamInfo.c, 6);
        TrackOutput output = this.trackOutput;
        Util.i(output);
        // Uses streamInfoBuffer and metadata, so readMetadata and readStreamInfoBuffer must
        // already have run; the state order guarantees this.
        output.d(this.streamInfo.h(this.streamInfoBuffer, this.metadata));
        this.state = 4;
    }

    public final void readStreamInfoBuffer(ExtractorInput input) throws IOException {
        // Reads exactly 42 bytes, the length of streamInfoBuffer.
        input.g(this.streamInfoBuffer, 0, this.streamInfoBuffer.length);
        input.b();
        this.state = 2;
    }

    public final void skipMetadataBlocks(ExtractorInput input) throws IOException {
        FlacMetadataReader.j(input);
        this.state = 3;
    }

    public final void outputSeekMap(ExtractorInput input) throws IOException {
        // Must run before createSeekMap, because the binary-search branch there uses
        // firstFrameOffset.
        this.firstFrameOffset = FlacMetadataReader.b(input);
        ExtractorOutput output = this.extractorOutput;
        Util.i(output);
        output.p(createSeekMap(input.getPosition(), input.a()));
        this.state = 5;
    }

    @Override
    public int e(ExtractorInput input, PositionHolder seekPosition) throws IOException {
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
        // Example: samplePosition 88200 and an e value of 44100 give 2,000,000. Emitting with a
        // samplePosition of -1 would give a negative time.
        long sampleTimeUs = (this.samplePosition * 1000000) / ((FlacStreamMetadata) Util.i(this.streamInfo)).e;
        TrackOutput output = this.trackOutput;
        Util.i(output);
        output.e(sampleTimeUs, 1, this.bufferedSize, 0, null);
    }

    public final int readFrames(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        boolean readEverything;
        Assertions.checkNotNull(this.trackOutput);
        Assertions.checkNotNull(this.streamInfo);
        FlacBinarySearchSeeker flacBinarySearchSeeker = this.seeker;
        // While the seeker exists and its d() is true, the whole call goes to the seeker and no
        // frames are read.
        if (flacBinarySearchSeeker != null && flacBinarySearchSeeker.d()) {
            return this.seeker.c(input, seekPosition);
        }
        if (this.samplePosition == -1) {
            FlacStreamMetadata info = this.streamInfo;
            // Resolves the position only; frames are read from the next call.
            this.samplePosition = FlacFrameReader.i(input, info);
            return 0;
        }
        int limit = this.buffer.f();
        // Tops up the buffer only when it is below 32768. Example: a limit of 30000 reads at most
        // 2768 bytes.
        if (limit < 32768) {
            int bytesRead = input.read(this.buffer.d(), limit, 32768 - limit);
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
        // Applies only while fewer than maxFrameSize bytes have been gathered for this frame.
        // Example: maxFrameSize 100, bufferedSize 40 and 1000 unread bytes give min(60, 1000),
        // which is 60.
        if (pendingBytes < frameSizeLimit) {
            this.buffer.P(Math.min(frameSizeLimit - pendingBytes, this.buffer.a()));
        }
        // Returns frameResult.a for the next frame start, or -1 if none was found yet.
        long searchResult = findFrameSync(this.buffer, readEverything);
        // Counts how far the scan moved. Rewinding to searchOffset lets trackOutput.c consume
        // exactly those bytes.
        int bytesSearched = this.buffer.e() - searchOffset;
        this.buffer.O(searchOffset);
        this.trackOutput.c(this.buffer, bytesSearched);
        this.bufferedSize += bytesSearched;
        // Order matters: outputFrame reads the old bufferedSize and samplePosition before they are
        // reset for the newly found frame.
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
     * Leaves the position on a matched frame start, at the limit after a failed final scan, or at
     * the first untested offset otherwise.
     */
    public final long findFrameSync(ParsableByteArray buffer, boolean endOfInput) {
        boolean foundEndOfFrame;
        Assertions.checkNotNull(this.streamInfo);
        int searchOffset = buffer.e();
        // Example: with a limit of 1000, offsets up to 984 are tested. If none match, searchOffset
        // stops at 985.
        while (searchOffset <= buffer.f() - 16) {
            buffer.O(searchOffset);
            if (FlacFrameReader.d(buffer, this.streamInfo, this.firstFrameOffset, this.frameResult)) {
                // A successful read moves the position, so it is rewound to the frame start for
                // the caller's byte count.
                buffer.O(searchOffset);
                return this.frameResult.a;
            }
            searchOffset++;
        }
        if (endOfInput) {
            // At end of input, the scan continues up to limit minus maxFrameSize. Example: with a
            // limit of 1000 it continues from 985 to 994 when maxFrameSize is 6, and not at all
            // when maxFrameSize is 100.
            while (searchOffset <= buffer.f() - this.maxFrameSize) {
                buffer.O(searchOffset);
                try {
                    foundEndOfFrame = FlacFrameReader.d(buffer, this.streamInfo, this.firstFrameOffset, this.frameResult);
                } catch (IndexOutOfBoundsException e) {
                    foundEndOfFrame = false;
                }
                // A match counts only if the read stayed within the limit.
                if (buffer.e() <= buffer.f() && foundEndOfFrame) {
                    buffer.O(searchOffset);
                    return this.frameResult.a;
                }
                searchOffset++;
            }
            // With no frame at end of input, every remaining byte counts as scanned, so readFrames
            // passes it all to trackOutput.
            buffer.O(buffer.f());
        } else {
            // Without end of input, the untested tail stays unread for the next call, once more
            // bytes have arrived.
            buffer.O(searchOffset);
        }
        return -1L;
    }

    /**
     * Chooses among three cases in order. A seek table (k non-null) wins. Otherwise an unknown
     * length (-1) or a j value of 0 or less gives an unseekable map. Otherwise a binary-search
     * seeker is built.
     */
    public final SeekMap createSeekMap(long firstFramePosition, long inputLength) {
        Assertions.checkNotNull(this.streamInfo);
        FlacStreamMetadata streamInfo = this.streamInfo;
        if (streamInfo.k != null) {
            return new FlacSeekTableSeekMap(streamInfo, firstFramePosition);
        }
        if (inputLength == -1 || streamInfo.j <= 0) {
            return new SeekMap.Unseekable(streamInfo.g());
        }
        // Storing the seeker here is what makes c() and readFrames route seeks through it.
        this.seeker = new FlacBinarySearchSeeker(this.streamInfo, this.firstFrameOffset, firstFramePosition, inputLength);
        return this.seeker.b();
    }
}
