/*
 * Gathers device, app, network, carrier, locale and location data into one shared ApmCommonInfo
 * instance, apm. init must run first: it takes the app context from ApmContext, loads the three
 * frequency-tier info objects from DeviceInfoCollector, starts LaunchModeMonitor and then fills
 * apm through refresh. refresh and its helpers read the lateinit fields, so calling them before
 * init throws. A network listener registered during refresh keeps networkStatus current after the
 * snapshot is taken.
 */
package com.dalveren.apm.base.report

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.activity.LaunchModeMonitor
import com.dalveren.apm.base.api.info.ApmCommonInfo
import com.dalveren.apm.base.gson.toPrintJson
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.utils.PackageManagerWrapper
import com.dalveren.apm.base.utils.PermissionUtil
import com.dalveren.apm.base.utils.SpUtils
import com.dalveren.apm.base.utils.SystemUtil
import com.dalveren.apm.deviceinfo.DeviceInfoCollector
import com.dalveren.apm.deviceinfo.common.v1.HighFrequencyInfo
import com.dalveren.apm.deviceinfo.common.v1.LowFrequencyInfo
import com.dalveren.apm.deviceinfo.common.v1.MiddleFrequencyInfo
import com.dalveren.apm.netquality.NetQualityManager
import com.dalveren.apm.netquality.status.NetStatusListener
import com.dalveren.apm.netquality.utils.NetworkUtils
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object CommonInfoMonitor {

    const val TAG = "CommonInfoMonitor"

    /**
     * Assigned from ApmContext.appContext in init; used for system services, resources and the
     * package name.
     */
    lateinit var context: Context

    lateinit var highFrequencyInfo: HighFrequencyInfo

    lateinit var middleFrequencyInfo: MiddleFrequencyInfo

    lateinit var lowFrequencyInfo: LowFrequencyInfo

    /**
     * Returns the TelephonyManager operator string only when READ_PHONE_STATE is granted; a
     * missing permission or a thrown exception both yield an empty string after logging.
     */
    private fun getCarrierId(): String {
        if (PermissionUtil.check(Manifest.permission.READ_PHONE_STATE)) {
            try {
                val tm =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                return tm.networkOperator
            } catch (ex: Exception) {
                ApmLog.e(TAG, ex)
            }
        } else {
            ApmLog.i(TAG, "Permission READ_PHONE_STATE is not granted")
        }
        return ""
    }

    private fun getDeviceType(): String {
        // Brand and model get underscores for spaces and are lowercased so each stays one token,
        // e.g. model "Pixel 7" becomes "Model/pixel_7"; the manufacturer is used unchanged.
        return "Brand/${Build.BRAND.replace(" ", "_").lowercase(java.util.Locale.getDefault())}" +
                " Model/${Build.MODEL.replace(" ", "_").lowercase(java.util.Locale.getDefault())}" +
                " OSVer/${Build.VERSION.SDK_INT}" +
                " Manufacturer/${Build.MANUFACTURER}"
    }

    @SuppressLint("MissingPermission")
    private fun getLastKnownLocation(): Location? {
        val lm: LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // GPS is tried first with fine permission, then the network provider with coarse
        // permission; with neither, null is returned, and a provider with no cached fix also gives
        // null.
        return if (PermissionUtil.check(Manifest.permission.ACCESS_FINE_LOCATION)
            && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        ) {
            lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } else if (PermissionUtil.check(Manifest.permission.ACCESS_COARSE_LOCATION)
            && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        ) {
            lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } else null
    }

    private fun getNetworkStatus(): Int {
        val netType = NetQualityManager.status.getNetType()
        // Codes are 1 for mobile, 2 for Wi-Fi and 0 otherwise, matching the values the listener in
        // refresh writes.
        return if (netType.isMobile()) 1 else if (netType.isWifi()) 2 else 0
    }

    private fun refresh(info: ApmCommonInfo) {
        val startTime = SystemClock.elapsedRealtime()
        info.apmSdkVersion = ApmContext.sdkVersion
        info.deviceType = getDeviceType()
        info.screenWidthPx = lowFrequencyInfo.screenWidth
        info.screenHeightPx = lowFrequencyInfo.screenHeight
        info.screenDensity = context.resources.displayMetrics.density.toDouble()
        info.totalMemoryKB = lowFrequencyInfo.totalMemSize
        info.totalStorageMB = lowFrequencyInfo.totalStorageSize
        info.isRooted = middleFrequencyInfo.isDeviceRoot
        info.osKernelVersion = SystemUtil.getKernelVersion()
        info.osVersion = Build.VERSION.SDK_INT.toString()
        info.applicationId = context.packageName
        val pmWrapper = PackageManagerWrapper()
        val packageInfo = pmWrapper.packageInfo
        // Without package info the install and update times keep their defaults.
        packageInfo?.let {
            info.appInstallDate = it.firstInstallTime
            info.lastAppUpdateDate = it.lastUpdateTime
        }
        // An explicit version from params wins; otherwise the text before the first "@" is used,
        // with a ".0" that precedes a digit collapsed to ".", so "1.02.3@beta" becomes "1.2.3".
        var versionName = ApmContext.params.mdapAppVersion
        if (TextUtils.isEmpty(versionName)) {
            versionName = packageInfo?.versionName?.split("@")?.get(0)?.replace(Regex("\\.0(?=\\d)"), ".") ?: ""
        }
        info.appVersion = versionName
        val savedVersion = SpUtils.sp.getString("app_version", "")
        // An empty stored version marks a fresh install, which always counts as a first launch
        // too; a stored version that differs from the current one also counts.
        info.isFreshInstallation = TextUtils.isEmpty(savedVersion)
        info.isFirstLaunch = info.isFreshInstallation || savedVersion != info.appVersion
        if (info.isFirstLaunch) {
            // Saving the current version makes the next launch of the same version report false
            // for both flags.
            SpUtils.sp.putString("app_version", info.appVersion).apply()
        }
        info.networkStatus = getNetworkStatus()
        // Each call to refresh registers another listener, and that listener updates the same info
        // object on every network change.
        NetQualityManager.status.register(object : NetStatusListener {
            override fun onDisconnect() {
                info.networkStatus = 0
            }

            override fun onMobile() {
                info.networkStatus = 1
            }

            override fun onWifi() {
                info.networkStatus = 2
            }
        })
        info.carrierProviderName = middleFrequencyInfo.carrier
        info.carrierProviderCode = getCarrierId()
        info.operator = NetworkUtils.getOperatorName(ApmContext.appContext) ?: ""
        info.timeZone = middleFrequencyInfo.timezone
        info.region = Locale.getDefault().country
        // Latitude and longitude are left untouched when no location is available.
        val lastKnownLocation = getLastKnownLocation()
        lastKnownLocation?.let {
            info.latitude = it.latitude
            info.longitude = it.longitude
        }
        info.isVip = SpUtils.sp.getBoolean("sp_key_dem_config_is_vip", false)

        val diff = SystemClock.elapsedRealtime() - startTime
        // The level check skips building the JSON string unless debug logging is enabled.
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d(TAG, "[refresh] by $diff, content: ${info.toPrintJson()}")
        }
    }

    /**
     * Holds default values until init has run refresh on it.
     */
    val apm = ApmCommonInfo()

    /**
     * Order matters: context and the frequency info must be set before refresh, which reads them.
     */
    fun init() {
        context = ApmContext.appContext
        val deviceInfoCollector = DeviceInfoCollector(ApmContext.appContext)
        highFrequencyInfo = deviceInfoCollector.getHighFrequencyInfo()
        middleFrequencyInfo = deviceInfoCollector.getMiddleFrequencyInfo()
        lowFrequencyInfo = deviceInfoCollector.getLowFrequencyInfo()
        LaunchModeMonitor.init()
        refresh(apm)
    }

}
