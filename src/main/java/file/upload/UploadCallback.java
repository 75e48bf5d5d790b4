package file.upload;

import response.UploadError;

/**
 * Receives the outcome of one upload; success data also arrives as an UploadError.
 */
public abstract class UploadCallback {

    /**
     * @param error UploadError
     */
    public abstract void onError(UploadError error);

    /**
     * @param data UploadError
     */
    public abstract void onSuccess(UploadError data);

    /**
     * @param current long
     * @param total   long
     */
    public abstract void onProgress(long current, long total);
}
