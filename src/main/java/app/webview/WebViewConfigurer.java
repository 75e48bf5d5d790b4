/*
 * Declares a single callback that receives a WebView to configure.
 */
package app.webview;

import android.webkit.WebView;

public interface WebViewConfigurer {
  void configure(WebView webView);
}
