package calendar;

import org.threeten.bp.format.DateTimeFormatter;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * A more readable month/year formatter that shows the full month name, and year
 */
public class MonthYearFormatter implements MonthFormatter {

    private final DateTimeFormatter formatter;

    public MonthYearFormatter() {
        // LLLL gives the standalone full month name and yyyy the year. The default locale is
        // captured at construction.
        this(DateTimeFormatter.ofPattern("LLLL yyyy"));
    }

    public MonthYearFormatter(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return formatter.format(day.getDate());
    }

}
