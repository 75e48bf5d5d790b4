package event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted by a music list page when a track is picked for use; the chooser hands it on and closes.
 */
public class ChooseMusicResultEvent {
    public final MusicInfo musicInfo;

    public ChooseMusicResultEvent(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
