/*
 * Ties a SwipeRefreshLayout to the hosted web page. Pulling to refresh forwards to the host's
 * onRefresh. The gesture is enabled only while the page is scrolled to the top and the host allows
 * reloads. setHost must run first, since it installs both the refresh listener and the scroll
 * listener.
 */
package app.web.view

import android.view.ViewTreeObserver
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.resources.LiveChatAnalytics
import app.resources.LiveChatWebView

class SwipeRefreshController(private val refreshLayout: SwipeRefreshLayout) :
    WebHostBase(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * True while the WebView's scrollY is 0; recomputed on every scroll change of the layout's
     * view tree.
     */
    private var atTop: Boolean = true

    override fun setHost(host: LiveChatWebView) {
        super.setHost(host)
        this.refreshLayout.setOnRefreshListener(this)
        this.refreshLayout.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            public override fun onScrollChanged() {
                val webView = getWebView()
                if (webView != null) {
                    atTop = webView.scrollY == 0
                    // Each scroll change asks the host again whether reload is allowed, so a
                    // change in that setting takes effect on the next scroll.
                    updateRefreshEnabled(host.isReloadEnabled())
                }
            }
        })
    }

    fun updateRefreshEnabled(enabled: Boolean) {
        // Enabling is posted through the LiveChatAnalytics instance, and nothing happens when that
        // instance is null. The layout is enabled only when both enabled and atTop hold.
        LiveChatAnalytics.getInstance()?.post(Runnable setEnabled@{ this.refreshLayout.isEnabled = enabled && atTop })
    }

    override fun onRefresh() {
        host?.onRefresh()
    }

    fun stopRefreshing() {
        this.refreshLayout.isRefreshing = false
    }

    val isRefreshing: Boolean
        get() = this.refreshLayout.isRefreshing
}
