/*
 * Wraps an A/B testing engine behind a small facade, plus a builder that fills process-wide
 * settings in ConfigManager2 before the engine exists. The Builder registers a ConfigProvider,
 * copies its values into ConfigManager2.ConfigValues, and fills any missing network, storage or
 * parser with defaults before it constructs the SDK. The engine is created lazily, so it is built
 * only on the first call to getTrackInfo, refreshConfig, sync or getEngine. refreshConfig compares
 * the provider's current identity fields with the cached ConfigValues and, on any difference,
 * copies them again and asks the engine to reload and fetch. getTrackInfo, refreshConfig and
 * syncWithDelay catch exceptions and log them instead of throwing.
 */
package com.dalveren.abt

import android.content.Context
import config.ConfigManager2
import app.util.common.ConfigProvider
import app.util.common.KeyValueStore
import app.util.common.RequestHandler2
import app.util.common.ServiceLocator
import app.gson.GsonParser
import app.http4.OkHttpRequestHandler
import app.logging5.Logger2
import org.json.JSONObject
import abtest.storage.AbTestStorage

/**
 * The constructor arguments are captured only by the lazy engine initializer, so a bad handler or
 * store shows up on first use, not here.
 */
class ABTestSdk(
        network: RequestHandler2,
        dataStore: KeyValueStore,
        convertor: ServiceLocator) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
     * AbtEngine.
     */
    private val mEngine: AbtEngine by lazy { AbtEngine(network, dataStore, convertor) }

    /**
     * 获取实验分组信息
     */
    fun getTrackInfo(key: String): JSONObject {
        // Callers always get an object: if the engine throws, a new empty JSONObject is returned
        // and the message is logged as a warning under "ABT".
        var ret: JSONObject
        try {
            ret = mEngine.getGroupId(key)
        } catch (e: Exception) {
            ret = JSONObject()
            Logger2.warn("ABT", " get track info error:" + e.message)
        }
        return ret
    }

    /**
     * 判断配置是否有变化，如果有则全量加载一次数据
     * 比如开发者无登录转换为登录了，需要触发
     **/
    fun refreshConfig() {
        try {
            val configProvider: ConfigProvider = ConfigManager2.getConfigImpl()

            // Only these six fields decide a reload; a change to region, platform or country code
            // alone leaves the cached values and the engine untouched. For example, a user logging
            // in changes loginState, so the block runs.
            if (configProvider.getDeviceId() != ConfigManager2.ConfigValues.deviceId
                    || configProvider.getUserId() != ConfigManager2.ConfigValues.userId
                    || configProvider.getShopId() != ConfigManager2.ConfigValues.shopId
                    || configProvider.getCustomId() != ConfigManager2.ConfigValues.customId
                    || configProvider.getBrand() != ConfigManager2.ConfigValues.brand
                    || configProvider.getLoginState() != ConfigManager2.ConfigValues.loginState) {

                //reset configs
                ConfigManager2.ConfigValues.appVersion =
                        ConfigManager2.getConfigImpl().getAppVersion() ?: ""
                ConfigManager2.ConfigValues.platform =
                        ConfigManager2.getConfigImpl().getPlatform() ?: ""
                ConfigManager2.ConfigValues.userId =
                        ConfigManager2.getConfigImpl().getUserId() ?: 0L
                ConfigManager2.ConfigValues.brand =
                        ConfigManager2.getConfigImpl().getBrand() ?: ""
                ConfigManager2.ConfigValues.deviceId =
                        ConfigManager2.getConfigImpl().getDeviceId() ?: ""
                ConfigManager2.ConfigValues.region =
                        ConfigManager2.getConfigImpl().getRegion() ?: ""
                ConfigManager2.ConfigValues.shopId =
                        ConfigManager2.getConfigImpl().getShopId() ?: 0L
                ConfigManager2.ConfigValues.extraInfo =
                        ConfigManager2.getConfigImpl().getExtraInfo() ?: ""
                ConfigManager2.ConfigValues.customId =
                        ConfigManager2.getConfigImpl().getCustomId() ?: ""
                ConfigManager2.ConfigValues.countryCode =
                        ConfigManager2.getConfigImpl().getCountryCode() ?: ""
                // loginState has no fallback and is copied exactly as the provider returns it.
                ConfigManager2.ConfigValues.loginState =
                        ConfigManager2.getConfigImpl().getLoginState()

                Logger2.info("ABT", "config truly changed, need to reload configs")
                // The reload runs before the fetch, so the fetch starts from the newly reloaded
                // state.
                mEngine.reloadV2Config()
                mEngine.submitFetchV2()
            }
            // ToggleFlagB is the flag set by Builder.setEnabled; device info is logged on every
            // call, whether or not the config changed.
            if (ConfigManager2.ToggleFlagB.enabled) {
                ConfigManager2.logDeviceInfo()
            }
        } catch (e: Exception) {
            // If the exception has no message, toString on the null message logs the text "null".
            Logger2.error("ABT", e.message.toString())
        }
    }

    /**
     * Same as syncWithDelay(0).
     */
    fun sync() {
        syncWithDelay(0)
    }

    /**
     * sync data
     */
    fun syncWithDelay(delay: Long) {
        try {
            // ToggleFlagC is the flag set by Builder.setDebug. When it is true, a periodic fetch
            // starts after the delay; when it is false, a single fetch starts and the delay is
            // ignored.
            if(ConfigManager2.ToggleFlagC.enabled) {
                mEngine.startPeriodicFetch(delay)
            } else {
                mEngine.startOnceFetch()
            }
        }
        catch(e: Exception) {
            Logger2.error("ABT", e.message.toString())
        }
    }

    /**
     * Returns the same lazy instance, so the first call here creates the engine.
     */
    internal fun getEngine(): AbtEngine {
        return mEngine
    }

    /**
     * Several setters write straight into ConfigManager2 globals, not into the builder, so they
     * take effect before build runs and are shared by every SDK instance. withContext must be
     * called before withDataStore(null) or build without a store, or the context!! check throws
     * NullPointerException.
     */
    class Builder {
        private var context: Context? = null
        private var config: ConfigProvider? = null
        private var network: RequestHandler2? = null
        private var dataStore: KeyValueStore? = null
        private var convertor: ServiceLocator? = null


        fun withHost(host: String): Builder {
            ConfigManager2.AbTestConfig.host = host
            return this
        }

        fun withNetwork(network: RequestHandler2?): Builder {
            // A null argument leaves network unset, so build checks the host and installs the
            // default handler.
            this.network = network
            return this
        }

        fun withDataStore(dataStore: KeyValueStore?): Builder {
            if (dataStore == null) {
                this.dataStore = AbTestStorage(context!!)
            } else {
                this.dataStore = dataStore
            }
            return this
        }

        fun setEnabled(enable: Boolean) : Builder {
            ConfigManager2.ToggleFlagB.enabled = enable
            return this
        }

        fun setLogEnabled(enable: Boolean): Builder {
            ConfigManager2.ToggleFlagA.enabled = enable
            return this
        }

        fun setDebug(enable:Boolean): Builder {
            ConfigManager2.ToggleFlagC.enabled = enable
            return this
        }

        fun withContext(context: Context): Builder {
            // Keeps the application context, not the given one, so the default storage never holds
            // a shorter-lived Activity context.
            this.context = context.applicationContext!!
            return this
        }

        /**
         * Registering the provider globally lets refreshConfig read fresh values from it later
         * through getConfigImpl. Null fields fall back to "" or 0L.
         */
        fun withConfig(config: ConfigProvider): Builder {
            this.config = config
            ConfigManager2.setConfigImpl(config)

            ConfigManager2.ConfigValues.appVersion =
                    config.getAppVersion() ?: ""
            ConfigManager2.ConfigValues.platform =
                    config.getPlatform() ?: ""
            ConfigManager2.ConfigValues.userId =
                    config.getUserId() ?: 0L
            ConfigManager2.ConfigValues.brand =
                    config.getBrand() ?: ""
            ConfigManager2.ConfigValues.deviceId =
                    config.getDeviceId() ?: ""
            ConfigManager2.ConfigValues.region =
                    config.getRegion() ?: ""
            ConfigManager2.ConfigValues.shopId =
                    config.getShopId() ?: 0L
            ConfigManager2.ConfigValues.extraInfo =
                    config.getExtraInfo() ?: ""
            ConfigManager2.ConfigValues.customId =
                    config.getCustomId() ?: ""
            ConfigManager2.ConfigValues.countryCode =
                    config.getCountryCode() ?: ""
            ConfigManager2.ConfigValues.osVersion =
                    config.getOsVersion() ?: ""
            ConfigManager2.ConfigValues.language =
                    config.getLanguage() ?: ""
            ConfigManager2.ConfigValues.deviceMode =
                    config.getDeviceMode() ?: ""
            ConfigManager2.ConfigValues.loginState =
                    config.getLoginState()

            return this
        }

        fun build(): ABTestSdk {
            if (config == null) {
                // A config is mandatory; without withConfig, build throws.
                throw Exception("ABTconfig must be provided host info by invoking method withConfig")
            }

            // The default OkHttp handler is installed only when no network was given, and it needs
            // a non-empty host from withHost.
            if (network == null) {
                //校验host的值是否为空，为了支持外层自己实现网络
                if (ConfigManager2.AbTestConfig.host.isEmpty()) {
                    throw Exception("ABTDefault Network needs provide host info by invoking method withHost")
                }
                network = OkHttpRequestHandler()
            }

            if (dataStore == null) {
                // The default storage is built from the saved application context.
                dataStore = AbTestStorage(context!!)
            }

            // No builder method sets convertor, so this always installs GsonParser.
            if (convertor == null) {
                convertor = GsonParser()
            }

            if (ConfigManager2.ToggleFlagB.enabled) {
                ConfigManager2.logDeviceInfo()
            }

            // Each dependency has been set or defaulted above, so none of these assertions sees
            // null.
            return ABTestSdk(network!!, dataStore!!, convertor!!)
        }
    }
}
