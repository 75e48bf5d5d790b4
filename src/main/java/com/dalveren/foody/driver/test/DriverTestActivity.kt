/*
 * Provides a debug screen whose buttons open test screens and router routes, trigger crashes and
 * error reports, send network probes, run uploads and check event broadcasting. onCreate inflates
 * the layout and then calls init, which binds each synthetic button view to a @JvmStatic function
 * in the companion object. It then calls initAutoTest, which hides the crash buttons during
 * auto-test runs. Most companion functions either start an activity or build a route on the router
 * service obtained from SpearServiceLoader, and several start background work on GlobalScope or
 * lifecycleScope. Picked images and signing results come back through onActivityResult by request
 * code and feed uploadImage or uploadS3, while the upload strategy held by UploadServiceHelper is
 * the shared state that the strategy button cycles and its label shows.
 */
package com.dalveren.foody.driver.test

import retrofit2.http.GET
import retrofit2.http.Query
import java.io.IOException
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.autotest.AutoTestConfig
import base.BaseActivity
import app.concurrent.HandlerDispatchers.ioDispatcher
import app.concurrent.HandlerDispatchers.mainDispatcher
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.mediaselector.MediaSelectorConfig
import app.services.SpearServiceLoader
import app.util.LazyFactory
import com.dalveren.android.background.BackgroundPopupManager
import com.dalveren.android.network.service.INetworkService
import com.dalveren.android.popmanager.config.PopConfig
import com.dalveren.android.react.service.IReactService
import com.dalveren.android.router.service.IRouterService
import com.dalveren.android.upload.service.UploadStrategy
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobalB
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.driverdebugonly.service.IDriverDebugOnly
import com.dalveren.foody.driver.event.EventBroadcast
import com.dalveren.foody.driver.filecache.FileCacheTestActivity
import com.dalveren.foody.driver.gallery.PhotoSelectorActivity
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import com.dalveren.foody.driver.order.uploadreceipt.helper.UploadServiceHelper
import com.dalveren.foody.driver.pictureuploader.MMSUploadServiceHelper
import com.dalveren.foody.driver.popmanager.helper.PopConfigManager
import com.dalveren.foody.driver.react.module.RNEventEmitter
import com.dalveren.foody.driver.react.module.helper.MediaModuleHelper
import com.dalveren.foody.driver.react.module.navigator.FoodyNavigateHelper
import com.dalveren.foody.driver.react.router.AppRLNativePath
import com.dalveren.foody.driver.setting.SafeModeActivity
import com.dalveren.foody.driver.test.download.DownloadTestActivity
import com.dalveren.foody.driver.test.image.ImageTestActivity
import com.dalveren.foody.driver.test.order.OrderTestActivity
import com.dalveren.foody.driver.test.popmanager.PopManagerTestActivity
import com.dalveren.foody.driver.test.uploadS3 as s3UploadTask
import com.dalveren.foody.driver.user.UserManager
import com.dalveren.foody.driver.widgets.CommonDialog
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.foody.push.service.IPushMessageService
import face.recognition.FaceRecognitionConfigDialog
import face.recognition.ResultCallback
import kotlinx.android.synthetic.main.activity_test_page.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import media2.IntentMediaReader
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Headers
import upload.UploadFile
import vn.foody.delivery.R

class DriverTestActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun sendPendingIntent(pendingIntent: PendingIntent) {
            LogManager.logDebug("DriverTestActivity") { "#testBackgroundPopup, sendPendingIntent" }
            pendingIntent.send()
        }

        @JvmStatic
        fun takeCoreServerOfflineWithToast(activity: DriverTestActivity, view: View) {
            CoreServer.instance.setOnline(false)
            Toast.makeText(activity, "now coreserver is offline, you can test PN", Toast.LENGTH_LONG).show()
        }

        @JvmStatic
        fun takeCoreServerOffline(view: View) {
            CoreServer.instance.setOnline(false)
        }

        @JvmStatic
        fun setRnQuotaZero(view: View) {
            RNEventEmitter.emitDestinationQuota(0)
        }

        @JvmStatic
        fun setRnQuotaOne(view: View) {
            RNEventEmitter.emitDestinationQuota(1)
        }

        @JvmStatic
        fun disconnectPushService(view: View) {
            (SpearServiceLoader.getService(IPushMessageService::class.java)
                ?: return).disconnect()
        }

        @JvmStatic
        fun showCameraDialog(activity: DriverTestActivity, view: View) {
            PopConfigManager.updateConfig(
                listOf(
                    PopConfig(
                        "CameraActivityQuote",
                        totalCount = Int.MAX_VALUE.toLong(),
                        countOfDay = Int.MAX_VALUE.toLong()
                    )
                )
            )
            CommonDialog.Builder.IconTitleMessageBuilder().apply {
                setIcon(R.drawable.dialog_icon_notification)
                setTitle("How about gallery entrance?")
                setCancelable(true, null)
                // The positive button routes with show_gallery=true and the negative one with
                // false. Both use request code 233, which is the branch in onActivityResult that
                // toasts the number of returned pictures.
                setPositiveBtn("show", { _, _ ->
                    SpearServiceLoader.getService(IRouterService::class.java)
                        ?.build("/driver/camera")
                        ?.putBoolean("show_gallery", true)
                        ?.startForResult(activity, 233)
                })
                setNegativeBtn("dismiss", { _, _ ->
                    SpearServiceLoader.getService(IRouterService::class.java)
                        ?.build("/driver/camera")
                        ?.putBoolean("show_gallery", false)
                        ?.startForResult(activity, 233)
                })
            }.createAndShow(activity)
        }

        @JvmStatic
        fun openSelfRegNormalCamera(activity: DriverTestActivity, view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/self_reg_normal_camera")
                ?.putBoolean("show_gallery", true)
                ?.startForResult(activity, REQUEST_CODE)
        }

        @JvmStatic
        fun openProfileCamera(activity: DriverTestActivity, view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/profile_camera")
                ?.startForResult(activity, REQUEST_CODE)
        }

        @JvmStatic
        fun openIdCamera(activity: DriverTestActivity, view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/id_camera")
                ?.startForResult(activity, REQUEST_CODE)
        }

        @JvmStatic
        fun openSelfieCameraTest(activity: DriverTestActivity, view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/selfie_camera")
                ?.startForResult(activity, REQUEST_CODE)
        }

        @JvmStatic
        fun openSelfieCamera(activity: DriverTestActivity, view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/selfie")
                ?.startForResult(activity, REQUEST_CODE)
        }

        /**
         * The request code shared by the camera route launchers. Its value does not collide with
         * 100 or 233 through 237.
         */
        private const val REQUEST_CODE = 10003

        @JvmStatic
        fun openSinglePhotoSelector(activity: DriverTestActivity, view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/photo_selector")
                ?.putParcelable(
                    "extra_param",
                    MediaSelectorConfig(
                        maxCount = 1,
                        nextBtnText = AppContextHolder.accessors.requireContext()
                            .getString(R.string.confirm)
                    )
                )
                ?.startForResult(activity, 100)
        }

        @JvmStatic
        fun openPhotoSelector(activity: DriverTestActivity, view: View) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    PhotoSelectorActivity::class.java
                ), 234
            )
        }

        @JvmStatic
        fun openAmountEditTextTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    AmountEditTextTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openQmsTextTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    QMSTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openH5TestPage(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    H5PageTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openTierScrollTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    TierScrollTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openBrilaDexTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    BrilaDexTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openLevelScrollTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    LevelScrollTestActivity::class.java
                )
            )
        }


        @JvmStatic
        fun openSystemSettings(view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/system_settings")
                ?.getResult()
        }

        @JvmStatic
        fun openIncomeSummary(view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/income_summary")
                ?.getResult()
        }

        @JvmStatic
        fun openNotificationSettings(view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/notification_settings")
                ?.getResult()
        }

        @JvmStatic
        fun clearPushMsgDb(activity: DriverTestActivity, view: View) {
            launchGlobalB {
                activity.clearPushMessagesAndToast()
            }
        }

        @JvmStatic
        fun openNotifyTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    NotifyTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openLoginScopeTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    LoginScopeTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun testBackgroundPopup(activity: DriverTestActivity, view: View) {
            val intent = Intent(activity, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Android 12 (API 31) and later require a PendingIntent to declare its mutability, so
            // FLAG_IMMUTABLE is passed there. Lower versions pass 0.
            val flags =
                if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
            val pendingIntent =
                AOPHelper.createActivityPendingIntent(activity, 0, intent, flags)

            // The delayed runnable is posted through the clicked view's handler and then the
            // activity finishes. The send relies on that posted runnable still running after
            // finish.
            view.postDelayed({
                sendPendingIntent(pendingIntent)
            }, 30 * 1000L)
            Toast.makeText(activity, "30秒后会自动弹出主页", Toast.LENGTH_LONG).show()
            activity.finish()
        }

        @JvmStatic
        fun openBackgroundPopupSettings(activity: DriverTestActivity, view: View) {
            BackgroundPopupManager.requestPermission(activity)
        }

        @JvmStatic
        fun checkBackgroundPopup(activity: DriverTestActivity, view: View) {
            val text = if (BackgroundPopupManager.hasPermission(activity)) {
                "已有权限或者无需特殊处理"
            } else "没有权限"
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
        }

        @JvmStatic
        fun openVnChatTest(view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/debug/vn/chat/test")
                ?.getResult()
        }

        @JvmStatic
        fun openSpxChatTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    SPXChatTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openWheelDatePickerTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    WheelDatePickerTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openFloatingViewTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    FloatingViewTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun jumpWithAppPath(activity: DriverTestActivity, view: View) {
            FoodyNavigateHelper
                .redirectWithNavigator(
                    activity,
                    "reactNative?action=finishAction&bundle=shopee&module=%40shopee-rn%2Fshopeepay%2FDEMO",
                    null
                )
        }

        @JvmStatic
        fun jumpToMainPage(activity: DriverTestActivity, view: View) {
            FoodyNavigateHelper.redirectWithNavigator(
                activity,
                AppRLNativePath.MAIN_PAGE.value,
                null
            )
        }

        @JvmStatic
        fun openH5Page(activity: DriverTestActivity, view: View) {
            FoodyNavigateHelper
                .redirectWithNavigator(activity, "https://www.google.com", null)
        }

        @JvmStatic
        fun openRnForbiddenZone(view: View) {
            (SpearServiceLoader.getService(IReactService::class.java)
                ?: return).openRNPage("@shopee-rn/main/FORBIDDEN_ZONE")
        }

        @JvmStatic
        fun openLiveChatEntryTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    LiveChatEntryTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openSelfRegistration(activity: DriverTestActivity, view: View) {
            activity.mRouter?.build("/user/register")?.getResult()
        }

        @JvmStatic
        fun openRnPageNotFoundTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    RNPageNotFoundTest::class.java
                )
            )
        }

        @JvmStatic
        fun openLanguageSettings(activity: DriverTestActivity, view: View) {
            activity.mRouter?.build("/driver/language")?.getResult()
        }

        @JvmStatic
        fun openFontSettings(activity: DriverTestActivity, view: View) {
            activity.mRouter?.build("/driver/font_setting")?.getResult()
        }

        @JvmStatic
        fun openPopManagerTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    PopManagerTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openLocationTest(activity: DriverTestActivity, view: View) {
            activity.mRouter?.build("/driver/test/location")?.getResult()
        }

        @JvmStatic
        fun openFileCacheTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    FileCacheTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun throwDelayedCrash(view: View) {
            GlobalScope.launch(mainDispatcher) {
                //throw a crash after 3 seconds when click the button
                delay(3000L)
                throw RuntimeException("throw a exception by user.")
            }
        }

        @JvmStatic
        fun openDnsTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    DnsTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun launchNativeCrash(activity: DriverTestActivity, view: View) {
            GlobalScope.launch(mainDispatcher) {
                activity.triggerNativeCrash()
            }
        }

        @JvmStatic
        fun openOrderTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    OrderTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openPhotoViewTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    PhotoViewTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openImageTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    ImageTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openLogTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    LogTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openDownloadTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    DownloadTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openAudioPlayerTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    AudioPlayerTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun startPinMapsService(activity: DriverTestActivity, view: View) {
            (SpearServiceLoader.getService(IDriverDebugOnly::class.java)
                ?: return).startPinMapsActivity(activity)
        }

        @JvmStatic
        fun launchProfileRequest(activity: DriverTestActivity, view: View) {
            activity.lifecycleScope.launch(ioDispatcher) {
                val rsp = UserManager.getUserProfileRsp()
                LogManager.logDebug("DriverTestActivity") { "#profile, profileRsp = $rsp" }
            }
        }

        @JvmStatic
        fun launchDeliveriesRequest(activity: DriverTestActivity, view: View) {
            activity.lifecycleScope.launch(ioDispatcher) {
                DeliveriesHelper.refresh()
            }
        }

        @JvmStatic
        fun openLocationUpdate(activity: DriverTestActivity, view: View) {
            activity.mRouter?.build("/driver/location/update")?.getResult()
        }

        @JvmStatic
        fun openBenefitOrders(view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/benefit_order")
                ?.getResult()
        }

        @JvmStatic
        fun openSpxConsentAcquire(view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/spx_consent_acquire")
                ?.getResult()
        }

        @JvmStatic
        fun openConsentSettings(view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/consent_settings")
                ?.getResult()
        }

        @JvmStatic
        fun launchConsentAcquire(view: View) {
            val needShowConsents = ArrayList<String>().apply {
                addAll(
                    ConsentType.values().map { it.consentId })
            }
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/consent_acquire")
                ?.putStringList("key_need_show_consents", needShowConsents)
                ?.getResult()
        }

        @JvmStatic
        fun reportNonFatalException(view: View) {
            GlobalErrorReporter.report(
                Throwable("this is no fatal exception"),
                "report custom exception"
            )
        }

        /**
         * The client may be null when no INetworkService is registered. In that case nothing is
         * sent. execute() blocks, which is why it runs on the IO dispatcher. The ResponseBody is
         * closed here without being read.
         */
        @JvmStatic
        fun requestDeliveries(retrofitClient: Retrofit?, view: View) {
            GlobalScope.launch(ioDispatcher) {
                try {
                    retrofitClient?.create(DeliveriesApi::class.java)
                        ?.fetchDeliveries(1)
                        ?.execute()
                        ?.body()?.close()
                } catch (e: IOException) {
                    LogManager.logError("DriverTestActivity") { "#requestDeliveries, ${e.message}" }
                }
            }
        }

        @JvmStatic
        fun requestSpxExpresses(retrofitClient: Retrofit?, view: View) {
            GlobalScope.launch(ioDispatcher) {
                try {
                    retrofitClient?.create(SpxExpressesApi::class.java)
                        ?.fetchSpxExpresses(1)
                        ?.execute()
                        ?.body()?.close()
                } catch (e: IOException) {
                    LogManager.logError("DriverTestActivity") { "#requestSpxExpresses, ${e.message}" }
                }
            }
        }

        @JvmStatic
        fun requestDriverDeliveries(retrofitClient: Retrofit?, view: View) {
            GlobalScope.launch(ioDispatcher) {
                try {
                    retrofitClient?.create(DriverDeliveriesApi::class.java)
                        ?.fetchDriverDeliveries(1)
                        ?.execute()
                        ?.body()?.close()
                } catch (e: IOException) {
                    LogManager.logError("DriverTestActivity") { "#requestDriverDeliveries, ${e.message}" }
                }
            }
        }

        @JvmStatic
        fun openSafeModePage(activity: DriverTestActivity, view: View) {
            activity.startActivity(Intent(activity, SafeModeActivity::class.java))
        }


        @JvmStatic
        fun openUploadReceipt(view: View) {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/upload_receipt")
                ?.getResult()
        }

        @JvmStatic
        fun broadcastTestEvents(view: View) {
            for (i in 0..80) {
                EventBroadcast.broadcast("xxxx", i)
            }
        }

        @JvmStatic
        fun openNotificationPage(activity: DriverTestActivity, view: View) {
            activity.mRouter?.build("/driver/notification")?.getResult()
        }

        @JvmStatic
        fun openSignaturePad(activity: DriverTestActivity, view: View) {
            activity.mRouter?.build("/driver/user/signature_pad")
                ?.startForResult(activity, REQUEST_SIGNATURE_CODE)
        }

        @JvmStatic
        fun openContracts(activity: DriverTestActivity, view: View) {
            activity.mRouter?.build("/user/contracts")?.getResult()
        }

        @JvmStatic
        fun openJsBridgeTest(activity: DriverTestActivity, view: View) {
            activity.startActivity(
                Intent(
                    activity,
                    JsBridgeTestActivity::class.java
                )
            )
        }

        @JvmStatic
        fun openToggleableTextViewTest(activity: DriverTestActivity, view: View) {
            SpearServiceLoader.getService(IDriverDebugOnly::class.java)
                ?.startToggleableTextViewTest(activity)
        }

        @JvmStatic
        fun onUploadSucceeded(activity: DriverTestActivity, file: UploadFile) {
            Toast.makeText(activity, "upload succeeded: ${file.displayName}", Toast.LENGTH_LONG).show()
        }

        @JvmStatic
        fun onUploadFailed(activity: DriverTestActivity, file: UploadFile?) {
            Toast.makeText(activity, "upload failed: ${file?.error?.message}", Toast.LENGTH_LONG).show()
        }

        private const val REQUEST_SIGNATURE_CODE = 237
    }

    /**
     * The router is obtained through LazyFactory.create with a lambda that looks up
     * IRouterService. It can be null, so every use goes through a safe call.
     */
    val mRouter: IRouterService? by LazyFactory.create { SpearServiceLoader.getService(IRouterService::class.java) }

    @SuppressLint("SetTextI18n")
    fun updateUploadStrategyLabel() {
        val label = when (UploadServiceHelper.uploadStrategy) {
            UploadStrategy.TCP_ONLY -> "TCP"
            UploadStrategy.HTTP_THEN_TCP_RETRY -> "HTTP→TCP"
            UploadStrategy.HTTP_ONLY -> "HTTP"
            else -> "TCP→HTTP"
        }
        switch_upload_strategy.text = "切换upload策略[${label}]"
    }

    /**
     * Steps through the strategy cycle TCP_THEN_HTTP_RETRY, TCP_ONLY, HTTP_THEN_TCP_RETRY,
     * HTTP_ONLY and back. Any unlisted value restarts at TCP_THEN_HTTP_RETRY. For example, from
     * TCP_ONLY the next value is HTTP_THEN_TCP_RETRY.
     */
    fun cycleUploadStrategy() {
        val current = UploadServiceHelper.uploadStrategy
        val next = when (current) {
            UploadStrategy.TCP_THEN_HTTP_RETRY -> UploadStrategy.TCP_ONLY
            UploadStrategy.TCP_ONLY -> UploadStrategy.HTTP_THEN_TCP_RETRY
            UploadStrategy.HTTP_THEN_TCP_RETRY -> UploadStrategy.HTTP_ONLY
            else -> UploadStrategy.TCP_THEN_HTTP_RETRY
        }
        // The new strategy is applied through initWithStrategy before the label is refreshed, so
        // the label reads it back from UploadServiceHelper.uploadStrategy after the change.
        UploadServiceHelper.initWithStrategy(next)
        updateUploadStrategyLabel()
    }

    /**
     * Creates a receipt upload task for the picked file, assigns both callbacks and only then
     * calls refresh() on it.
     */
    fun uploadImage(filePath: String) {
        MMSUploadServiceHelper.createReceiptTask(filePath).apply {
            // Each callback launches on mainDispatcher before touching the UI, whatever thread
            // invokes it. The launch uses GlobalScope, so it is not tied to this activity.
            onSuccess = {
                GlobalScope.launch(mainDispatcher) {
                    onUploadSucceeded(this@DriverTestActivity, it)
                }
            }
            onFailure = {
                GlobalScope.launch(mainDispatcher) {
                    onUploadFailed(this@DriverTestActivity, it)
                }
            }
            refresh()
        }
    }

    fun uploadS3(filePath: String) {
        // The uploadS3 top-level function from this package, imported as s3UploadTask, runs on
        // ioDispatcher in GlobalScope. Its outcome is not reported back to this screen.
        GlobalScope.launch(ioDispatcher) {
            s3UploadTask(filePath)
        }
    }

    /**
     * Must run after setContentView, because the synthetic properties look up views in the
     * inflated layout. Views accessed with a safe call get no listener when the lookup returns
     * null.
     */
    fun init() {

        btn_get_deliveries.setOnClickListener {
            launchDeliveriesRequest(this, it)
        }

        btn_get_profile.setOnClickListener {
            launchProfileRequest(this, it)
        }

        btn_update_location.setOnClickListener {
            openLocationUpdate(this, it)
        }

        btn_self_registration.setOnClickListener {
            openSelfRegistration(this, it)
        }

        vn_contracts_test.setOnClickListener {
            openContracts(this, it)
        }

        btn_offline.setOnClickListener {
            takeCoreServerOfflineWithToast(this, it)
        }

        btn_notification.setOnClickListener {
            openNotificationPage(this, it)
        }

        btn_start_pin_service.setOnClickListener {
            startPinMapsService(this, it)
        }

        vn_contracts_signing_test.setOnClickListener {
            openSignaturePad(this, it)
        }

        btn_test_rn_forbidden_zone.setOnClickListener {
            openRnForbiddenZone(it)
        }

        btn_goto_livechat.setOnClickListener {
            openLiveChatEntryTest(this, it)
        }
        btn_test_rn_page_not_found?.setOnClickListener {
            openRnPageNotFoundTest(this, it)
        }

        btn_change_language?.setOnClickListener {
            openLanguageSettings(this, it)
        }

        btn_font_setting?.setOnClickListener {
            openFontSettings(this, it)
        }

        btn_pop_manager?.setOnClickListener {
            openPopManagerTest(this, it)

        }

        btn_location.setOnClickListener {
            openLocationTest(this, it)
        }

        btn_file_cache.setOnClickListener { openFileCacheTest(this, it) }

        btn_throw_crash.setOnClickListener { throwDelayedCrash(it) }

        btn_throw_native_crash.setOnClickListener { launchNativeCrash(this, it) }

        btn_order_test.setOnClickListener { openOrderTest(this, it) }

        btn_photo_view_test.setOnClickListener { openPhotoViewTest(this, it) }

        btn_report_no_fatal?.setOnClickListener {
            reportNonFatalException(it)
        }

        btn_image_test?.setOnClickListener {
            openImageTest(this, it)
        }
        btn_log_test?.setOnClickListener {
            openLogTest(this, it)
        }
        btn_download_test?.setOnClickListener {
            openDownloadTest(this, it)
        }

        btn_play_sound_test?.setOnClickListener {
            openAudioPlayerTest(this, it)
        }

        btn_wss_disconnect?.setOnClickListener { disconnectPushService(it) }

        btn_core_server?.setOnClickListener { takeCoreServerOffline(it) }
        btn_photo_select?.setOnClickListener {
            openPhotoSelector(this, it)
        }
        btn_photo_select_one?.setOnClickListener {
            openSinglePhotoSelector(this, it)
        }

        btn_camera?.setOnClickListener {
            showCameraDialog(this, it)
        }

        btn_floating_test?.setOnClickListener {
            openFloatingViewTest(this, it)
        }

        wheel_date_picker_test?.setOnClickListener {
            openWheelDatePickerTest(this, it)
        }

        btn_chat?.setOnClickListener {
            openSpxChatTest(this, it)
        }

        btn_vn_chat?.setOnClickListener {
            openVnChatTest(it)
        }

        btn_check_background_popup.setOnClickListener {
            checkBackgroundPopup(this, it)
        }

        btn_open_background_popup.setOnClickListener {
            openBackgroundPopupSettings(this, it)
        }

        btn_test_background_popup.setOnClickListener {
            testBackgroundPopup(this, it)
        }

        safe_mode_page?.setOnClickListener {
            openSafeModePage(this, it)
        }

        switch_upload_strategy?.setOnClickListener {
            cycleUploadStrategy()
        }
        // Sets the label once at startup so it shows the current strategy before the first click.
        updateUploadStrategyLabel()

        // Opens the selector with a one-item MediaSelectorConfig (held in filePath) under
        // extra_param. Request code 235 routes the picked file to uploadImage.
        btn_upload?.setOnClickListener {
            val filePath = MediaSelectorConfig(maxCount = 1)
            val intent = Intent(this, PhotoSelectorActivity::class.java)
            intent.putExtra("extra_param", filePath)
            startActivityForResult(intent, 235)
        }

        btn_upload_receipt?.setOnClickListener {
            openUploadReceipt(it)
        }

        // Identical to the upload button, except that request code 236 routes the picked file to
        // uploadS3.
        btn_upload_s3?.setOnClickListener {
            val filePath = MediaSelectorConfig(maxCount = 1)
            val intent = Intent(this, PhotoSelectorActivity::class.java)
            intent.putExtra("extra_param", filePath)
            startActivityForResult(intent, 236)
        }

        login_scope_page?.setOnClickListener {
            openLoginScopeTest(this, it)
        }

        clear_push_msg_db?.setOnClickListener {
            clearPushMsgDb(this, it)
        }

        notify_test?.setOnClickListener {
            openNotifyTest(this, it)
        }

        income_summery_test?.setOnClickListener {
            openIncomeSummary(it)
        }

        // Opens two independent subscriptions to EventBroadcast.events, so each broadcast is
        // delivered to both loops. This lets the test check fan-out to several receivers.
        run {
            val consumer = EventBroadcast.events.openSubscription()
            // A subscription from openSubscription stays registered until it is cancelled.
            // Cancelling it when the lifecycleScope job completes detaches it once the activity is
            // destroyed.
            lifecycleScope.coroutineContext[Job]?.invokeOnCompletion {
                consumer.cancel()
            }
            lifecycleScope.launch {
                // The loop ends normally only when the channel is closed. If the channel is
                // cancelled or the scope is cancelled, iteration throws CancellationException, so
                // the terminate log after the loop runs only in the closed case.
                for (event in consumer) {
                    if (event.key == "xxxx") {
                        LogManager.logInfo("DriverTestActivity") { "#aaa, event.name = ${event.key}, data = ${event.data}" }
                    }
                }
                LogManager.logError("DriverTestActivity") { "#aaa, consumer.onReceive terminate!!" }
            }


            // Mirrors the first subscription with its own channel and log tag. This shows whether
            // both receivers see the same events.
            val consumer2 = EventBroadcast.events.openSubscription()
            lifecycleScope.coroutineContext[Job]?.invokeOnCompletion {
                consumer2.cancel()
            }
            lifecycleScope.launch {
                for (event in consumer2) {
                    if (event.key == "xxxx") {
                        LogManager.logInfo("DriverTestActivity") { "#bbb, event.name = ${event.key}, data = ${event.data}" }
                    }
                }
                LogManager.logError("DriverTestActivity") { "#bbb, consumer2.onReceive terminate!!" }
            }
        }

        event_broadcast?.setOnClickListener {
            broadcastTestEvents(it)
        }

        btn_notification_test?.setOnClickListener {
            openNotificationSettings(it)
        }

        btn_system_test?.setOnClickListener {
            openSystemSettings(it)
        }

        amount_edit_text_test?.setOnClickListener {
            openAmountEditTextTest(this, it)
        }

        qms_text_test?.setOnClickListener {
            openQmsTextTest(this, it)
        }

        h5_test?.setOnClickListener {
            openH5TestPage(this, it)
        }
        tier_scroll_test?.setOnClickListener{
            openTierScrollTest(this, it)
        }
        tier_view_test?.setOnClickListener {
            openBrilaDexTest(this, it)
        }

        level_scroll_test?.setOnClickListener{
            openLevelScrollTest(this, it)
        }

        selfie_tip_camera_test?.setOnClickListener {
            openSelfieCamera(this, it)
        }

        self_reg_normal_camera_test?.setOnClickListener {
            openSelfRegNormalCamera(this, it)
        }

        id_camera_test?.setOnClickListener {
            openIdCamera(this, it)
        }

        profile_camera_test?.setOnClickListener {
            openProfileCamera(this, it)
        }

        selfie_camera_test?.setOnClickListener {
            openSelfieCameraTest(this, it)
        }

        dns_opt_test?.setOnClickListener {
            openDnsTest(this, it)
        }

        // The Retrofit client is built once, for GlobalConfig's apiUrl, and shared by the three
        // request buttons below. It is null when no INetworkService is registered, and the request
        // functions then send nothing.
        val retrofitClient = SpearServiceLoader.getService(INetworkService::class.java)?.getRetrofitClient(GlobalConfig.instance.apiUrl)

        btn_deliveries_request?.setOnClickListener {
            requestDeliveries(retrofitClient, it)
        }

        btn_spx_expresses_request?.setOnClickListener {
            requestSpxExpresses(retrofitClient, it)
        }

        btn_driver_deliveries_request?.setOnClickListener {
            requestDriverDeliveries(retrofitClient, it)
        }

        btn_launch_consent_acquire_page.setOnClickListener {
            launchConsentAcquire(it)
        }

        btn_spx_consent_page.setOnClickListener { openSpxConsentAcquire(it) }

        btn_launch_consent_settings_page.setOnClickListener { openConsentSettings(it) }

        btn_benefit_orders.setOnClickListener {
            openBenefitOrders(it)
        }

        js_bridge_test?.setOnClickListener { openJsBridgeTest(this, it) }
        btn_launch_toggleable_text_view_test.setOnClickListener {
            openToggleableTextViewTest(this, it)
        }

        btn_face_recog_compress.setOnClickListener {
            showFaceRecogCompressDialog(this, it)
        }

        btn_jump_main_page.setOnClickListener {
            jumpToMainPage(this, it)
        }

        btn_jump_h5_page.setOnClickListener {
            openH5Page(this, it)
        }

        btn_jump_with_app_path.setOnClickListener {
            jumpWithAppPath(this, it)
        }

        btn_set_quota_0.setOnClickListener{
            setRnQuotaZero(it)
        }

        btn_set_quota_1.setOnClickListener {
            setRnQuotaOne(it)
        }
    }

    /**
     * Shows the face recognition config dialog. When it reports a non-null id, the camera is
     * launched through MediaModuleHelper with that id; a null id returns without launching
     * anything.
     */
    private fun showFaceRecogCompressDialog(activity: DriverTestActivity, view: View) {
        val dialog = FaceRecognitionConfigDialog(activity, true, null)
        dialog.setResultListener(object : ResultCallback {
            override fun onResult(id: Long?) {
                MediaModuleHelper(activity).launchCamera(id ?: return)
            }
        })
        dialog.show()
    }

    /**
     * Only when AutoTestConfig.isAutoTest is set, hides the Java and native crash buttons so that
     * they cannot be tapped during the run.
     */
    fun initAutoTest() {
        if (!AutoTestConfig.isAutoTest) return
        btn_throw_crash.setVisibility(View.GONE)
        btn_throw_native_crash.setVisibility(View.GONE)

    }

    /**
     * The body is supplied by native code through JNI. It is called from launchNativeCrash on the
     * main dispatcher.
     */
    external fun triggerNativeCrash()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, and within them only request codes 233, 235, 236 and
        // REQUEST_SIGNATURE_CODE. Any other combination falls through with no action.
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    233 -> {
                        // Reads the picture list the camera route returns under
                        // "CameraActivity.Picture.Path" and toasts its size. For example, three
                        // pictures give "image.size:3", and a missing extra gives
                        // "image.size:null".
                        val selectedImages =
                            IntentMediaReader.getMediaListExtra(
                                data,
                                "CameraActivity.Picture.Path"
                            )
                        Toast.makeText(
                            this,
                            "image.size:${selectedImages?.size}",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    235 -> {
                        // Returns early when the media list extra is missing, when the list is
                        // empty, or when its first item has no path. Only the first picked file is
                        // uploaded.
                        val list = IntentMediaReader
                            .getMediaListExtra(data, "media_list_gson") ?: return
                        val filePath = list.firstOrNull()?.path ?: return
                        uploadImage(filePath)
                    }
                    236 -> {
                        val list = IntentMediaReader
                            .getMediaListExtra(data, "media_list_gson") ?: return
                        val filePath = list.firstOrNull()?.path ?: return
                        uploadS3(filePath)
                    }
                    REQUEST_SIGNATURE_CODE -> {
                        // This branch is reached only when resultCode is RESULT_OK, so the toast
                        // shows the k_signing_result extra. It falls back to an empty message when
                        // that extra or the intent is absent.
                        val message = if (resultCode == RESULT_OK) {
                            data?.getStringExtra("k_signing_result") ?: ""
                        } else "Canceled"
                        ToastUtil.instance.createToast(this, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // createBegin and createEnd bracket the whole creation, including inflation and init. On
        // the early return after a missing layout, createEnd is not called.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource is missing, the exception is logged and the activity is finished
        // through AOPHelper. It returns before init, so no synthetic view lookup runs against a
        // layout that was never set.
        try {
            setContentView(R.layout.activity_test_page)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        init()
        initAutoTest()
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * A Retrofit GET on the deliveries path, resolved against the client's apiUrl base, with
     * filter_type passed as a query parameter. The body is kept as a raw ResponseBody, so no
     * converter is needed.
     */
    interface DeliveriesApi {
        @Headers("Accept: application/json")
        @GET("api/driver/deliveries")
        fun fetchDeliveries(@Query("filter_type") filterType: Int): Call<ResponseBody>
    }

    /**
     * A Retrofit GET on the SPX expresses path, resolved the same way. It is used only by
     * requestSpxExpresses.
     */
    interface SpxExpressesApi {
        @Headers("Accept: application/json")
        @GET("api/driver/spx/expresses")
        fun fetchSpxExpresses(@Query("filter_type") filterType: Int): Call<ResponseBody>
    }

    /**
     * A Retrofit GET on the driver-deliveries path, resolved the same way. It is used only by
     * requestDriverDeliveries.
     */
    interface DriverDeliveriesApi {
        @Headers("Accept: application/json")
        @GET("api/driver/driver-deliveries")
        fun fetchDriverDeliveries(@Query("filter_type") filterType: Int): Call<ResponseBody>
    }

    /**
     * This and the following lifecycle overrides call ActivityLifecycleManager's begin hook before
     * the super call and its end hook after it. The paired hooks therefore enclose the framework's
     * work for that callback.
     */
    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
