package event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted by a music list page when its playing track changes, so the chooser's other pages show
 * the same state. fromUser: the change came from a tap, and the other pages keep no current row.
 */
public class ChangeMusicEvent {
    public final MusicInfo info;
    public final String tabId;
    public final boolean fromUser;

    public ChangeMusicEvent(MusicInfo info, String tabId, boolean fromUser) {
        this.info = info;
        this.tabId = tabId;
        this.fromUser = fromUser;
    }
}
