package com.dalveren.sdk.modules.app.application

/**
 * What the host app tells the SDKs about itself. Made only through Builder; a value the builder
 * was not given reads as null.
 */
class ApplicationData private constructor(
    val appId: String?,
    val appName: String?,
    val appKey: String?,
    val appVersion: String?,
    val country: String?,
    val environment: String?,
    val customHost: String?,
    val deviceId: String?,
    val deviceName: String?,
    val osVersion: String?,
    val language: String?,
    val brand: String?,
    val model: String?
) {

    /**
     * The device model as the host gave it through model().
     */
    val deviceModel: String?
        get() = model

    /**
     * Its state is private, so inside `Builder().run { ... }` a name such as `country` still means
     * the caller's own value.
     */
    class Builder {
        private var appId: String? = null
        private var appName: String? = null
        private var appKey: String? = null
        private var appVersion: String? = null
        private var country: String? = null
        private var environment: String? = null
        private var customHost: String? = null
        private var deviceId: String? = null
        private var deviceName: String? = null
        private var osVersion: String? = null
        private var language: String? = null
        private var brand: String? = null
        private var model: String? = null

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

        fun build() = ApplicationData(
            appId, appName, appKey, appVersion, country, environment, customHost, deviceId,
            deviceName, osVersion, language, brand, model
        )
    }
}
