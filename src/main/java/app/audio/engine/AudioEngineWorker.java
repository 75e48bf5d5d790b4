/*
 * Runs one audio pass on its own thread by giving the config, handler and muxer to a RangeTask,
 * then calling its sample method over and over, each call taking the position the last one
 * returned. setUp returns false only when no RangeTask was given. After the loop the handler gets
 * two report values, then a cancel or start request depending on interruption. release then calls
 * the task's execute, when there is a task, whether the run ended normally or threw.
 */
package app.audio.engine;

import android.os.SystemClock;
import android.util.Log;

import app.gl.callback.RangeTask;
import app.video.process.MediaMuxerWrapper;
import app.video.process.VideoProcessHandler;
import media.AudioConfig;

public class AudioEngineWorker extends CodecWorkerThread {
    public final VideoProcessHandler listener;
    public final MediaMuxerWrapper muxer;
    public final AudioConfig source;
    public final RangeTask reporter;
    /**
     * Position passed to reporter.sample, starting at 0; each non-negative result becomes the next
     * input.
     */
    public long position = 0;

    public AudioEngineWorker(AudioConfig inputConfig, MediaMuxerWrapper muxer, VideoProcessHandler listener, RangeTask reporter) {
        super("AudioEngineWorker");
        this.source = inputConfig;
        this.listener = listener;
        this.muxer = muxer;
        this.reporter = reporter;
    }

    @Override
    public boolean setUp() {
        if (reporter != null) {
            reporter.configure(source);
            reporter.bind(listener, muxer);
            return true;
        }
        return false;
    }

    public final void copyLoop() {
        // Ends on a negative result from sample, on interruption, or when the inherited
        // isStopThread flag is set.
        while (!isInterrupted() && !isStopThread) {
            long next = reporter.sample(position);
            if (next < 0L) {
                break;
            }
            position = next;
        }
    }

    public final void release() {
        if (reporter != null) {
            reporter.execute();
        }
    }

    @Override
    public void run() {
        try {
            if (this.setUp()) {
                // Only copyLoop is timed, and the elapsed milliseconds are reported under key 25.
                long t = SystemClock.elapsedRealtime();
                copyLoop();
                listener.putReportInt(23, 0);
                listener.putReportLong(25, SystemClock.elapsedRealtime() - t);
                // A stop through isStopThread without interruption counts as a normal end and
                // calls requestStart.
                if (isInterrupted()) {
                    listener.requestCancel();
                } else {
                    listener.requestStart();
                }
            } else {
                listener.sendErrorMessage("AudioCopyWorker setup faile, the video has not audio or filepath is error");
            }
        } catch (final Exception e) {
            String errMsg = "AudioCopyWorker run with Exception:"
                    + Log.getStackTraceString(e);
            Log.d("AudioEngineWorker", errMsg);
            if (listener != null) {
                listener.putReportInt(14, 2007);
                listener.putReportString(13, errMsg);
                listener.sendError(e);
            }
        }
        release();
    }
}
