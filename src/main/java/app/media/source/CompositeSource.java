/*
 * Groups several RangeTask children and forwards configure, execute and bind to each in insertion
 * order. sample asks the children in order and returns the first non-negative result, so an
 * earlier child covering the time hides any later overlapping child. A result of -1 means none
 * produced a value.
 */
package app.media.source;

import java.util.ArrayList;
import java.util.List;

import app.gl.callback.RangeTask;
import app.video.process.MediaMuxerWrapper;
import app.video.process.VideoProcessHandler;
import media.AudioConfig;

public class CompositeSource extends RangeTask {
    public List<RangeTask> sources = new ArrayList<>();
    /**
     * addSource keeps this equal to sources.size(); children added straight to sources are not
     * visited until the next addSource.
     */
    public int sourceCount = 0;

    public CompositeSource(long start, long end) {
        super(start, end);
    }

    @Override
    public long sample(long currentTime) {
        for (int i = 0; i < sourceCount; i++) {
            long samples = sources.get(i).sample(currentTime);
            if (samples >= 0) {
                return samples;
            }
        }
        return -1;
    }

    @Override
    public boolean configure(AudioConfig config) {
        for (int i = 0; i < sourceCount; i++) {
            sources.get(i).configure(config);
        }
        return true;
    }

    @Override
    public void execute() {
        for (int i = 0; i < sourceCount; i++) {
            sources.get(i).execute();
        }
    }

    @Override
    public void bind(VideoProcessHandler buffer, MediaMuxerWrapper composite) {
        for (int i = 0; i < sourceCount; i++) {
            sources.get(i).bind(buffer, composite);
        }
    }

    public void addSource(RangeTask source) {
        sources.add(source);
        sourceCount = sources.size();
    }

}
