/*
 * Runs a transcode job's events on one Looper thread. Worker code calls the request, send and
 * update methods, which only post messages; handleMessage then applies them to the shared fields
 * and forwards them to the TranscodeListener. Video and audio progress are averaged, and tryFinish
 * completes the job only after both done messages have arrived. Error, failure, cancel and
 * close-failure paths go through handleFailure, which reports the file (copying it first when a
 * fail-file size is configured) or ends with handleFinalFailure. Report fields are filled through
 * the putReport methods and flushed once by finishReport.
 */
package app.video.process;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;
import app.media.FileUtils2;
import app.videoconfig.VideoConfigManager;
import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.VideoProcessException;

import java.io.File;

/**
 * handleMessage and everything it calls run on the looper's thread. The posting methods only
 * enqueue a message, so they may be called from other threads.
 */
public class VideoProcessHandler extends Handler {
    /**
     * Message codes. Cancel (104) is declared further down; the values only need to be distinct
     * within this handler.
     */
    private static final int MSG_TRANSCODE_START = 100;
    private static final int MSG_TRANSCODE_ERROR = 101;
    private static final int MSG_TRANSCODE_VIDEO_DONE = 105;
    private static final int MSG_TRANSCODE_AUDIO_DONE = 106;
    private static final int MSG_TRANSCODE_PROGRESS = 107;
    private static final int MSG_TRANSCODE_AUDIO_PROGRESS = 108;
    private static final int MSG_TRANSCODE_FAILURE = 109;
    private static final int MSG_TRANSCODE_SWITCH_ENCODE_ERROR = 110;
    private static final int MSG_VIDEO_EXTRACT_SNAPSHOT_SUCCESS = 111;
    private static final int MSG_VIDEO_EXTRACT_THUMBNAIL_SUCCESS = 112;
    /**
     * Cleared after a terminal or switch path has handled it, so later error, cancel or done
     * messages for the same job skip the encoder steps.
     */
    public VideoEncoder encoder;

    //关联的引用回调
    public TranscodeListener listener;

    /**
     * Optional. While it is null, each putReport call and finishReport does nothing, and
     * getEncodedSize returns 0.
     */
    public SSZVideoRecorderReport report;
    /**
     * Taken from elapsedRealtime, so wall-clock changes do not skew the cost that finishReport
     * records.
     */
    public long startTime;

    public SSZTranscodeParams transcodeParams;

    /**
     * Passed to onComplete on success; each setter below also records the enum ordinal under its
     * own report key.
     */
    public SSZAVProcessType stageOneType = SSZAVProcessType.TYPE_NONE;
    public SSZAVProcessType stageTwoType = SSZAVProcessType.TYPE_NONE;
    public SSZAVProcessType stageThreeType = SSZAVProcessType.TYPE_NONE;
    public SSZAVProcessType stageFourType = SSZAVProcessType.TYPE_NONE;

    /**
     * tryFinish proceeds only when both flags are true. They are set only by the done messages and
     * never cleared here.
     */
    public boolean videoFinished;
    public boolean audioFinished;
    /**
     * Per-track progress, forced to 100 by the matching done message.
     */
    public int videoProgress;
    public int audioProgress;

    /**
     * Only the value 101 lets shouldUploadFailedVideo return true.
     */
    public int bizCode;

    public String filePath;

    /**
     * When null, handleFailure skips the upload check and goes straight to the fail-file size.
     */
    public Context context;

    /**
     * The looper decides which thread runs every listener callback. One params object is created
     * here and reused for every onResult call.
     */
    public VideoProcessHandler(Looper looper, VideoEncoder encoder, TranscodeListener listener) {
        super(looper);
        this.encoder = encoder;
        this.listener = listener;
        transcodeParams = new SSZTranscodeParams();
    }

    @Override
    public void handleMessage(Message msg) {
        // With no listener, every message is dropped, including errors, so the encoder is neither
        // cancelled nor released here.
        if (listener == null) {
            return;
        }
        switch (msg.what) {
            case MSG_TRANSCODE_START:
                listener.onStart();
                // The timer starts after onStart returns, so time spent in that callback is not
                // counted.
                startTime = SystemClock.elapsedRealtime();
                break;
            case MSG_TRANSCODE_ERROR:
                // Error path: cancel and stop the encoder, end through handleFailure with stage 1,
                // then clear the field. onResult is sent below even when the encoder was already
                // cleared.
                if (encoder != null) {
                    encoder.cancel();
                    encoder.stop();
                    handleFailure(1, (Throwable) msg.obj, getEncodedSize());
                    encoder = null;
                }
                transcodeParams.setResultCode(getEncodedSize());
                if (listener != null) {
                    listener.onResult(transcodeParams);
                }

                break;
            case MSG_TRANSCODE_CANCEL:
                // Cancel skips stop, uses stage 3 (mapped to onCancel in handleFinalFailure) and
                // sends no onResult.
                if (encoder != null) {
                    encoder.cancel();
                    handleFailure(3, null, getEncodedSize());
                    encoder = null;
                }
                break;
            case MSG_TRANSCODE_VIDEO_DONE:
                // tryFinish does nothing further until the audio flag is also set.
                videoFinished = true;
                videoProgress = 100;

                tryFinish();
                break;
            case MSG_TRANSCODE_AUDIO_DONE:
                audioFinished = true;
                audioProgress = 100;

                tryFinish();
                break;
            case MSG_TRANSCODE_PROGRESS:
                // Each progress message updates one track and reports the integer average. For
                // example, video 60 with audio 35 gives 47; a track that has not reported yet
                // counts as 0.
                videoProgress = msg.arg1;
                listener.onProgress((videoProgress + audioProgress) / 2);
                break;
           case MSG_TRANSCODE_AUDIO_PROGRESS:
                audioProgress = msg.arg1;
                listener.onProgress((videoProgress + audioProgress) / 2);
                break;
            case MSG_TRANSCODE_FAILURE:
                // Differs from the error path only in using stage 2 and not calling stop.
                if (encoder != null) {
                    encoder.cancel();
                    handleFailure(2, (Throwable) msg.obj, getEncodedSize());
                    encoder = null;
                }

                transcodeParams.setResultCode(getEncodedSize());
                if (listener != null) {
                    listener.onResult(transcodeParams);
                }
                break;
            case MSG_TRANSCODE_SWITCH_ENCODE_ERROR:
                // Flags the params as switched, stops, cancels and restarts the encoder, and drops
                // queued duplicates. It then records 1 under key 35 and clears the field, so later
                // done messages skip close and onComplete.
                if (encoder != null) {
                    transcodeParams.setSwitchEncode(true);
                    encoder.stop();
                    encoder.cancel();
                    encoder.restart();
                    removeMessages(MSG_TRANSCODE_SWITCH_ENCODE_ERROR);
                    putReportInt(35, 1);
                    encoder = null;
                }
                break;
            case MSG_VIDEO_EXTRACT_SNAPSHOT_SUCCESS:
                // The encoder is restarted in place and the field is left set.
                if (encoder != null) {
                    encoder.restart();
                }
                break;
            case MSG_VIDEO_EXTRACT_THUMBNAIL_SUCCESS:
                // The bitmap travels in msg.obj and is handed to the listener unchanged.
                Bitmap bm = (Bitmap) msg.obj;
                if (listener != null) {
                    listener.onThumbnail(bm);
                }
                break;
        }
    }

    /**
     * Each posting method only enqueues. Effects happen later in handleMessage, in the order the
     * messages were posted.
     */
    public void requestVideoDone() {
        obtainMessage(MSG_TRANSCODE_VIDEO_DONE).sendToTarget();
    }

    public void requestAudioDone() {
        obtainMessage(MSG_TRANSCODE_AUDIO_DONE).sendToTarget();
    }

    public void requestStart() {
        obtainMessage(MSG_TRANSCODE_START).sendToTarget();
    }

    public void sendError(Throwable thr) {
        obtainMessage(MSG_TRANSCODE_ERROR, thr).sendToTarget();
    }

    /**
     * Posts the same code as sendError, wrapping the text in a VideoProcessException.
     */
    public void sendErrorMessage(String msg) {
        obtainMessage(MSG_TRANSCODE_ERROR, new VideoProcessException(msg)).sendToTarget();
    }

    private static final int MSG_TRANSCODE_CANCEL = 104;

    public void requestCancel() {
        obtainMessage(MSG_TRANSCODE_CANCEL).sendToTarget();
    }

    public void sendFailure(String msg) {
        obtainMessage(MSG_TRANSCODE_FAILURE, new VideoProcessException(msg)).sendToTarget();
    }

    public void sendSwitchEncodeError(String msg) {
        obtainMessage(MSG_TRANSCODE_SWITCH_ENCODE_ERROR, new VideoProcessException(msg)).sendToTarget();
    }

    /**
     * Progress travels in arg1, so no object is allocated for it.
     */
    public void updateVideoProgress(int videoProgress) {
        obtainMessage(MSG_TRANSCODE_PROGRESS, videoProgress, 0).sendToTarget();
    }

    public void updateAudioProgress(int audioProgress) {
        obtainMessage(MSG_TRANSCODE_AUDIO_PROGRESS, audioProgress, 0).sendToTarget();
    }

    public void sendSnapshot() {
        obtainMessage(MSG_VIDEO_EXTRACT_SNAPSHOT_SUCCESS).sendToTarget();
    }

    public void sendThumbnail(Bitmap bitmap) {
        obtainMessage(MSG_VIDEO_EXTRACT_THUMBNAIL_SUCCESS, bitmap).sendToTarget();
    }

    /**
     * Skipped silently when no report is attached, or after finishReport has cleared it.
     */
    public void putReportInt(int key, int value) {
        if (report != null) {
            report.getReportMap().putInteger(key, value);
        }
    }

    public void putReportString(int key, String value) {
        if (report != null) {
            report.getReportMap().putString(key, value);
        }
    }

    public void putReportLong(int key, Long value) {
        if (report != null) {
            report.getReportMap().putLong(key, value);
        }
    }

    /**
     * The four stage setters use report keys 27, 29, 22 and 24 in turn, each storing the type's
     * ordinal.
     */
    public void setStageOneType(SSZAVProcessType type) {
        this.stageOneType = type;
        putReportInt(27, type.ordinal());
    }

    public void setStageTwoType(SSZAVProcessType type) {
        this.stageTwoType = type;
        putReportInt(29, type.ordinal());
    }

    public void setStageThreeType(SSZAVProcessType type) {
        this.stageThreeType = type;
        putReportInt(22, type.ordinal());
    }

    public void setStageFourType(SSZAVProcessType type) {
        this.stageFourType = type;
        putReportInt(24, type.ordinal());
    }

    /**
     * Records milliseconds since startTime under key 33, sends the event and destroys the report.
     * It then clears the field, so a second call does nothing.
     */
    public void finishReport() {
        if (report != null) {
            long costTime = (int) (SystemClock.elapsedRealtime() - startTime);
            putReportInt(33, (int) costTime);
            report.reportInteractVideoRecorederEvent();
            report.onDestory();
            report = null;
        }
    }

    /**
     * Example: with context set and bizCode 100, the upload check fails; if the fail-file size is
     * 0, handleFinalFailure runs at once on this thread. Callers clear encoder only after this
     * returns, so handleFinalFailure can still release it.
     */
    public void handleFailure(final int stage, final Throwable cause, final int resultCode) {
        // 需要上传失败视频时直接上报；否则有配置大小时先复制再上报，没有则直接结束流程
        if (context == null || !shouldUploadFailedVideo(filePath, bizCode, resultCode)) {
            int failFileSize = getPendingUploadCount();
            if (failFileSize <= 0) {
                handleFinalFailure(stage, cause, resultCode);
                return;
            }
            copyAndReport(filePath, stage, cause, resultCode, failFileSize);
            return;
        }
        reportError(filePath, stage, cause, resultCode);
    }

    /**
     * Returns before the copy finishes. fileSize is handed to FileUtils2.copyFile as given, and
     * reportError then runs on the worker thread, not the looper.
     */
    public final void copyAndReport(final String filePath, final int stage, final Throwable cause, final int resultCode, final int fileSize) {
        // copy to filePath + ".mp4" on a worker thread, then report
        new Thread() {
            @Override
            public void run() {
                String copyFilePath = filePath + ".mp4";
                FileUtils2.copyFile(filePath, copyFilePath, fileSize);
                reportError(copyFilePath, stage, cause, resultCode);
            }
        }.start();
    }


    private void reportError(String videoFilePath, int stage, Throwable cause, int resultCode) {
    }

    /**
     * 通知失败或取消，并结束上报
     *
     * @param cause      结果
     * @param resultCode 结果码
     */
    public final void handleFinalFailure(int encodeType, final Throwable cause, final int resultCode) {
        boolean isFinished = false;
        switch (encodeType) {
            case 1:
                listener.onError(cause, resultCode);
                isFinished = true;
                finishReport();
                break;
            case 2:
                listener.onError(cause, resultCode);
                isFinished = true;
                finishReport();
                break;
            case 3:
                listener.onCancel(resultCode);
                isFinished = true;
                finishReport();
                break;
            case 4:
                listener.onError(cause, resultCode);
                isFinished = true;
                finishReport();
                break;
        }
        if (isFinished && encoder != null) {
            encoder.release();
        }
    }

    /**
     * A positive value enables the copy path in handleFailure and becomes the copy length.
     */
    public final int getPendingUploadCount() {
        return VideoConfigManager.getInstance().getFailFileSize();
    }

    /**
     * True only when bizCode is 101, the file exists, and the config accepts this result code,
     * file length and network flag. A network type of 1 is passed as isFlowNetwork.
     */
    public final boolean shouldUploadFailedVideo(String filePath, int bizCode, int resultCode) {
        int lineNumber = 101;
        if (bizCode != lineNumber) {
            Log.w("FailedVideoUpload", "biz not fedds ");
            return false;
        }
        File file = new File(filePath);
        long fileSize;
        if (file.exists()) {
            fileSize = file.length();
        } else {
            return false;
        }
        boolean isFlowNetwork = NetWorkUtils.getNetworkTypeByContext(context) == 1;
        boolean result = VideoConfigManager.getInstance().isVideoUploadNeeded(resultCode, (int) fileSize, isFlowNetwork);
        Log.w("FailedVideoUpload", "isVideoUploadNead 是否需要上传:  " + result);
        return result;
    }

    /**
     * Called after each done message. onResult with code 0 goes out before close, so it is sent
     * even when close then fails. A failed close ends through handleFailure with stage 4. A
     * successful close records 0 under key 14, calls onComplete with the four stage types,
     * releases the encoder and finishes the report.
     */
    public final void tryFinish() {
        if (videoFinished && audioFinished) {
            if (listener != null) {
                transcodeParams.setResultCode(0);
                listener.onResult(transcodeParams);
            }
            if (encoder != null) {
                if (!encoder.close()) {
                    handleFailure(4, new Exception("result mp4  is fail"), getEncodedSize());
                    encoder = null;
                } else {
                    putReportInt(14, 0);

                    listener.onComplete(stageOneType, stageTwoType, stageThreeType, stageFourType, getEncodedSize());
                    encoder.release();
                    encoder = null;
                    finishReport();
                }
            }
        }
    }

    /**
     * Reads report key 14. The error and failure paths also use this value as their result code.
     */
    public int getEncodedSize() {
        if (report != null) {
            return report.getReportMap().getInteger(14);
        }
        return 0;
    }

    public SSZTranscodeParams getTranscodeParams() {
        return transcodeParams;
    }
}
