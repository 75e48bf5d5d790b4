/*
 * Follows the same window lifecycle with an AudioResampleWorker. The worker is created and set up
 * on the first sample inside the window, pumped once per in-window sample, and released via
 * execute when a sample lands past the window end.
 */
package app.media.source;

import app.audio.engine.AudioResampleWorker;
import app.gl.callback.RangeTask;

public class RendererSource extends RangeTask {
    public AudioResampleWorker mediaPlayer;

    public RendererSource(long start, long end, long sourceSampleRateKhz,
                          long targetSampleRateKhz) {
        super(start, end, sourceSampleRateKhz, targetSampleRateKhz);
    }

    @Override
    public long sample(long currentTime) {
        // Release once past the end of this region.
        if (currentTime > getWindowEnd()) {
            // Release happens before the window check, so a sample past the end both frees the
            // worker and returns -1. A later in-window sample then creates a new worker.
            execute();
        }
        if (currentTime <= getWindowEnd() && currentTime >= getWindowStart()) {
            if (!active) {
                if (mediaPlayer == null) {
                    mediaPlayer = new AudioResampleWorker(sourceSampleRateHz, targetSampleRateHz, source,0);
                }
                mediaPlayer.setUp();
                active = true;
            }
            return mediaPlayer.pumpOnce();
        }
        return -1;
    }

    @Override
    public void execute() {
        if (active) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            active = false;
        }
    }

}
