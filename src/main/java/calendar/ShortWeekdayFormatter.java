package calendar;

import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.TextStyle;

/**
 * Default formatter that shows the short weekday name of the default locale
 */
public final class ShortWeekdayFormatter implements WeekdayFormatter {

    @Override
    public CharSequence format(DayOfWeek dayOfWeek) {
        // The default locale is read on every call, so a locale change shows up without a new
        // formatter.
        return dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault());
    }
}
