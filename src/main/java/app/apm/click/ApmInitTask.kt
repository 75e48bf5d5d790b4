package app.apm.click

import android.app.Application
import android.content.pm.ApplicationInfo
import app.debug.AppContextHolder
import app.init3.RunnableTaskBase
import com.dalveren.android.base.common.Secret
import com.dalveren.apm.base.api.params.ApmParams
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.login.LoginUtils
import java.util.UUID

/**
 * Starts the APM SDK through ApmHolder with this app's parameters. No reporter is added, and with
 * neither forceStart nor a preset config ApmHolder applies its device sampling.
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
        )
        val isDebug = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        ApmHolder.startApm(app, isDebug, params, emptyList(), forceStart = false, presetConfig = false)
    }
}
