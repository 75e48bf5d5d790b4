package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;

/**
 * Stand-in for material-calendarview 2.x's calendar, because 2.x is not served here. It shows one
 * month at a time (weeks from Sunday), with buttons to the previous and next month; a tap picks a
 * day (single mode) or the ends of a range (range mode). Days outside the minimum and maximum
 * can't be picked. Decorators put their spans on the labels of the days they choose.
 */
public class MaterialCalendarView extends LinearLayout {

    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    public static final int SELECTION_MODE_RANGE = 3;

    private static final int SELECTED_COLOR = Color.rgb(238, 77, 45);
    private static final int DISABLED_COLOR = Color.LTGRAY;

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private final TextView title;
    private final LinearLayout weeks;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private CalendarDay minimumDate;
    private CalendarDay maximumDate;
    private LocalDate shownMonth = LocalDate.now().withDayOfMonth(1);
    private CalendarDay rangeStart;
    private OnDateSelectedListener dateListener;
    private OnRangeSelectedListener rangeListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView previous = cell("<");
        previous.setOnClickListener(v -> showMonth(shownMonth.minusMonths(1)));
        TextView next = cell(">");
        next.setOnClickListener(v -> showMonth(shownMonth.plusMonths(1)));
        title = cell("");
        header.addView(previous, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5f));
        header.addView(next, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(header);
        LinearLayout weekdays = new LinearLayout(context);
        String[] names = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            weekdays.addView(cell(names[d]), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekdays);
        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks);
        showMonth(shownMonth);
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        showMonth(shownMonth);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    /** Changing the mode clears the selection. */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
        selectedDates.clear();
        rangeStart = null;
        showMonth(shownMonth);
    }

    /** Picks the one given day (null clears the selection) and shows its month. */
    public void setSelectedDate(CalendarDay day) {
        selectedDates.clear();
        rangeStart = null;
        if (day != null) {
            selectedDates.add(day);
            shownMonth = day.getDate().withDayOfMonth(1);
        }
        showMonth(shownMonth);
    }

    /** The picked days, first to last. */
    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }

    public State state() {
        return new State();
    }

    /** The calendar's limits; edit() changes them. */
    public class State {

        public StateBuilder edit() {
            return new StateBuilder(minimumDate, maximumDate);
        }
    }

    public class StateBuilder {

        private CalendarDay minimum;
        private CalendarDay maximum;

        StateBuilder(CalendarDay minimum, CalendarDay maximum) {
            this.minimum = minimum;
            this.maximum = maximum;
        }

        public StateBuilder setMinimumDate(CalendarDay date) {
            minimum = date;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay date) {
            maximum = date;
            return this;
        }

        public void commit() {
            minimumDate = minimum;
            maximumDate = maximum;
            showMonth(shownMonth);
        }
    }

    private boolean isWithinLimits(CalendarDay day) {
        return (minimumDate == null || !day.isBefore(minimumDate)) && (maximumDate == null || !day.isAfter(maximumDate));
    }

    private void onDayClicked(CalendarDay day) {
        if (selectionMode == SELECTION_MODE_RANGE) {
            if (rangeStart == null) {
                rangeStart = day;
                selectedDates.clear();
                selectedDates.add(day);
            } else {
                CalendarDay first = day.isBefore(rangeStart) ? day : rangeStart;
                CalendarDay last = day.isBefore(rangeStart) ? rangeStart : day;
                selectedDates.clear();
                for (LocalDate d = first.getDate(); !d.isAfter(last.getDate()); d = d.plusDays(1)) {
                    selectedDates.add(CalendarDay.from(d));
                }
                rangeStart = null;
                if (rangeListener != null) {
                    rangeListener.onRangeSelected(this, getSelectedDates());
                }
            }
        } else if (selectionMode != SELECTION_MODE_NONE) {
            boolean selected = !selectedDates.contains(day);
            if (selectionMode == SELECTION_MODE_SINGLE) {
                selectedDates.clear();
            }
            if (selected) {
                selectedDates.add(day);
            } else {
                selectedDates.remove(day);
            }
            if (dateListener != null) {
                dateListener.onDateSelected(this, day, selected);
            }
        }
        showMonth(shownMonth);
    }

    private void showMonth(LocalDate month) {
        shownMonth = month;
        title.setText(month.getMonth().name().charAt(0) + month.getMonth().name().substring(1).toLowerCase(Locale.ROOT)
                + " " + month.getYear());
        weeks.removeAllViews();
        LocalDate day = month.minusDays(month.getDayOfWeek().getValue() % 7);
        while (!day.isAfter(month.plusMonths(1).minusDays(1))) {
            LinearLayout week = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                TextView label = cell("");
                if (day.getMonthValue() == month.getMonthValue()) {
                    bindDay(label, CalendarDay.from(day));
                }
                week.addView(label, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            weeks.addView(week);
        }
    }

    private void bindDay(TextView label, CalendarDay day) {
        SpannableString text = new SpannableString(String.valueOf(day.getDay()));
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                DayViewFacade facade = new DayViewFacade();
                decorator.decorate(facade);
                for (Object span : facade.spans) {
                    text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        label.setText(text);
        if (!isWithinLimits(day)) {
            label.setTextColor(DISABLED_COLOR);
            return;
        }
        if (selectedDates.contains(day)) {
            label.setBackgroundColor(SELECTED_COLOR);
            label.setTextColor(Color.WHITE);
        }
        label.setOnClickListener(v -> onDayClicked(day));
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        view.setText(text);
        return view;
    }
}
