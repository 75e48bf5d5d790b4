package app.analytics

import com.google.gson.annotations.SerializedName as c

/**
 * The lateinit properties have no value until assigned. Reading one earlier throws
 * UninitializedPropertyAccessException.
 */
class AnalyticsEvent(builder: EventBuilder) {

    /** 客户端标识  */
    @c("brand")
    lateinit var brand: String

    /** 平台类型  */
    @c("platform")
    lateinit var platform: String

    /** 平台类型  */
    @c("platform_implementation")
    lateinit var platformImplementation: String

    /** 设备信息  */
    @c("user_agent")
    var userAgent: String? = null

    /** 用户token  */
    @c("token")
    var token: String? = null

    /** 用户signature  */
    @c("signature")
    var signature: String? = null

    /** 域名  */
    @c("domain")
    var domain: String? = null

    @c("pub_id")
    var pubId: String? = null

    /** context id  */
    @c("pub_context_id")
    var pubContextId: String? = null

    @c("exp_version")
    var expVersion: Long? = null

    /** 实验的分组ID  */
    @c("exp_group_id")
    var expGroupId: List<Long>? = null

    /**
     * operation is lateinit and non-null, unlike pageType and the other behavior fields below.
     */
    @c("operation")
    lateinit var operation: String

    /** 页面类型  */
    @c("page_type")
    var pageType: String? = null

    /** 页面元素  */
    @c("page_section")
    var pageSection: String? = null

    /** 目标类型  */
    @c("target_type")
    var targetType: String? = null

    /** 扩展字段  */
    @c("data")
    var data: Map<String, Any?>? = null

    /** 来源ID  */
    @c("tracker_id")
    var trackerId: Long? = null

    @c("position_id")
    var positionId: String? = null

    /**
     * Values in these maps may be null, and so may the maps themselves.
     */
    @c("target_property")
    var targetProperty: Map<String, Any?>? = null

    @c("target_type_ext")
    var targetTypeExt: String? = null

    @c("target_property_ext")
    var targetPropertyExt: Map<String, Any?>? = null

    @c("ab_test")
    var abTest: String? = null

    @c("user_id")
    var userId: Long? = null

    @c("rn_version")
    /** rn 版本号  */
    var rnVersion: String? = null

    @c("device_id")
    /** 设备号  */
    var deviceId: String? = null
    /** 包ID  */
    @c("app_id")
    var appId = 0
    /** app 版本号  */
    @c("app_version")
    var appVersion: String? = null


    @c("country")
    var country: String? = null

    @c("advertising_id")
    var advertisingId: String? = null

    /**
     * installChannel is a non-null Int inferred from 0. It holds 0 until assigned, never null.
     */
    @c("install_channel")
    var installChannel = 0

    /** 客户端事件触发时的时间戳  */
    @c("event_timestamp")
    var eventTimestamp: Long = 0
    /** sdk版本号  */
    @c("sdk_version")
    lateinit var sdkVersion: String
    /** 设备唯一标识ID  */
    @c("de_device_id")
    lateinit var deDeviceId: String

    @c("os_version")
    /** 系统版本号  */
    lateinit var osVersion: String
    /** 手机型号  */
    @c("model")
    lateinit var model: String
    /** 是否wifi环境  */
    @c("wifi")
    var isWifi = false
    /** 操作系统  */
    @c("os")
    val os = "android"
    /** 版本号，返回v4  */
    @c("type")
    val type = "v4"

    /**
     * This runs after every property initializer above, so os and type already hold "android" and
     * "v4" here.
     */
    init {
        builder.operation()
        throw NullPointerException()
    }
}
