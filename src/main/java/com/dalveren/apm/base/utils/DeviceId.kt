package com.dalveren.apm.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * The device id APM reports carry when the app gives none: the Android id, else a random id kept
 * in the APM store so that it stays the same across starts.
 */
object DeviceId {

    private const val KEY = "sp_key_apm_device_id"

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun generateDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrBlank()) return androidId
        SpUtils.sp.getString(KEY, null)?.takeIf { it.isNotBlank() }?.let { return it }
        return UUID.randomUUID().toString().also { SpUtils.sp.putString(KEY, it).apply() }
    }
}
