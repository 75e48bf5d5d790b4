/*
 * Holds what a hybrid container reads: context checkers, a URL feature switch, a bridge module
 * provider, a named app setting and a UI component factory. All fields except interceptors start
 * with a no-op default, so a config built with no setters still works. The Builder mutates the
 * single instance created in its init and returns it from build. Calling build twice therefore
 * yields the same object, and later setter calls still change it.
 */
package com.dalveren.android.hybrid.config

import android.content.Context
import bridge.typed.WebRequest
import com.dalveren.android.hybrid.ui.errorview.DefaultHybridErrorView
import com.dalveren.android.hybrid.ui.errorview.EmptyHybridErrorView
import com.dalveren.android.hybrid.ui.errorview.NetworkHybridErrorView
import com.dalveren.android.hybrid.ui.progressview.DefaultHybridProgressView
import com.dalveren.android.hybrid.ui.progressview.EmptyHybridProgressView
import com.dalveren.android.hybrid.ui.titlebar.DefaultHybridTitleBar
import com.dalveren.android.hybrid.ui.titlebar.DynamicHybridTitleBar
import com.dalveren.android.hybrid.ui.titlebar.EmptyHybridTitleBar
import app.view.overlay.OverlayView
import hybrid.config.api.ComponentFactory
import hybrid.config.api.FeatureSwitch
import hybrid.config.api.ModuleProvider
import hybrid.config.api.Named
import app.context2.AppContextChecker
import app.log3.LogManager
import app.view2.ViewContract
import app.view3.ContainerView

class HybridConfig {
    /**
     * Null until set through the Builder, so readers must handle null.
     */
    var interceptors: List<AppContextChecker>? = null
    val uiFactory: ComponentFactory = DefaultHybridUIFactory()
    var urlChecker: FeatureSwitch = DefaultFeatureSwitch()
    var moduleProvider: ModuleProvider = EmptyModuleProvider()
    var appSettingInfo: Named = EmptyNamed()

    class Builder {
        private val config: HybridConfig

        init {
            config = HybridConfig()
        }

        fun appSettingInfo(appSettingInfo: Named) = apply {
            config.appSettingInfo = appSettingInfo
        }

        fun moduleProvider(bridgeFactory: ModuleProvider) = apply {
            config.moduleProvider = bridgeFactory
        }

        fun interceptors(interceptors: List<AppContextChecker>) = apply {
            config.interceptors = interceptors
        }

        fun urlChecker(urlChecker: FeatureSwitch) = apply {
            config.urlChecker = urlChecker
        }

        fun build() = config
    }

    class EmptyNamed : Named {
        override fun getName(): String = ""
    }

    class EmptyModuleProvider : ModuleProvider {
        override fun createModules(context: Context): List<WebRequest<*, *>> = emptyList()
    }

    class DefaultFeatureSwitch : FeatureSwitch {
        /**
         * Reports every URL as disabled, so the switch stays off unless a custom FeatureSwitch is
         * supplied.
         */
        override fun isEnabled(url: String) = false
    }

    class DefaultHybridUIFactory : ComponentFactory {
        override fun createViewComponent(context: Context?, style: Int): ContainerView {
            // A null context falls back to the context-free empty variant instead of failing. The
            // two methods below follow the same pattern.
            if (context == null) {
                LogManager.logInfo("hybrid") { "create hybrid title bar error because context is null!" }
                return EmptyHybridTitleBar()
            }
            // Style 0 gives EmptyHybridTitleBar and 1 DefaultHybridTitleBar. Style 2 or any
            // unknown code, e.g. 5, gives DynamicHybridTitleBar.
            return when (style) {
                0 -> EmptyHybridTitleBar()
                2 -> DynamicHybridTitleBar(context)
                1 -> DefaultHybridTitleBar(context)
                else -> DynamicHybridTitleBar(context)
            }
        }

        override fun createRenderer(context: Context?, style: Int): ViewContract {
            if (context == null) {
                LogManager.logInfo("hybrid") { "create hybrid progress view error because context is null!" }
                return EmptyHybridProgressView()
            }
            // Only style 1 yields DefaultHybridProgressView. Style 0 and every other code, such as
            // 3, get EmptyHybridProgressView.
            return when (style) {
                0 -> EmptyHybridProgressView()
                1 -> DefaultHybridProgressView(context)
                else -> EmptyHybridProgressView()
            }
        }

        override fun createLayoutManager(context: Context?, style: Int): OverlayView {
            if (context == null) {
                LogManager.logInfo("hybrid") { "create hybrid error view error because context is null!" }
                return EmptyHybridErrorView()
            }
            // Unknown codes fall back to NetworkHybridErrorView, the same as style 2. Style 0
            // gives the empty view and 1 the default one.
            return when (style) {
                0 -> EmptyHybridErrorView()
                1 -> DefaultHybridErrorView(context)
                2 -> NetworkHybridErrorView(context)
                else -> NetworkHybridErrorView(context)
            }
        }
    }
}
