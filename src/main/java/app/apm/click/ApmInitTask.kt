package app.apm.click

import android.app.Application
import android.content.pm.ApplicationInfo
import app.apm.report.PbReportConverter
import app.debug.AppContextHolder
import app.init3.RunnableTaskBase
import app.tracker2.TrackerReporter
import com.dalveren.android.base.common.Secret
import com.dalveren.apm.base.api.params.ApmParams
import com.dalveren.apm.base.api.reporter.IReporterBuilder
import com.dalveren.apm.base.utils.SystemUtil
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.hamster.tracker.TrackerEnvType
import com.dalveren.shopeetracker.model.AbtestExperimentsData
import java.util.UUID
import tracker.config.TrackerConfig

/**
 * Starts the APM SDK and its modules through ApmHolder with this app's parameters and the preset
 * config (every module on): the app names no APM config server, so no remote config is fetched.
 * Its reporter is the BI tracker's [TrackerReporter], whose building starts the tracker
 * (HamsterTracker) for the app's events; the APM records go up through it as protobuf.
 */
class ApmInitTask : RunnableTaskBase("ApmInitTask") {
    override fun run() {
        val app = AppContextHolder.getContext().applicationContext as Application
        val params = ApmParams(
            mdapAppName = app.packageName,
            mdapAppVersion = LoginUtils.getVersionName() ?: "",
            apmUUID = UUID.randomUUID().toString(),
            deviceId = Secret.getDeviceIdWithCache(app) ?: "",
            securityFingerPrint = null
        ).apply { country = GlobalConfig.country }
        val isDebug = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        val tracker = object : IReporterBuilder {
            override fun build() = TrackerReporter(app, DriverTrackerConfig(app), PbReportConverter(), params)
        }
        ApmHolder.startApm(app, isDebug, params, listOf(tracker), forceStart = false, presetConfig = true)
    }

    /** The tracker's settings: the app's environment and version; no tracker id or experiments. */
    private class DriverTrackerConfig(private val app: Application) : TrackerConfig {
        override fun getTrackerId(): String? = null
        override fun getEnvType() = when (GlobalConfig.envName) {
            "live" -> TrackerEnvType.LIVE
            "uat" -> TrackerEnvType.UAT
            else -> TrackerEnvType.TEST
        }
        override fun getVersion() = SystemUtil.getAppVersionCode(app)
        override fun getTrackerName(): String? = null
        override fun getExpData(key: String) = AbtestExperimentsData()
    }
}
