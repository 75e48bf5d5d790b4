package photoeditor;

/**
 * Told of the editor video's playback: each time it starts playing from the beginning (the first
 * time and after each loop) and when its size is known or changes.
 */
public interface Connection2 {
    void onVideoStarted();

    void onVideoSizeChanged(int width, int height);
}
