package render;

/**
 * Stand-in for the preview renderer's listener: told when the preview pauses and when the
 * encoder's bitrate changes (a code, the previous and the new bitrate).
 */
public interface PictureSize {
    void onPause();

    void onBitrateChanged(int code, int previous, int next);
}
