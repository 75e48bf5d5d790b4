/*
 * Holds an auto-lock flag that defaults to true when omitted from construction.
 */
package com.dalveren.react.sdk.bridge.protocol

data class DeviceScreenAutoLockData(
    val isEnabled: Boolean = true,
)
