/*
 * Lets JavaScript open a native time picker and get the chosen time back through a promise. show
 * parses the JSON options, then schedules showTimePicker on the current activity's lifecycle
 * scope. The dialog's set listener resolves the promise with the picked hour and minute, and the
 * dialog subclass resolves it with a cancelled result instead. Bad options or an unsuitable
 * activity reject the promise straight away, before any dialog is built.
 */
package com.dalveren.foody.driver.react.module

import android.app.Activity
import android.app.TimePickerDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType as safelyFromJsonWithType
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import kotlinx.coroutines.launch
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

@XReactModule("TimePicker")
class TimePickerModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    companion object {
        const val TAG = "TimePickerModule"
    }

    // region private methods

    private fun runOnFastMainThread(block: (Activity) -> Unit): Boolean {
        val activity = currentActivity
        // Only an activity that is both a LifecycleOwner and an IReactHost gets a picker. With any
        // other activity, or none, the block is skipped and false is returned.
        if (activity is LifecycleOwner && activity is IReactHost) {
            // launch returns at once, so true means the picker was scheduled on the main
            // dispatcher, not that it is already showing; the block runs later within the
            // activity's lifecycle scope.
            activity.lifecycleScope.launch(HandlerDispatchers.mainDispatcher) {
                block.invoke(activity)
            }
            return true
        }
        return false
    }

    private fun showTimePicker(
        activity: Activity,
        option: TimePickerOption,
        resolver: PromiseResolver<TimePickerResult>?
    ) {
        LogManager.logWarning(TAG) {
            "Init time picker with ${option.hourOfDay}:${option.minute}. 24H format: ${option.is24Hour}"
        }
        // Both outcomes settle the same resolver: choosing a time resolves with that hour and
        // minute, and cancelling resolves through the overridden cancel below.
        CancellableTimePickerDialog(
            activity,
            resolver,
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                resolver?.resolve(TimePickerResult(hourOfDay, minute))
            },
            option.hourOfDay,
            option.minute,
            option.is24Hour
        ).show()
    }
    // endregion

    @ReactMethod
    fun show(reactTag: Int, options: String?, promise: Promise?) {
        LogManager.logDebug(TAG) { "show() >>> options: $options" }
        // A null parse result rejects with E_INVALID_OPTIONS and returns, so no dialog is
        // scheduled.
        val option: TimePickerOption = Gsons.gson.safelyFromJsonWithType<TimePickerOption>(
            options,
            object : TypeToken<TimePickerOption>() {}.type
        ) ?: run {
            LogManager.logWarning(TAG) { "Parse option fail, $options" }
            promise?.reject("E_INVALID_OPTIONS", "Parse option fail, $options")
            return
        }
        // The resolver is built here but only used inside the scheduled block; if no block is
        // scheduled, the raw promise is rejected with E_NO_ACTIVITY instead.
        if (!runOnFastMainThread { showTimePicker(it, option, PromiseResolver(promise)) }) {
            promise?.reject("E_NO_ACTIVITY", "no suitable current activity")
        }
    }

    // region private classes
    private class CancellableTimePickerDialog(
        private val activity: Activity,
        private val resolver: PromiseResolver<TimePickerResult>?,
        listener: TimePickerDialog.OnTimeSetListener,
        hourOfDay: Int,
        minute: Int,
        is24HourView: Boolean
    ) : TimePickerDialog(activity, listener, hourOfDay, minute, is24HourView) {
        /**
         * Cancellation is reported as a resolved value, not a rejection: the caller gets 0:00 with
         * isCancelled true and must check the flag to tell it apart from a real midnight pick.
         */
        override fun cancel() {
            super.cancel()
            resolver?.resolve(TimePickerResult(0, 0, true))
        }
    }
    // endregion

    // region data
    data class TimePickerOption(
        @SerializedName("hourOfDay")
        var hourOfDay: Int = 0,
        @SerializedName("minute")
        var minute: Int = 0,
        @SerializedName("is24Hour")
        var is24Hour: Boolean = true
    )

    /**
     * Sent back for both outcomes; hourOfDay and minute hold the picked time only when isCancelled
     * is false.
     */
    data class TimePickerResult(
        @SerializedName("hourOfDay") var hourOfDay: Int = 0,
        @SerializedName("minute") var minute: Int = 0,
        @SerializedName("isCancelled") var isCancelled: Boolean = false
    )
    // endregion
}
