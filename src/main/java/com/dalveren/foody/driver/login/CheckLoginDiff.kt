/*
 * Decides, while the splash screen is showing, whether cached app metadata can be used or must be
 * downloaded again, then hands control to the view model's login-state check. checkLogin runs on
 * an IO dispatcher and picks either a full metadata download or a cheaper update-time comparison
 * that downloads only when the server copy is newer. Failure paths go through handleLoginCheck,
 * which either proceeds home or shows a non-cancelable offline dialog whose retry button restarts
 * checkLogin. checkLogin must run first, since it stores the view model that the later steps use.
 */
package com.dalveren.foody.driver.login

import android.app.AlertDialog
import androidx.annotation.WorkerThread
import androidx.lifecycle.lifecycleScope
import com.dalveren.android.network.service.INetworkStatusService
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.metadata.MetadataHelper
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.foody.driver.splash.SplashViewModel
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.concurrent.HandlerDispatchers
import app.config8.AppConfig
import app.config8.UpdateTimeInfo
import app.date.parseDateToMillis
import dialog.ConfirmDialogInfo
import zr.DialogPopWrapper
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.popup3.PopRequest
import app.popup.PopupController
import app.services.SpearServiceLoader
import com.google.gson.JsonObject
import vn.foody.delivery.R

object CheckLoginDiff {
    /**
     * Set by checkLogin and read by navigateToHome and the dialog's retry button; any call that
     * reaches those before checkLogin would throw because the property is uninitialized.
     */
    private lateinit var splashViewModel: SplashViewModel

    /**
     * 网络是否断开了
     */
    fun isNetworkDisconnected(): Boolean {
        // When the language changed or no update time is cached, this reports a live network, so
        // handleLoginCheck shows the offline dialog instead of going home on unusable cached data.
        if (MetadataHelper.isLanguageChanged() || !MetadataHelper.isUpdateTimeCached()) {
            return false
        }
        val networkStatusService =
            SpearServiceLoader.getService(INetworkStatusService::class.java)

        // Only a status of exactly 2 counts as connected; a missing service or a null status makes
        // the method return true.
        return !(networkStatusService?.networkStatus?.get() == 2)
    }

    /**
     * 检查Login
     */
    fun SplashActivity.checkLogin(splashViewModel: SplashViewModel) {
        CheckLoginDiff.splashViewModel = splashViewModel
        lifecycleScope.launch(
            HandlerDispatchers.getIoDispatcher()
        ) {
            //语言变化或者判断是否需要更新版本
            if (MetadataHelper.isLanguageChanged() || MetadataHelper.isVersionOutdated()) {
                getMetadata(this@checkLogin)
            } else {
                //updateTime
                getUpdateTime(this@checkLogin)
            }
        }

    }

    /**
     * 下载并更新metaData，失败时检查网络和本地缓存
     */
    @WorkerThread
    private suspend fun getMetadata(activity: SplashActivity) {
        try {
            val newsMetaData = MetadataHelper.getMetadataFromServer()
            //请求为null时
            if (newsMetaData == null) {
                Boussole.error(
                    80800005,
                    msg = "response_is_null"
                )
                // A null response, a message other than "success" and a thrown exception all end
                // in handleLoginCheck, after reporting the reason in msg.
                handleLoginCheck(activity)
                return
            }
            //判断是否成功
            else if (newsMetaData.msg != "success") {
                Boussole.error(
                    80800005,
                    msg = newsMetaData.code.toString()
                )
                handleLoginCheck(activity)
                return
            }
            // Writing happens before saving the version and language and before navigating, so an
            // exception while writing skips both and lands in the catch block.
            newsMetaData.data?.toString().let { m ->
                MetadataHelper.writeMetaData(m)
                //更新versionName 和 language
                MetadataHelper.saveCurrentVersionAndLanguage()
                navigateToHome(activity)
                //请求metaData成功打点
                Boussole.error(80800004)
            }
        } catch (e: Throwable) {
            Boussole.error(
                80800005,
                msg = "request_exception"
            )
            handleLoginCheck(activity)
        }
    }

    /**
     * 获取updateTime，比本地更新时更新metaData
     */
    @WorkerThread
    private suspend fun getUpdateTime(activity: SplashActivity) {
        try {
            val updateTimeData = MetadataHelper.getUpdateTime()
            //请求为null时，直接进入Home
            if (updateTimeData == null) {
                // Unlike getMetadata, a failed update-time response still goes home on cached
                // metadata instead of asking handleLoginCheck; only a thrown exception takes that
                // route.
                navigateToHome(activity)
                Boussole.error(
                    80800003,
                    msg = "response_is_null"
                )
                return
            }
            //判断是否成功
            else if (updateTimeData.msg != "success") {
                Boussole.error(
                    80800003,
                    msg = updateTimeData.code.toString()
                )
                navigateToHome(activity)
                return
            }

            Boussole.error(80800002)

            // Stays 0 when the response has no data or no update time, so a missing value is not
            // treated as newer than a cached time that parses to a positive value.
            var updateTimeMillis = 0L

            updateTimeData.data?.let { data ->
                val updateTimeInfo = data as UpdateTimeInfo?
                updateTimeMillis = updateTimeInfo?.updateTime?.let { parseDateToMillis(it) } ?: 0
            }

            // Only a strictly newer server time triggers a download: if it parses to 5000 ms and
            // the cached one to 3000 ms, metadata is fetched again; equal times go straight home.
            if (updateTimeMillis > parseDateToMillis(AppConfig.getInstance(false)?.updatedTime.orEmpty())) {
                getMetadata(activity)
            } else {
                navigateToHome(activity)
            }
        } catch (e: Throwable) {
            Boussole.error(
                80800003,
                msg = "request_exception"
            )
            handleLoginCheck(activity)
        }
    }

    private suspend fun handleLoginCheck(activity: SplashActivity) {
        // Reached only after a failed request. Offline, the cached metadata is used and the app
        // proceeds; online, the failure is treated as invalid metadata and the dialog is shown.
        return if (!isNetworkDisconnected()) {
            onMetaDataInvalid(activity)
        } else {
            navigateToHome(activity)
        }
    }


    private suspend fun onMetaDataInvalid(activity: SplashActivity) {
        showOfflineDialog(activity)
        Boussole.error(80800001)
    }

    private fun navigateToHome(activity: SplashActivity) {
        // Called with true before the login-state check, whereas getUpdateTime reads the config
        // with false.
        AppConfig.getInstance(true)

        splashViewModel.checkLoginState(activity)

        Boussole.error(80800000)
    }

    private suspend fun showOfflineDialog(activity: SplashActivity) {
        // The dialog is built and shown on the main dispatcher because checkLogin's coroutine runs
        // on the IO dispatcher.
        withContext(HandlerDispatchers.getMainDispatcher()) {
            val confirmDialogInfo = ConfirmDialogInfo()
            confirmDialogInfo.apply {
                title = activity.getString(R.string.error_connection)
                content = activity.getString(R.string.open_offline_orders_message)
                negativeTxt = activity.getString(R.string.retry)
                positiveTxt = activity.getString(R.string.detail)
                iconType = 3
                dialogType = 2
            }
            val resultListener = object : PopupController.OnResultListener {
                override fun onResult(controller: PopupController?, resultCode: Int, extras: JsonObject?) {
                    when (resultCode) {
                    // Retry restarts the whole check with the stored view model, so the dialog can
                    // appear again if the request fails again.
                    AlertDialog.BUTTON_NEGATIVE -> {
                        activity.checkLogin(splashViewModel)
                        TrackerUtils.trackUserBehavior(
                            "foody_driver_bootpage_error_connection",
                            "error_connection_pop_up", "retry_button", "click"
                        )
                    }
                    AlertDialog.BUTTON_POSITIVE -> {
                        openOfflineOrderList()
                        TrackerUtils.trackUserBehavior(
                            "foody_driver_bootpage_error_connection",
                            "error_connection_pop_up", "details_button", "click"
                        )
                        // After the offline order list is opened the splash screen finishes, so
                        // the login check does not continue.
                        activity.finish()
                    }
                    }
                }
            }

            val popRequest = PopRequest(
                popName = "ConfirmDialog",
                data = confirmDialogInfo,
                cancelable = false,
                firstHandler = resultListener,
                activity = activity
            )
            DialogPopWrapper().showPop(popRequest)


            TrackerUtils.trackUserBehavior(
                "foody_driver_bootpage_error_connection",
                "error_connection_pop_up", operation = "impression"
            )
        }

    }

    private fun openOfflineOrderList() {
        val reactService =
            SpearServiceLoader.getService(IReactService::class.java)

        // The result is not checked; if no react service is registered nothing opens, but the
        // activity still finishes.
        reactService?.openRNPage("@shopee-rn/main/REBORN_ORDER_LIST_OFFLINE")
    }
}
