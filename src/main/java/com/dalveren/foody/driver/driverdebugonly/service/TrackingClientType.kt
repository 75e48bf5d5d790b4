/*
 * Lists client types, each carrying its lowercase string in value.
 */
package com.dalveren.foody.driver.driverdebugonly.service

enum class TrackingClientType(val value: String) {
    NATIVE("native"),
    RN("rn")
}
