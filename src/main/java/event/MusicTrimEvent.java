package event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted by a music list page when a track's trim icon is tapped.
 */
public class MusicTrimEvent {
    public final MusicInfo info;

    public MusicTrimEvent(MusicInfo info) {
        this.info = info;
    }
}
