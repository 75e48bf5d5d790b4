/*
 * Gives React Native a call that opens the device's SMS composer, filled in from a JSON
 * `SmsRequest`. The promise resolves with a status code when the composer opens or the device has
 * no telephony. It rejects when the params cannot be parsed or the intent cannot be started.
 */
package com.dalveren.foody.driver.react.module

import android.content.Intent
import android.net.Uri
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.google.common.base.Joiner
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.data.SmsRequest
import app.debug.AppContextHolder
import app.log3.LogManager
import vn.foody.delivery.R

@XReactModule("SMS")
class SMSModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {
    companion object {
        /**
         * Resolve values for JS: 1 means the composer was opened and 2 means the device has no
         * telephony support. Failures reject instead.
         */
        const val OPEN_PAGE_SUCCESS = 1
        const val SERVICE_NOT_SUPPORT = 2
        const val TAG = "SMSModule"
    }

    @ReactMethod
    fun gotoSendSMSPage(params: String, promise: Promise) {
        // An unsupported device shows a toast and resolves rather than rejects, so JS can tell
        // this case apart from bad input.
        if (!PhoneDialModule.isTelephonyEnabled2()) {
            LogManager.logInfo(TAG) { "SMS is not supported on this device." }
            ToastUtil.showTextResToast(AppContextHolder.context, R.string.sms_not_support, 0)
            promise.resolve(SERVICE_NOT_SUPPORT)
            return
        }

        val smsRequest = Gsons.instance.defaultGson
            .safelyFromJsonString(params, SmsRequest::class.java)
            ?: run {
                LogManager.logInfo(TAG) { "goto send SMS page failed because params is invalid. params = $params." }
                promise.reject(IllegalArgumentException("goto send SMS page failed because params is invalid."))
                return
            }

        // Recipients are joined by commas, so ["123","456"] gives "smsto:123,456". Null recipients
        // give a bare "smsto:" with no number.
        val phones = smsRequest.recipients?.let { Joiner.on(",").join(it) }
        val intent = Intent(Intent.ACTION_SENDTO)
        // The activity is started from `AppContextHolder.context` instead of an activity, and
        // Android needs `NEW_TASK` to start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse("smsto:${phones.orEmpty()}")
        smsRequest.messageBody?.let { intent.putExtra("sms_body", it) }
        try {
            AppContextHolder.context.startActivity(intent)
            promise.resolve(OPEN_PAGE_SUCCESS)
        } catch (ex: Exception) {
            LogManager.logInfo(TAG) { "sender activity not found" }
            promise.reject(IllegalArgumentException("goto send SMS page failed."))
        }
    }
}
