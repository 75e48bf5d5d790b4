/*
 * Carries the new mute state, which MediaPickEditFragment applies while resumed.
 */
package app.mediaedit;

public class MuteChangeEvent {
    public final boolean muted;

    public MuteChangeEvent(boolean muted) {
        this.muted = muted;
    }
}
