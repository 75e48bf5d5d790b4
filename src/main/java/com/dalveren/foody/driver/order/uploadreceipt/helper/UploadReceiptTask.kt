/*
 * Uploads the file at a given path through an IUploadService found at runtime, turns its callback
 * API into one suspending result and reports how the upload ended. refresh launches on the IO
 * dispatcher, runs startUpload inside a request tracker and times it. It then sorts the returned
 * UploadFile into success or failure, and the outcome goes to the onSuccess and onFailure
 * callbacks. Progress callbacks feed an UploadProgressMonitor and post a percentage to loading.
 * The shared flags retried and progressStarted choose which variant each report uses, or whether
 * it is sent at all.
 */
package com.dalveren.foody.driver.order.uploadreceipt.helper

import android.os.SystemClock
import app.ui.callback.CallbackHolder
import com.dalveren.android.upload.service.IUploadService
import com.dalveren.android.upload.service.UploadStrategy
import com.dalveren.apm.netquality.NetQualityManager
import com.dalveren.foody.driver.abtest.firebase.UploadStrategyABTest
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptFailAction
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptFailAction.HTTP_ATTEMPT_FAIL
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptFailAction.HTTP_TOTAL_FAIL
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptFailAction.NETWORK_DISABLE
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptFailAction.TCP_ATTEMPT_FAIL
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptFailAction.TCP_TOTAL_FAIL
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptFailAction.UPLOADER_NOT_IMPORT
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptFailAction.UPLOAD_TIMEOUT
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptFailAction.UPLOAD_TIMEOUT_STUCK
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptSuccessAction.HTTP_DIRECT
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptSuccessAction.HTTP_RETRY
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptSuccessAction.TCP_DIRECT
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptSuccessAction.TCP_RETRY
import com.dalveren.foody.driver.order.uploadreceipt.exception.UploadHttpFailException
import com.dalveren.foody.driver.order.uploadreceipt.exception.UploadHttpTimeoutException
import com.dalveren.foody.driver.order.uploadreceipt.exception.UploadReceiptException
import com.dalveren.foody.driver.order.uploadreceipt.exception.UploadTcpFailException
import com.dalveren.foody.driver.order.uploadreceipt.exception.UploadTcpTimeoutException
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.foody.driver.tracker.nonbizapitracker.NonBizRequestTracker
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.deeplink.toJson
import app.errorreport.GlobalErrorReporter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.net.NetworkUtils2
import app.services.SpearServiceLoader
import upload.UploadCallback
import upload.UploadFile

/**
 * Each refresh call starts a new upload, but retried and progressStarted are never reset here, so
 * an instance carries its flags across calls.
 */
class UploadReceiptTask(
    private val path: String,
    private val coroutineScope: CoroutineScope,
) : CallbackHolder() {

    companion object {
        private const val TAG = "UploadReceiptTask"
    }

    override fun refresh() {
        // costMillis is written before the callbacks and reports run, so reportResultSuccess logs
        // this run's duration.
        coroutineScope.launch(HandlerDispatchers.ioDispatcher) {
            val startTime = SystemClock.uptimeMillis()
            val result = NonBizRequestTracker.trackNonBizRequestByExecuting(
                GlobalConfig.fPortHost
            ) {
                startUpload()
            }
            costMillis = SystemClock.uptimeMillis() - startTime
            when {
                result == null -> {
                    onFailure?.invoke(result)
                    reportResultFail(result)
                }
                // fileName is checked before fileMD5, so a result carrying both is reported as an
                // HTTP success (isTcp = false). A result with only an MD5 counts as a TCP success.
                result.fileName.isNotBlank() -> {
                    onSuccess?.invoke(result)
                    reportResultSuccess(false)
                }
                result.fileMD5.isNotBlank() -> {
                    onSuccess?.invoke(result)
                    reportResultSuccess(true)
                }
                else -> {
                    onFailure?.invoke(result)
                    reportResultFail(result)
                }
            }
        }
    }

    /**
     * Returns an empty string until NetQualityManager is initialised; its only use is the timeout
     * message.
     */
    private fun describeNetQuality(): String {
        if (!NetQualityManager.hasInit) return ""
        val diagnoseAvailable = ApmHolder.netDiagnoseAvailable
        val netQuality = ApmHolder.netQualityInfo
        val speedQuality = netQuality?.speedQuality
        return "diagnoseAvailable = $diagnoseAvailable, speedQuality = $speedQuality"
    }

    // 作用：上传过程中出错进行重试标记
    val retried = AtomicBoolean(false)
    // set once the progress monitor has reported a timeout; later results are no longer reported
    val progressStarted = AtomicBoolean(false)
    /**
     * Stays -1 until the first refresh completes.
     */
    var costMillis = -1L

    /**
     * The first matching case wins. Null means no upload service was found. A non-resumable result
     * is the not-connected case. With no error it counts as TCP, otherwise HTTP. Before retried is
     * set the failure is an attempt, after it a total failure. Example: a first HTTP failure
     * passed in from onTaskStarted gives HTTP_ATTEMPT_FAIL, and the final failure after the retry
     * gives HTTP_TOTAL_FAIL.
     */
    private fun reportResultFail(result: UploadFile?) {
        if (progressStarted.get()) return
        val isAttemptFail = !retried.get()
        val action = when {
            result == null -> UPLOADER_NOT_IMPORT
            !result.resumable -> NETWORK_DISABLE
            result.error == null -> if (isAttemptFail) TCP_ATTEMPT_FAIL else TCP_TOTAL_FAIL
            isAttemptFail -> HTTP_ATTEMPT_FAIL
            else -> HTTP_TOTAL_FAIL
        }

        val message = buildString {
            append("[reportResultFail][${action.value}]")
            result?.run {
                // A taskId of 0 is left out of the message, as are a null error code and a null
                // retCode.
                if (taskId != 0) append(" tcpCode=${taskId}")
                error?.code?.run { append(" httpCode=${this}") }
                error?.errorBody?.errorCode?.run { append(" retCode=${this.toLong()}") }
            }
        }

        LogManager.logFatal(TAG) { message }
        Boussole.error(
            80200003,
            action = action.value,
        )

        // The exception class follows the action, so HTTP and TCP failures are reported under
        // separate types.
        val exception = createFailException(action, message, result)
        GlobalErrorReporter.report(exception)

        UploadStrategyABTest.reportEvent("upload_abtest_failure")
    }

    /**
     * The token combines transport and retry state. For example, an MD5-only result after a retry
     * gives TCP_RETRY.
     */
    private fun reportResultSuccess(isTcp: Boolean) {
        if (progressStarted.get()) return
        val isRetry = retried.get()
        val reportToken = when {
            isTcp && isRetry -> TCP_RETRY
            isTcp && !isRetry -> TCP_DIRECT
            !isTcp && isRetry -> HTTP_RETRY
            else -> HTTP_DIRECT
        }.value
        LogManager.logDebug(TAG) { "[reportResultSuccess][$reportToken] cost=${costMillis}" }
        Boussole.errorWithTimeCost(
            80200005,
            costMillis,
            action = reportToken
        )
        if (isRetry) {
            UploadStrategyABTest.reportEvent("upload_abtest_retry_success")
        } else {
            UploadStrategyABTest.reportEvent("upload_abtest_success")
        }
    }

    /**
     * Not gated by progressStarted, because the monitor callback sets that flag just before
     * calling here. Any when_ other than -1 is reported as UPLOAD_TIMEOUT_STUCK.
     */
    private fun reportTimeout(when_: Int, over: Int, secondOff: Long) {
        val action = if (when_ != -1) UPLOAD_TIMEOUT_STUCK else UPLOAD_TIMEOUT
        val message =
            "[reportTimeout][${action.value}] when:$when_/$over over:${secondOff}s, netInfo:${describeNetQuality()}"
        LogManager.logFatal(TAG) { message }
        Boussole.error(
            80200003,
            action = action.value,
        )
        val timeoutException = createTimeoutException(message)
        GlobalErrorReporter.report(timeoutException)

        UploadStrategyABTest.reportEvent("upload_abtest_failure")
    }

    /**
     * Resumes with a non-resumable UploadFile when offline, before any monitor starts. Resumes
     * with null when no service is found, and otherwise waits for onTaskCompleted. The
     * continuation may be resumed only once, because a second resume throws IllegalStateException.
     */
    private suspend fun startUpload(): UploadFile? = suspendCoroutine { continuation ->
        if (!NetworkUtils2.isConnected(AppContextHolder.context)) {
            continuation.resume(UploadFile(resumable = false))
            return@suspendCoroutine
        }
        val progressMonitor = UploadProgressMonitor(coroutineScope)
        // The flag is set before the timeout report, so the later success or failure report from
        // refresh is suppressed.
        progressMonitor.startMonitorProgress { when_, over, secondOff ->
            progressStarted.set(true)
            reportTimeout(when_, over, secondOff)
        }

        val service = SpearServiceLoader.getService(IUploadService::class.java)
        if (service == null) {
            // The monitor is already running at this point and must be stopped here, because no
            // callback will arrive to stop it.
            progressMonitor.stopMonitorProgress()
            continuation.resume(null)
            return@suspendCoroutine
        }

        // Holds the time of the last logged progress update and throttles the updates that follow;
        // it is shared by the callbacks of this upload.
        var lastProgressTime = -1L
        LogManager.logWarning(TAG) { "[startUpload] path:${path}" }
        service.upload(path, object : UploadCallback {
            override fun onProgress(progress: Int, total: Int) {
                progressMonitor.setProgress(total, progress)
                val current = System.currentTimeMillis()
                // Intermediate updates within 100 ms of the last logged one are dropped. A
                // progress of 0 or progress equal to total always passes. For example, 40/100
                // arriving 60 ms after the last update is skipped, while 100/100 is always posted.
                if (current - lastProgressTime < 100 && progress > 0 && progress < total) return
                // Integer percentage capped at 100, so 37 of 200 gives 18.
                val v = min(progress * 100 / total, 100)
                loading?.postValue(v)
                LogManager.logWarning(TAG) { "[startUpload] progress: $progress/$total $v%" }
                lastProgressTime = current
            }

            override fun onTaskCompleted(result: UploadFile) {
                LogManager.logWarning(TAG) { "[startUpload] onResult: ${result.toJson()}" }
                lastProgressTime = -1L
                // The monitor is stopped before resuming, so no timeout report fires after the
                // result is handed back.
                progressMonitor.stopMonitorProgress()
                continuation.resume(result)
            }

            // Does not resume the continuation; the coroutine stays suspended until onTaskCompleted
            // delivers the final outcome.
            override fun onTaskStarted(lastResult: UploadFile) {
                LogManager.logWarning(TAG) { "[startUpload] retry, lastResult: $lastResult" }
                // The failure is reported before retried is set, so the earlier attempt is classed
                // as an attempt failure rather than a total one.
                reportResultFail(lastResult)
                retried.set(true)
            }
        })
    }

    private fun createFailException(action: UploadReceiptFailAction, message: String, file: UploadFile?): Exception {
        return when(action) {
            HTTP_ATTEMPT_FAIL, HTTP_TOTAL_FAIL -> UploadHttpFailException(message, file?.error)
            TCP_ATTEMPT_FAIL, TCP_TOTAL_FAIL -> UploadTcpFailException(message, file?.error)
            else -> UploadReceiptException(message, file?.error)
        }
    }

    /**
     * The transport that timed out is inferred from the strategy and the retry flag. Under
     * TCP_THEN_HTTP_RETRY, a timeout before any retry is a TCP timeout and one after a retry is an
     * HTTP timeout; HTTP_THEN_TCP_RETRY is the reverse.
     */
    private fun createTimeoutException(message: String): RuntimeException {
        return when(UploadServiceHelper.uploadStrategy) {
            UploadStrategy.HTTP_ONLY -> UploadHttpTimeoutException(message)
            UploadStrategy.TCP_ONLY -> UploadTcpTimeoutException(message)
            UploadStrategy.TCP_THEN_HTTP_RETRY -> if (retried.get()) UploadHttpTimeoutException(message) else UploadTcpTimeoutException(message)
            UploadStrategy.HTTP_THEN_TCP_RETRY -> if (retried.get()) UploadTcpTimeoutException(message) else UploadHttpTimeoutException(message)
        }
    }
}
