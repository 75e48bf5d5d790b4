package app.core.module.presentation.ui.home.profile.hub.schedule;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The "leave page" button of the unsaved-changes dialog: closes it and does what was asked. */
public final class LeavePageClickListener implements DialogInterface.OnClickListener {

    private final Function0<Unit> action;

    public LeavePageClickListener(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        action.invoke();
    }
}
