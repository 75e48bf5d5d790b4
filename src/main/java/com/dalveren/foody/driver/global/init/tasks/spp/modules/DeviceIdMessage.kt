/*
 * Formats a device id into a labelled log line when invoked.
 */
package com.dalveren.foody.driver.global.init.tasks.spp.modules

internal class DeviceIdMessage(private val deviceId: String) : () -> String {
    override fun invoke(): String = "deviceID: $deviceId"
}
