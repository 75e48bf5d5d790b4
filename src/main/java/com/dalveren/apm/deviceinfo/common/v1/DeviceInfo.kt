package com.dalveren.apm.deviceinfo.common.v1

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import com.dalveren.apm.base.utils.PermissionUtil
import java.io.File
import java.util.TimeZone

/**
 * Reads the device facts the frequency snapshots keep: battery, memory, storage, screen, build,
 * network operator and ids. Sizes are in bytes; a value the platform won't give is "" or 0.
 */
class DeviceInfo(private val context: Context) {

    private val battery: Intent? by lazy {
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    private fun memoryInfo() = ActivityManager.MemoryInfo().also {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(it)
    }

    /** Degrees Celsius. */
    fun getBatteryTemperature(): Float = (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f

    fun getBatteryPercent(): Float {
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        return if (level < 0 || scale <= 0) 0f else level * 100f / scale
    }

    fun isPhoneCharging(): Boolean {
        val status = battery?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }

    /** BatteryManager's plugged value: 0 on battery, else AC, USB or wireless. */
    fun getChargingSource(): Int = battery?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0

    fun getAvailableInternalMemorySize(): Long = StatFs(Environment.getDataDirectory().path).availableBytes

    fun getTotalInternalMemorySize(): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    fun getAvailableRAMSize(): Long = memoryInfo().availMem

    fun getTotalRAM(): Long = memoryInfo().totalMem

    fun getBrightness(): Int =
        Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)

    fun getOperator(): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName.orEmpty()

    fun getTimeZone(): String = TimeZone.getDefault().id

    fun isDeviceRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getPhoneNumber(): String {
        if (!PermissionUtil.check(context, Manifest.permission.READ_PHONE_STATE)) return ""
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.line1Number.orEmpty()
        } catch (e: SecurityException) {
            ""
        }
    }

    fun getManufacturer(): String = Build.MANUFACTURER.orEmpty()
    fun getModel(): String = Build.MODEL.orEmpty()
    fun getHardware(): String = Build.HARDWARE.orEmpty()
    fun getProduct(): String = Build.PRODUCT.orEmpty()
    fun getBuildBrand(): String = Build.BRAND.orEmpty()
    fun getDeviceName(): String = Build.DEVICE.orEmpty()
    fun getBuildTime(): Long = Build.TIME

    @Suppress("DEPRECATION")
    @SuppressLint("HardwareIds")
    fun getGetWifiMacAddress(): String = try {
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
            ?.connectionInfo?.macAddress.orEmpty()
    } catch (e: SecurityException) {
        ""
    }

    fun getGetBluetoothMAC(): String =
        Settings.Secure.getString(context.contentResolver, "bluetooth_address").orEmpty()

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(): Int = context.resources.displayMetrics.heightPixels
}
