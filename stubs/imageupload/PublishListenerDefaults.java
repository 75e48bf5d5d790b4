package imageupload;

/**
 * Part of the MMS image-upload SDK's stand-in (see ImageGrayUploader): what a PublishListener that
 * adds nothing of its own does with a status, which is to take no action.
 */
public final class PublishListenerDefaults {

    private PublishListenerDefaults() {
    }

    public static void onUploadStatus(ImageGrayUploader.PublishListener listener, int status) {
    }
}
