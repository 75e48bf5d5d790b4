package http;

/** Stand-in (wscloud upload SDK, see uploadsdk.UploadClient): bytes sent of a request. */
public interface ProgressCallback<T> {
    void onProgress(T requestData, long sent, long total);
}
