package com.dalveren.apm.crash.monitor.collector

import android.content.Context
import android.os.Build
import android.os.Process
import com.dalveren.apm.base.activity.LaunchModeMonitor
import com.dalveren.apm.base.activity.LifecycleManager
import com.dalveren.apm.base.battery.BatteryWatcher
import com.dalveren.apm.base.utils.ProcessUtil
import com.dalveren.apm.crash.monitor.bridge.EnvBridge
import com.dalveren.apm.crash.monitor.builder.LastActivityManager
import com.dalveren.apm.crash.monitor.builder.ReportBuilder
import com.dalveren.apm.crash.monitor.config.CoreConfiguration
import com.dalveren.apm.crash.monitor.config.ReportField
import com.dalveren.apm.crash.monitor.constant.CrashConstants
import com.dalveren.apm.crash.monitor.data.CrashReportData
import java.io.File
import java.util.UUID

/**
 * The device, app and process facts of a crash, with the reporter's custom data (crash type, user
 * comment, abort message).
 */
class DeviceInfoCollector : BaseReportFieldCollector(ReportField.DEVICE_INFO) {

    override val fileName: String = CrashConstants.DEVICE_INFO_FILE

    override fun collect(
        context: Context,
        reportField: ReportField,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        file: File?
    ): CrashReportData {
        val data = CrashReportData()
        for ((key, value) in reportBuilder.customData) {
            ReportField.values().firstOrNull { it.name == key }?.let { data.put(it, value) }
        }
        data.put(ReportField.CRASH_ID, UUID.randomUUID().toString())
        data.put(ReportField.PACKAGE_NAME, context.packageName)
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            data.put(ReportField.APP_VERSION_NAME, info.versionName)
            @Suppress("DEPRECATION")
            data.put(ReportField.APP_VERSION_CODE, info.versionCode)
        } catch (ignore: Exception) {
        }
        data.put(ReportField.PHONE_MODEL, Build.MODEL)
        data.put(ReportField.BRAND, Build.BRAND)
        data.put(ReportField.PRODUCT, Build.PRODUCT)
        data.put(ReportField.ANDROID_VERSION, Build.VERSION.RELEASE)
        data.put(ReportField.CPU_ABI, Build.SUPPORTED_ABIS.firstOrNull() ?: "")
        data.put(ReportField.ROM, Build.DISPLAY)
        data.put(ReportField.PID, Process.myPid())
        data.put(ReportField.PROCESS_NAME, ProcessUtil.getCurrentProcessName(context))
        data.put(ReportField.IS_MAIN_PROCESS, ProcessUtil.isMainProcess())
        data.put(ReportField.IS_OOM, reportBuilder.isOom)
        data.put(ReportField.LAST_ACTIVITY, LastActivityManager.lastActivity?.javaClass?.name ?: "")
        data.put(ReportField.APP_IN_FOREGROUND, LifecycleManager.isForeground)
        data.put(ReportField.LAUNCH_MODE, LaunchModeMonitor.getLaunchMode())
        data.put(ReportField.FIRST_LAUNCH_MODE, LaunchModeMonitor.getFirstLaunchMode())
        data.put(ReportField.BATTERY, BatteryWatcher.batteryLevel)
        data.put(ReportField.MAX_FD_COUNT, EnvBridge.getMaxFdCount())
        return data
    }
}
