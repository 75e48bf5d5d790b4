package com.prolificinteractive.materialcalendarview;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for material-calendarview 2.x's day facade, because 2.x is not served here: the spans a decorator puts on a day's label. */
public class DayViewFacade {

    final List<Object> spans = new ArrayList<>();

    public void addSpan(Object span) {
        spans.add(span);
    }
}
