/*
 * Forwards tracking events from JavaScript to the native reporters. The check-in and push methods
 * take a JSON string, read a few fields and call CheckInActionLogReporter or PushActionLogReporter
 * without returning anything. track validates a TrackRequest, reports it through Boussole.error
 * and settles a promise.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.optString
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.foody.driver.tracker.actionlog.checkin.CheckInActionLogReporter
import com.dalveren.foody.driver.tracker.actionlog.push.PushActionLogReporter
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.data.TrackRequest
import app.deeplink.parseJsonElement
import app.log3.LogManager

@XReactModule("Tracker")
class TrackerModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    companion object {
        const val TAG = "TrackerModule"
    }

    //-------------------------------------------------- region <Check In> --------------------------------------------------

    @ReactMethod
    fun reportCheckInClicked(parameter: String) {
        // An unparsable parameter drops the event silently, since there is no promise to reject.
        val jsonParameter = parameter.parseJsonElement() ?: return
        val pageType = jsonParameter.optString("pageType")
        val tabType = jsonParameter.optString("tabType")
        CheckInActionLogReporter.onCheckInClicked(pageType, tabType)
    }

    /**
     * These three take no arguments and pass nothing but the call itself on to
     * CheckInActionLogReporter.
     */
    @ReactMethod
    fun reportCheckInFinished() {
        CheckInActionLogReporter.onCheckInFinish()
    }

    @ReactMethod
    fun reportCheckInReqEnd() {
        CheckInActionLogReporter.onCheckInReqEnd()
    }

    @ReactMethod
    fun reportCheckInReqStart() {
        CheckInActionLogReporter.onCheckInReqStart()
    }

    //-------------------------------------------------- endregion <Check In> --------------------------------------------------

    @ReactMethod
    fun reportPushPopShown(parameter: String) {
        val jsonParameter = parameter.parseJsonElement() ?: return
        // pushSource is read as a string and converted with safelyToInt; a null result drops the
        // report, while seqId is passed on unconverted.
        val pushSource = jsonParameter.optString("pushSource").safelyToInt() ?: return
        val seqId = jsonParameter.optString("seqId")
        PushActionLogReporter.onPopShown(pushSource, seqId)
    }

    @ReactMethod
    fun track(params: String, promise: Promise) {
        val trackRequest = Gsons.gson.safelyFromJsonString(params, TrackRequest::class.java)
        if (trackRequest == null) {
            LogManager.logInfo(TAG) { "track failed because params is invalid. params = $params." }
            // Invalid JSON and a missing code write a log line and reject the promise before returning.
            promise.reject("INVALID_PARAMS", "track failed because params is invalid.")
            return
        }

        // A request that parses but lacks a code is rejected with the same INVALID_PARAMS code as
        // unparsable input; only the message differs.
        val code = trackRequest.code
        if (code == null) {
            LogManager.logInfo(TAG) { "track failed because code is null. request=$trackRequest." }
            promise.reject("INVALID_PARAMS", "track failed because code is null.")
            return
        }

        LogManager.logDebug(TAG) { "rn track. request = $trackRequest." }
        // The code is offset by 80,000,000 before reporting. For example, code 123 is reported as
        // 80000123. The errorCode goes as the message; a null errorCode leaves it empty.
        Boussole.error(code + 80_000_000, msg = trackRequest.errorCode?.toString() ?: "")
        // Success resolves with null, so the caller gets no value back.
        promise.resolve(null)
    }
}
