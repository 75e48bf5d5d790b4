/*
 * Runs A/B-test config fetching: it builds a request from client identifiers, posts it, and keeps
 * the raw response keyed by a pipe-joined identifier string. Fetches run on one lazily created
 * single-thread scheduler, either once or at a fixed rate. In on-demand mode each run first passes
 * through a daily quota in canFetchToday. The in-memory dimensionItems list is read from storage
 * at construction and again only in reloadV2Config, so a successful fetch does not change what
 * getGroupId returns until that reload. The V1 load in init runs only for its logging side
 * effects, since its result is discarded.
 */
package com.dalveren.abt

import com.dalveren.abt.model.AbtV1ConfigData
import com.dalveren.abt.model.AbtV1Response
import com.dalveren.abt.model.AbtV2ConfigDimensionItem
import com.dalveren.abt.model.AbtV2ConfigResponse
import config.ConfigManager2
import app.logging5.Logger2
import org.json.JSONArray
import org.json.JSONObject
import app.util.common.KeyValueStore
import app.util.common.RequestHandler2
import app.util.common.ServiceLocator
import java.util.Calendar
import java.util.Random
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

internal class AbtEngine(
    private val httpClient: RequestHandler2,
    private val storage: KeyValueStore,
    private val jsonParser: ServiceLocator
) {

    /**
     * Fetches granted on the current lastFetchDate; canFetchToday reads and writes it on whichever
     * thread calls it, normally the executor thread.
     */
    private var fetchCount: Int = 0
    /**
     * One worker thread, so every scheduled or submitted task runs one after another and never in
     * parallel.
     */
    private val singleExecutor by lazy {
        ScheduledThreadPoolExecutor(1, ThreadFactory { r -> Thread(r, "ABT-Thread") })
    }

    /**
     * Reused as a single instance so that each submission wraps the same Runnable.
     */
    private val fetchV2Task = Runnable { fetchV2Config() }
    /**
     * The task the executor queued for fetchV2Task, so isTaskQueued can find it by identity.
     */
    private var pendingFetchV2: Runnable? = null
    /**
     * Shared by startOnceFetch and startPeriodicFetch, so both go through the daily quota before
     * fetching.
     */
    private val onceFetchTask = Runnable {
        if (canFetchToday()) {
            fetchV2Config()
        }
    }

    /**
     * Dimension items from the last storage load; getGroupId searches this list.
     */
    private var dimensionItems: ArrayList<AbtV2ConfigDimensionItem> = arrayListOf()
    /**
     * Stays true until startPeriodicFetch receives a positive interval; while true, canFetchToday
     * limits fetches per day.
     */
    private var onDemandMode = true
    /**
     * Default fetch period in seconds, which is one hour.
     */
    private val periodInterval = 3600L
    /**
     * Unpadded year-month-day string of the last counted fetch, with a 1-based month; empty means
     * no fetch has been counted yet.
     */
    private var lastFetchDate = ""

    init {
        loadV1Config()
        dimensionItems = loadV2Config()
    }

    /**
     * Keys are the server's field names, and several are filled from ConfigValues fields with
     * different names, so a renamed field must be changed on both sides. The two *_version_code
     * entries are numeric forms of the version strings.
     */
    private fun buildRequestParams(): Map<String?, Any?> {
        val params: MutableMap<String?, Any?> = HashMap()

        params["region"] = ConfigManager2.ConfigValues.region
        params["user_id"] = ConfigManager2.ConfigValues.userId
        params["shop_id"] = ConfigManager2.ConfigValues.shopId
        params["device_id"] = ConfigManager2.ConfigValues.deviceId

        params["custom_id"] = ConfigManager2.ConfigValues.customId
        params["app_version"] = ConfigManager2.ConfigValues.appVersion
        params["client_platform"] = ConfigManager2.ConfigValues.platform
        params["rn_version"] = ConfigManager2.ConfigValues.extraInfo
        params["package_name"] = ConfigManager2.ConfigValues.countryCode

        params["device_fingerprint"] = ConfigManager2.ConfigValues.brand
        params["app_language"] = ConfigManager2.ConfigValues.language
        params["device_model"] = ConfigManager2.ConfigValues.deviceMode
        params["os_version"] = ConfigManager2.ConfigValues.osVersion
        params["login_state"] = ConfigManager2.ConfigValues.loginState

        params["app_version_code"] = parseVersionCode(ConfigManager2.ConfigValues.appVersion)
        params["rn_version_code"] = parseVersionCode(ConfigManager2.ConfigValues.extraInfo)

        return params
    }

    /**
     * Returns an empty string only when all five parts are null or empty. Otherwise null parts are
     * rendered as the text "null", so a deviceId of "d1" with every other part null gives
     * "d1|null|null|null|null".
     */
    internal fun buildAbtKey(
        deviceId: String?,
        userId: String?,
        shopId: String?,
        customId: String?,
        fingerPrint: String?
    ): String {
        if (deviceId.isNullOrEmpty() && userId.isNullOrEmpty() && shopId.isNullOrEmpty() && customId.isNullOrEmpty() && fingerPrint.isNullOrEmpty()) {
            Logger2.error("ABT", "invalid key value")
            return ""
        }
        return "$deviceId|$userId|$shopId|$customId|$fingerPrint"
    }

    /**
     * In on-demand mode the first call ever counts one fetch and returns true. On the same date, a
     * second fetch is allowed only in the afternoon, and later calls return false. A date change
     * resets the count to zero and returns true without counting that call. Any exception also
     * returns true, so an error never blocks a fetch.
     */
    internal fun canFetchToday(): Boolean {
        try {
            if (!onDemandMode) {
                return true
            }
            val calendar: Calendar = Calendar.getInstance()
            val year: Int = calendar.get(Calendar.YEAR)
            val month: Int = calendar.get(Calendar.MONTH) + 1
            val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
            // AM_PM is 0 before noon and 1 after, compared with Calendar.PM below.
            val pm: Int = calendar.get(Calendar.AM_PM)
            val newDate: String = "$year-$month-$day"
            if (ConfigManager2.ToggleFlagB.enabled) {
                Logger2.debug(
                    "ABT",
                    "curDate:$lastFetchDate, newDate:$newDate, pm:$pm, fetchCnt:$fetchCount"
                )
            }
            if (lastFetchDate.isNullOrEmpty()) {
                lastFetchDate = newDate
                fetchCount++
                return true
            }
            if (lastFetchDate == newDate) {
                if (fetchCount == 0 || (fetchCount == 1 && pm == Calendar.PM)) {
                    fetchCount++
                    return true
                }
                return false
            }
            fetchCount = 0
            lastFetchDate = newDate
            return true
        } catch (e: Exception) {
            Logger2.error("ABT", e.message)
            return true
        }
    }

    internal fun getExecutor(): ScheduledThreadPoolExecutor {
        return singleExecutor
    }

    /**
     * Matches by equals against the executor's work queue, so it is true only while the task is
     * waiting and false once it has started or finished.
     */
    internal fun isTaskQueued(task: Runnable): Boolean {
        return getExecutor().queue.contains(task)
    }

    internal fun submitFetchV2() {
        if (pendingFetchV2?.let { isTaskQueued(it) } == true) {
            Logger2.info("", "task duplicated: v2 fetch")
            return
        }
        // For a ScheduledThreadPoolExecutor, submit returns the same scheduled future it queues,
        // which is also a Runnable, so isTaskQueued can find it later.
        pendingFetchV2 = getExecutor().submit(fetchV2Task) as Runnable
    }

    /**
     * Each visited item overwrites "version", so a match reports the version of the item that
     * holds the point. With no match, the result has the last item's version and no groupId. A
     * null or empty name, or an empty list, gives an empty object.
     */
    internal fun getGroupId(pointName: String?): JSONObject {
        val groupIdJson = JSONObject()

        if (pointName.isNullOrEmpty()) {
            return groupIdJson
        }

        dimensionItems.forEach { item ->
            groupIdJson.put("version", item.version)
            item.pointInfos?.forEach { pointexpmap ->
                if (pointName == pointexpmap.pointName) {
                    groupIdJson.put("groupId", JSONArray(pointexpmap.pointValue))
                    // This is a non-local return from inside forEach, which ends the whole method
                    // at the first match.
                    return groupIdJson
                }
            }
        }

        return groupIdJson
    }

    /**
     * The request runs through the callback; any parse or store failure in onSuccess is logged and
     * swallowed, and dimensionItems is left untouched.
     */
    fun fetchV2Config() {
        try {
            if (ConfigManager2.ToggleFlagB.enabled) {
                Logger2.debug("ABT", "internal fetch V2")
            }
            val url: String =
                ConfigManager2.AbTestConfig.host + ConfigManager2.AbTestConfig.experimentsPath
            val headers: MutableMap<String, String> = HashMap()
            headers["Content-Type"] = "application/json"
            headers["X-Forward-Protocol"] = "https"
            headers["Referer"] = ConfigManager2.AbTestConfig.host
            val params = buildRequestParams()
            httpClient.request(url, headers, params, object : RequestHandler2.Callback2 {
                override fun onError(msg: String?) {
                    Logger2.error("ABT", "fetch v2 data error:$msg")
                }

                override fun onSuccess(data: String) {
                    Logger2.debug("ABT", "fetch v2 data success:$data")
                    try {
                        storeV2Config(data)
                    } catch (ex: Exception) {
                        Logger2.error("ABT", " process v2 config error:" + ex.message)
                    }
                }
            })
        } catch (ex: Exception) {
            Logger2.error("ABT", " fetch v2 config error:" + ex.message)
        }
    }

    private fun loadV1Config(): AbtV1ConfigData {
        var config = AbtV1ConfigData(ArrayList(), "")
        try {
            if (!ConfigManager2.ToggleFlagA.enabled) {
                return config
            }
            // V1 data is read from the fixed storage key "Data", unlike V2, which uses the
            // identifier key.
            val rawConfig: String? = storage.getEntry("Data", "")
            val abtV1Rsp = jsonParser.get(rawConfig, AbtV1Response::class.java)
            if (abtV1Rsp != null && abtV1Rsp.data != null) {
                config = abtV1Rsp.data
            }
        } catch (ex: Exception) {
            Logger2.error("ABT", " parse v1 config error:" + ex.message)
        }
        return config
    }

    /**
     * Builds the key only from client-side values, so it finds a response kept by storeV2Config
     * only if the server's dimension overrides matched those values. Any failure yields an empty
     * list.
     */
    internal fun loadV2Config(): ArrayList<AbtV2ConfigDimensionItem> {
        var configData = arrayListOf<AbtV2ConfigDimensionItem>()

        try {
            // cache key from the client identifiers
            val deviceId = ConfigManager2.ConfigValues.deviceId
            val userId = ConfigManager2.ConfigValues.userId.toString()
            val shopId = ConfigManager2.ConfigValues.shopId.toString()
            val customId = ConfigManager2.ConfigValues.customId
            val fingerprint = ConfigManager2.ConfigValues.brand

            val key: String = buildAbtKey(deviceId, userId, shopId, customId, fingerprint)
            if (ConfigManager2.ToggleFlagB.enabled) {
                Logger2.info("ABT", "load key:$key")
            }
            if (key.isNullOrEmpty()) {
                Logger2.error(
                    "ABT", "can not generate valid key. deviceId:" + deviceId
                            + ", userId:" + userId
                            + ", shoptId:" + shopId
                            + ", customId:" + customId
                            + ", fingerPrint:" + fingerprint
                )
                return configData
            }
            val rawConfig: String? = storage.getEntry(key, "")
            val abtV2Rsp = jsonParser.get(rawConfig, AbtV2ConfigResponse::class.java)
            if (abtV2Rsp != null && abtV2Rsp.data != null) {
                configData = abtV2Rsp.data
            }
        } catch (ex: Exception) {
            Logger2.error("ABT", " load v2 config error:" + ex.message)
        }

        return configData
    }


    /**
     * Returns without keeping anything when the data list is null or empty, or when error is
     * non-empty and not "0".
     */
    internal fun storeV2Config(rawConfig: String) {
        val abtV2Rsp = jsonParser.get(rawConfig, AbtV2ConfigResponse::class.java)
        if (ConfigManager2.ToggleFlagB.enabled) {
            Logger2.debug("ABT", "v2 config data:" + abtV2Rsp.toString())
        }

        if (abtV2Rsp.data.isNullOrEmpty()) {
            Logger2.debug("ABT", "v2 rsp data is null, not store")
            return
        }

        if (!abtV2Rsp.error.isNullOrEmpty() && abtV2Rsp.error != "0") {
            Logger2.info("ABT", "v2 rsp data error:" + abtV2Rsp.errMsg)
            return
        }

        // These values are read from getConfigImpl(), while loadV2Config reads ConfigValues; both
        // sources have to agree for the keys to line up.
        var deviceId: String? = ConfigManager2.getConfigImpl().getDeviceId()
        var userId: String? = ConfigManager2.getConfigImpl().getUserId().toString()
        var shopId: String? = ConfigManager2.getConfigImpl().getShopId().toString()
        var customId: String? = ConfigManager2.getConfigImpl().getCustomId() ?: ""
        var fingerprint: String? = ConfigManager2.getConfigImpl().getBrand() ?: ""
        if (ConfigManager2.ToggleFlagB.enabled) {
            Logger2.info(
                "ABT", "key from client, deviceId:" + deviceId
                        + ", userId:" + userId
                        + ", shopId:" + shopId
                        + ", customId:" + customId
                        + ", fingerPrint:" + fingerprint
            )
        }

        // dimensions sent by the server override the client's key parts
        for (item in abtV2Rsp.data!!) {
            // Unknown dimension names are ignored, and a repeated name keeps the last value.
            if ("deviceId" == item.dimensionName) {
                deviceId = item.dimensionValue
            } else if ("userId" == item.dimensionName) {
                userId = item.dimensionValue
            } else if ("shopId" == item.dimensionName) {
                shopId = item.dimensionValue
            } else if ("customId" == item.dimensionName) {
                customId = item.dimensionValue
            } else if ("deviceFingerprint" == item.dimensionName) {
                fingerprint = item.dimensionValue
            }
        }

        if (ConfigManager2.ToggleFlagB.enabled) {
            Logger2.info(
                "ABT", "key after server, deviceId:" + deviceId
                        + ", userId:" + userId
                        + ", shopId:" + shopId
                        + ", customId:" + customId
                        + ", fingerPrint:" + fingerprint
            )
        }
        // store the raw response under the combined key
        val key: String = buildAbtKey(deviceId, userId, shopId, customId, fingerprint)
        if (key.isNullOrEmpty()) {
            Logger2.error("ABT", "v2 rsp data invalid data")
            return
        }

        storage.hasEntry(key, rawConfig)

    }

    /**
     * Call this after a fetch has succeeded to make getGroupId see the new data.
     */
    fun reloadV2Config() {
        dimensionItems = loadV2Config()
    }

    internal fun startOnceFetch() {
        Logger2.info("abt", "start once fetch")
        // A random delay of 0 to 19 seconds before the single run.
        val sleepTime = Random().nextInt(20).toLong()
        getExecutor().schedule(
            onceFetchTask,
            sleepTime,
            TimeUnit.SECONDS
        )
    }

    /**
     * A positive interval, in seconds, turns off on-demand mode, so every periodic run fetches.
     * Zero or a negative interval keeps the hourly default with the daily quota applied. The first
     * run waits a random 0 to 19 seconds.
     */
    internal fun startPeriodicFetch(fetchInterval: Long) {
        Logger2.info("abt", "start periodical fetch")
        var fetchCycle = periodInterval
        if (fetchInterval > 0) {
            onDemandMode = false
            fetchCycle = fetchInterval
        }
        val sleepTime = Random().nextInt(20).toLong()
        getExecutor().scheduleAtFixedRate(
            onceFetchTask,
            sleepTime,
            fetchCycle,
            TimeUnit.SECONDS
        )
    }

    /**
     * Packs dot-separated parts two decimal digits per part: "1.2.3" becomes ((1)*100+2)*100+3 =
     * 10203. Null, empty or any non-numeric part returns 0.
     */
    private fun parseVersionCode(verCode: String?): Long {
        try {
            if (verCode.isNullOrEmpty()) {
                return 0L
            }
            var code = 0L
            for (char in verCode.split(".")) {
                code *= 100
                code += char.toLong()
            }
            return code
        } catch (he: Exception) {
            return 0L
        }
    }
}
