package device

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import app.network5.NetworkUtil
import com.dalveren.android.base.common.Secret
import com.dalveren.app.util.RootUtil
import com.dalveren.foody.driver.login.AdvertisingIdHelper
import java.io.File

/**
 * Reads the device facts that DeviceInfo and DeviceStatus keep. Temperatures are in thousandths
 * of a degree, memory and disk sizes in KB (free disk in GB); a value that cannot be read is
 * 0 or "".
 */
class DeviceReader(ctx: Context) {

    private val context: Context = ctx.applicationContext

    fun getDeviceName(): String =
        Settings.Global.getString(context.contentResolver, "device_name") ?: Build.MODEL

    fun getDeviceModel(): String = Build.MODEL

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getProduct(): String = Build.PRODUCT

    fun getDeviceBrand(): String = Build.BRAND

    /** The SIM's phone number; "" without the permission or a SIM. */
    @Suppress("DEPRECATION", "MissingPermission", "HardwareIds")
    fun getPhone(): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.line1Number ?: ""
    } catch (e: SecurityException) {
        ""
    }

    fun getDeviceId(): String = Secret.getDeviceIdWithCache(context as? Application) ?: ""

    @Suppress("HardwareIds")
    fun getAndroidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getAdvId(): String = AdvertisingIdHelper.getAdvertisingId(context)

    fun getCpuTemp(): Long = readLong(File("/sys/class/thermal/thermal_zone0/temp"))

    fun getRamSize(): Long {
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(memory)
        return memory.totalMem / 1024
    }

    fun getTotalDiskSize(): Long = StatFs(Environment.getDataDirectory().path).totalBytes / 1024

    fun getFreeDisk(): Long =
        StatFs(Environment.getDataDirectory().path).availableBytes / (1024L * 1024 * 1024)

    fun getTotalSdCard(): Long = externalStat()?.totalBytes?.div(1024) ?: 0L

    fun getFreeSdCard(): Long = externalStat()?.availableBytes?.div(1024) ?: 0L

    /** The battery's temperature; the sticky battery broadcast gives tenths of a degree. */
    fun getBatteryTemp(): Long {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) * 100L
    }

    fun getBatteryLevel(): Int =
        (context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)
            ?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 0

    fun isRooted(): Boolean = RootUtil.isRooted()

    fun getPrimaryNetworkType(): String = NetworkUtil.getNetworkTypeName(context) ?: ""

    private fun externalStat(): StatFs? =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.getExternalFilesDir(null)?.let { StatFs(it.path) }
        } else {
            null
        }

    private fun readLong(file: File): Long = try {
        file.readText().trim().toLong()
    } catch (e: Exception) {
        0L
    }
}
