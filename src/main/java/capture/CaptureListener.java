package capture;

/**
 * What the media screen's camera page hands on to the screen: a photo taken, a video recorded
 * (shouldDelete: the file is the page's own temporary recording), or the wish to pick from the
 * album instead.
 */
public interface CaptureListener {
    void onImageCaptured(String imagePath);

    void onSwitchToAlbum();

    void onVideoRecorded(String videoPath, boolean shouldDelete);
}
