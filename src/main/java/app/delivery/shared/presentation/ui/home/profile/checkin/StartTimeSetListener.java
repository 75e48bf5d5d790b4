package app.delivery.shared.presentation.ui.home.profile.checkin;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Locale;

/** Puts the picked start time (HH:mm) in the screen's start field. */
public class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final CheckInActivity activity;

    public StartTimeSetListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.startTimeText.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
    }
}
