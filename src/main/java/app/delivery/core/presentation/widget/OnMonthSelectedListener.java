package app.delivery.core.presentation.widget;

/** Told the index of the month picked in a {@link MonthPickerPopup}. */
public interface OnMonthSelectedListener {
    void onMonthSelected(int index);
}
