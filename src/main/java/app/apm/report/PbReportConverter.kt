/*
 * Turns one APM report into serialized protobuf bytes. convert picks a metric builder by the
 * runtime type of the report's data, and only when one matches does it wrap the metric with a
 * common-info block in a Data message. buildCommonInfo merges the report's common fields, app
 * parameters from ApmContext and current memory and storage snapshots from CommonInfoMonitor,
 * putting empty strings or zero in place of null parameters. deSessionId is mutable state read on
 * every conversion, so a value set before convert is included in that report.
 */
package app.apm.report

import beeshop.apm.protocol.DataOuterClass.CommonInfo
import beeshop.apm.protocol.DataOuterClass.Data
import beeshop.apm.protocol.DataOuterClass.Metric
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.info.ApmCommonInfo
import com.dalveren.apm.base.api.info.BaseInfo
import com.dalveren.apm.base.api.react.ReactInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.api.reporter.ITrackerReportConverter
import com.dalveren.apm.base.api.storage.StorageInfo
import com.dalveren.apm.base.api.thread.ThreadInfo
import com.dalveren.apm.base.api.vm.VmInfo
import com.dalveren.apm.base.gson.toJson
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.report.CommonInfoMonitor

class PbReportConverter : ITrackerReportConverter {
    /**
     * Read by buildCommonInfo on each conversion; null is sent as an empty string.
     */
    override var deSessionId: String? = null

    override fun convert(apmReportInfo: ApmReportInfo): ByteArray? {
        val baseData = apmReportInfo.data
        // A null metric means the data type has no builder, so the report is dropped instead of
        // sent without a metric.
        val pbMetric = toMetric(baseData)

        if (pbMetric == null) {
            // The level check keeps the message string from being built when debug logging is off.
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value)
                ApmLog.d(
                    "PBConverter",
                    "[report] name:${baseData.taskName} PBMetric not define"
                )

            return null
        }

        // The common block takes its current time from this report's recordTime, not from the
        // clock at conversion.
        val pbData = Data.newBuilder()
            .setCommon(buildCommonInfo(apmReportInfo.common, baseData))
            .setMetric(pbMetric)
            .build()

        return pbData.toByteArray()
    }

    fun toMetric(baseData: BaseInfo): Metric? {
        // The first matching branch wins, so a type matching several of these checks gets the
        // earlier builder.
        return when (baseData) {
            is ReactInfo -> buildReactMetric(baseData)
            is StorageInfo -> buildStorageMetric(baseData)
            is ThreadInfo -> buildThreadMetric(baseData)
            is VmInfo -> buildVmMetric(baseData)
            else -> null
        }
    }

    fun buildCommonInfo(
        common: ApmCommonInfo,
        baseData: BaseInfo
    ): CommonInfo {
        // Nullable app parameters are defaulted below because protobuf builder setters throw on
        // null.
        val appParams = ApmContext.params

        return CommonInfo.newBuilder()
            // meta
            .setSessionId(common.sessionId)
            .setDeSessionId(deSessionId ?: "")
            .setRnBundleCount(appParams.rnBundleCount ?: 0)
            .setRnBundleVersion(appParams.rnBundleVersion ?: "")
            // app
            .setBundleId(common.applicationId)
            .setAppVersion(common.appVersion)
            .setIsFirstLaunch(common.isFirstLaunch)
            .setIsFreshInstall(common.isFreshInstallation)
            .setUserId(appParams.userId ?: "")
            .setApmSdkVersion(common.apmSdkVersion)
            // telephone
            .setNetworkStatus(common.networkStatus)
            .setCarrierProviderName(common.carrierProviderName)
            .setCarrierProviderCode(common.carrierProviderCode)
            // screen
            .setScreenWidth(common.screenWidthPx)
            .setScreenHeight(common.screenHeightPx)
            .setScreenDensity(common.screenDensity)
            // device
            .setOsType(1)
            .setOsVersion(common.osVersion)
            .setDeviceId(appParams.deviceId ?: "")
            .setDeviceType(common.deviceType)
            // region
            .setTimezone(common.timeZone)
            .setRegion(common.region)
            // resource
            .setTotalMemory(common.totalMemoryKB)
            .setAvailableMemory(CommonInfoMonitor.highFrequencyInfo.availableMemSize)
            .setTotalStorageSize(common.totalStorageMB)
            .setAvailableStorageSize(CommonInfoMonitor.highFrequencyInfo.availableStorageSize)
            // location
            .setLatitude(common.latitude)
            .setLongitude(common.longitude)
            // time
            .setCurrentTime(baseData.recordTime)
            // device info
            .setIsRoot(common.isRooted)
            .setD0(appParams.mdapAppName ?: "")
            .setD1(common.appInstallDate.toString())
            .setD2(common.lastAppUpdateDate.toString())
            .setD3(appParams.city ?: "")
            .setD4(common.osKernelVersion)
            .build()
    }

    /**
     * The value fields are always set. The three dimensions are set only when present and
     * otherwise keep the protobuf default.
     */
    fun buildReactMetric(data: ReactInfo): Metric = Metric.newBuilder().also { metric ->
        metric.eventType = 3007
        metric.value0 = data.createTime
        metric.value1 = data.destroyTime
        metric.value2 = data.bundleCost
        metric.value3 = data.appearCost
        metric.value4 = data.uiFpsAvg
        metric.value5 = data.jsFpsAvg
        metric.value6 = data.jsBlockCount
        metric.value7 = data.jsSmoothRate
        metric.value8 = data.nativeSmoothRate

        data.moduleName?.let { metric.setDimension0(it) }
        data.bundleName?.let { metric.setDimension1(it) }
        data.propsString?.let { metric.setDimension2(it) }
    }.build()

    /**
     * The top-N file and directory data is stored as JSON, with an empty string when it is absent.
     * Dates and sizes are sent as their string forms in dimension fields rather than as numeric
     * values.
     */
    fun buildStorageMetric(data: StorageInfo) = Metric.newBuilder()
        .setEventType(3011)
        .setDimension0(data.topNFile?.toJson() ?: "")
        .setDimension1(data.topNDir?.toJson() ?: "")
        .setDimension2(data.appInstallDate.toString())
        .setDimension3(data.lastAppUpdateDate.toString())
        .setDimension4(data.appUsedSize.toString())
        .setDimension5(data.externalTotalSize.toString())
        .setDimension6(data.externalAvailSize.toString())
        .setDimension7(data.rootTotalSize.toString())
        .setDimension8(data.rootAvailSize.toString())
        .build()

    /**
     * Only the thread count and start duration are reported, in the first two value slots.
     */
    fun buildThreadMetric(data: ThreadInfo) = Metric.newBuilder()
        .setEventType(3008)
        .setValue0(data.count)
        .setValue1(data.startDuration)
        .build()

    fun buildVmMetric(data: VmInfo) = Metric.newBuilder().also { metric ->
        metric.eventType = 3009
        // Each VM field is optional; when null the value keeps its protobuf default of zero, which
        // looks the same as a real zero.
        data.vmUsed?.let { metric.setValue0(it.toLong()) }
        data.vmRate?.let { metric.setValue1(it.toDouble()) }
    }.build()
}
