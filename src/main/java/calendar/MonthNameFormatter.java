/*
 * Builds a month title from a caller-supplied label array followed by the year. The array is
 * checked once at construction, so format can index it directly.
 */
package calendar;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Shows the month label taken from the given array, followed by the year
 */
public class MonthNameFormatter implements MonthFormatter {

    private final CharSequence[] labels;

    public MonthNameFormatter(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        // Only a minimum length is enforced, so entries past the twelfth are kept but never read.
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }

        this.labels = labels;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        // Months are read as 1-based here, so month 3 reads labels[2], then a space and the year
        // are appended.
        return new SpannableStringBuilder()
                .append(labels[day.getMonth() - 1])
                .append(" ")
                .append(String.valueOf(day.getYear()));
    }
}
