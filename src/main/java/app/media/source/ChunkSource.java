/*
 * A time-window audio task that creates and sets up an AudioCopyWorker on the first sample inside
 * its window. It returns one copy step per in-window call and releases the worker through execute
 * once sampled past the window end.
 */
package app.media.source;

import app.audio.engine.AudioCopyWorker;
import app.gl.callback.RangeTask;

public class ChunkSource  extends RangeTask {
    public AudioCopyWorker decoder;

    public ChunkSource(long start, long end, long sourceSampleRateHz,
                       long targetSampleRateHz) {
        super(start, end, sourceSampleRateHz, targetSampleRateHz);
    }

    @Override
    public long sample(long currentTime) {
        // Release once past the end of this region.
        if (currentTime > getWindowEnd()) {
            execute();
        }
        // Outside the window -1 is returned. Before the window nothing is created, so the worker
        // exists only from the first in-window sample until the first sample past the end.
        if (currentTime <= getWindowEnd() && currentTime >= getWindowStart() ) {
            if (!active) {
                if (decoder == null) {
                    decoder = new AudioCopyWorker(sourceSampleRateHz, targetSampleRateHz, source,0);
                }
                decoder.setUp();
                active = true;
            }
            return decoder.copyStep();
        }
        return -1;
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
}
