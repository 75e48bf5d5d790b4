package app.delivery.shared.presentation.ui.home.profile.checkin;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Locale;

/** Puts the picked end time (HH:mm) in the screen's end field. */
public class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final CheckInActivity activity;

    public EndTimeSetListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.endTimeText.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
    }
}
