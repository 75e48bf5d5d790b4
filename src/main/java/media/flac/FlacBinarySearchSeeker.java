/*
 * Seeks in a FLAC stream by binary search over byte positions, on top of the library
 * BinarySearchSeeker. At each probe, FlacFrameSearcher reads the value of the frame at the current
 * position, skips ahead and reads the next frame's value. It then reports where the target lies
 * relative to those two frames. The frame reads depend on FlacFrameReader.h with the stream
 * metadata and a size bound. When no frame is found before the last 6 bytes, the stream's j value
 * stands in.
 */
package media.flac;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

public final class FlacBinarySearchSeeker extends BinarySearchSeeker {

    public static final class FlacFrameSearcher implements BinarySearchSeeker.TimestampSeeker {
        public final int minFrameSize;
        public final FlacStreamMetadata streamInfo;

        public FlacFrameSearcher(FlacStreamMetadata streamInfo, int minFrameSize) {
            this.streamInfo = streamInfo;
            this.minFrameSize = minFrameSize;
            this.frameResult = new FlacFrameReader.SampleNumberHolder();
        }

        public final FlacFrameReader.SampleNumberHolder frameResult;

        @Override
        public BinarySearchSeeker.TimestampSearchResult a(ExtractorInput input, long targetTimeUs) throws IOException {
            long startPos = input.getPosition();
            long firstFrameTimeUs = readNextFrameTimestamp(input);
            long rightBoundaryPos = input.c();
            // The skip is at least 6 bytes, and the same max(6, c) bound is also passed to the
            // base seeker in the constructor.
            input.d(Math.max(6, this.streamInfo.c));
            long nextFrameTimeUs = readNextFrameTimestamp(input);
            long nextFrameEndPos = input.c();
            if (firstFrameTimeUs <= targetTimeUs && nextFrameTimeUs > targetTimeUs) {
                return BinarySearchSeeker.TimestampSearchResult.e(rightBoundaryPos);
            }
            if (nextFrameTimeUs <= targetTimeUs) {
                return BinarySearchSeeker.TimestampSearchResult.f(nextFrameTimeUs, nextFrameEndPos);
            }
            return BinarySearchSeeker.TimestampSearchResult.d(firstFrameTimeUs, startPos);
        }

        // Skips ahead byte by byte until a frame header is found or the input is nearly exhausted.
        public final long readNextFrameTimestamp(ExtractorInput input) throws IOException {
            // Example: with input.a() at 1000, the loop stops once input.c() reaches 994, even if
            // no header has matched.
            while (input.c() < input.a() - 6 && !FlacFrameReader.h(input, this.streamInfo, this.minFrameSize, this.frameResult)) {
                input.d(1);
            }
            if (input.c() >= input.a() - 6) {
                // Advances input.c() to input.a() so the caller's next position lies at the end.
                input.d((int) (input.a() - input.c()));
                return this.streamInfo.j;
            }
            // frameResult is refilled by each successful FlacFrameReader.h call, so this is the
            // value of the header just matched.
            return this.frameResult.a;
        }

        @Override
        public void b() {
            p5.c.a(this);
        }
    }

    public FlacBinarySearchSeeker(FlacStreamMetadata streamInfo, int firstFramePosition, long inputLength, long inputFrameTimeUs) {
        // The second constructor argument becomes the searcher's minFrameSize. FlacExtractor
        // passes its firstFrameOffset here.
        super(streamInfo::j, new FlacFrameSearcher(streamInfo, firstFramePosition), streamInfo.g(), 0L, streamInfo.j, inputLength, inputFrameTimeUs, streamInfo.e(), Math.max(6, streamInfo.c));
    }
}
