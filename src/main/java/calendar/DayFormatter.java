package calendar;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Used to format day labels
 */
public interface DayFormatter {

    /**
     * Shared default instance. Its locale is fixed when this interface is first initialized.
     */
    DayFormatter DEFAULT = new DayOfMonthFormatter();

    /**
     * Provide a format for a day
     *
     * @param day day to be formated
     * @return a String representing that day
     */
    @NonNull String format(@NonNull CalendarDay day);
}
