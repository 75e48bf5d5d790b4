package camera;

import android.graphics.Bitmap;

/**
 * Stand-in for the live-push engine's external video frame (the engine is not in the project): a
 * picture a video source shows instead of the camera's.
 */
public class VideoFrame {
    public final Bitmap picture;

    public VideoFrame(Bitmap picture) {
        this.picture = picture;
    }
}
