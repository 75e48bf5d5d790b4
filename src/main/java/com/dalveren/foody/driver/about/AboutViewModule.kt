/*
 * Backs the driver app's About screen: it reports the app and bundle versions, measures and clears
 * the cache, and copies driver identifiers to the clipboard. It also opens the store page for
 * updates, requests log uploads over a date window and forces a bundle update. Work is pushed to
 * the screen through LiveData. Cache work runs on HandlerDispatchers.immediateDispatcher and posts
 * its results back through mainDispatcher. One-shot events such as the clear-cache trigger and the
 * report-log dialog are sent as a true value followed at once by false. A six-tap gesture on the
 * app icon opens the log-report flow.
 */
package com.dalveren.foody.driver.about

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.logging2.LogBroadcaster
import app.services.SpearServiceLoader
import app.util.LazyFactory
import app.util.MarketLauncher
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.android.base.common.Secret
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.log.service.data.LogCollectMsg
import com.dalveren.android.react.service.IReactService
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.badge.BadgeManager
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.config.AppUpdateInterceptor
import ui.badge.BadgeInfo
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.widgets.ToastUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vn.foody.delivery.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AboutViewModule : ViewModel() {
  /**
   * Counts icon taps toward the six needed to open the report-log dialog; it is reset to 0 each
   * time the dialog fires.
   */
  private var iconClickCount = 0
  private var lastIconClickTime = 0L
  private var progressProducer: FakeProgressProducer? = null

  val appVersion = "12.19.0"
  /**
   * Built once on first read as app version, main bundle version and shopeepay bundle version
   * joined by dots. For example, bundle versions 35 and 7 give "12.19.0.35.7", and a missing
   * IReactService gives "12.19.0.0.0".
   */
  val appVersionWithRn by LazyFactory.create {
    val mainRnVersion =
      (SpearServiceLoader.getService(IReactService::class.java)?.getBundleVersion("main") ?: 0).run {
        //版本号异常时取0
        coerceAtLeast(0)
      }
    val shopeePayRnVersion =
      (SpearServiceLoader.getService(IReactService::class.java)?.getBundleVersion("shopeepay") ?: 0).run {
        //版本号异常时取0
        coerceAtLeast(0)
      }
    "$appVersion.$mainRnVersion.$shopeePayRnVersion"
  }

  private var cacheSizeMutable = MutableLiveData<String>()
  var cacheSizeLiveData: LiveData<String> = cacheSizeMutable
    private set

  private val clearingCacheMutable = MutableLiveData<Boolean>()
  /**
   * distinctUntilChanged stops observers from being notified again when clearCache sets true while
   * the value is already true.
   */
  val clearingCacheLiveData: LiveData<Boolean> = clearingCacheMutable.distinctUntilChanged()

  private val cacheClearedMessageMutable = MutableLiveData<String>()
  val cacheClearedMessageLiveData: LiveData<String> = cacheClearedMessageMutable

  /**
   * Each click emits true and then false at once, so observers should act only on true and treat
   * false as a reset.
   */
  private val clearCacheTriggerMutable = MutableLiveData<Boolean>()
  val clearCacheTriggerLiveData: LiveData<Boolean> = clearCacheTriggerMutable

  val reportLogDialogLive by lazy { MutableLiveData<Boolean>() }
  private val reportLogProgressMutable = MutableLiveData<Int>()
  val reportLogProgressLiveData: LiveData<Int> = reportLogProgressMutable

  private val reportLogLoadingMutable = MutableLiveData<Boolean>()
  val reportLogLoadingLiveData: LiveData<Boolean> = reportLogLoadingMutable

  init {
    calculateCacheSize()
  }

  fun calculateCacheSize() {
    // The size is measured off the main thread, and only the formatted string is posted back on
    // the main dispatcher.
    viewModelScope.launch(HandlerDispatchers.immediateDispatcher) {
      val cacheSize = CacheUtils.formatSize(CacheUtils.getCacheSize())
      withContext(HandlerDispatchers.mainDispatcher) { cacheSizeMutable.value = cacheSize }
    }
  }

  fun clearCache() {

    // This is set synchronously through value, so clearCache must be called on the main thread.
    clearingCacheMutable.value = true
    viewModelScope.launch(HandlerDispatchers.immediateDispatcher) {
      CacheUtils.clearCache()
      withContext(HandlerDispatchers.mainDispatcher) {
        clearingCacheMutable.value = false
        cacheClearedMessageMutable.value = Utils.getResString(R.string.cache_cleared)
        // The shown size is set to "0KB" directly instead of being measured again after clearing.
        cacheSizeMutable.value = "0KB"
      }
    }
  }

  @SuppressLint("ShowToast")
  fun showToast(msg: String): Toast {
    // One Toast is reused across calls, so fast taps replace its text rather than stacking new
    // toasts.
    if (toast == null) {
      toast = ToastUtil.createToast(AppContextHolder.requireContext(), msg, Toast.LENGTH_SHORT)
    } else {
      // If the view is not a ViewGroup or has no toast_text child, the old text stays on screen.
      val toastView = toast!!.view as? ViewGroup
      toastView?.findViewById<RobotoTextView>(app.databinding.ViewIds.toast_text)?.text = msg
    }
    return toast!!
  }

  fun getReportLogDateArray(reportDays: Int): Array<String> {
    return try {
      // Today is formatted and parsed back, which yields midnight of the current day before any
      // day arithmetic is done.
      val todayTime =
        DateFormatUtils.formatTime(
          System.currentTimeMillis(),
          "yyyy-MM-dd"
        )  //获取今天日期
      val calendar = Calendar.getInstance()
      //set time是用来算明天日期的
      val toadyTime = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        .parse(todayTime)
      if (toadyTime == null) {
        LogManager.logFatal(TAG) { "parse toadyTime return null" }
        return arrayOf()
      }
      calendar.time = toadyTime
      // The window ends on tomorrow, so the logs for all of today fall inside the range.
      calendar.add(Calendar.DATE, 1)
      val toadyString =
        DateFormatUtils.formatTime(calendar.timeInMillis, "yyyy-MM-dd")
      // Counting back from tomorrow, reportDays of 2 on day D gives [D-1, D+1]. The result is
      // [start, end], or empty when anything fails.
      calendar.add(Calendar.DATE, (-reportDays))
      val reportStartString = DateFormatUtils.formatTime(calendar.timeInMillis, "yyyy-MM-dd")
      return arrayOf(reportStartString, toadyString)
    } catch (ex: IllegalArgumentException) {
      GlobalErrorReporter.report(ex)
      LogManager.logFatal(TAG) { "format date failed \n${Log.getStackTraceString(ex)}" }
      arrayOf()
    } catch (ex: Throwable) {
      GlobalErrorReporter.report(ex)
      LogManager.logFatal(TAG) { "format date failed \n${Log.getStackTraceString(ex)}" }
      arrayOf()
    }
  }

  fun onClearCacheClicked() {
    clearCacheTriggerMutable.value = true
    clearCacheTriggerMutable.value = false
    trackClick("clear_cache", "click")
  }

  /**
   * If no ClipboardManager is available, nothing is copied. A missing React service puts the text
   * "null" in rn_bundle_version.
   */
  fun copyDriverInfo(activity: Activity) {
    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

    val deviceId =
      Secret.getDeviceIdWithCache(AppContextHolder.requireContext().applicationContext as Application)
    val mainBundleVersion = SpearServiceLoader.getService(IReactService::class.java)?.mainBundleVersion
    val clipData = ClipData.newPlainText("DriverInfo", "user_id=${LoginRepository.loginData.userId}&device_id=$deviceId&rn_bundle_version=$mainBundleVersion")
    clipboard?.setPrimaryClip(clipData)
  }

  fun onVersionUpdateClicked() {
    trackClick("version_update", "click")
    val packageName = AppContextHolder.requireContext().packageName
    if (packageName.isNullOrEmpty()) {
      LogManager.logFatal(TAG) {
        "onVersionUpdateClicked() >>> empty package name"
      }
      ToastUtil.showToast(AppContextHolder.requireContext(), "fail to get package name", 3000)
      return
    }
    LogManager.logDebug(TAG) {
      "onVersionUpdateClicked() >>> packageName[$packageName]"
    }
    // When no market app can open the package, the store URL is routed to the in-app hybrid page
    // instead.
    val status = MarketLauncher.openInMarket(AppContextHolder.requireContext(), packageName)
    if (!status) {
      LogManager.logFatal(TAG) {
        "onVersionUpdateClicked() >>> fail to portal google play store by uri, try to portal by url:${GlobalConfig.playStoreUrl}"
      }
      SpearServiceLoader.getService(IRouterService::class.java)?.build("/main/hybrid")?.putString(
        "url",
        GlobalConfig.playStoreUrl
      )?.getResult()
    }

    // The settings badge is updated whether or not the store could be opened: the driver has now
    // seen the update to AppUpdateInterceptor.latestVersion, so its mark is cleared.
    BadgeManager.settingBadge.liveData.value = BadgeInfo(count = 0)
  }

  /**
   * lastIconClickTime is set only when the dialog fires, so only taps within one second after the
   * dialog opens are ignored.
   */
  fun onAppIconClicked() {
    //防止连续快速点击
    if (SystemClock.elapsedRealtime() - lastIconClickTime < 1000L) {
      return
    }
    iconClickCount += 1
    // Taps 3, 4 and 5 show toasts counting down 3, 2 and 1 remaining taps, and the sixth tap opens
    // the dialog.
    if (iconClickCount == 6) {
      LogManager.logWarning(TAG) { "ask to report log" }
      iconClickCount = 0
      reportLogDialogLive.value = true
      reportLogDialogLive.value = false
      lastIconClickTime = SystemClock.elapsedRealtime()
    } else if (6 - iconClickCount <= 3) {
      showToast(
        AppContextHolder.requireContext().getString(R.string.tip_of_fast_click_to_report_log, 6 - iconClickCount)
      ).show()
    }
  }

  fun reportLog() {
    // A configured value of zero or less falls back to a two-day window.
    val configDays = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().reportLogMaxDays.toInt()
    val reportDays = if (configDays > 0) {
      configDays
    } else 2
    val dateArray = getReportLogDateArray(reportDays)
    LogManager.logWarning(TAG) { "reportLog: dateArray = ${dateArray.toList()}" }
    // An empty array means date formatting failed, so no collect message is sent.
    if (dateArray.isEmpty()) {
      return
    }
    val msg = LogCollectMsg()
    val beginDate = dateArray[0]
    val endDate = dateArray[1]

    msg.mBeginDate = beginDate
    msg.mEndDate = endDate
    LogBroadcaster.sendLogCollectMsg(msg)
  }

  fun startReportLogFakeProgress() {
    // Values below 100 update the progress bar. At 100, the loading flag is set and the success
    // text goes out through the same message LiveData used for cache clearing.
    progressProducer = FakeProgressProducer { progress ->
      if (progress == 100) {
        reportLogLoadingMutable.value = true
        cacheClearedMessageMutable.value = AppContextHolder.requireContext().getString(R.string.report_log_success)
      } else {
        reportLogProgressMutable.value = progress
      }
    }
    progressProducer?.start()
  }

  fun trackClick(page: String? = null, operation: String) {
    TrackerUtils.trackUserBehavior("foody_driver_about", targetType = page, operation = operation)
  }

  /**
   * Releases the progress producer so its callback stops writing to LiveData once the ViewModel is
   * gone.
   */
  override fun onCleared() {
    super.onCleared()
    progressProducer?.release()
    progressProducer = null
  }

  /**
   * 强制触发完整RN版本升级
   */
  fun updateRnVersion() {
    LogManager.logWarning(TAG) { "updateRNVersion" }
    // Without a Vibrator the method returns early, so no bundle update is requested either.
    val vibrator = AppContextHolder.requireContext().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    // VibrationEffect exists only from API 26; older devices use the deprecated duration overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
      @Suppress("DEPRECATION")
      vibrator.vibrate(100)
    }
    SpearServiceLoader.getService(IReactService::class.java)
      ?.updateToNewestVersion()
  }

  /**
   * Holds the reused toast for showToast; it is null until the first call.
   */
  private var toast: Toast? = null
}

/**
 * File-level log tag shared by every LogManager call in this class.
 */
private const val TAG = "AboutViewModule"
