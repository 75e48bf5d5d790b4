/*
 * Converts AppGlobalConfig to and from JSON by hand with Gson's streaming API, one named key per
 * property. write emits every key in a fixed order and hands nested objects and object lists to
 * per-type adapters held in lazy fields. read accepts the keys in any order: it starts every
 * property from a freshly built default AppGlobalConfig and overwrites it only when its key
 * appears. Both methods must use the same key strings, so renaming a key on one side breaks the
 * round trip. On read, unknown keys are skipped, but a JSON null under most known keys aborts the
 * whole read with an exception rather than falling back to the default.
 */
package com.dalveren.foody.driver.global.config.data

import chat2.ChatQuickReplyConfig
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.dalveren.android.popmanager.config.PopConfig
import com.dalveren.foody.driver.coreserver.DriverCoreServerConfigTypeAdapter
import com.dalveren.foody.driver.im.data.ChatQuickReplyConfigTypeAdapter
import com.dalveren.foody.driver.splash.model.SplashInfoTypeAdapter
import com.dalveren.foody.driver.workmanager.WorkConfigTypeAdapter
import app.config5.AppGlobalConfig
import app.config5.BenefitConfig
import app.config5.ConsentConfig
import app.config5.FeedbackConfig
import app.config5.GeoConfig
import app.config5.InformationConfig
import app.config5.MemoryUsageConfig
import app.config5.PageMonitorConfig
import app.config5.PushChannelReconnectConfig
import app.config5.RnGrayStrategyConfig
import app.config5.TermsConfig
import app.config5.ThreadPoolMonitorConfig
import app.config5.TimeoutNetworkConfig
import serverconfig.DriverCoreServerConfig
import app.splash.SplashInfo
import app.work.WorkConfig

/**
 * The Gson instance passed in builds every nested adapter and the Gson-resolved ones. It also
 * handles hybrid_hosts directly. The adapter keeps no per-call state, so each read or write works
 * only on its own reader or writer.
 */
class AppGlobalConfigTypeAdapter(
    private val gson: Gson,
) : TypeAdapter<AppGlobalConfig>() {

    /**
     * Each nested adapter is created on first use by Kotlin's lazy, which is synchronized by
     * default. A key that is never reached therefore never constructs its adapter, and once
     * created, an adapter instance is reused by both read and write.
     */
    private val loginConfigTypeAdapter: TypeAdapter<LoginConfig?> by lazy {
        LoginConfigTypeAdapter(gson)
    }
    private val updateConfigTypeAdapter: TypeAdapter<UpdateConfig> by lazy {
        UpdateConfigTypeAdapter(gson)
    }
    private val assignOrderConfigTypeAdapter: TypeAdapter<AssignOrderConfig> by lazy {
        AssignOrderConfigTypeAdapter(gson)
    }
    private val locationConfigTypeAdapter: TypeAdapter<LocationConfig> by lazy {
        LocationConfigTypeAdapter(gson)
    }
    /**
     * PopConfig, PageMonitorConfig, MemoryUsageConfig and TimeoutNetworkConfig get whatever
     * adapter the Gson instance resolves for their class. All the other nested types are handled
     * by a dedicated adapter class.
     */
    private val popConfigTypeAdapter: TypeAdapter<PopConfig> by lazy {
        gson.getAdapter(PopConfig::class.java)
    }
    private val workConfigTypeAdapter: TypeAdapter<WorkConfig> by lazy {
        WorkConfigTypeAdapter(gson)
    }
    private val deviceOptimizeConfigTypeAdapter: TypeAdapter<DeviceOptimizeConfig> by lazy {
        DeviceOptimizeConfigTypeAdapter(gson)
    }
    /**
     * The type parameter is nullable here and for login, push channel reconnect, terms and thread
     * pool monitor, which is why read adds !! after those calls.
     */
    private val rnGrayStrategyConfigTypeAdapter: TypeAdapter<RnGrayStrategyConfig?> by lazy {
        RnGrayStrategyConfigTypeAdapter(gson)
    }
    private val dyeingLogConfigTypeAdapter: TypeAdapter<DyeingLogConfig> by lazy {
        DyeingLogConfigTypeAdapter(gson)
    }
    private val pushChannelReconnectConfigTypeAdapter: TypeAdapter<PushChannelReconnectConfig?> by lazy {
        PushChannelReconnectConfigTypeAdapter(gson)
    }
    private val feedbackConfigTypeAdapter: TypeAdapter<FeedbackConfig> by lazy {
        FeedbackConfigTypeAdapter(gson)
    }
    private val driverCoreServerConfigTypeAdapter: TypeAdapter<DriverCoreServerConfig> by lazy {
        DriverCoreServerConfigTypeAdapter(gson)
    }
    private val bIConfigTypeAdapter: TypeAdapter<BIConfig> by lazy {
        BIConfigTypeAdapter(gson)
    }
    private val chatQuickReplyConfigTypeAdapter: TypeAdapter<ChatQuickReplyConfig> by lazy {
        ChatQuickReplyConfigTypeAdapter(gson)
    }
    private val splashInfoTypeAdapter: TypeAdapter<SplashInfo> by lazy {
        SplashInfoTypeAdapter(gson)
    }
    private val geoConfigTypeAdapter: TypeAdapter<GeoConfig> by lazy {
        GeoConfigTypeAdapter(gson)
    }
    private val informationConfigTypeAdapter: TypeAdapter<InformationConfig> by lazy {
        InformationConfigTypeAdapter(gson)
    }
    private val termsConfigTypeAdapter: TypeAdapter<TermsConfig?> by lazy {
        TermsConfigTypeAdapter(gson)
    }
    private val threadPoolMonitorConfigTypeAdapter: TypeAdapter<ThreadPoolMonitorConfig?> by lazy {
        ThreadPoolMonitorConfigTypeAdapter(gson)
    }
    private val benefitConfigTypeAdapter: TypeAdapter<BenefitConfig> by lazy {
        BenefitConfigTypeAdapter(gson)
    }
    private val universalLinkItemTypeAdapter: TypeAdapter<UniversalLinkItem> by lazy {
        UniversalLinkItemTypeAdapter(gson)
    }
    private val consentConfigTypeAdapter: TypeAdapter<ConsentConfig> by lazy {
        ConsentConfigTypeAdapter(gson)
    }
    private val pageMonitorConfigTypeAdapter: TypeAdapter<PageMonitorConfig> by lazy {
        gson.getAdapter(PageMonitorConfig::class.java)
    }
    private val memoryUsageConfigTypeAdapter: TypeAdapter<MemoryUsageConfig> by lazy {
        gson.getAdapter(MemoryUsageConfig::class.java)
    }
    private val timeoutNetworkConfigTypeAdapter: TypeAdapter<TimeoutNetworkConfig> by lazy {
        gson.getAdapter(TimeoutNetworkConfig::class.java)
    }

    /**
     * A null config is written as a JSON null, which read turns back into null. Otherwise write
     * emits every key unconditionally, never omitting one, so the output always carries the full
     * key set in this order.
     */
    override fun write(out: JsonWriter, value: AppGlobalConfig?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        // The plain string lists write their brackets whether or not the list has elements. With
        // ?.forEach, a null list would come out as [] instead of null, and read then yields an
        // empty list rather than the default.
        out.name("opening_cities")
        out.beginArray()
        value.openingCities?.forEach {
            out.value(it)
        }
        out.endArray()
        out.name("domain_black_list")
        out.beginArray()
        value.domainBlackList?.forEach {
            out.value(it)
        }
        out.endArray()
        out.name("login_page_url_prefix")
        // For a String argument, JsonWriter.value writes a JSON string, or a JSON null if the
        // argument is null.
        out.value(value.loginPageUrlPrefix)
        out.name("login")
        // Nested configs are written by their own adapter between this name and the next, so
        // whatever that adapter emits becomes the value of "login".
        loginConfigTypeAdapter.write(out, value.loginConfig)
        out.name("update")
        updateConfigTypeAdapter.write(out, value.updateConfig)
        out.name("assign_order")
        assignOrderConfigTypeAdapter.write(out, value.assignOrderConfig)
        out.name("location_monitor_config")
        locationConfigTypeAdapter.write(out, value.locationMonitorConfig)
        // Each PopConfig is written by the Gson-resolved adapter, so the element format is decided
        // by that Gson instance and not in this file.
        out.name("pop_config_list")
        out.beginArray()
        value.popConfigList?.forEach {
            popConfigTypeAdapter.write(out, it)
        }
        out.endArray()
        // This key is capitalised and hamsterSampling and splashInfoList are camelCase, unlike the
        // snake_case keys around them. read matches the exact same spellings, so the casing must
        // not be normalised on one side only.
        out.name("ChatToggle")
        out.value(value.chatToggle)
        out.name("work_rn_bundle_update")
        workConfigTypeAdapter.write(out, value.workRnBundleUpdate)
        // The JSON key hamsterSampling carries the apmSampling property; the names differ on
        // purpose of the mapping, and read assigns the same key back to apmSampling.
        out.name("hamsterSampling")
        out.value(value.apmSampling)
        out.name("netReportSampling")
        out.value(value.netReportSampling)
        out.name("device_optimize")
        deviceOptimizeConfigTypeAdapter.write(out, value.deviceOptimize)
        out.name("security_init_enable")
        out.value(value.securityInitEnable)
        // mms_upload_switch is a number, not a boolean: read parses it with nextInt, so a value
        // that does not fit in an Int fails to parse.
        out.name("mms_upload_switch")
        out.value(value.mmsUploadSwitch)
        out.name("rn_gray_strategy")
        rnGrayStrategyConfigTypeAdapter.write(out, value.rnGrayStrategy)
        out.name("dyeing_log")
        dyeingLogConfigTypeAdapter.write(out, value.dyeingLogConfig)
        out.name("push_channel_reconnect_config")
        pushChannelReconnectConfigTypeAdapter.write(out, value.pushChannelReconnectConfig)
        out.name("feedback")
        feedbackConfigTypeAdapter.write(out, value.feedbackConfig)
        out.name("report_log_max_days")
        out.value(value.reportLogMaxDays)
        out.name("chat_text_max_length")
        out.value(value.chatTextMaxLength)
        // The key spells internal, and read expects exactly that spelling for pushPingInternal.
        out.name("push_ping_internal")
        out.value(value.pushPingInternal)
        out.name("core_server")
        driverCoreServerConfigTypeAdapter.write(out, value.coreServerConfig)
        out.name("bi_config")
        bIConfigTypeAdapter.write(out, value.biConfig)
        out.name("deeplink_black_list")
        out.beginArray()
        value.deepLinkBlackList?.forEach {
            out.value(it)
        }
        out.endArray()
        // Quick replies and splash entries are object lists. Each element goes through its own
        // adapter, and read rejects any element that is not an object.
        out.name("chat_quick_reply_list")
        out.beginArray()
        value.chatQuickReplyList?.forEach {
            chatQuickReplyConfigTypeAdapter.write(out, it)
        }
        out.endArray()
        out.name("splashInfoList")
        out.beginArray()
        value.splashInfoList?.forEach {
            splashInfoTypeAdapter.write(out, it)
        }
        out.endArray()
        out.name("geo")
        geoConfigTypeAdapter.write(out, value.geoConfig)
        out.name("information")
        informationConfigTypeAdapter.write(out, value.informationConfig)
        out.name("terms")
        termsConfigTypeAdapter.write(out, value.termsConfig)
        out.name("thread_pool_monitor")
        threadPoolMonitorConfigTypeAdapter.write(out, value.threadPoolMonitorConfig)
        out.name("upload_receipt_overtime")
        out.value(value.uploadReceiptOvertime)
        out.name("help_center_url")
        out.value(value.helpCenterUrl)
        // The key dns_opt_sampling maps to enableDnsSampling, a Long value and not a boolean; read
        // stores it through the local named enableDnsOpt.
        out.name("dns_opt_sampling")
        out.value(value.enableDnsSampling)
        out.name("upload_http_first")
        out.value(value.uploadHttpFirst)
        out.name("upload_http_timeout")
        out.value(value.uploadHttpTimeout)
        out.name("benefit")
        benefitConfigTypeAdapter.write(out, value.benefitConfig)
        // Universal link entries are UniversalLinkItem objects written by their adapter, unlike
        // the plain string lists above.
        out.name("universal_link_whitelist")
        out.beginArray()
        value.universalLinkWhiteList?.forEach {
            universalLinkItemTypeAdapter.write(out, it)
        }
        out.endArray()
        out.name("max_upload_face_recognition_size")
        out.value(value.maxUploadFaceRecognitionSize)
        out.name("media_upload_channel")
        out.value(value.mediaUploadChannel)
        // The key spp_security_hosts carries sppSecurityHosts; read uses the shorter local
        // sppHosts for it.
        out.name("spp_security_hosts")
        out.beginArray()
        value.sppSecurityHosts?.forEach {
            out.value(it)
        }
        out.endArray()
        out.name("hybrid_hosts")
        // Unlike the other string lists, hybridHosts is written through Gson's own array
        // serialization of a String array. hybridHosts is dereferenced without ?., and read
        // mirrors this by parsing the key with gson.fromJson.
        gson.toJson(value.hybridHosts.toTypedArray(), Array<String>::class.java, out)
        out.name("consent")
        consentConfigTypeAdapter.write(out, value.consent)
        out.name("page_monitor")
        pageMonitorConfigTypeAdapter.write(out, value.pageMonitorConfig)
        out.name("memory_monitor")
        // The key memory_monitor carries memoMonitorConfig and network_monitor carries
        // netMonitorConfig, so the JSON names differ from the property names.
        memoryUsageConfigTypeAdapter.write(out, value.memoMonitorConfig)
        out.name("network_monitor")
        timeoutNetworkConfigTypeAdapter.write(out, value.netMonitorConfig)
        // The brackets are written regardless, as for the other string lists.
        out.name("ac_sap_domain_list")
        out.beginArray()
        value.acSapDomainList?.forEach {
            out.value(it)
        }
        out.endArray()
        out.name("gps_detector_enable")
        out.value(value.gpsDetectorEnable)
        out.name("gps_detector_cities")
        // gps_detector_cities is the only list that keeps null as a JSON null instead of []. apply
        // returns the non-null list, so ?: only fires for a null list, and read maps a JSON null
        // back to a null list.
        value.gpsDetectorCities?.apply {
            out.beginArray()
            forEach {
                out.value(it)
            }
            out.endArray()
        } ?: out.nullValue()
        // Closing the object here pairs with beginObject above. Any nested adapter that leaves its
        // own object or array unclosed would make this call fail.
        out.endObject()
    }

    /**
     * Returns null only for a top-level JSON null. Otherwise it consumes exactly one object and
     * builds a new AppGlobalConfig from defaults overlaid with the keys present. Errors from
     * error() are IllegalStateException, and messages carry the reader path, for example "Expected
     * a BEGIN_OBJECT but was NULL at path $.login".
     */
    override fun read(`in`: JsonReader): AppGlobalConfig? {
        // The null check must consume the token with nextNull; returning without it would leave
        // the reader positioned on the null for the caller.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // A fresh default instance is built on every read, and each local below starts from its
        // property. An empty object {} therefore returns a config equal to AppGlobalConfig() in
        // every field.
        val defaultConfig = AppGlobalConfig()

        // The locals take the declared non-null types of the properties, so a key that is present
        // must produce a non-null value. That is why the branches below throw on null rather than
        // assign it.
        var openingCities: List<String> = defaultConfig.openingCities
        var domainBlackList: List<String> = defaultConfig.domainBlackList
        var loginPageUrlPrefix: String = defaultConfig.loginPageUrlPrefix
        var loginConfig: LoginConfig = defaultConfig.loginConfig
        var updateConfig: UpdateConfig = defaultConfig.updateConfig
        var assignOrderConfig: AssignOrderConfig = defaultConfig.assignOrderConfig
        var locationMonitorConfig: LocationConfig = defaultConfig.locationMonitorConfig
        var popConfigList: List<PopConfig> = defaultConfig.popConfigList
        var chatToggle: Boolean = defaultConfig.chatToggle
        // workRnBundleUpdate, coreServerConfig and informationConfig are nullable locals. The
        // constructor call at the end replaces a null in them with the default again.
        var workRnBundleUpdate: WorkConfig? = defaultConfig.workRnBundleUpdate
        var apmSampling: Long = defaultConfig.apmSampling
        var netReportSampling: Long = defaultConfig.netReportSampling
        var deviceOptimize: DeviceOptimizeConfig = defaultConfig.deviceOptimize
        var securityInitEnable: Boolean = defaultConfig.securityInitEnable
        var mmsUploadSwitch: Int = defaultConfig.mmsUploadSwitch
        var rnGrayStrategy: RnGrayStrategyConfig = defaultConfig.rnGrayStrategy
        var dyeingLogConfig: DyeingLogConfig = defaultConfig.dyeingLogConfig
        var pushChannelReconnectConfig: PushChannelReconnectConfig =
            defaultConfig.pushChannelReconnectConfig
        var feedbackConfig: FeedbackConfig = defaultConfig.feedbackConfig
        var reportLogMaxDays: Long = defaultConfig.reportLogMaxDays
        var chatTextMaxLength: Long = defaultConfig.chatTextMaxLength
        var pushPingInternal: Long = defaultConfig.pushPingInternal
        var coreServerConfig: DriverCoreServerConfig? = defaultConfig.coreServerConfig
        var biConfig: BIConfig = defaultConfig.biConfig
        var deepLinkBlackList: List<String> = defaultConfig.deepLinkBlackList
        var chatQuickReplyList: List<ChatQuickReplyConfig> = defaultConfig.chatQuickReplyList
        var splashInfoList: List<SplashInfo> = defaultConfig.splashInfoList
        var geoConfig: GeoConfig = defaultConfig.geoConfig
        var informationConfig: InformationConfig? = defaultConfig.informationConfig
        var termsConfig: TermsConfig = defaultConfig.termsConfig
        var threadPoolMonitorConfig: ThreadPoolMonitorConfig =
            defaultConfig.threadPoolMonitorConfig
        var uploadReceiptOvertime: Int = defaultConfig.uploadReceiptOvertime
        var helpCenterUrl: String = defaultConfig.helpCenterUrl
        // This local is named differently from its property enableDnsSampling and from its JSON
        // key dns_opt_sampling; all three refer to the same value.
        var enableDnsOpt: Long = defaultConfig.enableDnsSampling
        var uploadHttpFirst: Boolean = defaultConfig.uploadHttpFirst
        var uploadHttpTimeout: Long = defaultConfig.uploadHttpTimeout
        var benefitConfig: BenefitConfig = defaultConfig.benefitConfig
        var universalLinkWhiteList: List<UniversalLinkItem> = defaultConfig.universalLinkWhiteList
        var maxUploadFaceRecognitionSize: Long = defaultConfig.maxUploadFaceRecognitionSize
        var mediaUploadChannel: Int = defaultConfig.mediaUploadChannel
        var sppHosts: List<String> = defaultConfig.sppSecurityHosts
        // hybrid_hosts is read by gson.fromJson into a String array and then converted to a List.
        // Unlike the hand-written string lists, there is no per-element token check here.
        var hybridHosts: List<String> = defaultConfig.hybridHosts
        var consent: ConsentConfig = defaultConfig.consent
        var pageMonitorConfig: PageMonitorConfig = defaultConfig.pageMonitorConfig
        var memoryUsageConfig: MemoryUsageConfig = defaultConfig.memoMonitorConfig
        var netMonitorConfig: TimeoutNetworkConfig = defaultConfig.netMonitorConfig
        var acSapDomainList: List<String> = defaultConfig.acSapDomainList
        var gpsDetectorEnable: Boolean = defaultConfig.gpsDetectorEnable
        // This is the only nullable list local, because gps_detector_cities accepts a JSON null.
        var gpsDetectorCities: List<Int>? = defaultConfig.gpsDetectorCities

        `in`.beginObject()
        // Keys are consumed one at a time until the object ends. If a key appears twice, each
        // occurrence reassigns its local, so the last value wins.
        while (`in`.hasNext()) {
            // Key matching is exact and case-sensitive. "chattoggle", for example, falls to the
            // else branch and is skipped, leaving chatToggle at its default.
            when (`in`.nextName()) {
                "opening_cities" -> {
                    // String-list pattern, repeated for every plain string list: anything but an
                    // array, including null, throws. An array is read element by element into a
                    // new mutable list that replaces the default entirely, so [] gives an empty
                    // list and not the default.
                    openingCities = when (`in`.peek()) {
                        JsonToken.BEGIN_ARRAY -> mutableListOf<String>().apply {
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                // Each element is dispatched on its token. STRING is read
                                // directly, NULL throws with the element path, for example
                                // $.opening_cities[2], and any other token goes through Gson's
                                // STRING adapter.
                                when (`in`.peek()) {
                                    JsonToken.STRING -> {
                                        // For a NUMBER or BOOLEAN element, Gson's STRING adapter
                                        // returns its text, so 12 becomes "12" and true becomes
                                        // "true"; a nested object or array element still throws.
                                        add(`in`.nextString())
                                    }

                                    JsonToken.NULL -> error("Expected a STRING but was ${`in`.peek()} at path ${`in`.path}")
                                    else -> add(TypeAdapters.STRING.read(`in`) as String)
                                }
                            }
                            // endArray must follow the loop so the reader returns to the object
                            // level before the next nextName.
                            `in`.endArray()
                        }
                        else -> error("Expected a BEGIN_ARRAY but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "domain_black_list" -> {
                    // Same string-list rules as opening_cities: the incoming array replaces the
                    // default list outright.
                    domainBlackList = when (`in`.peek()) {
                        JsonToken.BEGIN_ARRAY -> mutableListOf<String>().apply {
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                when (`in`.peek()) {
                                    JsonToken.STRING -> {
                                        add(`in`.nextString())
                                    }

                                    JsonToken.NULL -> error("Expected a STRING but was ${`in`.peek()} at path ${`in`.path}")
                                    else -> add(TypeAdapters.STRING.read(`in`) as String)
                                }
                            }
                            `in`.endArray()
                        }
                        else -> error("Expected a BEGIN_ARRAY but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "login_page_url_prefix" -> {
                    // Single-string pattern, also used for help_center_url: null throws, and a
                    // number or boolean is coerced to its text. For example, 42 gives "42".
                    loginPageUrlPrefix = when (`in`.peek()) {
                        JsonToken.STRING -> {
                            (`in`.nextString())
                        }
                        JsonToken.NULL -> error("Expected a STRING but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.STRING.read(`in`) as String
                    }
                }

                "login" -> {
                    // Nested-object pattern: only BEGIN_OBJECT reaches the adapter. null and every
                    // other token throw before the adapter sees them, so the nested adapters are
                    // never asked to handle a JSON null from here.
                    loginConfig = when (`in`.peek()) {
                        // The !! turns a null result from the nullable adapter into a
                        // NullPointerException instead of storing null in the non-null local.
                        JsonToken.BEGIN_OBJECT -> loginConfigTypeAdapter.read(`in`)!!
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "update" -> {
                    // The adapter's declared type is non-null here, so its result is assigned
                    // without !!.
                    updateConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> updateConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "assign_order" -> {
                    assignOrderConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> assignOrderConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "location_monitor_config" -> {
                    locationMonitorConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> locationConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "pop_config_list" -> {
                    // Object-list pattern: the whole array replaces the default list. Each element
                    // must be an object; a null or scalar element throws with its index in the
                    // path.
                    popConfigList = when (`in`.peek()) {
                        JsonToken.BEGIN_ARRAY -> mutableListOf<PopConfig>().apply {
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                when (`in`.peek()) {
                                    JsonToken.BEGIN_OBJECT -> {
                                        // Each element is read by the Gson-resolved PopConfig
                                        // adapter.
                                        add(popConfigTypeAdapter.read(`in`))
                                    }

                                    JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                                    else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                                }
                            }
                            `in`.endArray()
                        }
                        else -> error("Expected a BEGIN_ARRAY but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "ChatToggle" -> {
                    // Boolean pattern, also used for the security, upload_http_first and
                    // gps_detector_enable keys. A STRING goes through Gson's BOOLEAN adapter and
                    // is parsed case-insensitively, so "TRUE" gives true and "yes" gives false. A
                    // number such as 1 throws.
                    chatToggle = when (`in`.peek()) {
                        JsonToken.BOOLEAN -> `in`.nextBoolean()
                        JsonToken.NULL -> error("Expected a BOOLEAN but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.BOOLEAN.read(`in`) as Boolean
                    }
                }

                "work_rn_bundle_update" -> {
                    workRnBundleUpdate = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> workConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "hamsterSampling" -> {
                    // Long pattern, shared by the other Long-typed keys: null throws, and a STRING
                    // such as "30" is parsed to 30. A string that is not numeric surfaces as
                    // Gson's JsonSyntaxException.
                    apmSampling = when (`in`.peek()) {
                        // nextLong accepts a whole-valued number such as 2.0 as 2 and throws
                        // NumberFormatException for 2.5.
                        JsonToken.NUMBER -> `in`.nextLong()
                        JsonToken.NULL -> error("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.LONG.read(`in`) as Long
                    }
                }

                "netReportSampling" -> {
                    netReportSampling = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextLong()
                        JsonToken.NULL -> error("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.LONG.read(`in`) as Long
                    }
                }

                "device_optimize" -> {
                    deviceOptimize = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> deviceOptimizeConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "security_init_enable" -> {
                    securityInitEnable = when (`in`.peek()) {
                        JsonToken.BOOLEAN -> `in`.nextBoolean()
                        JsonToken.NULL -> error("Expected a BOOLEAN but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.BOOLEAN.read(`in`) as Boolean
                    }
                }

                "mms_upload_switch" -> {
                    // Int pattern, also used for upload_receipt_overtime and media_upload_channel;
                    // parsing works as in the Long pattern but with Int range.
                    mmsUploadSwitch = when (`in`.peek()) {
                        // nextInt throws NumberFormatException for fractional values such as 1.5
                        // and for values outside Int range, such as 3000000000.
                        JsonToken.NUMBER -> `in`.nextInt()
                        JsonToken.NULL -> error("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.INTEGER.read(`in`) as Int
                    }
                }

                "rn_gray_strategy" -> {
                    rnGrayStrategy = when (`in`.peek()) {
                        // The !! guards the nullable adapter result, as for login.
                        JsonToken.BEGIN_OBJECT -> rnGrayStrategyConfigTypeAdapter.read(`in`)!!
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "dyeing_log" -> {
                    dyeingLogConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> dyeingLogConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "push_channel_reconnect_config" -> {
                    pushChannelReconnectConfig = when (`in`.peek()) {
                        // The !! guards the nullable adapter result, as for login.
                        JsonToken.BEGIN_OBJECT -> pushChannelReconnectConfigTypeAdapter.read(`in`)!!
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "feedback" -> {
                    feedbackConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> feedbackConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "report_log_max_days" -> {
                    reportLogMaxDays = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextLong()
                        JsonToken.NULL -> error("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.LONG.read(`in`) as Long
                    }
                }

                "chat_text_max_length" -> {
                    chatTextMaxLength = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextLong()
                        JsonToken.NULL -> error("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.LONG.read(`in`) as Long
                    }
                }

                "push_ping_internal" -> {
                    pushPingInternal = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextLong()
                        JsonToken.NULL -> error("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.LONG.read(`in`) as Long
                    }
                }

                "core_server" -> {
                    // The adapter result may be null. That null reaches the constructor call,
                    // which substitutes the default core server config.
                    coreServerConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> driverCoreServerConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "bi_config" -> {
                    biConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> bIConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "deeplink_black_list" -> {
                    // Same string-list rules as opening_cities.
                    deepLinkBlackList = when (`in`.peek()) {
                        JsonToken.BEGIN_ARRAY -> mutableListOf<String>().apply {
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                when (`in`.peek()) {
                                    JsonToken.STRING -> {
                                        add(`in`.nextString())
                                    }

                                    JsonToken.NULL -> error("Expected a STRING but was ${`in`.peek()} at path ${`in`.path}")
                                    else -> add(TypeAdapters.STRING.read(`in`) as String)
                                }
                            }
                            `in`.endArray()
                        }
                        else -> error("Expected a BEGIN_ARRAY but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "chat_quick_reply_list" -> {
                    // Same object-list rules as pop_config_list, with each element read by the
                    // quick reply adapter.
                    chatQuickReplyList = when (`in`.peek()) {
                        JsonToken.BEGIN_ARRAY -> mutableListOf<ChatQuickReplyConfig>().apply {
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                when (`in`.peek()) {
                                    JsonToken.BEGIN_OBJECT -> {
                                        add(chatQuickReplyConfigTypeAdapter.read(`in`))
                                    }

                                    JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                                    else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                                }
                            }
                            `in`.endArray()
                        }
                        else -> error("Expected a BEGIN_ARRAY but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "splashInfoList" -> {
                    // The key is camelCase, matching what write emits; same object-list rules as
                    // pop_config_list.
                    splashInfoList = when (`in`.peek()) {
                        JsonToken.BEGIN_ARRAY -> mutableListOf<SplashInfo>().apply {
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                when (`in`.peek()) {
                                    JsonToken.BEGIN_OBJECT -> {
                                        add(splashInfoTypeAdapter.read(`in`))
                                    }

                                    JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                                    else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                                }
                            }
                            `in`.endArray()
                        }
                        else -> error("Expected a BEGIN_ARRAY but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "geo" -> {
                    geoConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> geoConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "information" -> {
                    // A null from this adapter is kept in the nullable local and replaced by the
                    // default at construction.
                    informationConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> informationConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "terms" -> {
                    termsConfig = when (`in`.peek()) {
                        // The !! guards the nullable adapter result, as for login.
                        JsonToken.BEGIN_OBJECT -> termsConfigTypeAdapter.read(`in`)!!
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }
                "thread_pool_monitor" -> {
                    threadPoolMonitorConfig = when (`in`.peek()) {
                        // The !! guards the nullable adapter result, as for login.
                        JsonToken.BEGIN_OBJECT -> threadPoolMonitorConfigTypeAdapter.read(`in`)!!
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "upload_receipt_overtime" -> {
                    // Read as an Int with the same coercion rules as mms_upload_switch.
                    uploadReceiptOvertime = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextInt()
                        JsonToken.NULL -> error("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.INTEGER.read(`in`) as Int
                    }
                }

                "help_center_url" -> {
                    // Same single-string rules as login_page_url_prefix.
                    helpCenterUrl = when (`in`.peek()) {
                        JsonToken.STRING -> (`in`.nextString())
                        JsonToken.NULL -> error("Expected a STRING but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.STRING.read(`in`) as String
                    }
                }

                "dns_opt_sampling" -> {
                    // The value goes into enableDnsOpt and reaches the constructor as
                    // enableDnsSampling.
                    enableDnsOpt = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextLong()
                        JsonToken.NULL -> error("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.LONG.read(`in`) as Long
                    }
                }

                "upload_http_first" -> {
                    uploadHttpFirst = when (`in`.peek()) {
                        JsonToken.BOOLEAN -> `in`.nextBoolean()
                        JsonToken.NULL -> error("Expected a BOOLEAN but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.BOOLEAN.read(`in`) as Boolean
                    }
                }

                "upload_http_timeout" -> {
                    // Read as a Long, like the other Long-typed keys.
                    uploadHttpTimeout = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextLong()
                        JsonToken.NULL -> error("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.LONG.read(`in`) as Long
                    }
                }

                "benefit" -> {
                    benefitConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> benefitConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "universal_link_whitelist" -> {
                    // Same object-list rules as pop_config_list, with UniversalLinkItem elements.
                    universalLinkWhiteList = when (`in`.peek()) {
                        JsonToken.BEGIN_ARRAY -> mutableListOf<UniversalLinkItem>().apply {
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                when (`in`.peek()) {
                                    JsonToken.BEGIN_OBJECT -> {
                                        add(universalLinkItemTypeAdapter.read(`in`))
                                    }

                                    JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                                    else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                                }
                            }
                            `in`.endArray()
                        }
                        else -> error("Expected a BEGIN_ARRAY but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "max_upload_face_recognition_size" -> {
                    // Read as a Long, like the other Long-typed keys.
                    maxUploadFaceRecognitionSize = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextLong()
                        JsonToken.NULL -> error("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.LONG.read(`in`) as Long
                    }
                }

                "media_upload_channel" -> {
                    // Read as an Int, like mms_upload_switch.
                    mediaUploadChannel = when (`in`.peek()) {
                        JsonToken.NUMBER -> `in`.nextInt()
                        JsonToken.NULL -> error("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.INTEGER.read(`in`) as Int
                    }
                }

                "spp_security_hosts" -> {
                    // Same string-list rules as opening_cities, stored in sppHosts. The key after
                    // this, hybrid_hosts, is the exception and is parsed through gson.fromJson.
                    sppHosts = when (`in`.peek()) {
                        JsonToken.BEGIN_ARRAY -> mutableListOf<String>().apply {
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                when (`in`.peek()) {
                                    JsonToken.STRING -> {
                                        add(`in`.nextString())
                                    }

                                    JsonToken.NULL -> error("Expected a STRING but was ${`in`.peek()} at path ${`in`.path}")
                                    else -> add(TypeAdapters.STRING.read(`in`) as String)
                                }
                            }
                            `in`.endArray()
                        }
                        else -> error("Expected a BEGIN_ARRAY but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "hybrid_hosts" -> hybridHosts = gson.fromJson<Array<String>>(`in`, Array<String>::class.java).toList()

                "consent" -> {
                    consent = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> consentConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "page_monitor" -> {
                    // This and the next two keys use the Gson-resolved adapters, but null and
                    // non-object tokens are still rejected here before those adapters are called.
                    pageMonitorConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> pageMonitorConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "memory_monitor" -> {
                    // The JSON key memory_monitor fills the local that becomes memoMonitorConfig.
                    memoryUsageConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> memoryUsageConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                "network_monitor" -> {
                    // The JSON key network_monitor fills the local that becomes netMonitorConfig.
                    netMonitorConfig = when (`in`.peek()) {
                        JsonToken.BEGIN_OBJECT -> timeoutNetworkConfigTypeAdapter.read(`in`)
                        JsonToken.NULL -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                        else -> error("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }
                "ac_sap_domain_list" -> {
                    // Same string-list rules as opening_cities.
                    acSapDomainList = when (`in`.peek()) {
                        JsonToken.BEGIN_ARRAY -> mutableListOf<String>().apply {
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                when (`in`.peek()) {
                                    JsonToken.STRING -> {
                                        add(`in`.nextString())
                                    }

                                    JsonToken.NULL -> error("Expected a STRING but was ${`in`.peek()} at path ${`in`.path}")
                                    else -> add(TypeAdapters.STRING.read(`in`) as String)
                                }
                            }
                            `in`.endArray()
                        }
                        else -> error("Expected a BEGIN_ARRAY but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }
                "gps_detector_enable" -> {
                    // Boolean rules as for ChatToggle.
                    gpsDetectorEnable = when (`in`.peek()) {
                        JsonToken.BOOLEAN -> `in`.nextBoolean()
                        JsonToken.NULL -> error("Expected a BOOLEAN but was ${`in`.peek()} at path ${`in`.path}")
                        else -> TypeAdapters.BOOLEAN.read(`in`) as Boolean
                    }
                }
                "gps_detector_cities" -> {
                    // This is the only field whose JSON null is accepted. Null yields a null list
                    // rather than the default. A null element inside the array still throws, so
                    // the list can hold no null entries since every element is an Int.
                    gpsDetectorCities = when (`in`.peek()) {
                        // Each element must be a number or a coercible string. For example, ["5",
                        // 7] gives [5, 7], while "x" fails in Gson's INTEGER adapter.
                        JsonToken.BEGIN_ARRAY -> mutableListOf<Int>().apply {
                            `in`.beginArray()
                            while (`in`.hasNext()) {
                                when (`in`.peek()) {
                                    // nextInt applies the same range and fraction rules as the
                                    // other Int fields to every city element.
                                    JsonToken.NUMBER -> add(`in`.nextInt())
                                    JsonToken.NULL -> error("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                                    else -> add(TypeAdapters.INTEGER.read(`in`) as Int)
                                }
                            }
                            `in`.endArray()
                        }
                        // The null must be consumed with nextNull before the branch yields null;
                        // otherwise the next nextName would find the null token still pending.
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            null
                        }
                        else -> error("Expected a BEGIN_ARRAY but was ${`in`.peek()} at path ${`in`.path}")
                    }
                }

                else -> {
                    // skipValue consumes the entire value of an unknown key, including any nested
                    // object or array. This keeps the reader aligned on the next name and lets
                    // newer keys pass through without breaking older readers.
                    `in`.skipValue()
                }
            }
        }
        // endObject must follow the loop to consume the closing brace; a caller reading further
        // from the same stream depends on this.
        `in`.endObject()
        // Every property is passed by name from its local. Only the three nullable locals fall
        // back to the default here, so all other defaults were already applied when the locals
        // were initialised.
        return AppGlobalConfig(
            openingCities = openingCities,
            domainBlackList = domainBlackList,
            loginPageUrlPrefix = loginPageUrlPrefix,
            loginConfig = loginConfig,
            updateConfig = updateConfig,
            assignOrderConfig = assignOrderConfig,
            locationMonitorConfig = locationMonitorConfig,
            popConfigList = popConfigList,
            chatToggle = chatToggle,
            workRnBundleUpdate = workRnBundleUpdate ?: defaultConfig.workRnBundleUpdate,
            apmSampling = apmSampling,
            netReportSampling = netReportSampling,
            deviceOptimize = deviceOptimize,
            securityInitEnable = securityInitEnable,
            mmsUploadSwitch = mmsUploadSwitch,
            rnGrayStrategy = rnGrayStrategy,
            dyeingLogConfig = dyeingLogConfig,
            pushChannelReconnectConfig = pushChannelReconnectConfig,
            feedbackConfig = feedbackConfig,
            reportLogMaxDays = reportLogMaxDays,
            chatTextMaxLength = chatTextMaxLength,
            pushPingInternal = pushPingInternal,
            coreServerConfig = coreServerConfig ?: defaultConfig.coreServerConfig,
            biConfig = biConfig,
            deepLinkBlackList = deepLinkBlackList,
            chatQuickReplyList = chatQuickReplyList,
            splashInfoList = splashInfoList,
            geoConfig = geoConfig,
            informationConfig = informationConfig ?: defaultConfig.informationConfig,
            termsConfig = termsConfig,
            threadPoolMonitorConfig = threadPoolMonitorConfig,
            uploadReceiptOvertime = uploadReceiptOvertime,
            helpCenterUrl = helpCenterUrl,
            enableDnsSampling = enableDnsOpt,
            uploadHttpFirst = uploadHttpFirst,
            uploadHttpTimeout = uploadHttpTimeout,
            benefitConfig = benefitConfig,
            universalLinkWhiteList = universalLinkWhiteList,
            maxUploadFaceRecognitionSize = maxUploadFaceRecognitionSize,
            mediaUploadChannel = mediaUploadChannel,
            sppSecurityHosts = sppHosts,
            hybridHosts = hybridHosts,
            consent = consent,
            pageMonitorConfig = pageMonitorConfig,
            memoMonitorConfig = memoryUsageConfig,
            netMonitorConfig = netMonitorConfig,
            acSapDomainList = acSapDomainList,
            gpsDetectorEnable = gpsDetectorEnable,
            gpsDetectorCities = gpsDetectorCities
        )
    }
}
