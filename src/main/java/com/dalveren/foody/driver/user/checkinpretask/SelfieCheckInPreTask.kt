/*
 * Decides whether a selfie is needed before check-in, opens the selfie screen and sends the
 * captured photo key to the server. runCheck asks UserManager whether a selfie is needed, and
 * checkPreconditions emits the React Native "selfieEvent" event with true. startSelfieCapture
 * emits the same event with false, stores realUpload and routes to "/driver/selfie" for a result.
 * onActivityResult then takes that result and starts the remote user update in the background.
 */
package com.dalveren.foody.driver.user.checkinpretask

import android.app.Activity
import android.content.Intent
import com.dalveren.android.react.service.IReactService
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.tracker.actionlog.checkin.CheckInActionLogReporter
import com.dalveren.foody.driver.user.UserManager
import com.dalveren.foody.driver.user.checkinpretask.base.AbstractCheckInPreTask
import com.dalveren.foody.driver.user.model.SelfieInfo
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.prefs.Result2 as Result
import app.services.SpearServiceLoader as ServiceLoader

class SelfieCheckInPreTask(private val activity: MainActivity) : AbstractCheckInPreTask() {

    private lateinit var sceneCode: String
    /**
     * Set only in startSelfieCapture, and read in onActivityResult to decide whether a blank photo
     * key skips the upload.
     */
    private var realUpload: Boolean = false

    /**
     * Falls back to the class log tag if sceneCode was never assigned, since it is lateinit.
     */
    override val TAG: String
        get() = if (::sceneCode.isInitialized) sceneCode else "SelfieCheckInPreTask"

    override suspend fun runCheck(): Result<Boolean> {
        // apply logs the outcome and returns the same Result unchanged.
        return UserManager.needSelfie().apply {
            when (this) {
                is Result.Success -> logI("needDo() >>> return [$data]")
                is Result.Error -> logE("needDo() >>> return err: $exception")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Int {
        // 666 is the request code startSelfieCapture passes to startForResult, so any other
        // request returns 2 and posts nothing.
        if (requestCode != 666) {
            LogManager.logWarning("SelfieCheckInPreTask") {
                "onActivityResult-->requestCode($requestCode) != 666"
            }
            return 2
        }

        if (resultCode != Activity.RESULT_OK) {
            LogManager.logWarning("SelfieCheckInPreTask") {
                "onActivityResult-->resultCode($resultCode) != RESULT_OK(-1) " +
                    "return"
            }
            return 2
        }
        val photoKey = data?.getStringExtra("upload_file_name_extra")
        LogManager.logWarning("SelfieCheckInPreTask") {
            "onActivityResult-->requestCode:$requestCode  photoKey:$photoKey"
        }
        // A blank key is skipped only when realUpload is true; otherwise the upload still runs,
        // with an empty string if the key is null.
        if (realUpload && photoKey.isNullOrBlank()) {
            LogManager.logFatal("SelfieCheckInPreTask") {
                "realUpload = $realUpload, photoKey = $photoKey" +
                    ", skip post selfie and continue to check in"
            }
        } else {
            LogManager.logWarning("SelfieCheckInPreTask") {
                "realUpload = $realUpload, photoKey = $photoKey" +
                    ", post selfie normally"
            }
            // The launch does not suspend this method, so it returns 1 before the remote update
            // finishes; the reporter calls bracket the request.
            LoginScope.launch(HandlerDispatchers.ioDispatcher) {
                CheckInActionLogReporter.onFaceRecognitionReqStart()
                UserManager.updateUserRemote(photoKey.orEmpty())
                CheckInActionLogReporter.onFaceRecognitionReqEnd()
            }
        }
        return 1
    }

    override suspend fun checkPreconditions(): Boolean {
        // If no React service is found, no event is sent and true is still returned.
        ServiceLoader.getService(IReactService::class.java)
            ?.emitEventToRN("selfieEvent", true)
        return true
    }

    fun startSelfieCapture() {
        ServiceLoader.getService(IReactService::class.java)
            ?.emitEventToRN("selfieEvent", false)
        // Is false unless getSelfieInfo returns a Success whose data reports isNeedKycNext, and
        // the same value is passed to the selfie screen.
        realUpload = (UserManager.getSelfieInfo() as? Result.Success<SelfieInfo>)?.data?.isNeedKycNext() == true
        ServiceLoader.getService(IRouterService::class.java)
            ?.build("/driver/selfie")
            ?.putBoolean("key_real_upload", realUpload)
            ?.startForResult(activity, 666)
    }
}
