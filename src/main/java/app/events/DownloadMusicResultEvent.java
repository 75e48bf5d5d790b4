package app.events;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted on the event bus when a track's download ends, with the track; the media edit page then
 * loads it into the music trimmer.
 */
public class DownloadMusicResultEvent {
    public final MusicInfo musicInfo;

    public DownloadMusicResultEvent(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
