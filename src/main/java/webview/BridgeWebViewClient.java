/*
 * Tracks page load state for a WebViewCallback. onPageStarted resets the error flag and marks
 * loading, and main-frame errors set the flag. onPageFinished clears loading, reports the page,
 * then passes the flag on.
 */
package webview;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jetbrains.annotations.NotNull;

public final class BridgeWebViewClient extends WebViewClient {

    public final WebViewCallback callback;
    /**
     * Set on a main-frame resource error. Cleared when a new page starts, so it only reflects
     * the current page finish.
     */
    public boolean hasError;

    public BridgeWebViewClient(@NotNull WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Resends the form data on reload whenever a resend message is given, instead of
        // declining.
        if (resend != null) {
            resend.sendToTarget();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        callback.setLoading(false);
        callback.onPageLoaded(view, url);
        // Sent after onPageLoaded, so the callback sees the page first and the error state last.
        callback.setError(hasError);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        hasError = false;
        callback.setLoading(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Subresource errors are ignored; only a main-frame error marks the page as failed.
        if (request != null && request.isForMainFrame()) {
            hasError = true;
        }
    }
}
