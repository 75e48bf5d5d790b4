package webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;

/**
 * The chrome side of BridgeWebViewClient: hands the page's load progress to the screen's
 * WebViewCallback, which drives its progress bar.
 */
public final class BridgeWebChromeClient extends WebChromeClient {

    public final WebViewCallback callback;

    public BridgeWebChromeClient(@NotNull WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        callback.onProgressChanged(newProgress);
    }
}
