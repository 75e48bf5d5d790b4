package app.video.process;

import android.graphics.Bitmap;

import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;

/**
 * What a transcode (VideoProcessHandler) reports: start, progress, the cover frame, the result's
 * parameters, and the end: completed with each stage's process type, failed or cancelled with the
 * report's result code.
 */
public interface TranscodeListener {
    void onStart();

    void onProgress(int progress);

    default void onThumbnail(Bitmap bitmap) {
    }

    default void onResult(SSZTranscodeParams params) {
    }

    void onError(Throwable error, int code);

    void onCancel(int code);

    void onComplete(SSZAVProcessType stageOne, SSZAVProcessType stageTwo, SSZAVProcessType stageThree,
                    SSZAVProcessType stageFour, int code);
}
