/*
 * Holds a WebView and shows it in a PopupWindowHelper sized to match its parent, placed against a
 * given view.
 */
package webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;

public final class WebViewHelper {

    public WebView webView;

    public WebViewHelper(@NotNull Context context) {

    }

    public final WebView getWebView() {
        return webView;
    }

    public final void bindView(@NotNull View linkView) {
        // webView must be set before this call; the popup receives whatever the field holds.
        PopupWindowHelper popupWindowHelper = new PopupWindowHelper(webView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindowHelper.show(linkView, true);
    }
}
