package calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Formatter for month/year titles
 */
public interface MonthFormatter {

    /**
     * Shared default instance. Its pattern and locale are fixed at first initialization.
     */
    MonthFormatter DEFAULT = new MonthYearFormatter();

    /**
     * @param day to convert to a CharSequence
     * @return the title to show for that month
     */
    CharSequence format(CalendarDay day);
}
