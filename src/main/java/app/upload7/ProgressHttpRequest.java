/*
 * Adds a sequence number and a progress listener to a request. UploadTask reports negative
 * progress on retry only when its task data is of this type.
 */
package app.upload7;

import app.callback4.ProgressCallback;

public class ProgressHttpRequest extends HttpRequest {
    public int sequence;
    public ProgressCallback<ProgressHttpRequest> progressListener;


    public ProgressCallback<ProgressHttpRequest> getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressCallback<ProgressHttpRequest> progressListener) {
        this.progressListener = progressListener;
    }

}
