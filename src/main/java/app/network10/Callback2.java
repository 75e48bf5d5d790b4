package app.network10;

/**
 * Receives either the response data on success or an error code and message.
 */
public interface Callback2<T> {
    void onSuccess(T data);
    void onError(int code, String msg);
}
