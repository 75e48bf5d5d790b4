/*
 * Holds two static progress hooks whose bodies do nothing, so calling them leaves the listener
 * untouched.
 */
package app.upload;

public final class UploadCallbacks {

    public static void notifyProgress(final UploadModels.UploadListener listener, final long current, final long total) {
        // Intentionally empty.
    }

    public static void notifyStepProgress(final UploadModels.UploadListener listener, final String step, final long current, final long total) {
        // Intentionally empty.
    }

}
