/*
 * Creates DeviceInfo and DeviceStatus objects bound to the application context, and builds an
 * ApplicationContextHolder from the passed context once, at construction.
 */
package app.factory

import android.content.Context
import app.context.ApplicationContextHolder
import device.DeviceInfo
import device.DeviceStatus

class ComponentFactory(context: Context) {
    private val applicationContext: Context = context.applicationContext

    init {
        ApplicationContextHolder(context)
    }

    fun createLocalStore(): DeviceInfo {
        return DeviceInfo(applicationContext)
    }

    fun createRemoteStore(): DeviceStatus {
        return DeviceStatus(applicationContext)
    }
}
