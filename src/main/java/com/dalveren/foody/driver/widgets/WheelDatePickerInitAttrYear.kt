/*
 * Writes the given year into the picker's selectedCalendar as an (Int) -> Unit callback; the
 * wheels are not refreshed here.
 */
package com.dalveren.foody.driver.widgets

import com.dalveren.android.base.common.DateFormatUtils

class WheelDatePickerInitAttrYear(private val picker: WheelDatePicker) :
    (Int) -> Unit {
  override fun invoke(value: Int) {
    with(picker) {
      with(DateFormatUtils) { selectedCalendar.setYear(value) }
    }
  }
}
