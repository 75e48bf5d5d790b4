package common.app.core.data.helper;

import android.app.Activity;

import common.app.core.presentation.widget.dialog.ActionDialog;
import common.app.core.presentation.widget.dialog.ActionDialogData;

/**
 * The screens' dialog helper: shows an action dialog over the given screen.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static void showActionDialog(Activity activity, ActionDialogData data) {
        ActionDialog.show(activity, data);
    }
}
