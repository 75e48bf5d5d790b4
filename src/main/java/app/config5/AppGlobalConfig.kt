/*
 * Holds the app-wide remote configuration as one immutable object that Gson fills from the config
 * response, each property bound to its JSON key by @SerializedName. Every constructor parameter
 * has a default, so Kotlin also emits a no-argument constructor; Gson can use it, and keys missing
 * from the response keep their Kotlin defaults. Several defaults are not constants: they call
 * SupportConfig, GlobalConfig.instance and ServerUrls each time an instance is built. Those
 * sources must therefore be ready before this class is built, whether the caller or Gson builds
 * it. Other code reads settings from the resulting object and does not write them back.
 */
package app.config5

import android.net.Uri
import app.config3.SupportConfig
import app.config6.ServerUrls
import app.splash.SplashInfo
import app.work.WorkConfig
import app.work.WorkConfigDefaults
import chat2.ChatQuickReplyConfig
import com.dalveren.android.popmanager.config.PopConfig
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.config.data.AssignOrderConfig
import com.dalveren.foody.driver.global.config.data.BIConfig
import com.dalveren.foody.driver.global.config.data.DeviceOptimizeConfig
import com.dalveren.foody.driver.global.config.data.DyeingLogConfig
import com.dalveren.foody.driver.global.config.data.LocationConfig
import com.dalveren.foody.driver.global.config.data.LoginConfig
import com.dalveren.foody.driver.global.config.data.UniversalLinkItem
import com.dalveren.foody.driver.global.config.data.UpdateConfig
import com.google.gson.annotations.SerializedName
import serverconfig.DriverCoreServerConfig

/**
 * Some defaults are arithmetic: uploadHttpTimeout is 60 * 1000L = 60000, the same number as the
 * Int uploadReceiptOvertime, and maxUploadFaceRecognitionSize is 1024 * 188 = 192512. As a data
 * class it gets equals, hashCode and copy over all these fields, so two loaded configs can be
 * compared whole, or one field can be changed through copy without touching the rest. Nested
 * config objects such as LoginConfig or GeoConfig are built fresh for each instance that uses
 * their default.
 */
data class AppGlobalConfig(
    @SerializedName("opening_cities")
    val openingCities: List<String> = emptyList(),

    @SerializedName("domain_black_list")
    val domainBlackList: List<String> = emptyList(),

    @SerializedName("login_page_url_prefix")
    val loginPageUrlPrefix: String = "food-driver.business.accounts.",

    @SerializedName("login")
    val loginConfig: LoginConfig = LoginConfig(),

    @SerializedName("update")
    val updateConfig: UpdateConfig = UpdateConfig(),

    @SerializedName("assign_order")
    val assignOrderConfig: AssignOrderConfig = AssignOrderConfig(),

    @SerializedName("location_monitor_config")
    val locationMonitorConfig: LocationConfig = LocationConfig(),

    @SerializedName("pop_config_list")
    val popConfigList: List<PopConfig> = emptyList(),

    @SerializedName("ChatToggle")
    val chatToggle: Boolean = true,

    @SerializedName("work_rn_bundle_update")
    val workRnBundleUpdate: WorkConfig = WorkConfigDefaults.defaultConfig,

    @SerializedName("hamsterSampling")
    val apmSampling: Long = 0,

    @SerializedName("netReportSampling")
    val netReportSampling: Long = 0,

    @SerializedName("device_optimize")
    val deviceOptimize: DeviceOptimizeConfig = DeviceOptimizeConfig(),

    @SerializedName("security_init_enable")
    val securityInitEnable: Boolean = true,

    @SerializedName("mms_upload_switch")
    val mmsUploadSwitch: Int = 0,

    @SerializedName("rn_gray_strategy")
    val rnGrayStrategy: RnGrayStrategyConfig = RnGrayStrategyConfig(),

    @SerializedName("dyeing_log")
    val dyeingLogConfig: DyeingLogConfig = DyeingLogConfig(),

    @SerializedName("push_channel_reconnect_config")
    val pushChannelReconnectConfig: PushChannelReconnectConfig = PushChannelReconnectConfig(),

    /**
     * 反馈相关配置
     */
    @SerializedName("feedback")
    val feedbackConfig: FeedbackConfig = FeedbackConfig(),

    /**
     * 上报日志最大天数
     */
    @SerializedName("report_log_max_days")
    val reportLogMaxDays: Long = 2,

    /**
     * 聊天文本最大长度
     */
    @SerializedName("chat_text_max_length")
    val chatTextMaxLength: Long = 600,

    @SerializedName("push_ping_internal")
    val pushPingInternal: Long = 55,
    @SerializedName("core_server")
    val coreServerConfig: DriverCoreServerConfig = DriverCoreServerConfig(),
    @SerializedName("bi_config")
    val biConfig: BIConfig = BIConfig(),
    @SerializedName("deeplink_black_list")
    val deepLinkBlackList: List<String> = emptyList(),

    @SerializedName("chat_quick_reply_list")
    val chatQuickReplyList: List<ChatQuickReplyConfig> = emptyList(),

    @SerializedName("splashInfoList")
    val splashInfoList: List<SplashInfo> = emptyList(),

    @SerializedName("geo")
    val geoConfig: GeoConfig = GeoConfig(),

    @SerializedName("information")
    val informationConfig: InformationConfig = InformationConfig(),

    @SerializedName("terms")
    val termsConfig: TermsConfig = TermsConfig(),

    @SerializedName("files_config")
    val filesConfig: FilesConfig = FilesConfig(),

    /**
     * 线程池监控
     */
    @SerializedName("thread_pool_monitor")
    val threadPoolMonitorConfig: ThreadPoolMonitorConfig = ThreadPoolMonitorConfig(),

    // 上传回单超时时间
    @SerializedName("upload_receipt_overtime")
    val uploadReceiptOvertime: Int = 60000,

    @SerializedName("help_center_url")
    val helpCenterUrl: String = SupportConfig.getSupportUrl(),
    @SerializedName("dns_opt_sampling")
    val enableDnsSampling: Long = 0,
    @SerializedName("upload_http_first")
    val uploadHttpFirst: Boolean = false,
    @SerializedName("upload_http_timeout")
    val uploadHttpTimeout: Long = 60 * 1000L,

    @SerializedName("benefit")
    val benefitConfig: BenefitConfig = BenefitConfig(),

    @SerializedName("universal_link_whitelist")
    val universalLinkWhiteList: List<UniversalLinkItem> = listOf(
        UniversalLinkItem("kbank.kplus://"),
        UniversalLinkItem("ktbnext://next.co.th/partner-payments?partnerDeeplinkUrl="),
        UniversalLinkItem("ktbnextuat://next.co.th/partner-payments?partnerDeeplinkUrl="),
        UniversalLinkItem("bualuangmbanking://mbanking.payment?paymentRequestId=", true),
        UniversalLinkItem("scbeasy://")
    ),

    @SerializedName("max_upload_face_recognition_size")
    val maxUploadFaceRecognitionSize: Long = 1024 * 188,

    @SerializedName("media_upload_channel")
    val mediaUploadChannel: Int = 1,

    @SerializedName("spp_security_hosts")
    val sppSecurityHosts: List<String> = emptyList(),

    /**
     * Hosts whose pages the hybrid web pages load (a host matches itself and its subdomains); by
     * default the app's own domain.
     */
    @SerializedName("hybrid_hosts")
    val hybridHosts: List<String> = listOf(GlobalConfig.instance.DOMAIN),

    @SerializedName("consent")
    val consent: ConsentConfig = ConsentConfig(),

    /**
     * APM Page 收集配置
     */
    @SerializedName("page_monitor")
    val pageMonitorConfig: PageMonitorConfig = PageMonitorConfig(
    ),

    /**
     * APM Memory 收集配置
     */
    @SerializedName("memory_monitor")
    val memoMonitorConfig: MemoryUsageConfig = MemoryUsageConfig(),

    /**
     * APM Network 收集配置
     */
    @SerializedName("network_monitor")
    val netMonitorConfig: TimeoutNetworkConfig = TimeoutNetworkConfig(),

    /**
     * AC SAP 域名列表，默认取 API 与 partner 地址的域名
     */
    @SerializedName("ac_sap_domain_list")
    val acSapDomainList: List<String> = ArrayList<String>().apply {
        // Only the host part of the API base URL is kept, so a scheme, port or path in the setting
        // never reaches the list. If the string has no authority part, such as a bare relative
        // path, host is null and let skips the add. The list can therefore hold zero, one or two
        // entries, with the API host always ahead of the partner host when both exist.
        Uri.parse(GlobalConfig.instance.apiUrl)?.host?.let { add(it) }
        // The partner host is appended after the API host with no duplicate check, so when both
        // URLs share one host, that host appears twice. Because this runs inside the default
        // expression, a response that carries ac_sap_domain_list replaces the whole list rather
        // than merging with these two entries.
        Uri.parse(ServerUrls.partnerUrl)?.host?.let { add(it) }
    },

    /**
     * GPS一致性校验开关
     */
    @SerializedName("gps_detector_enable")
    val gpsDetectorEnable: Boolean = false,
    @SerializedName("gps_detector_cities")
    val gpsDetectorCities: List<Int>? = null,
    /**
     * Chat session timeout in seconds, read by ChatConfigManager.timeoutSeconds. The config
     * response carries no such key, so it keeps 0 and the chat falls back to its 600 seconds.
     */
    val chatTimeout: Long = 0
)
