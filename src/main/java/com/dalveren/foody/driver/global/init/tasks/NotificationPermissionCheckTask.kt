/*
 * Checks whether the app may post notifications and, when it can't, shows a dialog that the user
 * can't dismiss and that leads to the runtime permission request or the system notification
 * settings, then reports app boot through PushActionLogReporter. init runs on the main thread. It
 * may report right away, starts a coroutine that collects check requests from reportChannel with a
 * debounce, and registers for foreground callbacks. onForeground then pushes further requests into
 * the same channel. Reporting is guarded by the in-memory reported flag. A stored "never show
 * again" flag skips the dialog path entirely.
 */
package com.dalveren.foody.driver.global.init.tasks

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.MainThread
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.popup.PopupController
import app.popup3.PopRequest
import app.prefs.SharedPrefsProvider
import app.util.LazyFactory
import log.logDebug
import log.logInfo
import log.logWarning
import com.dalveren.foody.driver.login.ui.Utils
import zr.ActivityPopWrapper
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.foody.driver.tracker.actionlog.push.PushActionLogReporter
import dialog.TitleContentCheckBoxDialogInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import vn.foody.delivery.R

/**
 * 检查通知权限，如果没有就弹窗，开启去设置页，不开启就上报
 *
 */
object NotificationPermissionCheckTask :
    CoroutineScope by MainScope(),
    LifecycleObserver,
    ForegroundMonitor.ForegroundListener {

    private const val TAG = "NotificationPermissionCheckTask"

    private const val REQUEST_CODE_NOTIFICATION = 1100

    /**
     * Set by reportToTracker and never cleared, so later calls in the same process only log.
     */
    private var reported = false

    private val dialogStatusPrefs: SharedPreferences =
        SharedPrefsProvider.getPrefs("DialogShowStatusKV")

    /**
     * Reads the key "TitleContentWithCheckBox" and returns false when nothing has been stored
     * under it yet.
     */
    fun isNeverShowAgain() = dialogStatusPrefs.getBoolean(
        "TitleContentWithCheckBox",
        false
    )

    /**
     * The wrapper is built only on first use, when checkNeedShowDialog shows the dialog.
     */
    private val dialogWrapperLazy = LazyFactory.create { ActivityPopWrapper() }

    private fun getDialogWrapper() = dialogWrapperLazy.value

    /**
     * 检测 channel，去重延迟触发
     * 如果检测时发现并没有开启通知,才走权限检测流程
     */
    private val reportChannel = Channel<Long>(Channel.UNLIMITED)

    /**
     * Both branches use the same action. On API 26 and up the package goes in the
     * android.provider.extra.APP_PACKAGE extra. Older devices receive the app_package and app_uid
     * extras instead.
     */
    private fun openNotificationSettings() {
        logWarning(TAG) { "gotoSetting" }

        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra(
                "android.provider.extra.APP_PACKAGE",
                AppContextHolder.requireContext().packageName
            )
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", AppContextHolder.requireContext().packageName)
            intent.putExtra(
                "app_uid",
                AppContextHolder.requireContext().applicationInfo.uid
            )
        }
        // The application context, not an Activity, starts the intent, so a new task flag is
        // required.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // A failure such as no matching settings screen is only logged, and the caller continues
        // as if nothing happened.
        kotlin.runCatching { AppContextHolder.requireContext().startActivity(intent) }
            .onFailure { throwable ->
                logInfo(TAG) { "gotoSet() >>> failed with ${throwable.message}" }
            }
    }

    @MainThread
    fun init(activity: Activity) {
        logDebug(TAG) { "init" }

        // When "never show again" is set, the boot is reported and init returns early. No
        // collector is started and no foreground listener is added.
        if (isNeverShowAgain()) {
            logDebug(TAG) { "selectedNeverShowAgain true" }
            reportToTracker()
            return
        }

        // 以下条件为true，直接上报 tracker，不为true，不用管
        if (isNotificationEnabled() || shouldJumpToSettings(activity)) {
            logWarning(TAG) { "isNeedReportRightNow true" }
            reportToTracker()
        }

        // The channel is seeded with 0 so the first check runs at startup. The 200 ms debounce
        // merges bursts of sends into one check, e.g. this send plus an onForeground send 50 ms
        // later run checkNeedShowDialog once. UNLIMITED capacity keeps send from suspending.
        launch {
            reportChannel.send(0)
            reportChannel.receiveAsFlow()
                .debounce(200)
                .collect {
                    logDebug(TAG) { "check notification permission" }
                    checkNeedShowDialog()
                }
        }

        ForegroundMonitor.addListener(this)
    }

    /**
     * Below Android 13 this is always true, so init reports at once on those devices. On 13 and up
     * it follows the system rationale flag for POST_NOTIFICATIONS.
     */
    private fun shouldJumpToSettings(activity: Activity): Boolean {
        // 低于 Android 13 没有运行时通知权限，无法弹窗申请
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            logDebug(TAG) { "isNeedReportRightNow < Android 13" }
            return true
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.POST_NOTIFICATIONS
        )
    }

    // 判断APP是否开启通知权限
    fun isNotificationEnabled(): Boolean {
        // Starts as true, so an exception on the pre-13 path counts as enabled and no dialog is
        // shown.
        var isEnable = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            try {
                isEnable = NotificationManagerCompat.from(AppContextHolder.requireContext())
                    .areNotificationsEnabled()
            } catch (e: Exception) {
                logInfo(TAG) { "isNotificationEnabled() >>> error with: ${e.message}" }
            }
        } else {
            isEnable = ContextCompat.checkSelfPermission(
                AppContextHolder.requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        }
        logDebug(TAG) { "isNotificationEnabled $isEnable" }
        return isEnable
    }

    /**
     * Only the first call reaches onAppBooted; every later call returns here.
     */
    private fun reportToTracker() {
        if (reported) {
            logDebug(TAG) { "reportToTracker already done" }
            return
        }
        PushActionLogReporter.onAppBooted()
        reported = true
    }

    override fun onForeground() {
        logDebug(TAG) { "onForeground" }
        // Once "never show again" is set, returning to the foreground no longer triggers checks.
        if (isNeverShowAgain()) {
            logWarning(TAG) { "onForeground() selectedNeverShowAgain = true" }
            return
        }
        launch {
            // Suspends until a top activity is available. SplashActivity is skipped so no check is
            // queued while the splash screen is on top.
            val accessor = ForegroundMonitor.awaitTopActivity()
            if (accessor is SplashActivity) {
                return@launch
            }
            reportChannel.send(0)
        }
    }

    override fun onBackground() {
    }

    /**
     * Returns early if notifications are already enabled.
     */
    private fun requestNotificationPermission(activity: Activity) {
        if (isNotificationEnabled()) {
            logDebug(TAG) { "requestNotificationPermission already have permission" }
            return
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below Android 13 there is no runtime permission, open the settings page
            openNotificationSettings()
        } else {
            // Open the settings page if a rationale should be shown, otherwise request the permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                openNotificationSettings()
            } else {
                // The answer goes to the activity's permission callback with request code 1100,
                // not to this object.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    REQUEST_CODE_NOTIFICATION
                )
            }
        }
    }

    /**
     * 触发弹窗 & 权限检查
     */
    private fun checkNeedShowDialog() {
        // The dialog is requested only while notifications are off. A check that finds them
        // enabled does nothing and does not report.
        if (!isNotificationEnabled()) {
            logWarning(TAG) { "isNotificationEnabled false" }
            getDialogWrapper().showPopIfAbsent(
                PopRequest(
                    popName = "TitleContentWithCheckBox",
                    data = TitleContentCheckBoxDialogInfo(
                        content = Utils.getResString(R.string.dialog_notification_permission_content),
                        positiveTxt = Utils.getResString(R.string.setting),
                        negativeTxt = Utils.getResString(R.string.go_back)
                    ),
                    cancelable = false,// 强制弹窗，不能用户自己消失，必须点击选项，处理依赖结果的工作
                    firstHandler = object : PopupController.OnResultListener {
                        override fun onResult(
                            popup: PopupController?,
                            resultCode: Int,
                            data: com.google.gson.JsonObject?
                        ) {
                            // RESULT_OK starts the permission flow. Any other result code reports
                            // at once.
                            if (resultCode == Activity.RESULT_OK) {
                                // 拉起通知权限申请或设置页
                                val activity =
                                    ForegroundMonitor.getTopActivity() ?: return
                                requestNotificationPermission(activity)
                                // Android 13 及以上延迟 10 秒后上报
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    // On Android 13 and up the report waits 10 seconds after the
                                    // request or settings screen opens. Below 13 nothing is
                                    // reported on this path.
                                    GlobalScope.launch {
                                        delay(10 * 1000)
                                        reportToTracker()
                                    }
                                }
                            } else {
                                // The other branch reports immediately, so declining the dialog
                                // still records the boot.
                                reportToTracker()
                            }
                        }
                    },
                    secondHandler = null
                )
            )
        }
    }
}
