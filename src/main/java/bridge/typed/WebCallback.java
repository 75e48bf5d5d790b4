package bridge.typed;

import android.text.TextUtils;

/**
 * Typed callback that hands a response to the listener under its id
 */
public class WebCallback<T> {

    public final WebListener listener;
    public final String id;

    public WebCallback(String id, WebListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public void deliver(T data) {
        // With a null or empty id the response is dropped, and the listener is never called.
        if (!TextUtils.isEmpty(id)) {
            listener.onResponse(id, data);
        }
    }

}
