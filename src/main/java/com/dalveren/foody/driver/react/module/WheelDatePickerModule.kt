/*
 * Exposes a React Native method that shows a year/month/day wheel date picker dialog and settles a
 * JavaScript promise with the picked values. show() parses the options JSON. runOnFastMainThread
 * then launches showWheelDatePicker on the current activity's lifecycle scope, using the main
 * dispatcher. showWheelDatePicker turns the selectOption bits into the wheels to show and parses
 * the three date strings into Calendars. Its result listener resolves the promise through
 * PromiseResolver with either the chosen fields or a cancelled result.
 */
package com.dalveren.foody.driver.react.module

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.optInt
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import app.concurrent.HandlerDispatchers
import datepicker.WheelDatePickerInfo
import zr.DialogPopWrapper
import kotlinx.coroutines.launch
import app.log3.LogManager
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import app.popup3.PopRequest
import app.popup.PopupController
import com.google.gson.reflect.TypeToken
import java.util.Calendar

@XReactModule("WheelDatePickerDialog")
class WheelDatePickerModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    companion object {
        const val TAG = "WheelDatePickerViewManager"
    }

    /**
     * Deserialized from the JS options, where date, minDate and maxDate are read as yyyy-MM-dd
     * strings; the default selectOption of 4 shows only the year wheel.
     */
    data class WheelDatePickerOption(
        @SerializedName("selectOption")
        val selectOption: Int = 4,
        @SerializedName("date")
        val date: String = "",
        @SerializedName("minDate")
        val minDate: String = "",
        @SerializedName("maxDate")
        val maxDate: String = ""
    )

    /**
     * Subclassing TypeToken keeps the nullable generic type available at runtime so Gson can read
     * it.
     */
    class WheelDatePickerOptionTypeToken : TypeToken<WheelDatePickerOption?>()

    /**
     * Fields for hidden wheels stay at -1, and all three stay at -1 on cancel.
     */
    data class WheelDatePickerResult(
        @SerializedName("year")
        val year: Int = -1,
        @SerializedName("month")
        val month: Int = -1,
        @SerializedName("day")
        val day: Int = -1,
        @SerializedName("isCancelled")
        val isCancelled: Boolean = false
    )

    private fun getCalendar(dateStr: String): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = DateFormatUtils.getFormatTime(dateStr, "yyyy-MM-dd")
        return calendar
    }

    private fun runOnFastMainThread(block: (Activity) -> kotlin.Unit): Boolean {
        // The block runs only if the activity is both a LifecycleOwner and an IReactHost.
        // Otherwise no dialog shows and false is returned; show() then rejects the promise.
        currentActivity.let { activity ->
            if (activity is LifecycleOwner && activity is IReactHost) {
                activity.lifecycleScope.launch(HandlerDispatchers.mainDispatcher) {
                    block(activity)
                }
                // True is returned as soon as the launch is scheduled, before the block has run.
                return true
            }
        }
        return false
    }

    private fun showWheelDatePicker(
        activity: Activity,
        option: WheelDatePickerOption,
        resolver: PromiseResolver<WheelDatePickerResult>?
    ) {
        // selectOption is a bit set: 1 = day, 2 = month, 4 = year
        val showOption = option.selectOption
        // For example, selectOption 6 is binary 110, so isShowDay is false while month and year
        // are true; 7 shows all three wheels.
        val isShowDay = (showOption and 1) == 1
        val isShowMonth = ((showOption shr 1) and 1) == 1
        val isShowYear = ((showOption shr 2) and 1) == 1

        val curDate = getCalendar(option.date)
        val maxDate = getCalendar(option.maxDate)
        val minDate = getCalendar(option.minDate)
        // The constructor takes the current date first, then the minimum, then the maximum, which
        // differs from the order they are parsed above.
        val datePickerInfo = WheelDatePickerInfo(curDate, minDate, maxDate).apply {
            showDay = isShowDay
            showMonth = isShowMonth
            showYear = isShowYear
        }
        val popInfo = object : PopupController.OnResultListener {
            override fun onResult(popupController: PopupController?, result: Int, data: JsonObject?) {
                // -1 means a date was picked; anything else counts as cancelled
                if (result == -1) {
                    LogManager.logDebug(TAG) { "Selected result: $data" }
                    // When the dialog reports a pick but data is null, no resolve call is made.
                    data?.let {
                        // A value is copied only for wheels that were shown, so hidden parts come
                        // back as -1 even if data holds them.
                        resolver?.resolve(
                            WheelDatePickerResult(
                                year = if (isShowYear) it.optInt("year", -1) else -1,
                                month = if (isShowMonth) it.optInt("month", -1) else -1,
                                day = if (isShowDay) it.optInt("day", -1) else -1,
                                isCancelled = false
                            )
                        )
                    }
                } else {
                    resolver?.resolve(WheelDatePickerResult(isCancelled = true))
                }
            }
        }
        // The listener goes in as firstHandler, which is how the dialog's result reaches the
        // promise.
        DialogPopWrapper().showPop(
            popInfo = PopRequest(
                popName = "WheelDatePickerDialog",
                data = datePickerInfo,
                cancelable = false,
                firstHandler = popInfo,
                activity = activity
            )
        )
    }

    @ReactMethod
    fun show(reactTag: Int, options: String?, promise: Promise?) {
        LogManager.logDebug(TAG) { "show()${", tag: $reactTag"}${", options: $options"}, promise: $promise" }
        // A null options or promise returns here without rejecting anything, so the caller's
        // promise, if any, is left unsettled.
        val dateOption = options?: return
        if (promise == null) return

        val gson = Gsons.defaultGson
        val type = WheelDatePickerOptionTypeToken().type
        val option = gson.safelyFromJsonStringWithType<WheelDatePickerOption>(dateOption, type)
        // On a parse failure this logs and rejects the promise.
        if (option == null) {
            LogManager.logWarning(TAG) { "parse option fail $options" }
            promise.reject("E_INVALID_OPTIONS", "parse option fail")
            return
        }
        if (!runOnFastMainThread { showWheelDatePicker(it, option, PromiseResolver<WheelDatePickerResult>(promise)) }) {
            // This is reached when the current activity is not both a LifecycleOwner and an
            // IReactHost. Once the block is scheduled, only the dialog listener settles the
            // promise.
            promise.reject("E_NO_ACTIVITY", "no suitable current activity")
        }

    }
}
