/*
 * Exposes getData to page JavaScript and forwards its two arguments to the callback, turning null
 * into empty strings.
 */
package webview;

import android.webkit.JavascriptInterface;

import org.jetbrains.annotations.NotNull;

public final class JsBridge {

    public final WebViewCallback callback;

    public JsBridge(@NotNull WebViewCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public final void getData(String id, String type) {
        callback.onDataReceived(id == null ? "" : id, type == null ? "" : type);
    }
}
