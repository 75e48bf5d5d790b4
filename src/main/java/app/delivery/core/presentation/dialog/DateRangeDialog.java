package app.delivery.core.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import vn.foody.delivery.R;

/**
 * Picks a range of days between minDate and maxDate: a start and an end day; the range is handed
 * on only when the end is not before the start.
 */
public class DateRangeDialog extends Dialog {

    public interface OnRangeSelectedListener {
        /** from is the start of its day, to the end of its day. */
        void onRangeSelected(Date from, Date to);
    }

    public String title;
    public Date minDate;
    public Date maxDate;
    public DatePicker fromPicker;
    public DatePicker toPicker;
    private final OnRangeSelectedListener listener;

    public DateRangeDialog(Context context, OnRangeSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd_dialog_date_range);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        fromPicker = findViewById(R.id.date_from);
        toPicker = findViewById(R.id.date_to);
        for (DatePicker picker : new DatePicker[] {fromPicker, toPicker}) {
            if (minDate != null) {
                picker.setMinDate(minDate.getTime());
            }
            if (maxDate != null) {
                picker.setMaxDate(maxDate.getTime());
            }
        }
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            Date from = day(fromPicker, 0, 0, 0);
            Date to = day(toPicker, 23, 59, 59);
            if (to.before(from)) {
                return;
            }
            dismiss();
            listener.onRangeSelected(from, to);
        });
    }

    private static Date day(DatePicker picker, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), hour, minute, second);
        return calendar.getTime();
    }
}
