/*
 * Holds the settings MibeRixModule reads at init and when it opens pages, and builds them through
 * a builder with mutable fields. The builder supplies defaults for the user agent, the zenbedex
 * provider, the tracker provider, the route registry and both activity classes. If the base URL is
 * missing, build fills in a fixed test URL and logs a warning. If the client id or the application
 * provider is missing, build throws IllegalArgumentException through requireNotNull.
 */
package app.miberix

import app.alert.DevAlert
import app.init.Initializer
import app.modules.ModuleFactory
import app.navigation4.NavigationHandler
import app.provider.PayloadSupplier
import app.restart.AppRestarter
import app.routing.RouteRegistry
import com.dalveren.addon.bitracker.impl.BITrackerProvider
import com.dalveren.tob.acc.ToBWebActivity
import upload.api.RequestGateway

/**
 * Every property is read-only after construction, and hostProvider and webBridgeFactory are the
 * only ones allowed to be null.
 */
class MibeRixConfig(
    val baseUrl: String,
    val clientId: String,
    val userAgent: String,
    val applicationProvider: AppRestarter,
    val zenbedexProvider: Initializer,
    val trackerProvider: RequestGateway,
    val routerRegistry: RouteRegistry,
    val pluginClass: Class<out NavigationHandler>,
    val webActivityClass: Class<out ToBWebActivity>,
    val hostProvider: PayloadSupplier?,
    val webBridgeFactory: ModuleFactory?,
    val debug: Boolean,
    /**
     * When true, the account page stays open after logout and after a finished login.
     */
    val keepPageOpen: Boolean
) {
    /**
     * Fields are public vars, so they can be assigned directly. trackerProvider, routerRegistry,
     * both class fields, hostProvider, debug and keepPageOpen have no setter and can only be set
     * that way.
     */
    class MibeRixConfigBuilder {
        var baseUrl: String? = null
        var clientId: String? = null
        var userAgent: String = "Acme Storefront app_type=2"
        var applicationProvider: AppRestarter? = null
        /**
         * Default objects are created when the builder is constructed, even if a setter later
         * replaces them.
         */
        var zenbedexProvider: Initializer = zenbedex.BlackboxCollector(true)
        var trackerProvider: RequestGateway = BITrackerProvider()
        var routerRegistry: RouteRegistry = RouteRegistry.getInstance()
        var pluginClass: Class<out NavigationHandler> = ToBWebActivity::class.java
        var webActivityClass: Class<out ToBWebActivity> = ToBWebActivity::class.java
        /**
         * Optional; when null, MibeRixModule.init skips tracker initialization.
         */
        var hostProvider: PayloadSupplier? = null
        var webBridgeFactory:ModuleFactory? = null
        var debug: Boolean = false
        var keepPageOpen: Boolean = false

        /**
         * Each setter returns the builder through apply, so calls chain, e.g.
         * setClientId(id).setApplicationProvider(p).build().
         */
        fun setUserAgent(userAgent: String) = apply {
            this.userAgent = userAgent
        }

        fun setApplicationProvider(applicationProvider: AppRestarter) =
            apply {
                this.applicationProvider = applicationProvider
            }

        fun setClientId(clientId: String) = apply {
            this.clientId = clientId
        }

        fun setBaseUrl(baseUrl: String) = apply {
            this.baseUrl = baseUrl
        }

        fun setZenbedexProvider(zenbedexProvider: Initializer) = apply {
            this.zenbedexProvider = zenbedexProvider
        }

        fun setWebBridgeFactory(webBridgeFactory: ModuleFactory) = apply {
            this.webBridgeFactory = webBridgeFactory
        }

        fun build(): MibeRixConfig {
            // This fallback runs before requireNotNull below, so a missing baseUrl never makes
            // build throw.
            if (baseUrl == null) {
                baseUrl = "https://business.accounts.test.example"
                DevAlert.logWarning(
                    "MibeRixConfig",
                    "SDK is running with debug url=" + baseUrl
                )
            }

            return MibeRixConfig(
                baseUrl = requireNotNull(baseUrl),
                clientId = requireNotNull(clientId),
                userAgent = userAgent,
                applicationProvider = requireNotNull(applicationProvider),
                zenbedexProvider = zenbedexProvider,
                trackerProvider = trackerProvider,
                routerRegistry = routerRegistry,
                pluginClass = pluginClass,
                webActivityClass = webActivityClass,
                hostProvider = hostProvider,
                webBridgeFactory = webBridgeFactory,
                debug = debug,
                keepPageOpen = keepPageOpen
            )
        }
    }
}
