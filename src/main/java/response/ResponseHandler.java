/*
 * Adapts the HTTP callback interfaces to a smaller set of abstract hooks. Failures go straight to
 * onError. A response is stored in the response field before handleResponse runs, so subclasses
 * can read it there, as JsonResponseHandler does.
 */
package response;

import errors.RequestError;
import http.ProgressCallback;
import http.ResponseCallback;
import http.ResponseData;
import http.UploadProgressInfo;

public abstract class ResponseHandler implements ResponseCallback<UploadProgressInfo, ResponseData>,
        ProgressCallback<UploadProgressInfo> {
    public ResponseData response;

    @Override
    public void onFailure(UploadProgressInfo requestData, RequestError error) {
        onError(error);
    }

    @Override
    public void onResponse(UploadProgressInfo requestData, ResponseData responseData) {
        response = responseData;
        handleResponse(responseData.getStatusCode(), responseData.getStatusDescription());
    }

    public abstract void onError(RequestError error);

    public abstract void onProgress(UploadProgressInfo requestData, long sent, long total);

    public abstract void handleResponse(int statusCode, String statusDescription);
}
