/*
 * Adapts a MediaJob result to CameraRecorder.ResultCallback by passing the string to onSuccess,
 * and drops it when no callback was given.
 */
package video.recorder;

import app.media4.MediaJob;

public class ResultForwarder implements MediaJob.OnResultListener {
    public final CameraRecorder.ResultCallback callback;

    public ResultForwarder(CameraRecorder cameraRecorder, CameraRecorder.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onResult(String str) {
        CameraRecorder.ResultCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(str);
        }
    }
}
