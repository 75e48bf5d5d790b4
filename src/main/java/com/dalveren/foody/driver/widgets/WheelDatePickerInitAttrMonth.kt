/*
 * Writes a 1-based month into the picker's selectedCalendar, subtracting one for CalendarMonth
 * numbering; the wheels are not refreshed here.
 */
package com.dalveren.foody.driver.widgets

import com.dalveren.android.base.common.DateFormatUtils
import month.CalendarMonth

class WheelDatePickerInitAttrMonth(private val picker: WheelDatePicker) :
    (Int) -> Unit {
  override fun invoke(value: Int) {
    with(picker) {
      DateFormatUtils.setMonth(selectedCalendar, CalendarMonth(value - 1).value)
    }
  }
}
