package app.delivery.core.presentation.ui.home.profile.hub.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import app.delivery.core.common.time.DateUtil;
import app.delivery.core.util.DateFormatType;
import vn.foody.delivery.R;

/**
 * One day of the hub schedule as a row: the date, the day's status, the working time and, once
 * worked, how much of it was worked.
 */
public class ScheduleDayRowView extends LinearLayout {

    /** The row's data; the worked share and text are null until the day is worked. */
    public static final class UiModel {
        public final Date date;
        public final int status;
        public final String workingTime;
        public final Integer workedPercent;
        public final String workedTime;

        public UiModel(Date date, int status, String workingTime, Integer workedPercent, String workedTime) {
            this.date = date;
            this.status = status;
            this.workingTime = workingTime;
            this.workedPercent = workedPercent;
            this.workedTime = workedTime;
        }
    }

    /** defaults: which of the arguments the caller left out (a bit each); the view reads none. */
    public ScheduleDayRowView(Context context, AttributeSet attrs, int defaults) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.fd_view_hub_schedule_day_row, this, true);
    }

    public void setData(UiModel model) {
        ((TextView) findViewById(R.id.tvDate)).setText(DateUtil.format(model.date.getTime(), DateFormatType.DD_MM_YYYY));
        TextView status = findViewById(R.id.tvStatus);
        switch (model.status) {
            case 3:
                status.setText(R.string.fd_label_hub_slot_scheduled);
                status.setBackgroundResource(R.drawable.fd_bg_slot_status_scheduled);
                break;
            case 4:
                status.setText(R.string.fd_label_hub_slot_working);
                status.setBackgroundResource(R.drawable.fd_bg_slot_status_working);
                break;
            case 5:
                status.setText(R.string.fd_label_hub_slot_worked);
                status.setBackgroundResource(R.drawable.fd_bg_slot_status_worked);
                break;
            default:
                status.setText(R.string.fd_label_hub_slot_cancelled);
                status.setBackgroundResource(R.drawable.fd_bg_slot_status_cancelled);
                break;
        }
        ((TextView) findViewById(R.id.tvWorkingTime)).setText(model.workingTime);
        ProgressBar worked = findViewById(R.id.pbWorked);
        TextView workedTime = findViewById(R.id.tvWorkedTime);
        if (model.workedPercent != null) {
            worked.setProgress(model.workedPercent);
            worked.setVisibility(View.VISIBLE);
            workedTime.setText(model.workedTime);
            workedTime.setVisibility(View.VISIBLE);
        } else {
            worked.setVisibility(View.GONE);
            workedTime.setVisibility(View.GONE);
        }
    }
}
