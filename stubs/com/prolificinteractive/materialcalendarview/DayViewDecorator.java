package com.prolificinteractive.materialcalendarview;

/** Stand-in for material-calendarview 2.x's decorator, because 2.x is not served here: decorates the days it chooses. */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
