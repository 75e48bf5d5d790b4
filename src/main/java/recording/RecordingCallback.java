package recording;

/**
 * The camera publisher's recording events: a segment file written (times in microseconds, size in
 * bytes) and the recorded duration growing (microseconds).
 */
public interface RecordingCallback {
    void onSegmentRecorded(String filePath, long startTimeUs, long endTimeUs, long fileSize);

    void onDurationUpdate(long videoDurationUs);
}
