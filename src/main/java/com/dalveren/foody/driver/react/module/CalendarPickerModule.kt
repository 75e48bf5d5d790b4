/*
 * Opens a date-range picker dialog for React Native callers and resolves a promise with the chosen
 * range. show parses the JSON options with Gson and hands them to showDatePicker. That method
 * waits on the main dispatcher for a foreground activity, converts the options through buildInfo,
 * and shows a popup. The popup's listener rebuilds both ends of the range as Calendars in the
 * user's time zone, formats them as yyyy-MM-dd, and resolves. Any result code other than RESULT_OK
 * resolves as cancelled.
 */
package com.dalveren.foody.driver.react.module

import android.app.Activity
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
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import app.concurrent.HandlerDispatchers
import app.data.DateRangeFilter
import datepicker.DatePickerInfo
import datepicker.Date as SimpleDate
import zr.DialogPopWrapper
import app.util.holder.DecrementValue
import app.util.holder.IncrementValue
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.debug.ForegroundMonitor
import app.log3.LogManager
import app.popup3.PopRequest
import app.popup.PopupController
import app.renreren.activity.TimeUtils

@XReactModule(CalendarPickerModule.NAME)
class CalendarPickerModule(reactContext: ReactApplicationContext) : BaseReactModule(
    reactContext
) {

    /**
     * Options as sent from JavaScript. Every date string is read with the yyyy-MM-dd pattern, and
     * minDate and maxDate apply only when they are present.
     */
    data class DateRangePickerOption(
        @SerializedName("mode")
        val mode: Int = 1,
        @SerializedName("date")
        val date: String = "",
        @SerializedName("minDate")
        val minDate: String? = null,
        @SerializedName("maxDate")
        val maxDate: String? = null,
        @SerializedName("title")
        val title: String = ""
    )

    /**
     * A concrete subclass keeps the generic type at runtime, so Gson can deserialize into
     * DateRangePickerOption.
     */
    class OptionsTypeToken : TypeToken<DateRangePickerOption>()

    companion object {
        /**
         * The module name registered with the bridge, also used as the log tag.
         */
        const val NAME = "CalendarPicker"
    }

    /**
     * Each date string is parsed into a Calendar, and its year, month and day are copied into a
     * SimpleDate. The month goes through IncrementValue.increment here and through
     * DecrementValue.decrement in the result listener, so the two month conventions stay paired on
     * the way in and on the way out.
     */
    private fun buildInfo(options: DateRangePickerOption): DatePickerInfo {
        val datePickerInfo = DatePickerInfo()

        // When maxDate is null, the picker's upper bound is left unset.
        if (options.maxDate != null) {
            val maxDate = getCalendar(options.maxDate)
            datePickerInfo.maxDate = SimpleDate(
                DateFormatUtils.getYear(maxDate),
                IncrementValue.increment(DateFormatUtils.getMonth(maxDate)),
                DateFormatUtils.getDayOfMonth(maxDate)
            )
        }

        // A null minDate likewise leaves the lower bound unset.
        if (options.minDate != null) {
            val minDate = getCalendar(options.minDate)
            datePickerInfo.minDate = SimpleDate(
                DateFormatUtils.getYear(minDate),
                IncrementValue.increment(DateFormatUtils.getMonth(minDate)),
                DateFormatUtils.getDayOfMonth(minDate)
            )
        }

        // The selected day is always parsed, even when date keeps its default value.
        val selectedDate = getCalendar(options.date)
        datePickerInfo.selectedDay = SimpleDate(
            DateFormatUtils.getYear(selectedDate),
            IncrementValue.increment(DateFormatUtils.getMonth(selectedDate)),
            DateFormatUtils.getDayOfMonth(selectedDate)
        )
        // The mode is copied through unchanged, and defaults to 1 when the JSON omits it.
        datePickerInfo.mode = options.mode

        return datePickerInfo
    }

    /**
     * The Calendar uses the default time zone, and only its instant is taken from the parsed
     * string.
     */
    private fun getCalendar(dateStr: String): Calendar = Calendar.getInstance().apply {
        timeInMillis = DateFormatUtils.getFormatTime(dateStr, "yyyy-MM-dd")
    }

    private fun isMatchingReactTag(tag: Int): Boolean {
        return currentActivity is IReactHost && (currentActivity as IReactHost).reactTag == tag
    }

    @ReactMethod
    fun show(reactTag: Int, options: String?, promise: Promise?) {
        LogManager.logDebug(
            NAME
        ) { "show(), tag: $reactTag, options: $options" }
        // The parsed options may be null, and showDatePicker resolves that case as cancelled.
        val pickerOptions =
            Gsons.getDefaultGson()
                .safelyFromJsonStringWithType<DateRangePickerOption>(options, OptionsTypeToken().type)

        showDatePicker(pickerOptions, PromiseResolver<DateRangeFilter>(promise))
    }

    @ReactMethod
    fun showTimePicker(reactTag: Int, options: String?, promise: Promise?) {
    }

    private fun showDatePicker(
        options: DateRangePickerOption?,
        resolver: PromiseResolver<DateRangeFilter>?
    ) {
        // Null options resolve as cancelled and return here, so no popup is shown.
        options ?: run {
            resolver?.resolve(DateRangeFilter(isCancelled = true))
            return
        }

        // The popup is built and shown on the main dispatcher, after awaitTopActivity suspends
        // until a foreground activity is available.
        GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
            val activity: Activity = ForegroundMonitor.awaitTopActivity()
            val data = buildInfo(options)

            val popupInfo = object : PopupController.OnResultListener {
                override fun onResult(popup: PopupController?, code: Int, result: JsonObject?) {
                    // A result is read only for RESULT_OK, and any other code falls through to the
                    // cancelled branch.
                    if (code == Activity.RESULT_OK) {
                        result?.run {
                            // Missing keys fall back to year 1900, month 1 and day 1. A missing
                            // fromMonth therefore becomes 1, which is decremented before setMonth.
                            val fromYear = optInt("fromYear", 1900)
                            val fromMonth = optInt("fromMonth", 1)
                            val fromDay = optInt("fromDay", 1)

                            // The Calendar starts at the current time in the user's time zone, and
                            // only the year, month and day are replaced. The leftover time of day
                            // disappears when formatted as yyyy-MM-dd.
                            val from =
                                Calendar.getInstance(TimeUtils.getUserTimeZone()).apply {
                                    DateFormatUtils.setYear(this, fromYear)
                                    DateFormatUtils.setMonth(this, DecrementValue.decrement(fromMonth))
                                    DateFormatUtils.setDayOfMonth(this, fromDay)
                                }

                            val toYear = optInt("toYear", 1900)
                            val toMonth = optInt("toMonth", 1)
                            val toDay = optInt("toDay", 1)
                            val to =
                                Calendar.getInstance(TimeUtils.getUserTimeZone()).apply {
                                    DateFormatUtils.setYear(this, toYear)
                                    DateFormatUtils.setMonth(this, DecrementValue.decrement(toMonth))
                                    DateFormatUtils.setDayOfMonth(this, toDay)
                                }

                            // The final false marks the range as an actual pick rather than a
                            // cancellation.
                            val dateRange = DateRangeFilter(
                                DateFormatUtils.formatTime(
                                    from.timeInMillis,
                                    "yyyy-MM-dd",
                                    TimeUtils.getUserTimeZone()
                                ),
                                DateFormatUtils.formatTime(
                                    to.timeInMillis,
                                    "yyyy-MM-dd",
                                    TimeUtils.getUserTimeZone()
                                ),
                                false
                            )
                            LogManager.logDebug(NAME) {
                                "pick from date is: ${dateRange.fromDate}, to date is:${dateRange.toDate}"
                            }
                            resolver?.resolve(dateRange)
                        }
                    } else {
                        // onClose
                        resolver?.resolve(
                            DateRangeFilter(
                                isCancelled = true
                            )
                        )
                    }
                }
            }

            // The popup is named DatePickerDialog, receives the built DatePickerInfo, and is
            // marked not cancelable. The listener above is its handler and is the only place the
            // resolver is settled after launch.
            val popInfo = PopRequest(
                popName = "DatePickerDialog",
                data = data,
                cancelable = false,
                firstHandler = popupInfo,
                activity = activity
            )

            DialogPopWrapper().showPop(popInfo)
        }
    }
}
