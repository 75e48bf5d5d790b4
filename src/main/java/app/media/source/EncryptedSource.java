/*
 * An audio window task backed by an AudioMixWorker built with drmConfig. sample returns the
 * worker's next presentation time while inside the window and -1 outside it, releasing the worker
 * once sampled past the end.
 */
package app.media.source;

import app.audio.engine.AudioMixWorker;
import app.gl.callback.RangeTask;
import media.AudioConfig;

public class EncryptedSource extends RangeTask {
    public AudioMixWorker decoder;
    /**
     * Read only when the worker is created, so setDrmConfig must run before the first in-window
     * sample to take effect.
     */
    public AudioConfig drmConfig;

    public EncryptedSource(long start, long end, long sourceRate, long targetRate) {
        super(start, end, sourceRate, targetRate);
    }

    @Override
    public long sample(long timeUs) {
        if (timeUs > getWindowEnd()) {
            execute();
        }
        if (timeUs > getWindowEnd() || timeUs < getWindowStart()) {
            return -1;
        }
        if (!active) {
            if (decoder == null) {
                decoder = new AudioMixWorker(sourceSampleRateHz, targetSampleRateHz, source, drmConfig);
            }
            decoder.setUp();
            active = true;
        }
        return decoder.getNextPresentationMs();
    }

    @Override
    public void execute() {
        if (active) {
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
            active = false;
        }
    }

    public void setDrmConfig(AudioConfig drmConfig) {
        this.drmConfig = drmConfig;
    }
}
