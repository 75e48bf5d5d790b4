/*
 * Forwards lifecycle events for one audio input to a RangeTask as numbered messages, with progress
 * as the only payload; each notify method does nothing when no RangeTask was given. notifyStarted
 * must come first, since it configures the task with the config and binds the handler with no
 * muxer before sending its message. notifyStopping calls the task's execute instead of sending a
 * message.
 */
package app.audio.engine;

import app.gl.callback.RangeTask;
import app.video.process.VideoProcessHandler;
import media.AudioConfig;

public class AudioStatusNotifier {
    public final AudioConfig source;
    public final VideoProcessHandler listener;
    public final RangeTask reporter;
    public AudioStatusNotifier(AudioConfig inputConfig, VideoProcessHandler listener, RangeTask reporter, long baseTime){
        this.source = inputConfig;
        this.listener = listener;
        this.reporter = reporter;
        long limitTime = inputConfig.limitTime;
        long configBaseTime = inputConfig.baseTime;
    }
    public void notifyStarted() {
        if (reporter != null) {
            reporter.configure(source);
            reporter.bind(listener,null);
            reporter.onMessage(1, null);
        }
    }

    public void notifyProgress(long progress) {
        if (reporter != null) {
            reporter.onMessage(5, progress);
        }
    }

    public void notifyStopping() {
        if (reporter != null) {
            reporter.execute();
        }
    }

    public void notifyFinished() {
        if (reporter != null) {
            reporter.onMessage(3, null);
        }
    }

    public void notifyCancelled() {
        if (reporter != null) {
            reporter.onMessage(4, null);
        }
    }

    public void notifyPaused() {
        if (reporter != null) {
            reporter.onMessage(2, null);
        }
    }
}
