package player;

/**
 * Told by the template preview's player each time playback moves on to another clip, with the
 * index of that clip.
 */
public interface PlayCompletedListener {
    void onPlayCompleted(int position);
}
