package video.recorder;

/**
 * CameraRecorder delivers every callback through BackgroundExecutor.post. onProgress receives
 * milliseconds.
 */
public interface RecorderListener {

    /**
     * Connect failed
     */
    void onConnectFailed();

    void onComplete();

    /**
     * @param outPath   out path
     * @param startTime start time
     * @param endTime   end time
     */
    void onSegmentSaved(String outPath, long startTime, long endTime);

    /**
     * @param videoDuration video duration
     */
    void onProgress(long videoDuration);
}
