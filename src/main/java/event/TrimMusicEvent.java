package event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Asks the music list page that lists the track to download it (again) and make it its current row.
 */
public class TrimMusicEvent {
    public final MusicInfo info;

    public TrimMusicEvent(MusicInfo info) {
        this.info = info;
    }
}
