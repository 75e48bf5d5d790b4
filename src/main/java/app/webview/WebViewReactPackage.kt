package app.webview

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.reactnativecommunity.webview.RNCWebViewManager
import com.reactnativecommunity.webview.RNCWebViewModule

/**
 * WebView 的 React Native Package 类。
 *
 * 将 WebView 的原生模块和视图管理器暴露给 JS 层。
 */
class WebViewReactPackage : ReactPackage {
    /**
     * 创建 WebView 的 NativeModule。
     *
     * @param reactContext
     * @return 只包含 [RNCWebViewModule] 的列表。
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<RNCWebViewModule> {
        // Each call returns a new module bound to the given context; nothing is cached here.
        return listOf(RNCWebViewModule(reactContext))
    }

    /**
     * 创建 WebView 的 ViewManager。
     *
     * @param reactContext
     * @return 只包含 [RNCWebViewManager] 的列表。
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<RNCWebViewManager> {
        // The view manager takes no context, so the argument is unused and a new instance is built
        // per call.
        return listOf(RNCWebViewManager())
    }
}
