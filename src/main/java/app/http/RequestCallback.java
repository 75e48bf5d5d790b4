package app.http;

/**
 * The outcome of one HttpRequester call: the body on success or the failure's message, then
 * onFinish either way.
 */
public interface RequestCallback {
    void onSuccess(String responseJson);

    void onFail(String errorMessage);

    void onFinish();
}
