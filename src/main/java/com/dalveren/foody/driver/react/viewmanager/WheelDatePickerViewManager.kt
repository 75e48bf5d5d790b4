/*
 * Bridges a wheel date picker to React Native under the name "WheelDatePicker". The "defaultDate"
 * and "range" props take "year.month" text with a 1-based month, which DecrementValue.decrement
 * turns into the value given to CalendarMonth. Any malformed or non-numeric part makes the setter
 * return and leaves the picker unchanged. Each picker made in createViewInstance gets its own
 * listener. Confirm sends a "year-month" string to JS, reset sends an empty string, and date
 * changes are only logged. Both events go out under the single direct event "onConfirm".
 */
package com.dalveren.foody.driver.react.viewmanager

import com.facebook.react.bridge.Arguments
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.foody.driver.widgets.WheelDatePicker
import com.dalveren.react.anotation.ReactViewManager
import com.dalveren.react.module.BaseViewManager
import app.util.holder.DecrementValue
import app.util.holder.IncrementValue
import app.log3.LogManager
import java.util.Calendar
import month.CalendarMonth
import month.NaturalMonth

@ReactViewManager("WheelDatePicker")
class WheelDatePickerViewManager : BaseViewManager<WheelDatePicker>() {

  companion object {
    const val EVENT_ON_CONFIRM = "onConfirm"
    const val EVENT_DATE_CHANGED_MAP_KEY = "selected"
    const val TAG = "WheelDatePickerViewManager"
  }

  @ReactProp(name = "defaultDate")
  fun setDefaultDate(view: WheelDatePicker, date: String?) {
    LogManager.logDebug(TAG) { "setDefaultDate(), date: $date" }
    // A null or blank value keeps the picker's current date.
    if (date.isNullOrBlank()) {
      return
    }
    // The literal "current" selects the device's present date and time instead of parsing.
    if ("current" == date) {
      val calendar: Calendar = Calendar.getInstance()
      view.setDate(calendar)
    } else {
      // expected format: "year.month" with a 1-based month
      val dateArray = date.split(".")
      // For "2023.7", year 2023 and month 7 are used with day 1. A third part, as in "2023.7.15",
      // is ignored, so the day is still 1.
      if (dateArray.size < 2) {
        return
      }
      val year = dateArray[0].toIntOrNull() ?: return
      val month = dateArray[1].toIntOrNull() ?: return
      DecrementValue.validate(month)
      view.setDate(view.newCalendar(year, CalendarMonth(DecrementValue.decrement(month)), 1))
    }
  }

  @ReactProp(name = "range")
  fun setRange(view: WheelDatePicker, range: String?) {
    LogManager.logDebug(TAG) { "setRange(), range: $range" }
    if (range.isNullOrBlank()) {
      return
    }
    // expected format: "year.month-year.month"
    val rangeArray = range.split("-")
    if (rangeArray.size < 2) {
      return
    }
    val beginArray = rangeArray[0].split(".")
    val endArray = rangeArray[1].split(".")
    if (beginArray.size < 2 || endArray.size < 2) {
      return
    }

    // If any of the four numbers fails to parse, the whole range is dropped and the old range
    // stays.
    val startYear = beginArray[0].toIntOrNull() ?: return
    val startMonth = beginArray[1].toIntOrNull() ?: return
    val endYear = endArray[0].toIntOrNull() ?: return
    val endMonth = endArray[1].toIntOrNull() ?: return
    LogManager.logDebug(TAG) { "setRange(), range: [$startYear.$startMonth] - [$endYear.$endMonth]" }

    DecrementValue.validate(startMonth)
    DecrementValue.validate(endMonth)
    // The end day is looked up with the raw 1-based month wrapped in NaturalMonth. The Calendar
    // months are built from the decremented value.
    view.setRange(
      view.newCalendar(startYear, CalendarMonth(DecrementValue.decrement(startMonth)), 1),
      view.newCalendar(endYear, CalendarMonth(DecrementValue.decrement(endMonth)), view.getDaysInMonth(endYear, NaturalMonth(endMonth)))
    )
  }

  /**
   * Builds "year-month-day" text with the month passed through IncrementValue.increment. Only log
   * messages use it.
   */
  internal fun dateStr(calendar: Calendar): String {
    return "${DateFormatUtils.getYear(calendar)}-${IncrementValue.increment(
      DateFormatUtils.getMonth(calendar))}-${DateFormatUtils.getDayOfMonth(calendar)}"
  }

  override fun createViewInstance(reactContext: ThemedReactContext): WheelDatePicker {
    val datePicker = WheelDatePicker(reactContext)
    datePicker.datePickerListener = object : WheelDatePicker.OnDatePickedListener {
      override fun onDateChanged(calendar: Calendar) {
        LogManager.logDebug(TAG) { "onDateChanged(), selected: ${dateStr(calendar)}" }
      }

      override fun onReset() {
        // Reset reuses the onConfirm event with an empty "selected" string, so JS tells the two
        // apart by that value.
        reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(datePicker.id, EVENT_ON_CONFIRM, Arguments.createMap().apply {
          putString(EVENT_DATE_CHANGED_MAP_KEY, "")
        })
      }

      override fun onConfirm(calendar: Calendar) {
        LogManager.logDebug(TAG) { "onConfirm(), selected: ${dateStr(calendar)}}" }
        reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(datePicker.id, EVENT_ON_CONFIRM, Arguments.createMap().apply {
          // Only year and incremented month are sent, joined by "-". The day of month is dropped.
          putString(EVENT_DATE_CHANGED_MAP_KEY, "${DateFormatUtils.getYear(calendar)}-${IncrementValue.increment(DateFormatUtils.getMonth(calendar))}")
        })
      }
    }
    return datePicker
  }

  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
    // Registers "onConfirm" as a direct event whose JS prop name is also "onConfirm". Both confirm
    // and reset reach JS through it.
    return MapBuilder.of(EVENT_ON_CONFIRM, MapBuilder.of("registrationName", EVENT_ON_CONFIRM))
  }
}
