package calendar;

import org.threeten.bp.DayOfWeek;

/**
 * Formats weekday labels
 */
public interface WeekdayFormatter {

    /**
     * Shared, stateless default. The locale is read at each format call.
     */
    WeekdayFormatter DEFAULT = new ShortWeekdayFormatter();

    /**
     * @param dayOfWeek the DayOfWeek value to convert to a label
     * @return a CharSequence representing this DayOfWeek
     */
    CharSequence format(DayOfWeek dayOfWeek);
}
