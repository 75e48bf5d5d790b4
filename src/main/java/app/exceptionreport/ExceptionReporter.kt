/*
 * Reports exceptions with a cap on how often each one repeats, and routes each report by its
 * subtype. report() counts occurrences in countMap, keyed by the exception's text plus its top
 * stack frame, and drops repeats once the cap is reached unless the subtype is the database-init
 * one. It then builds ExceptionData with a stack trace cut to MAX_TRACE_LENGTH frames.
 * Non-database subtypes go to the tracker's performance reporter, while database subtypes go to
 * the network executor as SendExceptionTask, which posts a JSON body on that thread. countMap
 * lives as long as this object and is never cleared.
 */
package app.exceptionreport

import com.dalveren.monitor.network.model.ExceptionData
import com.dalveren.monitor.network.model.ExceptionSubtypeEnum
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.interfaces.SafeRunnable
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.utils.HttpClientHelper
import analytics.event.PerformanceUserAction
import app.memory.DbExceptionChecker
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.HashMap

object ExceptionReporter {

  private const val MAX_TRACE_LENGTH = 30
  private const val MAX_EXCEPTION_COUNT = 20

  private val countMap = HashMap<String, Int>()

  fun report(
    exception: Exception,
    subType: ExceptionSubtypeEnum
  ) {
    //step1.限制异常上报的数量
    if (DbExceptionChecker.isInitDatabase(subType).not()) {
      // Example identifier: "java.io.IOException: boom" followed by a new line and "at" plus the
      // first stack frame, so the same message thrown from another place is counted apart.
      val identify = getExceptionIdentifier(exception)
      val count = countMap[identify] ?: 0
      // Counts 0 to 19 pass, so each identifier is reported at most 20 times and every later call
      // returns here.
      if (count >= MAX_EXCEPTION_COUNT) {
        return
      }
      countMap[identify] = count + 1
    }

    //step2.过滤异常栈, 并发送埋点
    val stackTrace = getStackTraceText(exception)
    val data = ExceptionData(
      ShopeeTracker.getInstance().isForeground(), getExceptionIdentifier(exception),
      stackTrace, subType.value
    )
    if (DbExceptionChecker.isDatabaseSubtype(subType).not()) {
      TrackerFactory.performance.report(data)
    } else {
      //使用http发送
      ExecutorsManager.networkService.execute(SendExceptionTask(data))
    }

  }

  /**
   * 在网络线程发送
   */
  private fun sendData(data: ExceptionData) {
    val sendEventAPI = HttpClientHelper.provideSendEventAPI(true)
    val performanceUserAction = PerformanceUserAction(data)
    val body = RequestBody.create(
      MediaType.parse("application/json"),
      performanceUserAction.actionData
    )
    // execute() blocks until the response arrives, which is why this only runs inside
    // SendExceptionTask on the network executor.
    sendEventAPI.send(getPerformanceUrl(), DeviceInfoManager.fingerPrint, body).execute()
  }

  private fun getPerformanceUrl(): String {
    // If the tracker is not initialized, the URL passed to send is an empty string.
    return if (ShopeeTracker.isInitialized()) {
      // The last "/tr" in the tracking URL, its path suffix, becomes "/pf".
      ShopeeTracker.getInstance().getTrackingUrlFor("/pf")
    } else {
      ""
    }
  }

  private fun getExceptionIdentifier(exception: Exception): String {
    var identify = "$exception"
    val stackTraceElements = exception.stackTrace
    if (stackTraceElements.isNotEmpty()) {
      identify += "\n at ${stackTraceElements.first()}"
    }
    return identify
  }

  private fun getStackTraceText(e: Exception): String {
    val stackTrace = e.stackTrace
    return if (stackTrace.size <= MAX_TRACE_LENGTH) {
      e.stackTraceToString()
    } else {
      // Example: 45 frames give the exception's toString followed by 30 lines of "at <frame>"; the
      // last 15 frames and any cause chain, which stackTraceToString would include, are dropped.
      stackTrace.take(MAX_TRACE_LENGTH).fold("$e") { acc, stackTraceElement ->
        "$acc\nat $stackTraceElement"
      }
    }
  }

  class SendExceptionTask(private val data: ExceptionData) : SafeRunnable {
    override fun safeRun() {
      sendData(data)
    }
  }
}
