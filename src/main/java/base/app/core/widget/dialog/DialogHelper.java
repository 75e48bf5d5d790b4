package base.app.core.widget.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import base.app.core.presentation.dialog.model.DialogConfig;

/** Shows message dialogs described by a DialogConfig. */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static AlertDialog showDialog(Activity activity, DialogConfig config) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setIcon(config.icon)
                .setTitle(config.title)
                .setMessage(config.message)
                .setPositiveButton(config.positiveText, config.positiveListener)
                .setNegativeButton(config.negativeText, config.negativeListener)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }
}
