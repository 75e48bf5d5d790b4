package app.network;

/**
 * The answer of one NetworkRequestBuilder request: onResult with the parsed result and where it
 * came from ("from_network" or "from_cache"), or onError with a code (the HTTP status, or -1 when
 * no answer came) and a message.
 */
public abstract class NetworkCallback<T> {
    /** Returns whether the result was usable. */
    public abstract boolean onResult(T result, String sourceType);

    public abstract void onError(int code, String errorMessage);
}
