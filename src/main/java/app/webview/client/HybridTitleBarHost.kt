/*
 * Implemented by a host that exposes its hybrid title bar as a ContainerView.
 */
package app.webview.client

import app.view3.ContainerView

interface HybridTitleBarHost {
    fun getHybridTitleBar(): ContainerView
}
