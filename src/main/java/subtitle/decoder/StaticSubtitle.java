/*
 * Presents a fixed list of cues as a subtitle with one event, at time zero. d reports one event
 * and c accepts only index 0, returning time 0.
 */
package subtitle.decoder;

import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

public final class StaticSubtitle implements Subtitle {
    public final List<Cue> cues;

    public StaticSubtitle(List<Cue> list) {
        this.cues = list;
    }

    @Override
    public List<Cue> b(long timeUs) {
        // Returns the whole list for any non-negative time and an empty list before it.
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }

    @Override
    public long c(int index) {
        Assertions.checkArgument((index == 0));
        return 0L;
    }

    @Override
    public int a(long timeUs) {
        // Returns 0 before time zero and -1 from time zero on.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public int d() {
        return 1;
    }
}
