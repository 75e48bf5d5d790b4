package app.delivery.shared.presentation.ui.home.profile.checkin;

import android.content.DialogInterface;
import android.text.TextUtils;

/** Closes the missing-time dialog and opens the picker of the first time still empty. */
public class EmptyInputDialogListener implements DialogInterface.OnClickListener {

    private final CheckInActivity activity;

    public EmptyInputDialogListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (TextUtils.isEmpty(activity.startTimeText.getText())) {
            activity.startTimeLayout.performClick();
        } else {
            activity.endTimeLayout.performClick();
        }
    }
}
