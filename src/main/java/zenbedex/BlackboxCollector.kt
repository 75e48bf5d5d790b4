/*
 * Fetches a device blackbox string from the FMAgent SDK on a background thread and reports it to a
 * ResultListener. queryBlackbox catches exceptions and returns either the SDK value or a non-blank
 * td_ diagnostic, which is reported as success.
 */
package zenbedex

import android.content.Context
import androidx.annotation.WorkerThread
import app.init.Initializer
import app.risk.ResultListener
import app.risk.ZenbedexResult
import cn.zenbedex.android.shell.FMAgent
import java.util.concurrent.Executors

/**
 * ZenbeDex blackbox collector
 * */

class BlackboxCollector(private val enabled: Boolean) : Initializer{
    override fun initialize(
        context: Context,
        listener: ResultListener
    ) {
         val executor = Executors.newSingleThreadExecutor()
         executor.submit(Runnable {
             val blackbox = queryBlackbox(context, enabled)
             if (blackbox.isBlank()) {
                 listener.onResult(ZenbedexResult.failure("ZenbeDex failed to produce response"))
             } else {
                 listener.onResult(ZenbedexResult.success(blackbox))
             }
         })
         // Shutdown lets the submitted task run and does not wait for it, so initialize returns
         // before the listener is called.
         executor.shutdown()

    }

    @WorkerThread
    fun queryBlackbox(context: Context, featureEnabled: Boolean): String {
        return if (!featureEnabled) {
            "td_feature_toggle_off"
        } else {
            try {
                val blackbox = FMAgent.onEvent(context)
                // An empty SDK value becomes a status string, for example
                // td_empty_from_sdk_init_status_loading.
                if (blackbox.isNullOrBlank()) {
                    "td_empty_from_sdk_init_status_${describeStatus(FMAgent.getInitStatus())}"
                } else {
                    blackbox
                }
            } catch (e: Exception) {
                "td_failed_to_get_sdk_blackbox"
            }
        }
    }

    /**
     * A null or unlisted status becomes unknown_ plus its raw value, for example unknown_null.
     */
    private fun describeStatus(status: String?): String {
        return when(status) {
            FMAgent.STATUS_SUCCESSFUL -> "successful"
            FMAgent.STATUS_COLLECTING -> "collecting"
            FMAgent.STATUS_FAILED -> "failed"
            FMAgent.STATUS_LOADING -> "loading"
            FMAgent.STATUS_PROFILING -> "profiling"
            FMAgent.STATUS_UNINIT -> "uninit"
            else -> "unknown_$status"
        }
    }
}
