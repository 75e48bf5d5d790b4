package capture;

import android.content.Context;

import camera.VideoFrame;
import camera.VideoSource;

/**
 * Stand-in for the live-push engine's video source factory (a device, not rebuilt): a camera
 * source, or one that shows only the external frame it is given.
 */
public final class VideoSourceFactory {
    private VideoSourceFactory() {
    }

    public static VideoSource create(boolean camera, VideoFrame frame, boolean recordAudio) {
        return new VideoSource(camera, frame, recordAudio);
    }

    public static VideoSource createForContext(Context context, VideoFrame frame, boolean recordAudio) {
        return new VideoSource(false, frame, recordAudio);
    }
}
