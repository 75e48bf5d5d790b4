/*
 * Plain mutable holder of tracking metadata; @JvmField exposes each value as a bare field, so Java
 * reads and writes it without getters, with defaults of null, zero or ANDROID.
 */
package com.dalveren.shopeetracker.bimodel

class TrackingMeta {
    @JvmField
    var appId: Int = 0
    @JvmField
    var advertising_id: String? = null
    @JvmField
    var platform: TrackingPlatform = TrackingPlatform.ANDROID
    @JvmField
    var locale: String? = null
    @JvmField
    var app_version: String? = null
    @JvmField
    var client_ip: String? = null
    @JvmField
    var finger_print: String? = null
    @JvmField
    var install_channel: Int = 0
    @JvmField
    var cookies: TrackingCookie? = null
}
