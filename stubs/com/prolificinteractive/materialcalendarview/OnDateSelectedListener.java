package com.prolificinteractive.materialcalendarview;

/** Stand-in for material-calendarview 2.x's listener, because 2.x is not served here: a day was picked or unpicked. */
public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
