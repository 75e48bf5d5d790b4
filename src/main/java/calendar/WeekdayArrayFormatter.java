package calendar;

import org.threeten.bp.DayOfWeek;

/**
 * Format weekday labels with an array of labels.
 */
public class WeekdayArrayFormatter implements WeekdayFormatter {

    private final CharSequence[] labels;

    /**
     * Use an array of labels for each day of the week. Must be of length 7.
     * Array starts from Monday and continues to Sunday
     *
     * @param labels labels to use as formatted weekdays
     */
    public WeekdayArrayFormatter(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (labels.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        // The array is kept by reference, not copied, so later writes to it change the output.
        this.labels = labels;
    }

    @Override
    public CharSequence format(DayOfWeek dayOfWeek) {

        // getValue runs from 1 for Monday to 7 for Sunday, so index 0 is Monday.
        return labels[dayOfWeek.getValue() - 1];
    }
}
