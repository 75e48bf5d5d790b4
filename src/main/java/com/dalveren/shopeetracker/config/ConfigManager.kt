/*
 * Loads the tracker's remote configuration, flattens it for the current locale, caches it in
 * shared preferences and pushes its values into the send scheduler and the per-event-type
 * strategies. asyncRequestTrackerConfig moves to the network executor and clears the legacy cache
 * key once. It then calls requestTrackerConfig, which fetches the URL given to set, throttled by
 * fetchRemotePeriod and guarded by isQuerying. A successful body is flattened, parsed and stored
 * under the v2 key, and any failure falls back to the stored v2 copy. Each assignment of a
 * different configInstance runs updateStrategy, so a parsed config takes effect at once.
 */
package com.dalveren.shopeetracker.config

import android.content.SharedPreferences

import androidx.core.content.edit

import com.dalveren.foody.common.framework.sp.SafelySpManager
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.config.model.Config
import com.dalveren.shopeetracker.config.model.HttpSendStrategy
import com.dalveren.shopeetracker.eventhandler.EventSendScheduler
import com.dalveren.shopeetracker.eventhandler.sender.SendEventAPI
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategy
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import gson.converter.GsonConverterFactory

object ConfigManager {

    internal const val SP_NAME = "TRACKER_CONFIG"
    internal const val CONFIG_KEY = "TRACKER_CONFIG_KEY"
    internal const val CONFIG_KEY_V2 = "TRACKER_CONFIG_KEY_V2"
    private var url: String = ""

    /**
     * Process-wide flags: a remote success stops later local fallbacks, and the local copy is
     * parsed only once, even if that parse failed.
     */
    private var loadRemoteConfigSuccess = false
    private var hasLoadLocalConfig = false
    private var hasClearOldData = false
    // default 20min
    private var fetchRemotePeriod = 20 * 60
    /**
     * Created on first use; the !! turns a null from SafelySpManager into a NullPointerException
     * at that first access.
     */
    internal val sp: SharedPreferences by lazy {
        ShopeeTracker.getInstance().context
        SafelySpManager.getSafelySp(SP_NAME, 0)!!
    }
    /**
     * Removes only the legacy CONFIG_KEY entry; the current cache under CONFIG_KEY_V2 is left
     * alone, and nothing is written when the key is absent.
     */
    internal fun clearOldData() {
        if (!sp.contains(CONFIG_KEY)) {
            return
        }
        sp.edit {
            remove(CONFIG_KEY)
        }
    }

    /**
     * Set while a request is in flight so overlapping calls return early; both callbacks clear it.
     */
    private var isQuerying = false

    /**
     * Callbacks run on the network executor, and the Gson converter keeps null fields when
     * serializing.
     */
    private val api: SendEventAPI by lazy {
        Retrofit.Builder().run {
            addConverterFactory(GsonConverterFactory.create(GsonUtils.serializeNullsGson))
            callbackExecutor(ExecutorsManager.networkService)
            baseUrl("http://content.tracker.example/")
            build()
        }.run { create(SendEventAPI::class.java) }
    }

    /**
     * Goes through the configInstance setter, so strategies update only when the parsed Config
     * differs; malformed JSON throws to the caller, and every caller catches it.
     */
    internal fun parseConfig(configStr: String) {
        configInstance = GsonUtils.getGson().fromJson(configStr, Config::class.java)
    }

    /**
     * Start time of the last successful remote fetch in milliseconds; it stays 0 until one
     * succeeds, so failures never open the throttle window.
     */
    private var preFetchTime = 0L

    var configInstance: Config = Config()
        set(value) {
            // An equal config, judged by equals, skips updateStrategy, so reparsing the same JSON
            // changes nothing.
            if (value == field) {
                return
            }
            field = value
            updateStrategy()
        }

    internal fun parseConfigFromLocal() {
        if (loadRemoteConfigSuccess) {
            return
        }
        // if loadLocalSuccess, don't repeat
        if (hasLoadLocalConfig) {
            return
        }

        // A parse failure is only logged; the finally still marks local loading as done, so a bad
        // cache is not retried.
        val config = sp.getString(CONFIG_KEY_V2, "") ?: ""
        try {
            parseConfig(config)
        } catch (e: Exception) {
            Logger.debug(e.message)
        } finally {
            hasLoadLocalConfig = true
        }
    }

    internal fun requestTrackerConfig() {
        // Nothing is fetched until set supplies a URL.
        if (url.isEmpty()) {
            return
        }
        if (isQuerying) {
            return
        }

        val currentTimeMillis = System.currentTimeMillis()
        // With the default 1200 s period, a call 10 minutes after the last success returns here,
        // and one 25 minutes after it proceeds.
        if (preFetchTime > 0 &&
            (currentTimeMillis - preFetchTime) < (fetchRemotePeriod * 1000)) {
            return
        }
        isQuerying = true

        api.sendGet(url).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                isQuerying = false
                parseConfigFromLocal()
                Logger.debug(t)

            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                try {
                    // string() can throw while reading the body; the catch below then also falls
                    // back to the local copy.
                    val config = response.body()?.string()
                    if (config.isNullOrEmpty()) {
                        parseConfigFromLocal()
                        return
                    }

                    // The cache is stored already flattened, so it reflects the locale at fetch
                    // time.
                    val flatConfig = flatConfigString(config)

                    parseConfig(flatConfig)
                    sp.edit {
                        putString(CONFIG_KEY_V2, flatConfig)
                    }
                    // Records when the request started, not when the response arrived.
                    preFetchTime = currentTimeMillis
                    loadRemoteConfigSuccess = true

                } catch (ex: Exception) {
                    parseConfigFromLocal()
                    Logger.debug(ex)
                } finally {
                    isQuerying = false
                }
            }
        })
    }

    /**
     * @param strategy 更新最新策略
     */
    private fun updateSingleStrategy(strategy: HttpSendStrategy?, type: Int) {
        // A null strategy, or a type with no entry in the dictionary, leaves the type strategy
        // untouched.
        strategy ?: return

        val typeStrategy: EventTypeStrategy? = EventTypeStrategyManager.dic[type]

        typeStrategy?.let {
            //更新当前策略的是否开启
            it.enable = strategy.enable
            //更新当前策略的基准值
            it.threshold = strategy.threshold
            // The interval is overwritten only while it still equals the old default. With
            // interval 30, default 30 and uploadInterval 60, both become 60; an interval changed
            // elsewhere to 10 stays 10 while the default becomes 60.
            val uploadInterval = strategy.uploadInterval
            //更新当前策略的上传时间间隔
            if (it.interval == it.defaultInterval) {
                it.interval = uploadInterval
            }
            it.defaultInterval = uploadInterval
            //更新当前策略的是否立即上传
            it.shouldUpload = strategy.shouldUpload
            //更新当前策略的最大存储容量
            strategy.maxDataSize?.let { maxSize ->
                it.maxDataSize = maxSize.toInt()
            }

            // 更新当前策略支持的最大单条大小
            strategy.singleMaxDataSize?.let { singleMaxSize ->
                it.singleMaxDataSize = singleMaxSize.toInt()
            }
            // 更新当前策略每次发送的条数
            if (it.sendCount == it.defaultSendCount) {
                it.sendCount = configInstance.globalBatchSize
            }
            // The same rule applies to sendCount, but both values take the global batch size
            // rather than a per-type value.
            it.defaultSendCount = configInstance.globalBatchSize
        }
    }

    private fun updateStrategy() {
        configInstance.run {

            // A null fetchRemotePeriod in the config keeps the current period.
            this@ConfigManager.fetchRemotePeriod = fetchRemotePeriod ?: this@ConfigManager.fetchRemotePeriod
            //更新当前发送队列 loop
            EventSendScheduler.update(globalPeriod)

            // 更新当前APM发送策略
            updateSingleStrategy(apmStrategy, 3)

            // 更新当前APMS发送策略
            updateSingleStrategy(apmsStrategy, 5)

            // 更新当前Datapoint策略
            updateSingleStrategy(datapointStrategy, 4)

            // 更新Realtime策略
            updateSingleStrategy(realtimeStrategy, 7)

            // 更新UBTV4策略
            updateSingleStrategy(ubtV4Strategy, 6)

            // Type 2 also takes ubtV4Strategy, so types 2 and 6 receive the same settings.
            updateSingleStrategy(ubtV4Strategy, 2)
        }
    }

    fun asyncRequestTrackerConfig() {
        // Does nothing before the tracker is initialized.
        if (!ShopeeTracker.isInitialized()) return

        ExecutorsManager.networkService.execute(Runnable {
            if (!hasClearOldData) {
                hasClearOldData = true
                clearOldData()
            }
            requestTrackerConfig()
        })
    }

    /**
     * Each object-valued top-level entry collapses to its member for the current locale, else its
     * "default" member; with locale en, {"batch":{"default":50,"en":20}} becomes {"batch":20}, and
     * any other locale gives 50. Non-object values are kept as they are. Every object-valued
     * field, including the strategies, must be keyed this way. An entry with neither member
     * becomes JSON null.
     */
    fun flatConfigString(configStr: String): String {
        val configJsonTree = GsonUtils.fromString(configStr)
        // Input that GsonUtils cannot turn into an object yields an empty string.
        configJsonTree ?:
        return ""

        val locale = ShopeeTracker.getInstance().trackingMeta.locale ?:""
        for (key in configJsonTree.keySet()) {
            if (!configJsonTree.get(key).isJsonObject()) {
                continue
            }
            val item = configJsonTree.get(key).getAsJsonObject().get(locale) ?:
            configJsonTree.get(key).getAsJsonObject().get("default")

            configJsonTree.add(key, item)
        }
        return GsonUtils.toJson(configJsonTree, true)
    }

    /**
     * Only stores the URL; the fetch happens on the next requestTrackerConfig call once the
     * throttle window allows.
     */
    fun set(configUrl: String) {
        url = configUrl
    }
}
