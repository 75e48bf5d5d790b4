/*
 * Holds one parsed media playlist as immutable data: segment groups, trailing parts, rendition
 * reports and server directives, plus timing derived from them. The constructor copies the lists
 * and the map into immutable collections, derives durationUs and clamps the start offset into it.
 * copyWithPosition and withEndTag rebuild through the same constructor with a few values changed,
 * and isNewerThan orders two snapshots. Nested Segment, SegmentGroup and Part carry per-chunk
 * timing, encryption and byte-range data, and groups and parts can be rebased to a new start time.
 */
package app.playlist;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.drm.DrmInitData;

import o7.f0_2;

/**
 * Represents a media playlist.
 */
public final class MediaPlaylist extends BasePlaylist {

    /**
     * Returns this same instance; streamKeys is not read.
     */
    public MediaPlaylist withStreamKeys(List<k6.c> streamKeys) {
        return this;
    }

    /**
     * Base of SegmentGroup and Part. All fields are final and set only by the constructor.
     */
    public static class Segment implements Comparable<Long> {

        /**
         * The url of the segment.
         */
        public final String url;
        /**
         * The parent {@link SegmentGroup} or null if there is no parent.
         */
        @Nullable
        public final SegmentGroup parentGroup;
        /**
         * The duration of the segment in microseconds.
         */
        public final long durationUs;
        /**
         * The discontinuity sequence number of the segment.
         */
        public final int relativeDiscontinuitySequence;
        /**
         * The start time of the segment in microseconds, relative to the start of the playlist.
         */
        public final long relativeStartTimeUs;
        /**
         * DRM initialization data, or null.
         */
        @Nullable
        public final DrmInitData drmInitData;
        /**
         * The encryption key uri, or null.
         */
        @Nullable
        public final String keyUri;
        /**
         * The encryption initialization vector, or null.
         */
        @Nullable
        public final String keyIv;
        /**
         * The segment's byte range offset.
         */
        public final long byteRangeOffset;
        /**
         * The segment's byte range length.
         */
        public final long byteRangeLength;
        /**
         * Whether the segment has a gap tag.
         */
        public final boolean hasGapTag;

        /**
         * Compares the relative start time of the segment with the given time.
         */
        @Override
        public int compareTo(Long other) {
            // Orders a segment against a bare time in microseconds, so it compares equal only at
            // its exact start. Example: a start of 4000000 against 3000000 gives 1. A null
            // argument throws when it is unboxed.
            return relativeStartTimeUs > other ? 1 : (relativeStartTimeUs < other ? -1 : 0);
        }

        public Segment(
                String url,
                @Nullable SegmentGroup parentGroup,
                long durationUs,
                int relativeDiscontinuitySequence,
                long relativeStartTimeUs,
                @Nullable DrmInitData drmInitData,
                @Nullable String keyUri,
                @Nullable String keyIv,
                long byteRangeOffset,
                long byteRangeLength,
                boolean hasGapTag) {
            this.url = url;
            this.parentGroup = parentGroup;
            this.durationUs = durationUs;
            this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
            this.relativeStartTimeUs = relativeStartTimeUs;
            this.drmInitData = drmInitData;
            this.keyUri = keyUri;
            this.keyIv = keyIv;
            this.byteRangeOffset = byteRangeOffset;
            this.byteRangeLength = byteRangeLength;
            this.hasGapTag = hasGapTag;
        }
    }

    /**
     * A media segment group.
     */
    public static final class SegmentGroup extends Segment {
        /**
         * The id of this group of segments.
         */
        public final String groupId;
        /**
         * The parts in this segment group.
         */
        public final List<Part> parts;

        /**
         * Start and end are stored as byteRangeOffset and byteRangeLength. The group gets no
         * parent, an empty groupId, zero duration, discontinuity sequence -1, no gap tag and no
         * parts. Its start time is the same sentinel literal that the playlist constructor checks
         * startOffsetUs against.
         */
        public SegmentGroup(String url, long start, long end, @Nullable String keyUri, @Nullable String keyIv) {
            this(
                    url,
                    /* initializationSegment= */ null,
                    /* uuid= */ "",
                    /* durationUs= */ 0,
                    /* relativeDiscontinuitySequence= */ -1,
                    /* relativeStartTimeUs= */ -9223372036854775807L,
                    /* drmInitData= */ null,
                    keyUri,
                    keyIv,
                    start,
                    end,
                    /* hasGapTag= */ false,
                    /* parts= */ ImmutableList.of());
        }

        public SegmentGroup(
                String url,
                @Nullable SegmentGroup initializationSegment,
                String uuid,
                long durationUs,
                int relativeDiscontinuitySequence,
                long relativeStartTimeUs,
                @Nullable DrmInitData drmInitData,
                @Nullable String keyUri,
                @Nullable String keyIv,
                long byteRangeOffset,
                long byteRangeLength,
                boolean hasGapTag,
                List<Part> parts) {
            super(
                    url,
                    initializationSegment,
                    durationUs,
                    relativeDiscontinuitySequence,
                    relativeStartTimeUs,
                    drmInitData,
                    keyUri,
                    keyIv,
                    byteRangeOffset,
                    byteRangeLength,
                    hasGapTag);
            this.groupId = uuid;
            // ImmutableList.copyOf keeps later edits to the caller's list from showing here, and
            // it rejects null elements.
            this.parts = ImmutableList.copyOf(parts);
        }

        /**
         * Rebases the group and its parts: the group starts at newStartTimeUs and each part starts
         * where the previous one ended. Example: parts of 2000000 and 3000000 µs with
         * newStartTimeUs 10000000 start at 10000000 and 12000000. groupId, duration, encryption
         * and byte-range fields carry over.
         */
        public SegmentGroup copyWithStartTimeUs(
                long newStartTimeUs, int newRelativeDiscontinuitySequence) {
            List<Part> newParts = new ArrayList<>();
            long relativePartStartTimeUs = newStartTimeUs;

            for (int i = 0; i < this.parts.size(); ++i) {
                Part part = this.parts.get(i);
                newParts.add(
                        part.copyWithStartTime(
                                /* relativeStartTimeUs= */ relativePartStartTimeUs,
                                newRelativeDiscontinuitySequence));
                // A running sum of part durations; the group's own durationUs plays no part in the
                // part start times.
                relativePartStartTimeUs += part.durationUs;
            }

            return new SegmentGroup(
                    this.url,
                    this.parentGroup,
                    this.groupId,
                    this.durationUs,
                    newRelativeDiscontinuitySequence,
                    newStartTimeUs,
                    this.drmInitData,
                    this.keyUri,
                    this.keyIv,
                    this.byteRangeOffset,
                    this.byteRangeLength,
                    this.hasGapTag,
                    newParts);
        }
    }

    /**
     * A media part.
     */
    public static final class Part extends Segment {
        /**
         * Whether the part contains only independent samples.
         */
        public final boolean isIndependent;
        /**
         * Whether the part is a gap.
         */
        public final boolean isGap;
        /**
         * Creates an instance.
         */
        public Part(
                String url,
                @Nullable SegmentGroup initializationSegment,
                long durationUs,
                int relativeDiscontinuitySequence,
                long relativeStartTimeUs,
                @Nullable DrmInitData drmInitData,
                @Nullable String fullSegmentEncryptionKeyUri,
                @Nullable String encryptionIV,
                long byteRangeOffset,
                long byteRangeLength,
                boolean hasGapTagSegment,
                boolean isIndependent,
                boolean isGap) {
            super(
                    url,
                    initializationSegment,
                    durationUs,
                    relativeDiscontinuitySequence,
                    relativeStartTimeUs,
                    drmInitData,
                    fullSegmentEncryptionKeyUri,
                    encryptionIV,
                    byteRangeOffset,
                    byteRangeLength,
                    hasGapTagSegment);
            this.isIndependent = isIndependent;
            this.isGap = isGap;
        }

        /**
         * Same part with only the start time and discontinuity sequence replaced; the parent
         * group, encryption, byte range and flags are kept.
         */
        public Part copyWithStartTime(long relativeStartTimeUs, int relativeDiscontinuitySequence) {
            return new Part(
                    this.url,
                    this.parentGroup,
                    this.durationUs,
                    relativeDiscontinuitySequence,
                    relativeStartTimeUs,
                    this.drmInitData,
                    this.keyUri,
                    this.keyIv,
                    this.byteRangeOffset,
                    this.byteRangeLength,
                    this.hasGapTag,
                    this.isIndependent,
                    this.isGap);
        }
    }

    /**
     * A rendition report.
     */
    public static final class RenditionReport {
        /**
         * The rendition's uri.
         */
        public final Uri uri;
        /**
         * The last media sequence to be in the playlist.
         */
        public final long lastMediaSequence;
        /**
         * The last part index of {@link #lastMediaSequence} to be in the playlist.
         */
        public final int lastPartIndex;

        public RenditionReport(Uri uri, long lastMediaSequence, int lastPartIndex) {
            this.uri = uri;
            this.lastMediaSequence = lastMediaSequence;
            this.lastPartIndex = lastPartIndex;
        }
    }

    /**
     * Server control directives.
     */
    public static final class ServerControl {
        /**
         * The time until which segments can be skipped, in microseconds.
         */
        public final long canSkipUntilUs;
        /**
         * Whether the server can block playlist reloads.
         */
        public final boolean canBlockReload;
        /**
         * The part hold back, in microseconds.
         */
        public final long partHoldBackUs;
        /**
         * The hold back, in microseconds.
         */
        public final long holdBackUs;
        /**
         * Whether the server can block preloads.
         */
        public final boolean canBlockPreload;
        /**
         * Creates an instance.
         */
        public ServerControl(long canSkipUntilUs, boolean canBlockReload, long partHoldBackUs, long holdBackUs, boolean canBlockPreload) {
            this.canSkipUntilUs = canSkipUntilUs;
            this.canBlockReload = canBlockReload;
            this.partHoldBackUs = partHoldBackUs;
            this.holdBackUs = holdBackUs;
            this.canBlockPreload = canBlockPreload;
        }
    }

    public final int version;
    public final long startOffsetUs;
    public final boolean hasProgramDateTime;
    public final long startTimeUs;
    public final boolean hasPartialSegments;
    public final int discontinuitySequence;
    /**
     * First key compared in isNewerThan.
     */
    public final long mediaSequence;
    public final int skippedSegmentCount;
    public final long partTargetDurationUs;
    public final long holdBackUs;
    public final boolean hasEndTag;
    public final boolean hasPreloadHint;
    @Nullable
    public final DrmInitData drmInitData;

    /**
     * Immutable copies made in the constructor, so edits to the lists passed in do not reach them.
     */
    public final List<SegmentGroup> segments;
    public final List<Part> trailingParts;
    public final Map<Uri, RenditionReport> renditionReports;
    public final ServerControl serverControl;
    /**
     * Derived in the constructor, not passed in; it is 0 when there are neither trailing parts nor
     * segments.
     */
    public final long durationUs;

    /**
     * True only when the offset as given was non-negative, judged before clamping.
     */
    public final boolean isStartOffsetSet;

    /**
     * Stores playlistType in version and the version argument in skippedSegmentCount.
     * startOffsetPrecise and hasDiscontinuitySequence are kept as hasProgramDateTime and
     * hasPartialSegments. The copy methods pass these fields back into the same slots, so their
     * values carry over to the copy.
     */
    public MediaPlaylist(int playlistType, String baseUri, List<String> tags, long startOffsetUs, boolean startOffsetPrecise, long startTimeUs, boolean hasDiscontinuitySequence, int discontinuitySequence, long mediaSequence, int version, long partTargetDurationUs, long holdBackUs, boolean hasIndependentSegments, boolean hasEndTag, boolean hasPreloadHint, @Nullable DrmInitData drmInitData, List<SegmentGroup> segments, List<Part> trailingParts, ServerControl serverControl, Map<Uri, RenditionReport> renditionReports) {
        super(baseUri, tags, hasIndependentSegments);
        this.version = playlistType;
        this.startTimeUs = startTimeUs;
        this.hasProgramDateTime = startOffsetPrecise;
        this.hasPartialSegments = hasDiscontinuitySequence;
        this.discontinuitySequence = discontinuitySequence;
        this.mediaSequence = mediaSequence;
        this.skippedSegmentCount = version;
        this.partTargetDurationUs = partTargetDurationUs;
        this.holdBackUs = holdBackUs;
        this.hasEndTag = hasEndTag;
        this.hasPreloadHint = hasPreloadHint;
        this.drmInitData = drmInitData;
        this.segments = ImmutableList.copyOf(segments);
        this.trailingParts = ImmutableList.copyOf(trailingParts);
        this.renditionReports = ImmutableMap.copyOf(renditionReports);
        // Trailing parts are checked before segments. The duration is the start plus the length of
        // the chunk that f0_2.f returns from that list. Example: a chunk starting at 6000000 µs
        // and lasting 2000000 µs gives durationUs 8000000.
        if (!trailingParts.isEmpty()) {
            Segment last = f0_2.f(trailingParts);
            this.durationUs = last.relativeStartTimeUs + last.durationUs;
        } else if (!segments.isEmpty()) {
            Segment last = f0_2.f(segments);
            this.durationUs = last.relativeStartTimeUs + last.durationUs;
        } else {
            this.durationUs = 0L;
        }

        // The sentinel passes through unchanged. A non-negative offset is capped at durationUs,
        // and a negative one counts back from the end, floored at 0. Example with durationUs
        // 10000000: 12000000 becomes 10000000, -3000000 becomes 7000000, and -15000000 becomes 0.
        this.startOffsetUs = startOffsetUs != -9223372036854775807L ? (startOffsetUs >= 0L ? Math.min(this.durationUs, startOffsetUs) : Math.max(0L, this.durationUs + startOffsetUs)) : -9223372036854775807L;
        // The sentinel literal is negative, so it leaves this false, as does any offset counted
        // from the end.
        this.isStartOffsetSet = startOffsetUs >= 0L;
        this.serverControl = serverControl;
    }
    /**
     * Returns a copy with new (continuous) position and sequence numbers.
     *
     * @param newStartTimeUs The new start time, in microseconds.
     * @param newDiscontinuitySequence The new discontinuity sequence.
     * @return The copied instance with new sequence numbers.
     */
    public MediaPlaylist copyWithPosition(long newStartTimeUs, int newDiscontinuitySequence) {
        // Passes the already clamped startOffsetUs, which reclamping against the same duration
        // leaves unchanged. An offset that was counted from the end is non-negative by now, so the
        // copy's isStartOffsetSet is true. hasPartialSegments becomes true in the copy.
        return new MediaPlaylist(
                version,
                baseUri,
                tags,
                startOffsetUs,
                hasProgramDateTime,
                newStartTimeUs,
                /* hasDiscontinuitySequence= */ true,
                newDiscontinuitySequence,
                mediaSequence,
                skippedSegmentCount,
                partTargetDurationUs,
                holdBackUs,
                hasIndependentSegments,
                hasEndTag,
                hasPreloadHint,
                drmInitData,
                segments,
                trailingParts,
                serverControl,
                renditionReports);
    }

    /**
     * Returns a copy with the end tag.
     */
    public MediaPlaylist withEndTag() {
        // Returns this when the end tag is already set; otherwise it builds a copy that differs
        // only in hasEndTag.
        return hasEndTag
                ? this
                : new MediaPlaylist(
                version,
                baseUri,
                tags,
                startOffsetUs,
                hasProgramDateTime,
                startTimeUs,
                hasPartialSegments,
                discontinuitySequence,
                mediaSequence,
                skippedSegmentCount,
                partTargetDurationUs,
                holdBackUs,
                hasIndependentSegments,
                /* hasEndTag= */ true,
                hasPreloadHint,
                drmInitData,
                segments,
                trailingParts,
                serverControl,
                renditionReports);
    }

    /**
     * Returns the end time of the playlist in microseconds.
     */
    public long getEndTimeUs() {
        // Start plus derived duration; for example, 5000000 + 8000000 = 13000000 µs.
        return this.startTimeUs + this.durationUs;
    }

    /**
     * Returns whether this playlist is newer than {@code other}.
     */
    public boolean isNewerThan(@Nullable MediaPlaylist other) {
        // A null other or a higher mediaSequence counts as newer, and a lower one does not. On an
        // equal sequence, more segments wins and fewer loses. On equal segments, more trailing
        // parts wins; equal trailing parts count as newer only if this playlist has the end tag
        // and other does not. Example: both at sequence 100 with 5 segments and 2 parts, this one
        // ended and other open, gives true; both open gives false.
        boolean isNewer = true;
        if (other == null) {
            return true;
        } else {
            if (this.mediaSequence <= other.mediaSequence) {
                if (this.mediaSequence < other.mediaSequence) {
                    return false;
                } else {
                    int segmentsOffset = this.segments.size() - other.segments.size();
                    if (segmentsOffset != 0) {
                        return segmentsOffset > 0;
                    } else {
                        segmentsOffset = this.trailingParts.size();
                        int otherTrailingPartsSize = other.trailingParts.size();
                        // The condition is false, leaving isNewer true, when this has more
                        // trailing parts, or equal counts with this ended and other not.
                        if (segmentsOffset <= otherTrailingPartsSize && (segmentsOffset != otherTrailingPartsSize || !this.hasEndTag || other.hasEndTag)) {
                            isNewer = false;
                        }

                        return isNewer;
                    }
                }
            } else {
                return true;
            }
        }
    }
    /**
     * Delegates to withStreamKeys, passing the raw list on unchecked.
     */
    @Override
    public BasePlaylist a(List list) {
        return this.withStreamKeys(list);
    }
}
