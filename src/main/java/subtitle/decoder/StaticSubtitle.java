package subtitle.decoder;

import g7.g_2;

import java.util.Collections;
import java.util.List;

import s6.b;

/**
 * Holds one cue list that applies from time 0 onward, with a single event at index 0.
 */
public final class StaticSubtitle implements s6.e_2 {
    public final List<b> cues;

    public StaticSubtitle(List<b> list) {
        this.cues = list;
    }

    @Override
    public List<b> b(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }

    @Override
    public long c(int index) {
        g_2.a((index == 0));
        return 0L;
    }

    @Override
    public int a(long timeUs) {
        // Negative times point to event 0; from 0 onward there is no later event, hence -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public int d() {
        return 1;
    }
}
