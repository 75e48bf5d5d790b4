/*
 * Lists tracking types, each paired with its camelCase string in value.
 */
package com.dalveren.foody.driver.driverdebugonly.service

enum class TrackingType(val value: String) {
    USER_BEHAVIOR("userBehavior"),
    PERFORMANCE("performance")
}
