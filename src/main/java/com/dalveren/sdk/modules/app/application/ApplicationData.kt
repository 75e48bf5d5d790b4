package com.dalveren.sdk.modules.app.application

/**
 * What the host app tells the SDKs about itself. Made only through Builder; a value the builder
 * was not given reads as null.
 */
class ApplicationData private constructor(builder: Builder) {
    val appId: String? = builder.appId
    val appName: String? = builder.appName
    val appKey: String? = builder.appKey
    val appVersion: String? = builder.appVersion
    val country: String? = builder.country
    val environment: String? = builder.environment
    val customHost: String? = builder.customHost
    val deviceId: String? = builder.deviceId
    val deviceName: String? = builder.deviceName
    val osVersion: String? = builder.osVersion
    val language: String? = builder.language
    val brand: String? = builder.brand
    val model: String? = builder.model

    /**
     * The device model as the host gave it through model().
     */
    val deviceModel: String?
        get() = model

    class Builder {
        internal var appId: String? = null
        internal var appName: String? = null
        internal var appKey: String? = null
        internal var appVersion: String? = null
        internal var country: String? = null
        internal var environment: String? = null
        internal var customHost: String? = null
        internal var deviceId: String? = null
        internal var deviceName: String? = null
        internal var osVersion: String? = null
        internal var language: String? = null
        internal var brand: String? = null
        internal var model: String? = null

        fun appId(appId: String?) = apply { this.appId = appId }
        fun appName(appName: String?) = apply { this.appName = appName }
        fun appKey(appKey: String?) = apply { this.appKey = appKey }
        fun appVersion(appVersion: String?) = apply { this.appVersion = appVersion }
        fun country(country: String?) = apply { this.country = country }
        fun environment(environment: String?) = apply { this.environment = environment }
        fun customHost(customHost: String?) = apply { this.customHost = customHost }
        fun deviceId(deviceId: String?) = apply { this.deviceId = deviceId }
        fun deviceName(deviceName: String?) = apply { this.deviceName = deviceName }
        fun osVersion(osVersion: String?) = apply { this.osVersion = osVersion }
        fun language(language: String?) = apply { this.language = language }
        fun brand(brand: String?) = apply { this.brand = brand }
        fun model(model: String?) = apply { this.model = model }

        fun build() = ApplicationData(this)
    }
}
