package http;

import errors.RequestError;

/** Stand-in (wscloud upload SDK, see uploadsdk.UploadClient): how a request ended. */
public interface ResponseCallback<T, R> {
    void onFailure(T requestData, RequestError error);

    void onResponse(T requestData, R responseData);
}
