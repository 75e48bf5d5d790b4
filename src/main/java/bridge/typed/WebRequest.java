/*
 * Base for a typed web module that takes a request from a WebView listener and later sends one
 * response back. A caller attaches a WebView and listener, calls start, then calls request; the
 * subclass does its work in doRequest and ends with deliverResponse, which hands the result to the
 * callback built for that request id. Lifecycle hooks such as onResume, onActivityResult and
 * handleBack are empty defaults for subclasses to override.
 */
package bridge.typed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class WebRequest<Request, Response> {

    public Class<Request> requestClass;

    public Context context;

    @Nullable
    public WebListener listener;

    /**
     * Held weakly, so once the WebView is gone getWebView returns null and deliverResponse drops
     * the response.
     */
    public WeakReference<WebView> webViewRef;

    @Nullable
    public WebCallback<Response> callback;

    public boolean started;

    public WebRequest(Context c, Class<Request> request, Class<Response> response) {
        context = c;
        requestClass = request;
    }

    @NonNull
    public abstract String getTag();

    public Context getContext() {
        return context;
    }

    public WebListener getListener() {
        return listener;
    }

    public Class getRequestClass() {
        return requestClass;
    }

    @Nullable
    public WebView getWebView() {
        return webViewRef.get();
    }

    @Nullable
    public WebCallback<Response> getCallback() {
        return callback;
    }

    public void attach(WebView webView, WebListener listener) {
        webViewRef = new WeakReference<>(webView);
        this.listener = listener;
    }

    /**
     * Ignored unless start was called and a listener is attached; each call replaces any pending
     * callback, so an earlier unanswered id gets no response.
     */
    public void request(String id, Request request) {
        if (!started) {
            return;
        }

        if (listener == null) {
            return;
        }

        callback = new WebCallback<>(id, listener);
        doRequest(request);
    }

    public void stop() {
        started = false;
    }

    public void start() {
        started = true;
    }

    public abstract void doRequest(final Request req);

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * A module that handles the back press itself returns true.
     */
    public boolean handleBack() {
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    public void deliverResponse(Response response) {
        WebView view = getWebView();
        // The callback is cleared after one delivery, so a second deliverResponse for the same
        // request does nothing; if the WebView is gone the callback is kept.
        if (view != null && callback != null) {
            callback.deliver(response);
            callback = null;
        }
    }
}
