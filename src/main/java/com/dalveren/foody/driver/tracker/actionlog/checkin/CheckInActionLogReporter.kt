/*
 * Builds a timeline of one check-in flow as a CheckInActionLog and sends an analytics event at
 * each step. onCheckInClicked starts a session by generating a new id and saving a fresh log with
 * that id as its traceId. Each later callback loads the stored log by the current session id,
 * writes an NTP timestamp into one field, saves it and reports it. onCheckInFinish reports the log
 * and then deletes it, so later callbacks find nothing and return until the next click starts a
 * new session.
 */
package com.dalveren.foody.driver.tracker.actionlog.checkin

import app.checkin.log.CheckInActionLog
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.apm.base.gson.toJson
import com.dalveren.foody.driver.tracker.actionlog.BizActionMMKVDao
import com.dalveren.foody.driver.tracker.actionlog.delete
import com.dalveren.foody.driver.tracker.actionlog.report
import com.dalveren.foody.driver.tracker.actionlog.saveToMmkv
import app.concurrent.HandlerDispatchers
import app.util.holder.IdGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.ntp.NtpTimeProvider
import com.google.gson.reflect.TypeToken

/**
 * Every coroutine below is launched in this object's own scope on
 * HandlerDispatchers.tertiaryDispatcher, so the work is not tied to any screen's lifecycle.
 */
object CheckInActionLogReporter : CoroutineScope by CoroutineScope(HandlerDispatchers.tertiaryDispatcher) {

    /**
     * The id is written on the caller's thread and read inside the coroutines, which run on the
     * dispatcher, so it is volatile. Coroutines read it when they run, not when they are launched.
     */
    @Volatile
    var checkInSessionId: String = ""

    // Loads the stored action log of the given session from MMKV
    private fun findActionLog(sessionId: String): CheckInActionLog? {
        // Returns null when there is no record for the id or the record has no data, and each
        // caller then stops without saving or reporting.
        val bizLog = BizActionMMKVDao.load(sessionId) ?: return null
        val data = bizLog.data ?: return null
        return GsonProvider.def().safelyFromJson(data, object : TypeToken<CheckInActionLog>() {}.type)
    }

    fun createSessionId(): String {
        return IdGenerator.generateId()
    }


    fun onCheckInClicked(pageType: String, tabType: String?): String{
        // The new id replaces the old one before the launch. A coroutine from an earlier callback
        // that has not run yet will therefore look up this new session instead.
        checkInSessionId = createSessionId()

        // The time is taken before launch, so the timestamp marks the click itself and not the
        // moment the dispatcher runs the coroutine.
        val now = NtpTimeProvider.getNtpTime()

        launch {

            val actionLog = CheckInActionLog(
                checkInTime = now.toString(),
                pageType = pageType,
                tabType = tabType,
                scene = "4",
                traceId = checkInSessionId
            )

            // This save has to happen before the later callbacks run, because they only update a
            // log that already exists. If it has not happened yet, they return early.
            actionLog.saveToMmkv()

            actionLog.report("foody_dynamics_page_type",
                "click",
                "checkin_button")

            LogManager.logDebug("CheckInActionLogReporter") {
               "onCheckInClicked() >>> ${actionLog.toJson()}"
            }
        }



        // The id is returned at once, even though the log may not be saved yet when the caller
        // gets it.
        return checkInSessionId
    }

    fun onCheckInFinish() {
        val now = NtpTimeProvider.getNtpTime()
        launch {
            // The log is stamped, saved and reported first. Only then is it deleted.
            val actionLog = findActionLog(sessionId = checkInSessionId)?: return@launch
            actionLog.apply {
                this.backToHomeTime = now.toString()
            }
            actionLog.saveToMmkv()

            actionLog.report("foody_check_in", "checkin_finish")


            LogManager.logDebug("CheckInActionLogReporter") { "onCheckInFinish() >>> ${actionLog.toJson()}" }

            // After the delete, every later callback finds no log and returns, until
            // onCheckInClicked creates a new session.
            actionLog.delete()
        }
    }

    fun onCheckInReqStart() {
        val now = NtpTimeProvider.getNtpTime()
        launch {
            val actionLog = findActionLog(sessionId = checkInSessionId)?: return@launch

            actionLog.apply {
                this.checkInReqStartTime = now.toString()
            }

            actionLog.saveToMmkv()

            actionLog.report("foody_check_in", "action_checkin_req_start")

            LogManager.logDebug("CheckInActionLogReporter") { "onCheckInReqStart() >>> ${actionLog.toJson()}" }


        }
    }

    fun onCheckInReqEnd() {
        val now = NtpTimeProvider.getNtpTime()
        launch {
            val actionLog = findActionLog(sessionId = checkInSessionId)?: return@launch

            actionLog.apply {
                this.checkInReqEndTime  = now.toString()
            }

            actionLog.saveToMmkv()


            actionLog.report("foody_check_in", "action_checkin_req_finished")

            LogManager.logDebug("CheckInActionLogReporter") { "onCheckInReqEnd() >>> ${actionLog.toJson()}" }


        }
    }

    fun onCameraPageShows(scene: String) {

        // Scene "-1" is reported directly, without a stored session log
        if (scene == "-1") {
            // Scene "-1" is handled on the caller's thread. It has no timestamp and no session id,
            // and it leaves the stored log unchanged.
            CheckInActionLog(scene = scene).report("foody_driver_camera", "view")
            return
        }

        val now = NtpTimeProvider.getNtpTime()
        // This flag is set inside the coroutine and read there only. It gates the save, the report
        // and the log together.
        var needReport = false
        launch {
            val actionLog = findActionLog(sessionId = checkInSessionId)?: return@launch

            // Only the first camera view in a session is stamped and reported. For example, if the
            // page shows twice, one "view" event is sent and the first time is kept.
            if (actionLog.cameraImpressionTime == null) {
                needReport = true

                actionLog.cameraImpressionTime = now.toString()
            }

             actionLog.takeIf { needReport }?.run {

                 actionLog.saveToMmkv()
                 actionLog.report("foody_driver_camera", "view")

                 LogManager.logDebug("CheckInActionLogReporter") { "onCameraPageShows() >>> ${actionLog.toJson()}" }

             }
        }
    }

    fun onCameraBtnTriggered(
        scene: String,
        controlType: String,
        toggleMode: String? = null
    ) {

        // Scene "-1" is reported directly, without a stored session log
        if (scene == "-1") {
            CheckInActionLog(controlType = controlType, toggleMode =  toggleMode, scene = scene)
                .report(pageType = "foody_driver_camera", operation =  "click", targetType = "camera_controls" )
            return
        }

        // Outside scene "-1", any control other than "capture" is ignored completely. Nothing is
        // saved and nothing is reported.
        if(controlType != "capture"){
            return
        }
        val now = NtpTimeProvider.getNtpTime()

        launch {
            var findActionLog = findActionLog(sessionId = checkInSessionId) ?: return@launch

            findActionLog.controlType = controlType
            findActionLog.toggleMode = toggleMode
            // Each capture overwrites takePhotoTime, so the stored log keeps only the time of the
            // latest photo.
            findActionLog.takePhotoTime = now.toString()

            findActionLog.report(
                "foody_driver_camera",
                "click",
                "camera_controls"
            )

            // The control fields are sent in this one report and cleared before saving. The stored
            // log, and any report made from it later, does not carry them.
            findActionLog.controlType = null
            findActionLog.toggleMode = null
            findActionLog.saveToMmkv()

            LogManager.logDebug("CheckInActionLogReporter") { "onCameraBtnTriggered() >>> ${findActionLog.toJson()}" }

        }

    }

    fun onFaceRecognitionReqStart() {
        val now = NtpTimeProvider.getNtpTime()
        launch {
            val actionLog = findActionLog(sessionId = checkInSessionId)?: return@launch
            actionLog.run {
                // Each face-recognition callback stamps its own field, so calling them out of
                // order still saves and reports each one.
                faceReqStartTime = now.toString()
            }

            actionLog.saveToMmkv()

            actionLog.report("foody_driver_camera", "face_recognization_request_start")

            LogManager.logDebug("CheckInActionLogReporter") { "onFaceRecognitionReqStart() >>> ${actionLog.toJson()}" }

        }
    }

    fun onFaceRecognitionReqEnd() {
        val now = NtpTimeProvider.getNtpTime()
        launch {
            val actionLog = findActionLog(sessionId = checkInSessionId)?: return@launch
            actionLog.run {
                faceReqEndTime = now.toString()
            }

            actionLog.saveToMmkv()

            actionLog.report("foody_driver_camera", "face_recognization_request_end")


            LogManager.logDebug("CheckInActionLogReporter") { "onFaceRecognitionReqEnd() >>> ${actionLog.toJson()}" }


        }
    }

    fun onFaceRecognitionsUpload() {
        val now = NtpTimeProvider.getNtpTime()
        launch {
            val actionLog = findActionLog(sessionId = checkInSessionId)?: return@launch
            actionLog.run {
                // A repeated upload call overwrites the earlier uploadTime and sends a second
                // event.
                uploadTime = now.toString()
            }
            actionLog.saveToMmkv()
            actionLog.report("foody_driver_camera", "face_recognization_upload")
            LogManager.logDebug("CheckInActionLogReporter") { "onFaceRecognitionsUpload() >>> ${actionLog.toJson()}" }
        }
    }

    fun onFaceRecognitionsUploadEnd() {
        val now = NtpTimeProvider.getNtpTime()
        launch {
            val actionLog = findActionLog(sessionId = checkInSessionId)?: return@launch
            actionLog.run {
                // This stamps the field and sends the event but does not delete the log. Only
                // onCheckInFinish ends the session.
                uploadEndTime = now.toString()
            }
            actionLog.saveToMmkv()
            actionLog.report("foody_driver_camera", "action_face_recognization_upload_end")
            LogManager.logDebug("CheckInActionLogReporter") { "onFaceRecognitionsUploadEnd() >>> ${actionLog.toJson()}" }

        }
    }

}
