/*
 * Wraps a BridgeManager so a WebView host can forward attachment, visibility, back, activity
 * result, permission, new intent and destroy events to it. Two methods are exposed to page
 * JavaScript, and they pass messages straight through. The nested Builder collects modules into a
 * BridgeManager.Builder and then wraps the built manager. Modules can be added one at a time, from
 * a ModuleProvider or from a HandlerRegistry. All of these paths share one tag set, so the first
 * module registered under a tag is kept and later modules with the same tag are silently dropped.
 */
package app.webbridge

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import bridge.typed.BridgeManager
import bridge.typed.HandlerRegistry
import bridge.typed.WebRequest

class WebViewBridge(@JvmField var delegate: BridgeManager) {

    fun attachView(view: WebView?) {
        delegate.attach(view)
    }

    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        delegate.onActivityResult(activity, requestCode, resultCode, data)
    }

    fun onBackPressed(): Boolean {
        return delegate.handleBack()
    }

    fun onDestroy() {
        delegate.release()
    }

    @JavascriptInterface
    fun onHasHandler(message: String, callback: String) {
        delegate.onHasHandler(message, callback)
    }

    /**
     * Hiding the view maps to the manager's pause, and showing it maps to resume.
     */
    fun onHideView() {
        delegate.onPause()
    }

    fun onNewIntent(intent: Intent) {
        delegate.onNewIntent(intent)
    }

    fun onRequestPermissionResult(
        activity: Activity?,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        delegate.onRequestPermissionResult(activity, requestCode, permissions, grantResults)
    }

    fun onShowView() {
        delegate.onResume()
    }

    @JavascriptInterface
    fun sendMsg(msg: String) {
        delegate.sendMsg(msg)
    }

    class Builder {
        @JvmField var configBuilder = BridgeManager.Builder()
        /**
         * Records every accepted tag across all add methods. This is the only deduplication step,
         * and it runs before anything reaches configBuilder.
         */
        @JvmField val moduleNames: MutableSet<String> = HashSet()

        fun addModule(module: BridgeModule<*, *>?): Builder {
            if (module != null) {
                val tag = module.tag
                // HashSet.add returns false for a tag already seen. For example, a second
                // "navigate" module is skipped.
                if (moduleNames.add(tag)) {
                    @Suppress("UNCHECKED_CAST")
                    configBuilder.addModule(module as WebRequest<Any, Any?>)
                }
            }
            return this
        }

        fun addBaseModule(module: WebRequest<*, *>?): Builder {
            if (module != null) {
                val tag = module.tag
                if (moduleNames.add(tag)) {
                    @Suppress("UNCHECKED_CAST")
                    configBuilder.addModule(module as WebRequest<Any, Any?>)
                }
            }
            return this
        }

        fun addModuleProvider(provider: ModuleProvider): Builder {
            // The !! throws NullPointerException when the provider returns null. Null entries in
            // the list are skipped by addModule.
            for (module in provider.getModules()!!) {
                addModule(module)
            }
            return this
        }

        fun addAllModules(registry: HandlerRegistry): Builder {
            registry.getHandlers().forEach { handler ->
                addBaseModule(handler)
            }
            return this
        }

        fun build(): WebViewBridge {
            return WebViewBridge(configBuilder.build())
        }
    }
}
