package com.dalveren.apm.base.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * Follows the battery level (0-100, -1 while unknown) from the system's battery broadcasts.
 */
object BatteryWatcher {
    @Volatile
    var batteryLevel: Int = -1
        private set

    private var registered = false

    @Synchronized
    fun initBatteryWatcher(context: Context) {
        if (registered) return
        registered = true
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                update(intent)
            }
        }
        context.applicationContext.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.let { update(it) }
    }

    private fun update(intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        if (level >= 0 && scale > 0) {
            batteryLevel = level * 100 / scale
        }
    }
}
