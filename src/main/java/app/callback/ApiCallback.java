package app.callback;

/** The answer of one media SDK download: the parsed data and where it came from, or an error. */
public interface ApiCallback {
    void onSuccess(Object data, String source);

    void onError(int code, String message);
}
