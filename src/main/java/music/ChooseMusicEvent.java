package music;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted on the EventBus when a track is chosen (null: none). type 1 is a choice for the camera
 * (the recording's music), type 2 a choice in the editor's music panel.
 */
public class ChooseMusicEvent {
    public final MusicInfo musicInfo;
    public final int type;

    public ChooseMusicEvent(MusicInfo musicInfo, int type) {
        this.musicInfo = musicInfo;
        this.type = type;
    }
}
