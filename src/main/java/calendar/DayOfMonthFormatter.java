/*
 * Turns a CalendarDay into its label by passing the day's date to a ThreeTen DateTimeFormatter.
 * The no-argument constructor supplies one with pattern "d" in the default locale.
 */
package calendar;

import androidx.annotation.NonNull;

import java.util.Locale;

import org.threeten.bp.format.DateTimeFormatter;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Basic day label formatter- only spits out the day of month
 */
public class DayOfMonthFormatter implements DayFormatter {

    private final DateTimeFormatter formatter;

    public DayOfMonthFormatter() {
        // Pattern "d" prints the day of month without padding, so the 5th shows as "5" rather than
        // "05".
        this(DateTimeFormatter.ofPattern("d", Locale.getDefault()));
    }

    public DayOfMonthFormatter(@NonNull DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    @NonNull
    public String format(@NonNull CalendarDay day) {
        return formatter.format(day.getDate());
    }
}
