package com.prolificinteractive.materialcalendarview;

import java.util.List;

/** Stand-in for material-calendarview 2.x's listener, because 2.x is not served here: a range of days was picked, first to last. */
public interface OnRangeSelectedListener {

    void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates);
}
