/*
 * Lets the React Native JavaScript side open the system dialer with a given number.
 * gotoPhoneDialPage first requires the SIM to be ready, otherwise it shows a toast and resolves 2.
 * It then parses the JSON params into a PhoneNumberRequest, rejecting when that yields null. On
 * success it starts an ACTION_DIAL activity from the application context and resolves 1, rejecting
 * if starting the activity throws.
 */
package com.dalveren.foody.driver.react.module

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.widget.Toast
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.data.PhoneNumberRequest
import app.debug.AppContextHolder
import app.log3.LogManager
import vn.foody.delivery.R

@XReactModule("PhoneDial")
class PhoneDialModule(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {

    companion object {
        const val TAG = "PhoneDialModule"

        /**
         * Same SIM check as the instance method, callable without a module instance.
         */
        fun isTelephonyEnabled2(): Boolean {
            val telephonyManager =
                AppContextHolder.accessors.requireContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // True only when the telephony service exists and the SIM state is SIM_STATE_READY;
            // absent, locked or not-ready SIMs give false.
            return telephonyManager != null && telephonyManager.simState == TelephonyManager.SIM_STATE_READY
        }
    }

    private fun isTelephonyEnabled(): Boolean {
        val telephonyManager =
            AppContextHolder.accessors.requireContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephonyManager != null && telephonyManager.simState == TelephonyManager.SIM_STATE_READY
    }

    @ReactMethod
    fun gotoPhoneDialPage(params: String, promise: Promise) {
        // This check runs before parsing, so a device without a ready SIM resolves 2 even when
        // params are invalid.
        if (!isTelephonyEnabled()) {
            LogManager.logInfo(TAG) { "Calling is not supported on this device." }
            ToastUtil.showTextResToast(
                AppContextHolder.accessors.requireContext(),
                R.string.calling_not_support,
                Toast.LENGTH_SHORT
            )
            // 2: calling is not supported
            promise.resolve(2)
            return
        }
        val phoneNumber: PhoneNumberRequest? =
            Gsons.defaultGson.safelyFromJsonString(params, PhoneNumberRequest::class.java)
        if (phoneNumber == null) {
            LogManager.logInfo(TAG) { "goto phone dial page failed because params is invalid. params = $params." }
            promise.reject(IllegalArgumentException("goto phone dial page failed because params is invalid."))
            return
        }

        if (!isTelephonyEnabled()) {
            Toast.makeText(
                AppContextHolder.accessors.requireContext(),
                AppContextHolder.accessors.requireContext()
                    .getString(R.string.chat_telephone_service_un_available),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // ACTION_DIAL opens the dialer prefilled with the number without placing the call.
            val intent = Intent(Intent.ACTION_DIAL)
            // NEW_TASK is needed because the activity is started from the application context
            // rather than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A phoneNumber of "123" becomes the URI "tel:123".
            intent.data = Uri.parse("tel:${phoneNumber.phoneNumber}")
            try {
                AppContextHolder.accessors.requireContext().startActivity(intent)
                // 1: dial page opened
                promise.resolve(1)
            } catch (e: Exception) {
                // Any exception from startActivity, such as no app handling the dial intent, ends
                // in a rejection.
                LogManager.logInfo(TAG) { "Dialer activity not found" }
                promise.reject(IllegalArgumentException("goto phone dial page failed."))
            }
        }
    }
}
