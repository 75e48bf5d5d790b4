package callback;

/**
 * Receives the outcome of an asynchronous UI step, such as the button a dialog was closed with.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
