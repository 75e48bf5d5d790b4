/*
 * Assembles one tracking event of type "v4" from an EventBuilder in a single constructor, for Gson
 * to serialize under the snake_case names in its @SerializedName annotations. Builder values come
 * first, then device, network and session values, then the app metadata held by the tracker
 * singleton, which must already be set or construction throws. Missing ids are generated,
 * experiment data is looked up by tracker id or a composite key, and group ids are merged under a
 * cap of 1000. Last, the partly built event goes to UserPathManager, whose result fills the
 * previous-event source and view ids.
 */
package app.tracking.event

import app.tracking.id.TrackingIdProvider
import app.tracking2.CommonEventParams
import com.google.gson.annotations.SerializedName
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.utils.NetworkUtils
import com.dalveren.userpath.UserPathManager
import com.dalveren.userpath.UserPathNode

/**
 * Constructing an instance has side effects beyond reading the builder. For a "view" operation it
 * updates TrackingIdProvider's page type, and for every operation it calls UserPathManager.track
 * with a node built from this instance.
 */
class TrackingEvent2(builder: EventBuilder) {

    @SerializedName("os")
    val os: String

    @SerializedName("type")
    val type: String

    //数据公共埋点
    @SerializedName("operation")
    val operation: String

    /**
     * 事件所在的页面类型
     * page type string
     */
    @SerializedName("page_type")
    val pageType: String?

    /**
     * 事件所在页面区域
     * page section string
     */
    @SerializedName("page_section")
    val pageSection: String?

    /**
     * 具体事件类型
     * target type string
     */
    @SerializedName("target_type")
    val targetType: String?

    /**
     * 位置id
     * string
     */
    @SerializedName("position_id")
    val positionId: String?

    /**
     * tracker id，非空时用作实验数据的查询 key
     * long
     */
    @SerializedName("tracker_id")
    val trackerId: Long?

    /**
     * 目标对象属性自定义 key-value
     * map (string -> object)
     */
    @SerializedName("target_property")
    val targetProperty: Map<String, Any?>?

    /**
     * 更细粒度的事件第二类型（非必传）
     * string
     */
    @SerializedName("target_type_ext")
    val targetTypeExt: String?

    /**
     * 更细粒度的事件第二类型属性自定义 key-value
     * map (string -> object)
     */
    @SerializedName("target_property_ext")
    val targetPropertyExt: Map<String, Any?>?

    @SerializedName("event_timestamp")
    val eventTimestamp: Long

    /**
     * 用户操作的 view_id
     * string
     */
    @SerializedName("auto_view_id")
    val autoViewId: String?

    /**
     * event 发生的页面名称
     * string
     */
    @SerializedName("domain")
    val domain: String?

    @SerializedName("user_agent")
    val userAgent: String?

    @SerializedName("usage_id")
    val usageId: Int

    @SerializedName("pub_id")
    val pubId: String?

    @SerializedName("pub_context_id")
    val pubContextId: String?

    @SerializedName("os_version")//android 版本号
    val osVersion: String

    @SerializedName("brand")
    val brand: String

    @SerializedName("model")
    val model: String

    @SerializedName("wifi")//wifi连接状态
    val wifiConnected: Boolean

    @SerializedName("sdk_version")
    val sdkVersion: String

    @SerializedName("de_device_id")
    val deDeviceId: String

    @SerializedName("platform_implementation")
    val platformImplementation: String

    //用户的数据信息
    @SerializedName("session_id")
    val sessionId: String

    /**
     * Read from SessionManager at construction; it also decides below whether dfpSps is sent.
     */
    @SerializedName("sequence_id")
    val sequenceId: Long

    @SerializedName("app_id")
    val appId: Int

    @SerializedName("app_version")
    val appVersion: String?

    @SerializedName("country")
    val country: String?

    @SerializedName("signature")
    val signature: String?

    @SerializedName("token")
    val token: String?

    @SerializedName("advertising_id")
    val advertisingId: String?

    @SerializedName("device_id")
    val deviceId: String?

    @SerializedName("install_channel")
    val installChannel: Int

    @SerializedName("platform")
    val platform: String

    @SerializedName("civ_id")
    val civId: String?

    @SerializedName("last_civ_id")
    val lastCivId: String?

    /**
     * AB 实验版本
     * long
     */
    @SerializedName("exp_version")
    val expVersion: Long?

    /**
     * AB 实验分组 id 信息
     * List<Long>
     */
    @SerializedName("exp_group_id")
    val expGroupId: List<Long>?

    /**
     * 用户id
     */
    @SerializedName("user_id")
    val userId: Long?

    /**
     * ab test
     * string
     */
    @SerializedName("ab_test")
    val abTest: String?

    /**
     * rn 版本号
     */
    @SerializedName("rn_version")
    val rnVersion: String?

    @SerializedName("dfp_sps")
    val dfpSps: String?

    @SerializedName("data")
    val data: Map<String, Any?>?

    @SerializedName("pre_s")
    val preSource: PreSource?

    @SerializedName("lv_id")
    val lvId: String

    @SerializedName("v_id")
    val vId: String

    @SerializedName("is_back")
    val isBack: Boolean

    init {
        os = "android"
        type = "v4"

        operation = builder.operation //事件类别
        pageType = builder.pageType
        pageSection = builder.pageSection
        targetType = builder.targetType
        var eventData: Map<String, Any?>? = builder.data
        positionId = builder.positionId
        trackerId = builder.trackerId
        targetProperty = builder.targetProperty
        targetTypeExt = builder.targetTypeExt
        targetPropertyExt = builder.targetPropertyExt
        // A null builder timestamp falls back to the wall-clock time in milliseconds at
        // construction, so this field is never null.
        eventTimestamp = builder.eventTimestamp ?: System.currentTimeMillis()
        autoViewId = builder.autoViewId
        domain = builder.domain
        userAgent = builder.userAgent
        usageId = builder.usageId
        pubId = builder.pubId
        pubContextId = builder.pubContextId

        osVersion = DeviceInfoManager.androidVersion
        brand = DeviceInfoManager.brand
        model = DeviceInfoManager.model
        wifiConnected = NetworkUtils.isWiFiNetwork()
        sdkVersion = "4.3.0"
        deDeviceId = DeviceInfoManager.fingerPrint

        // Null and empty both fall back to "android"; the !! cannot fail, because isNullOrEmpty
        // has just returned false.
        platformImplementation = if (builder.platformImplementation.isNullOrEmpty()) {
            "android"
        } else {
            builder.platformImplementation!!
        }

        //用户的数据信息
        sessionId = SessionManager.sessionId
        sequenceId = SessionManager.sequenceId
        // Construction fails with IllegalStateException while the tracker's trackingMeta is null,
        // so the tracker must be initialized before any event is built.
        val trackingMeta = ShopeeTracker.getInstance().trackingMeta
            ?: throw  IllegalStateException("you must call initialize trackingMeta first")
        appId = trackingMeta.appId
        appVersion = trackingMeta.app_version
        country = trackingMeta.locale
        val cookies = trackingMeta.cookies
        signature = cookies?.SPC_T_ID
        token = cookies?.SPC_T_IV
        advertisingId = trackingMeta.advertising_id
        deviceId = trackingMeta.finger_print
        installChannel = trackingMeta.install_channel
        platform = trackingMeta.platform.value

        // Both ids treat an empty string like null and ask TrackingIdProvider for a new value; for
        // example, civId "" yields generateCivId()'s result, while "abc" is kept as is.
        civId = if (builder.civId.isNullOrEmpty()) {
            TrackingIdProvider.instance.generateCivId()
        } else {
            builder.civId
        }
        lastCivId = if (builder.lastCivId.isNullOrEmpty()) {
            TrackingIdProvider.instance.generateLastCivId()
        } else {
            builder.lastCivId
        }

        // Only "view" and "auto_view" events go through CommonEventParams.trackOperation, and only
        // "view" first records pageType (null becomes "") in TrackingIdProvider; a null result
        // from trackOperation keeps the builder's data.
        if (operation == "view" || operation == "auto_view") {
            if (operation == "view") {
                TrackingIdProvider.instance.updatePageType(pageType?:"")
            }
            // The cast narrows the map's value type from Any? to Any to match trackOperation's
            // parameter; generics are erased, so nothing is checked at runtime.
            val cityHub = CommonEventParams.trackOperation(operation, @Suppress("UNCHECKED_CAST") (eventData as Map<String, Any>?))

            if (cityHub != null) {
                eventData = cityHub
            }
        }

        val config = ShopeeTracker.getInstance().configInstance
        // The experiment lookup key is the tracker id when one is present. Otherwise it is five
        // parts joined by dots, with nulls as empty strings; for example, operation click, appId
        // 7, page home, no section and target btn give "click.7.home..btn".
        val key = trackerId?.toString() ?: listOf(
            operation, appId.toString(), pageType ?: "", pageSection
                ?: "", targetType
                ?: ""
        ).joinToString(".")
        val expData = if (key.isNotEmpty()) {
            config?.getExpData(key)
        } else {
            null
        }
        // 分组 id 最多 1000 个
        val groupId = expData?.groupId?.takeIf { it.isNotEmpty() && it.size <= 1000 }
        // The experiment's groupId was dropped above when it was empty or had more than 1000
        // entries, so in those cases the merge below starts from null.
        val beGroupId = builder.beGroupId
        expVersion = expData?.version
        // Builder group ids are appended only if the total stays within 1000; otherwise they are
        // discarded and the experiment ids stand alone. For example, 990 experiment ids plus 20
        // builder ids give the 990 only, 990 plus 5 give 995, and a dropped 1200-id experiment
        // list plus 10 builder ids gives those 10.
        expGroupId = if (beGroupId.isNullOrEmpty() || (groupId?.size ?: 0) + beGroupId.size > 1000) {
            groupId
        } else {
            (groupId?: listOf()) + beGroupId
        }

        //用户的数据信息
        userId = config?.userId
        abTest = config?.abtestSignature
        rnVersion = config?.rNVersion
        // 前 10 条事件，以及 50 以内序号为 5 的倍数的事件才带上设备指纹
        dfpSps = if (sequenceId <= 10 ||
            (sequenceId <= 50 && sequenceId % 5 == 0L)
        ) {
            // The fingerprint is sent for sequence ids up to 10 and for 15, 20 and so on up to 50;
            // for example, 7 and 35 send it, while 36 and 55 get null.
            config?.fingerPrint
        } else null

        // data is assigned before the UserPathNode is built, so every field except preSource,
        // lvId, vId and isBack is already set when this is passed on.
        data = eventData
        val userPathNode = UserPathNode(this)
        val userPathInfo = UserPathManager.track(operation, userPathNode)
        // The track result supplies the previous-event source, lvId and vId, and isBack takes the
        // result's enabled flag.
        this.preSource = userPathInfo.info
        this.lvId = userPathInfo.lvId
        this.vId = userPathInfo.vId
        this.isBack = userPathInfo.enabled
    }
}
