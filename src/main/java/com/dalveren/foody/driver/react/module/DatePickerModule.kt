/*
 * Exposes a native date picker to React Native under the name GADatePicker. show first checks that
 * the caller's reactTag matches the current activity, parses the JSON options into
 * DatePickerOption, and passes them to showDatePicker. showDatePicker builds a DatePickerInfo on
 * the main thread and shows a non-cancelable DatePickerDialog popup over the top activity. The
 * popup's result listener turns the picked year, month and day into a midnight timestamp in the
 * user's time zone and resolves the promise with a DatePickerResult, or resolves it as cancelled.
 */
package com.dalveren.foody.driver.react.module

import app.renreren.activity.TimeUtils
import app.concurrent.HandlerDispatchers
import app.debug.ForegroundMonitor
import zr.DialogPopWrapper
import app.log3.LogManager
import app.popup.PopupController
import app.popup3.PopRequest
import app.util.holder.DecrementValue
import app.util.holder.IncrementValue
import app.util.holder.validate
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.optInt
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.foody.driver.user.UserManager
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DatePickerResult
import datepicker.DatePickerInfo
import datepicker.Date as SimpleDate
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar

@XReactModule(DatePickerModule.NAME)
class DatePickerModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    companion object {
        const val NAME = "GADatePicker"
    }

    /**
     * Captures the full DatePickerOption type so Gson can deserialize the options string in show.
     */
    class DatePickerOptionType : TypeToken<DatePickerOption>()

    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor and Gson keeps these
     * defaults for keys absent from the JSON: date 0, and minDate/maxDate -1, which showDatePicker
     * reads as "no bound"; all three are epoch-millisecond timestamps.
     */
    data class DatePickerOption(
        @SerializedName("date")
        val date: Long = 0,

        @SerializedName("minDate")
        val minDate: Long = -1,
        @SerializedName("maxDate")
        val maxDate: Long = -1,

        @SerializedName("isHideDay")
        val isHideDay: Boolean = false
    )

    @ReactMethod
    fun showTimePicker(reactTag: Int, options: String?, promise: Promise?) {
    }

    /**
     * Calls are honoured only when the current activity is an IReactHost with the same reactTag,
     * so requests from other screens are rejected.
     */
    private fun isMatchingReactTag(tag: Int): Boolean {
        val activity = this.currentActivity
        return activity is IReactHost && activity.reactTag == tag
    }

    @ReactMethod
    fun show(reactTag: Int, options: String?, promise: Promise?) {
        // The raw options string is logged before any check, so rejected requests still show up in
        // the log.
        LogManager.logDebug(NAME) {
            "show(), tag: $reactTag, options: $options"
        }

        if (isMatchingReactTag(reactTag)) {
            // If parsing yields null, the promise is rejected and no dialog is shown.
            val options = Gsons.defaultGson().safelyFromJsonStringWithType<DatePickerOption>(
                options,
                DatePickerOptionType().type
            )

            if (options == null) {
                promise?.reject(NAME, "Invalid date picker options")
            } else {
                // PromiseResolver wraps the possibly-null promise so the popup callback can later
                // resolve it with a DatePickerResult.
                this.showDatePicker(options, PromiseResolver(promise))
            }
        } else {
            // A tag mismatch rejects before any parsing, so options sent from another screen are
            // never read.
            promise?.reject(NAME, "Request does not match the current screen")
        }
    }

    private fun showDatePicker(
        input: DatePickerOption?,

        promiseResolver: PromiseResolver<DatePickerResult>
    ) {
        // GlobalScope ties this job to no screen or module lifecycle; the main dispatcher is
        // needed for UI work, and awaitTopActivity suspends the coroutine until it returns the
        // activity the popup is shown on.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            val top = ForegroundMonitor.awaitTopActivity()
            input?.let {
                val data = DatePickerInfo()
                // All three calendars are built even when a bound is -1; only the checks below
                // decide whether they are used.
                val max = TimeUtils.toCalendar(it.maxDate)
                val min = TimeUtils.toCalendar(it.minDate)
                val selected = TimeUtils.toCalendar(it.date)

                // A bound left unset (-1) stays null, so the picker is open on that side.
                data.maxDate = if (it.maxDate == -1L) null else
                    SimpleDate(
                        DateFormatUtils.getYear(max), IncrementValue.increment(DateFormatUtils.getMonth(max)),
                        DateFormatUtils.getDayOfMonth(max)
                    )
                data.minDate = if (it.minDate == -1L) null else
                    SimpleDate(
                        DateFormatUtils.getYear(min), IncrementValue.increment(DateFormatUtils.getMonth(min)),
                        DateFormatUtils.getDayOfMonth(min)
                    )
                // The selected day has no sentinel, so with no date in the options it comes from
                // timestamp 0. Months reach the picker through IncrementValue.increment, and the
                // returned month reaches the Calendar through DecrementValue.decrement.
                data.selectedDay =
                    SimpleDate(
                        DateFormatUtils.getYear(selected), IncrementValue.increment(DateFormatUtils.getMonth(selected)),
                        DateFormatUtils.getDayOfMonth(selected)
                    )
                // cancelable is false, so the dialog is left to close through its own result codes
                // reaching onResult.
                DialogPopWrapper().showPop(
                    PopRequest(
                        popName = "DatePickerDialog",
                        data = data,
                        cancelable = false,
                        firstHandler = object : PopupController.OnResultListener {
                            override fun onResult(
                                popup: PopupController?,
                                retCode: Int,
                                resultData: JsonObject?
                            ) {
                                // -1 means a date was picked; any other code counts as cancelled
                                if (retCode == -1) {
                                    resultData?.let {
                                        // Missing keys fall back to year 1900, month 1 and day 1,
                                        // so a result with none of these keys resolves as the
                                        // first day of 1900.
                                        val year = resultData.optInt("toYear", 1900)
                                        val month = resultData.optInt("toMonth", 1)
                                        val day = resultData.optInt("toDay", 1)

                                        // The calendar starts at the current time in the user's
                                        // time zone; the sets below replace the date and zero the
                                        // time of day, so the timestamp is that day's midnight in
                                        // that zone rather than in the device's zone.
                                        val localCalendar =
                                            Calendar.getInstance(UserManager.getTimeZoneWithDefault())
                                        DateFormatUtils.setYear(localCalendar, year)
                                        month.validate()
                                        DateFormatUtils.setMonth(localCalendar, DecrementValue.decrement(month))
                                        DateFormatUtils.setDayOfMonth(localCalendar, day)
                                        localCalendar.set(Calendar.HOUR_OF_DAY, 0)
                                        localCalendar.set(Calendar.MINUTE, 0)
                                        localCalendar.set(Calendar.SECOND, 0)
                                        localCalendar.set(Calendar.MILLISECOND, 0)

                                        // Cancelled is set to false so JavaScript treats the
                                        // timestamp as a real choice.
                                        promiseResolver?.resolve(
                                            DatePickerResult().apply {
                                                setTimestamp(localCalendar.timeInMillis)
                                                setCancelled(false)
                                            }
                                        )
                                    }
                                } else {
                                    // Any code other than -1 resolves instead of rejecting, so
                                    // JavaScript tells a cancel apart only by the cancelled flag,
                                    // and no timestamp is set.
                                    promiseResolver?.resolve(
                                        DatePickerResult().apply {
                                            setCancelled(true)
                                        }
                                    )
                                }
                            }
                        },
                        activity = top
                    )
                )
            }
        }
    }
}
