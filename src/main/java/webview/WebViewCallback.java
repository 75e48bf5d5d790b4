/*
 * Implemented by the host that BridgeWebViewClient reports load state to and JsBridge forwards
 * page data to; it also exposes a view and a progress hook.
 */
package webview;

import android.view.View;
import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;

public interface WebViewCallback {
    @NotNull
    View getView();

    void onDataReceived(@NotNull String id, @NotNull String type);

    void onPageLoaded(WebView webView, String url);

    void setError(boolean error);

    void setLoading(boolean loading);

    void onProgressChanged(int newProgress);

}
