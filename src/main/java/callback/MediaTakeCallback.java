package callback;

/**
 * The capture page's results, handed to the camera page that hosts it.
 */
public interface MediaTakeCallback {
    void onPhotoTaken(String path);

    void onVideoTaken(String path, boolean shouldDelete);

    void onGalleryClick();
}
